package com.tallatra.foracquire.VoxCalls.manager;

import android.content.Context;
import android.content.Intent;

import com.tallatra.foracquire.VoxCalls.call.CallActivity;
import com.tallatra.foracquire.VoxCalls.utils.ForegroundCheck;
import com.tallatra.foracquire.VoxCalls.utils.NotificationHelper;
import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;
import com.voximplant.sdk.client.IClient;
import com.voximplant.sdk.client.IClientIncomingCallListener;

import java.util.Map;

/**
 * Creates outgoing calls and receives incoming ones. The latest of either is kept as the current
 * call, which CallActivity takes with getCall().
 */
public class VoxCallManager implements IClientIncomingCallListener {

    private final IClient mClient;
    private final Context mContext;
    private ICall mCall;

    public VoxCallManager(IClient client, Context context) {
        mClient = client;
        mContext = context;
        mClient.setClientIncomingCallListener(this);
    }

    /**
     * Prepares a call to the given user; CallActivity starts it. False when the client cannot call,
     * e.g. it is not logged in.
     */
    public boolean createCall(String calleeUsername) {
        ICall call = mClient.call(calleeUsername, new CallSettings());
        if (call == null) {
            return false;
        }
        mCall = call;
        return true;
    }

    public ICall getCall() {
        return mCall;
    }

    /**
     * Opens the call screen, or, while the app is in the background, posts a notification that
     * opens it.
     */
    @Override
    public void onIncomingCall(ICall call, boolean video, Map<String, String> headers) {
        mCall = call;
        Intent intent = new Intent(mContext, CallActivity.class);
        intent.putExtra("incoming_call", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ForegroundCheck.isForeground()) {
            mContext.startActivity(intent);
        } else {
            NotificationHelper.showIncomingCallNotification(mContext, intent);
        }
    }
}

/*
 * Opens an audio call screen for the current call of VoxCallManager. initializeComponents takes
 * that call from Shared and registers this screen as its listener. It then answers the call when
 * the intent marks it as incoming, or starts it otherwise. Each listener callback passes text to
 * showState, which updates the views on the UI thread. The disconnected and failed callbacks also
 * close the screen. onDestroy removes the listener so that a finished screen gets no further
 * events.
 */
package com.tallatra.foracquire.VoxCalls.call;

import android.view.View;
import android.widget.TextView;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.VoxCalls.Shared;
import com.tallatra.foracquire.base.ParentActivity;
import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;
import com.voximplant.sdk.call.ICallListener;

import java.util.Map;

/**
 * Audio call screen for the call held by VoxCallManager. An outgoing call (extra "incoming_call"
 * false) is started here, an incoming one is answered. Shows the other party ("display_name") and
 * the call state; the call listener runs on the SDK executor, so the views change on the UI thread.
 */
public class CallActivity extends ParentActivity implements ICallListener {

    TextView tv_display_name;
    TextView tv_call_state;

    ICall mCall;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_call;
    }

    @Override
    protected void initializeComponents() {
        tv_display_name = findViewById(R.id.tv_display_name);
        tv_call_state = findViewById(R.id.tv_call_state);
        // The click handler reads mCall when it is tapped, which is after the call is assigned
        // below.
        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCall.hangup(null);
            }
        });
        tv_display_name.setText(getIntent().getStringExtra("display_name"));
        mCall = Shared.getInstance().getCallManager().getCall();
        // Without a prepared call there is nothing to show, so the screen closes before
        // registering as a listener.
        if (mCall == null) {
            finish();
            return;
        }
        // The listener is added before answer or start so that their first state changes are not
        // missed.
        mCall.addCallListener(this);
        tv_call_state.setText(R.string.call_connecting);
        if (getIntent().getBooleanExtra("incoming_call", false))
            mCall.answer(new CallSettings());
        else
            mCall.start();
    }

    /**
     * Listener callbacks can arrive off the main thread, so view updates go through runOnUiThread.
     * An ended call also shows its final text as a toast and closes the screen.
     */
    void showState(final String state, final boolean ended) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_call_state.setText(state);
                if (ended) {
                    mToaster.makeToast(state);
                    finish();
                }
            }
        });
    }

    @Override
    public void onCallRinging(ICall call, Map<String, String> headers) {
        showState(getString(R.string.call_ringing), false);
    }

    @Override
    public void onCallConnected(ICall call, Map<String, String> headers) {
        showState(getString(R.string.call_connected), false);
    }

    @Override
    public void onCallDisconnected(ICall call, Map<String, String> headers, boolean answeredElsewhere) {
        showState(getString(R.string.call_ended), true);
    }

    @Override
    public void onCallFailed(ICall call, int code, String description, Map<String, String> headers) {
        // The SDK's failure description is shown as the final state.
        showState(description, true);
    }

    @Override
    protected void onDestroy() {
        // The check is needed because initializeComponents can finish the screen before mCall is
        // set.
        if (mCall != null)
            mCall.removeCallListener(this);
        super.onDestroy();
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    /**
     * Back is disabled, so hanging up or the call ending is the way out of this screen.
     */
    @Override
    protected boolean isEnableBack() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }
}

/*
 * Connects the call client and logs it in, then tells every registered IClientManagerListener how
 * it went. The constructor registers this object as the client's session and login listener. login
 * stores the credentials, and onConnectionEstablished uses them when a connect has to happen
 * first. logout clears the credentials, so a later connection does not log in by itself. Push
 * tokens are registered only while the client is logged in.
 */
package com.tallatra.foracquire.VoxCalls.manager;

import android.util.Log;

import com.voximplant.sdk.client.ClientState;
import com.voximplant.sdk.client.IClient;
import com.voximplant.sdk.client.IClientLoginListener;
import com.voximplant.sdk.client.IClientSessionListener;
import com.voximplant.sdk.client.IPushTokenCompletionHandler;
import com.voximplant.sdk.client.LoginError;
import com.voximplant.sdk.client.PushTokenError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects and logs the call client in, and reports the outcome to its listeners. Listeners may
 * remove themselves while being notified.
 */
public class VoxClientManager implements IClientSessionListener, IClientLoginListener {
    private static final String TAG = "VoxClientManager";

    private final IClient mClient;
    /**
     * CopyOnWriteArrayList iterates over a snapshot. A listener removed during a notification loop
     * still gets that notification but no later ones.
     */
    private final List<IClientManagerListener> mListeners = new CopyOnWriteArrayList<>();
    private String mUsername;
    private String mPassword;

    public VoxClientManager(IClient client) {
        mClient = client;
        mClient.setClientSessionListener(this);
        mClient.setClientLoginListener(this);
    }

    public void addListener(IClientManagerListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IClientManagerListener listener) {
        mListeners.remove(listener);
    }

    public IClient getClient() {
        return mClient;
    }

    /**
     * Logs in at once when connected; otherwise connects first and logs in once the connection is
     * up.
     */
    public void login(String user, String password) {
        mUsername = user;
        mPassword = password;
        ClientState state = mClient.getClientState();
        // A disconnected client connects first, and the login happens in onConnectionEstablished
        // with the stored credentials. While the client is connecting, nothing is done because
        // that same callback will log in. In every other state, login is called directly.
        if (state == ClientState.DISCONNECTED) {
            mClient.connect();
        } else if (state != ClientState.CONNECTING) {
            mClient.login(user, password);
        }
    }

    public void logout() {
        // Clearing these stops onConnectionEstablished from logging in again after a reconnect.
        mUsername = null;
        mPassword = null;
        mClient.disconnect();
    }

    public void firebaseTokenRefreshed(String token) {
        // Outside LOGGED_IN the token is not registered or stored here.
        if (mClient.getClientState() == ClientState.LOGGED_IN) {
            mClient.registerForPushNotifications(token, new IPushTokenCompletionHandler() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "push token registered");
                }

                @Override
                public void onFailure(PushTokenError error) {
                    Log.e(TAG, "push token not registered: " + error);
                }
            });
        }
    }

    @Override
    public void onConnectionEstablished() {
        // A null username means no login was requested, or logout ran, so the connection is left
        // without a login.
        if (mUsername != null) {
            mClient.login(mUsername, mPassword);
        }
    }

    @Override
    public void onConnectionFailed(String error) {
        Log.e(TAG, "connection failed: " + error);
        // Connection failures reach listeners as onConnectionFailed without the SDK's error text,
        // which is only logged.
        for (IClientManagerListener listener : mListeners) {
            listener.onConnectionFailed();
        }
    }

    @Override
    public void onConnectionClosed() {
        // Closing the connection is only logged; listeners are not told.
        Log.i(TAG, "connection closed");
    }

    @Override
    public void onLoginSuccessful(String displayName) {
        for (IClientManagerListener listener : mListeners) {
            listener.onLoginSuccess(displayName);
        }
    }

    @Override
    public void onLoginFailed(LoginError error) {
        for (IClientManagerListener listener : mListeners) {
            listener.onLoginFailed(error);
        }
    }
}

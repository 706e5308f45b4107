// Stand-in for the Voximplant Android SDK (com.voximplant:voximplant-sdk 2.x): not served, and its calling
// service cannot be reached here. No network, no audio; state changes reach the listeners on the client executor.
package com.voximplant.sdk;

import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;
import com.voximplant.sdk.client.ClientState;
import com.voximplant.sdk.client.IClient;
import com.voximplant.sdk.client.IClientIncomingCallListener;
import com.voximplant.sdk.client.IClientLoginListener;
import com.voximplant.sdk.client.IClientSessionListener;
import com.voximplant.sdk.client.IPushTokenCompletionHandler;
import com.voximplant.sdk.client.LoginError;
import com.voximplant.sdk.client.PushTokenError;

import java.util.concurrent.Executor;

class Client implements IClient {
    final Executor executor;
    private volatile ClientState state = ClientState.DISCONNECTED;
    private volatile IClientSessionListener sessionListener;
    private volatile IClientLoginListener loginListener;
    private volatile IClientIncomingCallListener incomingCallListener;

    Client(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void connect() {
        if (state != ClientState.DISCONNECTED)
            return;
        state = ClientState.CONNECTING;
        // Always succeeds without network, so onConnectionFailed never fires, unlike the real SDK,
        // which can fail to reach the cloud.
        executor.execute(() -> {
            if (state != ClientState.CONNECTING)
                return;
            state = ClientState.CONNECTED;
            if (sessionListener != null)
                sessionListener.onConnectionEstablished();
        });
    }

    @Override
    public void disconnect() {
        if (state == ClientState.DISCONNECTED)
            return;
        state = ClientState.DISCONNECTED;
        executor.execute(() -> {
            if (sessionListener != null)
                sessionListener.onConnectionClosed();
        });
    }

    @Override
    public void login(String user, String password) {
        if (state == ClientState.CONNECTED)
            state = ClientState.LOGGING_IN;
        executor.execute(() -> {
            // Credentials are checked only locally: any user with '@' past its first character and
            // a non-empty password log in, and the name passed on is the text before '@', unlike
            // the real SDK, which authenticates against the cloud.
            LoginError error = null;
            int at = user == null ? -1 : user.indexOf('@');
            if (state == ClientState.DISCONNECTED || state == ClientState.CONNECTING)
                error = LoginError.INTERNAL_ERROR;
            else if (at <= 0)
                error = LoginError.INVALID_USERNAME;
            else if (password == null || password.isEmpty())
                error = LoginError.INVALID_PASSWORD;
            if (state != ClientState.DISCONNECTED && state != ClientState.CONNECTING)
                state = error == null ? ClientState.LOGGED_IN : ClientState.CONNECTED;
            IClientLoginListener listener = loginListener;
            if (listener == null)
                return;
            if (error == null)
                listener.onLoginSuccessful(user.substring(0, at));
            else
                listener.onLoginFailed(error);
        });
    }

    @Override
    public ClientState getClientState() {
        return state;
    }

    @Override
    public void setClientSessionListener(IClientSessionListener listener) {
        sessionListener = listener;
    }

    @Override
    public void setClientLoginListener(IClientLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void setClientIncomingCallListener(IClientIncomingCallListener listener) {
        incomingCallListener = listener;
    }

    @Override
    public void registerForPushNotifications(String token, IPushTokenCompletionHandler handler) {
        executor.execute(() -> {
            if (state != ClientState.LOGGED_IN)
                handler.onFailure(PushTokenError.NOT_LOGGED_IN);
            else if (token == null || token.isEmpty())
                handler.onFailure(PushTokenError.INVALID_TOKEN);
            else
                handler.onSuccess();
        });
    }

    @Override
    public ICall call(String user, CallSettings settings) {
        if (state != ClientState.LOGGED_IN || user == null || user.isEmpty())
            return null;
        return new Call(this, settings);
    }

    boolean isLoggedIn() {
        return state == ClientState.LOGGED_IN;
    }
}

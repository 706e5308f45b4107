// Stand-in for the Voximplant Android SDK (com.voximplant:voximplant-sdk 2.x): not served, and its calling
// service cannot be reached here. No network, no audio; state changes reach the listeners on the client executor.
package com.voximplant.sdk.client;

import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;

public interface IClient {
    void connect();

    void disconnect();

    void login(String user, String password);

    ClientState getClientState();

    void setClientSessionListener(IClientSessionListener listener);

    void setClientLoginListener(IClientLoginListener listener);

    void setClientIncomingCallListener(IClientIncomingCallListener listener);

    void registerForPushNotifications(String token, IPushTokenCompletionHandler handler);

    /** Returns null unless logged in. */
    ICall call(String user, CallSettings settings);
}

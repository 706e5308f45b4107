package com.tallatra.foracquire.VoxCalls.manager;

import com.voximplant.sdk.client.LoginError;

/**
 * Results of VoxClientManager.login. They arrive on the client's executor thread.
 */
public interface IClientManagerListener {
    void onConnectionFailed();

    void onLoginFailed(LoginError error);

    void onLoginSuccess(String displayName);
}

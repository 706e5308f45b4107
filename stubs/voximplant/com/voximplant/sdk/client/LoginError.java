// Stand-in for the Voximplant Android SDK (com.voximplant:voximplant-sdk 2.x): not served, and its calling
// service cannot be reached here. No network, no audio; state changes reach the listeners on the client executor.
package com.voximplant.sdk.client;

public enum LoginError {
    INVALID_PASSWORD, ACCOUNT_FROZEN, INVALID_USERNAME, INTERNAL_ERROR, TIMEOUT, NETWORK_ISSUES, TOKEN_EXPIRED
}

// Stand-in for the Voximplant Android SDK (com.voximplant:voximplant-sdk 2.x): not served, and its calling
// service cannot be reached here. No network, no audio; state changes reach the listeners on the client executor.
package com.voximplant.sdk.call;

import java.util.Map;

public interface ICallListener {
    void onCallConnected(ICall call, Map<String, String> headers);

    void onCallDisconnected(ICall call, Map<String, String> headers, boolean answeredElsewhere);

    void onCallRinging(ICall call, Map<String, String> headers);

    void onCallFailed(ICall call, int code, String description, Map<String, String> headers);
}

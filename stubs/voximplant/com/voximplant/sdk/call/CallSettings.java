// Stand-in for the Voximplant Android SDK (com.voximplant:voximplant-sdk 2.x): not served, and its calling
// service cannot be reached here. No network, no audio; state changes reach the listeners on the client executor.
package com.voximplant.sdk.call;

public class CallSettings {
}

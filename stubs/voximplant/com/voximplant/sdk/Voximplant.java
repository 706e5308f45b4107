// Stand-in for the Voximplant Android SDK (com.voximplant:voximplant-sdk 2.x): not served, and its calling
// service cannot be reached here. No network, no audio; state changes reach the listeners on the client executor.
package com.voximplant.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.voximplant.sdk.client.ClientConfig;
import com.voximplant.sdk.client.IClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Voximplant {

    public static IClient getClientInstance(Executor executor, Context context, ClientConfig config) {
        return new Client(executor);
    }

    public static List<String> getMissingPermissions(Context context, boolean videoSupportEnabled) {
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            missing.add(Manifest.permission.RECORD_AUDIO);
        if (videoSupportEnabled && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            missing.add(Manifest.permission.CAMERA);
        return missing;
    }
}

/*
 * Starts the app process: it records the running instance for global access, registers the normal
 * and bold typefaces for the saved language, and initialises the foreground, preference and
 * notification helpers. It then builds one Voximplant client and hands it to both the client
 * manager and the call manager, which are stored on the Shared singleton so the rest of the app
 * reaches them there. The order in onCreate matters because later code reads these objects, so
 * they must exist before any screen starts.
 */
package com.tallatra.foracquire.App;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tallatra.foracquire.VoxCalls.Shared;
import com.tallatra.foracquire.VoxCalls.manager.VoxCallManager;
import com.tallatra.foracquire.VoxCalls.manager.VoxClientManager;
import com.tallatra.foracquire.VoxCalls.utils.ForegroundCheck;
import com.tallatra.foracquire.VoxCalls.utils.NotificationHelper;
import com.tallatra.foracquire.VoxCalls.utils.SharedPreferencesHelper;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.service.AppSignatureHelper;
import com.tallatra.foracquire.utils.TypeKit.Typekit;
import com.voximplant.sdk.Voximplant;
import com.voximplant.sdk.client.ClientConfig;
import com.voximplant.sdk.client.IClient;

import java.util.concurrent.Executors;

public class AppController extends MultiDexApplication {
    public static final String TAG = AppController.class
            .getSimpleName();

    /**
     * Set only in onCreate, so it stays null until the framework has created this Application.
     */
    private static AppController mInstance;

    /**
     * Returns null if called before onCreate has run, for example from a content provider that is
     * created earlier.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate and before any helper starts, so code run by those
        // helpers can already call getInstance.
        mInstance = this;
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        Log.e("testSignature", appSignatureHelper.getAppSignatures().toString());
        handleFonts();

        ForegroundCheck.init(this);
        SharedPreferencesHelper.init(this);
        NotificationHelper.init(this);

        ClientConfig clientConfig = new ClientConfig();
        // One client runs its callbacks on a dedicated single-thread executor; the same instance
        // is passed to both managers below so they share one connection state.
        IClient voxClient = Voximplant.getClientInstance(Executors.newSingleThreadExecutor(), getApplicationContext(), clientConfig);
        Shared.getInstance().setClientManager(new VoxClientManager(voxClient));
        Shared.getInstance().setCallManager(new VoxCallManager(voxClient, getApplicationContext()));
    }

    /**
     * Builds each asset path as "fonts/" plus a file name from Fonts, chosen by the stored
     * language flag; with Arabic on, the normal face loads "fonts/arabicHelvetica.ttf" and the
     * bold one "fonts/arabicHelvetica-bold.ttf". Each call registers the faces again on the
     * Typekit singleton.
     */
    public void handleFonts() {
        Typekit.getInstance()
                .addNormal(Typekit.createFromAsset(this, "fonts/" + (new SharedPrefManager(this).getIsArabic() ? Fonts.arabicFont : Fonts.englishFont)))
                .addBold(Typekit.createFromAsset(this, "fonts/" + (new SharedPrefManager(this).getIsArabic() ? Fonts.arabicFontBold : Fonts.englishFontBold)));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here because attachBaseContext is called before onCreate, so the
        // extra dex files load before any class in them is used.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

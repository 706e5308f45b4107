package com.tallatra.foracquire.VoxCalls.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the preferences of the call module, set up once from AppController.
 */
public class SharedPreferencesHelper {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences get() {
        return sPreferences;
    }
}

/*
 * Counts the app's activities between their start and stop callbacks, so that isForeground can
 * report whether any of them is visible. init creates the single instance and registers it with
 * the Application. Until init runs, isForeground returns false.
 */
package com.tallatra.foracquire.VoxCalls.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether one of the app's activities is started (visible).
 */
public class ForegroundCheck implements Application.ActivityLifecycleCallbacks {

    private static ForegroundCheck instance;
    /**
     * Raised on each start and lowered on each stop. When two activities overlap during a
     * transition it goes 1 → 2 → 1, so it stays above zero throughout.
     */
    private int startedActivities;

    public static void init(Application application) {
        instance = new ForegroundCheck();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static boolean isForeground() {
        return instance != null && instance.startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

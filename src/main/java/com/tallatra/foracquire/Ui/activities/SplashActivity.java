/*
 * Waits SPLASH_TIME milliseconds after the layout is set up, then starts the screen that
 * getNextScreen returns. It finishes itself so that Back from that screen does not return to the
 * splash.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentActivity;

/**
 * Launcher screen: shows the logo for SPLASH_TIME, then moves on to the next screen (AfterSplashActivity).
 */
public class SplashActivity extends ParentActivity {

    /**
     * The delay in milliseconds, so two seconds.
     */
    private final static long SPLASH_TIME = 2000;

    @BindView(R.id.layout)
    RelativeLayout mLinearLayout;

    @BindView(R.id.logoImg)
    ImageView logoImg;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    /**
     * The class returned here is the one launched. Changing it changes the destination without
     * touching the timer.
     */
    Class<?> getNextScreen() {
        return AfterSplashActivity.class;
    }

    @Override
    protected void initializeComponents() {
        // A Handler made with no arguments posts to the calling thread's looper. Here that is the
        // main thread, so the Runnable can start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, getNextScreen()));
                // Removes the splash from the back stack after launching the next screen.
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    protected boolean isEnableToolbar() {
        return false;
    }

    @Override
    protected boolean isEnableBack() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }
}

package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentActivity;

/**
 * Second splash: fades in the logo and the slogan, then opens MainActivity.
 */
public class AfterSplashActivity extends ParentActivity {

    private final static long SPLASH_TIME = 2000;

    @BindView(R.id.logoImg)
    ImageView logoImg;

    @BindView(R.id.tv_slogan)
    TextView tv_slogan;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_after_splash;
    }

    @Override
    protected void initializeComponents() {
        logoImg.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        tv_slogan.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AfterSplashActivity.this, MainActivity.class));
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

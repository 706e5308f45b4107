package com.tallatra.foracquire.Ui.activities;

import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.R;

/**
 * Second splash: same screen as SplashActivity (timing), showing the logo and the slogan, then opens MainActivity.
 */
public class AfterSplashActivity extends SplashActivity {

    @BindView(R.id.tv_slogan)
    TextView tv_slogan;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_after_splash;
    }

    @Override
    Class<?> getNextScreen() {
        return MainActivity.class;
    }
}

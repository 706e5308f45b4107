/*
 * Base for screens: onCreate applies the stored language, the window flags, the layout, view
 * binding and the toolbar in a fixed order, then calls the subclass's initializeComponents, which
 * can rely on every protected field. Subclasses steer each step through the abstract flags. The
 * camera Uri survives recreation through the instance state, and the remaining helpers wrap the
 * shared dialog, keyboard, font and permission logic.
 */
package com.tallatra.foracquire.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.Toaster;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.TypeKit.Typekit;

/**
 * Base of every screen: applies the stored language, inflates the layout, binds the views, sets the
 * layout's toolbar as the action bar and then hands over to initializeComponents.
 */
public abstract class ParentActivity extends AppCompatActivity {

    protected Context mContext;
    protected SharedPrefManager mSharedPrefManager;
    protected Toaster mToaster;
    protected Bundle mSavedInstanceState;
    /**
     * Looked up from the layout by R.id.toolbar. It is null when the layout has no such view, and
     * it becomes the action bar only when isEnableToolbar is true.
     */
    protected Toolbar toolbar;
    /** The media row a screen's camera intent writes to, read back when its result returns. */
    protected Uri mCapturedImageURI;

    protected abstract int getLayoutResource();

    protected abstract void initializeComponents();

    protected abstract boolean isEnableToolbar();

    protected abstract boolean isEnableBack();

    protected abstract boolean isFullScreen();

    protected abstract boolean hideInputType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSharedPrefManager = new SharedPrefManager(this);
        mToaster = new Toaster(this);
        mSavedInstanceState = savedInstanceState;

        boolean isArabic = mSharedPrefManager.getIsArabic();
        // Runs before setContentView, so CommonUtil.setConfig has the stored language before the
        // layout below is inflated.
        CommonUtil.setConfig(isArabic ? "ar" : "en", this);
        // The window flags are set before the content, so they are already in place for the first
        // layout.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (hideInputType()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        setContentView(getLayoutResource());
        // Set on the decor view after setContentView, so the whole window is mirrored, not just
        // one layout: RTL when getIsArabic is true, LTR otherwise.
        getWindow().getDecorView().setLayoutDirection(isArabic ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Comes after setContentView because ButterKnife looks up its views in the content that
        // was just set.
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        if (isEnableToolbar()) {
            setSupportActionBar(toolbar);
            // The built-in title is hidden; screens write their title into the layout's
            // tv_toolbar_title view through setToolbarTitle.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (isEnableBack()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The back arrow calls onBackPressed, so a screen that overrides it gets the same
                // handling from the toolbar as from the system back key.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }

        // Called last, so subclasses see the bound views, the toolbar and the applied language.
        initializeComponents();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a camera result reaching a recreated activity still finds its media row.
        outState.putParcelable("mCapturedImageURI", mCapturedImageURI);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so initializeComponents cannot see the restored Uri yet. It is null
        // if nothing was saved under this key.
        mCapturedImageURI = savedInstanceState.getParcelable("mCapturedImageURI");
    }

    public void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
    }

    public void showProgressDialog(String message) {
        DialogUtil.showProgressDialog(this, message);
    }

    public void hideProgressDialog() {
        DialogUtil.hideProgressDialog();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void handleFont(View view) {
        Typekit.getInstance().applyTo(view);
    }

    /**
     * True when a permission in this answer was refused with no rationale due, so that only the
     * app's settings can grant it now.
     */
    protected boolean isRefusedForGood(String[] permissions, int[] grantResults) {
        // Returns at the first permission that was denied and for which the system no longer
        // offers a rationale. For results [granted, denied] with no rationale due on the second,
        // it returns true at i = 1. An empty result array gives false.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
                return true;
        }
        return false;
    }
}

/*
 * ButterKnife binding for SplashActivity: finds the root layout and logo image by id, under the
 * window's decor view or a given root, and assigns them to the activity, failing if either is
 * missing or of the wrong type. unbind clears both fields and throws if it is called a second
 * time.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLinearLayout'", RelativeLayout.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logoImg, "field 'logoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.logoImg = null;
  }
}

/*
 * Looks up the logo image and slogan text under a root view and stores them in
 * AfterSplashActivity's fields; unbind nulls both and throws if called a second time.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class AfterSplashActivity_ViewBinding implements Unbinder {
  private AfterSplashActivity target;

  @UiThread
  public AfterSplashActivity_ViewBinding(AfterSplashActivity target) {
    // The decor view is searched, so the content view must be set first; a missing id or wrong
    // view type throws rather than leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSplashActivity_ViewBinding(AfterSplashActivity target, View source) {
    this.target = target;

    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logoImg, "field 'logoImg'", ImageView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImg = null;
    target.tv_slogan = null;
  }
}

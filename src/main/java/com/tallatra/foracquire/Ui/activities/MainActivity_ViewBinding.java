/*
 * Binds MainActivity's annotated fields to views found under a root view, and sends iv_menu clicks
 * to onMenuClick through a debouncing listener. The single-argument constructor uses the window's
 * decor view as the root. Each lookup throws, naming the field, if the id is missing or the view
 * has the wrong type. unbind clears those fields and the click listener, and a second call throws.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.tallatra.foracquire.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the iv_menu view so unbind can detach its click listener.
   */
  private View view7f090163;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", AdvanceDrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onMenuClick'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view7f090163 = view;
    // The debouncing listener drops rapid repeat clicks, so the drawer is not toggled twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.tv_beta = Utils.findRequiredViewAsType(source, R.id.tv_beta, "field 'tv_beta'", TextView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.mDrawerLayout = null;
    target.ivMenu = null;
    target.tv_toolbar_title = null;
    target.tv_beta = null;
    target.bottomNavigationView = null;

    view7f090163.setOnClickListener(null);
    view7f090163 = null;
  }
}

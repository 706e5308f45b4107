/*
 * Binds the navigation row holder's four fields to views in the row, found by id and type, and
 * clears them on unbind, which throws if called again.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class NavigationDrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.ViewHolder target;

  @UiThread
  public NavigationDrawerAdapter$ViewHolder_ViewBinding(NavigationDrawerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names differ from ids here: tvNavName comes from tv_nav_name and layNav from lay_nav.
    // A missing id or a wrong view class throws during the lookup.
    target.tvNavName = Utils.findRequiredViewAsType(source, R.id.tv_nav_name, "field 'tvNavName'", TextView.class);
    target.tv_menu_item_badge = Utils.findRequiredViewAsType(source, R.id.tv_menu_item_badge, "field 'tv_menu_item_badge'", TextView.class);
    target.iv_menu_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_menu_item_icon, "field 'iv_menu_item_icon'", ImageView.class);
    target.layNav = Utils.findRequiredViewAsType(source, R.id.lay_nav, "field 'layNav'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields is what makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavName = null;
    target.tv_menu_item_badge = null;
    target.iv_menu_item_icon = null;
    target.layNav = null;
  }
}

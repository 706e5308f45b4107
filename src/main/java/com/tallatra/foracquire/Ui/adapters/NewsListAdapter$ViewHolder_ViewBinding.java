/*
 * Looks up each view field of a NewsListAdapter.ViewHolder by its id in the row's root view, casts
 * it to the declared type, and stores it on the holder. unbind clears those fields again. The held
 * target reference is the only state: the constructor sets it, and unbind clears it, so a binding
 * can be released just once.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.R;

public class NewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.ViewHolder target;

  @UiThread
  public NewsListAdapter$ViewHolder_ViewBinding(NewsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is of another
    // class, and the quoted field name is what that error reports.
    target.tv_adTitle = Utils.findRequiredViewAsType(source, R.id.tv_adTitle, "field 'tv_adTitle'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_adImg = Utils.findRequiredViewAsType(source, R.id.iv_adImg, "field 'iv_adImg'", RoundedImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_adTitle = null;
    target.tv_details = null;
    target.tv_date = null;
    target.iv_adImg = null;
    target.iv_share = null;
    target.tv_views = null;
  }
}

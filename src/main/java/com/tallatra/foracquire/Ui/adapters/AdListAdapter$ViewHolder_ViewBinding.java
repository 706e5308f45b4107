/*
 * Attaches the seven views of one AdListAdapter row to the holder's fields and detaches them
 * again. The constructor finds each view by id in the row's root, and unbind nulls the same
 * fields. After unbind, target is null and the binding cannot be used again.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.R;

public class AdListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdListAdapter.ViewHolder target;

  @UiThread
  public AdListAdapter$ViewHolder_ViewBinding(AdListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException that names the field, so
    // item_ad_list must provide all seven ids with these types.
    target.tv_adTitle = Utils.findRequiredViewAsType(source, R.id.tv_adTitle, "field 'tv_adTitle'", TextView.class);
    target.tv_adPrice = Utils.findRequiredViewAsType(source, R.id.tv_adPrice, "field 'tv_adPrice'", TextView.class);
    target.iv_adImg = Utils.findRequiredViewAsType(source, R.id.iv_adImg, "field 'iv_adImg'", RoundedImageView.class);
    target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.cv_back = Utils.findRequiredViewAsType(source, R.id.cv_back, "field 'cv_back'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_adTitle = null;
    target.tv_adPrice = null;
    target.iv_adImg = null;
    target.iv_favorite = null;
    target.iv_share = null;
    target.tv_distance = null;
    target.cv_back = null;
  }
}

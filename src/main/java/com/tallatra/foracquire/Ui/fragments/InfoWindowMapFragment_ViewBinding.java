/*
 * Butter Knife binding that assigns InfoWindowMapFragment's seven view fields from a layout and
 * nulls them in unbind. The fragment's own onViewCreated assigns the same fields with
 * findViewById.
 */
package com.tallatra.foracquire.Ui.fragments;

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

public class InfoWindowMapFragment_ViewBinding implements Unbinder {
  private InfoWindowMapFragment target;

  @UiThread
  public InfoWindowMapFragment_ViewBinding(InfoWindowMapFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view not of the named class, throws an error
    // carrying the quoted field name.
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
    InfoWindowMapFragment target = this.target;
    // Once cleared, the binding rejects another unbind with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so no later call can reach the
    // fragment through this binding.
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

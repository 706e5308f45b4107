/*
 * Connects an AddImageAdapter.ViewHolder to the views of one inflated image tile and later
 * releases them. The constructor looks up the image, the add and image containers, the close icon
 * and the thumbnail label by id and expected type. unbind nulls them and the stored target, so the
 * holder keeps no view references.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.R;

public class AddImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddImageAdapter.ViewHolder target;

  @UiThread
  public AddImageAdapter$ViewHolder_ViewBinding(AddImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both item_add_images and item_add_identity must contain all five ids, because the adapter
    // inflates either one into this holder. A missing id fails here with an exception naming the
    // field.
    target.img_car = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'img_car'", RoundedImageView.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_thumbnail = Utils.findRequiredViewAsType(source, R.id.tv_thumbnail, "field 'tv_thumbnail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_car = null;
    target.rl_add = null;
    target.rl_image = null;
    target.iv_close = null;
    target.tv_thumbnail = null;
  }
}

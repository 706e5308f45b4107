/*
 * Binds the sixteen views of one AdGridAdapter grid card to the holder's fields and releases them
 * again. The constructor looks up each view by id inside the card's root view and stores it in the
 * matching holder field. unbind clears the same fields so the holder stops referencing the views.
 * The instance keeps the holder in target, and unbind consumes it, so unbind can succeed once per
 * binding.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.ScaledImageView;

public class AdGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private AdGridAdapter.ViewHolder target;

  @UiThread
  public AdGridAdapter$ViewHolder_ViewBinding(AdGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing view
    // or a wrong type throws IllegalStateException naming the field from the description string,
    // so the layout must contain every one of these ids with matching types.
    target.tv_adTitle = Utils.findRequiredViewAsType(source, R.id.tv_adTitle, "field 'tv_adTitle'", TextView.class);
    target.tv_adType = Utils.findRequiredViewAsType(source, R.id.tv_adType, "field 'tv_adType'", TextView.class);
    target.tv_userRate = Utils.findRequiredViewAsType(source, R.id.tv_userRate, "field 'tv_userRate'", TextView.class);
    target.tv_adDate = Utils.findRequiredViewAsType(source, R.id.tv_adDate, "field 'tv_adDate'", TextView.class);
    target.tv_adRate = Utils.findRequiredViewAsType(source, R.id.tv_adRate, "field 'tv_adRate'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.rb_adRate = Utils.findRequiredViewAsType(source, R.id.rb_adRate, "field 'rb_adRate'", RatingBar.class);
    target.ll_verified = Utils.findRequiredViewAsType(source, R.id.ll_verified, "field 'll_verified'", LinearLayout.class);
    target.tv_adPrice = Utils.findRequiredViewAsType(source, R.id.tv_adPrice, "field 'tv_adPrice'", TextView.class);
    target.iv_adImg = Utils.findRequiredViewAsType(source, R.id.iv_adImg, "field 'iv_adImg'", ScaledImageView.class);
    target.iv_adImgbk = Utils.findRequiredViewAsType(source, R.id.iv_adImgbk, "field 'iv_adImgbk'", RoundedImageView.class);
    target.iv_userImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'iv_userImg'", CircularImageView.class);
    target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.cv_back = Utils.findRequiredViewAsType(source, R.id.cv_back, "field 'cv_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdGridAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared, in the same order.
    target.tv_adTitle = null;
    target.tv_adType = null;
    target.tv_userRate = null;
    target.tv_adDate = null;
    target.tv_adRate = null;
    target.tv_userName = null;
    target.rb_adRate = null;
    target.ll_verified = null;
    target.tv_adPrice = null;
    target.iv_adImg = null;
    target.iv_adImgbk = null;
    target.iv_userImg = null;
    target.iv_favorite = null;
    target.iv_share = null;
    target.tv_distance = null;
    target.cv_back = null;
  }
}

/*
 * Connects the twenty views of an ad row to the fields of MyAdAdapter.ViewHolder and disconnects
 * them again. The constructor takes the holder and its inflated row and looks each view up by id
 * and type. unbind nulls every field so the holder no longer references the row's views, and it
 * may be called only once.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.ScaledImageView;

public class MyAdAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAdAdapter.ViewHolder target;

  @UiThread
  public MyAdAdapter$ViewHolder_ViewBinding(MyAdAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw if an id is missing from the row or the view found has a different class, so
    // the layout must contain all twenty ids with matching types.
    target.tv_adTitle = Utils.findRequiredViewAsType(source, R.id.tv_adTitle, "field 'tv_adTitle'", TextView.class);
    target.tv_extend = Utils.findRequiredViewAsType(source, R.id.tv_extend, "field 'tv_extend'", TextView.class);
    target.tv_sponsored = Utils.findRequiredViewAsType(source, R.id.tv_sponsored, "field 'tv_sponsored'", TextView.class);
    target.tv_userRate = Utils.findRequiredViewAsType(source, R.id.tv_userRate, "field 'tv_userRate'", TextView.class);
    target.tv_adDate = Utils.findRequiredViewAsType(source, R.id.tv_adDate, "field 'tv_adDate'", TextView.class);
    target.tv_adRate = Utils.findRequiredViewAsType(source, R.id.tv_adRate, "field 'tv_adRate'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.rb_adRate = Utils.findRequiredViewAsType(source, R.id.rb_adRate, "field 'rb_adRate'", RatingBar.class);
    target.ll_verified = Utils.findRequiredViewAsType(source, R.id.ll_verified, "field 'll_verified'", LinearLayout.class);
    target.tv_adPrice = Utils.findRequiredViewAsType(source, R.id.tv_adPrice, "field 'tv_adPrice'", TextView.class);
    // The ad and avatar images are looked up as the app's own ScaledImageView and
    // CircularImageView classes, so the layout must declare those exact view types.
    target.iv_adImg = Utils.findRequiredViewAsType(source, R.id.iv_adImg, "field 'iv_adImg'", ScaledImageView.class);
    target.iv_userImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'iv_userImg'", CircularImageView.class);
    target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    // cv_back is taken as a LinearLayout, and it is the view whose click opens the ad in the
    // adapter.
    target.cv_back = Utils.findRequiredViewAsType(source, R.id.cv_back, "field 'cv_back'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    target.rl_activate = Utils.findRequiredViewAsType(source, R.id.rl_activate, "field 'rl_activate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first makes a second unbind fail with
    // IllegalStateException instead of clearing again.
    MyAdAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added to the holder must be
    // added to both lists.
    target.tv_adTitle = null;
    target.tv_extend = null;
    target.tv_sponsored = null;
    target.tv_userRate = null;
    target.tv_adDate = null;
    target.tv_adRate = null;
    target.tv_userName = null;
    target.tv_status = null;
    target.rb_adRate = null;
    target.ll_verified = null;
    target.tv_adPrice = null;
    target.iv_adImg = null;
    target.iv_userImg = null;
    target.iv_favorite = null;
    target.iv_share = null;
    target.tv_distance = null;
    target.cv_back = null;
    target.ll_edit = null;
    target.ll_delete = null;
    target.rl_activate = null;
  }
}

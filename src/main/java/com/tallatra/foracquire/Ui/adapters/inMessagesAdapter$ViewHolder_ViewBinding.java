/*
 * Binds the eight view fields of inMessagesAdapter.ViewHolder to the views inside one chat row,
 * and clears them again on unbind. The constructor looks up each id under source and casts it to
 * the field's type. unbind nulls the same eight fields and works only once per binding.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;

public class inMessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private inMessagesAdapter.ViewHolder target;

  @UiThread
  public inMessagesAdapter$ViewHolder_ViewBinding(inMessagesAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted field name goes into that error message, so a layout without one of
    // these ids fails here rather than later in onBindViewHolder.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_catImg = Utils.findRequiredViewAsType(source, R.id.iv_catImg, "field 'iv_catImg'", CircularImageView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", RoundedImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_msg_back = Utils.findRequiredViewAsType(source, R.id.ll_msg_back, "field 'll_msg_back'", LinearLayout.class);
    target.ll_image_back = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
    target.ll_location_back = Utils.findRequiredViewAsType(source, R.id.ll_location_back, "field 'll_location_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    inMessagesAdapter.ViewHolder target = this.target;
    // target is cleared just below, so a second unbind call ends here instead of nulling fields on
    // a holder that may already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means unbind can succeed at most once for this
    // binding.
    this.target = null;

    target.tvMsg = null;
    target.tv_time = null;
    target.iv_catImg = null;
    target.iv_msg = null;
    target.ll_back = null;
    target.ll_msg_back = null;
    target.ll_image_back = null;
    target.ll_location_back = null;
  }
}

/*
 * Stores BuyActivity's preview image and close icon in its fields and wires three click targets:
 * the close icon to deleteImageClicked, the rl_bottom area to sendClicked and the rl_image area to
 * addImageClicked. All three clickable views are kept in fields so unbind can remove their
 * listeners. rl_bottom and rl_image get a listener but no activity field, and unbind throws on a
 * second call.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.R;

public class BuyActivity_ViewBinding implements Unbinder {
  private BuyActivity target;

  private View view7f090153;

  private View view7f090235;

  private View view7f090239;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    // The decor view is the search root, so the content view must be set before this runs, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    target.img_car = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'img_car'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'deleteImageClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImageClicked();
      }
    });
    // No field receives this view; it is looked up only to attach the listener, and the
    // description names just the method, for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'sendClicked'");
    view7f090235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'addImageClicked'");
    view7f090239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_car = null;
    target.iv_close = null;

    // The anonymous listeners hold the final target, so clearing them keeps these views from
    // holding on to the activity after unbind.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090235.setOnClickListener(null);
    view7f090235 = null;
    view7f090239.setOnClickListener(null);
    view7f090239 = null;
  }
}

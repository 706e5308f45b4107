/*
 * Attaches ImageChoosePickerDialog's three option rows, each calling its matching click method
 * through a debounced listener. lay_location is also assigned to the dialog's field, while
 * lay_image and lay_camera only get handlers. Lookups run on the view passed in, which the dialog
 * supplies from its inflated sheet layout. unbind clears the field and all three listeners, and
 * throws if called again.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class ImageChoosePickerDialog_ViewBinding implements Unbinder {
  private ImageChoosePickerDialog target;

  private View view7f090186;

  private View view7f090185;

  private View view7f090187;

  @UiThread
  public ImageChoosePickerDialog_ViewBinding(final ImageChoosePickerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_location, "field 'lay_location' and method 'locationClick'");
    // The same view serves as both field and click target, so it is found once and then cast to
    // LinearLayout; a view of another type there makes the cast step throw.
    target.lay_location = Utils.castView(view, R.id.lay_location, "field 'lay_location'", LinearLayout.class);
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_image, "method 'imageClick'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_camera, "method 'cameraClick'");
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageChoosePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_location = null;

    view7f090187.setOnClickListener(null);
    view7f090187 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
  }
}

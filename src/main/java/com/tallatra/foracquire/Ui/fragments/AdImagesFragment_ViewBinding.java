/*
 * Connects AdImagesFragment's two annotated view fields to views in the fragment's layout, and
 * unbind clears them again.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class AdImagesFragment_ViewBinding implements Unbinder {
  private AdImagesFragment target;

  @UiThread
  public AdImagesFragment_ViewBinding(AdImagesFragment target, View source) {
    this.target = target;

    // Fails with an exception if either view is missing from the layout or has a different type.
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdImagesFragment target = this.target;
    // Calling unbind a second time throws an exception because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycle = null;
    target.empty_layout = null;
  }
}

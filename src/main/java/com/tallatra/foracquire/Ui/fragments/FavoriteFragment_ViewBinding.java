/*
 * Butter Knife binding that fills FavoriteFragment's list and empty-layout fields from its layout
 * and nulls them in unbind.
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

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the quoted text names the field in that
    // error.
    target.listOfAlbum = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'listOfAlbum'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    // A binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listOfAlbum = null;
    target.empty_layout = null;
  }
}

/*
 * Connects MyAdsFragment to its layout. The list, the empty-state layout and the add-new button
 * are looked up by id and assigned to the fragment's fields, and a click on the button calls
 * newAdClicked. unbind clears those fields and the button's listener, and it throws if the binding
 * was already cleared.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class MyAdsFragment_ViewBinding implements Unbinder {
  private MyAdsFragment target;

  /**
   * Add-new button, kept so unbind can remove its click listener after the fragment's field is
   * nulled.
   */
  private View view7f090199;

  @UiThread
  public MyAdsFragment_ViewBinding(final MyAdsFragment target, View source) {
    this.target = target;

    View view;
    // The list is found under the id rv_recycle but stored in the fragment's listOfAlbum field.
    target.listOfAlbum = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'listOfAlbum'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_addNew, "field 'll_addNew' and method 'newAdClicked'");
    target.ll_addNew = Utils.castView(view, R.id.ll_addNew, "field 'll_addNew'", RelativeLayout.class);
    view7f090199 = view;
    // The debouncing listener ignores rapid repeat taps, so one burst opens the new-ad screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newAdClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind stop at the check above.
    this.target = null;

    target.listOfAlbum = null;
    target.empty_layout = null;
    target.ll_addNew = null;

    view7f090199.setOnClickListener(null);
    view7f090199 = null;
  }
}

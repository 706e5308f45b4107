/*
 * Stores BillsActivity's list, count text and empty-state layout, found by id under a root view,
 * in the activity's fields. unbind clears the three fields and throws if it is called twice.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class BillsActivity_ViewBinding implements Unbinder {
  private BillsActivity target;

  @UiThread
  public BillsActivity_ViewBinding(BillsActivity target) {
    // Searching the decor view requires the content view to be set already; any missing id throws
    // instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillsActivity_ViewBinding(BillsActivity target, View source) {
    this.target = target;

    // The view with id rv_recycle goes into the field rv_ads, and its type is checked, so a
    // different view class under that id throws.
    target.rv_ads = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_ads'", RecyclerViewEmptySupport.class);
    target.tv_adsNumber = Utils.findRequiredViewAsType(source, R.id.tv_adsNumber, "field 'tv_adsNumber'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ads = null;
    target.tv_adsNumber = null;
    target.empty_layout = null;
  }
}

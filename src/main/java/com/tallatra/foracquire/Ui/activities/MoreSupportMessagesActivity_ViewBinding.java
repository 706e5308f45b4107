/*
 * Binds MoreSupportMessagesActivity's title, empty-state and list fields to views under a root
 * view, which defaults to the window's decor view. A missing or wrongly typed id throws an
 * exception naming the field. unbind nulls the fields, and calling it a second time throws.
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

public class MoreSupportMessagesActivity_ViewBinding implements Unbinder {
  private MoreSupportMessagesActivity target;

  @UiThread
  public MoreSupportMessagesActivity_ViewBinding(MoreSupportMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSupportMessagesActivity_ViewBinding(MoreSupportMessagesActivity target, View source) {
    this.target = target;

    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSupportMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the null check.
    this.target = null;

    target.tv_toolbar_title = null;
    target.empty_layout = null;
    target.rv_recycle = null;
  }
}

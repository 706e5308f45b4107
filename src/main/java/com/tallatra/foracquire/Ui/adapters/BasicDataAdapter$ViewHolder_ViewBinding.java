/*
 * Connects a BasicDataAdapter.ViewHolder to the tv_school_name label in its inflated row and
 * clears it again. The lookup throws when the layout lacks that id or the view is not a TextView,
 * and a second unbind call throws.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class BasicDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BasicDataAdapter.ViewHolder target;

  @UiThread
  public BasicDataAdapter$ViewHolder_ViewBinding(BasicDataAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_school_name = null;
  }
}

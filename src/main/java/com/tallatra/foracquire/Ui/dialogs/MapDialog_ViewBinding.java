/*
 * Assigns MapDialog's tv_content and tv_details fields from the given view tree, and unbind nulls
 * them again. Unlike the other dialogs' bindings, it registers no click listeners, so unbind has
 * only fields to clear. It throws IllegalStateException when called a second time.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class MapDialog_ViewBinding implements Unbinder {
  private MapDialog target;

  @UiThread
  public MapDialog_ViewBinding(MapDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_details = null;
  }
}

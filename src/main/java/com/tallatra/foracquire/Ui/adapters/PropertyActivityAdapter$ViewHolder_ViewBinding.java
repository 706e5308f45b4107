/*
 * Looks up the name text and check image of a PropertyActivityAdapter.ViewHolder in the row view
 * and clears them on unbind. The held target marks the binding as live, so unbind works only once.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class PropertyActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PropertyActivityAdapter.ViewHolder target;

  @UiThread
  public PropertyActivityAdapter$ViewHolder_ViewBinding(PropertyActivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail at once, with an error naming the field, if the row lacks the id or holds
    // another view type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyActivityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_check = null;
  }
}

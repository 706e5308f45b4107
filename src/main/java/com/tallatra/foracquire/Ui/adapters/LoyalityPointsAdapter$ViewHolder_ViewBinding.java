/*
 * Wires the three text views of a loyalty points row: the constructor looks each one up by id in
 * the row view and stores it on the holder, and unbind clears them, which is allowed only once per
 * binding.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class LoyalityPointsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoyalityPointsAdapter.ViewHolder target;

  @UiThread
  public LoyalityPointsAdapter$ViewHolder_ViewBinding(LoyalityPointsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyalityPointsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_date = null;
    target.tv_point = null;
  }
}

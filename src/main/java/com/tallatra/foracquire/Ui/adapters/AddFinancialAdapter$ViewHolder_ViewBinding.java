/*
 * Connects an AddFinancialAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor assigns the year label and the three amount fields by id and type. unbind
 * nulls those fields and the stored target, so it may run only once per binding.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class AddFinancialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddFinancialAdapter.ViewHolder target;

  @UiThread
  public AddFinancialAdapter$ViewHolder_ViewBinding(AddFinancialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when source has no view with that id or the
    // view is not of the expected type.
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_revenues = Utils.findRequiredViewAsType(source, R.id.tv_revenues, "field 'tv_revenues'", EditText.class);
    target.tv_expenses = Utils.findRequiredViewAsType(source, R.id.tv_expenses, "field 'tv_expenses'", EditText.class);
    target.tv_netprofit = Utils.findRequiredViewAsType(source, R.id.tv_netprofit, "field 'tv_netprofit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFinancialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_year = null;
    target.tv_revenues = null;
    target.tv_expenses = null;
    target.tv_netprofit = null;
  }
}

/*
 * Looks up the year, revenues, expenses and net profit text views of a
 * ShowFinancialAdapter.ViewHolder in the row and nulls them on unbind. The held target makes the
 * binding releasable once.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class ShowFinancialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowFinancialAdapter.ViewHolder target;

  @UiThread
  public ShowFinancialAdapter$ViewHolder_ViewBinding(ShowFinancialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the row lacks that id or
    // the view is not a TextView.
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_revenues = Utils.findRequiredViewAsType(source, R.id.tv_revenues, "field 'tv_revenues'", TextView.class);
    target.tv_expenses = Utils.findRequiredViewAsType(source, R.id.tv_expenses, "field 'tv_expenses'", TextView.class);
    target.tv_netprofit = Utils.findRequiredViewAsType(source, R.id.tv_netprofit, "field 'tv_netprofit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFinancialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_year = null;
    target.tv_revenues = null;
    target.tv_expenses = null;
    target.tv_netprofit = null;
  }
}

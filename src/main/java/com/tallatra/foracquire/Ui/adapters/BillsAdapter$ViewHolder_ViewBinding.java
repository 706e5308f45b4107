/*
 * Wires the views of one bills row into BillsAdapter.ViewHolder and later releases them. The
 * constructor looks up each of the nine views by id inside the row's root view and stores it in
 * the holder's matching field. unbind then nulls those fields and drops the holder reference.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class BillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillsAdapter.ViewHolder target;

  @UiThread
  public BillsAdapter$ViewHolder_ViewBinding(BillsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing from the row layout or the
    // view is not of the given class, and names the field in its message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_package = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tv_package'", TextView.class);
    target.tv_bill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'tv_bill'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_paynow = Utils.findRequiredViewAsType(source, R.id.tv_paynow, "field 'tv_paynow'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillsAdapter.ViewHolder target = this.target;
    // A second unbind call throws here because the first call already cleared target, so unbind
    // works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_id = null;
    target.tv_package = null;
    target.tv_bill = null;
    target.tv_status = null;
    target.tv_date = null;
    target.tv_price = null;
    target.tv_paynow = null;
    target.ll_price = null;
  }
}

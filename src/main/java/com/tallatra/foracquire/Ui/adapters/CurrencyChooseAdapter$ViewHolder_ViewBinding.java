/*
 * Binds the single text view of a currency row into CurrencyChooseAdapter.ViewHolder by id, and
 * unbind sets that field back to null. unbind throws if it is called twice, because the first call
 * clears the target reference.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class CurrencyChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrencyChooseAdapter.ViewHolder target;

  @UiThread
  public CurrencyChooseAdapter$ViewHolder_ViewBinding(CurrencyChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyChooseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_school_name = null;
  }
}

/*
 * Connects AdFinancialFragment to its layout through ButterKnife. The constructor looks up five
 * required views by id and stores them in the fragment's @BindView fields, throwing if one is
 * missing or has the wrong type. No listeners are attached, so unbind only clears those fields.
 * After unbind, the fragment must not use those views.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class AdFinancialFragment_ViewBinding implements Unbinder {
  private AdFinancialFragment target;

  @UiThread
  public AdFinancialFragment_ViewBinding(AdFinancialFragment target, View source) {
    this.target = target;

    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.tv_currentRevenue = Utils.findRequiredViewAsType(source, R.id.tv_currentRevenue, "field 'tv_currentRevenue'", TextView.class);
    target.tv_currentRevenueValue = Utils.findRequiredViewAsType(source, R.id.tv_currentRevenueValue, "field 'tv_currentRevenueValue'", EditText.class);
    target.tv_tilldate = Utils.findRequiredViewAsType(source, R.id.tv_tilldate, "field 'tv_tilldate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdFinancialFragment target = this.target;
    // Throws on a second call, because the target was cleared by the first. Each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same five fields the constructor set, so the fragment no longer holds on to its
    // destroyed views.
    target.rv_recycle = null;
    target.empty_layout = null;
    target.tv_currentRevenue = null;
    target.tv_currentRevenueValue = null;
    target.tv_tilldate = null;
  }
}

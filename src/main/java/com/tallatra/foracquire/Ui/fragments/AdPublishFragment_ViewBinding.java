/*
 * Binds AdPublishFragment's four display fields to views found under the given root. It also wires
 * four layout rows to the fragment's handlers through debounced listeners: premium, agree, free
 * and preview. The clickable rows are held here because the fragment has no fields for them.
 * unbind clears the target first, so a repeated call throws. It then nulls the fragment's fields
 * and removes each listener.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class AdPublishFragment_ViewBinding implements Unbinder {
  private AdPublishFragment target;

  private View view7f0800b7;

  private View view7f0800ac;

  private View view7f0800ae;

  private View view7f0800aa;

  @UiThread
  public AdPublishFragment_ViewBinding(final AdPublishFragment target, View source) {
    this.target = target;

    View view;
    // Display-only views: they are assigned to fields but get no listeners.
    target.iv_free = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'iv_free'", ImageView.class);
    target.iv_premium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'iv_premium'", ImageView.class);
    target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    target.tv_validity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tv_validity'", TextView.class);
    // A missing id makes the lookup fail with the given description instead of binding a null
    // view.
    view = Utils.findRequiredView(source, R.id.ll_premium, "method 'premClicked'");
    view7f0800b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.premClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'agreeClicked'");
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_free, "method 'freeClicked'");
    view7f0800ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addNew, "method 'previewAdClicked'");
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewAdClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdPublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_free = null;
    target.iv_premium = null;
    target.iv_agree = null;
    target.tv_validity = null;

    // Removing the listeners keeps a late click from reaching a fragment whose bound fields are
    // now null.
    view7f0800b7.setOnClickListener(null);
    view7f0800b7 = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
    view7f0800ae.setOnClickListener(null);
    view7f0800ae = null;
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
  }
}

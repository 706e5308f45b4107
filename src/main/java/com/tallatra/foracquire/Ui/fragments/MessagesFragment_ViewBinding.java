/*
 * Connects MessagesFragment to its layout. The constructor finds each required view in source by
 * id, casts it to the field's declared type and assigns it to the fragment, then registers a click
 * handler on the show-more text that calls showMoreClicked. unbind reverses this by clearing the
 * fragment's fields and that listener, and it works once per binding.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class MessagesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private MessagesFragment target;

  /**
   * Keeps the show-more view so unbind can still detach its click listener after the fragment's
   * field has been cleared.
   */
  private View view7f0902fb;

  @UiThread
  public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
    this.target = target;

    View view;
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.rv_recycle2 = Utils.findRequiredViewAsType(source, R.id.rv_recycle2, "field 'rv_recycle2'", RecyclerViewEmptySupport.class);
    target.ll_support = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'll_support'", LinearLayout.class);
    target.ll_messages = Utils.findRequiredViewAsType(source, R.id.ll_messages, "field 'll_messages'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_showmore, "field 'tv_showmore' and method 'showMoreClicked'");
    target.tv_showmore = Utils.castView(view, R.id.tv_showmore, "field 'tv_showmore'", TextView.class);
    view7f0902fb = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick burst on show-more does
    // not call showMoreClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above instead
    // of touching fields that were already cleared.
    this.target = null;

    target.rv_recycle = null;
    target.empty_layout = null;
    target.rv_recycle2 = null;
    target.ll_support = null;
    target.ll_messages = null;
    target.tv_showmore = null;

    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
  }
}

/*
 * Binds ChooseSubCategoryDialog's recycler and title fields from its view tree and routes
 * close-icon clicks to onCloseClicked through a debounced listener. unbind undoes this by nulling
 * the fields and the listener. Once target is null, a second call is refused with
 * IllegalStateException.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class ChooseSubCategoryDialog_ViewBinding implements Unbinder {
  private ChooseSubCategoryDialog target;

  private View view7f090153;

  @UiThread
  public ChooseSubCategoryDialog_ViewBinding(ChooseSubCategoryDialog target) {
    // Uses the dialog window's decor view as the lookup root; if a required view is absent, the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSubCategoryDialog_ViewBinding(final ChooseSubCategoryDialog target, View source) {
    this.target = target;

    target.rvRecycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rvRecycle'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSubCategoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the null check above reject repeat calls.
    this.target = null;

    target.rvRecycle = null;
    target.tv_title = null;

    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}

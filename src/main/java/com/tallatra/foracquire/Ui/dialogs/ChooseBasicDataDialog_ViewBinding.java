/*
 * Binds the list and title fields of ChooseBasicDataDialog and wires the close icon to
 * onCloseClicked. unbind reverses both.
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

public class ChooseBasicDataDialog_ViewBinding implements Unbinder {
  private ChooseBasicDataDialog target;

  private View ivCloseView;

  @UiThread
  public ChooseBasicDataDialog_ViewBinding(ChooseBasicDataDialog target) {
    // Looks ids up from the dialog window's decor view, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBasicDataDialog_ViewBinding(final ChooseBasicDataDialog target, View source) {
    this.target = target;

    View view;
    target.rvRecycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rvRecycle'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    ivCloseView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive together, so a quick double
    // tap calls onCloseClicked once.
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
    ChooseBasicDataDialog target = this.target;
    // A second unbind call throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycle = null;
    target.tv_title = null;

    // Removing the listener drops the anonymous class's reference to the dialog before the view
    // reference is cleared.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Binds AddNewAdActivity's back and next rows, bottom bar, next label and step indicator to views
 * found by id, and sends clicks on the two rows to backClicked and nextClicked. The constructor
 * looks up each required view under a root view, checks its type and stores it in the activity's
 * field. It also keeps the two clickable views so unbind can later detach their listeners. unbind
 * works once; afterwards the activity's view fields are null.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.rakshakhegde.stepperindicator.StepperIndicator;

public class AddNewAdActivity_ViewBinding implements Unbinder {
  private AddNewAdActivity target;

  private View view7f09019e;

  private View view7f0901bc;

  @UiThread
  public AddNewAdActivity_ViewBinding(AddNewAdActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set, or each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAdActivity_ViewBinding(final AddNewAdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'backClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view7f09019e = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
    // runs, so a rapid double tap calls backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'nextClicked'");
    target.ll_next = Utils.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.stepsView = Utils.findRequiredViewAsType(source, R.id.stepsView, "field 'stepsView'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewAdActivity target = this.target;
    // A second unbind finds no target and fails at once instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_next = null;
    target.rl_bottom = null;
    target.tv_next = null;
    target.stepsView = null;

    // The anonymous listeners capture the final target, so removing them stops these views from
    // keeping the activity reachable.
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
  }
}

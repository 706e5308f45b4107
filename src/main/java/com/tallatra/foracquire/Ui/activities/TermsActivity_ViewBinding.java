/*
 * Binds TermsActivity's tv_terms TextView by id and clears it on unbind. A missing view, or a
 * second call to unbind, throws.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;

public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;

  @UiThread
  public TermsActivity_ViewBinding(TermsActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsActivity_ViewBinding(TermsActivity target, View source) {
    this.target = target;

    target.tv_terms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tv_terms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_terms = null;
  }
}

/*
 * Wires SupportMessagesActivity's view fields and click handlers and clears them again. The
 * constructor looks up each view by id under the source view, and a missing view or one of the
 * wrong type makes it throw. It also attaches click listeners that call onSendClicked,
 * onEndTicketClicked and onAttachClicked on the activity. unbind nulls the activity's view fields
 * and detaches the three listeners, and it may run only once.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class SupportMessagesActivity_ViewBinding implements Unbinder {
  private SupportMessagesActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; iv_attach has no field
   * in the activity, so only this reference holds it.
   */
  private View sendView;
  private View endTicketView;
  private View attachView;

  @UiThread
  public SupportMessagesActivity_ViewBinding(SupportMessagesActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportMessagesActivity_ViewBinding(final SupportMessagesActivity target, View source) {
    this.target = target;

    View view;
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'onSendClicked'");
    target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", ImageView.class);
    sendView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    target.tv_adTitle = Utils.findRequiredViewAsType(source, R.id.tv_adTitle, "field 'tv_adTitle'", TextView.class);
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onEndTicketClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    endTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTicketClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attach, "method 'onAttachClicked'");
    attachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportMessagesActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_title = null;
    target.empty_layout = null;
    target.rv_recycle = null;
    target.iv_send = null;
    target.et_message = null;
    target.tv_adTitle = null;
    target.tv_msg_count = null;
    target.rl_message = null;
    target.tv_close = null;

    // Detaching the listeners stops a late click from calling a handler on an activity whose
    // fields are now null.
    sendView.setOnClickListener(null);
    sendView = null;
    endTicketView.setOnClickListener(null);
    endTicketView = null;
    attachView.setOnClickListener(null);
    attachView = null;
  }
}

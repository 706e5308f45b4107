/*
 * Connects the activity's @BindView fields and @OnClick methods to its layout, and releases them
 * again in unbind. The constructor looks up each view by id under the given root, or under the
 * window's decor view when only the activity is passed. ButterKnife's findRequired calls throw if
 * a view is missing. Clicks on send and attach are forwarded through debounced listeners.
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

public class inMessagesActivity_ViewBinding implements Unbinder {
  private inMessagesActivity target;

  /**
   * Kept so that unbind can remove the click listeners.
   */
  private View ivSendView;
  private View attachView;

  @UiThread
  public inMessagesActivity_ViewBinding(inMessagesActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public inMessagesActivity_ViewBinding(final inMessagesActivity target, View source) {
    this.target = target;

    View view;
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'onSendClicked'");
    target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", ImageView.class);
    ivSendView = view;
    // The debouncing listener ignores a second click that arrives right after the first, which
    // prevents double sends.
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
    // The attach button has no field, only a click binding.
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
    inMessagesActivity target = this.target;
    // unbind works only once, and a second call throws.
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

    // Detaching the listeners keeps the views from calling into the released activity.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    attachView.setOnClickListener(null);
    attachView = null;
  }
}

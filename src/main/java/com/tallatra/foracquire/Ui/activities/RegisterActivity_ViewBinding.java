/*
 * Binds the registration screen's layout views to fields on RegisterActivity and routes taps on
 * four views to its handler methods. The constructor finds each view by resource id under a root
 * view, assigns it to the activity, and keeps the clickable views in private fields. unbind later
 * uses those fields to detach the listeners, and nulls the activity's view fields along with its
 * own references. It may run only once per binding.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.hbb20.CountryCodePicker;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep this object and release every bound
 * view with one call.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which also marks the binding
   * as already released.
   */
  private RegisterActivity target;

  /**
   * Held only so unbind can remove the listener; the same view is also stored in
   * target.iv_userImg.
   */
  private View userImgClickView;

  private View termsClickView;

  private View privacyClickView;

  private View loginClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted text names the member in that error.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", MaterialEditText.class);
    target.et_industry = Utils.findRequiredViewAsType(source, R.id.et_industry, "field 'et_industry'", MaterialEditText.class);
    target.et_establish = Utils.findRequiredViewAsType(source, R.id.et_establish, "field 'et_establish'", MaterialEditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", MaterialEditText.class);
    target.et_bio = Utils.findRequiredViewAsType(source, R.id.et_bio, "field 'et_bio'", MaterialEditText.class);
    target.cp_picker = Utils.findRequiredViewAsType(source, R.id.cp_picker, "field 'cp_picker'", CountryCodePicker.class);
    target.sc_userType = Utils.findRequiredViewAsType(source, R.id.sc_userType, "field 'sc_userType'", SegmentedButtonGroup.class);
    // Fetched as a plain View so the one instance can be cast for the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_userImg, "field 'iv_userImg' and method 'onUserImgClicked'");
    target.iv_userImg = Utils.castView(view, R.id.iv_userImg, "field 'iv_userImg'", ImageView.class);
    userImgClickView = view;
    // The debouncing listener ignores taps that arrive while an earlier click is still being
    // dispatched, so a quick double tap calls onUserImgClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImgClicked();
      }
    });
    target.ll_identity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'll_identity'", LinearLayout.class);
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    // Only the click is bound here; the terms view is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'termsClicked'");
    termsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'privacyClicked'");
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClicked'");
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails loudly here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as used even if a later step throws.
    this.target = null;

    target.et_mobile = null;
    target.et_name = null;
    target.et_industry = null;
    target.et_establish = null;
    target.et_email = null;
    target.et_bio = null;
    target.cp_picker = null;
    target.sc_userType = null;
    target.iv_userImg = null;
    target.ll_identity = null;
    target.rv_recycle = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    userImgClickView.setOnClickListener(null);
    userImgClickView = null;
    termsClickView.setOnClickListener(null);
    termsClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}

/*
 * Connects NavigationFragment's view fields to the views in its inflated layout, and later
 * releases them. The constructor looks up each required view by id and assigns it with its
 * expected type. unbind sets every field and the stored target to null, so a second call throws
 * IllegalStateException.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  @UiThread
  public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.rvRecycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rvRecycle'", RecyclerView.class);
    target.rlLoggedUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlLoggedUser'", RelativeLayout.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'ivUserImg'", CircularImageView.class);
    target.sc_languagetype = Utils.findRequiredViewAsType(source, R.id.sc_languagetype, "field 'sc_languagetype'", SegmentedButtonGroup.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tv_userRate = Utils.findRequiredViewAsType(source, R.id.tv_userRate, "field 'tv_userRate'", TextView.class);
    target.tv_userDate = Utils.findRequiredViewAsType(source, R.id.tv_userDate, "field 'tv_userDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycle = null;
    target.rlLoggedUser = null;
    target.ivUserImg = null;
    target.sc_languagetype = null;
    target.tvUserName = null;
    target.tv_userRate = null;
    target.tv_userDate = null;
  }
}

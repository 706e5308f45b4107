/*
 * Connects AdOwnerDetailsActivity's nine view fields to views in its layout. The constructor looks
 * up each id in the source view, checks the view's type and assigns it to the matching field.
 * unbind nulls every field and the target, and it can succeed only once. The activity fills these
 * fields with data after binding.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class AdOwnerDetailsActivity_ViewBinding implements Unbinder {
  private AdOwnerDetailsActivity target;

  @UiThread
  public AdOwnerDetailsActivity_ViewBinding(AdOwnerDetailsActivity target) {
    // Using the decor view as the search root covers the whole window, so the layout must already
    // be set on the activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdOwnerDetailsActivity_ViewBinding(AdOwnerDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view has another type; the
    // quoted text names the field in that error.
    target.tv_userRate = Utils.findRequiredViewAsType(source, R.id.tv_userRate, "field 'tv_userRate'", TextView.class);
    target.tv_userDate = Utils.findRequiredViewAsType(source, R.id.tv_userDate, "field 'tv_userDate'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.rb_userRate = Utils.findRequiredViewAsType(source, R.id.rb_userRate, "field 'rb_userRate'", RatingBar.class);
    target.iv_userImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'iv_userImg'", CircularImageView.class);
    target.tv_adsNumber = Utils.findRequiredViewAsType(source, R.id.tv_adsNumber, "field 'tv_adsNumber'", TextView.class);
    target.tv_adBio = Utils.findRequiredViewAsType(source, R.id.tv_adBio, "field 'tv_adBio'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    // The field name differs from the layout id: rv_ads is bound to the view with id rv_recycle.
    target.rv_ads = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_ads'", RecyclerViewEmptySupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdOwnerDetailsActivity target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to these views after
    // unbinding.
    target.tv_userRate = null;
    target.tv_userDate = null;
    target.tv_userName = null;
    target.rb_userRate = null;
    target.iv_userImg = null;
    target.tv_adsNumber = null;
    target.tv_adBio = null;
    target.empty_layout = null;
    target.rv_ads = null;
  }
}

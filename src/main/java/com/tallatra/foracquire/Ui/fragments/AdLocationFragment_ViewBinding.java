/*
 * Connects AdLocationFragment's view fields and click handlers to the views found under a given
 * root, and later undoes that. The constructor looks up each required view by id and casts it to
 * the field's type. It attaches debounced click listeners that call countryClicked,
 * exactLocationClicked, myLocationClicked and clearClicked. The four clickable views are kept in
 * fields so unbind can detach them.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.tallatra.foracquire.R;
import com.shishank.autocompletelocationview.LocationAutoCompleteView;

public class AdLocationFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind finds null and throws.
   */
  private AdLocationFragment target;

  private View view7f0800d5;

  private View view7f0800d8;

  private View view7f0800d7;

  private View view7f0800d6;

  @UiThread
  public AdLocationFragment_ViewBinding(final AdLocationFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.et_country, "field 'et_country' and method 'countryClicked'");
    target.et_country = Utils.castView(view, R.id.et_country, "field 'et_country'", TextView.class);
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'exactLocationClicked'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exactLocationClicked();
      }
    });
    // These three views are bound as fields only, with no click handling.
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'autoCompleteTextView'", LocationAutoCompleteView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.cv_back = Utils.findRequiredViewAsType(source, R.id.cv_back, "field 'cv_back'", CardView.class);
    // iv_mapImg and iv_clear have no fields in the fragment, so keeping them here is how unbind
    // reaches their listeners.
    view = Utils.findRequiredView(source, R.id.iv_mapImg, "method 'myLocationClicked'");
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clearClicked'");
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_country = null;
    target.iv_check = null;
    target.autoCompleteTextView = null;
    target.mMapView = null;
    target.cv_back = null;

    // Removing the listeners stops later clicks from calling into a fragment whose bound fields
    // are now null.
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
  }
}

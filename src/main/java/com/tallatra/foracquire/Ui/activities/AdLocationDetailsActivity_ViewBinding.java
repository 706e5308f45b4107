/*
 * Connects AdLocationDetailsActivity's map view and two clickable views to the activity. The
 * constructor looks up each view by id in the source view and stores the map view in the
 * activity's mMapView field. It attaches debounced click listeners that call directionClicked and
 * shareClicked. The direction and share views are kept in fields so unbind can detach their
 * listeners and release every reference; unbind can succeed only once per binding.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.tallatra.foracquire.R;

public class AdLocationDetailsActivity_ViewBinding implements Unbinder {
  private AdLocationDetailsActivity target;

  /**
   * Held only so unbind can clear this view's click listener later; the activity has no field for
   * it.
   */
  private View ivDirection;

  private View ivShare;

  @UiThread
  public AdLocationDetailsActivity_ViewBinding(AdLocationDetailsActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdLocationDetailsActivity_ViewBinding(final AdLocationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_direction, "method 'directionClicked'");
    ivDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.directionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareClicked'");
    ivShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdLocationDetailsActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    ivDirection.setOnClickListener(null);
    ivDirection = null;
    ivShare.setOnClickListener(null);
    ivShare = null;
  }
}

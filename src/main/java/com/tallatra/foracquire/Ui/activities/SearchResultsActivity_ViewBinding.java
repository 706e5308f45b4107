/*
 * ButterKnife binding for SearchResultsActivity. The constructor looks up each view by id under
 * the given root and assigns it to the activity's field, failing when a view is missing or of the
 * wrong type, and routes clicks on the filter icon to filterClicked. unbind clears those fields
 * and the click listener, and it can only run once.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.MapView;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's iv_filter field has
   * been cleared.
   */
  private View ivFilterView;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(final SearchResultsActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.sc_viewtype = Utils.findRequiredViewAsType(source, R.id.sc_viewtype, "field 'sc_viewtype'", SegmentedButtonGroup.class);
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.mapViewContainer, "field 'mapViewContainer'", TouchInterceptFrameLayout.class);
    target.rl_recycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rl_recycler'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'filterClicked'");
    target.iv_filter = Utils.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    ivFilterView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after a previous one, so a double
    // tap calls filterClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.rv_recycle = null;
    target.empty_layout = null;
    target.sc_viewtype = null;
    target.mapViewContainer = null;
    target.rl_recycler = null;
    target.iv_filter = null;

    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}

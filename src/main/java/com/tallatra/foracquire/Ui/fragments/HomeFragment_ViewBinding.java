/*
 * Connects HomeFragment's fifteen view fields to the views of its layout, wires two click
 * handlers, and undoes both in unbind. The constructor looks up each id in source and fails fast
 * if any required view is missing or of the wrong class. It keeps the two clicked views so unbind
 * can detach their listeners later. Their clicks reach showAllNewsClicked and searchClicked
 * through Butter Knife's debouncing listener. unbind may run only once; it nulls every field, so
 * the fragment holds no views after its view is gone.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View showMoreView;

  private View startSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each of the two clickable views.
    View view;
    // Each required lookup throws with the quoted description if the id is absent or the view is
    // not of the given class.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.listOfAlbum = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'listOfAlbum'", RecyclerViewEmptySupport.class);
    target.rv_recyclenews = Utils.findRequiredViewAsType(source, R.id.rv_recyclenews, "field 'rv_recyclenews'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.sc_viewtype = Utils.findRequiredViewAsType(source, R.id.sc_viewtype, "field 'sc_viewtype'", SegmentedButtonGroup.class);
    target.rl_subinnovate = Utils.findRequiredViewAsType(source, R.id.rl_subinnovate, "field 'rl_subinnovate'", RelativeLayout.class);
    target.ll_news = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'll_news'", LinearLayout.class);
    target.sc_adtype = Utils.findRequiredViewAsType(source, R.id.sc_adtype, "field 'sc_adtype'", SegmentedButtonGroup.class);
    target.sc_subinnovate = Utils.findRequiredViewAsType(source, R.id.sc_subinnovate, "field 'sc_subinnovate'", SegmentedButtonGroup.class);
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.mapViewContainer, "field 'mapViewContainer'", TouchInterceptFrameLayout.class);
    target.rl_recycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rl_recycler'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.csb_selling = Utils.findRequiredViewAsType(source, R.id.csb_selling, "field 'csb_selling'", SegmentedButton.class);
    target.csb_innovations = Utils.findRequiredViewAsType(source, R.id.csb_innovations, "field 'csb_innovations'", SegmentedButton.class);
    target.csb_partner = Utils.findRequiredViewAsType(source, R.id.csb_partner, "field 'csb_partner'", SegmentedButton.class);
    // The description names a method, not a field, because this view is looked up only to attach a
    // click.
    view = Utils.findRequiredView(source, R.id.tv_showmore, "method 'showAllNewsClicked'");
    showMoreView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap calls showAllNewsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllNewsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_startSearch, "method 'searchClicked'");
    startSearchView = view;
    // Same debouncing applies here, routing a single tap to searchClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets its target first, then clears the fragment's fields through the local
    // copy.
    this.target = null;

    target.mMapView = null;
    target.listOfAlbum = null;
    target.rv_recyclenews = null;
    target.empty_layout = null;
    target.sc_viewtype = null;
    target.rl_subinnovate = null;
    target.ll_news = null;
    target.sc_adtype = null;
    target.sc_subinnovate = null;
    target.mapViewContainer = null;
    target.rl_recycler = null;
    target.appbar = null;
    target.csb_selling = null;
    target.csb_innovations = null;
    target.csb_partner = null;

    // The listeners reference the fragment, so they are detached before the views are dropped.
    showMoreView.setOnClickListener(null);
    showMoreView = null;
    startSearchView.setOnClickListener(null);
    startSearchView = null;
  }
}

/*
 * Wires the ad details activity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it on the activity. For the clickable views it also
 * installs a debouncing listener that calls one activity method. Those clickable views are held in
 * this object's own fields so unbind can detach their listeners later. The binding needs the
 * activity's content view to exist before construction, and unbind may run only once: it clears
 * target first, nulls every assigned field, then removes the listeners.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.maps.MapView;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.DynamicHeightViewPager;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

/**
 * Binds the ad details screen's views to fields on the activity and routes eight clicks to its
 * handlers; unbind() undoes all of it.
 */
public class AdDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and uses that null to detect a second call.
   */
  private AdDetailsActivity target;

  /**
   * Each clickable view is kept here separately, because four of them (call, email, message and
   * chat icons) have no field on the activity, yet their listeners must still be cleared in
   * unbind.
   */
  private View rlRateClickView;

  private View tvAddressClickView;

  private View tvDistanceClickView;

  private View ivUserImgClickView;

  private View ivCallClickView;

  private View ivEmailClickView;

  private View ivMessageClickView;

  private View ivChatClickView;

  /**
   * Binds against the window's decor view, so the layout must already be set on the activity;
   * otherwise every required lookup fails.
   */
  @UiThread
  public AdDetailsActivity_ViewBinding(AdDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Passing a view other than the decor view binds
   * against that subtree instead.
   */
  @UiThread
  public AdDetailsActivity_ViewBinding(final AdDetailsActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a typed field and a click listener, so both come
    // from one lookup.
    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. The quoted text names the field in that error, so a layout change points straight at
    // the broken binding.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_businesstype = Utils.findRequiredViewAsType(source, R.id.ll_businesstype, "field 'll_businesstype'", LinearLayout.class);
    target.ll_innovator = Utils.findRequiredViewAsType(source, R.id.ll_innovator, "field 'll_innovator'", LinearLayout.class);
    target.ll_innovationphase = Utils.findRequiredViewAsType(source, R.id.ll_innovationphase, "field 'll_innovationphase'", LinearLayout.class);
    target.tv_adTitle = Utils.findRequiredViewAsType(source, R.id.tv_adTitle, "field 'tv_adTitle'", TextView.class);
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_adRate = Utils.findRequiredViewAsType(source, R.id.tv_adRate, "field 'tv_adRate'", TextView.class);
    target.tv_userRate = Utils.findRequiredViewAsType(source, R.id.tv_userRate, "field 'tv_userRate'", TextView.class);
    target.rb_adRate = Utils.findRequiredViewAsType(source, R.id.rb_adRate, "field 'rb_adRate'", RatingBar.class);
    target.rb_userRate = Utils.findRequiredViewAsType(source, R.id.rb_userRate, "field 'rb_userRate'", RatingBar.class);
    target.tv_currentRevenue = Utils.findRequiredViewAsType(source, R.id.tv_currentRevenue, "field 'tv_currentRevenue'", TextView.class);
    target.tv_assetValue = Utils.findRequiredViewAsType(source, R.id.tv_assetValue, "field 'tv_assetValue'", TextView.class);
    target.tv_vauationValue = Utils.findRequiredViewAsType(source, R.id.tv_vauationValue, "field 'tv_vauationValue'", TextView.class);
    target.tv_reguestValue = Utils.findRequiredViewAsType(source, R.id.tv_reguestValue, "field 'tv_reguestValue'", TextView.class);
    target.tv_lastfinancial = Utils.findRequiredViewAsType(source, R.id.tv_lastfinancial, "field 'tv_lastfinancial'", TextView.class);
    target.tv_currentRevenueValue = Utils.findRequiredViewAsType(source, R.id.tv_currentRevenueValue, "field 'tv_currentRevenueValue'", TextView.class);
    // The field rv_assets is filled from the view with id rv_ads; ids and field names are matched
    // only by these calls, not by spelling.
    target.rv_assets = Utils.findRequiredViewAsType(source, R.id.rv_ads, "field 'rv_assets'", RecyclerViewEmptySupport.class);
    target.rv_financial = Utils.findRequiredViewAsType(source, R.id.rv_financial, "field 'rv_financial'", RecyclerViewEmptySupport.class);
    // mViewPager and dotsLayout likewise come from ids named pager and layoutDots.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", DynamicHeightViewPager.class);
    target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'dotsLayout'", LinearLayout.class);
    target.tv_adDetails = Utils.findRequiredViewAsType(source, R.id.tv_adDetails, "field 'tv_adDetails'", TextView.class);
    target.tv_adDate = Utils.findRequiredViewAsType(source, R.id.tv_adDate, "field 'tv_adDate'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_adPrice = Utils.findRequiredViewAsType(source, R.id.tv_adPrice, "field 'tv_adPrice'", TextView.class);
    target.tv_adType = Utils.findRequiredViewAsType(source, R.id.tv_adType, "field 'tv_adType'", TextView.class);
    target.tv_assetsCurrency = Utils.findRequiredViewAsType(source, R.id.tv_assetsCurrency, "field 'tv_assetsCurrency'", TextView.class);
    target.ll_financial = Utils.findRequiredViewAsType(source, R.id.ll_financial, "field 'll_financial'", LinearLayout.class);
    target.ll_assets = Utils.findRequiredViewAsType(source, R.id.ll_assets, "field 'll_assets'", LinearLayout.class);
    // Found once as a plain View so the same instance can be cast into rl_rate and also kept for
    // unbind. The description names both the field and the click method for lookup errors.
    view = Utils.findRequiredView(source, R.id.rl_rate, "field 'rl_rate' and method 'rateClicked'");
    target.rl_rate = Utils.castView(view, R.id.rl_rate, "field 'rl_rate'", RelativeLayout.class);
    rlRateClickView = view;
    // The debouncing listener ignores taps that follow too closely, so a quick double tap does not
    // run rateClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateClicked();
      }
    });
    target.rl_user = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rl_user'", RelativeLayout.class);
    target.ll_partdata = Utils.findRequiredViewAsType(source, R.id.ll_partdata, "field 'll_partdata'", LinearLayout.class);
    target.ll_innovdata = Utils.findRequiredViewAsType(source, R.id.ll_innovdata, "field 'll_innovdata'", LinearLayout.class);
    // The address text is both displayed through tv_address and used as a button that calls
    // locationClicked.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'locationClicked'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClicked();
      }
    });
    // The distance text doubles as a button for mapLocationClicked, which is separate from the
    // address tap above.
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tv_distance' and method 'mapLocationClicked'");
    target.tv_distance = Utils.castView(view, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    tvDistanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapLocationClicked();
      }
    });
    target.tv_upperpricetitle = Utils.findRequiredViewAsType(source, R.id.tv_upperpricetitle, "field 'tv_upperpricetitle'", TextView.class);
    target.tv_vauationTitle = Utils.findRequiredViewAsType(source, R.id.tv_vauationTitle, "field 'tv_vauationTitle'", TextView.class);
    target.tv_establishDate = Utils.findRequiredViewAsType(source, R.id.tv_establishDate, "field 'tv_establishDate'", TextView.class);
    target.tv_businessType = Utils.findRequiredViewAsType(source, R.id.tv_businessType, "field 'tv_businessType'", TextView.class);
    target.tv_businessTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_businessTypeTitle, "field 'tv_businessTypeTitle'", TextView.class);
    target.tv_services = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tv_services'", TextView.class);
    target.tv_subservices = Utils.findRequiredViewAsType(source, R.id.tv_subservices, "field 'tv_subservices'", TextView.class);
    target.tv_detailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_detailsTitle, "field 'tv_detailsTitle'", TextView.class);
    target.tv_innvationphase = Utils.findRequiredViewAsType(source, R.id.tv_innvationphase, "field 'tv_innvationphase'", TextView.class);
    target.tv_innovator = Utils.findRequiredViewAsType(source, R.id.tv_innovator, "field 'tv_innovator'", TextView.class);
    target.tv_propertyinfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_propertyinfoTitle, "field 'tv_propertyinfoTitle'", TextView.class);
    // The user image must be a CircularImageView in the layout; tapping it calls userClicked.
    view = Utils.findRequiredView(source, R.id.iv_userImg, "field 'iv_userImg' and method 'userClicked'");
    target.iv_userImg = Utils.castView(view, R.id.iv_userImg, "field 'iv_userImg'", CircularImageView.class);
    ivUserImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClicked();
      }
    });
    target.tv_tilldate = Utils.findRequiredViewAsType(source, R.id.tv_tilldate, "field 'tv_tilldate'", TextView.class);
    target.ll_currentRevenue = Utils.findRequiredViewAsType(source, R.id.ll_currentRevenue, "field 'll_currentRevenue'", LinearLayout.class);
    // Charts and their enclosing cards are bound in pairs, for revenues, expenses and profit, with
    // profit as a bar chart and the other two as pie charts.
    target.chart_revenues = Utils.findRequiredViewAsType(source, R.id.chart_revenues, "field 'chart_revenues'", PieChart.class);
    target.cv_revenues = Utils.findRequiredViewAsType(source, R.id.cv_revenues, "field 'cv_revenues'", CardView.class);
    target.chart_expenses = Utils.findRequiredViewAsType(source, R.id.chart_expenses, "field 'chart_expenses'", PieChart.class);
    target.cv_expenses = Utils.findRequiredViewAsType(source, R.id.cv_expenses, "field 'cv_expenses'", CardView.class);
    target.chart_profit = Utils.findRequiredViewAsType(source, R.id.chart_profit, "field 'chart_profit'", BarChart.class);
    target.cv_profit = Utils.findRequiredViewAsType(source, R.id.cv_profit, "field 'cv_profit'", CardView.class);
    // et_against is typed as TextView, so the layout may hold any TextView subclass, such as an
    // EditText, under that id.
    target.et_against = Utils.findRequiredViewAsType(source, R.id.et_against, "field 'et_against'", TextView.class);
    target.tv_partpurpose = Utils.findRequiredViewAsType(source, R.id.tv_partpurpose, "field 'tv_partpurpose'", TextView.class);
    target.tv_innovpurpose = Utils.findRequiredViewAsType(source, R.id.tv_innovpurpose, "field 'tv_innovpurpose'", TextView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.ll_verified = Utils.findRequiredViewAsType(source, R.id.ll_verified, "field 'll_verified'", LinearLayout.class);
    // From here on, four icons are looked up only for their clicks. The activity gets no field for
    // them, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'callClicked'");
    ivCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClicked();
      }
    });
    // Email icon routes to mailClicked.
    view = Utils.findRequiredView(source, R.id.iv_email, "method 'mailClicked'");
    ivEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mailClicked();
      }
    });
    // Message icon routes to smsClicked.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'smsClicked'");
    ivMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsClicked();
      }
    });
    // Chat icon routes to chatClicked; its listener is the last one installed.
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'chatClicked'");
    ivChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatClicked();
      }
    });
  }

  /**
   * May be called at most once. Any subclass override must call this version because of the
   * CallSuper annotation, or the views and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target has already been set
    // to null.
    AdDetailsActivity target = this.target;
    // A second call finds target null and fails fast instead of nulling fields that may belong to
    // a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the old hierarchy; the activity
    // must not read these fields after unbind.
    target.mMapView = null;
    target.ll_businesstype = null;
    target.ll_innovator = null;
    target.ll_innovationphase = null;
    target.tv_adTitle = null;
    target.tv_views = null;
    target.tv_userName = null;
    target.tv_adRate = null;
    target.tv_userRate = null;
    target.rb_adRate = null;
    target.rb_userRate = null;
    target.tv_currentRevenue = null;
    target.tv_assetValue = null;
    target.tv_vauationValue = null;
    target.tv_reguestValue = null;
    target.tv_lastfinancial = null;
    target.tv_currentRevenueValue = null;
    target.rv_assets = null;
    target.rv_financial = null;
    target.mViewPager = null;
    target.dotsLayout = null;
    target.tv_adDetails = null;
    target.tv_adDate = null;
    target.iv_share = null;
    target.iv_favorite = null;
    target.ll_back = null;
    target.tv_adPrice = null;
    target.tv_adType = null;
    target.tv_assetsCurrency = null;
    target.ll_financial = null;
    target.ll_assets = null;
    target.rl_rate = null;
    target.rl_user = null;
    target.ll_partdata = null;
    target.ll_innovdata = null;
    target.tv_address = null;
    target.tv_distance = null;
    target.tv_upperpricetitle = null;
    target.tv_vauationTitle = null;
    target.tv_establishDate = null;
    target.tv_businessType = null;
    target.tv_businessTypeTitle = null;
    target.tv_services = null;
    target.tv_subservices = null;
    target.tv_detailsTitle = null;
    target.tv_innvationphase = null;
    target.tv_innovator = null;
    target.tv_propertyinfoTitle = null;
    target.iv_userImg = null;
    target.tv_tilldate = null;
    target.ll_currentRevenue = null;
    target.chart_revenues = null;
    target.cv_revenues = null;
    target.chart_expenses = null;
    target.cv_expenses = null;
    target.chart_profit = null;
    target.cv_profit = null;
    target.et_against = null;
    target.tv_partpurpose = null;
    target.tv_innovpurpose = null;
    target.ll_date = null;
    target.ll_verified = null;

    // Removing each listener stops a late click from calling a method on the released activity,
    // and then the held view reference is dropped; all eight kept views are handled the same way.
    rlRateClickView.setOnClickListener(null);
    rlRateClickView = null;
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    tvDistanceClickView.setOnClickListener(null);
    tvDistanceClickView = null;
    ivUserImgClickView.setOnClickListener(null);
    ivUserImgClickView = null;
    ivCallClickView.setOnClickListener(null);
    ivCallClickView = null;
    ivEmailClickView.setOnClickListener(null);
    ivEmailClickView = null;
    ivMessageClickView.setOnClickListener(null);
    ivMessageClickView = null;
    ivChatClickView.setOnClickListener(null);
    ivChatClickView = null;
  }
}

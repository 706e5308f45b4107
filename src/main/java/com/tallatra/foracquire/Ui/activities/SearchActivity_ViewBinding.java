/*
 * Binds the search screen's views to fields on SearchActivity and wires twelve clickable views to
 * its handler methods. The constructor looks up each id under a root view, casts it to the
 * declared type, and assigns it to the activity. For clickable views it also saves the view in a
 * private field and attaches a debouncing listener that forwards the tap. unbind reverses both
 * steps, nulling the twenty-five activity fields and detaching all twelve listeners. It can
 * succeed only once.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.shishank.autocompletelocationview.LocationAutoCompleteView;

/**
 * Implements Butter Knife's Unbinder, so the activity releases all of these bindings through one
 * unbind call.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings have already been
   * released.
   */
  private SearchActivity target;

  /**
   * These twelve View fields exist only so unbind can remove their listeners; several of the same
   * views are also stored on the activity under their own field names.
   */
  private View countryClickedView;

  private View distanceClickedView;

  private View sortClickedView;

  private View dateClickedView;

  private View sellingClickedView;

  private View fundingClickedView;

  private View partnershipClickedView;

  private View innovationClickedView;

  private View businessClickedView;

  private View clearClickedView;

  /**
   * Clickable area with no matching activity field; only the listener ties it to
   * goToSearchResults.
   */
  private View bottomClickView;

  private View mapClickView;

  /**
   * Roots the search at the decor view, so setContentView must have run first or every required
   * lookup throws.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the handler, so the cast view and the listener
    // target are the same instance.
    view = Utils.findRequiredView(source, R.id.et_country, "field 'et_country' and method 'countryClicked'");
    // Cast to TextView even though the field name starts with et_; the layout must contain a
    // TextView or a subclass of it at this id.
    target.et_country = Utils.castView(view, R.id.et_country, "field 'et_country'", TextView.class);
    countryClickedView = view;
    // A debouncing listener suppresses repeated taps while a click is in progress, so
    // countryClicked runs once per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_distance, "field 'et_distance' and method 'distanceClicked'");
    target.et_distance = Utils.castView(view, R.id.et_distance, "field 'et_distance'", TextView.class);
    distanceClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.distanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sort, "field 'et_sort' and method 'sortClicked'");
    target.et_sort = Utils.castView(view, R.id.et_sort, "field 'et_sort'", TextView.class);
    sortClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortClicked();
      }
    });
    // Plain field bindings like this attach no listener and keep no private reference, so unbind
    // only nulls the activity field.
    target.tv_adsNumber = Utils.findRequiredViewAsType(source, R.id.tv_adsNumber, "field 'tv_adsNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'dateClicked'");
    target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", TextView.class);
    dateClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClicked();
      }
    });
    target.tv_assetsCurrency = Utils.findRequiredViewAsType(source, R.id.tv_assetsCurrency, "field 'tv_assetsCurrency'", TextView.class);
    // Both range inputs are bound as EditText, so a layout that uses a narrower view type must
    // still extend EditText.
    target.et_min = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'et_min'", EditText.class);
    target.et_max = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'et_max'", EditText.class);
    // The five ll_ rows below each bind a field and a click handler, with a matching iv_ image
    // bound separately afterward without a listener.
    view = Utils.findRequiredView(source, R.id.ll_selling, "field 'll_selling' and method 'sellingClicked'");
    target.ll_selling = Utils.castView(view, R.id.ll_selling, "field 'll_selling'", LinearLayout.class);
    sellingClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_funding, "field 'll_funding' and method 'fundingClicked'");
    target.ll_funding = Utils.castView(view, R.id.ll_funding, "field 'll_funding'", LinearLayout.class);
    fundingClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fundingClicked();
      }
    });
    // The handler name here is partnerClicked, not a name derived from the view's id.
    view = Utils.findRequiredView(source, R.id.ll_partnership, "field 'll_partnership' and method 'partnerClicked'");
    target.ll_partnership = Utils.castView(view, R.id.ll_partnership, "field 'll_partnership'", LinearLayout.class);
    partnershipClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partnerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_innovation, "field 'll_innovation' and method 'innovationClicked'");
    target.ll_innovation = Utils.castView(view, R.id.ll_innovation, "field 'll_innovation'", LinearLayout.class);
    innovationClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.innovationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business, "field 'll_business' and method 'businessClicked'");
    target.ll_business = Utils.castView(view, R.id.ll_business, "field 'll_business'", LinearLayout.class);
    businessClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessClicked();
      }
    });
    // These icons accompany the clickable rows above but get no listeners, so unbind handles them
    // only by nulling the fields.
    target.iv_selling = Utils.findRequiredViewAsType(source, R.id.iv_selling, "field 'iv_selling'", ImageView.class);
    target.iv_funding = Utils.findRequiredViewAsType(source, R.id.iv_funding, "field 'iv_funding'", ImageView.class);
    target.iv_partnership = Utils.findRequiredViewAsType(source, R.id.iv_partnership, "field 'iv_partnership'", ImageView.class);
    target.iv_innovation = Utils.findRequiredViewAsType(source, R.id.iv_innovation, "field 'iv_innovation'", ImageView.class);
    target.iv_business = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'iv_business'", ImageView.class);
    // The only image view that is also clickable; it forwards to clearClicked.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clearClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clearClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked();
      }
    });
    // Resource id et_search is stored in a field with a different name, autoCompleteTextView, so
    // renaming either side breaks this lookup or assignment.
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'autoCompleteTextView'", LocationAutoCompleteView.class);
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    // Two separate lists are bound by distinct ids; both must be RecyclerViewEmptySupport
    // instances.
    target.rv_recycle2 = Utils.findRequiredViewAsType(source, R.id.rv_recycle2, "field 'rv_recycle2'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.ll_advanced = Utils.findRequiredViewAsType(source, R.id.ll_advanced, "field 'll_advanced'", LinearLayout.class);
    target.sc_adtype = Utils.findRequiredViewAsType(source, R.id.sc_adtype, "field 'sc_adtype'", SegmentedButtonGroup.class);
    // Bound for the click alone; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'goToSearchResults'");
    bottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearchResults();
      }
    });
    // Bound for the click alone, as with the bottom area above.
    view = Utils.findRequiredView(source, R.id.ll_map, "method 'mapClicked'");
    mapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable so the instance field can be cleared before the activity's fields
    // are reset.
    SearchActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view hierarchy be collected even if the activity
    // object outlives it.
    target.et_country = null;
    target.et_distance = null;
    target.et_sort = null;
    target.tv_adsNumber = null;
    target.et_date = null;
    target.tv_assetsCurrency = null;
    target.et_min = null;
    target.et_max = null;
    target.ll_selling = null;
    target.ll_funding = null;
    target.ll_partnership = null;
    target.ll_innovation = null;
    target.ll_business = null;
    target.iv_selling = null;
    target.iv_funding = null;
    target.iv_partnership = null;
    target.iv_innovation = null;
    target.iv_business = null;
    target.iv_clear = null;
    target.autoCompleteTextView = null;
    target.rv_recycle = null;
    target.rv_recycle2 = null;
    target.empty_layout = null;
    target.ll_advanced = null;
    target.sc_adtype = null;

    // Each saved view drops its listener first, because the anonymous listener holds target and
    // would keep the activity reachable.
    countryClickedView.setOnClickListener(null);
    countryClickedView = null;
    distanceClickedView.setOnClickListener(null);
    distanceClickedView = null;
    sortClickedView.setOnClickListener(null);
    sortClickedView = null;
    dateClickedView.setOnClickListener(null);
    dateClickedView = null;
    sellingClickedView.setOnClickListener(null);
    sellingClickedView = null;
    fundingClickedView.setOnClickListener(null);
    fundingClickedView = null;
    partnershipClickedView.setOnClickListener(null);
    partnershipClickedView = null;
    innovationClickedView.setOnClickListener(null);
    innovationClickedView = null;
    businessClickedView.setOnClickListener(null);
    businessClickedView = null;
    clearClickedView.setOnClickListener(null);
    clearClickedView = null;
    bottomClickView.setOnClickListener(null);
    bottomClickView = null;
    // The final step; after it, this binding holds no references to views or to the activity.
    mapClickView.setOnClickListener(null);
    mapClickView = null;
  }
}

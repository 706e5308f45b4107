/*
 * Connects AdDetailsFragment to its inflated layout through ButterKnife. The constructor finds
 * each required view in the source hierarchy and stores it in a package-visible field of the
 * fragment. For clickable views it also installs a debounced click listener that forwards to a
 * handler method on the fragment. Sixteen views get listeners, and the binding keeps its own
 * reference to each one, including views the fragment has no field for, so unbind can detach them
 * later. Construction must happen on the UI thread after inflation. unbind works at most once; it
 * clears the fragment's view fields and the listener references.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;

public class AdDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set by the constructor and nulled by unbind, which uses that
   * null to detect a repeated unbind call.
   */
  private AdDetailsFragment target;

  /**
   * Views that received a click listener, kept only so unbind can remove those listeners. Each is
   * non-null from construction until unbind.
   */
  private View businessTypeClick;
  private View servicesClick;
  private View dateClick;
  private View innovationAgainstClick;
  private View subServicesClick;
  private View innovationPhaseClick;
  private View innovationSaleClick;
  private View innovatorClick;
  private View companyClick;
  private View repClick;
  private View sellingClick;
  private View partnershipClick;
  private View innovationClick;
  private View businessClick;
  private View partSaleClick;
  private View partRaisingClick;

  /**
   * Binds views in the order they are listed. A missing id or a wrong view type makes a
   * ButterKnife lookup throw IllegalStateException, quoting the description string that names the
   * field or handler method. A layout change that drops or retypes one of these ids therefore
   * fails here at bind time, not later with a null field in the fragment.
   */
  @UiThread
  public AdDetailsFragment_ViewBinding(final AdDetailsFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that is both stored in a field and given a listener.
    View view;
    // findRequiredViewAsType looks up the view by id and checks its class in one step. It is used
    // for views the fragment only reads or updates, with no click handling.
    target.rv_recycle = Utils.findRequiredViewAsType(source, R.id.rv_recycle, "field 'rv_recycle'", RecyclerViewEmptySupport.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.rv_recycle2 = Utils.findRequiredViewAsType(source, R.id.rv_recycle2, "field 'rv_recycle2'", RecyclerViewEmptySupport.class);
    target.empty_layout2 = Utils.findRequiredViewAsType(source, R.id.empty_layout2, "field 'empty_layout2'", LinearLayout.class);
    target.iv_rep = Utils.findRequiredViewAsType(source, R.id.iv_rep, "field 'iv_rep'", ImageView.class);
    target.ll_rep_data = Utils.findRequiredViewAsType(source, R.id.ll_rep_data, "field 'll_rep_data'", LinearLayout.class);
    target.et_repname = Utils.findRequiredViewAsType(source, R.id.et_repname, "field 'et_repname'", EditText.class);
    target.et_repmobile = Utils.findRequiredViewAsType(source, R.id.et_repmobile, "field 'et_repmobile'", EditText.class);
    target.cp_picker = Utils.findRequiredViewAsType(source, R.id.cp_picker, "field 'cp_picker'", CountryCodePicker.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_price2 = Utils.findRequiredViewAsType(source, R.id.et_price2, "field 'et_price2'", EditText.class);
    target.et_publishprice = Utils.findRequiredViewAsType(source, R.id.et_publishprice, "field 'et_publishprice'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_details = Utils.findRequiredViewAsType(source, R.id.et_details, "field 'et_details'", EditText.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.et_valueassets = Utils.findRequiredViewAsType(source, R.id.et_valueassets, "field 'et_valueassets'", EditText.class);
    // Views that have a handler are first found as plain View and then cast separately. That way
    // the same instance can fill the fragment field and also take the listener, and a failed
    // lookup message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.et_businesstype, "field 'et_businesstype' and method 'bussinessTypeClicked'");
    target.et_businesstype = Utils.castView(view, R.id.et_businesstype, "field 'et_businesstype'", TextView.class);
    // Copied into a binding field because unbind needs it, while the local variable is reused for
    // the next view.
    businessTypeClick = view;
    // DebouncingOnClickListener ignores a click that arrives immediately after a previous one, so
    // a quick double tap runs the fragment handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter. Until unbind clears the
        // listener, the view keeps the fragment reachable through it.
        target.bussinessTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_services, "field 'et_services' and method 'servicesClicked'");
    target.et_services = Utils.castView(view, R.id.et_services, "field 'et_services'", TextView.class);
    servicesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.servicesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'dateClicked'");
    target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", TextView.class);
    dateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClicked();
      }
    });
    // The currency labels and choice icons below are display-only. Taps for the selling,
    // partnership, part-sale and part-raising choices are handled by the enclosing ll_ rows bound
    // at the end, not by these ImageViews.
    target.tv_valueCurrency = Utils.findRequiredViewAsType(source, R.id.tv_valueCurrency, "field 'tv_valueCurrency'", TextView.class);
    target.tv_publishCurrency = Utils.findRequiredViewAsType(source, R.id.tv_publishCurrency, "field 'tv_publishCurrency'", TextView.class);
    target.tv_assetsCurrency = Utils.findRequiredViewAsType(source, R.id.tv_assetsCurrency, "field 'tv_assetsCurrency'", TextView.class);
    target.tv_assetsCurrency2 = Utils.findRequiredViewAsType(source, R.id.tv_assetsCurrency2, "field 'tv_assetsCurrency2'", TextView.class);
    target.iv_selling = Utils.findRequiredViewAsType(source, R.id.iv_selling, "field 'iv_selling'", ImageView.class);
    target.iv_partnership = Utils.findRequiredViewAsType(source, R.id.iv_partnership, "field 'iv_partnership'", ImageView.class);
    target.iv_partsale = Utils.findRequiredViewAsType(source, R.id.iv_partsale, "field 'iv_partsale'", ImageView.class);
    target.iv_partraising = Utils.findRequiredViewAsType(source, R.id.iv_partraising, "field 'iv_partraising'", ImageView.class);
    target.et_against = Utils.findRequiredViewAsType(source, R.id.et_against, "field 'et_against'", EditText.class);
    target.et_innovagainst = Utils.findRequiredViewAsType(source, R.id.et_innovagainst, "field 'et_innovagainst'", EditText.class);
    // Bound as CardView despite the ll_ prefix. The element with this id in the layout must be a
    // CardView or a subclass, or the type check throws.
    target.ll_partdata = Utils.findRequiredViewAsType(source, R.id.ll_partdata, "field 'll_partdata'", CardView.class);
    target.ll_pricesale = Utils.findRequiredViewAsType(source, R.id.ll_pricesale, "field 'll_pricesale'", LinearLayout.class);
    target.tv_bottompricetitle = Utils.findRequiredViewAsType(source, R.id.tv_bottompricetitle, "field 'tv_bottompricetitle'", TextView.class);
    target.tv_upperpricetitle = Utils.findRequiredViewAsType(source, R.id.tv_upperpricetitle, "field 'tv_upperpricetitle'", TextView.class);
    // ll_against is both a fragment field and a click source, so it follows the find, cast, store
    // and listen sequence used for the text fields above.
    view = Utils.findRequiredView(source, R.id.ll_against, "field 'll_against' and method 'innovationAgainstClicked'");
    target.ll_against = Utils.castView(view, R.id.ll_against, "field 'll_against'", LinearLayout.class);
    innovationAgainstClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.innovationAgainstClicked();
      }
    });
    // These rows and icons are only stored for the fragment to show, hide or update. The binding
    // attaches nothing to them.
    target.ll_partneragainst = Utils.findRequiredViewAsType(source, R.id.ll_partneragainst, "field 'll_partneragainst'", LinearLayout.class);
    target.ll_businesstype = Utils.findRequiredViewAsType(source, R.id.ll_businesstype, "field 'll_businesstype'", LinearLayout.class);
    target.ll_mainInnoovator = Utils.findRequiredViewAsType(source, R.id.ll_mainInnoovator, "field 'll_mainInnoovator'", LinearLayout.class);
    target.tv_businessType = Utils.findRequiredViewAsType(source, R.id.tv_businessType, "field 'tv_businessType'", TextView.class);
    target.iv_innovationagainst = Utils.findRequiredViewAsType(source, R.id.iv_innovationagainst, "field 'iv_innovationagainst'", ImageView.class);
    target.iv_innovationsale = Utils.findRequiredViewAsType(source, R.id.iv_innovationsale, "field 'iv_innovationsale'", ImageView.class);
    target.iv_innovator = Utils.findRequiredViewAsType(source, R.id.iv_innovator, "field 'iv_innovator'", ImageView.class);
    target.iv_innovation = Utils.findRequiredViewAsType(source, R.id.iv_innovation, "field 'iv_innovation'", ImageView.class);
    target.iv_business = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'iv_business'", ImageView.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_subservices, "field 'et_subservices' and method 'subServicesClicked'");
    target.et_subservices = Utils.castView(view, R.id.et_subservices, "field 'et_subservices'", TextView.class);
    subServicesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subServicesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_innovationphase, "field 'et_innovationphase' and method 'innovationPhaseClicked'");
    target.et_innovationphase = Utils.castView(view, R.id.et_innovationphase, "field 'et_innovationphase'", TextView.class);
    innovationPhaseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.innovationPhaseClicked();
      }
    });
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.ll_evaluationsale = Utils.findRequiredViewAsType(source, R.id.ll_evaluationsale, "field 'll_evaluationsale'", LinearLayout.class);
    target.ll_innovationphase = Utils.findRequiredViewAsType(source, R.id.ll_innovationphase, "field 'll_innovationphase'", LinearLayout.class);
    target.tv_addetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_addetailsTitle, "field 'tv_addetailsTitle'", TextView.class);
    target.tv_priceTitle = Utils.findRequiredViewAsType(source, R.id.tv_priceTitle, "field 'tv_priceTitle'", TextView.class);
    target.tv_innovatorTitle = Utils.findRequiredViewAsType(source, R.id.tv_innovatorTitle, "field 'tv_innovatorTitle'", TextView.class);
    target.tv_propertyinfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_propertyinfoTitle, "field 'tv_propertyinfoTitle'", TextView.class);
    target.tv_innovationsale = Utils.findRequiredViewAsType(source, R.id.tv_innovationsale, "field 'tv_innovationsale'", TextView.class);
    target.cv_reasons = Utils.findRequiredViewAsType(source, R.id.cv_reasons, "field 'cv_reasons'", CardView.class);
    target.cv_assets = Utils.findRequiredViewAsType(source, R.id.cv_assets, "field 'cv_assets'", CardView.class);
    // From here on the views have a handler but no fragment field. The binding field is the only
    // reference kept to them, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_innovationsale, "method 'innovationSaleClicked'");
    innovationSaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.innovationSaleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_innovator, "method 'innovatorClicked'");
    innovatorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.innovatorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'companyClicked'");
    companyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyClicked();
      }
    });
    // The ll_rep row calls sameRepClicked and is stored as repClick. The id, handler and field
    // names do not match one another, so pair them by this line rather than by name.
    view = Utils.findRequiredView(source, R.id.ll_rep, "method 'sameRepClicked'");
    repClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sameRepClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selling, "method 'sellingClicked'");
    sellingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_partnership, "method 'partnerClicked'");
    partnershipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partnerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_innovation, "method 'innovationClicked'");
    innovationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.innovationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business, "method 'bussinessClicked'");
    businessClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bussinessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_partsale, "method 'partSaleClicked'");
    partSaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partSaleClicked();
      }
    });
    // Last listener set up. unbind clears all sixteen stored listener views in its second block.
    view = Utils.findRequiredView(source, R.id.ll_partraising, "method 'partRaisingClicked'");
    partRaisingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partRaisingClicked();
      }
    });
  }

  /**
   * Undoes everything the constructor set up: the fragment loses its view references and every
   * stored view loses its listener. Subclasses that override it must call this implementation, as
   * the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdDetailsFragment target = this.target;
    // A second call finds the field already null and throws, so each binding can be released only
    // once. The field is cleared right after this check for that reason.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor assigned, including those that also got
    // listeners, so the fragment stops referencing the old view tree. Reading these fields after
    // this point gives null until a new binding is made.
    target.rv_recycle = null;
    target.empty_layout = null;
    target.rv_recycle2 = null;
    target.empty_layout2 = null;
    target.iv_rep = null;
    target.ll_rep_data = null;
    target.et_repname = null;
    target.et_repmobile = null;
    target.cp_picker = null;
    target.et_price = null;
    target.et_price2 = null;
    target.et_publishprice = null;
    target.et_title = null;
    target.et_details = null;
    target.et_keyword = null;
    target.et_valueassets = null;
    target.et_businesstype = null;
    target.et_services = null;
    target.et_date = null;
    target.tv_valueCurrency = null;
    target.tv_publishCurrency = null;
    target.tv_assetsCurrency = null;
    target.tv_assetsCurrency2 = null;
    target.iv_selling = null;
    target.iv_partnership = null;
    target.iv_partsale = null;
    target.iv_partraising = null;
    target.et_against = null;
    target.et_innovagainst = null;
    target.ll_partdata = null;
    target.ll_pricesale = null;
    target.tv_bottompricetitle = null;
    target.tv_upperpricetitle = null;
    target.ll_against = null;
    target.ll_partneragainst = null;
    target.ll_businesstype = null;
    target.ll_mainInnoovator = null;
    target.tv_businessType = null;
    target.iv_innovationagainst = null;
    target.iv_innovationsale = null;
    target.iv_innovator = null;
    target.iv_innovation = null;
    target.iv_business = null;
    target.iv_company = null;
    target.et_subservices = null;
    target.et_innovationphase = null;
    target.ll_date = null;
    target.ll_evaluationsale = null;
    target.ll_innovationphase = null;
    target.tv_addetailsTitle = null;
    target.tv_priceTitle = null;
    target.tv_innovatorTitle = null;
    target.tv_propertyinfoTitle = null;
    target.tv_innovationsale = null;
    target.cv_reasons = null;
    target.cv_assets = null;

    // Each listener is removed before its reference is dropped. All sixteen references are
    // non-null here, because the constructor assigned every one and the check above confirms the
    // constructor's binding has not been released already.
    businessTypeClick.setOnClickListener(null);
    businessTypeClick = null;
    servicesClick.setOnClickListener(null);
    servicesClick = null;
    dateClick.setOnClickListener(null);
    dateClick = null;
    innovationAgainstClick.setOnClickListener(null);
    innovationAgainstClick = null;
    subServicesClick.setOnClickListener(null);
    subServicesClick = null;
    innovationPhaseClick.setOnClickListener(null);
    innovationPhaseClick = null;
    innovationSaleClick.setOnClickListener(null);
    innovationSaleClick = null;
    innovatorClick.setOnClickListener(null);
    innovatorClick = null;
    companyClick.setOnClickListener(null);
    companyClick = null;
    repClick.setOnClickListener(null);
    repClick = null;
    sellingClick.setOnClickListener(null);
    sellingClick = null;
    partnershipClick.setOnClickListener(null);
    partnershipClick = null;
    innovationClick.setOnClickListener(null);
    innovationClick = null;
    businessClick.setOnClickListener(null);
    businessClick = null;
    partSaleClick.setOnClickListener(null);
    partSaleClick = null;
    partRaisingClick.setOnClickListener(null);
    partRaisingClick = null;
  }
}

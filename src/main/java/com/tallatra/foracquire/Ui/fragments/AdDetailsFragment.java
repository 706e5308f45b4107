/*
 * Fragment for the ad-details step of ad creation and editing. It loads five lookup lists from the
 * server, binds the form views, and copies each edit straight into the static
 * AddNewAdActivity.newAdParameters, which is the only place the entered data is kept. The selected
 * objective type in selectedTypes, together with the is_buy, is_innovator, is_for_sale and
 * is_for_raising flags on newAdParameters, is read by handleSelectedTypes, which sets radio icons,
 * section visibility and titles. Every click handler that changes one of those inputs calls
 * handleSelectedTypes afterwards. In edit mode (AddNewAdActivity.isEdit) initializeComponents
 * first fills the fields from newAdParameters and then applies the layout once.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;
import com.tallatra.foracquire.App.Constant;
import com.tallatra.foracquire.Model.Asset;
import com.tallatra.foracquire.Model.FinancialResult;
import com.tallatra.foracquire.Model.PropertyActivityModel;
import com.tallatra.foracquire.Model.PropertyType;
import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.adapters.ShowAssetsAdapter;
import com.tallatra.foracquire.Ui.adapters.ShowReasonsAdapter;
import com.tallatra.foracquire.Ui.dialogs.ChooseBasicDataDialog;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.CustomTextWatcher;
import com.tallatra.foracquire.utils.DateUtils;
import com.tallatra.foracquire.utils.InputFilterMinMax;
import com.tallatra.foracquire.utils.MoneyTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and list selection is written into AddNewAdActivity.newAdParameters as soon as it
 * changes, so that shared object must exist before this fragment is initialized.
 */
public class AdDetailsFragment extends BaseFragment {

    @BindView(R.id.et_title)
    EditText et_title;

    /**
     * et_price and et_price2 both write to the same objective price, so whichever field was edited
     * last wins.
     */
    @BindView(R.id.et_price)
    EditText et_price;

    @BindView(R.id.et_price2)
    EditText et_price2;

    @BindView(R.id.tv_assetsCurrency)
    TextView tv_assetsCurrency;

    @BindView(R.id.tv_assetsCurrency2)
    TextView tv_assetsCurrency2;

    @BindView(R.id.tv_publishCurrency)
    TextView tv_publishCurrency;

    @BindView(R.id.tv_valueCurrency)
    TextView tv_valueCurrency;

    @BindView(R.id.tv_businessType)
    TextView tv_businessType;

    /**
     * et_against and et_innovagainst both write to the same against value. handleSelectedTypes
     * controls which of them is enabled or shown.
     */
    @BindView(R.id.et_against)
    EditText et_against;

    @BindView(R.id.tv_propertyinfoTitle)
    TextView tv_propertyinfoTitle;

    @BindView(R.id.tv_upperpricetitle)
    TextView tv_upperpricetitle;

    @BindView(R.id.tv_bottompricetitle)
    TextView tv_bottompricetitle;

    @BindView(R.id.ll_against)
    LinearLayout ll_against;

    @BindView(R.id.tv_priceTitle)
    TextView tv_priceTitle;

    @BindView(R.id.et_businesstype)
    TextView et_businesstype;

    @BindView(R.id.et_details)
    EditText et_details;

    @BindView(R.id.et_keyword)
    EditText et_keyword;

    @BindView(R.id.et_publishprice)
    EditText et_publishprice;

    @BindView(R.id.et_date)
    TextView et_date;

    @BindView(R.id.et_valueassets)
    EditText et_valueassets;

    @BindView(R.id.tv_addetailsTitle)
    TextView tv_addetailsTitle;

    @BindView(R.id.ll_rep_data)
    LinearLayout ll_rep_data;

    @BindView(R.id.ll_pricesale)
    LinearLayout ll_pricesale;

    @BindView(R.id.ll_partneragainst)
    LinearLayout ll_partneragainst;

    @BindView(R.id.cv_assets)
    CardView cv_assets;

    @BindView(R.id.cv_reasons)
    CardView cv_reasons;

    @BindView(R.id.ll_partdata)
    CardView ll_partdata;

    @BindView(R.id.ll_businesstype)
    LinearLayout ll_businesstype;

    @BindView(R.id.ll_date)
    LinearLayout ll_date;

    @BindView(R.id.ll_evaluationsale)
    LinearLayout ll_evaluationsale;

    @BindView(R.id.ll_mainInnoovator)
    LinearLayout ll_mainInnoovator;

    @BindView(R.id.tv_innovatorTitle)
    TextView tv_innovatorTitle;

    @BindView(R.id.ll_innovationphase)
    LinearLayout ll_innovationphase;

    @BindView(R.id.et_innovationphase)
    TextView et_innovationphase;

    /**
     * Supplies the country-code prefix that is joined to et_repmobile to build the representative
     * phone number.
     */
    @BindView(R.id.cp_picker)
    CountryCodePicker cp_picker;

    @BindView(R.id.iv_selling)
    ImageView iv_selling;

    @BindView(R.id.iv_innovation)
    ImageView iv_innovation;

    @BindView(R.id.iv_business)
    ImageView iv_business;

    @BindView(R.id.iv_partnership)
    ImageView iv_partnership;

    @BindView(R.id.iv_partsale)
    ImageView iv_partsale;

    @BindView(R.id.iv_partraising)
    ImageView iv_partraising;

    @BindView(R.id.iv_company)
    ImageView iv_company;

    @BindView(R.id.iv_innovator)
    ImageView iv_innovator;

    @BindView(R.id.iv_rep)
    ImageView iv_rep;

    @BindView(R.id.et_services)
    TextView et_services;

    @BindView(R.id.et_repname)
    EditText et_repname;

    @BindView(R.id.et_repmobile)
    EditText et_repmobile;

    @BindView(R.id.et_innovagainst)
    EditText et_innovagainst;

    @BindView(R.id.iv_innovationsale)
    ImageView iv_innovationsale;

    @BindView(R.id.iv_innovationagainst)
    ImageView iv_innovationagainst;

    @BindView(R.id.tv_innovationsale)
    TextView tv_innovationsale;

    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;

    @BindView(R.id.et_subservices)
    TextView et_subservices;

    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    @BindView(R.id.rv_recycle2)
    RecyclerViewEmptySupport rv_recycle2;

    @BindView(R.id.empty_layout2)
    LinearLayout empty_layout2;

    /**
     * Objective types for the ad. Each type click clears the list and adds one constant. In edit
     * mode it may hold several values split from a comma-separated string.
     */
    ArrayList<String> selectedTypes = new ArrayList<>();
    ArrayList<PropertyActivityModel> servicesTypes = new ArrayList<>();
    ArrayList<PropertyType> businessTypes = new ArrayList<>();
    ArrayList<Asset> assetsList = new ArrayList<>();
    ArrayList<TermModel> reasons = new ArrayList<>();
    ArrayList<TermModel> subBusinessList = new ArrayList<>();
    ArrayList<TermModel> innovationPhasesList = new ArrayList<>();


    /**
     * True means the contact representative is the same person, so the separate name and phone
     * section is hidden. sameRepClicked flips this value.
     */
    Boolean isSameRep = true;
    /**
     * Ids of the selected assets and reasons. setAssets and setReasons rebuild these lists from
     * the item selected flags.
     */
    ArrayList<Integer> selectedAssets = new ArrayList<>();
    ArrayList<Integer> selectedReasons = new ArrayList<>();
    ShowAssetsAdapter adapter;
    ShowReasonsAdapter reasonsadapter;


    /**
     * Current picks from the choose dialogs. selectedService must be set before the sub-service
     * dialog will open.
     */
    PropertyActivityModel selectedService;
    PropertyType selectedBusiness;
    TermModel selectedSubService;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    @SuppressLint("ValidFragment")
    public AdDetailsFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_ad_details;
    }

    @Override
    protected String SetTitle() {
        return null;
    }

    @Override
    protected void initializeComponents(View view) {
        // Five independent GET requests. Each callback parses the response's "results" array with
        // Gson into its list field. The fields start as empty lists, so a dialog opened before its
        // response arrives shows no items.
        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getPropertyActivities, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String from) {
                // Reset first so that a JSONException leaves an empty list rather than stale data.
                servicesTypes = new ArrayList<>();
                try {
                    servicesTypes = new Gson().fromJson(object.getJSONArray("results").toString(),
                            new TypeToken<List<PropertyActivityModel>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getInnovationPhases, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String from) {
                innovationPhasesList = new ArrayList<>();
                try {
                    innovationPhasesList = new Gson().fromJson(object.getJSONArray("results").toString(),
                            new TypeToken<List<TermModel>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getHomeProperties + "property-types/", Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String from) {
                businessTypes = new ArrayList<>();
                try {
                    businessTypes = new Gson().fromJson(object.getJSONArray("results").toString(),
                            new TypeToken<List<PropertyType>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getHomeProperties + "assets/", Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String from) {
                assetsList = new ArrayList<>();
                try {
                    assetsList = new Gson().fromJson(object.getJSONArray("results").toString(),
                            new TypeToken<List<Asset>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // In edit mode the ad's saved asset ids are written back to the property, then
                // each loaded asset whose id is in that list is marked selected. This lets the
                // grid show the saved choices.
                if (AddNewAdActivity.isEdit) {
                    selectedAssets = AddNewAdActivity.newAdParameters.getProperty().getSelectedAssetsFromAd();
                    AddNewAdActivity.newAdParameters.getProperty().setSelectedAssets(selectedAssets);

                    for (int i = 0; i < assetsList.size(); i++) {
                        if (selectedAssets.contains(assetsList.get(i).getId())) {
                            assetsList.get(i).setSelected(true);
                        }
                    }
                }
                // The adapter is built only here, after the list is filled, so the grid stays
                // unset until the response arrives.
                handleAssetsAdapter();

            }
        });

        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getHomeProperties + "req-reasons/", Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String from) {
                reasons = new ArrayList<>();
                try {
                    reasons = new Gson().fromJson(object.getJSONArray("results").toString(),
                            new TypeToken<List<TermModel>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same edit-mode pre-selection as for assets, but matching against the ad's saved
                // reason ids.
                if (AddNewAdActivity.isEdit) {
                    selectedReasons = AddNewAdActivity.newAdParameters.getSelectedReasonsFromAd();
                    AddNewAdActivity.newAdParameters.setSelectedAReasons(selectedReasons);

                    for (int i = 0; i < reasons.size(); i++) {
                        if (selectedReasons.contains(reasons.get(i).getId())) {
                            reasons.get(i).setSelected(true);
                        }
                    }
                }
                handleReasonssAdapter();
            }
        });

        // The callback passed to MoneyTextWatcher converts the displayed text with
        // formatCurrencyToNumber before storing it as the objective price.
        et_price.addTextChangedListener(new MoneyTextWatcher(et_price, new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.setObjectivePrice(CommonUtil.formatCurrencyToNumber(et_price.getText().toString()));

            }
        }));

        et_price2.addTextChangedListener(new MoneyTextWatcher(et_price2, new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.setObjectivePrice(CommonUtil.formatCurrencyToNumber(et_price2.getText().toString()));
            }
        }));

        // The publish price feeds the property's evaluation value, while the assets-value field
        // feeds its total estimated assets value.
        et_publishprice.addTextChangedListener(new MoneyTextWatcher(et_publishprice, new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.getProperty().setEvaluation_val(CommonUtil.formatCurrencyToNumber(et_publishprice.getText().toString()));
            }
        }));


        et_valueassets.addTextChangedListener(new MoneyTextWatcher(et_valueassets, new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.getProperty().setTotalAssetsEstimatedValue(CommonUtil.formatCurrencyToNumber(et_valueassets.getText().toString()));
            }
        }));

        // The plain text fields store their raw text into the property through CustomTextWatcher
        // callbacks.
        CustomTextWatcher detailsTextWatcher = new CustomTextWatcher(new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.getProperty().setDescription(et_details.getText().toString());
            }
        });
        et_details.addTextChangedListener(detailsTextWatcher);
        CustomTextWatcher keywordTextWatcher = new CustomTextWatcher(new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.getProperty().setKeywordsArray(et_keyword.getText().toString());
            }
        });
        et_keyword.addTextChangedListener(keywordTextWatcher);
        CustomTextWatcher titleTextWatcher = new CustomTextWatcher(new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.getProperty().setTitle(et_title.getText().toString());
            }
        });
        et_title.addTextChangedListener(titleTextWatcher);

        // Restricts the against-percentage input with InputFilterMinMax bounds "0" and "100". The
        // callback then parses the unformatted text as an int.
        et_against.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        et_against.addTextChangedListener(new MoneyTextWatcher(et_against, new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.setAgainst_value(Integer.parseInt(CommonUtil.formatCurrencyToNumber(et_against.getText().toString())));
            }
        }));

        // Same bounds as et_against. Both fields set the same against value, so the most recent
        // edit is what is kept.
        et_innovagainst.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});

        et_innovagainst.addTextChangedListener(new MoneyTextWatcher(et_innovagainst, new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.setAgainst_value(Integer.parseInt(CommonUtil.formatCurrencyToNumber(et_innovagainst.getText().toString())));
            }
        }));
        CustomTextWatcher repNameTextWatcher = new CustomTextWatcher(new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.setRepName(et_repname.getText().toString());
            }
        });
        et_repname.addTextChangedListener(repNameTextWatcher);
        // The phone number is rebuilt from the picker's "+code" and the typed digits. Only
        // et_repmobile has this listener, so changing just the country code does not rewrite the
        // phone until the digits change or the rep toggle is clicked.
        CustomTextWatcher repPhoneTextWatcher = new CustomTextWatcher(new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.setRepPhone(cp_picker.getSelectedCountryCodeWithPlus() + et_repmobile.getText().toString());
            }
        });
        et_repmobile.addTextChangedListener(repPhoneTextWatcher);

        selectedTypes = new ArrayList<>();

        if (AddNewAdActivity.isEdit) {
            // The stored objective type is comma-separated. For example "a,b" becomes the list
            // ["a", "b"], which is a mutable copy so later clear and add calls work.
            selectedTypes = new ArrayList<>(Arrays.asList(AddNewAdActivity.newAdParameters.getObjectiveType().split(",")));
            et_publishprice.setText(CommonUtil.formatNumberToCurrency(AddNewAdActivity.newAdParameters.getProperty().getEvaluation_val()));
            // Both price fields are filled with the same original price, matching the way both
            // write one objective price.
            et_price.setText(AddNewAdActivity.newAdParameters.getObjectiveOriginalPrice(getActivity()));
            et_price2.setText(AddNewAdActivity.newAdParameters.getObjectiveOriginalPrice(getActivity()));
            et_title.setText(AddNewAdActivity.newAdParameters.getProperty().getTitle());
            et_date.setText(AddNewAdActivity.newAdParameters.getProperty().getEstablishDate());
            et_keyword.setText(AddNewAdActivity.newAdParameters.getProperty().getKeywordsString());
            et_valueassets.setText(AddNewAdActivity.newAdParameters.getProperty().getTotalAssetsEstimatedValue());
            et_details.setText(AddNewAdActivity.newAdParameters.getProperty().getDescription());
            // Business type and sub-business are shown only when present. The label language
            // follows the Arabic preference.
            if (AddNewAdActivity.newAdParameters.getProperty().getPropertyType() != null) {
                selectedBusiness = AddNewAdActivity.newAdParameters.getProperty().getPropertyType();
                et_businesstype.setText(mSharedPrefManager.getIsArabic() ? selectedBusiness.getArabicTitle() : selectedBusiness.getEnglishTitle());
            }
            selectedService = AddNewAdActivity.newAdParameters.getProperty().getPropertyActivityModel();
            if (AddNewAdActivity.newAdParameters.getSub_business() != null) {
                selectedSubService = AddNewAdActivity.newAdParameters.getSub_business();
                et_subservices.setText(mSharedPrefManager.getIsArabic() ? selectedSubService.getArabic() : selectedSubService.getEnglish());
            }
            if (AddNewAdActivity.newAdParameters.getInnovation_phase() != null)
                et_innovationphase.setText(mSharedPrefManager.getIsArabic() ? AddNewAdActivity.newAdParameters.getInnovation_phase().getArabic() : AddNewAdActivity.newAdParameters.getInnovation_phase().getEnglish());

            selectedService = AddNewAdActivity.newAdParameters.getProperty().getPropertyActivityModel();
            et_services.setText(mSharedPrefManager.getIsArabic() ? selectedService.getArabicTitle() : selectedService.getEnglishTitle());
            // A representative counts as separate only when the ad has a contact representative
            // set. Its full number goes to the picker first, so the picker's current code prefix
            // can then be removed to leave the local digits.
            isSameRep = AddNewAdActivity.newAdParameters.getContactrepresentativeSet() == null ? false : true;
            if (isSameRep) {
                cp_picker.setFullNumber(AddNewAdActivity.newAdParameters.getContactrepresentativeSet().getPhoneNumber());
                et_repname.setText(AddNewAdActivity.newAdParameters.getContactrepresentativeSet().getUsername());
                et_repmobile.setText(AddNewAdActivity.newAdParameters.getContactrepresentativeSet().getPhoneNumber().replace(cp_picker.getSelectedCountryCodeWithPlus(), ""));
            }
            et_against.setText(AddNewAdActivity.newAdParameters.getAgainst_value() + "");
            et_innovagainst.setText(AddNewAdActivity.newAdParameters.getAgainst_value() + "");
            // Toggling flips isSameRep back to the loaded state and applies it to the views
            sameRepClicked();
        } else {
            // A new ad starts with SALE as its only type. The following check then sees neither
            // INNOVATIONS nor BUSINESS_CHALLENGES, so is_innovator is stored as false.
            selectedTypes.add(Constant.SALE);
            if (selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES))
                AddNewAdActivity.newAdParameters.setIs_innovator(true);
            else AddNewAdActivity.newAdParameters.setIs_innovator(false);
        }
        // The starting type list is written to newAdParameters before the layout is applied.
        AddNewAdActivity.newAdParameters.setObjectiveTypeArray(selectedTypes);
        handleSelectedTypes();


        // Every currency label shows the currency chosen in shared preferences.
        tv_assetsCurrency.setText(mSharedPrefManager.getSelectedCurrencyFormated());
        tv_assetsCurrency2.setText(mSharedPrefManager.getSelectedCurrencyFormated());
        tv_publishCurrency.setText(mSharedPrefManager.getSelectedCurrencyFormated());
        tv_valueCurrency.setText(mSharedPrefManager.getSelectedCurrencyFormated());

    }

    /**
     * Builds a two-column grid over assetsList. A click flips that asset's selected flag,
     * recomputes the stored selection through setAssets, and redraws only the clicked row.
     */
    void handleAssetsAdapter() {
        adapter = new ShowAssetsAdapter(getActivity(), assetsList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                assetsList.get(position).setSelected(!assetsList.get(position).getSelected());
                setAssets();
                adapter.notifyItemChanged(position);
            }
        });

        rv_recycle.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        rv_recycle.setAdapter(adapter);
        rv_recycle.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Single-column version of the assets grid for the reason terms. It uses setReasons to store
     * the selection.
     */
    void handleReasonssAdapter() {
        reasonsadapter = new ShowReasonsAdapter(getActivity(), reasons, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                reasons.get(position).setSelected(!reasons.get(position).getSelected());
                setReasons();
                reasonsadapter.notifyItemChanged(position);
            }
        });

        rv_recycle2.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false));
        rv_recycle2.setAdapter(reasonsadapter);
        rv_recycle2.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Rebuilds both the id list and the object list from scratch on each call, so they always
     * match the current flags and follow assetsList order. If nothing is selected, empty lists are
     * stored.
     */
    void setAssets() {
        selectedAssets = new ArrayList<>();
        ArrayList<Asset> selectedassetlist = new ArrayList<>();

        for (Asset asset : assetsList) {
            if (asset.getSelected()) {
                selectedAssets.add(asset.getId());
                selectedassetlist.add(asset);
            }
        }
        AddNewAdActivity.newAdParameters.getProperty().setSelectedAssets(selectedAssets);
        AddNewAdActivity.newAdParameters.getProperty().setAssets(selectedassetlist);
    }

    /**
     * Same rebuild as setAssets for reasons. Ids and objects are written to newAdParameters
     * together.
     */
    void setReasons() {
        selectedReasons = new ArrayList<>();
        ArrayList<TermModel> selectedreasons = new ArrayList<>();

        for (TermModel reason : reasons) {
            if (reason.getSelected()) {
                selectedReasons.add(reason.getId());
                selectedreasons.add(reason);
            }
        }
        AddNewAdActivity.newAdParameters.setSelectedAReasons(selectedReasons);
        AddNewAdActivity.newAdParameters.setReasons(selectedreasons);
    }


    /**
     * These four handlers only set a flag on newAdParameters and re-apply the layout. The radio
     * icons are derived from the flags in handleSelectedTypes.
     */
    @OnClick(R.id.ll_innovationsale)
    void innovationSaleClicked() {
        AddNewAdActivity.newAdParameters.setIs_buy(true);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_innovationagainst)
    void innovationAgainstClicked() {
        AddNewAdActivity.newAdParameters.setIs_buy(false);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_innovator)
    void innovatorClicked() {
        AddNewAdActivity.newAdParameters.setIs_innovator(true);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_company)
    void companyClicked() {
        AddNewAdActivity.newAdParameters.setIs_innovator(false);
        handleSelectedTypes();
    }

    /**
     * Opens a date picker that starts on today and cannot go past today. Choosing a date stores it
     * as yyyy-MM-dd and regenerates the financial-result rows.
     */
    @OnClick(R.id.ll_date)
    void dateClicked() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int MonthOfYear, int DayOfMonth) {
                Log.d("testData", MonthOfYear + " - ");

                // DatePicker months are zero-based, so 1 is added. Month and day are zero-padded
                // to two digits. For example MonthOfYear 2 and DayOfMonth 5 become "03" and "05".
                int myMonth = MonthOfYear + 1;
                String mnth = myMonth + "";
                if (mnth.length() == 1) {
                    mnth = "0" + mnth;
                }

                String dyMnth = DayOfMonth + "";
                if (dyMnth.length() == 1) {
                    dyMnth = "0" + dyMnth;
                }
                et_date.setText(view.getYear() + "-" + mnth + "-" + dyMnth);
                AddNewAdActivity.newAdParameters.getProperty().setEstablishDate(et_date.getText().toString());
                // Earlier financial results are dropped so that each date change produces a fresh
                // set.
                AddNewAdActivity.newAdParameters.getProperty().setFinancialResults(new ArrayList<>());

                // One empty financial result per year since establishment, at most three, counting back from last year
                int years = CommonUtil.getYearsDifference(AddNewAdActivity.newAdParameters.getProperty().getEstablishDate());
                // For example, a difference of 5 years is capped to 3, giving zeroed rows for the
                // previous year and the two years before it. A difference of 0 adds no rows.
                if (years >= 3) {
                    years = 3;
                }
                int lastYear = DateUtils.getYear(new Date());
                lastYear = lastYear - 1;
                for (int i = 0; i < years; i++) {
                    FinancialResult financialResult = new FinancialResult();
                    financialResult.setNetProfit("0");
                    financialResult.setTotalExpenses("0");
                    financialResult.setTotalRevenues("0");
                    financialResult.setYear(lastYear - i);
                    AddNewAdActivity.newAdParameters.getProperty().getFinancialResults().add(financialResult);
                }


            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The max date is the moment the dialog is opened, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Labels are built in the same order as businessTypes, so the dialog position indexes both the
     * label list and the source list.
     */
    @OnClick(R.id.ll_bussinesstype)
    void bussinessTypeClicked() {
        ArrayList<String> data = new ArrayList<>();
        for (PropertyType type : businessTypes) {
            data.add(mSharedPrefManager.getIsArabic() ? type.getArabicTitle() : type.getEnglishTitle());
        }
        new ChooseBasicDataDialog(getActivity(), getString(R.string.businesstype), data, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                et_businesstype.setText(data.get(position));
                selectedBusiness = businessTypes.get(position);
                AddNewAdActivity.newAdParameters.getProperty().setPropertyType(selectedBusiness);
            }
        }).show();
    }

    /**
     * Same position mapping as the business-type dialog, applied to innovationPhasesList. Only
     * newAdParameters keeps the chosen phase.
     */
    @OnClick(R.id.ll_innovationphase)
    void innovationPhaseClicked() {
        ArrayList<String> data = new ArrayList<>();
        for (TermModel type : innovationPhasesList) {
            data.add(mSharedPrefManager.getIsArabic() ? type.getArabic() : type.getEnglish());
        }
        new ChooseBasicDataDialog(getActivity(), getString(R.string.innovationphase), data, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                et_innovationphase.setText(data.get(position));
                AddNewAdActivity.newAdParameters.setInnovation_phase(innovationPhasesList.get(position));
            }
        }).show();
    }

    /**
     * The chosen service becomes selectedService, which the sub-service dialog needs in order to
     * open.
     */
    @OnClick(R.id.ll_servicetype)
    void servicesClicked() {
        ArrayList<String> data = new ArrayList<>();
        for (PropertyActivityModel type : servicesTypes) {
            data.add(mSharedPrefManager.getIsArabic() ? type.getArabicTitle() : type.getEnglishTitle());
        }
        new ChooseBasicDataDialog(getActivity(), getString(R.string.servicesandproducts), data, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                et_services.setText(data.get(position));
                selectedService = servicesTypes.get(position);
                AddNewAdActivity.newAdParameters.getProperty().setPropertyActivityModel(selectedService);
            }
        }).show();
    }

    /**
     * With no service chosen, this shows a toast and returns. Otherwise the options are the
     * selected service's own sub-business terms.
     */
    @OnClick(R.id.ll_sub_service)
    void subServicesClicked() {
        if (selectedService == null) {
            mToaster.makeToast(getString(R.string.choose) + " " + getString(R.string.servicesandproducts));
            return;
        }
        subBusinessList = selectedService.getSub_business();
        ArrayList<String> data = new ArrayList<>();
        for (TermModel type : subBusinessList) {
            data.add(mSharedPrefManager.getIsArabic() ? type.getArabic() : type.getEnglish());
        }
        new ChooseBasicDataDialog(getActivity(), getString(R.string.subbusiness), data, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                et_subservices.setText(data.get(position));
                selectedSubService = subBusinessList.get(position);
                AddNewAdActivity.newAdParameters.setSub_business(selectedSubService);
            }
        }).show();
    }

    /**
     * Flips isSameRep, swaps the checkbox icon, and hides the representative fields when true. The
     * current name and composed phone are always pushed, whatever the new state.
     */
    @OnClick(R.id.ll_rep)
    void sameRepClicked() {
        isSameRep = !isSameRep;
        iv_rep.setImageResource(isSameRep ? R.drawable.cb_checked : R.drawable.cb_unchecked);
        ll_rep_data.setVisibility(isSameRep ? View.GONE : View.VISIBLE);
        AddNewAdActivity.newAdParameters.setSameRep(isSameRep);
        AddNewAdActivity.newAdParameters.setRepName(et_repname.getText().toString());
        AddNewAdActivity.newAdParameters.setRepPhone(cp_picker.getSelectedCountryCodeWithPlus() + et_repmobile.getText().toString());
    }

    /**
     * Each type handler replaces the whole type list with one constant, so these options behave as
     * a single-choice radio group.
     */
    @OnClick(R.id.ll_selling)
    void sellingClicked() {
        selectedTypes.clear();
        selectedTypes.add(Constant.SALE);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_partnership)
    void partnerClicked() {
        selectedTypes.clear();
        selectedTypes.add(Constant.PARTNERSHIP);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_innovation)
    void innovationClicked() {
        selectedTypes.clear();
        selectedTypes.add(Constant.INNOVATIONS);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_business)
    void bussinessClicked() {
        selectedTypes.clear();
        selectedTypes.add(Constant.BUSINESS_CHALLENGES);
        handleSelectedTypes();
    }

    /**
     * The sale and raising flags are always set as opposites, so exactly one of the two
     * partnership radios shows as checked.
     */
    @OnClick(R.id.ll_partsale)
    void partSaleClicked() {
        AddNewAdActivity.newAdParameters.setIs_for_sale(true);
        AddNewAdActivity.newAdParameters.setIs_for_raising(false);
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_partraising)
    void partRaisingClicked() {
        AddNewAdActivity.newAdParameters.setIs_for_sale(false);
        AddNewAdActivity.newAdParameters.setIs_for_raising(true);
        handleSelectedTypes();
    }

    /**
     * Recomputes the whole type-dependent UI from selectedTypes and the newAdParameters flags,
     * then writes selectedTypes back. Call it after any change to those inputs.
     */
    void handleSelectedTypes() {
        iv_selling.setImageResource(selectedTypes.contains(Constant.SALE) ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_business.setImageResource(selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_innovation.setImageResource(selectedTypes.contains(Constant.INNOVATIONS) ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_partnership.setImageResource(selectedTypes.contains(Constant.PARTNERSHIP) ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_partsale.setImageResource(AddNewAdActivity.newAdParameters.getIs_for_sale() ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_partraising.setImageResource(AddNewAdActivity.newAdParameters.getIs_for_raising() ? R.drawable.radio_checked : R.drawable.radio_unchecked);

        // Partnership data is shown for PARTNERSHIP, INNOVATIONS or BUSINESS_CHALLENGES. The date
        // and evaluation rows are hidden for the last two.
        ll_partdata.setVisibility((selectedTypes.contains(Constant.PARTNERSHIP) || selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES)) ? View.VISIBLE : View.GONE);
        ll_date.setVisibility(selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? View.GONE : View.VISIBLE);
        ll_evaluationsale.setVisibility(selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? View.GONE : View.VISIBLE);
        ll_innovationphase.setVisibility(selectedTypes.contains(Constant.INNOVATIONS) ? View.VISIBLE : View.GONE);
        // The sale price section is shown when the list holds SALE or FUND.
        ll_pricesale.setVisibility((selectedTypes.contains(Constant.SALE) || selectedTypes.contains(Constant.FUND) ? View.VISIBLE : View.GONE));
        tv_upperpricetitle.setText((selectedTypes.contains(Constant.PARTNERSHIP) ? R.string.purposeandevaluation : R.string.purposeandprice));
        // PARTNERSHIP or INNOVATIONS gives purposeandamount. Otherwise BUSINESS_CHALLENGES gives
        // purposeandoffer, and anything else gives amountrequested.
        tv_bottompricetitle.setText((selectedTypes.contains(Constant.PARTNERSHIP) || selectedTypes.contains(Constant.INNOVATIONS) ? R.string.purposeandamount : (selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? R.string.purposeandoffer : R.string.amountrequested)));

        iv_innovationagainst.setImageResource(!AddNewAdActivity.newAdParameters.getIs_buy() ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_innovationsale.setImageResource(AddNewAdActivity.newAdParameters.getIs_buy() ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_innovator.setImageResource(AddNewAdActivity.newAdParameters.getIs_innovator() ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        iv_company.setImageResource(AddNewAdActivity.newAdParameters.getIs_innovator() ? R.drawable.radio_unchecked : R.drawable.radio_checked);
        // The against fields are enabled when is_buy is false, or when the matching type is
        // selected: PARTNERSHIP for et_against, and INNOVATIONS or BUSINESS_CHALLENGES for
        // et_innovagainst.
        et_against.setEnabled(selectedTypes.contains(Constant.PARTNERSHIP) || !AddNewAdActivity.newAdParameters.getIs_buy());
        et_innovagainst.setEnabled(selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) || !AddNewAdActivity.newAdParameters.getIs_buy());
        // For INNOVATIONS or BUSINESS_CHALLENGES, the against and innovator sections appear while
        // the assets and reasons cards are hidden. For other types it is the reverse.
        ll_against.setVisibility((selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? View.VISIBLE : View.GONE));
        cv_assets.setVisibility((selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? View.GONE : View.VISIBLE));
        cv_reasons.setVisibility((selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? View.GONE : View.VISIBLE));
        ll_mainInnoovator.setVisibility((selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES)) ? View.VISIBLE : View.GONE);
        tv_businessType.setText((selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? R.string.businesstype : R.string.businesstypesell));
        tv_propertyinfoTitle.setText((selectedTypes.contains(Constant.INNOVATIONS) || selectedTypes.contains(Constant.BUSINESS_CHALLENGES) ? R.string.adinformation : R.string.propertyinformation));
        ll_partneragainst.setVisibility((selectedTypes.contains(Constant.PARTNERSHIP) ? View.VISIBLE : View.GONE));
        // The business-type row depends only on is_innovator, not on the selected type.
        ll_businesstype.setVisibility((AddNewAdActivity.newAdParameters.getIs_innovator()) ? View.GONE : View.VISIBLE);

        // INNOVATIONS takes priority over BUSINESS_CHALLENGES if both are present, as can happen
        // with a loaded comma list. In the final branch tv_innovationsale and tv_innovatorTitle
        // keep whatever text they had before.
        if (selectedTypes.contains(Constant.INNOVATIONS)) {
            tv_innovationsale.setText(R.string.innovselling);
            tv_addetailsTitle.setText(R.string.problemdetails);
            tv_priceTitle.setText(R.string.price_);
            tv_innovatorTitle.setText(R.string.innovator);
        } else if (selectedTypes.contains(Constant.BUSINESS_CHALLENGES)) {
            tv_innovationsale.setText(R.string.businessselling);
            tv_addetailsTitle.setText(R.string.challengedetails);
            tv_priceTitle.setText(R.string.youroffer);
            tv_innovatorTitle.setText(R.string.angelinvestor);
        } else {
            tv_addetailsTitle.setText(R.string.addetails);
            tv_priceTitle.setText(R.string.price_);
        }
        // Keeps newAdParameters in step with the list, since the type handlers change
        // selectedTypes only in memory.
        AddNewAdActivity.newAdParameters.setObjectiveTypeArray(selectedTypes);

    }
}

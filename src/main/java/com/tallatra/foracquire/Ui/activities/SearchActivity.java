/*
 * Android screen that gathers search filters for ads and keeps a live count of matching ads while
 * the user edits them. On start it fetches lookup data and property activities from the server,
 * and it reverse-geocodes the user's current location when one is known. Most filter changes
 * update the selected* fields and call searchClicked, which posts the JSON built by
 * prepareSearchPars and shows how many ads come back. The search button builds the same JSON and
 * hands it to the results screen, together with the coordinates and place bounds. The distance,
 * date and sort pickers read basicDataModel, so they depend on the first lookup request having
 * completed.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.androidnetworking.common.Method;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.App.Constant;
import com.tallatra.foracquire.App.Fonts;
import com.tallatra.foracquire.Model.BasicDataModel;
import com.tallatra.foracquire.Model.Currency;
import com.tallatra.foracquire.Model.PlaceModel;
import com.tallatra.foracquire.Model.PropertyActivityModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.PropertyActivityAdapter;
import com.tallatra.foracquire.Ui.dialogs.ChooseBasicDataDialog;
import com.tallatra.foracquire.Ui.dialogs.ChooseCountryDialog;
import com.tallatra.foracquire.Ui.dialogs.MapDialog;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.CurrencyChooseListener;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.listners.LocationChooseListener;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.utils.CustomTextWatcher;
import com.tallatra.foracquire.utils.MoneyTextWatcher;
import com.tallatra.foracquire.utils.TypeKit.Typekit;
import com.shishank.autocompletelocationview.LocationAutoCompleteView;
import com.shishank.autocompletelocationview.interfaces.OnQueryCompleteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the property-activity grid in rv_recycle; the
 * company-size list gets its own anonymous listener in handleSizesAdapter.
 */
public class SearchActivity extends ParentActivity implements OnItemClickListener {

    @BindView(R.id.et_country)
    TextView et_country;
    @BindView(R.id.et_search)
    LocationAutoCompleteView autoCompleteTextView;
    @BindView(R.id.et_min)
    EditText et_min;
    @BindView(R.id.et_max)
    EditText et_max;
    @BindView(R.id.ll_selling)
    LinearLayout ll_selling;
    @BindView(R.id.ll_funding)
    LinearLayout ll_funding;
    @BindView(R.id.ll_partnership)
    LinearLayout ll_partnership;
    @BindView(R.id.ll_business)
    LinearLayout ll_business;
    @BindView(R.id.ll_innovation)
    LinearLayout ll_innovation;
    @BindView(R.id.iv_selling)
    ImageView iv_selling;
    @BindView(R.id.iv_funding)
    ImageView iv_funding;
    @BindView(R.id.iv_partnership)
    ImageView iv_partnership;
    @BindView(R.id.iv_business)
    ImageView iv_business;
    @BindView(R.id.iv_innovation)
    ImageView iv_innovation;
    @BindView(R.id.tv_adsNumber)
    TextView tv_adsNumber;
    @BindView(R.id.tv_assetsCurrency)
    TextView tv_assetsCurrency;
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.rv_recycle2)
    RecyclerViewEmptySupport rv_recycle2;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.sc_adtype)
    SegmentedButtonGroup sc_adtype;
    @BindView(R.id.et_date)
    TextView et_date;
    @BindView(R.id.et_distance)
    TextView et_distance;
    @BindView(R.id.et_sort)
    TextView et_sort;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.ll_advanced)
    LinearLayout ll_advanced;


    /**
     * Grid adapter for property activities and list adapter for company sizes; each is created
     * inside a network callback, so both stay null until their response arrives.
     */
    PropertyActivityAdapter adapter;
    PropertyActivityAdapter sizesadapter;
    /**
     * True while the segmented control is at position 0; handleSearchType hides the advanced
     * filter layout in that case.
     */
    Boolean isBasic = true;
    /**
     * Country code sent as "country"; it holds this default until reverse geocoding or the country
     * dialog replaces it.
     */
    String selectedCountry = "SA";
    /**
     * A latitude and longitude of 0.0 mean no location has been chosen yet. handleSelectedTypes
     * relies on this to decide whether to search, although prepareSearchPars still sends [0.0,
     * 0.0].
     */
    Double selectedLat = 0.0;
    Double selectedLng = 0.0;
    /**
     * Viewport of the chosen place, passed to the results screen; null until a place is picked or
     * geocoded.
     */
    LatLngBounds placeBounds = null;
    /**
     * Objective constants sent as "objective"; an empty list blocks both searchClicked and
     * goToSearchResults.
     */
    ArrayList<String> selectedTypes = new ArrayList<>();
    /**
     * Ids of the selected activities, rebuilt from servicesArrayList on every grid click.
     */
    JSONArray selectedActivities = new JSONArray();
    /**
     * Ids of the selected company sizes, never including the synthetic "All" row with id -1.
     */
    JSONArray selectedSizes = new JSONArray();
    ArrayList<PropertyActivityModel> servicesArrayList = new ArrayList<>();
    ArrayList<PropertyActivityModel> sizesArrayList = new ArrayList<>();
    BasicDataModel basicDataModel;
    /**
     * Ids picked in the distance, sort and date dialogs; 0 means the filter is left out of the
     * request.
     */
    Integer selectedDistance = 0;
    Integer selectedSort = 0;
    Integer selectedDate = 0;
    /**
     * Place id of the chosen location; the empty string is still sent as "place_id" when no place
     * has been chosen.
     */
    String placeID = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.startyoursearch));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts both lookup requests first; their callbacks build the adapters later,
        // independently of the setup below.
        getServicesAndProducts();

        // Starts with SALE only, so the first count request always has an objective.
        selectedTypes = new ArrayList<>();
        selectedTypes.add(Constant.SALE);

        for (SegmentedButton b : sc_adtype.getButtons()) {
            // Shifts the segment text by _3sdp, upward for Arabic and downward otherwise, and
            // applies the matching asset font.
            b.setPadding(0, mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._3sdp) : (int) getResources().getDimension(R.dimen._3sdp), 0, 0);
            b.setTextTypeface(Typekit.createFromAsset(this, "fonts/" + (mSharedPrefManager.getIsArabic() ? Fonts.arabicFont : Fonts.englishFont)));
        }

        // Paints the objective icons; lat and lng are still 0 here, so no count request is sent
        // yet.
        handleSelectedTypes();

        // If the main screen has a location, reverse geocoding fills in country, place and text
        // and then triggers a count.
        if (MainActivity.CurrentUserLocation != null) {
            Log.d("testIsUserLocation", "true");
            getPlaceFromLocation(MainActivity.CurrentUserLocation.getLatitude(), MainActivity.CurrentUserLocation.getLongitude());
        }

        // Suggestions start appearing after a single typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setFocusable(true);
        autoCompleteTextView.setFocusableInTouchMode(true);
        autoCompleteTextView.setOnQueryCompleteListener(new OnQueryCompleteListener() {
            @Override
            public void onTextClear() {

            }

            @Override
            public void onPlaceSelected(Place place) {
                selectedLat = place.getLatLng().latitude;
                selectedLng = place.getLatLng().longitude;
                placeBounds = place.getViewport();
                placeID = place.getId();
                hideKeyboard();
                searchClicked();
            }
        });

        autoCompleteTextView.addTextChangedListener(new CustomTextWatcher(new DialogListener() {
            @Override
            public void doActions() {
                // The clear icon is shown only while the field has text.
                iv_clear.setVisibility(autoCompleteTextView.getText().toString().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
            }
        }));

        // Every change reported by the money watcher reruns the count; prepareSearchPars strips
        // commas from these fields before sending them.
        et_max.addTextChangedListener(new MoneyTextWatcher(et_max, new DialogListener() {
            @Override
            public void doActions() {
                searchClicked();
            }
        }));

        et_min.addTextChangedListener(new MoneyTextWatcher(et_min, new DialogListener() {
            @Override
            public void doActions() {
                searchClicked();
            }
        }));

        sc_adtype.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Any position other than 0 counts as advanced mode and shows ll_advanced.
                isBasic = position == 0;
                handleSearchType();
            }
        });

        // Applies the initial isBasic value so the advanced filters start hidden.
        handleSearchType();

        tv_assetsCurrency.setText(mSharedPrefManager.getSelectedCurrencyFormated());
    }


    void getServicesAndProducts() {
        // Both requests below run independently, and either callback may arrive first.
        showProgressDialog("");
        NetworkingApi.getInstance(this).callServerJSON(Urls.getSearchData, Method.GET, null,
                null,
                new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject jsonObject, String path) {
                        // The whole response maps onto BasicDataModel, which supplies the sizes
                        // list and the title and id lists for the distance, date and sort pickers.
                        basicDataModel = new Gson().fromJson(jsonObject.toString(), BasicDataModel.class);
                        sizesArrayList = basicDataModel.getSizes();

                        // Synthetic "All" row inserted at index 0 and preselected; id -1 keeps it
                        // out of selectedSizes, so "All" means no company_sizes key is sent.
                        PropertyActivityModel m = new PropertyActivityModel();
                        m.setId(-1);
                        m.setArabicTitle("الكل");
                        m.setEnglishTitle("All");
                        m.setSelected(true);
                        sizesArrayList.add(0, m);

                        handleSizesAdapter();
                    }
                });

        NetworkingApi.getInstance(this).callServerJSON(Urls.getPropertyActivities, Method.GET, null,
                null,
                new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject jsonObject, String path) {
                        try {
                            // If "results" is missing, the JSONException is printed and the
                            // previous list (empty at first) is still handed to the adapter.
                            servicesArrayList = new Gson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<PropertyActivityModel>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        handleServicesAdapter();
                    }
                });
    }

    void handleServicesAdapter() {
        adapter = new PropertyActivityAdapter(this, servicesArrayList, this);
        // Two-column vertical grid.
        rv_recycle.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false));
        rv_recycle.setAdapter(adapter);
        rv_recycle.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    void handleSizesAdapter() {
        sizesadapter = new PropertyActivityAdapter(this, sizesArrayList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The selection is rebuilt from scratch on each click rather than patched.
                selectedSizes = new JSONArray();

                // Tapping "All" clears every row and selects only "All"; tapping any other row
                // deselects "All" and toggles that row.
                if (pos == 0) {
                    for (PropertyActivityModel m : sizesArrayList) {
                        m.setSelected(false);
                    }
                    sizesArrayList.get(0).setSelected(true);
                } else {
                    sizesArrayList.get(0).setSelected(false);
                    sizesArrayList.get(pos).setSelected(!sizesArrayList.get(pos).getSelected());
                }

                // Collects the ids of the selected rows in list order, skipping the -1 row.
                for (PropertyActivityModel m : sizesArrayList) {
                    if (m.getSelected() && m.getId() != -1) {
                        selectedSizes.put(m.getId());
                    }
                }

                // If nothing is left selected, "All" is marked again. For example, selecting size
                // 3 and then deselecting it leaves selectedSizes empty and "All" reselected.
                if (selectedSizes.length() == 0) {
                    sizesArrayList.get(0).setSelected(true);
                }

                // Refreshes the whole list because row 0 may have changed as well as the tapped
                // row.
                sizesadapter.notifyDataSetChanged();
                searchClicked();
            }
        });
        rv_recycle2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_recycle2.setAdapter(sizesadapter);
        rv_recycle2.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @OnClick(R.id.iv_clear)
    void clearClicked() {
        // Passing false to setText replaces the text without filtering, so no suggestion dropdown
        // opens; the stored coordinates and place id are left as they were.
        autoCompleteTextView.setText("", false);
    }

    @OnClick(R.id.et_distance)
    void distanceClicked() {
        // Titles and ids come from two lists indexed by the same pos, so they must be in the same
        // order.
        new ChooseBasicDataDialog(this, getString(R.string.distancefromlocaion), basicDataModel.getDistancesTitles(mSharedPrefManager.getIsArabic()), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // If the chosen title contains "all" in any case and the UI is Arabic, "All" is
                // replaced with the Arabic word; otherwise the title is shown unchanged.
                et_distance.setText(basicDataModel.getDistancesTitles(mSharedPrefManager.getIsArabic()).get(pos).toLowerCase().contains("all") ?
                        (mSharedPrefManager.getIsArabic() ? basicDataModel.getDistancesTitles(mSharedPrefManager.getIsArabic()).get(pos).replaceAll("All", "الكل") : basicDataModel.getDistancesTitles(mSharedPrefManager.getIsArabic()).get(pos)) :
                        basicDataModel.getDistancesTitles(mSharedPrefManager.getIsArabic()).get(pos));
                selectedDistance = basicDataModel.getDistances().get(pos).getId();
                searchClicked();
            }
        }).show();
    }

    @OnClick(R.id.et_date)
    void dateClicked() {
        new ChooseBasicDataDialog(this, getString(R.string.addeddate), basicDataModel.getCreationTimesTitles(mSharedPrefManager.getIsArabic()), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Shows the chosen title and keeps the id at the same index from getCreationTimes.
                et_date.setText(basicDataModel.getCreationTimesTitles(mSharedPrefManager.getIsArabic()).get(pos));
                selectedDate = basicDataModel.getCreationTimes().get(pos).getId();
                searchClicked();
            }
        }).show();
    }

    @OnClick(R.id.et_sort)
    void sortClicked() {
        new ChooseBasicDataDialog(this, getString(R.string.sortby), basicDataModel.getSortingTitles(mSharedPrefManager.getIsArabic()), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Shows the chosen title and keeps the id at the same index from getSorting.
                et_sort.setText(basicDataModel.getSortingTitles(mSharedPrefManager.getIsArabic()).get(pos));
                selectedSort = basicDataModel.getSorting().get(pos).getId();
                searchClicked();
            }
        }).show();
    }

    /**
     * Sends the live count request; with no objective it shows a toast and returns without calling
     * the server.
     */
    void searchClicked() {
        if (selectedTypes.size() == 0) {
            mToaster.makeToast(getString(R.string.choose_purpose));
            return;
        }

        JSONObject object = prepareSearchPars();
        // The currency goes both in the query string and in the body.
        NetworkingApi.getInstance(this).callServerJSONBody(Urls.searchForAds + "?currency=" + mSharedPrefManager.getSelectedCurrency(), Method.POST, object,
                null,
                new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject jsonObject, String path) {
                        try {
                            // The count is the length of the "ads" array; if it is missing, the
                            // exception is printed and the label keeps its old text.
                            tv_adsNumber.setText(getString(R.string.adsnumber) + " " + jsonObject.getJSONArray("ads").length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * "currency", "country", "location" [lat, lng], "objective" and "place_id" are always written.
     * The remaining keys are added only when they are non-empty or non-zero. For example, a
     * minimum of "1,500" is sent as the string "1500".
     */
    JSONObject prepareSearchPars() {
        JSONObject object = new JSONObject();
        try {
            object.put("currency", mSharedPrefManager.getSelectedCurrency());
            object.put("country", selectedCountry);

            JSONArray location = new JSONArray();
            location.put(selectedLat);
            location.put(selectedLng);
            object.put("location", location);

            JSONArray array = new JSONArray();
            for (String s : selectedTypes) {
                array.put(s);
            }
            object.put("objective", array);

            if (selectedActivities.length() > 0) {
                object.put("property_activities", selectedActivities);
            }

            if (selectedSizes.length() > 0) {
                object.put("company_sizes", selectedSizes);
            }

            // The emptiness check uses trimmed text, but the value sent is the raw text with
            // commas removed.
            if (!et_min.getText().toString().trim().equalsIgnoreCase("")) {
                object.put("min_val", et_min.getText().toString().replace(",", ""));
            }
            if (!et_max.getText().toString().trim().equalsIgnoreCase("")) {
                object.put("max_val", et_max.getText().toString().replace(",", ""));
            }

            if (selectedDate != 0) {
                object.put("creation_time", selectedDate);
            }

            if (selectedDistance != 0) {
                object.put("distance", selectedDistance);
            }

            if (selectedSort != 0) {
                object.put("sorting", selectedSort);
            }
            object.put("place_id", placeID);

        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned.
            e.printStackTrace();
        }
        return object;
    }

    @OnClick(R.id.btn_search)
    void goToSearchResults() {
        // Uses the same objective guard as searchClicked, so the results screen never opens with
        // an empty objective list.
        if (selectedTypes.size() == 0) {
            mToaster.makeToast(getString(R.string.choose_purpose));
            return;
        }

        final JSONObject object = prepareSearchPars();
        Log.d("testSearchPars", object.toString());
        Intent i = new Intent(this, SearchResultsActivity.class);
        // Filters travel as a JSON string. The coordinates and the viewport go as separate extras,
        // and LatLngBounds is Parcelable.
        i.putExtra("search_pars", object.toString());
        i.putExtra("lat", selectedLat);
        i.putExtra("lng", selectedLng);
        i.putExtra("bounds", placeBounds);
        startActivity(i);
    }


    /**
     * Toggles the tapped activity, rebuilds selectedActivities in list order, redraws only that
     * cell, then refreshes the count.
     */
    @Override
    public void onItemClick(View view, int pos) {
        servicesArrayList.get(pos).setSelected(!servicesArrayList.get(pos).getSelected());

        selectedActivities = new JSONArray();
        for (PropertyActivityModel m : servicesArrayList) {
            if (m.getSelected()) {
                selectedActivities.put(m.getId());
            }
        }

        adapter.notifyItemChanged(pos);

        searchClicked();
    }

    @OnClick(R.id.ll_selling)
    void sellingClicked() {
        // Each objective handler below toggles its constant in selectedTypes and then repaints
        // through handleSelectedTypes.
        if (selectedTypes.contains(Constant.SALE)) {
            selectedTypes.remove(Constant.SALE);
        } else {
            selectedTypes.add(Constant.SALE);
        }
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_innovation)
    void innovationClicked() {
        if (selectedTypes.contains(Constant.INNOVATIONS)) {
            selectedTypes.remove(Constant.INNOVATIONS);
        } else {
            selectedTypes.add(Constant.INNOVATIONS);
        }
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_business)
    void businessClicked() {
        if (selectedTypes.contains(Constant.BUSINESS_CHALLENGES)) {
            selectedTypes.remove(Constant.BUSINESS_CHALLENGES);
        } else {
            selectedTypes.add(Constant.BUSINESS_CHALLENGES);
        }
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_funding)
    void fundingClicked() {
        if (selectedTypes.contains(Constant.FUND)) {
            selectedTypes.remove(Constant.FUND);
        } else {
            selectedTypes.add(Constant.FUND);
        }
        handleSelectedTypes();
    }

    @OnClick(R.id.ll_partnership)
    void partnerClicked() {
        if (selectedTypes.contains(Constant.PARTNERSHIP)) {
            selectedTypes.remove(Constant.PARTNERSHIP);
        } else {
            selectedTypes.add(Constant.PARTNERSHIP);
        }
        handleSelectedTypes();
    }

    void handleSearchType() {
        // The advanced filters are hidden in basic mode and shown otherwise.
        ll_advanced.setVisibility(isBasic ? View.GONE : View.VISIBLE);
    }

    /**
     * Selected objectives get a filled accent background with a white tint, and unselected ones
     * get an accent outline with an accent tint.
     */
    void handleSelectedTypes() {
        if (selectedTypes.contains(Constant.SALE)) {
            iv_selling.setBackgroundResource(R.drawable.rounded_fill_borders_accent);
            iv_selling.setColorFilter(getResources().getColor(R.color.colorWhite));
        } else {
            iv_selling.setBackgroundResource(R.drawable.rounded_borders_accent);
            iv_selling.setColorFilter(getResources().getColor(R.color.colorAccent));
        }

        if (selectedTypes.contains(Constant.FUND)) {
            iv_funding.setBackgroundResource(R.drawable.rounded_fill_borders_accent);
            iv_funding.setColorFilter(getResources().getColor(R.color.colorWhite));
        } else {
            iv_funding.setBackgroundResource(R.drawable.rounded_borders_accent);
            iv_funding.setColorFilter(getResources().getColor(R.color.colorAccent));
        }

        if (selectedTypes.contains(Constant.PARTNERSHIP)) {
            iv_partnership.setBackgroundResource(R.drawable.rounded_fill_borders_accent);
            iv_partnership.setColorFilter(getResources().getColor(R.color.colorWhite));
        } else {
            iv_partnership.setBackgroundResource(R.drawable.rounded_borders_accent);
            iv_partnership.setColorFilter(getResources().getColor(R.color.colorAccent));
        }

        if (selectedTypes.contains(Constant.BUSINESS_CHALLENGES)) {
            iv_business.setBackgroundResource(R.drawable.rounded_fill_borders_accent);
            iv_business.setColorFilter(getResources().getColor(R.color.colorWhite));
        } else {
            iv_business.setBackgroundResource(R.drawable.rounded_borders_accent);
            iv_business.setColorFilter(getResources().getColor(R.color.colorAccent));
        }

        if (selectedTypes.contains(Constant.INNOVATIONS)) {
            iv_innovation.setBackgroundResource(R.drawable.rounded_fill_borders_accent);
            iv_innovation.setColorFilter(getResources().getColor(R.color.colorWhite));
        } else {
            iv_innovation.setBackgroundResource(R.drawable.rounded_borders_accent);
            iv_innovation.setColorFilter(getResources().getColor(R.color.colorAccent));
        }

        // A count runs only when both coordinates are non-zero, so a point lying exactly on the
        // equator or the prime meridian is treated as no location.
        if (selectedLat != 0 && selectedLng != 0) {
            searchClicked();
        }
    }


    @OnClick(R.id.et_country)
    void countryClicked() {
        // Changing the country restricts autocomplete to that code and clears the place text
        // without triggering a search; selectedLat, selectedLng and placeID keep their previous
        // values.
        new ChooseCountryDialog(this, new CurrencyChooseListener() {
            @Override
            public void onCurrencyChoose(Currency currency) {
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.setFocusableInTouchMode(true);
                autoCompleteTextView.selectedCountry = currency.getCountry().getCode();
                et_country.setText(currency.getCountry().getName());
                autoCompleteTextView.setText("", false);
                selectedCountry = currency.getCountry().getCode();
            }
        }).show();
    }

    @OnClick(R.id.iv_map)
    void mapClicked() {
        // A point chosen on the map goes through the same reverse geocoding as the startup
        // location.
        new MapDialog(this, new LocationChooseListener() {
            @Override
            public void onLocationChoose(LatLng latLng) {
                getPlaceFromLocation(latLng.latitude, latLng.longitude);
            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * Reverse geocodes the point with the Places key and uses only the first result. The stored
     * coordinates are the requested ones, not the result's. When there are no results nothing
     * changes, and any parsing exception is printed and ignored.
     */
    void getPlaceFromLocation(final double latitude, final double longitude) {
        NetworkingApi.getInstance(this).callServerJSONBody(Urls.getPlaceByLocation(latitude, longitude, getString(R.string.places_api_key)), Method.GET, null,
                null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject response, String error) {
                        try {
                            ArrayList<PlaceModel> placeModels = new Gson().fromJson(response.getJSONArray("results").toString(), new TypeToken<List<PlaceModel>>() {
                            }.getType());
                            if (placeModels.size() > 0) {
                                selectedLat = latitude;
                                selectedLng = longitude;
                                placeBounds = placeModels.get(0).getGeometry().getViewport().getLatLngBounds();
                                selectedCountry = placeModels.get(0).getCountryCode().getCode();
                                et_country.setText(placeModels.get(0).getCountryCode().getName());
                                placeID = placeModels.get(0).getPlaceId();
                                autoCompleteTextView.setFocusable(true);
                                autoCompleteTextView.setFocusableInTouchMode(true);
                                autoCompleteTextView.selectedCountry = selectedCountry;
                                // Shows the formatted address without opening the suggestion
                                // dropdown, then refreshes the count.
                                autoCompleteTextView.setText(placeModels.get(0).getFormattedAddress(), false);
                                searchClicked();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}

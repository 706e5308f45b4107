/*
 * Shows property ad search results on a Google map, a grid or a list, chosen with a three-position
 * segmented control. Once the map is ready, the search parameters and start location are read from
 * the launching intent, and getSearchResults posts them to the server. Each response is parsed
 * into categoryModels, and handleView rebuilds the markers, their info windows and the recycler
 * adapter from that list. Moving the map outside the current place's bounds calls
 * getPlaceFromLocation, which resolves a new place, writes its location and id into the shared
 * searchPars and searches again. Toggling a favorite also re-runs the search.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.androidnetworking.common.Method;
import com.appolica.interactiveinfowindow.InfoWindow;
import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.appolica.interactiveinfowindow.customview.TouchInterceptFrameLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.PlaceModel;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.AdGridAdapter;
import com.tallatra.foracquire.Ui.adapters.AdListAdapter;
import com.tallatra.foracquire.Ui.fragments.InfoWindowMapFragment;
import com.tallatra.foracquire.Ui.fragments.ViewType;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.utils.CollectionUtils;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is passed to the adapters and InfoWindowMapFragment instances created in
 * handleView; the AdActionsListener callbacks at the bottom reload the search, share an ad or open
 * its details.
 */
public class SearchResultsActivity extends ParentActivity implements AdActionsListener {

    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;

    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    @BindView(R.id.sc_viewtype)
    SegmentedButtonGroup sc_viewtype;

    @BindView(R.id.mapViewContainer)
    TouchInterceptFrameLayout mapViewContainer;

    @BindView(R.id.rl_recycler)
    RelativeLayout rl_recycler;

    @BindView(R.id.iv_filter)
    ImageView iv_filter;

    private GoogleMap googleMap;

    ArrayList<LatLng> markerPoints;

    /**
     * Indexed by marker tag: handleView adds one entry per marker in categoryModels order, and the
     * marker click handler and onAdClicked look windows up by that index. Each redraw replaces it
     * with a new list.
     */
    ArrayList<InfoWindow> infoWindowArrayList = new ArrayList<>();

    private InfoWindowManager infoWindowManager;

    /**
     * After each successful search this is assigned the same list instance as categoryModels.
     */
    List<PropertyAdModel> fullCategoryModels = new ArrayList<PropertyAdModel>();
    /**
     * Ads from the latest search response; both the map markers and the grid and list adapters are
     * built from this list.
     */
    List<PropertyAdModel> categoryModels = new ArrayList<PropertyAdModel>();

    /**
     * handleView picks the layout from sc_viewtype's position, not from this field.
     */
    ViewType viewType = ViewType.Map;

    /**
     * Viewport of the current place, or null when the intent carried no bounds; the camera-move
     * listener looks up a new place once the map center leaves it.
     */
    LatLngBounds placeBounds = null;

    String placeID = "";
    Double lat;
    Double lng;

    /**
     * Stays true until the first search that has bounds, so the camera is fitted to placeBounds
     * once and later reloads keep the user's view.
     */
    Boolean isBoundsZoom = true;
    /**
     * Guards getPlaceFromLocation so that only one place lookup is pending at a time; it is
     * cleared when the response arrives.
     */
    Boolean isLoading = false;

    /**
     * Request body for the ad search, parsed from the intent; getPlaceFromLocation overwrites its
     * location and place_id keys before each follow-up search.
     */
    JSONObject searchPars;

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_searchresults;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.searchresults));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        iv_filter.setVisibility(View.VISIBLE);
        // Position 1 is the map; these indexes must match the case numbers in the listener and in
        // handleView (0 grid, 1 map, 2 list).
        sc_viewtype.setPosition(1, false);

        // Initialise the MapView
        mMapView.onCreate(mSavedInstanceState);
        // A MapView needs its host's lifecycle forwarded by hand; the overrides below pass on
        // resume, pause, low memory, destroy and saved state.
        mMapView.onResume();
        try {
            MapsInitializer.initialize(SearchResultsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // googleMap stays null until this callback runs, so the view-type listener and the first
        // search, which both use it, are set up only here.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;

                // infoWindowManager is created at the end of initializeComponents and is given the
                // map here, so it can show the info windows built in handleView.
                infoWindowManager.onMapReady(googleMap);

                markerPoints = new ArrayList<LatLng>();

                googleMap.getUiSettings().setCompassEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setRotateGesturesEnabled(true);


                // Any position change redraws through handleView, which reads the new position
                // itself.
                sc_viewtype.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
                    @Override
                    public void onPositionChanged(int position) {
                        switch (sc_viewtype.getPosition()) {
                            case 0:
                                viewType = ViewType.Grid;
                                viewType = ViewType.Map;
                                viewType = ViewType.List;
                                break;
                            case 1:
                                viewType = ViewType.Map;
                                viewType = ViewType.List;
                                break;
                            case 2:
                                viewType = ViewType.List;
                                break;
                        }

                        handleView();


                    }
                });

                try {

                    // Expected extras are search_pars as a JSON string, lat and lng (0 when
                    // absent) and an optional bounds parcel. A malformed search_pars throws a
                    // JSONException, which is caught below, so no search runs.
                    searchPars = new JSONObject(getIntent().getExtras().getString("search_pars"));
                    lat = getIntent().getExtras().getDouble("lat", 0);
                    lng = getIntent().getExtras().getDouble("lng", 0);
                    isBoundsZoom = true;
                    placeBounds = getIntent().getExtras().getParcelable("bounds");

                    getSearchResults();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        // The recycler gets 45dp of bottom padding converted to pixels; at density 2.0 this is
        // 90px.
        float d = getResources().getDisplayMetrics().density;
        int mLayoutMapPadding = (int) (45 * d);
        rv_recycle.setPadding(0, 0, 0, mLayoutMapPadding);
        infoWindowManager = new InfoWindowManager(getSupportFragmentManager());
        infoWindowManager.onParentViewCreated(
                mapViewContainer,
                mSavedInstanceState
        );


    }

    @OnClick(R.id.iv_filter)
    void filterClicked() {
        // The filter icon closes this screen and returns to the activity that started the search.
        finish();
    }

    /**
     * Moves the camera, then posts searchPars to the ad search endpoint with the selected currency
     * as a query parameter. It uses googleMap, so it must only be called after onMapReady.
     */
    void getSearchResults() {
        // Without bounds, the camera centers on lat/lng at the current zoom. With bounds, it fits
        // the place to the screen size with no padding, but only while isBoundsZoom is true.
        if (placeBounds == null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lat, lng))
                    .zoom(googleMap.getCameraPosition().zoom)
                    .build();                   // Creates a CameraPosition from the builder
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            if (isBoundsZoom)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(placeBounds, width, height, 0));
            isBoundsZoom = false;
        }
        showProgressDialog("");
        NetworkingApi.getInstance(SearchResultsActivity.this).callServerJSONBody(Urls.searchForAds + "?currency=" + mSharedPrefManager.getSelectedCurrency(), Method.POST, searchPars, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String tag) {
                try {
                    // If parsing fails, the previous lists are kept and handleView redraws them.
                    categoryModels = new Gson().fromJson(object.getJSONArray("ads").toString(), new TypeToken<List<PropertyAdModel>>() {
                    }.getType());
                    fullCategoryModels = categoryModels;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleView();


                // Both map listeners are set again on every response, and each call replaces the
                // previous listener.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (marker.getTag() != null) {
                            Log.d("markerIndex", marker.getTag() + " - ");
                            Log.d("infoSize", infoWindowArrayList.size() + " - ");
                            // The tag is the ad's index, set in handleView, and selects the
                            // matching InfoWindow.
                            InfoWindow infoWindow = infoWindowArrayList.get((int) marker.getTag());
                            if (infoWindow != null) {
                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(marker.getPosition())
                                        .zoom(googleMap.getCameraPosition().zoom)
                                        .build();
                                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                infoWindowManager.toggle(infoWindow, true);
                            }

                            // Returning true consumes the click, so the map's default marker
                            // behavior does not run; markers without a tag fall back to that
                            // default.
                            return true;
                        } else
                            return false;

                    }
                });
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                    }
                });
            }
        });
    }

    /**
     * Clears the map, adds a marker and info window for each ad in categoryModels, then shows
     * either the map or the recycler with a new adapter, chosen by sc_viewtype's position. It runs
     * after each search and on each view-type change, and the clear stops markers from piling up.
     */
    void handleView() {

        infoWindowArrayList = new ArrayList<>();

        googleMap.clear();
        for (int i = 0; i < categoryModels.size(); i++) {
            LatLng officeLatLng = categoryModels.get(i).getProperty().getLocationLatLng();
            try {
                // Creating a marker
                Bitmap b = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.markerad)).getBitmap(), 90, 90, false);
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .title(categoryModels.get(i).getProperty().getTitle())
                        .position(officeLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(b)));
                InfoWindow.MarkerSpecification infoMarker = new InfoWindow.MarkerSpecification(0, 60);

                // Tag i links the marker to index i of infoWindowArrayList, the same index given
                // to its InfoWindowMapFragment.
                marker.setTag(i);
                infoWindowArrayList.add(new InfoWindow(marker, infoMarker, new InfoWindowMapFragment(categoryModels.get(i), i, this)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("officeSize", categoryModels.size() + " - ");
        Log.d("infoSize", infoWindowArrayList.size() + " - ");
        Log.d("mapStatus", infoWindowArrayList.size() + " - ");


        // Grid (0) and list (2) both use a vertical LinearLayoutManager and differ only in the
        // adapter; map (1) hides the recycler and leaves its adapter unchanged.
        rv_recycle.setEmptyView(empty_layout);
        rv_recycle.setHasFixedSize(true);
        switch (sc_viewtype.getPosition()) {
            case 0:
                mMapView.setVisibility(View.GONE);
                mapViewContainer.setVisibility(View.GONE);
                rl_recycler.setVisibility(View.VISIBLE);
                rv_recycle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                AdGridAdapter gridAdapter = new AdGridAdapter(mContext, categoryModels, MainActivity.CurrentUserLocation, SearchResultsActivity.this);
                rv_recycle.setAdapter(gridAdapter);
                break;
            case 1:
                mMapView.setVisibility(View.VISIBLE);
                mapViewContainer.setVisibility(View.VISIBLE);
                rl_recycler.setVisibility(View.GONE);
                break;
            case 2:
                mMapView.setVisibility(View.GONE);
                mapViewContainer.setVisibility(View.GONE);
                rl_recycler.setVisibility(View.VISIBLE);
                rv_recycle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                AdListAdapter adapter = new AdListAdapter(mContext, categoryModels, MainActivity.CurrentUserLocation, SearchResultsActivity.this);
                rv_recycle.setAdapter(adapter);
                break;
        }

        Handler handler = new Handler();
        // The camera-move listener is installed 2 seconds later, so moves in that time, such as
        // the animation started in getSearchResults, do not trigger place lookups. Every
        // handleView call posts another one, and each replaces the listener.
        handler.postDelayed(new Runnable() {
            public void run() {
                googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        Location mapLocation = new Location("");
                        mapLocation.setLatitude(googleMap.getCameraPosition().target.latitude);
                        mapLocation.setLongitude(googleMap.getCameraPosition().target.longitude);
                        // When placeBounds is null, contains throws and the catch below swallows
                        // it, so no lookup runs.
                        try {
                            // Look up a new place once the camera leaves the current place's bounds
                            if (!placeBounds.contains(new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude()))) {
                                getPlaceFromLocation(mapLocation.getLatitude(), mapLocation.getLongitude());
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }, 2000); // 2 seconds delay
        // Closes the dialog opened in getSearchResults; it also runs after view-type switches,
        // where no dialog was opened.
        hideProgressDialog();
    }

    /**
     * Requests places for the given coordinates from getPlaceByLocation using the places_api_key
     * string, and makes the first suitable result the new search area.
     */
    void getPlaceFromLocation(double latitude, double longitude) {
        // Calls that arrive while a lookup is pending are dropped, so rapid camera moves send at
        // most one request at a time.
        if (isLoading)
            return;
        isLoading = true;
        NetworkingApi.getInstance(SearchResultsActivity.this).callServerJSONBody(Urls.getPlaceByLocation(latitude, longitude, getString(R.string.places_api_key)), Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String tag) {
                try {
                    isLoading = false;
                    // Only results typed country, locality or sublocality are kept, and the first
                    // of these is used; for results ordered [route, locality, country], the
                    // locality wins.
                    ArrayList<PlaceModel> placeModels = (ArrayList<PlaceModel>) CollectionUtils.filter(new Gson().fromJson(object.getJSONArray("results").toString(), new TypeToken<List<PlaceModel>>() {
                    }.getType()), new CollectionUtils.Predicate<PlaceModel>() {
                        @Override
                        public boolean apply(PlaceModel model) {
                            return model.getTypes().contains("country") || model.getTypes().contains("locality") || model.getTypes().contains("sublocality");
                        }
                    });
                    if (placeModels.size() > 0) {
                        lat = placeModels.get(0).getGeometry().getLocation().getLat();
                        lng = placeModels.get(0).getGeometry().getLocation().getLng();
                        placeBounds = placeModels.get(0).getGeometry().getViewport().getLatLngBounds();
                        placeID = placeModels.get(0).getPlaceId();

                        // The location is sent as a two-element [lat, lng] array, for example
                        // [24.7, 46.6].
                        JSONArray latLngObject = new JSONArray();
                        latLngObject.put(lat);
                        latLngObject.put(lng);

                        searchPars.put("location", latLngObject);
                        searchPars.put("place_id", placeID);

                        // Now that placeBounds is set, the camera is fitted to it only if no
                        // bounds-based search has run yet, for example when the intent carried no
                        // bounds.
                        getSearchResults();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected boolean hideInputType() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saved state pairs with onCreate and onParentViewCreated in initializeComponents.
        mMapView.onSaveInstanceState(outState);

        infoWindowManager.onSaveInstanceState(outState);
    }

    @Override
    public void onFavoriteClicked(PropertyAdModel categoryModel) {
        // Favorites need a logged-in user; otherwise a login prompt is shown and no request is
        // sent.
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
        } else {
            if (categoryModel.getIsFavorite()) {
                HashMap<String, String> params = new HashMap<>();
                // Removing a favorite sends DELETE to the favorite's own path (endpoint + favorite
                // id + "/"); adding one posts the user and ad ids as form fields. Either way, the
                // whole search then runs again to reload the results.
                NetworkingApi.getInstance(SearchResultsActivity.this).callStringServerJSONBody(Urls.updateUserFavorites + categoryModel.getFavoriteId() + "/", Method.DELETE, null, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject object, String tag) {
                        hideProgressDialog();
                        getSearchResults();
                    }
                });


            } else {
                final HashMap<String, String> params = new HashMap<>();
                params.put("user", mSharedPrefManager.getUserDate().getId() + "");
                params.put("ad", categoryModel.getId() + "");
                NetworkingApi.getInstance(SearchResultsActivity.this).callServerJSON(Urls.updateUserFavorites, Method.POST, params, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject object, String tag) {
                        hideProgressDialog();
                        getSearchResults();
                    }

                });
            }
        }
    }

    @Override
    public void onShareClicked(PropertyAdModel categoryModel, Bitmap bitmap) {
        CommonUtil.ShareTextAndImage(SearchResultsActivity.this, categoryModel, bitmap);
    }

    @Override
    public void onAdClicked(PropertyAdModel categoryModel) {
        // A negative position skips the hide; otherwise it indexes infoWindowArrayList, and that
        // window is hidden without animation before the details screen opens.
        if (categoryModel.getPosition() > -1)
            infoWindowManager.hide(infoWindowArrayList.get(categoryModel.getPosition()), false);
        Intent i = new Intent(this, AdDetailsActivity.class);
        i.putExtra("ad", categoryModel);
        startActivity(i);
    }
}

/*
 * Shows ads fetched for the user's location as a grid, a list or map markers with pop-up windows,
 * above the newest active news item. onResume gets the location manager and calls
 * mayRequestLocation, which either reads a location through getCurrentLocation and
 * mLocationListener or asks for the permission, and each path ends in getCompanies. getCompanies
 * stores the server's ads in fullCategoryModels and calls handleView, which filters them by
 * adType, rebuilds markers and info windows, and shows the mode picked in sc_viewtype. Segment
 * changes call handleView again on the cached ads without a new request, while favorite changes
 * fetch again. UserLocation is kept equal to MainActivity.CurrentUserLocation, and marker tags,
 * info window indexes and ad indexes share one numbering.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButton;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.App.Constant;
import com.tallatra.foracquire.App.Fonts;
import com.tallatra.foracquire.Model.NewsModel;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.activities.NewsActivity;
import com.tallatra.foracquire.Ui.activities.SearchActivity;
import com.tallatra.foracquire.Ui.adapters.AdGridAdapter;
import com.tallatra.foracquire.Ui.adapters.AdListAdapter;
import com.tallatra.foracquire.Ui.adapters.NewsListAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.utils.CollectionUtils;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.TypeKit.Typekit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements AdActionsListener and passes itself to the ad adapters and to each
 * InfoWindowMapFragment, so favorite, share and open actions from any of them arrive at the three
 * callbacks at the end of this class.
 */
public class HomeFragment extends BaseFragment implements AdActionsListener {

    /**
     * Sent with requestPermissions in mayRequestLocation and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_FINE_LOCATION = 0;

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.mapViewContainer)
    TouchInterceptFrameLayout mapViewContainer;
    /**
     * Positions are 0 grid, 1 map and 2 list, and handleView's final switch reads the same
     * positions.
     */
    @BindView(R.id.sc_viewtype)
    SegmentedButtonGroup sc_viewtype;
    /**
     * Positions are 0 sell, 1 innovate and 2 partner. Only position 1 reveals the second row in
     * rl_subinnovate.
     */
    @BindView(R.id.sc_adtype)
    SegmentedButtonGroup sc_adtype;
    /**
     * Positions are 0 innovate and 1 business challenges. It is reachable only while
     * rl_subinnovate is visible.
     */
    @BindView(R.id.sc_subinnovate)
    SegmentedButtonGroup sc_subinnovate;
    @BindView(R.id.csb_selling)

    SegmentedButton csb_selling;

    @BindView(R.id.csb_innovations)
    SegmentedButton csb_innovations;

    @BindView(R.id.rl_subinnovate)
    RelativeLayout rl_subinnovate;

    @BindView(R.id.csb_partner)
    SegmentedButton csb_partner;
    /**
     * Holds the ads in both grid and list modes, with a new adapter set on each handleView.
     */
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport listOfAlbum;
    @BindView(R.id.rv_recyclenews)
    RecyclerViewEmptySupport rv_recyclenews;
    @BindView(R.id.rl_recycler)
    RelativeLayout rl_recycler;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.ll_news)
    LinearLayout ll_news;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Entry i belongs to the marker tagged i and to categoryModels entry i. The entry is null when
     * building that marker failed. handleView replaces the whole list on every run.
     */
    ArrayList<InfoWindow> infoWindowArrayList = new ArrayList<>();
    private GoogleMap googleMap;
    private InfoWindowManager infoWindowManager;
    /**
     * Holds the last unfiltered server response. categoryModels holds the filtered subset that is
     * on screen. Right after a response both names refer to the same list until handleView assigns
     * a filtered copy.
     */
    List<PropertyAdModel> fullCategoryModels = new ArrayList<>();
    List<PropertyAdModel> categoryModels = new ArrayList<>();
    ViewType viewType = ViewType.Grid;
    /**
     * Null means no type filter, so every ad passes and the news row may show. It stays null until
     * a segment in sc_adtype is chosen.
     */
    AdType adType = null ;
    /**
     * Set when a fetch starts and cleared in its callback. While it is true, calls to getCompanies
     * are dropped, not queued.
     */
    Boolean isLoading = false ;
    ArrayList<LatLng> markerPoints;

    private LocationManager mLocationManager;
    /**
     * Starts from the activity's shared location and is replaced by fresh fixes, which are also
     * written back to MainActivity.CurrentUserLocation.
     */
    Location UserLocation;

    @SuppressLint("ValidFragment")
    public HomeFragment(){
    }

    @Override
    protected String SetTitle() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initializeComponents(View view) {

        // Taking the activity's last location lets handleView center the camera and getCompanies
        // build its query before a fresh fix arrives.
        UserLocation = MainActivity.CurrentUserLocation;

        // MapView needs its host's lifecycle calls forwarded, and this file forwards them in
        // onSaveInstanceState, onResume, onPause, onDestroy and onLowMemory.
        mMapView.onCreate(mSavedInstanceState);
        // A failure here is only printed, and setup continues.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for( SegmentedButton button : sc_adtype.getButtons()) {
            // In Arabic the top padding is minus _3sdp, otherwise plus _3sdp. The font is loaded
            // from the asset path "fonts/" followed by the language's font name.
            button.setPadding( 0 , mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._3sdp) : (int) getResources().getDimension(R.dimen._3sdp) , 0,0);
            button.setTextTypeface(Typekit.createFromAsset(getActivity(),"fonts/"+ (mSharedPrefManager.getIsArabic() ? Fonts.arabicFont : Fonts.englishFont)));
        }
        for( SegmentedButton button : sc_subinnovate.getButtons()){
            button.setPadding( 0 , mSharedPrefManager.getIsArabic() ? -(int) getResources().getDimension(R.dimen._3sdp) : (int) getResources().getDimension(R.dimen._3sdp) , 0,0);
            button.setTextTypeface(Typekit.createFromAsset(getActivity(),"fonts/"+(mSharedPrefManager.getIsArabic() ? Fonts.arabicFont : Fonts.englishFont)));
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {

                googleMap = mMap;
                infoWindowManager.onMapReady(googleMap);
                markerPoints = new ArrayList<LatLng>();

                googleMap.getUiSettings().setCompassEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.getUiSettings().setRotateGesturesEnabled(true);

                sc_viewtype.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {

                    @Override
                    public void onPositionChanged (int pos) {

                        // Choosing the map also expands the app bar with animation. viewType only
                        // records the choice, because handleView reads the group's position again
                        // itself.
                        switch (sc_viewtype.getPosition()) {
                            case 0:
                                viewType = ViewType.Grid;
                                break;
                            case 1:
                                viewType = ViewType.Map;
                                appbar.setExpanded(true ,true);
                                break;

                            case 2:
                                viewType = ViewType.List;
                        }

                        handleView();
                    }
                });

                sc_adtype.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {

                    @Override
                    public void onPositionChanged (int pos) {


                        // The sell button's selected colors are reapplied on every change of this
                        // group.
                        csb_selling.setSelectedBackground(getResources().getColor(R.color.colorAccent));
                        csb_selling.setSelectedTextColor(getResources().getColor(R.color.colorWhite));

                        // Only innovate reveals the second row, but the row's own position is not
                        // read here. If the row was left on business, choosing innovate again
                        // still sets adType to Innovate until the row is clicked.
                        switch (sc_adtype.getPosition()) {
                            case 0:
                                adType = AdType.Sell;
                                rl_subinnovate.setVisibility(View.GONE);
                                break;

                            case 1:
                                adType = AdType.Innovate;
                                rl_subinnovate.setVisibility(View.VISIBLE);
                                break;

                            case 2:
                                adType = AdType.Partner;
                                rl_subinnovate.setVisibility(View.GONE);
                                break;
                        }

                        handleView();
                    }
                });
                sc_subinnovate.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {

                    @Override
                    public void onPositionChanged (int pos) {

                        switch (sc_subinnovate.getPosition()) {
                            case 0:
                                adType = AdType.Innovate;
                                break;

                            case 1:
                                adType = AdType.Business;
                                break;
                        }

                        handleView();
                    }
                });
            }
        });

        // 45 density-independent units become pixels. At density 2.0 that is 90 px of bottom
        // padding under the ad list.
        int bottomPaddingRegular = (int) (45 * getResources().getDisplayMetrics().density);

       listOfAlbum.setPadding(0, 0, 0,bottomPaddingRegular);


        // The windows are fragments, so the manager takes the activity's fragment manager and is
        // attached to the touch-intercepting container around the map.
        infoWindowManager = new InfoWindowManager(getActivity().getSupportFragmentManager());
        infoWindowManager.onParentViewCreated(mapViewContainer, mSavedInstanceState);

        // News is requested once per view setup and does not depend on location or on the ad
        // filters.
        getNews();

        mMapView.onResume();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state and the info window state are both saved, so the next view setup can
        // restore them from mSavedInstanceState.
        mMapView.onSaveInstanceState(outState);
        infoWindowManager.onSaveInstanceState(outState);
    }


    @OnClick(R.id.tv_seeall)
    void showAllNewsClicked() {
        startActivity(new Intent(getActivity(), NewsActivity.class));

    }

    /**
     * Fetches the latest news and shows the first active item in rv_recyclenews. handleView later
     * hides or shows ll_news based on that adapter's item count.
     */
    void getNews() {
        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getLatestNews, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jsonObject, String message) {
                ArrayList<NewsModel> lstModels = new ArrayList<>();
                List<NewsModel> lstfilterdModels = new ArrayList<>();
                try {


                    // If the "results" array is missing or cannot be parsed, lstModels stays empty
                    // and the adapter is set with no items.
                    lstModels = new Gson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<NewsModel>>() {
                    }.getType());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                lstfilterdModels = (List<NewsModel>) CollectionUtils.filter(lstModels, new CollectionUtils.Predicate<NewsModel>() {
                    @Override
                    public boolean apply(NewsModel type) {
                        if(type.getActive())
                            return true ;
                        else return false ;
                    }
                });

                // only the latest active news item is shown on the home screen
                if(lstfilterdModels.size() > 1)
                lstfilterdModels = lstfilterdModels.subList(0 , 1);
                Log.e("testSize", lstfilterdModels.size() + " =1==");
                Log.e("testSize", lstfilterdModels.size() + " = " + (lstfilterdModels.size() == 0));

                NewsListAdapter adapter = new NewsListAdapter(getActivity(), lstfilterdModels);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rv_recyclenews.setLayoutManager(mLayoutManager);
                rv_recyclenews.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                // The adapter is still set when the filtered list is empty. handleView then sees
                // an item count of 0 and hides ll_news.
                rv_recyclenews.setLoaded(true);
                rv_recyclenews.setAdapter(adapter);

            }
        });
    }

    /**
     * Requests active ads near UserLocation in the selected currency. For example, latitude 24.7
     * and longitude 46.6 give "location=24.7,46.6" in the query. The progress dialog shown here is
     * closed at the end of handleView.
     */
    private void getCompanies() {

        // A call made while a fetch is running, such as a location fix during a favorite refresh,
        // is dropped, and the later response still updates the view.
        if(isLoading) return;

        isLoading = true ;

        showProgressDialog(getString(R.string.loading));

        HashMap<String, String> params = new HashMap<String, String>();

        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getHomeProperties+"?ads=active&location="+UserLocation.getLatitude()+","+UserLocation.getLongitude()+"&currency="+mSharedPrefManager.getSelectedCurrency(), Method.GET, params,null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject result , String message) {
                 // The flag is cleared before parsing, so a parse failure does not block later
                 // fetches.
                 isLoading = false ;
                try {

                    categoryModels = new Gson().fromJson(result.getJSONArray("results").toString(), new TypeToken<List<PropertyAdModel>>() {
                    }.getType());

                    // If parsing throws, this line is skipped, and fullCategoryModels keeps the
                    // previous response for handleView to show again.
                    fullCategoryModels = categoryModels ;

                } catch (Exception e) {
                     e.printStackTrace();

                }
                handleView();
                // The listener is set again after every response while the map exists. It returns
                // true for tagged markers so the map does not show its own pop-up, and false for
                // any others.
                if(googleMap != null)
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (marker.getTag() != null) {

                            Log.d("markerIndex", marker.getTag() + " - ");
                            Log.d("infoSize", infoWindowArrayList.size() + " - ");
                            // The tag is the index handleView gave the marker. A null entry, from
                            // a marker that failed to build, is skipped.
                            InfoWindow infoWindow = infoWindowArrayList.get((Integer) marker.getTag());
                            if (infoWindow != null) {
                                infoWindowManager.toggle(infoWindow, true);
                            }

                            return true;
                        } else
                            return false;
                    }
                });

            }

        });
    }

    @OnClick(R.id.et_search)
    void searchClicked(){
        startActivity(new Intent(getActivity(),SearchActivity.class));
    }

    /**
     * Rebuilds everything shown from fullCategoryModels, adType and the position of sc_viewtype.
     * It runs after each response and after each segment change.
     */
    void handleView() {

        // The list and the map are cleared together, so the new indexes start at 0 alongside the
        // new markers.
        infoWindowArrayList = new ArrayList<>();

        if(googleMap != null)
        googleMap.clear();

        categoryModels = new ArrayList<>();


         // Matching is a substring test on the objective type. Sell accepts either "sell" or
         // Constant.SALE, and each other type accepts its single constant.
         categoryModels = (List<PropertyAdModel>) CollectionUtils.filter(fullCategoryModels, new CollectionUtils.Predicate<PropertyAdModel>() {
             @Override
             public boolean apply(PropertyAdModel type) {
                 if(adType == null)
                     return true ;

                 switch (adType){

                        case Sell :
                            if(type.getObjectiveType().contains("sell")
                                    || type.getObjectiveType().contains(Constant.SALE) )
                                return true ;
                            else
                                return false ;

                     case Innovate :
                        if(type.getObjectiveType().contains(Constant.INNOVATIONS) )
                            return true ;
                        else
                            return false ;

                     case Business :
                         if(type.getObjectiveType().contains(Constant.BUSINESS_CHALLENGES) )
                             return true ;
                         else
                             return false ;

                     case Partner :
                         if(type.getObjectiveType().contains(Constant.PARTNERSHIP) )
                             return true ;
                         else
                             return false ;



                 }

                 return true ;

             }
         });


        // Before the map is ready, googleMap is null, so addMarker throws. The catch then appends
        // null, and each index still lines up.
        for (int i = 0; i < categoryModels.size(); i++) {

            LatLng entityLocation = categoryModels.get(i).getProperty().getLocationLatLng();

            try {
                // The marker image is scaled to 90 by 90 pixels on every pass of the loop.
                Bitmap markerIcon = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.markerad)).getBitmap();
                Bitmap smallMarker = Bitmap.createScaledBitmap(markerIcon, 90, 90, false);

                Marker entityMarker = googleMap.addMarker(new MarkerOptions().title(categoryModels.get(i).getProperty().getTitle()).position(entityLocation).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                InfoWindow.MarkerSpecification markerSpec = new InfoWindow.MarkerSpecification(60, 60);

                // The window fragment receives the ad, its index i (the same value as the tag) and
                // this listener for the ad actions.
                InfoWindowMapFragment fragmentInfoWindow = new InfoWindowMapFragment(categoryModels.get(i) , i ,this );
                entityMarker.setTag(i);
                infoWindowArrayList.add(new InfoWindow(entityMarker, markerSpec, fragmentInfoWindow));
            } catch (Exception ex) {
                ex.printStackTrace();
                // keeps the later tags matching their windows
                infoWindowArrayList.add(null);
            }
        }

        Log.d("officeSize", categoryModels.size() + " - ");
        Log.d("infoSize", infoWindowArrayList.size() + " - ");

        Log.d("mapStatus", infoWindowArrayList.size() + " - ");


        // Each rebuild moves the camera to the user at zoom 11, which is wider than the zoom 16
        // used when a new fix is read.
        if(UserLocation != null){

                CameraPosition CP = new CameraPosition.Builder().target(new LatLng(UserLocation.getLatitude(), UserLocation.getLongitude())).zoom(11).build();

                if(googleMap != null)
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CP));

            }

        // When the adapter has no items, the recycler shows empty_layout instead.
        listOfAlbum.setEmptyView(empty_layout);
        listOfAlbum.setHasFixedSize(true);

        switch (sc_viewtype.getPosition()) {
            //Grid
            case 0:
                mMapView.setVisibility(View.GONE);
                mapViewContainer.setVisibility(View.GONE);
                rl_recycler.setVisibility(View.VISIBLE);
                listOfAlbum.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                AdGridAdapter gridAdapter = new AdGridAdapter(mContext, categoryModels ,UserLocation, this);
                listOfAlbum.setAdapter(gridAdapter);

                // The news row appears only when news has loaded with at least one item and no
                // type filter is chosen. For example, picking Partner hides it.
                ll_news.setVisibility((rv_recyclenews.getAdapter() == null || rv_recyclenews.getAdapter().getItemCount() == 0 || adType != null) ? View.GONE : View.VISIBLE);

                break;

            //Map
            case 1:
                // Map mode keeps the previous list adapter and only swaps visibility. The markers
                // were already rebuilt above.
                mMapView.setVisibility(View.VISIBLE);
                mapViewContainer.setVisibility(View.VISIBLE);

                rl_recycler.setVisibility(View.GONE);

                ll_news.setVisibility(View.GONE);
                break;

            //List
            case 2:

                mMapView.setVisibility(View.GONE);
                mapViewContainer.setVisibility(View.GONE);
                rl_recycler.setVisibility(View.VISIBLE);
                listOfAlbum.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                AdListAdapter listAdapter = new AdListAdapter(mContext, categoryModels,UserLocation ,this);
                listOfAlbum.setAdapter(listAdapter);

                ll_news.setVisibility((rv_recyclenews.getAdapter() == null || rv_recyclenews.getAdapter().getItemCount() == 0 || adType != null) ? View.GONE : View.VISIBLE);
                break;
        }


        // This closes the dialog from getCompanies. It also runs after segment changes, when no
        // dialog was opened.
        hideProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Must be set before mayRequestLocation, because getCurrentLocation reads it.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        mayRequestLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // onResume registers again when the location is still wanted
        mLocationManager.removeUpdates(mLocationListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * If the permission is granted, the my-location layer is turned on and a fix is read. If it is
     * refused, ads load with whatever UserLocation already holds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION: {
                // if request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Request location updates:
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The map may still be loading when the permission dialog returns.
                        if (googleMap != null) {
                            googleMap.setMyLocationEnabled(true);
                        }
                        getCurrentLocation();
                    }
                } else {

                    getCompanies();
                }
            }
        }
    }


    /**
     * Starts updates on each enabled provider and then reads that provider's last known fix. If
     * neither provider is on, it offers the location settings and fetches nothing. GPS is read
     * second, so when it is enabled its last known value replaces the network one.
     */
    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Location location = null;

        if (!isGPSEnabled && !isNetworkEnabled) {
            DialogUtil.showAlertDialog(getActivity(), getActivity().getResources().getString(R.string.check_gps), getActivity().getResources().getString(R.string.open_settings), new DialogListener() {
                @Override
                public void doActions() {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
        } else {

            if (isNetworkEnabled) {
                // A minimum time and distance of 0 request every update the provider gives. The
                // listener removes itself after the first fix.
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        0,
                        0,

                        mLocationListener);

                location = mLocationManager.getLastKnownLocation(
                        LocationManager.NETWORK_PROVIDER);

            }

            if (isGPSEnabled) {
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                         0,
                         0,
                        mLocationListener);

                location = mLocationManager.getLastKnownLocation(
                        LocationManager.GPS_PROVIDER);

            }

        }

        // A stored fix is used right away, with a close zoom of 16, and ads are fetched. Without
        // one, only mLocationListener's first callback will fetch.
        if (location != null) {
            Log.d("CurrenLocation", String.format("%f, %f", location.getLatitude(), location.getLongitude()));


                UserLocation = location ;
                MainActivity.CurrentUserLocation = UserLocation ;

            CameraPosition CP = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(16).build();


            if(googleMap != null)
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CP));


            getCompanies();


        } else {
            Log.d("CurrenLocation", "Location is null");
        }
    }
    /**
     * One listener serves both providers, so the removeUpdates call in onLocationChanged stops
     * both after the first non-null fix. Ads are fetched on that fix whether or not UserLocation
     * was replaced.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            if (location != null) {
                Log.d("CurrenLocation", String.format("%f, %f", location.getLatitude(), location.getLongitude()));

                // only replace the stored location once it moved more than 1 km
                if(UserLocation == null) {
                    UserLocation = location ;
                    MainActivity.CurrentUserLocation = UserLocation ;
                }else if(UserLocation.distanceTo(location) > 1000) {

                    UserLocation = location ;
                    MainActivity.CurrentUserLocation = UserLocation ;
                }

                    getCompanies();


                mLocationManager.removeUpdates(mLocationListener);
            } else {
                Log.d("CurrenLocation", "Location is null");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("OnStatusChanges", provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("onProviderEnabled", provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d("onProviderDisabled", provider);
        }
    };

    /**
     * Returns true when no request is needed. Below API 23 the permission is granted at install,
     * so the location and ads are fetched as when it is granted.
     */
    public boolean mayRequestLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getCurrentLocation();
            return true;
        }
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getCurrentLocation();
            return true;
        }
        // When a rationale is due, no dialog is shown. Ads load with the current UserLocation and
        // mayRequestLocation returns false.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            getCompanies();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
        }
        return false;
    }

    /**
     * A guest gets the login prompt. Otherwise the favorite is removed by DELETE on its favorite
     * id, or added by POST with the user and ad ids. Either response fetches the ads again, so the
     * favorite flags come from the server.
     */
    @Override
    public void onFavoriteClicked(final PropertyAdModel mCatItem) {
        if (!mSharedPrefManager.getLoginStatus()) {
            DialogUtil.showLoginAlertDialog(mContext);
        } else {

            if (mCatItem.getIsFavorite()) {
                NetworkingApi.getInstance(getActivity()).callStringServerJSONBody(Urls.updateUserFavorites + mCatItem.getFavoriteId()+"/", Method.DELETE, null, null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject result, String messge) {
                        hideProgressDialog();
                        getCompanies();
                    }
                });


            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user", "" + mSharedPrefManager.getUserDate().getId());
                params.put("ad", "" + mCatItem.getId());
                NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.updateUserFavorites, Method.POST, params,null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject result, String messge) {
                        hideProgressDialog();
                        getCompanies();
                    }
                });
            }
        }
    }

    @Override
    public void onShareClicked(PropertyAdModel mCatItem , Bitmap bitmap) {
        CommonUtil.ShareTextAndImage(getActivity(), mCatItem , bitmap);
    }

    @Override
    public void onAdClicked(PropertyAdModel mCatItem) {

        // A non-negative position is used as an index into infoWindowArrayList, and that window is
        // hidden without animation before the details screen opens.
        if (mCatItem.getPosition() > -1)
            infoWindowManager.hide(infoWindowArrayList.get(mCatItem.getPosition()), false);


        Intent intent = new Intent(getActivity(), AdDetailsActivity.class);
        // The whole ad travels in the intent under the key "ad".
        intent.putExtra("ad", mCatItem);
        startActivity(intent);
    }
}

/*
 * Lets the user pick an ad's location on a Google map and writes it into the shared
 * AddNewAdActivity.newAdParameters. The user can tap the map, choose a place suggestion, choose a
 * country or use the device location. Each path first updates selectedLat, selectedLng and, where
 * known, placeBounds and selectedCountry. It then calls handleCurrentLocation, which redraws the
 * map and copies that state into the ad. Map taps and the starting device location go through
 * getPlaceFromLocation, a network reverse lookup whose callback makes that update only when a
 * result arrives, and nothing is drawn or stored until onMapReady has set googleMap.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.Currency;
import com.tallatra.foracquire.Model.PlaceModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.Ui.dialogs.ChooseCountryDialog;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.CurrencyChooseListener;
import com.shishank.autocompletelocationview.LocationAutoCompleteView;
import com.shishank.autocompletelocationview.interfaces.OnQueryCompleteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AdLocationFragment extends BaseFragment {

    @BindView(R.id.et_country)
    TextView et_country;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.et_search)
    LocationAutoCompleteView autoCompleteTextView;
    @BindView(R.id.cv_back)
    CardView cv_back;
    /**
     * When true the point is shown as a marker. When false it is shown as a shaded circle and the
     * ad is flagged as a confidential location.
     */
    Boolean isExactLocation = true;
    /**
     * Coordinates are held as decimal strings and parsed by handleCurrentLocation, so every
     * assignment must produce text that Double.parseDouble accepts. These defaults stay in force
     * until a selection, edit data or a lookup replaces them.
     */
    String selectedCountry = "SA", selectedLat = "0", selectedLng = "0";
    private GoogleMap googleMap;
    /**
     * Becomes true after the first successful reverse lookup, so only that first lookup asks
     * handleCurrentLocation for the first-time zoom.
     */
    Boolean isGetLocation = false;
    /**
     * When non-null, the camera fits this viewport instead of centring on the point. Choosing a
     * country or the device location sets it back to null.
     */
    LatLngBounds placeBounds = null;

    public AdLocationFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_ad_location;
    }

    @Override
    protected void initializeComponents(View view) {
        // The MapView needs its lifecycle calls forwarded before getMapAsync is used;
        // onDestroyView forwards the matching onDestroy.
        mMapView.onCreate(mSavedInstanceState);
        mMapView.onResume();
        try {
            // A failure here is only logged and setup carries on.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // googleMap is null until this callback runs; handleCurrentLocation does nothing until then.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                googleMap = map;
                googleMap.getUiSettings().setCompassEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(true);
                // A tap stores the tapped point at once. The map and the ad are refreshed only if
                // the reverse lookup returns at least one result.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng lng) {
                        selectedLat = "" + lng.latitude;
                        selectedLng = "" + lng.longitude;

                        getPlaceFromLocation(lng.latitude, lng.longitude);
                    }
                });

                // The back card is hidden while the camera moves and shown again once it settles.
                googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {
                        cv_back.setVisibility(View.GONE);
                    }
                });

                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        cv_back.setVisibility(View.VISIBLE);
                    }
                });

                // In edit mode the saved ad seeds the screen: its coordinates, address lines,
                // confidentiality flag and country. The first redraw then zooms to 15.
                if (AddNewAdActivity.isEdit) {
                    selectedLng = "" + AddNewAdActivity.newAdParameters.getProperty().getLocationClass().getLongitude();
                    selectedLat = "" + AddNewAdActivity.newAdParameters.getProperty().getLocationClass().getLatitude();
                    et_country.setText(AddNewAdActivity.newAdParameters.getProperty().getAddrLine1());
                    // The stored flag is the inverse of isExactLocation, so a confidential ad
                    // opens with the circle and a checked box.
                    isExactLocation = !AddNewAdActivity.newAdParameters.getProperty().getIsConfidentialLocation();
                    iv_check.setImageResource(!isExactLocation ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                    autoCompleteTextView.setText(AddNewAdActivity.newAdParameters.getProperty().getAddrLine2(), false);
                    if (AddNewAdActivity.newAdParameters.getCountry() != null)
                        selectedCountry = AddNewAdActivity.newAdParameters.getCountry().getCode();
                    handleCurrentLocation(true);
                } else {
                    // New ads start from MainActivity's device location when one is known.
                    // Otherwise the defaults stay and nothing is drawn until the user picks a
                    // location.
                    if (MainActivity.CurrentUserLocation != null) {
                        Log.d("testIsUserLocation", "true");
                        selectedLat = "" + MainActivity.CurrentUserLocation.getLatitude();
                        selectedLng = "" + MainActivity.CurrentUserLocation.getLongitude();
                        getPlaceFromLocation(MainActivity.CurrentUserLocation.getLatitude(), MainActivity.CurrentUserLocation.getLongitude());
                    }
                }
            }
        });

        autoCompleteTextView.setFocusable(true);
        // Suggestions are requested from the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setFocusableInTouchMode(true);
        autoCompleteTextView.setOnQueryCompleteListener(new OnQueryCompleteListener() {
            @Override
            public void onPlaceSelected(Place place) {
                selectedLat = "" + place.getLatLng().latitude;
                selectedLng = "" + place.getLatLng().longitude;
                placeBounds = place.getViewport();

                String region = getCityRegion(place.getAddressComponents().asList());
                et_country.setText(region);

                hideKeyboard();
                handleCurrentLocation(false);
            }

            @Override
            public void onTextClear() {
            }
        });
    }

    ///////////get address from locationAutoComplete
    String getCityRegion(List<AddressComponent> array) {
        // Builds "sublocality , city" from the components. In each group the last matching
        // component wins: locality "Riverton" followed by administrative_area_level_1 "North
        // Province" gives city "North Province". Sublocality "Old Town" with locality "Riverton"
        // alone gives "Old Town , Riverton". With neither found the result is empty.
        String region = "";
        String city = "", sublocality = "";
        for (AddressComponent addressComp : array) {
            if (addressComp.getTypes().contains("sublocality") || addressComp.getTypes().contains("neighborhood")) {
                sublocality = addressComp.getShortName();
            }

            if (addressComp.getTypes().contains("locality") ||
                    addressComp.getTypes().contains("administrative_area_level_2") ||
                    addressComp.getTypes().contains("administrative_area_level_1")) {
                city = addressComp.getShortName();
            }
        }

        // The separator is added only when a sublocality was found, so a city alone yields just
        // its name.
        region += sublocality.equalsIgnoreCase("") ? "" : (sublocality + " , ");
        region += city.equalsIgnoreCase("") ? "" : (city);
        return region;
    }

    /**
     * Same rules as getCityRegion, applied to the address components parsed from the
     * reverse-lookup response.
     */
    String getCityRegions(List<PlaceModel.AddressComponents> array) {
        String region = "";
        String city = "", sublocality = "";
        for (PlaceModel.AddressComponents addressComp : array) {
            if (addressComp.getTypes().contains("sublocality") || addressComp.getTypes().contains("neighborhood")) {
                sublocality = addressComp.getShort_name();
            }

            if (addressComp.getTypes().contains("locality") ||
                    addressComp.getTypes().contains("administrative_area_level_2") ||
                    addressComp.getTypes().contains("administrative_area_level_1")) {
                city = addressComp.getShort_name();
            }
        }

        region += sublocality.equalsIgnoreCase("") ? "" : (sublocality + " , ");
        region += city.equalsIgnoreCase("") ? "" : (city);
        return region;
    }

    /////choose country
    @OnClick(R.id.et_country)
    void countryClicked() {
        // Picking a country does several things: it empties the search text, clears the viewport
        // and limits suggestions to that country. It then moves to the coordinates the chosen
        // entry carries, keeping the current zoom.
        ChooseCountryDialog countryDialog = new ChooseCountryDialog(getActivity(), new CurrencyChooseListener() {
            @Override
            public void onCurrencyChoose(Currency currency) {
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.setFocusableInTouchMode(true);
                autoCompleteTextView.selectedCountry = currency.getCountry().getCode();
                et_country.setText(currency.getCountry().getName());
                autoCompleteTextView.setText("", false);
                selectedCountry = currency.getCountry().getCode();
                selectedLat = currency.getLat();
                selectedLng = currency.getLng();
                placeBounds = null;
                handleCurrentLocation(false);
            }
        });
        countryDialog.show();
    }

    @OnClick(R.id.iv_check)
    void exactLocationClicked() {
        // Switches between marker and circle and redraws at once, which also stores the new
        // confidentiality flag in the ad.
        isExactLocation = !isExactLocation;
        iv_check.setImageResource(!isExactLocation ? R.drawable.cb_checked : R.drawable.cb_unchecked);
        handleCurrentLocation(false);
    }

    @OnClick(R.id.iv_mapImg)
    void myLocationClicked() {
        // Without a known device location the current coordinates are kept. The viewport is still
        // cleared, so the camera recentres on those coordinates.
        if (MainActivity.CurrentUserLocation != null) {
            selectedLat = "" + MainActivity.CurrentUserLocation.getLatitude();
            selectedLng = "" + MainActivity.CurrentUserLocation.getLongitude();
        }
        placeBounds = null;
        handleCurrentLocation(false);
    }

    @OnClick(R.id.iv_clear)
    void clearClicked() {
        // Only the search text is cleared; the coordinates and the ad are left as they are.
        autoCompleteTextView.setText("", false);
    }

    /**
     * Draws the chosen point and saves it into the ad. isFrist picks zoom 15 over the current zoom
     * and matters only when placeBounds is null. Nothing is drawn or saved while the map is not
     * ready.
     */
    void handleCurrentLocation(Boolean isFrist) {
        if (googleMap == null) return;
        LatLng location = new LatLng(Double.parseDouble(selectedLat), Double.parseDouble(selectedLng));
        // Clearing removes the previous marker or circle, so only one shape is shown at a time.
        googleMap.clear();
        if (isExactLocation) {//marker
            try {
                // The icon is scaled to 110 by 110 pixels. If loading or casting fails, the
                // exception is logged and no marker appears, but the location is still saved
                // below.
                Bitmap b = ((BitmapDrawable) getResources().getDrawable(R.drawable.markerad)).getBitmap();
                Bitmap smallMarker = Bitmap.createScaledBitmap(b, 110, 110, false);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(location)
                        .icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
                googleMap.addMarker(markerOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(location);
            // Maps circle radius is in metres, so this shades 300 metres around the point with no
            // visible outline.
            circleOptions.radius(300);
            circleOptions.strokeColor(Color.TRANSPARENT);
            circleOptions.fillColor(0x4D8B1281);
            circleOptions.strokeWidth(0);
            googleMap.addCircle(circleOptions);
        }

        if (placeBounds == null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(location).zoom(isFrist ? 15 : googleMap.getCameraPosition().zoom).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            // The viewport is fitted to the full screen size in pixels with zero padding.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(placeBounds, width, height, 0));
        }

        // The ad stores coordinates as a two-item list, latitude then longitude.
        ArrayList<Double> locationArray = new ArrayList<>();
        locationArray.add(location.latitude);
        locationArray.add(location.longitude);
        AddNewAdActivity.newAdParameters.getProperty().setLocation(locationArray);

        // The address lines are whatever the two fields show at the moment of the call.
        AddNewAdActivity.newAdParameters.getProperty().setAddrLine1(et_country.getText().toString());
        AddNewAdActivity.newAdParameters.getProperty().setAddrLine2(autoCompleteTextView.getText().toString());
        AddNewAdActivity.newAdParameters.setSelectedCountry(selectedCountry);
        AddNewAdActivity.newAdParameters.getProperty().setIsConfidentialLocation(!isExactLocation);

    }

    /**
     * Reverse-geocodes a point using the places API key from resources and applies only the first
     * result. That sets coordinates, country, region label, formatted address and viewport, then
     * redraws. An empty result list leaves everything unchanged. Any exception, such as a null
     * response or a missing "results" array, is only logged.
     */
    void getPlaceFromLocation(double lat, double lng) {
        String url = Urls.getPlaceByLocation(lat, lng, getString(R.string.places_api_key));
        NetworkingApi.getInstance(getActivity()).callServerJSONBody(url, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jso, String error) {
                try {
                    Gson gson = new Gson();
                    ArrayList<PlaceModel> array = gson.fromJson(jso.getJSONArray("results").toString(), new TypeToken<List<PlaceModel>>() {
                    }.getType());

                    if (array.size() > 0) {
                        // The callback's lat and lng are the requested point, so the selection is
                        // set again here in case another path changed it while the request was
                        // running.
                        selectedLat = "" + lat;
                        selectedLng = "" + lng;
                        selectedCountry = array.get(0).getCountryCode().getCode();
                        String region = getCityRegions(array.get(0).getAddress_components());
                        et_country.setText(region);
                        autoCompleteTextView.setFocusable(true);
                        autoCompleteTextView.setFocusableInTouchMode(true);
                        // Suggestions follow the country code taken from the result.
                        autoCompleteTextView.selectedCountry = selectedCountry;
                        autoCompleteTextView.setText(array.get(0).getFormattedAddress(), false);
                        placeBounds = array.get(0).getGeometry().getViewport().getLatLngBounds();
                        // !isGetLocation is true only for the first lookup. Whenever the result's
                        // viewport is non-null, the bounds branch is used and this flag has no
                        // effect.
                        handleCurrentLocation(!isGetLocation);
                        isGetLocation = true;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the onCreate forwarded in initializeComponents.
        mMapView.onDestroy();
    }

    @Override
    protected String SetTitle() {
        return null;
    }
}

/*
 * Reads the ad from the intent, starts the map view with the saved state and requests the map
 * asynchronously. When the map is ready, the callback draws either a titled, scaled marker or a
 * translucent circle with no outline, then animates the camera to the point. Every lifecycle event
 * the activity receives is forwarded to the MapView, which needs them to render, pause and release
 * its resources. directionClicked and shareClicked build map web links from the same coordinates
 * the callback uses.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.utils.CommonUtil;

/**
 * Full, interactive map of the location of the ad passed as extra "ad": a marker at zoom 16, or,
 * for a confidential location, a 50 metre area at zoom 18 (as on the details screen). Offers
 * directions to the location and sharing it.
 */
public class AdLocationDetailsActivity extends ParentActivity {

    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * Set once in initializeComponents and read by the map callback and both link builders.
     */
    PropertyAdModel adModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ad_location_details;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.location));
        // Must come before handleMap, because the map callback reads adModel and its property
        // without a null check. The "ad" extra is therefore required.
        adModel = (PropertyAdModel) getIntent().getSerializableExtra("ad");
        // MapView needs onCreate with the activity's saved state before getMapAsync and before the
        // other lifecycle calls forwarded below.
        mMapView.onCreate(mSavedInstanceState);
        handleMap();
    }

    void handleMap() {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The same coordinates serve both branches, so a confidential location is still
                // centred on the exact point.
                LatLng latLng = adModel.getProperty().getLocationLatLng();
                if (!adModel.getProperty().getIsConfidentialLocation()) {
                    // Assumes the drawable is a bitmap. It is scaled to 110 by 110 pixels
                    // regardless of its aspect ratio, with filtering off.
                    Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.markerad)).getBitmap();
                    icon = Bitmap.createScaledBitmap(icon, 110, 110, false);
                    googleMap.addMarker(new MarkerOptions()
                            .title(adModel.getProperty().getTitle())
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(icon)));
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(16).build()));
                } else {
                    // Radius is in metres. fillColor takes ARGB, so alpha 0x4D (77 of 255, about
                    // 30 percent) keeps the map visible under the area.
                    googleMap.addCircle(new CircleOptions()
                            .center(latLng)
                            .radius(50)
                            .strokeColor(Color.TRANSPARENT)
                            .fillColor(0x4D8B1281)
                            .strokeWidth(0));
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(18).build()));
                }
            }
        });
    }

    void directionClicked() {
        LatLng latLng = adModel.getProperty().getLocationLatLng();
        // Directions link with only a destination, written as latitude,longitude. The starting
        // point is left to whichever app handles the link.
        String uri = "http://maps.google.com/maps?daddr=" + latLng.latitude + "," + latLng.longitude;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    void shareClicked() {
        LatLng latLng = adModel.getProperty().getLocationLatLng();
        // Shares three lines: the title, the first address line, and a map link whose q parameter
        // holds the coordinates.
        CommonUtil.ShareText(this, adModel.getProperty().getTitle() + "\n" + adModel.getProperty().getAddrLine1() + "\n"
                + "http://maps.google.com/maps?q=" + latLng.latitude + "," + latLng.longitude);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super so the map resumes once the activity has; onPause follows the same
        // order.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super, so the map is torn down before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map's state in the same bundle the activity saves, so onCreate can restore it
        // on recreation.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Hooks read by ParentActivity: this screen has a toolbar with back navigation and is not full
     * screen.
     */
    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }
}

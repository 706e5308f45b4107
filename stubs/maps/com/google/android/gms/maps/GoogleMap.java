// Stand-in for play-services-maps (GoogleMap): the served maps library draws and calls back only through
// Google Play services on a device. This map keeps its markers, circles, camera and listeners; camera
// updates apply at once and the camera listeners run on the main looper, as after a finished animation.
// Test hooks: getMarkers(), getCircles(), clickMarker(Marker), clickMap(LatLng), dragCamera(LatLng).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final int REASON_GESTURE = 1;
    private static final int REASON_API_ANIMATION = 2;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final View owner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(View owner) {
        this.owner = owner;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        redraw();
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        redraw();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.position, REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update.position, REASON_DEVELOPER_ANIMATION);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** Test hook: the markers now on the map. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Test hook: the circles now on the map. */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** Test hook: a tap on the marker. Unless the listener consumes it, the camera centres on the marker. */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker))
            return true;
        changeCamera(new CameraPosition(marker.getPosition(), cameraPosition.zoom), REASON_API_ANIMATION);
        return false;
    }

    /** Test hook: a tap on the map at the point. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null)
            mapClickListener.onMapClick(point);
    }

    /** Test hook: the user drags the map so the camera centres on target (ignored when scrolling is off). */
    public void dragCamera(LatLng target) {
        if (uiSettings.isScrollGesturesEnabled())
            changeCamera(new CameraPosition(target, cameraPosition.zoom), REASON_GESTURE);
    }

    void restoreCamera(CameraPosition position) {
        cameraPosition = position;
    }

    private void changeCamera(final CameraPosition position, final int reason) {
        cameraPosition = position;
        redraw();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
                if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
                if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            }
        });
    }

    private void redraw() {
        if (owner != null) owner.invalidate();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}

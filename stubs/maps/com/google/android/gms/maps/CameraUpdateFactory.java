// Stand-in for play-services-maps (CameraUpdateFactory): the served maps library needs Google Play services on
// a device. Computes the target position directly (Web Mercator, 256 px tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    /** Centres on the bounds at the largest zoom that fits them into width x height less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360;
        double ySpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double zoomX = log2((width - 2.0 * padding) * 360 / (256 * Math.max(lngSpan, 1e-9)));
        double zoomY = log2((height - 2.0 * padding) * 2 * Math.PI / (256 * Math.max(ySpan, 1e-9)));
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom));
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}

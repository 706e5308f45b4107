// Stand-in for play-services-maps (com.google.android.gms.maps.model.LatLngBounds): the served maps library
// needs Google Play services on a device. Parcelable so it can travel in an Intent extra.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBounds implements Parcelable {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check that southwest lies south of northeast; the real constructor throws
     * IllegalArgumentException then.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false;
        if (southwest.longitude <= northeast.longitude)
            return point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
        return point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }

    public LatLng getCenter() {
        double lng = (southwest.longitude + northeast.longitude) / 2;
        // Longitude is not wrapped: sw 170, ne -160 gives 185 here, -175 in the real class.
        if (southwest.longitude > northeast.longitude) lng += 180;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(southwest.latitude);
        dest.writeDouble(southwest.longitude);
        dest.writeDouble(northeast.latitude);
        dest.writeDouble(northeast.longitude);
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override
        public LatLngBounds createFromParcel(Parcel in) {
            LatLng sw = new LatLng(in.readDouble(), in.readDouble());
            return new LatLngBounds(sw, new LatLng(in.readDouble(), in.readDouble()));
        }

        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}

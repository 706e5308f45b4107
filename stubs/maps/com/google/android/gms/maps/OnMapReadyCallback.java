// Stand-in for play-services-maps (OnMapReadyCallback): the served maps library calls back only through
// Google Play services on a device.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

// Stand-in for com.appolica:interactive-info-window (AndroidX build), which is not served:
// a marker with the fragment shown as its window.
package com.appolica.interactiveinfowindow;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

public class InfoWindow {
    private final MarkerSpecification markerSpec;
    private final Fragment windowFragment;

    public InfoWindow(Marker marker, MarkerSpecification markerSpec, Fragment windowFragment) {
        this.markerSpec = markerSpec;
        this.windowFragment = windowFragment;
    }

    public MarkerSpecification getMarkerSpec() {
        return markerSpec;
    }

    public Fragment getWindowFragment() {
        return windowFragment;
    }

    /** How far (px) the window sits from the marker's point. */
    public static class MarkerSpecification {
        private final int offsetY;

        public MarkerSpecification(int offsetX, int offsetY) {
            this.offsetY = offsetY;
        }

        public int getOffsetY() {
            return offsetY;
        }
    }
}

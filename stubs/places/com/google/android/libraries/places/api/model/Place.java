// Stand-in for the Places SDK model (com.google.android.libraries.places:places 2.x): the served 6.x lacks the
// Place.getLatLng() the code calls. Data classes only, filled by LocationAutoCompleteView.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class Place {
    private final String id;
    private final LatLng latLng;
    private final LatLngBounds viewport;
    private final AddressComponents addressComponents;

    public Place(String id, LatLng latLng, LatLngBounds viewport, AddressComponents addressComponents) {
        this.id = id;
        this.latLng = latLng;
        this.viewport = viewport;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}

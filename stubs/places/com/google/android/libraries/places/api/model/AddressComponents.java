// Stand-in for the Places SDK model (com.google.android.libraries.places:places 2.x): the served 6.x lacks the
// Place.getLatLng() the code calls. Data classes only, filled by LocationAutoCompleteView.
package com.google.android.libraries.places.api.model;

import java.util.List;

public class AddressComponents {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() {
        return components;
    }
}

// Stand-in for the Places SDK model (com.google.android.libraries.places:places 2.x): the served 6.x lacks the
// Place.getLatLng() the code calls. Data classes only, filled by LocationAutoCompleteView.
package com.google.android.libraries.places.api.model;

import java.util.List;

public class AddressComponent {
    private final String shortName;
    private final List<String> types;

    public AddressComponent(String name, String shortName, List<String> types) {
        this.shortName = shortName;
        this.types = types;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}

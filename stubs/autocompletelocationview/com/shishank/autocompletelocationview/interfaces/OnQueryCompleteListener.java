// Stand-in for shishank's AutoCompleteLocation (changed copy): not served, and the code expects a
// selectedCountry field and the new Places model. Suggests places from the geocoding service at foracquire.maps.
package com.shishank.autocompletelocationview.interfaces;

import com.google.android.libraries.places.api.model.Place;

public interface OnQueryCompleteListener {
    void onTextClear();

    void onPlaceSelected(Place place);
}

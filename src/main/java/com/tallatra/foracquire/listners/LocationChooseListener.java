/*
 * Callback that receives a chosen map location as a Google Maps LatLng.
 */
package com.tallatra.foracquire.listners;

import com.google.android.gms.maps.model.LatLng;

public interface LocationChooseListener {
    public void onLocationChoose(LatLng Location);
}

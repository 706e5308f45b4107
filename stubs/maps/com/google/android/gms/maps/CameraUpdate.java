// Stand-in for play-services-maps (CameraUpdate): the served maps library needs Google Play services on a
// device. Holds the camera position the update moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

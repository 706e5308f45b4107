// Stand-in for play-services-maps (com.google.android.gms.maps.model.BitmapDescriptor): the served maps library
// needs Google Play services on a device. Holds the marker icon bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

// Stand-in for play-services-maps (com.google.android.gms.maps.model.BitmapDescriptorFactory): the served maps
// library needs Google Play services on a device.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}

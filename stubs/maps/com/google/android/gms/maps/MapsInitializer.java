// Stand-in for play-services-maps (MapsInitializer): the served maps library needs Google Play services on a
// device. The stand-in needs no set-up, so initialising always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0). */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}

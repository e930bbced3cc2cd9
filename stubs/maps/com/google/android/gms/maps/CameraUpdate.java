/*
 * Stand-in for Google Play services' maps library, which no registry here serves: it draws no map,
 * it only keeps what the app gives it so that a test can read it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /**
     * These fields are readable here, while the real CameraUpdate exposes neither.
     */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

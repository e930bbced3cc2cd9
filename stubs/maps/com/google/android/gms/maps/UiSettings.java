/*
 * Stand-in for Google Play services' maps library, which no registry here serves: it draws no map,
 * it only keeps what the app gives it so that a test can read it.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    /**
     * Starts false here, while a real map starts with gestures enabled.
     */
    private boolean allGesturesEnabled;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}

/*
 * Stand-in for Google Play services' maps library, which no registry here serves: it draws no map,
 * it only keeps what the app gives it so that a test can read it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    /**
     * Starts at 0 here, while a real GoogleMap starts at MAP_TYPE_NORMAL.
     */
    private int mapType;
    private CameraUpdate camera;
    private OnMarkerClickListener onMarkerClickListener;

    public final void clear() {
        markers.clear();
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final int getMapType() {
        return mapType;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** Where the last moveCamera put the camera. */
    public final CameraUpdate getCamera() {
        return camera;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final List<Marker> getMarkers() {
        return markers;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** A tap on the marker, as the user would make it. */
    public final boolean click(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }
}

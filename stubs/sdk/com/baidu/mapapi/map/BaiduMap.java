/*
 * Stand-in for the Baidu map SDK's BaiduMap, the model behind a MapView: it keeps the overlays
 * added to it, the listeners, the info window (which its MapView shows), the map status (centre
 * and zoom) and, from the own location, the centre. Nothing is rendered.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    OnMarkerClickListener markerClickListener;
    OnMapLoadedCallback mapLoadedCallback;
    private LatLng center = new LatLng(0, 0);
    private float zoom = 12;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void showInfoWindow(InfoWindow window) {
        view.showInfoWindow(window);
    }

    public Projection getProjection() {
        return new Projection(center, zoom, view.getWidth(), view.getHeight());
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) center = update.target;
        if (update.zoom != null) zoom = update.zoom;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        center = new LatLng(data.latitude, data.longitude);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }
}

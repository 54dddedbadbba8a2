/*
 * Stand-in for the Baidu map SDK's MapView. It starts with three children (the map surface, the
 * logo and the zoom controls, here plain views), tells its map's loaded callback once it is
 * attached to a window, shows the map's info window as a child view, and turns a tap near a
 * marker into the map's marker click.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int TAP_RADIUS = 40;
    private final BaiduMap map = new BaiduMap(this);
    private View infoView;

    public MapView(Context context) {
        super(context);
        for (int i = 0; i < 3; i++) {
            addView(new View(context));
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    void showInfoWindow(InfoWindow window) {
        if (infoView != null) removeView(infoView);
        infoView = window.view;
        Point at = map.getProjection().toScreenLocation(window.position);
        infoView.setX(at.x);
        infoView.setY(at.y + window.yOffset);
        addView(infoView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (map.mapLoadedCallback != null) map.mapLoadedCallback.onMapLoaded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || map.markerClickListener == null) return true;
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) continue;
            Point at = map.getProjection().toScreenLocation(((Marker) overlay).getPosition());
            if (Math.hypot(at.x - event.getX(), at.y - event.getY()) <= TAP_RADIUS) {
                return map.markerClickListener.onMarkerClick((Marker) overlay);
            }
        }
        return true;
    }
}

/*
 * Stand-in for the Baidu map SDK's Projection: a plain linear mapping between degrees and screen
 * pixels around the map's centre, which sits at the middle of the view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final LatLng center;
    private final double pixelsPerDegree;
    private final int originX, originY;

    Projection(LatLng center, float zoom, int width, int height) {
        this.center = center;
        this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        this.originX = width / 2;
        this.originY = height / 2;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(originX + (point.longitude - center.longitude) * pixelsPerDegree),
                (int) Math.round(originY + (center.latitude - point.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(center.latitude - (point.y - originY) / pixelsPerDegree,
                center.longitude + (point.x - originX) / pixelsPerDegree);
    }
}

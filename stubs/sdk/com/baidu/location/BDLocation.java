/* Stand-in for the Baidu location SDK's BDLocation: one position fix (longitude, latitude, radius). */
package com.baidu.location;

public class BDLocation {
    private final double longitude;
    private final double latitude;
    private final float radius;

    public BDLocation(double longitude, double latitude, float radius) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getRadius() {
        return radius;
    }
}

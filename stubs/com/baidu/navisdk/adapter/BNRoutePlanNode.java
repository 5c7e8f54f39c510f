// Stand-in for Baidu navigation SDK's BNRoutePlanNode: a route point with its name.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    public enum CoordinateType { GCJ02, WGS84, BD09_MC, BD09LL }

    private final double longitude;
    private final double latitude;
    private final String name;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType type) {
        this.longitude = longitude;
        this.latitude = latitude;
        // Description and coordinate type are dropped, so no coordinate conversion happens here.
        this.name = name;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }
}

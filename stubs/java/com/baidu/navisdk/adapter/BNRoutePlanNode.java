// Stand-in for the navigation SDK's route node: a point with a name, a description and its
// coordinate type.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {

    public enum CoordinateType {
        GCJ02
    }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
                           CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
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

    public String getDescription() {
        return description;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }
}

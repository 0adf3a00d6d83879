// Stand-in for the navigation SDK's route node: a point with a name, a description and its
// coordinate type. The stand-in engine plans no route, so nothing reads it.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {

    public enum CoordinateType {
        GCJ02
    }

    /**
     * Drops every argument, while the SDK's node keeps them and hands them back through getters.
     */
    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
                           CoordinateType coordinateType) {
    }
}

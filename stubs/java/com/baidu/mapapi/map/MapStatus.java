// Stand-in for the map SDK's map status: the centre and the zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    boolean sameAs(MapStatus other) {
        return zoom == other.zoom
                && target.latitude == other.target.latitude
                && target.longitude == other.target.longitude;
    }

    /** A field that is not set (target null, zoom NaN) keeps the map's current value. */
    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}

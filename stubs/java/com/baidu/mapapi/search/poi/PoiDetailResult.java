// Stand-in for the search SDK's POI detail result. The app asks for no detail search, so the
// stand-in never answers one; the type is here for the listener.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}

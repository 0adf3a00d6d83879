// Stand-in for the search SDK's sort order of a nearby search.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}

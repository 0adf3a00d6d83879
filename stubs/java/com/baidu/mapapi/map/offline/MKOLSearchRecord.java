// Stand-in for the map SDK's offline map city record: one city that can be downloaded.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Size of the city's map data in bytes. */
    public long dataSize;
}

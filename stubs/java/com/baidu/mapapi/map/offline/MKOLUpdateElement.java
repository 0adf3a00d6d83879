// Stand-in for the map SDK's offline map download state of one city.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    /** Downloaded part, 0..100. */
    public int ratio;
    public int status;
}

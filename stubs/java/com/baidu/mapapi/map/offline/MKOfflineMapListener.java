// Stand-in for the map SDK's offline map listener: what MKOfflineMap reports.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    /** type is MKOfflineMap.TYPE_*; for TYPE_DOWNLOAD_UPDATE, state is the city's id. */
    void onGetOfflineMapState(int type, int state);
}

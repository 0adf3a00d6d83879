// Stand-in for the search SDK's POI search result: one page of POIs and the paging counts.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois;
    private final int totalPoiNum;
    private final int totalPageNum;
    private final int currentPageNum;

    PoiResult(ERRORNO error, List<PoiInfo> pois, int totalPoiNum, int totalPageNum,
              int currentPageNum) {
        this.error = error;
        this.pois = pois;
        this.totalPoiNum = totalPoiNum;
        this.totalPageNum = totalPageNum;
        this.currentPageNum = currentPageNum;
    }

    /** The POIs of this page (empty, never null). */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    /** From 0, as asked. */
    public int getCurrentPageNum() {
        return currentPageNum;
    }
}

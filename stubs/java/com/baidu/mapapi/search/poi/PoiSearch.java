// Stand-in for the search SDK's POI search service: a small working search over the POI data file
// stubs/data/poi.json (on the class path as stubs/poi.json). A POI matches a keyword when its name
// or its category tag contains the keyword. Results are paged from page 0 and reach the listener
// on the main thread, after the call returns.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each search filters rows() by keyword and by city or radius, pages the matches with page(), and
 * passes the PoiResult to deliver, which posts it to the listener unless destroy ran first; both
 * search methods always return true.
 */
public class PoiSearch {

    static final String DATA_RESOURCE = "stubs/poi.json";

    /** One POI of the data file. */
    private static class Row {
        String uid;
        String name;
        String tag;
        String address;
        String city;
        String phone;
        double lat;
        double lon;
    }

    private static List<Row> rows;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;
    private volatile boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Row> found = new ArrayList<Row>();
        String city = cityName(option.city);
        for (Row row : rows()) {
            if (city.length() > 0 && city.equals(cityName(row.city)) && matches(row, option.keyword)) {
                found.add(row);
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<Row> found = new ArrayList<Row>();
        if (centre != null) {
            for (Row row : rows()) {
                if (matches(row, option.keyword)
                        && DistanceUtil.getDistance(centre, new LatLng(row.lat, row.lon)) <= option.radius) {
                    found.add(row);
                }
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<Row>() {
                @Override
                public int compare(Row a, Row b) {
                    return Double.compare(DistanceUtil.getDistance(centre, new LatLng(a.lat, a.lon)),
                            DistanceUtil.getDistance(centre, new LatLng(b.lat, b.lon)));
                }
            });
        }
        deliver(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void deliver(final PoiResult result) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    target.onGetPoiResult(result);
                }
            }
        });
    }

    /** Page pageNum (from 0) of the matches; no match at all is RESULT_NOT_FOUND. */
    private static PoiResult page(List<Row> found, int pageNum, int pageCapacity) {
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        int total = found.size();
        if (total == 0) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, pois, 0, 0, pageNum);
        }
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(0, pageNum) * capacity;
        for (int i = from; i < total && i < from + capacity; i++) {
            pois.add(toPoiInfo(found.get(i)));
        }
        // Ceiling division, e.g. 23 matches at 10 a page give 3 pages; a page past the end comes
        // back empty but still NO_ERROR.
        int totalPages = (total + capacity - 1) / capacity;
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois, total, totalPages, pageNum);
    }

    private static PoiInfo toPoiInfo(Row row) {
        PoiInfo info = new PoiInfo();
        info.uid = row.uid;
        info.name = row.name;
        info.address = row.address;
        info.city = row.city;
        info.phoneNum = row.phone;
        info.location = new LatLng(row.lat, row.lon);
        return info;
    }

    private static boolean matches(Row row, String keyword) {
        // A null or blank keyword matches nothing, so such a search always gets RESULT_NOT_FOUND.
        if (keyword == null || keyword.trim().length() == 0) {
            return false;
        }
        String k = keyword.trim();
        return (row.name != null && row.name.contains(k)) || (row.tag != null && row.tag.contains(k));
    }

    /** "大连市" and "大连" name the same city. */
    private static String cityName(String city) {
        if (city == null) {
            return "";
        }
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /**
     * Parses the data file with Gson on first use and keeps it for every instance; a missing or
     * unreadable file throws IllegalStateException.
     */
    private static synchronized List<Row> rows() {
        if (rows == null) {
            InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
            if (in == null) {
                throw new IllegalStateException("POI data not on the class path: " + DATA_RESOURCE);
            }
            try {
                InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                rows = new Gson().fromJson(reader, new TypeToken<List<Row>>() { }.getType());
                reader.close();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
            }
        }
        return rows;
    }
}

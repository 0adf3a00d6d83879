// Stand-in for the parking service: car parks around a point, park details, search history, recommendations and help sellers.
package parkservice;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The find-parking and help endpoints. Parks ("parks") and help sellers ("helpSellers", type A-F)
 * are answered nearest first from the point the request gives, paged by startNum (the offset) and
 * endNum (how many). Parks are those within PARK_RADIUS of the point; help sellers of a type are
 * all of them. Searches ("searchHistory") and log lines ("userLogs") are kept per userID.
 */
final class MapApi {
    /** Parks farther than this from the asked point are not answered, in metres. */
    static final double PARK_RADIUS = 3000;

    private MapApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetNearParking", MapApi::nearParking);
        api.put("FsGetHelpNearParking", MapApi::nearParking);
        api.put("FsGetRecommendPark", MapApi::recommendPark);
        api.put("FsGetParkingInfo", MapApi::parkingInfo);
        api.put("FsGetUserSearchHistory", MapApi::searchHistory);
        api.put("FsAddSearchHistory", MapApi::addSearchHistory);
        api.put("FsGetNearHelpList", MapApi::nearHelpList);
        api.put("FsGetNearHelpInfo", MapApi::nearHelpInfo);
        api.put("FsDoUserLog", MapApi::userLog);
    }

    /** ParkListEntity {parkList}: one page of the parks round lat/lon, nearest first. */
    static Object nearParking(JsonObject body) throws Refusal {
        double lat = number(body, "lat"), lon = number(body, "lon");
        JsonObject result = new JsonObject();
        result.add("parkList", page(body, parksNear(lat, lon)));
        return result;
    }

    /**
     * LatlngEntity {recommendPark}: the park round lat/lon that the rule at position picks. 1 the
     * nearest partner park with free spaces (any park with free spaces when no partner has one), 2
     * the nearest, 3 the cheapest for the coming hour of those whose price the map panel doesn't
     * show as 未知, 4 the one with most free spaces; ties go to the nearer park.
     */
    static Object recommendPark(JsonObject body) throws Refusal {
        List<JsonObject> parks = parksNear(number(body, "lat"), number(body, "lon"));
        if (parks.isEmpty()) {
            throw new Refusal("附近没有可推荐的停车场");
        }
        JsonObject pick;
        switch (Endpoint.need(body, "position")) {
            case "1":
                pick = first(parks, p -> p.get("isPartner").getAsBoolean() && free(p) > 0);
                if (pick == null) {
                    pick = first(parks, p -> free(p) > 0);
                }
                if (pick == null) {
                    pick = parks.get(0);
                }
                break;
            case "2":
                pick = parks.get(0);
                break;
            case "3":
                parks.removeIf(MapApi::priceUnknown);
                if (parks.isEmpty()) {
                    throw new Refusal("附近没有可推荐的停车场");
                }
                parks.sort(Comparator.comparingDouble(MapApi::priceNow));
                pick = parks.get(0);
                break;
            case "4":
                parks.sort(Comparator.comparingInt(p -> -free(p)));
                pick = parks.get(0);
                break;
            default:
                throw new Refusal("未知的推荐方式");
        }
        JsonObject result = new JsonObject();
        result.add("recommendPark", pick);
        return result;
    }

    /** ParkDetailsEntity {parkInfo}: the park sellerId names. */
    static Object parkingInfo(JsonObject body) throws Refusal {
        JsonObject park = Store.find("parks", "sellerId", Endpoint.need(body, "sellerId"));
        if (park == null) {
            throw new Refusal("车场不存在");
        }
        JsonObject result = new JsonObject();
        result.add("parkInfo", parkView(park, -1));
        return result;
    }

    /** SearchHistory {searchContext}: the user's last count searches, newest first, no repeats. */
    static Object searchHistory(JsonObject body) throws Refusal {
        String userID = Endpoint.opt(body, "userID");
        int count = body.has("count") ? (int) number(body, "count") : 10;
        JsonArray texts = new JsonArray();
        List<String> seen = new ArrayList<>();
        JsonArray all = Store.section("searchHistory");
        for (int i = all.size() - 1; i >= 0 && seen.size() < count; i--) {
            JsonObject entry = all.get(i).getAsJsonObject();
            String text = Endpoint.opt(entry, "searchContext");
            if (userID != null && userID.equals(Endpoint.opt(entry, "userID")) && !seen.contains(text)) {
                seen.add(text);
                texts.add(text);
            }
        }
        JsonObject result = new JsonObject();
        result.add("searchContext", texts);
        return result;
    }

    /** SearchHistory {searchhistoryid}: keeps searchContext as the user's newest search. */
    static Object addSearchHistory(JsonObject body) throws Refusal {
        String userID = Endpoint.opt(body, "userID");
        String text = Endpoint.need(body, "searchContext");
        JsonArray all = Store.section("searchHistory");
        JsonObject entry = new JsonObject();
        entry.addProperty("searchhistoryid", "S" + (all.size() + 1));
        entry.addProperty("userID", userID);
        entry.addProperty("searchContext", text);
        all.add(entry);
        JsonObject result = new JsonObject();
        result.add("searchhistoryid", entry.get("searchhistoryid"));
        return result;
    }

    /** ParkListEntity {helpSellerList}: one page of the help sellers of type, nearest first. */
    static Object nearHelpList(JsonObject body) throws Refusal {
        double lat = number(body, "lat"), lon = number(body, "lon");
        String type = Endpoint.need(body, "type");
        List<JsonObject> sellers = new ArrayList<>();
        for (JsonElement e : Store.section("helpSellers")) {
            JsonObject seller = e.getAsJsonObject();
            if (type.equals(Endpoint.opt(seller, "type"))) {
                sellers.add(helpView(seller, metres(lat, lon, seller)));
            }
        }
        sellers.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        JsonObject result = new JsonObject();
        result.add("helpSellerList", page(body, sellers));
        return result;
    }

    /** LatlngEntity {helpInfo}: the help seller sellerId names. */
    static Object nearHelpInfo(JsonObject body) throws Refusal {
        JsonObject seller = Store.find("helpSellers", "sellerId", Endpoint.need(body, "sellerId"));
        if (seller == null) {
            throw new Refusal("网点不存在");
        }
        JsonObject result = new JsonObject();
        result.add("helpInfo", helpView(seller, -1));
        return result;
    }

    /** Keeps the app's log line (msg) with the userID that sent it; answers nothing. */
    static Object userLog(JsonObject body) {
        JsonObject line = new JsonObject();
        line.addProperty("userID", Endpoint.opt(body, "userID"));
        line.addProperty("msg", Endpoint.opt(body, "msg"));
        Store.section("userLogs").add(line);
        return null;
    }

    /** The parks within PARK_RADIUS of the point, as the app reads them, nearest first. */
    private static List<JsonObject> parksNear(double lat, double lon) {
        List<JsonObject> parks = new ArrayList<>();
        for (JsonElement e : Store.section("parks")) {
            double d = metres(lat, lon, e.getAsJsonObject());
            if (d <= PARK_RADIUS) {
                parks.add(parkView(e.getAsJsonObject(), d));
            }
        }
        parks.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        return parks;
    }

    /**
     * A park as the map and pay screens read it (park.LatlngEntity): the stored fields, and the
     * same values under the names other screens use (sellerID, name, sellerAddressInfo,
     * iphoneNumber, parkSum, parkSurplus); distance in whole metres when one is given.
     */
    private static JsonObject parkView(JsonObject park, double distance) {
        JsonObject view = park.deepCopy();
        view.add("sellerID", park.get("sellerId"));
        view.add("name", park.get("sellerName"));
        view.add("sellerAddressInfo", park.get("addressInfo"));
        view.add("iphoneNumber", park.get("tel"));
        view.add("parkSum", park.get("sum"));
        view.add("parkSurplus", park.get("surplus"));
        if (distance >= 0) {
            view.addProperty("distance", String.valueOf(Math.round(distance)));
        }
        return view;
    }

    /** A help seller with its name and address also as the list rows read them (sellerName...). */
    private static JsonObject helpView(JsonObject seller, double distance) {
        JsonObject view = seller.deepCopy();
        view.add("sellerID", seller.get("sellerId"));
        view.add("sellerName", seller.get("name"));
        view.add("sellerAddressInfo", seller.get("addressInfo"));
        if (distance >= 0) {
            view.addProperty("distance", String.valueOf(Math.round(distance)));
        }
        return view;
    }

    /** Rows startNum .. startNum+endNum-1 of the list. */
    private static JsonArray page(JsonObject body, List<JsonObject> rows) throws Refusal {
        int start = body.has("startNum") ? (int) number(body, "startNum") : 0;
        int count = body.has("endNum") ? (int) number(body, "endNum") : 10;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, start); i < rows.size() && i < start + count; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * What parking there costs for the coming hour: the day price from 7 to 17 o'clock, else the
     * night's, by its isfree: 0 free, 1 per half hour (counted twice), 2 per hour, 3 per day and 4
     * per night (counted whole).
     */
    private static double priceNow(JsonObject park) {
        int hour = LocalTime.now().getHour();
        boolean day = hour > 6 && hour < 18;
        String unit = Endpoint.opt(park, day ? "isfree1" : "isfree2");
        if ("0".equals(unit)) {
            return 0;
        }
        double price = Double.parseDouble(Endpoint.opt(park, day ? "price1" : "price2"));
        return "1".equals(unit) ? 2 * price : price;
    }

    /** The map panel shows the price as 未知: no isfree at all, or both "0" with no spaces and none free. */
    private static boolean priceUnknown(JsonObject park) {
        String day = Endpoint.opt(park, "isfree1"), night = Endpoint.opt(park, "isfree2");
        if ((day == null || day.isEmpty()) && (night == null || night.isEmpty())) {
            return true;
        }
        return "0".equals(day) && "0".equals(night) && Integer.parseInt(Endpoint.opt(park, "sum")) == 0 && free(park) == 0;
    }

    private static int free(JsonObject park) {
        return Integer.parseInt(Endpoint.opt(park, "surplus"));
    }

    private static JsonObject first(List<JsonObject> parks, java.util.function.Predicate<JsonObject> rule) {
        for (JsonObject p : parks) {
            if (rule.test(p)) {
                return p;
            }
        }
        return null;
    }

    private static double number(JsonObject body, String key) throws Refusal {
        String value = Endpoint.need(body, key);
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Refusal("参数" + key + "不是数字: " + value);
        }
    }

    /** Great-circle distance in metres from lat/lon to the record's lat/lon. */
    private static double metres(double lat, double lon, JsonObject at) {
        return DistanceUtil.getDistance(new LatLng(lat, lon),
                new LatLng(at.get("lat").getAsDouble(), at.get("lon").getAsDouble()));
    }
}

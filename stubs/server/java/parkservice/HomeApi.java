// Stand-in for the parking service: the home page's endpoints (advert, weather, version check).
package parkservice;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {
    /** Weather that leaves a washed car clean (the old home's rule). */
    private static final List<String> DRY = Arrays.asList("晴", "多云", "阴", "霾");

    private HomeApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetAdvertisement", HomeApi::advertisement);
        api.put("FsGetWeather", HomeApi::weather);
        api.put("FsGetAppVersion", HomeApi::appVersion);
    }

    /** AdvertisementEntity: picPath, the advert picture of the data. */
    static Object advertisement(JsonObject body) {
        return Store.data().getAsJsonObject("advert").deepCopy();
    }

    /**
     * {weatherInfo: WeatherEntity} for cityName (without "市"): the city's three days from the data,
     * plus today's temperature range, weather, date and whether to wash the car (dry today and
     * tomorrow).
     */
    static Object weather(JsonObject body) throws Refusal {
        String city = Endpoint.need(body, "cityName");
        JsonObject days = Store.data().getAsJsonObject("weather").getAsJsonObject(city);
        if (days == null) {
            throw new Refusal("暂无" + city + "的天气信息");
        }
        JsonObject info = days.deepCopy();
        String night = Endpoint.opt(days, "nighttype1");
        String day = Endpoint.opt(days, "daytype1");
        info.addProperty("temperature", Endpoint.opt(days, "nighttemp1") + "~" + Endpoint.opt(days, "daytemp1") + "℃");
        info.addProperty("weather", night.equals(day) ? day : night + "转" + day);
        info.addProperty("curDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd EEEE", Locale.CHINA)));
        boolean dry = true;
        for (String key : new String[] {"daytype1", "nighttype1", "daytype2", "nighttype2"}) {
            dry &= DRY.contains(Endpoint.opt(days, key));
        }
        info.addProperty("carSuggestion", dry ? "适宜" : "不宜");
        JsonObject result = new JsonObject();
        result.add("weatherInfo", info);
        return result;
    }

    /**
     * UpgradeEntity: update when the data's version is newer than the one sent, forced (needupdate)
     * when the one sent is older than the data's minVersion (the oldest the service still serves),
     * with its description and download URL.
     */
    static Object appVersion(JsonObject body) throws Refusal {
        String sent = Endpoint.need(body, "version");
        JsonObject current = Store.data().getAsJsonObject("appVersion");
        boolean newer = compare(current.get("version").getAsString(), sent) > 0;
        JsonObject result = new JsonObject();
        result.addProperty("update", newer);
        result.addProperty("needupdate", newer && compare(current.get("minVersion").getAsString(), sent) > 0);
        if (newer) {
            result.add("descrip", current.get("descrip"));
            result.add("downloadUrl", current.get("downloadUrl"));
        }
        return result;
    }

    /** Compares dotted version numbers part by part ("1.10" is after "1.9"). */
    private static int compare(String a, String b) throws Refusal {
        String[] x = a.split("\\."), y = b.split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
                if (d != 0) {
                    return d;
                }
            }
        } catch (NumberFormatException e) {
            throw new Refusal("版本号不对: " + b);
        }
        return 0;
    }
}

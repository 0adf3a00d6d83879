package parkservice;

import com.google.gson.JsonObject;

/** The order and weather tests' hold on the backend replacement: entries changed in place until the data is reloaded. */
public final class DataBackend {
    private DataBackend() {
    }

    /** The order of the data with this number. */
    public static JsonObject order(String orderNO) {
        return Store.find("orders", "orderNO", orderNO);
    }

    /** The three days' weather of the city. */
    public static JsonObject weather(String city) {
        return Store.data().getAsJsonObject("weather").getAsJsonObject(city);
    }
}

/*
 * Looks entries up in the JSON that Store holds, for orders by number, for weather by city, and
 * for park charges by seller. It writes into that JSON under the lock on ParkServer.class.
 */
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The order, weather and pay tests' hold on the backend replacement: entries changed in place until the data is reloaded. */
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

    /** The park still takes payment but has no charges (no times to pick). */
    public static void noCharges(String sellerId) {
        synchronized (ParkServer.class) {
            // An empty array replaces the seller's charge list, written under the same
            // ParkServer.class lock that LuckBackend takes.
            Store.data().getAsJsonObject("parkCharges").add(sellerId, new JsonArray());
        }
    }
}

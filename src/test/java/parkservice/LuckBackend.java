/*
 * Rewrites the weights of the wheel's prizes in Store's JSON under the ParkServer.class lock, so
 * that one result is the only one that can be drawn.
 */
package parkservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The wheel tests' hold on the backend replacement: the prize that the next draws win. */
public final class LuckBackend {
    private LuckBackend() {
    }

    /** Until the data is reloaded, every draw wins the prize named result (the others weigh 0). */
    public static void onlyPrize(String result) {
        synchronized (ParkServer.class) {
            for (JsonElement e : Store.data().getAsJsonObject("luck").getAsJsonArray("prizes")) {
                JsonObject prize = e.getAsJsonObject();
                // Weight 1 for the matching prize and 0 for the rest. A result that no prize has
                // leaves every weight at 0, and a prize with no result field fails with a
                // NullPointerException.
                prize.addProperty("weight", result.equals(prize.get("result").getAsString()) ? 1 : 0);
            }
        }
    }
}

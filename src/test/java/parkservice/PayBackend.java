package parkservice;

import com.google.gson.JsonArray;

/** The pay tests' hold on the backend replacement: a park's data changed until the data is reloaded. */
public final class PayBackend {
    private PayBackend() {
    }

    /** The park still takes payment but has no charges (no times to pick). */
    public static void noCharges(String sellerId) {
        synchronized (ParkServer.class) {
            Store.data().getAsJsonObject("parkCharges").add(sellerId, new JsonArray());
        }
    }
}

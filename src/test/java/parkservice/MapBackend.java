/*
 * Gets ParkServer's endpoint map by reflection and swaps endpoints for recording wrappers. The
 * first original seen for each name goes into replaced, so restore can put them all back. requests
 * wraps an endpoint so that each request body is deep-copied into a synchronized list before the
 * original answers. park and userLogs read the loaded JSON through Store.
 */
package parkservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map and help tests' view into the backend replacement: the requests an endpoint got and
 * the log lines kept. restore() (AppTestSupport.startServer) puts the endpoints back.
 */
public final class MapBackend {
    /**
     * Original endpoint per name, kept from the first swap only, so stacked requests calls still
     * restore the first endpoint.
     */
    private static final Map<String, Endpoint> replaced = new HashMap<>();

    private MapBackend() {
    }

    /** From now on, the bodies of the requests that reach the endpoint, in order. */
    public static List<JsonObject> requests(String name) {
        // Null only fetches and records the current endpoint. If requests was already called for
        // this name, real is that earlier recorder, so both lists get each body.
        final Endpoint real = swap(name, null);
        final List<JsonObject> bodies = Collections.synchronizedList(new ArrayList<JsonObject>());
        swap(name, body -> {
            // Deep-copied so that a later change to the body does not alter what was recorded.
            bodies.add(body.deepCopy());
            return real.answer(body);
        });
        return bodies;
    }

    /** The park of the data that sellerId names: a change to it shows in the answers that follow. */
    public static JsonObject park(String sellerId) {
        return Store.find("parks", "sellerId", sellerId);
    }

    /** The log lines (FsDoUserLog) kept since the data was loaded. */
    public static List<String> userLogs() {
        List<String> lines = new ArrayList<>();
        // With no userLogs array in the data, the result is an empty list.
        if (Store.data().has("userLogs")) {
            for (JsonElement e : Store.data().getAsJsonArray("userLogs")) {
                lines.add(Endpoint.opt(e.getAsJsonObject(), "msg"));
            }
        }
        return lines;
    }

    public static synchronized void restore() {
        if (replaced.isEmpty()) {
            return;
        }
        // putAll brings back every original, and clearing lets later swaps record afresh.
        api().putAll(replaced);
        replaced.clear();
    }

    /** Puts the replacement in (null: none yet) and returns what was there. */
    private static synchronized Endpoint swap(String name, Endpoint replacement) {
        Map<String, Endpoint> api = api();
        Endpoint current = api.get(name);
        if (current == null) {
            throw new IllegalArgumentException("no endpoint " + name);
        }
        // putIfAbsent keeps the first original rather than a wrapper when a name is swapped twice.
        replaced.putIfAbsent(name, current);
        if (replacement != null) {
            api.put(name, replacement);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Endpoint> api() {
        try {
            Field elsewhere = ParkServer.class.getDeclaredField("elsewhere");
            elsewhere.setAccessible(true);
            // With elsewhere set, the map found here is not the one answering requests, so
            // swapping it would have no effect.
            if (elsewhere.getBoolean(null)) {
                throw new IllegalStateException("the backend replacement runs in another sandbox");
            }
            Field api = ParkServer.class.getDeclaredField("API");
            api.setAccessible(true);
            return (Map<String, Endpoint>) api.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}

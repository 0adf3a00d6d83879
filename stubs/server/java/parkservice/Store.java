// Stand-in for the parking service: the backend replacement's state.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The state in memory: the tree of stubs/server/data.json, one section per area (users, parks,
 * weather, ...). Endpoints read and change it under ParkServer's lock; reset() reloads the file.
 */
final class Store {
    static final Path DIR = Path.of("stubs", "server");
    private static JsonObject data;

    private Store() {
    }

    static void load() {
        try (Reader in = Files.newBufferedReader(DIR.resolve("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + DIR.resolve("data.json").toAbsolutePath(), e);
        }
    }

    /** The whole state; data().getAsJsonArray("parks") etc. */
    static JsonObject data() {
        return data;
    }

    /** The array section name, made empty when the data has none. */
    static JsonArray section(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of an array section whose key has the value, or null. */
    static JsonObject find(String section, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(section)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user that the request's userID names; refused when there is none. */
    static JsonObject user(JsonObject body) throws Refusal {
        return user(Endpoint.opt(body, "userID"));
    }

    /** The request's userID, of a user that exists; refused otherwise. */
    static String userID(JsonObject body) throws Refusal {
        return user(body).get("userID").getAsString();
    }

    /** The user with this userID; refused when there is none. */
    static JsonObject user(String userID) throws Refusal {
        JsonObject user = userID == null ? null : find("users", "userID", userID);
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }
}

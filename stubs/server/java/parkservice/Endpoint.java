// Stand-in for the parking service: one endpoint of the backend replacement.
package parkservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers one endpoint: the request's JSON body in, the envelope's "result" out (a JsonElement or
 * any object Gson writes; null for none). Throwing Refusal answers success:false with its message.
 */
interface Endpoint {
    Object answer(JsonObject body) throws Refusal;

    /** The body's value for key as text, or null when absent or JSON null. */
    static String opt(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The body's value for key; refused when absent, null or empty. */
    static String need(JsonObject body, String key) throws Refusal {
        String value = opt(body, key);
        if (value == null || value.isEmpty()) {
            throw new Refusal("缺少参数" + key);
        }
        return value;
    }
}

// Stand-in for the parking service: daily sign-in and the lucky wheel.
package parkservice;

import java.util.Map;

final class LuckApi {
    private LuckApi() {
    }

    static void register(Map<String, Endpoint> api) {
    }
}

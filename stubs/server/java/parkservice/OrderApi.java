// Stand-in for the parking service: the user's orders, reservations and their renewal, messages and park news.
package parkservice;

import java.util.Map;

final class OrderApi {
    private OrderApi() {
    }

    static void register(Map<String, Endpoint> api) {
    }
}

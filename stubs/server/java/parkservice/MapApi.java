// Stand-in for the parking service: car parks around a point, park details, search history, recommendations and help sellers.
package parkservice;

import java.util.Map;

final class MapApi {
    private MapApi() {
    }

    static void register(Map<String, Endpoint> api) {
    }
}

// Stand-in for the parking service: parks added, corrected, applied for and managed by users.
package parkservice;

import java.util.Map;

final class OwnerApi {
    private OwnerApi() {
    }

    static void register(Map<String, Endpoint> api) {
    }
}

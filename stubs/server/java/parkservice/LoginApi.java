// Stand-in for the parking service: login, registration, the user's profile, settings, feedback and sharing.
package parkservice;

import java.util.Map;

final class LoginApi {
    private LoginApi() {
    }

    static void register(Map<String, Endpoint> api) {
    }
}

// Stand-in for the parking service: park charges, pay and reservation orders, coupons for payment.
package parkservice;

import java.util.Map;

final class PayApi {
    private PayApi() {
    }

    static void register(Map<String, Endpoint> api) {
    }
}

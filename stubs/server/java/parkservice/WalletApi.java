// Stand-in for the parking service: balance, recharge, coupons, withdrawal and bound accounts.
package parkservice;

import java.util.Map;

final class WalletApi {
    private WalletApi() {
    }

    static void register(Map<String, Endpoint> api) {
    }
}

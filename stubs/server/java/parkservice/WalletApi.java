// Stand-in for the parking service: balance, recharge, coupons, withdrawal and bound accounts.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The wallet of a user: the balance (the users' "balance", also spent by the pay endpoints), the
 * coupons (section "coupons": user id to CouponsEntity list, spent ones removed by the pay
 * endpoints), the accounts bound for withdrawal (section "bindings", bindType "1" Alipay, "0"
 * WeChat, one of each per user), the withdrawals made (section "withdrawals") and the recharge
 * orders handed to the payment service (section "recharges"; the payment stand-in answers the app
 * and notifies nobody, so a recharge order stays unpaid).
 */
final class WalletApi {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private WalletApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetUserAccount", WalletApi::userAccount);
        api.put("FsCreateRechargeOrder", WalletApi::createRechargeOrder);
        api.put("FsGetUserCouponsList", WalletApi::couponsList);
        api.put("FsGetUserCoupons", WalletApi::coupon);
        api.put("FsGet3rdBindingList", WalletApi::bindingList);
        api.put("FsCancel3rdBinding", WalletApi::cancelBinding);
        api.put("FsWithdrawCash", WalletApi::withdrawCash);
        api.put("FsDoAlipayBinding", body -> bind(body, "1"));
        api.put("FsDoWechatBinding", body -> bind(body, "0"));
    }

    /** BalanceEntity: the user's balance, as "12.50". */
    static Object userAccount(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        JsonObject result = new JsonObject();
        result.addProperty("balance", balance(user).toPlainString());
        result.addProperty("accountID", "A" + user.get("userID").getAsString());
        return result;
    }

    /**
     * UserPayOrderEntity: userPayOrder, a recharge of payAmount through Alipay (rechargeType "2",
     * the only one there is), with what the payment service needs.
     */
    static Object createRechargeOrder(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        if (!"2".equals(Endpoint.opt(body, "rechargeType"))) {
            throw new Refusal("暂不支持该充值方式");
        }
        BigDecimal amount = amount(Endpoint.opt(body, "payAmount"), "充值金额不对");
        JsonArray recharges = Store.section("recharges");
        String orderNO = "R" + LocalDateTime.now().format(STAMP) + String.format("%04d", recharges.size() + 1);
        JsonObject recharge = new JsonObject();
        recharge.addProperty("orderNO", orderNO);
        recharge.add("userId", user.get("userID"));
        recharge.addProperty("amount", plain(amount));
        recharge.addProperty("paid", false);
        recharges.add(recharge);

        JsonObject pay = new JsonObject();
        pay.addProperty("orderNO", orderNO);
        pay.addProperty("subject", "余额充值");
        pay.addProperty("body", "钱包充值" + plain(amount) + "元");
        pay.addProperty("price", plain(amount));
        pay.addProperty("charge", plain(amount));
        JsonObject alipay = Store.data().getAsJsonObject("alipay");
        for (String key : new String[] {"partner", "seller", "privateKey", "url"}) {
            pay.add(key, alipay.get(key));
        }
        JsonObject result = new JsonObject();
        result.add("userPayOrder", pay);
        return result;
    }

    /** CouponsEntity: couponsList, the user's coupons not yet spent. */
    static Object couponsList(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        JsonObject result = new JsonObject();
        result.add("couponsList", coupons(user).deepCopy());
        return result;
    }

    /** CoupInfoEntity: couponsItem, one of the user's coupons, with where it can be used. */
    static Object coupon(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        String couponsNo = Endpoint.need(body, "couponsNo");
        for (JsonElement e : coupons(user)) {
            if (couponsNo.equals(Endpoint.opt(e.getAsJsonObject(), "couponsNo"))) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if (!item.has("memo")) {
                    item.addProperty("memo", "全部合作车场停车缴费可用,每笔订单限用一张");
                }
                JsonObject result = new JsonObject();
                result.add("couponsItem", item);
                return result;
            }
        }
        throw new Refusal("优惠券不存在");
    }

    /** OrderEntity: pay3rdBindingList, the user's bound accounts. */
    static Object bindingList(JsonObject body) throws Refusal {
        String userId = Store.user(body).get("userID").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.section("bindings")) {
            if (userId.equals(Endpoint.opt(e.getAsJsonObject(), "userId"))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("pay3rdBindingList", list);
        return result;
    }

    /** OrderEntity: nothing; the user's binding bindId is removed. */
    static Object cancelBinding(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        Store.section("bindings").remove(binding(user, Endpoint.opt(body, "bindId")));
        return new JsonObject();
    }

    /**
     * OrderEntity: msg; cashSum leaves the balance for the user's bound account bindId. Refused
     * when it is not a positive amount or more than the balance.
     */
    static Object withdrawCash(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        JsonObject binding = binding(user, Endpoint.opt(body, "bindId"));
        BigDecimal cash = amount(Endpoint.opt(body, "cashSum"), "转出金额不对");
        debit(user, cash);
        JsonObject withdrawal = new JsonObject();
        withdrawal.add("userId", user.get("userID"));
        withdrawal.add("bindId", binding.get("bindId"));
        withdrawal.add("bindNo", binding.get("bindNo"));
        withdrawal.addProperty("cashSum", plain(cash));
        withdrawal.addProperty("date", LocalDateTime.now().format(STAMP));
        Store.section("withdrawals").add(withdrawal);
        JsonObject result = new JsonObject();
        result.addProperty("msg", "转出申请已提交," + plain(cash) + "元将在1-3个工作日内转入"
                + binding.get("bindNo").getAsString());
        return result;
    }

    /** OrderEntity: msg; the user's account of bindType is now bindNo (in the name bindName). */
    static Object bind(JsonObject body, String bindType) throws Refusal {
        JsonObject user = Store.user(body);
        String bindNo = Endpoint.need(body, "bindNo");
        String bindName = Endpoint.need(body, "bindName");
        String userId = user.get("userID").getAsString();
        JsonArray bindings = Store.section("bindings");
        JsonObject binding = null;
        int last = 0;
        for (JsonElement e : bindings) {
            JsonObject b = e.getAsJsonObject();
            last = Math.max(last, Integer.parseInt(b.get("bindId").getAsString().substring(1)));
            if (userId.equals(Endpoint.opt(b, "userId")) && bindType.equals(Endpoint.opt(b, "bindType"))) {
                binding = b;
            }
        }
        if (binding == null) {
            binding = new JsonObject();
            binding.addProperty("bindId", "B" + (last + 1));
            binding.addProperty("userId", userId);
            binding.addProperty("bindType", bindType);
            bindings.add(binding);
        }
        binding.addProperty("bindNo", bindNo);
        binding.addProperty("bindName", bindName);
        JsonObject result = new JsonObject();
        result.addProperty("msg", ("1".equals(bindType) ? "支付宝" : "微信") + "帐号绑定成功");
        return result;
    }

    private static JsonObject binding(JsonObject user, String bindId) throws Refusal {
        String userId = user.get("userID").getAsString();
        for (JsonElement e : Store.section("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (userId.equals(Endpoint.opt(b, "userId")) && b.get("bindId").getAsString().equals(bindId)) {
                return b;
            }
        }
        throw new Refusal("请先绑定转出方式");
    }

    /** A positive amount of money (at most two decimals) in text; refused with message otherwise. */
    private static BigDecimal amount(String text, String message) throws Refusal {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0 && amount.stripTrailingZeros().scale() <= 2) {
                return amount;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // refused below
        }
        throw new Refusal(message);
    }

    /** Takes amount off the user's balance; refused when the balance is short. */
    static void debit(JsonObject user, BigDecimal amount) throws Refusal {
        BigDecimal balance = balance(user);
        if (balance.compareTo(amount) < 0) {
            throw new Refusal("余额不足");
        }
        user.addProperty("balance", balance.subtract(amount).setScale(2).toPlainString());
    }

    static BigDecimal balance(JsonObject user) {
        return new BigDecimal(user.has("balance") ? user.get("balance").getAsString() : "0").setScale(2);
    }

    static JsonArray coupons(JsonObject user) {
        JsonObject all = Store.data().getAsJsonObject("coupons");
        String id = user.get("userID").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    /** An amount as the app shows it: "5", "2.5". */
    static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }
}

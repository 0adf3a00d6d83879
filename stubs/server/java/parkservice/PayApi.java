// Stand-in for the parking service: park charges, pay and reservation orders and their payment.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Partner parks with their charges (section "parkCharges": park id to Charge list), orders
 * (section "orders", OrderEntity fields, shared with the order list), coupons (section "coupons":
 * user id to CouponsEntity list) and balances (the users' "balance"). An order's total is the
 * charge of the chosen time, less its coupon (not below 0) what is due; a coupon is spent when an
 * order takes it. Pay orders start unpaid (status "1") and are paid by FsPaySuccess; reservations
 * are paid from the balance when made.
 */
final class PayApi {
    /** Parks per page of a name search (the app's Constant.PARKINFONUMBER). */
    private static final int PAGE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

    private PayApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetParkCharges", PayApi::parkCharges);
        api.put("FsGetPanterParkForName", PayApi::partnerParksByName);
        api.put("FsGetParkInfoCharges", PayApi::parkInfoCharges);
        api.put("FsCreatePayOrder", PayApi::createPayOrder);
        api.put("FsPayMentParking", PayApi::payMentParking);
        api.put("FsPaySuccess", PayApi::paySuccess);
        api.put("FsCreateReserveOrder", PayApi::createReserveOrder);
    }

    /** ParkListEntity: the partner parks that take payment, nearest to lat/lon first. */
    static Object parkCharges(JsonObject body) {
        List<JsonObject> parks = partnerParks();
        String lat = Endpoint.opt(body, "lat"), lon = Endpoint.opt(body, "lon");
        if (lat != null && lon != null) {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
            parks.sort(Comparator.comparingDouble(p -> distance(la, lo, p)));
        }
        JsonObject result = new JsonObject();
        result.add("parkArray", array(parks));
        result.addProperty("isBegin", false);
        return result;
    }

    /** LatlngEntity: a page (from 1) of the partner parks of cityCode's city whose name holds keyword. */
    static Object partnerParksByName(JsonObject body) throws Refusal {
        String keyword = Endpoint.need(body, "keyword");
        int page = Integer.parseInt(Endpoint.need(body, "page"));
        JsonObject cities = Store.data().getAsJsonObject("cityCodes");
        String code = Endpoint.opt(body, "cityCode");
        JsonElement city = code == null ? null : cities.get(code);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject park : partnerParks()) {
            if (park.get("sellerName").getAsString().contains(keyword)
                    && (city == null || city.getAsString().equals(Endpoint.opt(park, "city")))) {
                found.add(park);
            }
        }
        int from = Math.min(found.size(), (Math.max(page, 1) - 1) * PAGE);
        JsonObject result = new JsonObject();
        result.add("parkArray", array(found.subList(from, Math.min(found.size(), from + PAGE))));
        return result;
    }

    /** LatlngEntity: auditPark, the park with its charges; refused for a park that takes no payment. */
    static Object parkInfoCharges(JsonObject body) throws Refusal {
        JsonObject result = new JsonObject();
        result.add("auditPark", payablePark(Endpoint.need(body, "parkID")));
        return result;
    }

    /** UserPayOrderEntity: userPayOrder, a new unpaid order with what the payment service needs. */
    static Object createPayOrder(JsonObject body) throws Refusal {
        JsonObject order = newOrder(body, "1");
        JsonObject alipay = Store.data().getAsJsonObject("alipay");
        JsonObject pay = new JsonObject();
        pay.add("orderId", order.get("orderID"));
        for (String key : new String[] {"orderNO", "times", "coupons", "parkName", "parkPic", "createDate", "qrCode"}) {
            pay.add(key, order.get(key));
        }
        pay.add("parkId", order.get("parkID"));
        pay.add("userId", order.get("userId"));
        pay.add("charge", order.get("total"));
        pay.add("price", order.get("actual"));
        pay.addProperty("couponsNo", Endpoint.opt(body, "couponsNo"));
        pay.addProperty("createTime", LocalDateTime.now().format(CLOCK));
        pay.addProperty("subject", "停车费");
        pay.addProperty("body", order.get("parkName").getAsString() + " " + order.get("times").getAsString());
        for (String key : new String[] {"partner", "seller", "privateKey", "url"}) {
            pay.add(key, alipay.get(key));
        }
        JsonObject result = new JsonObject();
        result.add("userPayOrder", pay);
        return result;
    }

    /** OrderEntity: orderInfo, a new unpaid order (the older pay screen's call; it collects nothing). */
    static Object payMentParking(JsonObject body) throws Refusal {
        JsonObject result = new JsonObject();
        result.add("orderInfo", newOrder(body, "1"));
        return result;
    }

    /**
     * OrderEntity: userOrderInfo, the user's unpaid order now paid by type: "0" cash at the park,
     * "2" the payment service, "3" the wallet (refused when the balance is short of what is due).
     */
    static Object paySuccess(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        JsonObject order = Store.find("orders", "orderNO", Endpoint.need(body, "orderNO"));
        if (order == null || !user.get("userID").getAsString().equals(Endpoint.opt(order, "userId"))) {
            throw new Refusal("订单不存在");
        }
        if (!"1".equals(Endpoint.opt(order, "status"))) {
            throw new Refusal("订单已支付");
        }
        String type = Endpoint.need(body, "type");
        if (type.equals("3")) {
            WalletApi.debit(user, new BigDecimal(order.get("actual").getAsString()));
        } else if (!type.equals("0") && !type.equals("2")) {
            throw new Refusal("不支持的支付方式");
        }
        order.addProperty("status", "2");
        JsonObject result = new JsonObject();
        result.add("userOrderInfo", order.deepCopy());
        return result;
    }

    /**
     * OrderEntity: userOrderInfo, a reservation of the park for the chosen time from now, paid from
     * the balance (refused when short) and waiting for the park to confirm it.
     */
    static Object createReserveOrder(JsonObject body) throws Refusal {
        String plate = Endpoint.opt(body, "licensePlate");
        if (plate == null || plate.isEmpty()) {
            throw new Refusal("请先绑定车牌号");
        }
        JsonObject user = Store.user(body);
        JsonObject order = build(user, body, "2");
        WalletApi.debit(user, new BigDecimal(order.get("actual").getAsString()));
        spendCoupon(user, body);
        order.addProperty("licensePlate", plate);
        order.addProperty("status", "2");
        order.addProperty("reserveStatus", "1");
        Store.data().getAsJsonArray("orders").add(order);
        JsonObject result = new JsonObject();
        result.add("userOrderInfo", order.deepCopy());
        return result;
    }

    /** A stored order of the given type ("1" pay, unpaid), its coupon spent. */
    private static JsonObject newOrder(JsonObject body, String type) throws Refusal {
        JsonObject user = Store.user(body);
        JsonObject order = build(user, body, type);
        spendCoupon(user, body);
        order.add("licensePlate", user.get("plateNumber"));
        order.addProperty("status", "1");
        Store.data().getAsJsonArray("orders").add(order);
        return order.deepCopy();
    }

    /**
     * An order (not stored yet) for the park's charge named by "time", with the user's coupon
     * "couponsNo" (if any) taken off: total is the charge, coupons the coupon's amount, actual
     * what is due. The time runs from now.
     */
    private static JsonObject build(JsonObject user, JsonObject body, String type) throws Refusal {
        JsonObject park = payablePark(Endpoint.need(body, "parkID"));
        String time = Endpoint.need(body, "time");
        JsonObject charge = null;
        for (JsonElement e : park.getAsJsonArray("serviceItems")) {
            if (time.equals(Endpoint.opt(e.getAsJsonObject(), "time"))) {
                charge = e.getAsJsonObject();
            }
        }
        if (charge == null) {
            throw new Refusal("请选择停车时间");
        }
        BigDecimal total = new BigDecimal(charge.get("charge").getAsString());
        BigDecimal due = total;
        JsonObject coupon = coupon(user, Endpoint.opt(body, "couponsNo"));
        JsonObject order = new JsonObject();
        if (coupon != null) {
            BigDecimal amount = new BigDecimal(coupon.get("amount").getAsString());
            due = due.subtract(amount).max(BigDecimal.ZERO);
            order.addProperty("coupons", plain(amount));
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime end = until(now, charge);
        JsonArray orders = Store.data().getAsJsonArray("orders");
        String orderNO = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", orders.size() + 1);
        order.addProperty("orderID", orderNO);
        order.addProperty("orderNO", orderNO);
        order.add("userId", user.get("userID"));
        order.add("parkID", park.get("sellerId"));
        order.add("parkName", park.get("sellerName"));
        order.add("parkPic", park.get("pic1"));
        order.add("contact", park.get("tel"));
        order.addProperty("type", type);
        order.add("parkingType", charge.get("type"));
        order.addProperty("times", time);
        order.addProperty("total", plain(total));
        order.addProperty("actual", plain(due));
        order.addProperty("createDate", now.format(DAY));
        order.addProperty("startTime", now.format(CLOCK));
        order.addProperty("endTime", end.format(CLOCK));
        order.addProperty("endDate", end.format(DAY));
        order.addProperty("isEnd", false);
        order.addProperty("qrCode", orderNO);
        return order;
    }

    /** When a charge bought now runs out: count hours (type 1), days (2) or months (3). */
    private static LocalDateTime until(LocalDateTime from, JsonObject charge) {
        long count = Math.round(charge.get("count").getAsDouble());
        switch (charge.get("type").getAsString()) {
            case "1":
                return from.plusHours(count);
            case "3":
                return from.plusMonths(count);
            default:
                return from.plusDays(count);
        }
    }

    /** The user's unspent coupon numbered couponsNo; null for none; refused when it isn't theirs. */
    private static JsonObject coupon(JsonObject user, String couponsNo) throws Refusal {
        if (couponsNo == null || couponsNo.isEmpty()) {
            return null;
        }
        for (JsonElement e : WalletApi.coupons(user)) {
            if (couponsNo.equals(Endpoint.opt(e.getAsJsonObject(), "couponsNo"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("代金券不可用");
    }

    private static void spendCoupon(JsonObject user, JsonObject body) throws Refusal {
        JsonObject coupon = coupon(user, Endpoint.opt(body, "couponsNo"));
        if (coupon != null) {
            WalletApi.coupons(user).remove(coupon);
        }
    }

    /** The partner park with charges, as the app's LatlngEntity; refused otherwise. */
    private static JsonObject payablePark(String id) throws Refusal {
        for (JsonObject park : partnerParks()) {
            if (park.get("sellerId").getAsString().equals(id)) {
                return park;
            }
        }
        if (Store.find("parks", "sellerId", id) == null) {
            throw new Refusal("车场不存在");
        }
        throw new Refusal("该车场暂不支持在线支付");
    }

    /**
     * Copies of the partner parks that have charges, with their charges as serviceItems and their
     * id also as sellerID (the pay screens read that name).
     */
    private static List<JsonObject> partnerParks() {
        JsonObject charges = Store.data().getAsJsonObject("parkCharges");
        List<JsonObject> parks = new ArrayList<>();
        for (JsonElement e : Store.data().getAsJsonArray("parks")) {
            JsonObject park = e.getAsJsonObject();
            String id = park.get("sellerId").getAsString();
            if (park.has("isPartner") && park.get("isPartner").getAsBoolean() && charges.has(id)) {
                JsonObject copy = park.deepCopy();
                copy.addProperty("sellerID", id);
                copy.add("serviceItems", charges.get(id).deepCopy());
                parks.add(copy);
            }
        }
        return parks;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** Squared degrees apart, enough to order parks by distance within a city. */
    private static double distance(double lat, double lon, JsonObject park) {
        double dLat = park.get("lat").getAsDouble() - lat;
        double dLon = (park.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    /** An amount as the app shows it: "5", "2.5", "0". */
    private static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }
}

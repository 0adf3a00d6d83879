// Stand-in for the parking service: the user's orders, reservations and their renewal, messages and park news.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The user's orders (section "orders", OrderEntity fields with the owner in userId, made by the pay
 * endpoints; newest last): the list, the payment data of an unpaid one, and more time on a running
 * reservation (reserveStatus codes as the order list shows them: "1" waiting for the park, "2"
 * cancelled by the park, "3" running, "6" done), paid from the balance. The user's messages
 * (section "messages": msgID, userId, msgTitle, msgContext, readFlg "1" when read; newest last)
 * and the park news of each city (section "parkNews": parkInfoId, parkInfoCity, parkInfoTitle,
 * parkInfoContext; newest last).
 */
final class OrderApi {
    /** Orders per page (the app's Constant.PARKINFONUMBER). */
    private static final int PAGE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

    private OrderApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetUserOrder", OrderApi::userOrders);
        api.put("FsGetAlipayKey", OrderApi::alipayKey);
        api.put("FsRenewCharges", OrderApi::renewCharges);
        api.put("FsRenewOrder", OrderApi::renewOrder);
        api.put("FsGetMsgList", OrderApi::messages);
        api.put("FsReadMessage", OrderApi::readMessage);
        api.put("FsDelMessage", OrderApi::deleteMessage);
        api.put("FsGetParkInfoList", OrderApi::parkNewsList);
        api.put("FsGetParkInfo", OrderApi::parkNews);
    }

    /** OrderEntity: userOrders, page (from 1) of the user's orders, newest first. */
    static Object userOrders(JsonObject body) throws Refusal {
        String userId = Store.userID(body);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(Endpoint.need(body, "page")));
        } catch (NumberFormatException e) {
            throw new Refusal("页码不对");
        }
        List<JsonElement> mine = newestFirst(Store.section("orders"), userId);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
            list.add(mine.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("userOrders", list);
        return result;
    }

    /** UserPayOrderEntity: aliPayKey, what the payment service needs for the user's unpaid order. */
    static Object alipayKey(JsonObject body) throws Refusal {
        JsonObject order = order(body);
        if (!"1".equals(Endpoint.opt(order, "type")) || !"1".equals(Endpoint.opt(order, "status"))) {
            throw new Refusal("订单无需支付");
        }
        JsonObject key = new JsonObject();
        key.add("orderNO", order.get("orderNO"));
        key.addProperty("subject", "停车费");
        key.addProperty("body", order.get("parkName").getAsString() + " " + order.get("times").getAsString());
        key.add("price", order.get("actual"));
        JsonObject alipay = Store.data().getAsJsonObject("alipay");
        for (String name : new String[] {"partner", "seller", "privateKey", "url"}) {
            key.add(name, alipay.get(name));
        }
        JsonObject result = new JsonObject();
        result.add("aliPayKey", key);
        return result;
    }

    /** Charge: charges, the park's charges of the reservation's kind (hours, days or months). */
    static Object renewCharges(JsonObject body) throws Refusal {
        JsonObject order = runningReservation(body);
        JsonArray charges = new JsonArray();
        for (JsonElement e : parkCharges(order)) {
            if (e.getAsJsonObject().get("type").getAsString().equals(Endpoint.opt(order, "parkingType"))) {
                charges.add(e.deepCopy());
            }
        }
        if (charges.size() == 0) {
            throw new Refusal("该车场暂不支持续时");
        }
        JsonObject result = new JsonObject();
        result.add("charges", charges);
        return result;
    }

    /**
     * OrderEntity: userOrderInfo, the reservation with more time: "charge" is the count of the
     * chosen renewal charge; its price is paid from the balance (refused when short), added to the
     * order's amounts, its time to the order's times ("1天+1天") and its hours, days or months to
     * the end.
     */
    static Object renewOrder(JsonObject body) throws Refusal {
        JsonObject order = runningReservation(body);
        JsonObject user = Store.user(body);
        String count = Endpoint.need(body, "charge");
        JsonObject charge = null;
        for (JsonElement e : parkCharges(order)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsString().equals(Endpoint.opt(order, "parkingType"))
                    && Double.parseDouble(count) == c.get("count").getAsDouble()) {
                charge = c;
            }
        }
        if (charge == null) {
            throw new Refusal("请选择续时时长");
        }
        BigDecimal price = new BigDecimal(charge.get("charge").getAsString());
        WalletApi.debit(user, price);
        LocalDateTime end = LocalDateTime.of(LocalDate.parse(order.get("endDate").getAsString(), DAY),
                LocalTime.parse(order.get("endTime").getAsString(), CLOCK));
        long n = Math.round(charge.get("count").getAsDouble());
        switch (charge.get("type").getAsString()) {
            case "1":
                end = end.plusHours(n);
                break;
            case "3":
                end = end.plusMonths(n);
                break;
            default:
                end = end.plusDays(n);
                break;
        }
        order.addProperty("times", order.get("times").getAsString() + "+" + charge.get("time").getAsString());
        order.addProperty("endDate", end.format(DAY));
        order.addProperty("endTime", end.format(CLOCK));
        order.addProperty("total", WalletApi.plain(new BigDecimal(order.get("total").getAsString()).add(price)));
        order.addProperty("actual", WalletApi.plain(new BigDecimal(order.get("actual").getAsString()).add(price)));
        JsonObject result = new JsonObject();
        result.add("userOrderInfo", order.deepCopy());
        return result;
    }

    /** MyselfInformation: msgInfoList, the user's messages, newest first. */
    static Object messages(JsonObject body) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement e : newestFirst(Store.section("messages"), Store.userID(body))) {
            list.add(e.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("msgInfoList", list);
        return result;
    }

    /** MyselfInformation: nothing; the user's message msgID is read. */
    static Object readMessage(JsonObject body) throws Refusal {
        message(body).addProperty("readFlg", "1");
        return new JsonObject();
    }

    /** MyselfInformation: nothing; the user's message msgID is deleted. */
    static Object deleteMessage(JsonObject body) throws Refusal {
        Store.section("messages").remove(message(body));
        return new JsonObject();
    }

    /** ParkInfomation: parkInfo, the count newest news items (id and title) of city. */
    static Object parkNewsList(JsonObject body) throws Refusal {
        String city = Endpoint.need(body, "city");
        int count;
        try {
            count = Integer.parseInt(Endpoint.need(body, "count"));
        } catch (NumberFormatException e) {
            throw new Refusal("条数不对");
        }
        List<JsonElement> news = new ArrayList<>();
        for (JsonElement e : Store.section("parkNews")) {
            if (city.equals(Endpoint.opt(e.getAsJsonObject(), "parkInfoCity"))) {
                news.add(e);
            }
        }
        Collections.reverse(news);
        JsonArray list = new JsonArray();
        for (JsonElement e : news.subList(0, Math.min(count, news.size()))) {
            JsonObject item = new JsonObject();
            item.add("parkInfoId", e.getAsJsonObject().get("parkInfoId"));
            item.add("parkInfoTitle", e.getAsJsonObject().get("parkInfoTitle"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("parkInfo", list);
        return result;
    }

    /** ParkInfomation: the news item parkInfoId. */
    static Object parkNews(JsonObject body) throws Refusal {
        JsonObject item = Store.find("parkNews", "parkInfoId", Endpoint.need(body, "parkInfoId"));
        if (item == null) {
            throw new Refusal("资讯不存在");
        }
        return item.deepCopy();
    }


    /** The entries of the section owned by userId, the last stored first. */
    private static List<JsonElement> newestFirst(JsonArray section, String userId) {
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement e : section) {
            if (userId.equals(Endpoint.opt(e.getAsJsonObject(), "userId"))) {
                mine.add(e);
            }
        }
        Collections.reverse(mine);
        return mine;
    }

    /** The user's order orderNO. */
    private static JsonObject order(JsonObject body) throws Refusal {
        String userId = Store.userID(body);
        JsonObject order = Store.find("orders", "orderNO", Endpoint.need(body, "orderNO"));
        if (order == null || !userId.equals(Endpoint.opt(order, "userId"))) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** The user's reservation orderNO, refused unless it is running. */
    private static JsonObject runningReservation(JsonObject body) throws Refusal {
        JsonObject order = order(body);
        if (!"2".equals(Endpoint.opt(order, "type"))) {
            throw new Refusal("订单不存在");
        }
        if (!"3".equals(Endpoint.opt(order, "reserveStatus"))) {
            throw new Refusal("只有执行中的预约可以续时");
        }
        return order;
    }

    /** The charges of the order's park (the pay section "parkCharges"); none when it has none. */
    private static JsonArray parkCharges(JsonObject order) {
        JsonObject all = Store.data().getAsJsonObject("parkCharges");
        String park = Endpoint.opt(order, "parkID");
        return park != null && all != null && all.has(park) ? all.getAsJsonArray(park) : new JsonArray();
    }

    /** The user's message msgID. */
    private static JsonObject message(JsonObject body) throws Refusal {
        String userId = Store.userID(body);
        JsonObject msg = Store.find("messages", "msgID", Endpoint.need(body, "msgID"));
        if (msg == null || !userId.equals(Endpoint.opt(msg, "userId"))) {
            throw new Refusal("消息不存在");
        }
        return msg;
    }
}

// Stand-in for the parking service: daily sign-in and the lucky wheel.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Random;

/**
 * Data section "luck": the draws a sign-in earns (drawsPerSign), the wheel's picture and prizes
 * (each with the angle the wheel answers, rollAngle, and its weight; a coupon prize has the
 * coupon it gives, a prize that gives draws back their number, draws), and per user the signed
 * days (yyyyMMdd) and the draws left.
 */
final class LuckApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final Random RANDOM = new Random();
    /** Coupons given by the wheel since the server started, for their numbers. */
    private static int couponsGiven;

    private LuckApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetUserSignList", LuckApi::signList);
        api.put("FsDoUserSign", LuckApi::sign);
        api.put("FsGetRollListReg", LuckApi::luckPan);
        api.put("FsDoUserRollReg", LuckApi::roll);
    }

    /** LuckEntity: today, the draws left, the run of signed days up to today, the signed days. */
    static Object signList(JsonObject body) throws Refusal {
        return signs(state(body));
    }

    /** Signs today, once a day; earns the draws of a sign-in. Answers as signList. */
    static Object sign(JsonObject body) throws Refusal {
        JsonObject state = state(body);
        String today = LocalDate.now().format(DAY);
        JsonArray days = state.getAsJsonArray("signDate");
        if (days.contains(new JsonPrimitive(today))) {
            throw new Refusal("今天已经签到过了,请明日继续");
        }
        days.add(today);
        state.addProperty("rolltimes", state.get("rolltimes").getAsInt() + luck().get("drawsPerSign").getAsInt());
        return signs(state);
    }

    /** PreferentialEntity: the wheel's picture and its prizes. */
    static Object luckPan(JsonObject body) throws Refusal {
        Store.user(body);
        JsonObject result = new JsonObject();
        result.add("rollPicUrl", luck().get("rollPicUrl"));
        JsonArray items = new JsonArray();
        for (JsonElement prize : luck().getAsJsonArray("prizes")) {
            JsonObject item = new JsonObject();
            item.add("itemId", prize.getAsJsonObject().get("itemId"));
            item.add("itemName", prize.getAsJsonObject().get("result"));
            items.add(item);
        }
        result.add("itemList", items);
        return result;
    }

    /**
     * LuckResultEntity: spends a draw and picks a prize by weight, with its angle and the draws
     * left. A coupon prize's coupon joins the user's coupons; a prize with draws gives them back.
     */
    static Object roll(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        JsonObject state = state(body);
        int left = state.get("rolltimes").getAsInt();
        if (left <= 0) {
            throw new Refusal("抽奖次数已用完,请明天继续");
        }
        JsonArray prizes = luck().getAsJsonArray("prizes");
        int total = 0;
        for (JsonElement prize : prizes) {
            total += prize.getAsJsonObject().get("weight").getAsInt();
        }
        int pick = RANDOM.nextInt(total);
        JsonObject prize = null;
        for (JsonElement e : prizes) {
            prize = e.getAsJsonObject();
            pick -= prize.get("weight").getAsInt();
            if (pick < 0) {
                break;
            }
        }
        if (prize.has("coupon")) {
            JsonObject coupon = prize.getAsJsonObject("coupon").deepCopy();
            coupon.addProperty("couponsNo", "C" + user.get("userID").getAsString() + "L" + ++couponsGiven);
            WalletApi.coupons(user).add(coupon);
        }
        left = left - 1 + (prize.has("draws") ? prize.get("draws").getAsInt() : 0);
        state.addProperty("rolltimes", left);
        JsonObject result = new JsonObject();
        result.add("itemId", prize.get("itemId"));
        result.add("result", prize.get("result"));
        result.add("rollAngle", prize.get("rollAngle"));
        result.addProperty("rolltimes", String.valueOf(left));
        return result;
    }

    private static JsonObject luck() {
        return Store.data().getAsJsonObject("luck");
    }

    /** The user's sign-in state, made empty on first use; refused for an unknown user (a guest). */
    private static JsonObject state(JsonObject body) throws Refusal {
        String userID = Store.user(body).get("userID").getAsString();
        JsonArray users = luck().getAsJsonArray("users");
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("userID").getAsString().equals(userID)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject state = new JsonObject();
        state.addProperty("userID", userID);
        state.add("signDate", new JsonArray());
        state.addProperty("rolltimes", 0);
        users.add(state);
        return state;
    }

    private static JsonObject signs(JsonObject state) {
        JsonArray days = state.getAsJsonArray("signDate");
        LocalDate day = LocalDate.now();
        if (!days.contains(new JsonPrimitive(day.format(DAY)))) {
            day = day.minusDays(1);
        }
        int run = 0;
        while (days.contains(new JsonPrimitive(day.format(DAY)))) {
            run++;
            day = day.minusDays(1);
        }
        JsonObject result = new JsonObject();
        result.addProperty("curDate", LocalDate.now().format(DAY));
        result.addProperty("rolltimes", state.get("rolltimes").getAsString());
        result.addProperty("signTimes", String.valueOf(run));
        result.add("signDate", days.deepCopy());
        return result;
    }
}

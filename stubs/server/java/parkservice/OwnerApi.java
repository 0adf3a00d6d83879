// Stand-in for the parking service: parks added, corrected, applied for and managed by users.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A park's manager is the user named by its "userID" in the data's parks. What users submit (a
 * park a merchant adds or applies to manage, a park a user adds or corrects) is an audit record
 * in the section "parkAudits": kind "seller" or "user", the form's fields (the photo as its URL),
 * the park's sellerID when it names one, auditStatus and auditMemo. A new record is 待审核
 * (pending) until the data says otherwise.
 */
final class OwnerApi {
    private static final String PENDING = "待审核";

    private OwnerApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetManagePark", OwnerApi::managePark);
        api.put("FsUpdateParkSurplus", OwnerApi::updateSurplus);
        api.put("FsRemoveParkFromManager", OwnerApi::removeManager);
        api.put("FsGetParkList", OwnerApi::parkList);
        api.put("FsAddParkToManager", OwnerApi::applyManager);
        api.put("FsAddParkBySeller", body -> add(body, "seller"));
        api.put("FsAddParkByUser", body -> add(body, "user"));
        api.put("FsUpdateParkByUser", OwnerApi::correct);
        api.put("FsGetParkListBySeller", body -> audits(body, "seller"));
        api.put("FsGetParkListByUser", body -> audits(body, "user"));
        api.put("FsGetParkBySeller", body -> audit(body, "seller"));
        api.put("FsGetParkByUser", body -> audit(body, "user"));
    }

    /** ParkManagerEntity: parkList, the park the user manages (LatlngEntity); refused when none. */
    static Object managePark(JsonObject body) throws Refusal {
        String userID = Store.userID(body);
        for (JsonElement e : Store.data().getAsJsonArray("parks")) {
            JsonObject park = e.getAsJsonObject();
            if (userID.equals(Endpoint.opt(park, "userID"))) {
                JsonObject managed = park.deepCopy();
                managed.add("sellerAddressInfo", park.get("addressInfo"));
                JsonObject result = new JsonObject();
                result.add("parkList", managed);
                return result;
            }
        }
        throw new Refusal("您还没有管理的停车场");
    }

    /** The managed park's free spaces, a whole number from 0 to its total. */
    static Object updateSurplus(JsonObject body) throws Refusal {
        JsonObject park = managed(body);
        String surplus = Endpoint.need(body, "surplus");
        int sum = park.get("sum").getAsInt();
        if (!surplus.matches("\\d{1,6}") || Integer.parseInt(surplus) > sum) {
            throw new Refusal("空闲车位数应在0到" + sum + "之间");
        }
        park.addProperty("surplus", String.valueOf(Integer.parseInt(surplus)));
        return done();
    }

    /** The user gives up managing the park. */
    static Object removeManager(JsonObject body) throws Refusal {
        managed(body).remove("userID");
        return done();
    }

    /**
     * ParkListEntity: parkList, the parks whose name or address holds keyWord, rows startNum to
     * endNum counted from 1 (a start of 0 counts as 1).
     */
    static Object parkList(JsonObject body) throws Refusal {
        String keyWord = Endpoint.opt(body, "keyWord") == null ? "" : Endpoint.opt(body, "keyWord");
        int start = Math.max(1, number(body, "startNum", 1));
        int end = number(body, "endNum", Integer.MAX_VALUE);
        JsonArray found = new JsonArray();
        int row = 0;
        for (JsonElement e : Store.data().getAsJsonArray("parks")) {
            JsonObject park = e.getAsJsonObject();
            if (Endpoint.opt(park, "sellerName").contains(keyWord) || Endpoint.opt(park, "addressInfo").contains(keyWord)) {
                row++;
                if (row >= start && row <= end) {
                    found.add(park.deepCopy());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("parkList", found);
        return result;
    }

    /** Applying to manage a park that has no manager: a pending record of the merchant. */
    static Object applyManager(JsonObject body) throws Refusal {
        String userID = Store.userID(body);
        JsonObject park = park(Endpoint.need(body, "sellerId"));
        if (Endpoint.opt(park, "userID") != null) {
            throw new Refusal("该停车场已有管理员");
        }
        for (JsonElement e : Store.data().getAsJsonArray("parkAudits")) {
            JsonObject audit = e.getAsJsonObject();
            if (userID.equals(Endpoint.opt(audit, "userID")) && park.get("sellerId").getAsString().equals(Endpoint.opt(audit, "sellerID"))
                    && PENDING.equals(Endpoint.opt(audit, "auditStatus"))) {
                throw new Refusal("您已申请过该停车场,请等待审核");
            }
        }
        JsonObject audit = new JsonObject();
        for (String key : new String[] {"sellerName", "addressInfo", "pic1", "isfree1", "price1", "isfree2", "price2", "sum", "surplus", "memo"}) {
            audit.add(key, park.get(key));
        }
        audit.add("sellerID", park.get("sellerId"));
        audit.add("sellerTel", park.get("tel"));
        audit.addProperty("type", "3");
        record(audit, userID, "seller");
        return done();
    }

    /** NormalParkEntity: the new pending record of the form sent; name and address are needed. */
    static Object add(JsonObject body, String kind) throws Refusal {
        String userID = Store.userID(body);
        Endpoint.need(body, "sellerName");
        Endpoint.need(body, "addressInfo");
        return record(body.deepCopy(), userID, kind);
    }

    /** A user's correction of a listed park (sellerID): a pending record as add. */
    static Object correct(JsonObject body) throws Refusal {
        park(Endpoint.need(body, "sellerID"));
        return add(body, "user");
    }

    /** NormalParkEntity: parkList, the user's records of the kind. */
    static Object audits(JsonObject body, String kind) throws Refusal {
        String userID = Store.userID(body);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.data().getAsJsonArray("parkAudits")) {
            JsonObject audit = e.getAsJsonObject();
            if (userID.equals(Endpoint.opt(audit, "userID")) && kind.equals(Endpoint.opt(audit, "kind"))) {
                list.add(audit.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("parkList", list);
        return result;
    }

    /** NormalParkEntity: parkInfo, the user's record auditID of the kind. */
    static Object audit(JsonObject body, String kind) throws Refusal {
        String userID = Store.userID(body);
        JsonObject audit = Store.find("parkAudits", "auditID", Endpoint.need(body, "auditID"));
        if (audit == null || !userID.equals(Endpoint.opt(audit, "userID")) || !kind.equals(Endpoint.opt(audit, "kind"))) {
            throw new Refusal("没有该停车场的审核记录");
        }
        JsonObject result = new JsonObject();
        result.add("parkInfo", audit.deepCopy());
        return result;
    }


    private static JsonObject park(String sellerId) throws Refusal {
        JsonObject park = Store.find("parks", "sellerId", sellerId);
        if (park == null) {
            throw new Refusal("停车场不存在");
        }
        return park;
    }

    /** The park sellerId that the user manages. */
    private static JsonObject managed(JsonObject body) throws Refusal {
        String userID = Store.userID(body);
        JsonObject park = park(Endpoint.opt(body, "sellerId"));
        if (!userID.equals(Endpoint.opt(park, "userID"))) {
            throw new Refusal("您不是该停车场的管理员");
        }
        return park;
    }

    private static int number(JsonObject body, String key, int otherwise) {
        String value = Endpoint.opt(body, key);
        return value == null || !value.matches("\\d{1,9}") ? otherwise : Integer.parseInt(value);
    }

    /** Keeps the record, pending, under a new auditID; answers a copy. */
    private static JsonObject record(JsonObject audit, String userID, String kind) {
        JsonArray audits = Store.data().getAsJsonArray("parkAudits");
        audit.addProperty("auditID", "A" + (audits.size() + 1));
        audit.addProperty("userID", userID);
        audit.addProperty("kind", kind);
        audit.addProperty("auditStatus", PENDING);
        audit.addProperty("auditMemo", "");
        audits.add(audit);
        return audit.deepCopy();
    }

    /** ParkManagerEntity: isSuccess "0". */
    private static JsonObject done() {
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", "0");
        return result;
    }
}

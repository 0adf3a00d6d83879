// Stand-in for the parking service: login, registration, the user's profile, settings, feedback and sharing.
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.Map;

/**
 * Users, codes and passwords kept in the state: a code "sent" to a phone is no SMS but the last
 * code of that phone (section validCodes), printed on the console and readable by tests through
 * lastCode. A new phone registers with its code; a code must match the last one sent.
 */
public final class LoginApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginApi() {
    }

    static void register(Map<String, Endpoint> api) {
        api.put("FsGetValidCode", LoginApi::validCode);
        api.put("FsCheckValidCode", LoginApi::checkValidCode);
        api.put("FsRegist", LoginApi::login);
        api.put("FsUpdatePassword", LoginApi::updatePassword);
        api.put("FsGetCustomerInfo", LoginApi::customerInfo);
        api.put("FsUpdateCustomerInfo", LoginApi::updateCustomerInfo);
        api.put("FsUploadHdpic", LoginApi::uploadHdpic);
        api.put("FsAddCar", LoginApi::addCar);
        api.put("FsRemoveCar", LoginApi::removeCar);
        api.put("FsAddFeedback", LoginApi::addFeedback);
        api.put("FsGetShareInfo", LoginApi::shareInfo);
        // Not called by the app: the console's read-out of the last code, for lastCode.
        api.put("FsLastValidCode", LoginApi::lastValidCode);
    }

    /**
     * The last code sent to the phone, or null: asked of the server that serves the port (it may
     * be another Robolectric sandbox's copy of this class), as ParkServer.reset does.
     */
    public static String lastCode(String phone) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://" + ParkServer.HOST + "/FsLastValidCode").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            JsonObject body = new JsonObject();
            body.addProperty("mobile", phone);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement result = JsonParser.parseString(answer).getAsJsonObject().get("result");
            return result == null || result.isJsonNull() ? null : Endpoint.opt(result.getAsJsonObject(), "validCode");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Object lastValidCode(JsonObject body) throws Refusal {
        String code = Endpoint.opt(codes(), Endpoint.need(body, "mobile"));
        JsonObject result = new JsonObject();
        result.addProperty("validCode", code);
        return result;
    }

    /**
     * UserEntity {isSuccess "0", isNeedRefer, isNeedPwd} for a phone of 11 digits: a new code is
     * kept as its last one. A forgotten password (forgetPwd "1") needs a registered phone. A new
     * phone may give a refer code ("1") and sets a password after the code; a user with a password
     * may log in with the code alone (isNeedPwd "0").
     */
    static Object validCode(JsonObject body) throws Refusal {
        String mobile = phone(body);
        JsonObject user = Store.find("users", "phone", mobile);
        if ("1".equals(Endpoint.opt(body, "forgetPwd")) && user == null) {
            throw new Refusal("该手机号尚未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes().addProperty(mobile, code);
        System.out.println("[parkservice] SMS to " + mobile + ": 您的验证码是" + code);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", "0");
        result.addProperty("isNeedRefer", user == null ? "1" : "0");
        result.addProperty("isNeedPwd", user != null && Endpoint.opt(user, "pwd") != null ? "0" : "1");
        return result;
    }

    /** The code must be the last one sent to the phone; it stays valid for the login that follows. */
    static Object checkValidCode(JsonObject body) throws Refusal {
        checkCode(phone(body), body);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", "0");
        return result;
    }

    /**
     * Login (FsRegist). With a code: the code must be the phone's last one and is then used up; a
     * new phone registers (with a refer code, when given, of an existing user); a password sent
     * with it becomes the user's password. Without a code: the password must be the user's.
     * Answers UserEntity {userID, phone, referCode, isSuccess "0"}.
     */
    static Object login(JsonObject body) throws Refusal {
        String mobile = phone(body);
        String pwd = Endpoint.opt(body, "pwd");
        JsonObject user = Store.find("users", "phone", mobile);
        if (Endpoint.opt(body, "validCode") != null) {
            checkCode(mobile, body);
            if (user == null) {
                user = newUser(mobile, Endpoint.opt(body, "referCode"));
            }
            if (pwd != null && !pwd.isEmpty()) {
                user.addProperty("pwd", pwd);
            }
            codes().remove(mobile);
        } else {
            if (user == null) {
                throw new Refusal("该手机号尚未注册");
            }
            if (pwd == null || pwd.isEmpty()) {
                throw new Refusal("请输入密码");
            }
            if (!pwd.equals(Endpoint.opt(user, "pwd"))) {
                throw new Refusal("密码错误");
            }
        }
        JsonObject result = new JsonObject();
        result.add("userID", user.get("userID"));
        result.add("phone", user.get("phone"));
        result.add("referCode", user.get("referCode"));
        result.addProperty("isSuccess", "0");
        return result;
    }

    /** A registered phone's password, changed with its last code. */
    static Object updatePassword(JsonObject body) throws Refusal {
        String mobile = phone(body);
        checkCode(mobile, body);
        JsonObject user = Store.find("users", "phone", mobile);
        if (user == null) {
            throw new Refusal("该手机号尚未注册");
        }
        user.addProperty("pwd", Endpoint.need(body, "pwd"));
        codes().remove(mobile);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", "0");
        return result;
    }

    /** UserEntity of the user: the profile fields it has (plateNumber "" without a plate). */
    static Object customerInfo(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        JsonObject result = new JsonObject();
        for (String key : new String[] {"userID", "phone", "nickname", "gender", "mail", "userHdpic", "referCode"}) {
            if (user.has(key)) {
                result.add(key, user.get(key));
            }
        }
        result.addProperty("plateNumber", user.has("plateNumber") ? user.get("plateNumber").getAsString() : "");
        return result;
    }

    /** Sets the fields that are sent (not null): a nickname, gender 男 or 女, an e-mail address. */
    static Object updateCustomerInfo(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        String nickname = Endpoint.opt(body, "nickname");
        String gender = Endpoint.opt(body, "gender");
        String mail = Endpoint.opt(body, "mail");
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new Refusal("昵称不能为空");
        }
        if (gender != null && !gender.equals("男") && !gender.equals("女")) {
            throw new Refusal("性别只能是男或女");
        }
        if (mail != null && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("邮箱格式不正确");
        }
        for (String key : new String[] {"nickname", "gender", "mail"}) {
            if (Endpoint.opt(body, key) != null) {
                user.addProperty(key, Endpoint.opt(body, key));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", "0");
        return result;
    }

    /** The picture (form part userHdpic, kept by ParkServer at its URL) becomes the user's. */
    static Object uploadHdpic(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        String url = Endpoint.opt(body, "userHdpic");
        if (url == null) {
            throw new Refusal("请选择头像图片");
        }
        user.addProperty("userHdpic", url);
        JsonObject result = new JsonObject();
        result.addProperty("userHdpic", url);
        return result;
    }

    /** Binds a plate (one per user, upper case): a province, a letter and 5 or 6 letters/digits. */
    static Object addCar(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        String plate = Endpoint.need(body, "plateNumber").trim().toUpperCase();
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new Refusal("车牌号格式不正确");
        }
        user.addProperty("plateNumber", plate);
        JsonObject result = new JsonObject();
        result.addProperty("plateNumber", plate);
        return result;
    }

    /** Unbinds the user's plate, which must be the one sent. */
    static Object removeCar(JsonObject body) throws Refusal {
        JsonObject user = Store.user(body);
        String plate = Endpoint.need(body, "plateNumber");
        if (!plate.equalsIgnoreCase(Endpoint.opt(user, "plateNumber"))) {
            throw new Refusal("未绑定该车牌");
        }
        user.addProperty("plateNumber", "");
        JsonObject result = new JsonObject();
        result.addProperty("plateNumber", "");
        return result;
    }

    /** Keeps the text with its user and time in the section feedback. */
    static Object addFeedback(JsonObject body) throws Refusal {
        String content = Endpoint.need(body, "content").trim();
        if (content.isEmpty()) {
            throw new Refusal("反馈内容不能为空");
        }
        JsonObject item = new JsonObject();
        item.addProperty("userID", Endpoint.opt(body, "userID"));
        item.addProperty("content", content);
        item.addProperty("time", LocalDateTime.now().withNano(0).toString());
        Store.data().getAsJsonArray("feedback").add(item);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", "0");
        return result;
    }

    /** SharedEntity {shareInfo}: the share texts of the data; url ends where a refer code goes. */
    static Object shareInfo(JsonObject body) {
        JsonObject result = new JsonObject();
        result.add("shareInfo", Store.data().getAsJsonObject("share").deepCopy());
        return result;
    }

    private static JsonObject codes() {
        return Store.data().getAsJsonObject("validCodes");
    }

    private static String phone(JsonObject body) throws Refusal {
        String mobile = Endpoint.need(body, "mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal("手机号格式不正确");
        }
        return mobile;
    }

    private static void checkCode(String mobile, JsonObject body) throws Refusal {
        String code = Endpoint.need(body, "validCode");
        if (!code.equals(Endpoint.opt(codes(), mobile))) {
            throw new Refusal("验证码错误");
        }
    }

    /** A user of the phone with the next free id and its own refer code. */
    private static JsonObject newUser(String mobile, String referCode) throws Refusal {
        JsonArray users = Store.data().getAsJsonArray("users");
        if (referCode != null && !referCode.trim().isEmpty()) {
            if (Store.find("users", "referCode", referCode.trim()) == null) {
                throw new Refusal("邀请码不存在");
            }
        }
        int id = 1000;
        for (JsonElement e : users) {
            String userID = e.getAsJsonObject().get("userID").getAsString();
            if (userID.matches("\\d{1,9}")) {
                id = Math.max(id, Integer.parseInt(userID));
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("userID", String.valueOf(id + 1));
        user.addProperty("phone", mobile);
        user.addProperty("plateNumber", "");
        user.addProperty("referCode", "R" + (id + 1));
        if (referCode != null && !referCode.trim().isEmpty()) {
            user.addProperty("referredBy", referCode.trim());
        }
        users.add(user);
        return user;
    }
}

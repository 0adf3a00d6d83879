/*
 * Stores app settings, location, user profile and push options as key-value pairs in one private
 * SharedPreferences file, reached through a lazily created singleton. Each setter writes one key,
 * or several for the entity-based setters, and commits at once. Each getter returns a fixed
 * default while its key is absent. Several methods write the same keys: setSeller fills the
 * manager keys and setUserInf, setFirstUser and setSetting fill keys that the single-value getters
 * read. So the last write wins, whichever method made it.
 */
package com.solreren.didipark.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.entity.SettingEntity;
import com.solreren.didipark.entity.UserEntity;
import com.solreren.didipark.entity.park.LatlngEntity;

public class ConfigDao {
    private final static String SETTING_INFO = "didipark";
    private final SharedPreferences mSharePref;
    /**
     * A single editor serves every setter. Each setter commits right away, so no change stays
     * pending on the shared editor, and commit writes to disk on the calling thread.
     */
    private final SharedPreferences.Editor mEditor;
    private static ConfigDao sInstance;

    private ConfigDao(Context ctx) {
        mSharePref = ctx.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        mEditor = mSharePref.edit();
    }


    /**
     * getInstance 单例初始化
     */
    public static ConfigDao getInstance() {
        // The first call builds the instance from MainApplication's context, so that context must
        // be available before any settings are read or written.
        if (sInstance == null) {
            synchronized (ConfigDao.class) {
                if (sInstance == null) {
                    sInstance = new ConfigDao(MainApplication.getContext());
                }
            }
        }
        return sInstance;
    }

    public void removeAll() {
        // Removes every key in the file, so all getters fall back to their defaults afterwards;
        // for example, isFirstStart returns true again.
        mEditor.clear().commit();
    }

    public void setFirstStart(boolean b) {
        mEditor.putBoolean("first_start_app", b).commit();
    }

    public boolean isFirstStart() {
        // Returns true until setFirstStart(false) has been stored. isFirstLogin and isFirstMask
        // follow the same pattern.
        return mSharePref.getBoolean("first_start_app", true);
    }

    public void setFirstLogin(boolean b) {
        mEditor.putBoolean("first_login_app", b).commit();
    }

    public boolean isFirstLogin() {
        return mSharePref.getBoolean("first_login_app", true);
    }

    /**
     * 设置是否首次遮罩
     */
    public void setFirstMask(boolean b) {
        mEditor.putBoolean("first_mask", b).commit();
    }

    public boolean isFirstMask() {
        return mSharePref.getBoolean("first_mask", true);
    }

    /**
     * 设置广告图地址
     */
    public void setAdvertisePath(String path) {
        mEditor.putString("user_advertisepath", path).commit();
    }

    /**
     * 取得广告图地址
     */
    public String getAdvertisePath() {
        return mSharePref.getString("user_advertisepath", "");
    }

    /**
     * 是否显示广告
     */
    public void setIsShowAdvert(boolean b) {
        mEditor.putBoolean("show_advertisepath", b).commit();
    }

    /**
     * 是否显示广告
     */
    public boolean getIsShowAdvert() {
        return mSharePref.getBoolean("show_advertisepath", true);
    }

    /**
     * 管理员号码设置
     */
    public void setManagerSid(String sellerId) {
        mEditor.putString("manager_sellerid", sellerId).commit();
    }

    /**
     * 管理员号码获取
     */
    public String getManagerSid() {
        // Returns "-1" while no seller id has been stored.
        return mSharePref.getString("manager_sellerid", "-1");
    }

    /**
     * 管理员名字设置
     */
    public void setManagerName(String name) {
        mEditor.putString("manager_sellername", name).commit();
    }

    /**
     * 管理员名字获取
     */
    public String getManagerName() {
        return mSharePref.getString("manager_sellername", "");
    }

    /**
     * 管理员对应地址设置
     */
    public void setManagerSellerAddress(String address) {
        mEditor.putString("manager_selleraddress", address).commit();
    }

    /**
     * 管理员对应地址获取
     */
    public String getManagerSellerAddress() {
        return mSharePref.getString("manager_selleraddress", "");
    }

    /**
     * 保存附近商圈信息
     *
     */
    public void setSeller(LatlngEntity seller) {
        // Writes the same three keys as setManagerSid, setManagerName and setManagerSellerAddress
        // in one commit, so those getters then return this seller's values.
        mEditor.putString("manager_sellerid", seller.sellerId)
                .putString("manager_sellername", seller.sellerName)
                .putString("manager_selleraddress", seller.sellerAddressInfo).commit();

    }

    public void setLocalUrl(String url) {
        mEditor.putString("local_url", url).commit();
    }

    public String getLocalUrl() {
        return mSharePref.getString("local_url", "");
    }


    /**
     * setNetPictureUrl 网图地址
     */
    public void setNetPictureUrl(String url) {
        mEditor.putString("netpicture_url", url).commit();
    }

    public String getNetPictureUrl() {
        return mSharePref.getString("netpicture_url", "");
    }


    /**
     * 保存转盘路径
     */
    public void setNetLuckUrl(String url) {
        mEditor.putString("luckpan_net", url).commit();
    }

    /**
     * 取得转盘路径
     */
    public String getNetLuckUrl() {
        return mSharePref.getString("luckpan_net", "");
    }


    /**
     * setCityCode 城市编码保存
     */
    public void setCityCode(String cityCode) {
        mEditor.putString("city_code", cityCode).commit();
    }

    /**
     * getCityCode 城市编码获取
     */
    public String getCityCode() {
        // Returns "167" until a city code is stored.
        return mSharePref.getString("city_code", "167");
    }

    public void setLat(String lat) {
        mEditor.putString("curr_lat", lat).commit();
    }

    public String getLat() {
        // Coordinates are kept as strings. A fixed fallback string is returned until setLat stores
        // a value, and getLon works the same way.
        return mSharePref.getString("curr_lat", "38.919658");
    }

    public void setLon(String lon) {
        mEditor.putString("curr_lon", lon).commit();
    }

    public String getLon() {
        return mSharePref.getString("curr_lon", "121.621331");
    }

    public void setCity(String c) {
        mEditor.putString("loc_city", c).commit();
    }

    public String getCity() {
        // City, country and province have non-empty defaults, while district, street and address
        // default to empty.
        return mSharePref.getString("loc_city", "大连市");
    }

    public void setCountry(String c) {
        mEditor.putString("loc_country", c).commit();
    }

    public String getCountry() {
        return mSharePref.getString("loc_country", "中国");
    }

    public void setDistrict(String d) {
        mEditor.putString("loc_district", d).commit();
    }

    public String getDistrict() {
        return mSharePref.getString("loc_district", "");
    }

    public void setProvince(String p) {
        mEditor.putString("loc_province", p).commit();
    }

    public String getProvince() {
        return mSharePref.getString("loc_province", "辽宁");
    }

    public String getStreet() {
        return mSharePref.getString("loc_street", "");
    }

    public void setStreet(String s) {
        mEditor.putString("loc_street", s).commit();
    }

    public void setAddress(String address) {
        mEditor.putString("loc_address", address).commit();
    }

    public String getAddress() {
        return mSharePref.getString("loc_address", "");
    }

    public void setReferCode(String referCode) {
        mEditor.putString("loc_referCode", referCode).commit();
    }

    public String getReferCode() {
        return mSharePref.getString("loc_referCode", "");
    }

    /**
     * 保存分享的地址和商家
     */
    public void setSharedInfo(String info) {
        mEditor.putString("shared_info", info).commit();
    }

    public String getSharedInfo() {
        return mSharePref.getString("shared_info", "");
    }

    public void setUserId(String userId) {
        mEditor.putString("user_id", userId).commit();
    }

    public String getUserId() {
        // Returns "9999999999" while no id is stored, so a missing id never reads as null or
        // empty.
        return mSharePref.getString("user_id", "9999999999");
    }

    public void setUserphone(String phone) {
        mEditor.putString("user_phone", phone).commit();
    }

    public String getUserphone() {
        return mSharePref.getString("user_phone", "");
    }

    public void setEmail(String email) {
        mEditor.putString("user_email", email).commit();
    }

    public String getEmail() {
        return mSharePref.getString("user_email", "");
    }


    /**
     * setUserNickName 昵称设置
     */
    public void setUserNickName(String nickName) {
        mEditor.putString("user_nick", nickName).commit();
    }

    public String getUserNickName() {
        // Both the nickname and the sex default to "未设置" until stored.
        return mSharePref.getString("user_nick", "未设置");
    }


    /**
     * setUserSex 用户性别设置
     */
    public void setUserSex(String sex) {
        mEditor.putString("user_sex", sex).commit();
    }


    public String getUserSex() {
        return mSharePref.getString("user_sex", "未设置");
    }


    /**
     * 保存个人资料
     */
    public void setUserInf(UserEntity user) {
        // Writes the keys read by getUserId and getReferCode, both in one commit.
        mEditor.putString("user_id", user.userID).
                putString("loc_referCode", user.referCode)
                .commit();
    }

    /**
     * 保存个人资料
     */
    public void setFirstUser(UserEntity user) {
        // Writes the keys read by getUserSex, getEmail, getUserNickName, getUserplate and
        // getNetPictureUrl in one commit. plateNumber must be non-null because it is upper-cased
        // before storing, while setUserplate stores the plate as given.
        mEditor.putString("user_sex", user.gender).
                putString("user_email", user.mail)
                .putString("user_nick", user.nickname)
                .putString("user_plate", user.plateNumber.toUpperCase())
                .putString("netpicture_url", user.userHdpic).commit();

    }


    /**
     * 信息设置
     */
    public void setSetting(SettingEntity s) {

        // The three flags share keys with getPushSeting, getPushShock and getPushVoice, so those
        // getters reflect this entity. The start and end hours are stored as strings in the same
        // commit.
        mEditor.putString("pushendhour", s.pushEndHour).
                putBoolean("pushseting", s.pushSeting).
                putBoolean("pushshock", s.pushShock).
                putString("pushstartHour", s.pushStartHour).
                putBoolean("pushvoice", s.pushVoice).commit();

    }

    public boolean getPushSeting() {
        // All three push flags default to true until a value is stored.
        return mSharePref.getBoolean("pushseting", true);
    }

    public void setPushSeting(boolean b) {
        mEditor.putBoolean("pushseting", b).commit();
    }

    public boolean getPushShock() {
        return mSharePref.getBoolean("pushshock", true);
    }

    public void setPushShock(boolean b) {
        mEditor.putBoolean("pushshock", b).commit();
    }

    public boolean getPushVoice() {
        return mSharePref.getBoolean("pushvoice", true);
    }

    public void setPushVoice(boolean b) {
        mEditor.putBoolean("pushvoice", b).commit();
    }

    /**
     * setUserplate 车牌号设置
     */
    public void setUserplate(String plate) {
        mEditor.putString("user_plate", plate).commit();
    }

    public String getUserplate() {
        return mSharePref.getString("user_plate", "");
    }

    public void setNewVersionUrl(String url) {
        // The key is spelled "new_verison_url", and any other reader of this file must use that
        // exact spelling.
        mEditor.putString("new_verison_url", url).commit();
    }

    public String getNewVersionUrl() {
        return mSharePref.getString("new_verison_url", "");
    }

    // 停车绑定方式
    public void setBindType(String type) {
        mEditor.putString("bindtype", type).commit();
    }

    public String getBindType() {
        // Returns "2" until a bind type is stored.
        return mSharePref.getString("bindtype", "2");
    }
}

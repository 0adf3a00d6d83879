/*
 * Each method starts from userMap, adds its own fields as strings and posts to the url with one of
 * two Gson types: ORDER for orders and bound accounts, PAY_ORDER where the answer carries payment
 * data. Numbers become text through String.valueOf, so boxed values that are null are sent as the
 * text "null". Only the renewal charges parse to a different type, Charge.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.Charge;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Orders of the stored user: parking and reservation orders, renewals, recharges, payment, and the
 * accounts bound for withdrawal.
 */
public class OrderController extends BaseController {
    private final String TAG = "OrderController";

    /**
     * Built once for the class, so each call does not make a new TypeToken subclass just to get
     * the same Type.
     */
    private static final Type ORDER = new TypeToken<RetEntity<OrderEntity>>() {
    }.getType();
    private static final Type PAY_ORDER = new TypeToken<RetEntity<UserPayOrderEntity>>() {
    }.getType();

    /**
     * A fresh map per call; callers add their own keys to it before posting.
     */
    private Map<String, String> userMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        return map;
    }

    /** The user's orders, page counting from 1. */
    public void getUserOrder(String url, int page, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("page", String.valueOf(page));
        post(url, map, ORDER, callback, TAG);
    }

    /** The payment data (with the Alipay key) of an unpaid order. */
    public void getAliPayKey(String url, String orderNO, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("orderNO", orderNO);
        post(url, map, PAY_ORDER, callback, TAG);
    }

    /**
     * Unlike reserve, this sends a charge and no plate, and its answer carries payment data
     * (PAY_ORDER).
     */
    public void createPayOrder(String url, String parkID, String time, double charge, String couponsNo, String type, Double count, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("parkID", parkID);
        map.put("time", time);
        map.put("charge", String.valueOf(charge));
        map.put("couponsNo", couponsNo);
        map.put("type", type);
        // count is a boxed Double: 2.0 goes as "2.0", and null goes as the text "null".
        map.put("count", String.valueOf(count));
        post(url, map, PAY_ORDER, callback, TAG);
    }

    /**
     * A recharge has no park or time, only rechargeType and payAmount, and it answers with
     * PAY_ORDER like the other payment requests.
     */
    public void createRechargeOrder(String url, String rechargeType, Double payAmount, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("rechargeType", rechargeType);
        map.put("payAmount", String.valueOf(payAmount));
        post(url, map, PAY_ORDER, callback, TAG);
    }

    /** Marks an order paid in the given way (type); start is the state the payment starts from. */
    public void paySuccess(String url, String orderNO, Integer start, String type, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("orderNO", orderNO);
        // start is boxed: 1 goes as "1", and null goes as "null".
        map.put("start", String.valueOf(start));
        map.put("type", type);
        post(url, map, ORDER, callback, TAG);
    }

    /**
     * Sends the plate and no charge, and answers with ORDER rather than payment data.
     */
    public void reserve(String url, String parkID, String time, String licensePlate, String couponsNo, String type, Double count, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("parkID", parkID);
        map.put("time", time);
        map.put("licensePlate", licensePlate);
        map.put("couponsNo", couponsNo);
        map.put("type", type);
        map.put("count", String.valueOf(count));
        post(url, map, ORDER, callback, TAG);
    }

    /**
     * couponsNo goes as given, null included; the answer is an ORDER, not payment data.
     */
    public void payMentParking(String url, String parkID, String time, double charge, String couponsNo, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("parkID", parkID);
        map.put("time", time);
        map.put("charge", String.valueOf(charge));
        map.put("couponsNo", couponsNo);
        post(url, map, ORDER, callback, TAG);
    }

    /** The charges for more time on a running reservation. */
    public void getRenewCharges(String url, String orderNO, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("orderNO", orderNO);
        // The only request here parsed into Charge; its type is built per call rather than kept as
        // a constant.
        post(url, map, new TypeToken<RetEntity<Charge>>() {
        }.getType(), callback, TAG);
    }

    /**
     * charge is a primitive double, so it is never "null"; 10.5 goes as "10.5".
     */
    public void renewOrder(String url, String orderNO, double charge, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("orderNO", orderNO);
        map.put("charge", String.valueOf(charge));
        post(url, map, ORDER, callback, TAG);
    }

    /**
     * Sends only the user id; the bound accounts come back in the ORDER shape.
     */
    public void getBindingList(String url, SimpleCallback callback) {
        post(url, userMap(), ORDER, callback, TAG);
    }

    public void cancelBinding(String url, String bindId, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("bindId", bindId);
        post(url, map, ORDER, callback, TAG);
    }

    /**
     * cashSum is already text and goes unchanged, unlike the numeric amounts elsewhere in this
     * class.
     */
    public void withDrawCash(String url, String bindId, String cashSum, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("bindId", bindId);
        map.put("cashSum", cashSum);
        post(url, map, ORDER, callback, TAG);
    }

    /** Binds an Alipay (DOALIPAYBINDING) or WeChat (DOWECHATBINDING) account, by url. */
    public void doAlipayBinding(String url, String bindNo, String bindName, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("bindNo", bindNo);
        map.put("bindName", bindName);
        post(url, map, ORDER, callback, TAG);
    }
}

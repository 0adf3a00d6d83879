/*
 * Sends parking-space requests to the server through the shared request queue and hands each
 * parsed answer to a SimpleCallback. The upload method builds a form map from the stored user
 * location and the non-empty arguments, then sends it with an image file as a multipart request.
 * The other five methods POST a small JSON body with an "Accept-Encoding: gzip" header. Every
 * success response is parsed with Gson into a RetEntity of the expected entity type, and any
 * Volley error gives the callback null. All requests carry TAG as their queue tag, so they share
 * one tag in the queue.
 */
package com.solreren.didipark.controller;

import android.text.TextUtils;

import com.solreren.didipark.callback.SimpleCallback;
import com.google.gson.reflect.TypeToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.solreren.didipark.core.net.MultipartRequest;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.NormalParkEntity;
import com.solreren.didipark.entity.park.ParkDetailsEntity;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddParkController extends BaseController {
    /**
     * TAG serves both as the log tag and as the tag every request from this class is queued under.
     */
    private final String TAG = "AddParkController";

    // 新增地址
    public void upLoadPark(String url, File file, String sellerID, String sellerName, String addressInfo, String isfree1, String price1, String isfree2, String price2, String sellerTel, String sum, String surplus, SimpleCallback callback) {
        // Passes null for type, email, homepage, contactor and memo, so the isEmpty checks in the
        // full overload leave those keys out. It also moves sellerTel after sum and surplus to
        // match the full overload's parameter order.
        upLoadPark(url, file, sellerID, sellerName, addressInfo, null, null, null, isfree1, price1, isfree2, price2, sum, surplus, null, sellerTel, null, callback);
    }

    // 新增地址
    public void upLoadPark(String url, File file, String sellerID, String sellerName, String addressInfo, String type, String email, String homepage,
                           String isfree1, String price1, String isfree2, String price2, String sum, String surplus, String contactor, String sellerTel, String memo,
                           SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();

        // userID is put without an emptiness check, unlike every other key, so it is always
        // present in the map, whatever ConfigDao returns.
        map.put("userID", mConfigDao.getUserId());
        // Location fields come from ConfigDao, not from arguments, and are added only when
        // non-empty. TextUtils.isEmpty is true for both null and "", so in either case the key is
        // left out rather than sent blank.
        if (!TextUtils.isEmpty(mConfigDao.getLat())) {
            map.put("lat", mConfigDao.getLat());
        }
        if (!TextUtils.isEmpty(mConfigDao.getLon())) {
            map.put("lon", mConfigDao.getLon());
        }
        if (!TextUtils.isEmpty(mConfigDao.getCity())) {
            map.put("city", mConfigDao.getCity());
        }
        if (!TextUtils.isEmpty(mConfigDao.getProvince())) {
            map.put("province", mConfigDao.getProvince());
        }
        if (!TextUtils.isEmpty(mConfigDao.getCountry())) {
            map.put("country", mConfigDao.getCountry());
        }
        if (!TextUtils.isEmpty(mConfigDao.getDistrict())) {
            map.put("district", mConfigDao.getDistrict());
        }
        if (!TextUtils.isEmpty(mConfigDao.getStreet())) {
            map.put("street", mConfigDao.getStreet());
        }
        // Each caller-supplied field follows the same rule: null or "" omits the key. For example,
        // an isfree1 of "" with a price1 of "5" sends price1 but no isfree1.
        if (!TextUtils.isEmpty(sellerID)) {
            map.put("sellerID", sellerID);
        }
        if (!TextUtils.isEmpty(sellerName)) {
            map.put("sellerName", sellerName);
        }
        if (!TextUtils.isEmpty(addressInfo)) {
            map.put("addressInfo", addressInfo);
        }
        if (!TextUtils.isEmpty(price1)) {
            map.put("price1", price1);
        }
        if (!TextUtils.isEmpty(isfree1)) {
            map.put("isfree1", isfree1);
        }
        if (!TextUtils.isEmpty(price2)) {
            map.put("price2", price2);
        }
        if (!TextUtils.isEmpty(isfree2)) {
            map.put("isfree2", isfree2);
        }
        if (!TextUtils.isEmpty(sellerTel)) {
            map.put("sellerTel", sellerTel);
        }
        if (!TextUtils.isEmpty(sum)) {
            map.put("sum", sum);
        }
        if (!TextUtils.isEmpty(surplus)) {
            map.put("surplus", surplus);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(email)) {
            // The email parameter is sent under the key "mail", not "email".
            map.put("mail", email);
        }
        if (!TextUtils.isEmpty(homepage)) {
            map.put("homepage", homepage);
        }
        if (!TextUtils.isEmpty(contactor)) {
            map.put("contactor", contactor);
        }
        if (!TextUtils.isEmpty(memo)) {
            map.put("memo", memo);
        }

        // Logs every form field at debug level before the request is built.
        for (String key : map.keySet()) {
            CLog.d(TAG, "key:" + key + " map:" + map.get(key));
        }

        // MultipartRequest takes the error listener before the success listener, the reverse of
        // JsonObjectRequest below. The file is sent as the part named "pic1", together with the
        // map as form fields.
        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CLog.d(TAG, "出错了..");
                // A null result is the only failure signal, so callbacks must check for null
                // before casting to RetEntity.
                onCallback(callback, null);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CLog.d(TAG, "response:" + response.toString());
                // The anonymous TypeToken subclass keeps the full generic type
                // RetEntity<NormalParkEntity>, so Gson can build the inner entity despite type
                // erasure.
                RetEntity<NormalParkEntity> retData = JsonUtils.fromJson(response.toString(), new TypeToken<RetEntity<NormalParkEntity>>() {
                }.getType());
                onCallback(callback, retData);
            }

        }, "pic1", file, map);

        // The request is only queued here. Both listeners run later, when the queue delivers the
        // result.
        mNetManager.addToRequestQueue(multipartRequest, TAG);
    }

    //我的车位
    public void resParkList(String url, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The body is just the stored user ID. getMarketParkList sends the same body, so only the
        // url decides which list comes back.
        map.put("userID", mConfigDao.getUserId());

        JSONObject json = new JSONObject(map);
        // The map becomes the JSON request body of a POST. The response is parsed as a JSONObject
        // before being turned back into a string for Gson.
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                CLog.d(TAG, response.toString());
                RetEntity<NormalParkEntity> retData = JsonUtils.fromJson(response.toString(), new TypeToken<RetEntity<NormalParkEntity>>() {
                }.getType());
                onCallback(callback, retData);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onCallback(callback, null);
            }
        }) {
            // Overriding getHeaders makes this map the request's whole custom header set, which
            // here holds only the gzip Accept-Encoding.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "gzip");
                return headers;
            }
        };

        mNetManager.addToRequestQueue(jsonRequest, TAG);
    }

    // 获取市场车位
    public void getMarketParkList(String url, SimpleCallback callback) {
        // Identical to resParkList apart from the url passed in. Both parse into
        // RetEntity<NormalParkEntity>.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());

        JSONObject json = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                CLog.d(TAG, response.toString());
                RetEntity<NormalParkEntity> retData = JsonUtils.fromJson(response.toString(), new TypeToken<RetEntity<NormalParkEntity>>() {
                }.getType());
                onCallback(callback, retData);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onCallback(callback, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "gzip");
                return headers;
            }
        };

        mNetManager.addToRequestQueue(jsonRequest, TAG);
    }

    //我的车位详情
    public void resParkDetail(String url, String userID, String auditID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // userID comes from the argument here, not from ConfigDao, so the caller chooses whose
        // record is asked for.
        map.put("userID", userID);
        map.put("auditID", auditID);

        JSONObject json = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                CLog.d(TAG, response.toString());
                RetEntity<NormalParkEntity> retData = JsonUtils.fromJson(response.toString(), new TypeToken<RetEntity<NormalParkEntity>>() {
                }.getType());
                onCallback(callback, retData);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onCallback(callback, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "gzip");
                return headers;
            }
        };

        mNetManager.addToRequestQueue(jsonRequest, TAG);
    }

    // 车位详情
    public void getParkDetail(String url, String userID, String sellerId, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        // The key is "sellerId" with a lower-case d, unlike the "sellerID" key the upload sends.
        map.put("sellerId", sellerId);

        JSONObject json = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                CLog.d(TAG, response.toString());
                // Parses into ParkDetailsEntity rather than NormalParkEntity, so callers cast the
                // result to RetEntity<ParkDetailsEntity>.
                RetEntity<ParkDetailsEntity> retData = JsonUtils.fromJson(response.toString(), new TypeToken<RetEntity<ParkDetailsEntity>>() {
                }.getType());
                onCallback(callback, retData);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onCallback(callback, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "gzip");
                return headers;
            }
        };

        mNetManager.addToRequestQueue(jsonRequest, TAG);
    }

    //停车场收费详情
    public void getParkInfoCharges(String url, String userID, String parkID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        map.put("parkID", parkID);

        JSONObject json = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                CLog.d(TAG, response.toString());
                // The charges answer is parsed as RetEntity<LatlngEntity>, and callers must cast
                // to that type.
                RetEntity<LatlngEntity> retData = JsonUtils.fromJson(response.toString(), new TypeToken<RetEntity<LatlngEntity>>() {
                }.getType());
                onCallback(callback, retData);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onCallback(callback, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "gzip");
                return headers;
            }
        };

        mNetManager.addToRequestQueue(jsonRequest, TAG);
    }
}

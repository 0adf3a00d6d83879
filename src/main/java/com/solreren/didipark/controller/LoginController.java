/*
 * Builds the form fields of each account request and posts them with the TAG. All four answers
 * parse to RetEntity<UserEntity>, so callers read the same shape for codes, logins and password
 * changes.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UserEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes, login and passwords. Every answer is a RetEntity<UserEntity>, or null on a network error.
 */
public class LoginController extends BaseController {
    private final String TAG = "LoginController";

    /** forgetPwd is "1" when the code is for a forgotten password, else null. */
    public void reqValid(String url, String mobile, String forgetPwd, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        // Put in even when null, since HashMap accepts null values; the code request and the
        // forgotten-password request share this one call.
        map.put("forgetPwd", forgetPwd);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * Sends the typed code with its mobile for the server to check; the result comes back through
     * callback.
     */
    public void checkValidCode(String url, String mobile, String validCode, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("validCode", validCode);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }

    /** Logs in with a code or a password (the other is null); with both it sets the password. */
    public void reqLogin(String url, String mobile, String validCode, String pwd, String sysCode, String referCode, SimpleCallback callback) {
        // Every field goes into the map even when null, so one method serves code login, password
        // login and setting a password.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("validCode", validCode);
        map.put("pwd", pwd);
        map.put("sysCode", sysCode);
        map.put("referCode", referCode);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * Needs the code sent to mobile along with the new password; all three go as given.
     */
    public void updatePwd(String url, String mobile, String validCode, String pwd, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("validCode", validCode);
        map.put("pwd", pwd);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }
}

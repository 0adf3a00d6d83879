package com.solreren.didipark.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UserEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The controllers' round trip: a JSON body out, the envelope back as the caller's RetEntity. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private HttpServer server;
    private String answer;
    private JSONObject lastBody;
    private Object received;
    private boolean called;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
                lastBody = new JSONObject(in.useDelimiter("\\A").hasNext() ? in.next() : "{}");
            } catch (Exception e) {
                lastBody = null;
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/parkapp/ap/app/FsRegist";
    }

    private final SimpleCallback callback = new SimpleCallback() {
        @Override
        public void onCallback(Object data) {
            received = data;
            called = true;
        }
    };

    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 500 && !called; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no callback", called);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void answerIsParsedIntoTheCallersEntity() throws Exception {
        answer = "{\"success\":true,\"exceptions\":[],\"result\":{\"userID\":\"42\",\"referCode\":\"R7\",\"isSuccess\":\"0\"}}";
        new LoginController().reqLogin(url(), "13800000000", null, "secret", "1", null, callback);
        awaitCallback();

        RetEntity<UserEntity> entity = (RetEntity<UserEntity>) received;
        assertTrue(entity.success);
        assertEquals("42", entity.result.userID);
        assertEquals("R7", entity.result.referCode);
        assertEquals("13800000000", lastBody.getString("mobile"));
        assertEquals("secret", lastBody.getString("pwd"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusalCarriesTheServersMessage() throws Exception {
        answer = "{\"success\":false,\"exceptions\":[{\"message\":\"密码错误\"}],\"result\":null}";
        new LoginController().reqLogin(url(), "13800000000", null, "wrong", "1", null, callback);
        awaitCallback();

        RetEntity<UserEntity> entity = (RetEntity<UserEntity>) received;
        assertFalse(entity.success);
        assertEquals("密码错误", entity.getErrorMsg());
    }

    @Test
    public void networkErrorReachesTheCallbackAsNull() throws Exception {
        String closed = url();
        server.stop(0);
        new WeatherController().getWeather(closed, "大连", "1", callback);
        awaitCallback();

        assertNull(received);
    }
}

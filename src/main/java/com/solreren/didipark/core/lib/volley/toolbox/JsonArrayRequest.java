/*
 * Fetches a URL with GET and turns the response body into a JSONArray. The bytes are decoded with
 * the charset named in the response headers, and cache metadata is read from the same headers. Any
 * decoding or JSON failure comes back as a ParseError response instead of being thrown.
 */
package com.solreren.didipark.core.lib.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * json 请求 
 * A request for retrieving a {@link JSONArray} response body at a given URL.
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // No request body is sent, so null is passed to JsonRequest as the body string.
        super(Method.GET, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // PROTOCOL_CHARSET is used only when the headers name no charset.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers,PROTOCOL_CHARSET));
            return Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}

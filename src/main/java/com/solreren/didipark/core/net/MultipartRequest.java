/*
 * Volley asks for getBodyContentType and getBody to send the request, then parses the reply bytes
 * into a string in parseNetworkResponse and hands that string to the listener in deliverResponse.
 * The body is one byte array built in memory, in this order: the text fields, the optional file
 * part, and the closing boundary.
 */
package com.solreren.didipark.core.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Map;

/**
 * A multipart/form-data POST of text fields and one file part; the answer is the body as text.
 */
public class MultipartRequest extends Request<String> {
    /**
     * The header announces the same boundary that separates the parts in the body.
     */
    private static final String BOUNDARY = "----didiparkFormBoundary";
    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final File mFile;
    private final Map<String, String> mParams;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String filePartName, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFilePartName = filePartName;
        mFile = file;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Each field becomes its own part; for key "a" and value "1" that is the boundary
            // line, the name header, a blank line, "1" and CRLF.
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // A null or missing file leaves the file part out, and the body still ends properly.
            if (mFile != null && mFile.exists()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mFilePartName
                        + "\"; filename=\"" + mFile.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                // The whole file is read into memory as part of the body.
                out.write(Files.readAllBytes(mFile.toPath()));
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The boundary followed by "--" ends the multipart body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may throw only AuthFailureError, so an I/O failure is wrapped in one.
            throw new AuthFailureError(e.toString());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, else UTF-8; the cache entry is built
            // from the reply's headers.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}

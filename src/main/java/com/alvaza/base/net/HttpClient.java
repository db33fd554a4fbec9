/*
 * Sends blocking HTTP requests with HttpURLConnection. post writes the params as a UTF-8 form
 * body, get appends them as a query string, and both hand the connection to read, which accepts
 * only 2xx codes. Any IOException or runtime exception becomes null, so callers can't tell a
 * failure from a non-2xx answer. The connection is always disconnected in finally. These calls
 * block and must not run on the main thread, where Android rejects network access.
 */
package com.alvaza.base.net;

import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A small blocking HTTP client for the resource servers: form-encoded POST and GET. It returns
 * the response body of a 2xx answer, and null for any other answer or a failure.
 */
public class HttpClient {
    /**
     * Applied to connecting and to each read separately, so one call can take longer than 15 s
     * overall when a slow body arrives in pieces.
     */
    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    public static String post(String url, NameValuePair... params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is built before connecting so its exact byte length is known.
            byte[] body = encode(params).getBytes(StandardCharsets.UTF_8);
            // A fixed length lets the body stream without buffering and sends Content-Length.
            // Writing a different number of bytes throws, which becomes null.
            conn.setFixedLengthStreamingMode(body.length);
            // try-with-resources closes the body stream before read asks for the response code.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return read(conn);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String get(String url, NameValuePair... params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String query = encode(params);
        // Joins with & when the URL already has a query. Example: "/a?x=1" with k=v gives
        // "/a?x=1&k=v". No params leave the URL unchanged.
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(full).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("GET");
            return read(conn);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The params as name=value pairs joined by '&', URL-encoded; pairs without a name are left out. */
    static String encode(NameValuePair... params) {
        StringBuilder sb = new StringBuilder();
        // Null only when a caller passes a null array explicitly. Calling with no arguments gives
        // an empty array, and the loop then returns "".
        if (params == null) {
            return "";
        }
        for (NameValuePair p : params) {
            if (p == null || TextUtils.isEmpty(p.getName())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // URLEncoder form-encodes, so a space becomes "+" and "&" becomes "%26", and
                // values can't split the pairs. A null value is sent as "name=".
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required of every Java platform, so this is not expected to be
                // reached.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private static String read(HttpURLConnection conn) throws IOException {
        // getResponseCode sends the request if it hasn't been sent yet, and throws IOException
        // when no answer arrives.
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            // A non-2xx answer returns null without reading the error stream.
            return null;
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

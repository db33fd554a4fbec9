/*
 * Builds HttpURLConnection objects with fixed connect and read timeouts and automatic redirects
 * turned off. The caller still sets the method and headers, connects and reads.
 */
package com.alvaza.base.lib.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections for the downloader.
 */
public class HttpUtils {
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private HttpUtils() {
    }

    /** A connection to url with the downloader's timeouts; redirects are left to the caller. */
    public static HttpURLConnection getHttpUrlConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        // With redirects off, a 3xx response comes back to the caller as is, with its Location
        // header, instead of being followed.
        conn.setInstanceFollowRedirects(false);
        return conn;
    }
}

/*
 * Replaces the JVM's http handler once per JVM. Connections to loopback hosts go through
 * Connection, which collects the request settings and opens the JVM's own connection only inside
 * connect(). Any other host is handed straight to the JVM connection. DownloadTest calls install
 * before starting its local server.
 */
package com.alvaza.test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;

/**
 * Android's HTTP connection, as far as the downloader's tests need it, over the JVM's: on Android a
 * streaming mode only shapes a request body, so a GET that sets one still connects; the JVM's
 * connection refuses such a GET. Only loopback addresses (the tests' own server) go through it.
 */
final class AndroidHttp {
    /**
     * Built during class initialisation, before install sets the factory, so it holds the JVM's
     * default http handler. A URL resolved against it with the same protocol takes that handler
     * rather than this factory's, which keeps openConnection from looping back here.
     */
    private static final URL JVM_HTTP = jvmHttp();
    /**
     * The JVM lets the stream handler factory be set only once, so this flag stops a second
     * attempt from this class.
     */
    private static boolean installed;

    private AndroidHttp() {
    }

    private static URL jvmHttp() {
        try {
            return new URL("http://127.0.0.1/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void install() {
        if (installed) {
            return;
        }
        try {
            // Returning null for every protocol but http leaves the JVM's default handlers in
            // place for them.
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    URL jvm = new URL(JVM_HTTP, u.toString());
                    // The host is resolved on every open. Loopback hosts get the deferred wrapper,
                    // and all others get the JVM connection directly.
                    return InetAddress.getByName(u.getHost()).isLoopbackAddress() ? new Connection(jvm) : jvm.openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Another test sandbox of this JVM installed it: the JVM keeps one factory.
        }
        // Set even when another sandbox's factory was already present, so later calls return at
        // once.
        installed = true;
    }

    private static final class Connection extends HttpURLConnection {
        private final URL jvmUrl;
        /**
         * Stays null until connect(); until then the header and length getters return null and -1.
         */
        private HttpURLConnection real;

        Connection(URL jvmUrl) {
            super(jvmUrl);
            this.jvmUrl = jvmUrl;
        }

        @Override
        public void connect() throws IOException {
            // getResponseCode and getInputStream both call connect, so the second call reuses the
            // first connection.
            if (real != null) {
                return;
            }
            // Read before connected is set, because URLConnection refuses getRequestProperties
            // once connected.
            Map<String, List<String>> headers = getRequestProperties();
            real = (HttpURLConnection) jvmUrl.openConnection();
            // Each setting made on the wrapper is copied to the JVM connection, but streaming mode
            // is not copied, so a GET that set one reaches the JVM without it.
            real.setRequestMethod(getRequestMethod());
            real.setDoInput(getDoInput());
            real.setDoOutput(getDoOutput());
            real.setUseCaches(getUseCaches());
            real.setConnectTimeout(getConnectTimeout());
            real.setReadTimeout(getReadTimeout());
            real.setInstanceFollowRedirects(getInstanceFollowRedirects());
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                for (String v : h.getValue()) {
                    real.addRequestProperty(h.getKey(), v);
                }
            }
            real.connect();
            // The inherited flag makes later request setters on the wrapper fail, as they would on
            // any connected connection.
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return real.getResponseCode();
        }

        @Override
        public String getHeaderField(String name) {
            // Answers null instead of connecting, so reading a header before the request does not
            // send it.
            return real == null ? null : real.getHeaderField(name);
        }

        @Override
        public long getContentLengthLong() {
            return real == null ? -1 : real.getContentLengthLong();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return real.getInputStream();
        }

        @Override
        public void disconnect() {
            if (real != null) {
                real.disconnect();
            }
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}

package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The downloader the material panels use for fonts, filters, stickers and music, against a local
 * server (reached through {@link AndroidHttp}, as on a device), and the thread pool it runs on.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The 20 bytes served as /font.ttf; each saved file must read back exactly as this text.
     */
    private static final byte[] BODY = "font data 0123456789".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    /**
     * Counts requests to /missing, so any retry would show up as more than one hit.
     */
    private final AtomicInteger missingHits = new AtomicInteger();
    /**
     * Set only after the server has started and its port is known; the /moved handler reads it at
     * request time to build its Location.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        AndroidHttp.install();
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/font.ttf", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/font.ttf");
            // A 307 with length -1 sends no body, so the downloader has to follow Location to
            // /font.ttf to get any content.
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            missingHits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Listener implements IDownListener {
        String path;
        boolean canceled;
        int failed;
        int lastProgress = -1;

        /**
         * A download counts as ended as soon as any of the three outcomes has been reported.
         */
        boolean ended() {
            return path != null || canceled || failed != 0;
        }

        @Override
        public void onProgress(long id, int progress) {
            lastProgress = progress;
        }

        @Override
        public void Finished(long id, String path) {
            this.path = path;
        }

        @Override
        public void Canceled(long id) {
            canceled = true;
        }

        @Override
        public void onFailed(long id, int code) {
            failed = code;
        }
    }

    private static void waitFor(Listener listener) throws InterruptedException {
        // Polls for up to 10 s. On timeout it returns quietly, and the assertions that follow fail
        // instead.
        long until = System.currentTimeMillis() + 10000;
        while (!listener.ended() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            // Idling the main looper runs the callbacks posted to it, so a listener notified
            // through the main thread sees its call during the wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aMaterialIsSavedUnderTheMd5OfItsUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = base + "/font.ttf";
        Listener listener = new Listener();

        // The URL carries a leading space and the target is a bare name. Per the assertions, the
        // file lands in the app's external downloads folder, named by the MD5 of the URL without
        // the space, then "_.", then the name.
        new DownLoadUtils(context, 7, " " + url, "font.ttf").DownFile(listener);
        waitFor(listener);

        File expected = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                MD5.getMD5(url) + "_.font.ttf");
        assertEquals(expected.getAbsolutePath(), listener.path);
        assertEquals(new String(BODY, StandardCharsets.UTF_8), FileUtils.readTxtFile(expected));
        // No file with the .io suffix may remain once the download ends, and the last progress
        // report must be 100.
        assertFalse(new File(expected.getPath() + ".io").exists());
        assertEquals(100, listener.lastProgress);
    }

    @Test
    public void aMaterialBehindATemporaryRedirectIsSavedFromItsNewAddress() throws Exception {
        Listener listener = new Listener();
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moved.ttf");

        // Here the target is a full path, so the file must be written exactly there after the
        // redirect is followed.
        new DownLoadUtils(RuntimeEnvironment.getApplication(), 10, base + "/moved", target.getPath()).DownFile(listener);
        waitFor(listener);

        assertEquals(target.getAbsolutePath(), listener.path);
        assertEquals(new String(BODY, StandardCharsets.UTF_8), FileUtils.readTxtFile(target));
    }

    @Test
    public void aMissingMaterialEndsWithoutRetrying() throws Exception {
        Listener listener = new Listener();
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.zip");

        new DownLoadUtils(RuntimeEnvironment.getApplication(), 8, base + "/missing", target.getPath()).DownFile(listener);
        waitFor(listener);

        // The 404 ends as canceled rather than failed, with a single request to the server and no
        // file written.
        assertTrue(listener.canceled);
        assertEquals(1, missingHits.get());
        assertFalse(target.exists());
    }

    @Test
    public void anAddressThatIsNotHttpOrFtpIsCanceledAtOnce() {
        Listener listener = new Listener();
        // A content address is neither http nor ftp, so the cancel arrives after one idle of the
        // main looper, with no request made.
        new DownLoadUtils(RuntimeEnvironment.getApplication(), 9, "content://media/1", "a.png").DownFile(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.canceled);
    }

    @Test
    public void poolWorkRunsInTheBackgroundAndItsEndOnTheMainThread() throws Exception {
        // The two slots let the anonymous callbacks hand back the threads they ran on.
        final Thread[] threads = new Thread[2];
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable<Void>() {
            @Override
            public void onBackground() {
                threads[0] = Thread.currentThread();
            }

            @Override
            public void onEnd() {
                threads[1] = Thread.currentThread();
            }
        });
        long until = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for onEnd, idling the main looper on each pass because onEnd is
        // delivered there.
        while (threads[1] == null && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}

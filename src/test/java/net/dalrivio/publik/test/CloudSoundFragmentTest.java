package net.dalrivio.publik.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import net.dalrivio.publik.fragment.CloudSoundFragment;

/**
 * An online sound page, set up as the music picker's pager sets up each page (setSound with the
 * list's address), on a list that the server gives as one page.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSoundFragmentTest {
    private HttpServer server;
    private final AtomicInteger asked = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] bytes = "{\"\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void waitForAnswer(int count) throws InterruptedException {
        for (int i = 0; i < 150 && asked.get() < count; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullToRefreshOnOnePageStopsTheSpinner() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloudSoundFragment page = new CloudSoundFragment();
        page.setSound("http://127.0.0.1:" + server.getAddress().getPort() + "/sounds", "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitForAnswer(1);

        // the user pulls the list down: the layout shows its spinner and tells its listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        page.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
        waitForAnswer(2);

        assertTrue(asked.get() >= 2);
        assertFalse(page.refreshLayout.isRefreshing());
    }
}

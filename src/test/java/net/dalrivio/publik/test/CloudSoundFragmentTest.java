/*
 * Checks that a pull to refresh on the online sound pages ends with the spinner gone, using a
 * local HTTP server that answers every request with the same fixed JSON body and counts the
 * requests. Each test points a page at that server, attaches it to a Robolectric activity and
 * waits for the first load. It then turns the spinner on, calls the layout's refresh listener
 * through reflection, waits for a second request and checks that the spinner was turned off. The
 * request counter is written on the server's thread and read on the test thread. The two tests
 * differ only in which page class they build.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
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

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.CloudSoundFragment;
import net.dalrivio.publik.fragment.music.CloudSoundFragmentNew;

/**
 * The online sound pages, set up as their pickers set up each page (setSound with the list's
 * address), on a list that the server gives as one page: a pull to refresh ends with the spinner gone.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSoundFragmentTest {
    private HttpServer server;
    /**
     * Atomic because the server's handler thread increments it while the test thread polls it.
     * JUnit makes a new test instance for each test method, so every test starts counting from 0.
     */
    private final AtomicInteger asked = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which address() reads back. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so requests to /sounds and to any other path all
        // land here and are counted.
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] bytes = "{\"\":0}".getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, so the body goes out in one
            // fixed-length response rather than chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Polls every 20 ms, for at most 150 polls (about 3 s), until count requests have arrived. It
     * then sleeps 200 ms so the page can read the answer and post back, and drains the main
     * looper. It never fails by itself; the assertions after it do. For example, if the second
     * request lands after 5 polls, it returns after about 100 + 200 ms.
     */
    private void waitForAnswer(int count) throws InterruptedException {
        for (int i = 0; i < 150 && asked.get() < count; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the page, lets its first load end, then pulls its list down as a user does. */
    private void pullToRefresh(Fragment page) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the page's view exists when requireView
        // is called below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitForAnswer(1);
        // the layout shows its spinner and tells its listener
        SwipeRefreshLayout layout = page.requireView().findViewById(R.id.swipe_sound);
        // Reads the layout's private listener field, because the test needs to call onRefresh
        // directly. getDeclaredField throws NoSuchFieldException if that field is absent.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, so the assertion that it is off can only pass if the
        // page clears it after the refresh.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitForAnswer(2);
        // The check is >= rather than == because the page may send more than the two awaited
        // requests.
        assertTrue(asked.get() >= 2);
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void pullToRefreshOnOnePageStopsTheSpinner() throws Exception {
        CloudSoundFragment page = new CloudSoundFragment();
        page.setSound(address(), "", "");
        pullToRefresh(page);
    }

    @Test
    public void pullToRefreshOnOnePageStopsTheSpinnerOfTheSortPage() throws Exception {
        CloudSoundFragmentNew page = new CloudSoundFragmentNew();
        page.setSound(address(), "", "");
        pullToRefresh(page);
    }

    private String address() {
        // The /sounds path only shapes the address; the server answers any path the same way.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sounds";
    }
}

package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.dalrivio.publik.MoreMusicActivity;

/**
 * The music picker in its sound-effect mode, opened as the sound panel opens it: the type-list
 * address goes in as its "keyword" and MusicLoader.loadByKeyword fetches that list and hands the
 * sorts, with one id per sort, to the picker's onSound. The list's JSON keys are hidden (""), so a
 * list can be read only as far as its status: an answer with status 0 gives an empty sort list.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMusicCloudTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private volatile int code;
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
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

    /**
     * Opens the picker as the sound panel does (MoreMusicActivity.startSound with the type-list
     * address). The intent's extra names are all hidden (""), so the extras overwrite each other:
     * the mode is put alone and the address is set where onCreate would have read it, then the
     * picker's own menu set-up runs.
     */
    private MoreMusicActivity open(String path) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        MoreMusicActivity.startSound(caller, address, "", 77);
        assertEquals(77, shadowOf(caller).getNextStartedActivityForResult().requestCode);
        Intent intent = new Intent(caller, MoreMusicActivity.class).putExtra(MoreMusicActivity.EXTRA_MODE, 3);
        MoreMusicActivity picker = Robolectric.buildActivity(MoreMusicActivity.class, intent).create().get();
        picker.keyword = address;
        picker.setupMenu();
        return picker;
    }

    private void waitFor(MoreMusicActivity picker, ArrayList<String> before) throws InterruptedException {
        for (int i = 0; i < 150 && (asked.isEmpty() || picker.soundNames == before); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void soundModeLoadsTheTypeListAndHandsItsSortsToThePicker() throws Exception {
        code = 200;
        body = "{\"\":0}";
        MoreMusicActivity picker = open("/sound/types");
        assertEquals(3, picker.musicMode);
        ArrayList<String> before = picker.soundNames;
        waitFor(picker, before);

        assertEquals(List.of("/sound/types"), asked);
        // the sorts come through onSound: one id per sort, so the pages can read soundNames.get(i)
        assertNotSame(before, picker.soundNames);
        assertEquals(picker.musicList.size(), picker.soundNames.size());
        assertEquals(0, picker.musicList.size());
        // no sort: the picker says the list could not be loaded and builds no page
        assertEquals(picker.getString(net.dalrivio.publik.R.string.load_http_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, picker.menuGroup.getChildCount());
    }

    @Test
    public void aFailedFetchLeavesThePickerWithoutSorts() throws Exception {
        code = 500;
        body = "";
        MoreMusicActivity picker = open("/sound/broken");
        ArrayList<String> before = picker.soundNames;
        waitFor(picker, before);

        assertEquals(List.of("/sound/broken"), asked);
        // nothing read and no offline copy: the loader reports a failure, onSound is not called
        assertSame(before, picker.soundNames);
        assertEquals(0, picker.musicList.size());
        assertEquals(0, picker.menuGroup.getChildCount());
    }

    /**
     * Cloud mode with online search off (startCloud(..., false, ...)): the sounds come from the
     * folder given as its path, one menu per folder that holds files, and each menu gets its page.
     */
    @Test
    public void offlineCloudModeGivesEachSoundFolderMenuItsPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = new File(caller.getCacheDir(), "sounds");
        File bells = new File(folder, "bells");
        assertTrue(bells.mkdirs());
        Files.write(new File(bells, "ring.mp3").toPath(), new byte[]{1});
        MoreMusicActivity.startCloud(caller, false, null, folder.getPath(), null);
        assertEquals(1000, shadowOf(caller).getNextStartedActivityForResult().requestCode);
        Intent intent = new Intent(caller, MoreMusicActivity.class).putExtra(MoreMusicActivity.EXTRA_MODE, 2);
        MoreMusicActivity picker = Robolectric.buildActivity(MoreMusicActivity.class, intent).create().get();
        picker.isOnline = false;
        picker.soundPath = folder.getPath();
        picker.setupMenu();
        for (int i = 0; i < 150 && picker.menuGroup.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the first menu is checked as the pager is set up, and its page is there
        assertEquals(1, picker.menuGroup.getChildCount());
        assertEquals(1, picker.pagerAdapter.getCount());
    }
}

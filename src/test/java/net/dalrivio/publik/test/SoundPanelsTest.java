package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.dalrivio.publik.fragment.music.LocalFragmentNew;
import net.dalrivio.publik.fragment.music.MusicFragmentExNew;

/**
 * The sound pickers' panels: the local music pages and the music picker's local list.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPanelsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An audio library that answers only once the test lets it, as a slow device does. */
    public static class SlowAudioLibrary extends LocalMusicFragmentTest.AudioLibrary {
        static CountDownLatch answer;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Test
    public void musicPickerListsEachLocalSongOnce() throws Exception {
        File song = folder.newFile("song.mp3");
        LocalMusicFragmentTest.AudioLibrary.ROWS.clear();
        LocalMusicFragmentTest.AudioLibrary.ROWS.add(new Object[]{song.getPath(), "Song", "Artist", 183000L});
        SlowAudioLibrary.answer = new CountDownLatch(1);
        Robolectric.setupContentProvider(SlowAudioLibrary.class, MediaStore.AUTHORITY);
        PanelHost host = Robolectric.buildActivity(PanelHost.class).setup().get();
        MusicFragmentExNew picker = new MusicFragmentExNew();
        host.show(picker);
        SlowAudioLibrary.answer.countDown();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // the local title row and the song
        assertEquals(2, picker.localAdapter.items.size());
        assertEquals(song.getPath(), picker.localAdapter.items.get(1).musicInfo.getInfo().getLocalPath());
    }

    @Test
    public void localMusicPagesStayTwoWhenTheViewIsMadeAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalFragmentNew fragment = new LocalFragmentNew();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals(2, fragment.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, fragment.rootView.getVisibility());
    }
}

/*
 * Exercises three sound panels. The first test registers SlowAudioLibrary as the MediaStore
 * provider with one song row and holds its query on a latch until the music picker has been shown.
 * It then releases the query, pumps the looper for about a second and expects a title row plus the
 * song once. The second test fills SoundSelectionFragment's pager with three pause-counting pages,
 * delivers three sorts through the loader's callback, moves to page 1 and taps sort 2. Only the
 * page that was shown may be paused. The third test detaches and reattaches LocalFragmentNew and
 * expects its pager to still have two pages with a visible root.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.watermark.MusicLoader;

import net.dalrivio.publik.fragment.SoundSelectionFragment;
import net.dalrivio.publik.fragment.music.LocalFragmentNew;
import net.dalrivio.publik.fragment.music.MusicFragmentExNew;
import net.dalrivio.publik.model.IMusicApi;

/**
 * The sound pickers' panels: the cloud sound pages, the local music pages and the music
 * picker's local list.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPanelsTest {
    /**
     * Gives each test its own folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An audio library that answers only once the test lets it, as a slow device does. */
    public static class SlowAudioLibrary extends LocalMusicFragmentTest.AudioLibrary {
        /**
         * Static because Robolectric creates the provider instance itself. The test therefore sets
         * a fresh latch before registering the provider.
         */
        static CountDownLatch answer;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            try {
                // The 5 s timeout keeps a latch that is never counted down from hanging the query;
                // after the timeout the query runs anyway, and await's result is ignored.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Test
    public void musicPickerListsEachLocalSongOnce() throws Exception {
        File song = folder.newFile("song.mp3");
        // ROWS is shared with LocalMusicFragmentTest's library, so it is cleared to keep rows from
        // other tests out of this one.
        LocalMusicFragmentTest.AudioLibrary.ROWS.clear();
        LocalMusicFragmentTest.AudioLibrary.ROWS.add(new Object[]{song.getPath(), "Song", "Artist", 183000L});
        SlowAudioLibrary.answer = new CountDownLatch(1);
        Robolectric.setupContentProvider(SlowAudioLibrary.class, MediaStore.AUTHORITY);
        PanelHost host = Robolectric.buildActivity(PanelHost.class).setup().get();
        MusicFragmentExNew picker = new MusicFragmentExNew();
        host.show(picker);
        // Released only after show, so the panel is set up while its query is still waiting.
        SlowAudioLibrary.answer.countDown();
        // 50 sleeps of 20 ms, each followed by draining the main looper, give background results
        // about a second to arrive and be applied.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // the local title row and the song
        assertEquals(2, picker.localAdapter.items.size());
        // Index 1 because index 0 is the local title row.
        assertEquals(song.getPath(), picker.localAdapter.items.get(1).musicInfo.getInfo().getLocalPath());
    }

    /** A page of the sound list that counts how often it is paused. */
    public static class Page extends Fragment {
        /**
         * Incremented on every onPause, and read by the test before and after the sort tap.
         */
        int pauses;

        @Override
        public void onPause() {
            super.onPause();
            pauses++;
        }
    }

    @Test
    public void sortTapAfterASwipePausesTheShownPage() {
        PanelHost host = Robolectric.buildActivity(PanelHost.class).setup().get();
        SoundSelectionFragment selection = SoundSelectionFragment.newInstance(null, null);
        host.show(selection);
        // The pager adapter is replaced with a fresh one bound to the panel's child fragment
        // manager, so the counting pages below are the ones shown.
        selection.pagerAdapter = selection.new SoundPagerAdapter(selection.getChildFragmentManager());
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<IMusicApi> sorts = new ArrayList<>();
        Page[] pages = new Page[3];
        for (int i = 0; i < 3; i++) {
            pages[i] = new Page();
            selection.pagerAdapter.fragments.add(pages[i]);
            paths.add("sort" + i);
            sorts.add(new IMusicApi("Sort " + i, new ArrayList<>()));
        }
        ((MusicLoader.LoadCallback) selection.musicLoader.listener).onSound(paths, sorts);
        ShadowLooper.idleMainLooper();

        selection.viewPager.setCurrentItem(1);
        // The counts are taken after the swipe, so only the effect of setChecked is measured.
        int firstPauses = pages[0].pauses;
        int shownPauses = pages[1].pauses;
        selection.setChecked(2);

        // The first page must not be paused again, and the shown page exactly once more.
        assertEquals(firstPauses, pages[0].pauses);
        assertEquals(shownPauses + 1, pages[1].pauses);
    }

    @Test
    public void localMusicPagesStayTwoWhenTheViewIsMadeAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalFragmentNew fragment = new LocalFragmentNew();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Detaching destroys the fragment's view and attaching builds it again, so onCreateView
        // runs a second time on the same instance.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // Two pages, so the second view creation must not add its pages on top of the first ones.
        assertEquals(2, fragment.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, fragment.rootView.getVisibility());
    }
}

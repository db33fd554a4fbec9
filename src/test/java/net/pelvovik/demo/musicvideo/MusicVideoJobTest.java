/*
 * Follows the music-video option from the home menu. HomeMenuDispatcher.open starts
 * SelectMusicActivity, and the picker's visible MusicFragment reads the device's songs and then
 * swaps its loading view for the empty-list view. The same picker is then handed a video through
 * onAdd, and it must neither finish nor start anything when the engine reads no sound from that
 * video. The second test calls EditMusicVideoActivity.onMusic directly. It reads the SoundInfo
 * back from the started intent's only extra and checks its length.
 */
package net.pelvovik.demo.musicvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvaza.base.gallery.IVideo;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import java.io.File;
import java.io.FileOutputStream;

import net.pelvovik.R;
import net.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity;
import net.pelvovik.demo.musicvideo.activity.SelectMusicActivity;
import net.pelvovik.demo.musicvideo.fragemnt.MusicFragment;
import net.pelvovik.model.ImageItem;
import net.pelvovik.model.SoundInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Music video: the home's music-video option opens the song picker on the device's songs; a video's sound
 * is taken only when the engine finds one.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicVideoJobTest {

    @Test
    public void theSongPickerListsTheDevicesSongsAndAVideoWithoutSoundGivesNoSong() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeMenuDispatcher(home).open(HomeTool.MUSIC_VIDEO);
        // The music-video option must start the song picker; its intent is taken from the home's
        // shadow.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), intent.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<SelectMusicActivity> controller =
                Robolectric.buildActivity(SelectMusicActivity.class, intent);
        // The activity is taken from the controller before setup, and it is the same instance that
        // setup then creates and resumes.
        SelectMusicActivity picker = controller.get();
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        MusicFragment songs = null;
        // Only an added, unhidden MusicFragment counts; if none is found, songs stays null and the
        // next assertion fails.
        for (androidx.fragment.app.Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicFragment && fragment.isAdded() && !fragment.isHidden()) {
                songs = (MusicFragment) fragment;
            }
        }
        assertTrue(songs != null);
        android.view.View list = songs.getView();
        // The list must be in the window for the polling of its loading view below to mean
        // anything.
        assertTrue(list.isAttachedToWindow());
        // no song on the device: once the songs are read the list stops loading and shows its "no song" view
        for (int i = 0; i < 500 && list.findViewById(R.id.loading).getVisibility() == android.view.View.VISIBLE; i++) {
            // The songs are read away from the main thread, so the loop waits in real time and
            // then idles the main looper to run what that reading posted. 500 rounds of 20 ms cap
            // the wait at about 10 s.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loading view is still showing when the cap is reached, the test fails here.
        assertEquals(android.view.View.GONE, list.findViewById(R.id.loading).getVisibility());
        assertEquals(null, list.findViewById(R.id.vsMediaNone)); // the stub gave way to the view it holds

        // a video the engine reads no sound from opens nothing
        File clip = new File(picker.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file is only four bytes, too short to hold a sound track.
            out.write(new byte[]{0, 0, 0, 24});
        }
        ImageItem item = new ImageItem();
        // The item claims to be a valid 4 s video/mp4, so only the engine's reading of the file
        // decides what happens.
        item.image = new IVideo() {
            public long getDuration() { return 4000; }
            public long getId() { return 1; }
            public String getDataPath() { return clip.getAbsolutePath(); }
            public String getMimeType() { return "video/mp4"; }
            public boolean isValid() { return true; }
        };
        picker.onAdd(item, true);
        assertFalse(picker.isFinishing());
        // A null here means the picker started no activity for that video.
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void aPickedSongsTrimmedLengthIsTheMusicVideosLength() {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // what the song list hands on for a row: the song with its trimmed part (0 to 25 s)
        SoundInfo song = new SoundInfo();
        // Only the path is carried; the song file itself is never created.
        song.setPath(new File(picker.getCacheDir(), "song.mp3").getAbsolutePath());
        // The trimmed part runs from 0 to 25000 ms.
        song.setTrimTime(0, 25000);
        // onMusic starts the editor from the given activity, and the test picks up that start on
        // the next line.
        EditMusicVideoActivity.onMusic(picker, song);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditMusicVideoActivity.class.getName(), intent.getComponent().getClassName());

        // the editor takes its length from the song it is handed (its 10 s default only for a song of no length);
        // its screen isn't started here: the generated layout lacks the LinearLayout its menu items sit in
        SoundInfo handed = intent.getParcelableExtra(intent.getExtras().keySet().iterator().next());
        // The 0 to 25000 ms trim comes back as a length of 25 in seconds.
        assertEquals(25f, handed.getDuration(), 0.001f);
    }
}

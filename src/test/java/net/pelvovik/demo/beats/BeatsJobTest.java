/*
 * Follows the beats flow through MusicActivity with Robolectric. A bare home activity starts it,
 * the test builds it from the captured intent, and then calls onMusic, onActivityResult and
 * onBackPressed directly. shown() reports which fragment is on screen, so the tests can watch the
 * page move from MusicSelectedFragment to MusicTrimFragment and back. Both tests grant media read
 * permissions to the application before the activity is built.
 */
package net.pelvovik.demo.beats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import java.io.File;

import net.pelvovik.demo.music.MusicSelectedFragment;
import net.pelvovik.model.SoundInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Beat-synced video: the home's beats option opens the song screen; a song goes to its trim page; the beat
 * video's result (code 100) is passed on to the home when it names a file. (The beat page between them is not
 * driven here.)
 */
@RunWith(RobolectricTestRunner.class)
public class BeatsJobTest {

    /**
     * Returns the last fragment in the manager's list that is added, not hidden and attached to
     * the window, or null when none is.
     */
    private static Fragment shown(MusicActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null
                    && fragment.getView().isAttachedToWindow()) {
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void aSongGoesToItsTrimPageAndTheBeatVideosFileIsPassedOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The home's beats option must start MusicActivity for a result.
        new HomeMenuDispatcher(home).open(HomeTool.BEATS);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), started.intent.getComponent().getClassName());

        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(music) instanceof MusicSelectedFragment);

        SoundInfo song = new SoundInfo();
        // The song file need not exist here; trim and line times span 0 to 8000.
        song.setPath(new File(music.getCacheDir(), "song.mp3").getAbsolutePath());
        song.setTrimTime(0, 8000);
        song.setLineTime(0, 8000);
        // onMusic keeps this very SoundInfo and shows the trim page once the looper has run.
        music.onMusic(song);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(music) instanceof MusicTrimFragment);
        assertSame(song, music.getSoundInfo());

        // a beat video without a file stays; one with a file is handed on to the home
        music.onActivityResult(MusicActivity.CODE_BEATS, Activity.RESULT_OK, new Intent().putExtra("", ""));
        assertFalse(music.isFinishing());
        Intent video = new Intent().putExtra("", "/out/beats.mp4");
        // A result naming a file finishes the activity and passes the same intent on as its own
        // result.
        music.onActivityResult(MusicActivity.CODE_BEATS, Activity.RESULT_OK, video);
        assertTrue(music.isFinishing());
        assertSame(video, shadowOf(music).getResultIntent());
    }

    @Test
    public void backOnTheTrimPageForgetsTheSongAndBackAgainLeaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MusicActivity.newInstance(home, 3);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SoundInfo song = new SoundInfo();
        song.setPath(new File(music.getCacheDir(), "song.mp3").getAbsolutePath());
        song.setTrimTime(0, 5000);
        song.setLineTime(0, 5000);
        music.onMusic(song);
        shadowOf(Looper.getMainLooper()).idle();

        // The first back on the trim page returns to the song page, forgets the song and keeps the
        // activity open.
        music.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(music) instanceof MusicSelectedFragment);
        assertEquals(null, music.getSoundInfo());
        assertFalse(music.isFinishing());

        // A second back, from the song page, finishes the activity.
        music.onBackPressed();
        assertTrue(music.isFinishing());
    }
}

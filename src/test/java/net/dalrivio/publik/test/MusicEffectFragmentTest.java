/*
 * Tests the voice-change panel for one clip inside MusicHost, a PanelHost whose settings also keep
 * a sound-effect id and a music pitch. The panel gets the clip directly, is shown, and has its
 * filter list switched to a horizontal layout so taps can reach rows. The test taps a preset, then
 * the pitch item, drags the pitch bar and advances the looper clock, checking the clip, the host's
 * settings and the pitch bar's visibility after each step, and finally presses sure.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.media5.MusicConfig;
import app.media5.VolumeConfig;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.MusicEffectFragment;
import net.diflib.videomaker.Samples;

/**
 * The voice-change panel for one clip: it opens on the clip's effect, a tapped preset goes
 * on the clip, the pitch item shows its bar and the dragged pitch goes on the clip as a custom
 * effect; "sure" closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicEffectFragmentTest {
    /** An editing screen whose settings also keep the music's sound effect. */
    public static class MusicHost extends PanelHost {
        /**
         * Returned as the VolumeConfig, so the panel writes effect and pitch into fields the test
         * can read.
         */
        final Music music = new Music();

        @Override
        public VolumeConfig getVolumeConfig() {
            return music;
        }

        /**
         * Extends Settings, so every other VolumeConfig method keeps Settings' fixed behaviour.
         */
        static class Music extends Settings implements MusicConfig {
            /**
             * Starts on the ordinal of the normal filter, matching a clip with no effect.
             */
            int effect = MusicFilterType.MUSIC_FILTER_NORMAL.ordinal();
            /**
             * Starts at 0.5; the test checks it is still 0.5 after a clip's custom pitch is set.
             */
            float pitch = 0.5f;

            @Override
            public int getSoundEffectId() {
                return effect;
            }

            @Override
            public void setSoundEffectId(int soundEffectId) {
                effect = soundEffectId;
            }

            @Override
            public float getMusicPitch() {
                return pitch;
            }

            @Override
            public void setMusicPitch(float pitch) {
                this.pitch = pitch;
            }
        }
    }

    private static void tap(RecyclerView list, int position) {
        // Measured 2000 by 100 so that rows up to position 2 are laid out and have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void presetAndCustomPitchGoOnTheClip() throws Exception {
        MusicHost host = Robolectric.buildActivity(MusicHost.class).setup().get();
        MediaObject clip = new MediaObject(Samples.video());
        MusicEffectFragment panel = MusicEffectFragment.newInstance(false);
        // Set directly before showing, so the panel opens on this clip's effect.
        panel.mediaObject = clip;
        host.show(panel);
        // A horizontal layout manager is set after the panel is shown, so tap() lays the rows out
        // in one 2000 px line.
        panel.filterList.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        assertEquals(1, panel.adapter.getChecked());   // "normal", the clip's own sound

        // Position 2 is the boy preset.
        tap(panel.filterList, 2);
        assertEquals(MusicFilterType.MUSIC_FILTER_BOY, clip.getMusicFilterType());
        // A preset is also stored in the host's settings as the filter's ordinal.
        assertEquals(MusicFilterType.MUSIC_FILTER_BOY.ordinal(), host.music.effect);
        // The pitch bar stays hidden while a preset is chosen.
        assertEquals(View.INVISIBLE, panel.pitchContainer.getVisibility());

        // Position 0 is the pitch item, which shows the bar.
        tap(panel.filterList, 0);
        assertEquals(View.VISIBLE, panel.pitchContainer.getVisibility());
        // Progress 70 is expected to become pitch 0.7, progress divided by 100.
        shadowOf(panel.pitchSeekBar).getOnSeekBarChangeListener().onProgressChanged(panel.pitchSeekBar, 70, true);
        // Advancing the main looper clock by 250 ms runs delayed work; the custom effect is
        // checked only afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(MusicFilterType.MUSIC_FILTER_CUSTOM, clip.getMusicFilterType());
        assertEquals(0.7f, clip.getPitch(), 1e-4f);

        panel.rootView.findViewById(R.id.ivSure).performClick();
        assertEquals(1, host.sureCount);
        assertEquals(0.5f, host.music.pitch, 0f);   // a clip's pitch stays on the clip
    }
}

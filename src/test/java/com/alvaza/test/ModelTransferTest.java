/*
 * Builds timeline models the way the app passes them around and checks that they come back intact.
 * Scenes and a media object go through a Parcel round trip inside a Bundle, a sticker is copied
 * into a draft folder, and bad arguments are refused with InvalidArgumentException. The first two
 * tests share the throughParcel helper. The TemporaryFolder rule gives each test fresh files that
 * are removed afterwards. The Robolectric runner supplies Bitmap, Parcel and the application
 * context these models need.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.diflib.videomaker.Samples;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The timeline models as the screens hand them to each other (scenes in an Intent's extras,
 * stickers copied into a draft), and the bad input they refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTransferTest {
    /**
     * A new folder is made before each test and deleted after it; the sticker files and the path
     * that is never created both live under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Serialises the whole bundle, rewinds to position 0 so reading starts at the first byte
     * rather than after the written data, and reads it back with the class loader that loaded
     * Scene, which the Bundle uses to rebuild the model objects. The cast is unchecked, so a wrong
     * type only fails where the caller uses the result. Recycling in finally returns the parcel
     * even when reading throws.
     */
    @SuppressWarnings("unchecked")
    private static <T> T throughParcel(Bundle bundle, String key) {
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle back = parcel.readBundle(Scene.class.getClassLoader());
            return (T) back.get(key);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void scenesPassedBetweenScreensComeBackWithTheirEdits() throws Exception {
        // A 64x36 in-memory bitmap gives an image media object with no file behind it; the width,
        // height and image media type asserted after the round trip come from it.
        MediaObject media = new MediaObject(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // The range 2..7 s is 5 s on the timeline; with the speed of 2 set below, the duration
        // read back is 5 / 2 = 2.5.
        media.setTimelineRange(2f, 7f);
        // Set as -90 and read back as 270, so the angle is kept as a non-negative quarter turn:
        // -90 + 360 = 270.
        media.setAngle(-90);
        media.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
        media.setClipRect(new Rect(4, 2, 60, 34));
        media.setShowRectF(new RectF(0.1f, 0.2f, 0.9f, 0.8f));
        media.setAudioMute(true);
        // Filter id 3 is read back as the id of the first entry in the filter list.
        media.changeFilter(3);
        media.setSpeed(2f);
        Scene scene = VirtualVideo.createScene().addMedia(media).setBackground(0xff102030)
                .setTransition(new Transition(TransitionType.TRANSITION_GRAY).setDuration(0.8f))
                .setPermutationMode(PermutationMode.COMBINATION_MODE);
        // The identifier is a public field set directly, not through the builder chain, and it
        // must survive the parcel too.
        scene.identifier = "scene-1";
        ArrayList<Scene> scenes = new ArrayList<>();
        scenes.add(scene);
        Bundle extras = new Bundle();
        // A parcelable ArrayList under one key, the same form the scenes take in an Intent's
        // extras.
        extras.putParcelableArrayList("scenes", scenes);

        ArrayList<Scene> back = throughParcel(extras, "scenes");

        Scene got = back.get(0);
        assertEquals("scene-1", got.identifier);
        assertEquals(0xff102030, got.getBackgroundColor());
        assertEquals(TransitionType.TRANSITION_GRAY, got.getTransition().getType());
        assertEquals(0.8f, got.getTransition().getDuration(), 0.001f);
        assertEquals(PermutationMode.COMBINATION_MODE, got.getPermutationMode());
        // Only the first media object is checked because the scene holds exactly one.
        MediaObject m = got.getAllMedia().get(0);
        assertEquals(MediaType.MEDIA_IMAGE_TYPE, m.getMediaType());
        assertEquals(64, m.getWidth());
        assertEquals(36, m.getHeight());
        assertEquals(2f, m.getTimelineFrom(), 0f);
        assertEquals(7f, m.getTimelineTo(), 0f);
        // The picture lasts as long as its place on the timeline, played twice as fast.
        assertEquals(2.5f, m.getDuration(), 0.001f);
        assertEquals(270, m.getAngle());
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, m.getFlipType());
        assertEquals(new Rect(4, 2, 60, 34), m.getClipRect());
        assertEquals(new RectF(0.1f, 0.2f, 0.9f, 0.8f), m.getShowRectF());
        assertTrue(m.isAudioMute());
        assertEquals(3, m.getFilterList().get(0).getId());
        // The rebuilt scene's duration must equal the original's exactly (delta 0), so no rounding
        // may creep in through the parcel.
        assertEquals(got.getDuration(), scene.getDuration(), 0f);
    }

    @Test
    public void aClipsCustomVoiceComesBackWithItsEchoAndReverb() throws Exception {
        MediaObject media = new MediaObject(Samples.video());
        // Custom voice with a value of 0.7 and one echo and one reverb option; each option is
        // built from (time, level), as the getters read back below show.
        media.setMusicFilterType(MusicFilterType.MUSIC_FILTER_CUSTOM, 0.7f,
                new MusicFilterType.MusicReverbOption[]{new MusicFilterType.MusicReverbOption(0.3f, 0.6f)},
                new MusicFilterType.MusicReverbOption[]{new MusicFilterType.MusicReverbOption(0.5f, 0.4f)});
        Bundle extras = new Bundle();
        // A single media object goes in as a plain Parcelable rather than inside a scene.
        extras.putParcelable("media", media);

        MediaObject m = throughParcel(extras, "media");

        assertEquals(MusicFilterType.MUSIC_FILTER_CUSTOM, m.getMusicFilterType());
        assertEquals(0.3f, m.getEchoParam()[0].getTime(), 0f);
        assertEquals(0.6f, m.getEchoParam()[0].getLevel(), 0f);
        assertEquals(0.5f, m.getReverbParam()[0].getTime(), 0f);
    }

    @Test
    public void aStickerCopiedIntoADraftPointsAtItsCopiesAndKeepsItsSettings() throws IOException {
        // newFile creates empty files; only the picture is then filled with a real 20x10 PNG,
        // while the frame stays empty because only its path is checked.
        File picture = tmp.newFile("sticker.png");
        File frame = tmp.newFile("frame1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptionLiteObject sticker = new CaptionLiteObject(RuntimeEnvironment.getApplication(), picture.getPath());
        // Every setter returns the sticker, so the whole configuration is one chain; the frame is
        // added at 0.5 with its own file path.
        sticker.setTimelineRange(1f, 4f).setAlpha(0.5f).setFlipType(FlipType.FLIP_TYPE_VERTICAL)
                .setShowRectF(new RectF(0.2f, 0.2f, 0.6f, 0.4f)).addMediaFilePath(0.5f, frame.getPath());
        File draft = tmp.newFolder("draft");

        // The result is compared by absolute path with files inside the draft folder, and the copy
        // must exist on disk.
        CaptionLiteObject moved = sticker.moveToDraft(draft.getPath());

        assertEquals(new File(draft, "sticker.png").getAbsolutePath(), moved.getPath());
        assertTrue(new File(moved.getPath()).isFile());
        assertEquals(new File(draft, "frame1.png").getAbsolutePath(), moved.getFrames().get(0).path);
        // The 20x10 size read from the copy matches the PNG written above.
        assertEquals(20, moved.getWidth());
        assertEquals(10, moved.getHeight());
        assertEquals(1f, moved.getTimelineStart(), 0f);
        assertEquals(4f, moved.getTimelineEnd(), 0f);
        assertEquals(0.5f, moved.getAlpha(), 0f);
        assertEquals(FlipType.FLIP_TYPE_VERTICAL, moved.getFlipType());
        assertEquals(new RectF(0.2f, 0.2f, 0.6f, 0.4f), moved.getShowRectF());
        // The original keeps pointing at its own file; a sticker without a file stays as it is.
        assertEquals(picture.getPath(), sticker.getPath());
        CaptionLiteObject fromBytes = new CaptionLiteObject(new byte[]{1, 2}, 2, 1);
        // assertSame checks identity: for a sticker built from bytes, moveToDraft returns the very
        // same object.
        assertSame(fromBytes, fromBytes.moveToDraft(draft.getPath()));
    }

    @Test
    public void badInputIsRefusedWithInvalidArgumentException() throws Exception {
        try {
            // The file name under the temp root is never created, so the constructor sees a path
            // with nothing behind it.
            new MediaObject(RuntimeEnvironment.getApplication(), new File(tmp.getRoot(), "missing.mp4").getPath());
            fail("a missing file is not a picture or video");
        } catch (InvalidArgumentException expected) {
        }
        try {
            // The cast selects the Music overload of addMusic for the null argument.
            new VirtualVideo().addMusic((Music) null);
            fail("no music");
        } catch (InvalidArgumentException expected) {
        }
        CaptionObject caption = new CaptionObject();
        try {
            // apply is called on a fresh caption, before setVirtualVideo has bound it to anything.
            caption.apply();
            fail("a caption is shown only once bound to a timeline and preview");
        } catch (InvalidArgumentException expected) {
        }
        try {
            // A real VirtualVideo with a null preview is still refused.
            caption.setVirtualVideo(new VirtualVideo(), null);
            fail("no preview");
        } catch (InvalidArgumentException expected) {
        }
        // Angles other than quarter turns are ignored.
        MediaObject media = new MediaObject(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).setAngle(90);
        // setAngle returns the media object, so the getter reads the angle as it stands after the
        // rejected 45.
        assertEquals(90, media.setAngle(45).getAngle());
    }
}

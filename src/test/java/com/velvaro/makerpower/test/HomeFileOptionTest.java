/*
 * Runs the full pick-then-open round trip once for each option that takes a file. A fresh
 * HomeActivity selects the option, the test checks that the picker was asked for the right kind of
 * media, and then answers the picker's request with a sample path. The tool that opens must be the
 * one OPENS names. fileIn then looks through its extras for the file, which should arrive as a
 * MediaObject matching the sample's size and length, or as the sample path itself, or not at all
 * for the tools in FILE_OVERWRITTEN.
 */
package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dalrivio.lite.SpeedPreviewActivity;
import net.dalrivio.lite.VideoMattingActivity;
import net.dalrivio.lite.beauty.BeautyActivity;
import net.dalrivio.lite.demo.ClipVideoImgActivity;
import net.dalrivio.lite.demo.CoverNewActivity;
import net.dalrivio.lite.demo.ExtractSoundActivity;
import net.dalrivio.lite.demo.GIFActivity;
import net.dalrivio.lite.demo.MusicAlbumActivity;
import net.dalrivio.lite.demo.RemovewatermarkActivity;
import net.dalrivio.lite.demo.VideoCompressActivity;
import net.dalrivio.lite.demo.VideoFilterActivity;
import net.dalrivio.lite.demo.VideoMD5Activity;
import net.dalrivio.lite.demo.VideoReverseActivity;
import net.dalrivio.lite.demo.VideoTranscodActivity;
import net.dalrivio.lite.demo.ae.AECropRotateMirrorActivity;
import net.dalrivio.publik.SelectMediaActivity2;
import net.dalrivio.publik.SortMediaActivity;
import net.dalrivio.publik.VideoPreviewActivity;
import net.diflib.videomaker.Samples;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.activity.ImageClipActivity;
import net.pelvovik.activity.TrimFixedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each home option that works on a file: Home asks the picker for a video or picture, and the picker's answer with a
 * sample opens the option's tool with the file, as a scene read the way the engine reads it (size and length) or as
 * its path.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeFileOptionTest {

    /**
     * Maps every option whose input is not NONE to the screen it opens; an option missing here
     * makes get return null and the name check throws.
     */
    private static final Map<HomeTool, Class<?>> OPENS = new EnumMap<>(HomeTool.class);
    /** Handed several extras under one hidden key, so the last one put takes the file's place (README "Hidden values"). */
    private static final Set<HomeTool> FILE_OVERWRITTEN = EnumSet.of(HomeTool.REMOVE_WATERMARK, HomeTool.CROP_ROTATE,
            HomeTool.TRIM_FIXED, HomeTool.PICTURE_STUDIO);

    static {
        OPENS.put(HomeTool.EDIT_VIDEO, EditActivity.class);
        OPENS.put(HomeTool.MUSIC_ALBUM, MusicAlbumActivity.class);
        OPENS.put(HomeTool.TRANSCODE, VideoTranscodActivity.class);
        OPENS.put(HomeTool.EXTRACT_SOUND, ExtractSoundActivity.class);
        OPENS.put(HomeTool.GIF, GIFActivity.class);
        OPENS.put(HomeTool.VIDEO_COVER, CoverNewActivity.class);
        OPENS.put(HomeTool.REMOVE_WATERMARK, RemovewatermarkActivity.class);
        OPENS.put(HomeTool.CLIP, ClipVideoImgActivity.class);
        OPENS.put(HomeTool.BEAUTY, BeautyActivity.class);
        OPENS.put(HomeTool.PICTURE_EDIT, net.dalrivio.lite.demo.editpicture.EditPictureActivity.class);
        OPENS.put(HomeTool.IMAGE_CLIP, ImageClipActivity.class);
        OPENS.put(HomeTool.TRIM_FIXED, TrimFixedActivity.class);
        OPENS.put(HomeTool.PICTURE_STUDIO, net.pelvovik.demo.picture.EditPictureActivity.class);
        OPENS.put(HomeTool.MATTING, VideoMattingActivity.class);
        OPENS.put(HomeTool.CROP_ROTATE, AECropRotateMirrorActivity.class);
        OPENS.put(HomeTool.SPEED, SpeedPreviewActivity.class);
        OPENS.put(HomeTool.VIDEO_MD5, VideoMD5Activity.class);
        OPENS.put(HomeTool.SORT_MEDIA, SortMediaActivity.class);
        OPENS.put(HomeTool.VIDEO_FILTER, VideoFilterActivity.class);
        OPENS.put(HomeTool.COMPRESS, VideoCompressActivity.class);
        OPENS.put(HomeTool.VIDEO_PLAYER, VideoPreviewActivity.class);
        OPENS.put(HomeTool.REVERSE, VideoReverseActivity.class);
    }

    /**
     * The parameter list comes from every HomeTool value, not from one mode's shown list, so a
     * file option shown in neither mode is still tested; "{0}" names each run after its tool.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> options() {
        List<Object[]> options = new ArrayList<>();
        for (HomeTool tool : HomeTool.values()) {
            // Every non-NONE input counts, so an option taking a picture is run too, with the
            // picture sample.
            if (tool.getInput() != HomeTool.Input.NONE) {
                options.add(new Object[]{tool});
            }
        }
        return options;
    }

    private final HomeTool tool;

    public HomeFileOptionTest(HomeTool tool) {
        this.tool = tool;
    }

    @Test
    public void thePickedSampleOpensTheToolOnIt() throws Exception {
        // Any input other than VIDEO is treated as a picture, which sets both the sample used and
        // the picker flag expected.
        boolean video = tool.getInput() == HomeTool.Input.VIDEO;
        String path = video ? Samples.video() : Samples.picture();
        // Home is built inside the test, not in a field, because each parameter run needs its own
        // host.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeMenuDispatcher dispatcher = home.getDispatcher();
        dispatcher.onMenuItemSelected(home.getString(tool.getLabel()));
        // Takes the picker start from the queue of starts made for a result, which keeps its
        // request code for receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity; popping it here stops the
        // later getNextStartedActivity from returning the picker instead of the tool.
        shadowOf(home).getNextStartedActivity();
        assertEquals(SelectMediaActivity2.class.getName(), pick.intent.getComponent().getClassName());
        // The default passed is the opposite of the expected value, so a missing flag fails in
        // both modes: for a video, expected true, a missing extra gives false.
        assertEquals(video, pick.intent.getBooleanExtra(SelectMediaActivity2.videoFlagExtra, !video));

        // The picker's answer: the picked path under its (hidden) key.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("", path));
        // receiveResult hands the answer to Home under the picker intent's request code, so the
        // dispatcher treats it as this option's pick.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(OPENS.get(tool).getName(), opened.getComponent().getClassName());

        Object file = fileIn(opened.getExtras(), path);
        // For these tools the assert expects no extra to hold the file at all.
        if (FILE_OVERWRITTEN.contains(tool)) {
            assertNull(file);
        } else if (file instanceof MediaObject) {
            MediaObject media = (MediaObject) file;
            assertEquals(Samples.VIDEO_W, media.getWidth());
            assertEquals(Samples.VIDEO_H, media.getHeight());
            // The engine reports duration in seconds while Samples gives milliseconds, hence the
            // division; for example 3000 ms would have to read as 3.0 s, within 0.001.
            assertEquals(Samples.VIDEO_MS / 1000f, media.getDuration(), 0.001f);
        } else {
            assertEquals(path, file);
        }
    }

    /** The first media of a scene or media extra, else the sample's path if an extra holds it, else null. */
    private static Object fileIn(Bundle extras, String path) {
        // A matching path is only remembered, while a scene or media object returns at once, so a
        // media extra wins over a path extra wherever it sits among the keys.
        Object found = null;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // A list stands for its first element; an empty list is left as is and matches nothing
            // below.
            if (value instanceof List && !((List<?>) value).isEmpty()) {
                value = ((List<?>) value).get(0);
            }
            if (value instanceof Scene) {
                // A scene gives its first media, the one the sample fills.
                return ((Scene) value).getAllMedia().get(0);
            } else if (value instanceof MediaObject) {
                return value;
            } else if (path.equals(value)) {
                found = path;
            }
        }
        return found;
    }
}

package com.velvaro.makerpower.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.SetUpActivity;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import mod.veve.filming.FilmingActivity;
import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.lite.VideoMattingActivity;
import net.dalrivio.lite.beauty.BeautyActivity;
import net.dalrivio.lite.demo.GIFActivity;
import net.dalrivio.lite.demo.MusicAlbumActivity;
import net.dalrivio.lite.demo.ae.AEListActivity;
import net.dalrivio.lite.demo.ae.AESameListActivity;
import net.dalrivio.lite.demo.audio.AudioRecordActivity;
import net.dalrivio.lite.demo.zishuo.VoiceTextActivity;
import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.SelectMediaActivity2;
import net.dalrivio.publik.VideoPreviewActivity;
import net.diflib.videomaker.R;
import net.pelvovik.activity.BookVideoActivity;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.activity.ImageClipActivity;
import net.pelvovik.activity.RecorderNewActivity;
import net.pelvovik.activity.TemplateActivity;
import net.pelvovik.activity.TemplateUseActivity;
import net.pelvovik.demo.beats.MusicActivity;
import net.pelvovik.demo.draft.DraftActivity;
import net.pelvovik.demo.live.LiveRoomActivity;
import net.pelvovik.demo.musicvideo.activity.SelectMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A tap on a home option opens its screen; options that work on a file go through the media picker first. */
@RunWith(RobolectricTestRunner.class)
public class HomeDispatchTest {

    private final HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final HomeMenuDispatcher dispatcher = host.getDispatcher();

    /** The screen each option opens (after the picker, for the options that take a file). */
    private static final Map<HomeTool, Class<?>> OPENS = new EnumMap<>(HomeTool.class);
    /** Options whose screen gets the picked file as a scene: the engine stand-in reads no file, so they stop at the picker. */
    private static final Set<HomeTool> SCENE = EnumSet.of(HomeTool.TRANSCODE, HomeTool.EXTRACT_SOUND, HomeTool.VIDEO_COVER,
            HomeTool.REMOVE_WATERMARK, HomeTool.CLIP, HomeTool.TRIM_FIXED, HomeTool.CROP_ROTATE, HomeTool.SPEED,
            HomeTool.VIDEO_MD5, HomeTool.SORT_MEDIA, HomeTool.VIDEO_FILTER, HomeTool.COMPRESS, HomeTool.REVERSE);

    static {
        OPENS.put(HomeTool.EDIT_VIDEO, EditActivity.class);
        OPENS.put(HomeTool.TEMPLATES, TemplateActivity.class);
        OPENS.put(HomeTool.BOOK_TEMPLATES, TemplateActivity.class);
        OPENS.put(HomeTool.CAMERA, RecorderActivity.class);
        OPENS.put(HomeTool.SLOW_MOTION, RecorderActivity.class);
        OPENS.put(HomeTool.MUSIC_ALBUM, MusicAlbumActivity.class);
        OPENS.put(HomeTool.BEATS, MusicActivity.class);
        OPENS.put(HomeTool.MUSIC_VIDEO, SelectMusicActivity.class);
        OPENS.put(HomeTool.GIF, GIFActivity.class);
        OPENS.put(HomeTool.BEAUTY, BeautyActivity.class);
        OPENS.put(HomeTool.PICTURE_EDIT, net.dalrivio.lite.demo.editpicture.EditPictureActivity.class);
        OPENS.put(HomeTool.LIVE_ROOM, LiveRoomActivity.class);
        OPENS.put(HomeTool.DRAFTS, DraftActivity.class);
        OPENS.put(HomeTool.IMAGE_CLIP, ImageClipActivity.class);
        OPENS.put(HomeTool.TEMPLATE_USE, TemplateUseActivity.class);
        OPENS.put(HomeTool.AUDIO_RECORD, AudioRecordActivity.class);
        OPENS.put(HomeTool.PICTURE_STUDIO, net.pelvovik.demo.picture.EditPictureActivity.class);
        OPENS.put(HomeTool.BOOK_VIDEO, BookVideoActivity.class);
        OPENS.put(HomeTool.MATTING, VideoMattingActivity.class);
        OPENS.put(HomeTool.MULTI_SHOT, RecorderNewActivity.class);
        OPENS.put(HomeTool.VOICE_TEXT, VoiceTextActivity.class);
        OPENS.put(HomeTool.AE_TEMPLATES, AEListActivity.class);
        OPENS.put(HomeTool.AE_SAME_STYLE, AESameListActivity.class);
        OPENS.put(HomeTool.FILMING, FilmingActivity.class);
        OPENS.put(HomeTool.MUSIC_LIBRARY, MoreMusicActivity.class);
        OPENS.put(HomeTool.VIDEO_PLAYER, VideoPreviewActivity.class);
        OPENS.put(HomeTool.SETTINGS, SetUpActivity.class);
    }

    @Test
    public void eachHomeOptionOpensItsScreen() throws Exception {
        String video = sample("clip.mp4");
        String picture = sample("photo.jpg");
        assertEquals(40, HomeTool.shown(true).size());
        for (HomeTool tool : HomeTool.shown(true)) {
            ShadowToast.reset();
            dispatcher.onMenuItemSelected(host.getString(tool.getLabel()));
            Intent opened;
            if (tool.getInput() == HomeTool.Input.NONE) {
                opened = shadowOf(host).getNextStartedActivity();
            } else {
                ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
                assertEquals(pick.intent, shadowOf(host).getNextStartedActivity());
                assertEquals(tool.name(), SelectMediaActivity2.class.getName(), pick.intent.getComponent().getClassName());
                assertEquals(tool.name(), HomeMenuDispatcher.pickRequest(tool), pick.requestCode);
                boolean wantsVideo = tool.getInput() == HomeTool.Input.VIDEO;
                assertEquals(tool.name(), wantsVideo, pick.intent.getBooleanExtra(SelectMediaActivity2.videoFlagExtra, !wantsVideo));

                String path = wantsVideo ? video : picture;
                assertTrue(dispatcher.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().putExtra("path", path)));
                opened = shadowOf(host).getNextStartedActivity();
                if (SCENE.contains(tool)) {
                    assertNull(tool.name(), opened);
                    assertEquals(tool.name(), host.getString(R.string.unsupport_video_o_photo), ShadowToast.getTextOfLatestToast());
                    continue;
                }
                // The picture studio's extras all have hidden keys, so its last extra (an int) takes the path's place.
                assertEquals(tool.name() + " gets the picked file", tool != HomeTool.PICTURE_STUDIO, holds(opened.getExtras(), path));
            }
            assertNotNull(tool.name(), opened);
            assertEquals(tool.name(), OPENS.get(tool).getName(), opened.getComponent().getClassName());
        }
        assertEquals(OPENS.size() + SCENE.size(), HomeTool.values().length);
    }

    @Test
    public void theSlowMotionOptionOpensTheCameraInItsSlowMode() {
        dispatcher.onMenuItemSelected(host.getString(R.string.pi));
        Intent camera = shadowOf(host).getNextStartedActivity();
        dispatcher.onMenuItemSelected(host.getString(R.string.pl));
        Intent slow = shadowOf(host).getNextStartedActivity();
        assertEquals(RecorderActivity.createIntent(host, false).getExtras().toString(), camera.getExtras().toString());
        assertEquals(RecorderActivity.createIntent(host, true).getExtras().toString(), slow.getExtras().toString());
        assertFalse(camera.getExtras().toString().equals(slow.getExtras().toString()));
    }

    @Test
    public void aCancelledPickOpensNothingAndOtherRequestsAreNotHandled() {
        int request = HomeMenuDispatcher.pickRequest(HomeTool.REVERSE);
        assertTrue(dispatcher.onActivityResult(request, Activity.RESULT_CANCELED, null));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(dispatcher.onActivityResult(1, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void thePickedPathIsTheFirstNonEmptyStringExtra() {
        assertNull(HomeMenuDispatcher.pickedPath(null));
        assertNull(HomeMenuDispatcher.pickedPath(new Intent().putExtra("n", 3)));
        assertEquals("/a.jpg", HomeMenuDispatcher.pickedPath(new Intent().putExtra("p", "/a.jpg")));
    }

    @Test
    public void anEditorPickOfAFileThatIsGoneOpensNothingAndSaysSo() {
        dispatcher.onActivityResult(HomeMenuDispatcher.pickRequest(HomeTool.EDIT_VIDEO), Activity.RESULT_OK,
                new Intent().putExtra("path", new File(host.getCacheDir(), "gone.mp4").getAbsolutePath()));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.home_tool_unavailable), ShadowToast.getTextOfLatestToast());
    }

    /** Whether [extras] hold [path], as a string or in a list of strings. */
    private static boolean holds(Bundle extras, String path) {
        if (extras == null) {
            return false;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (path.equals(value) || (value instanceof java.util.List && ((java.util.List<?>) value).contains(path))
                    || (value instanceof String[] && Arrays.asList((String[]) value).contains(path))) {
                return true;
            }
        }
        return false;
    }

    private String sample(String name) throws Exception {
        File file = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file.getAbsolutePath();
    }
}

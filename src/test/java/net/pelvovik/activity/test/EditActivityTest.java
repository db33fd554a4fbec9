/*
 * Exercises EditActivity as a user would. EditorOpener builds a draft from clips of given lengths
 * and opens the editor on it; the tests then tap menu buttons, move bars and feed back results
 * from the screens the editor starts. They read back the scene list, the PiP (collage) list and
 * the param handler's state, and check undo where an edit records a step. Screens started for a
 * result are caught from Robolectric's shadow, and their request codes are compared with
 * EditStaticCode. The main looper is idled wherever a fragment change or posted work must finish
 * before the next check.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.CoverActivity;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.activity.PipSubtitleActivity;
import net.pelvovik.activity.SelectMediaActivity;
import net.pelvovik.activity.TemplateMakeActivity;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.VolumeNewFragment;
import net.pelvovik.fragment.edit.AlphaFragment;
import net.pelvovik.fragment.edit.LevelFragment;
import net.pelvovik.fragment.edit.MixedModeFragment;
import net.pelvovik.fragment.edit.RoleFragment;
import net.pelvovik.fragment.edit.TrackFragment;
import net.pelvovik.fragment.edit.WatermarkFragment;
import net.pelvovik.fragment.subtitle.TextToSpeechFragment;
import net.pelvovik.fragment.edit.AudioDiluteFragment;
import net.pelvovik.fragment.edit.EffectsFragment;
import net.pelvovik.fragment.edit.FilterFragment;
import net.pelvovik.fragment.edit.MusicFragment;
import net.pelvovik.fragment.edit.StickerFragment;
import net.pelvovik.fragment.edit.ShelterFromFragment;
import net.pelvovik.fragment.edit.SpeedFragment;
import net.pelvovik.ui.RulerSeekbar;
import net.pelvovik.fragment.theme.ThemeFragment;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.helper.VideoObHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

/** The main editor opened the way the app opens it, driven through its menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @After
    public void tearDown() {
        net.pelvovik.manager.DraftManager.getInstance().onExit();
    }

    private static float seconds(List<Scene> scenes, int index) {
        // Scene durations are in seconds (a 2 s clip reads 2f), while PiP start and end below are
        // in milliseconds.
        return scenes.get(index).getDuration();
    }

    @Test
    public void aDraftOpensTheEditorOnItsClips() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f)));
        assertEquals(2, editor.getSceneNum());
        assertEquals(2f, seconds(editor.getSceneList(), 0), 0.001f);
    }

    @Test
    public void mediaTheEngineCannotReadLeaveNothingToEditAndTheEditorCloses() throws Exception {
        // Media permissions are granted first, so the editor is not held at a permission request
        // and goes on to load the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes hold no media the engine can read.
            out.write(new byte[64]);
        }
        ArrayList<String> media = new ArrayList<>();
        media.add(file.getAbsolutePath());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // editMedia returns true and starts EditActivity; the editor built from that intent finds
        // no scene and finishes during setup.
        assertTrue(SdkEntry.editMedia(home, media, false, 1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals(0, editor.getSceneNum());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void splitCutsTheClipAtTheTimelinePosition() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(4f)));
        // The cut is 1500 ms into the 4 s clip, giving parts of 1.5 s and 2.5 s. The second part
        // trims 1.5 s off its source's start, so it plays on from the cut point.
        editor.onSeekTo(1500, false);
        tap(editor, R.id.btn_split);
        assertEquals(2, editor.getSceneNum());
        assertEquals(1.5f, seconds(editor.getSceneList(), 0), 0.001f);
        assertEquals(2.5f, seconds(editor.getSceneList(), 1), 0.001f);
        MediaObject second = editor.getSceneList().get(1).getAllMedia().get(0);
        assertEquals(1.5f, second.getTrimStart(), 0.001f);
    }

    @Test
    public void splitAtTheClipEdgeIsRefused() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(4f)));
        // 50 ms from the clip's start is too near the edge, so split leaves the one scene whole.
        editor.onSeekTo(50, false);
        tap(editor, R.id.btn_split);
        assertEquals(1, editor.getSceneNum());
    }

    @Test
    public void copyAddsTheClipAfterItselfAndDeleteKeepsTheLastClip() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f)));
        // The copy of the 2 s first clip lands at index 1, right after it.
        tap(editor, R.id.btn_copy);
        assertEquals(3, editor.getSceneNum());
        assertEquals(2f, seconds(editor.getSceneList(), 1), 0.001f);
        tap(editor, R.id.btn_delete);
        tap(editor, R.id.btn_delete);
        // Three deletes against three scenes still leave one: delete keeps the last clip.
        tap(editor, R.id.btn_delete);
        assertEquals(1, editor.getSceneNum());
    }

    @Test
    public void rotateAndMirrorChangeTheCurrentClip() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_edit_rotate);
        MediaObject media = editor.getCurrentScene().getAllMedia().get(0);
        assertEquals(90, media.getShowAngle());
        tap(editor, R.id.btn_edit_mirror_h);
        assertEquals(com.alvaza.models.FlipType.FLIP_TYPE_HORIZONTAL, editor.getCurrentScene().getAllMedia().get(0).getFlipType());
    }

    @Test
    public void muteSilencesTheMainTrack() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(1f)));
        // Mute sets the handler's mute flag and sets the main media of every scene to mix factor
        // 0, not just the current scene's.
        tap(editor, R.id.btn_volume_mute);
        assertTrue(editor.getParamHandler().isMute());
        for (Scene scene : editor.getSceneList()) {
            assertEquals(0, scene.getAllMedia().get(0).getMixFactor());
        }
    }

    @Test
    public void anAspectButtonSetsTheProjectRatio() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_1_1);
        assertEquals(1f, editor.getParamHandler().getAsp(), 0.0001f);
    }

    @Test
    public void addOpensTheAlbumForClipsToAppend() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_add3);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SelectMediaActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(EditStaticCode.CODE_FOR_EDIT_APPEND, started.requestCode);
    }

    @Test
    public void replaceOpensTheAlbumForOneMedia() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_replace);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), started.intent.getComponent().getClassName());
        // Append and replace both start SelectMediaActivity and differ only by request code.
        assertEquals(EditStaticCode.CODE_FOR_EDIT_REPLACE, started.requestCode);
    }

    @Test
    public void transitionEditsTheJointAfterTheClip() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f)));
        tap(editor, R.id.btn_transition);
        // With two clips, index 0 is the joint between the first and second clip.
        assertEquals(EditStaticCode.MODE_TRANSITION, editor.getParamHandler().getEditMode());
        assertEquals(0, editor.getTransitionIndex());
    }

    @Test
    public void menuButtonsOpenTheirPanelsAndBackClosesThem() {
        // buttons[i] must open panels[i]; the two arrays are walked together, so they must keep
        // the same length and order.
        int[] buttons = {R.id.btn_voice_volume, R.id.btn_audio_dilute, R.id.btn_filter, R.id.btn_effects,
                R.id.btn_shelter_from, R.id.rb_theme, R.id.btn_music_many, R.id.btn_sticker, R.id.btn_text_to_speech,
                R.id.btn_water, R.id.btn_track, R.id.btn_effect_role};
        Class<?>[] panels = {VolumeNewFragment.class, AudioDiluteFragment.class, FilterFragment.class,
                EffectsFragment.class, ShelterFromFragment.class, ThemeFragment.class, MusicFragment.class,
                StickerFragment.class, TextToSpeechFragment.class, WatermarkFragment.class, TrackFragment.class,
                RoleFragment.class};
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        for (int i = 0; i < buttons.length; i++) {
            tap(editor, buttons[i]);
            assertEquals(panels[i], editor.getSupportFragmentManager().findFragmentById(R.id.fragment).getClass());
            editor.onBackPressed();
            // Fragment removal is committed on the main looper, so it is idled before checking
            // that R.id.fragment is empty.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
        }
    }

    @Test
    public void theCoverChosenOnTheCoverScreenGoesToTheProject() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.rb_cover);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CoverActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(EditStaticCode.CODE_FOR_COVER, started.requestCode);
        MediaCoverInfo cover = new MediaCoverInfo();
        // Feeding RESULT_OK back on the started intent hands the MediaCoverInfo to the editor,
        // which then holds cover info.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("", cover));
        assertNotNull(editor.getParamHandler().getCoverInfo());
    }

    @Test
    public void albumMediaTheEngineCannotReadIsNotAppended() throws Exception {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_add3);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes make no readable video. Returned as the album's append result, the path
            // adds no scene.
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("", paths));
        assertEquals(1, editor.getSceneNum());
    }

    @Test
    public void exportShowsItsProgressAndEndsAsTheEngineAnswers() {
        // the device has an AVC encoder (the engine reads its profiles when it starts)
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel baseline = new MediaCodecInfo.CodecProfileLevel();
        baseline.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        baseline.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        // The encoder is registered in Robolectric's codec list as AVC baseline at level 3.1 with
        // the flexible YUV 4:2:0 colour format. checkEncoderProfile then reads it before the
        // editor opens.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{baseline})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        VideoConfig.checkEncoderProfile();
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btnExport);
        // Idling runs what the export posted to the main looper before the panel and toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the engine's licence check refuses (-401): the editor says the export failed and goes on editing
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.llExport).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("-401"));
        assertEquals(null, editor.getExportPath());
    }

    @Test
    public void aClipMovesIntoAPipAndBackOntoTheMainTrack() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f)));
        // switch_pip moves the first clip, 2 s long, off the main track into a PiP spanning 0 to
        // 2000 ms. The 3 s clip is left as the only scene, and the new PiP becomes the current
        // one.
        tap(editor, R.id.btn_switch_pip);
        assertEquals(1, editor.getSceneNum());
        assertEquals(1, editor.getCollageList().size());
        CollageInfo pip = editor.getCollageList().get(0);
        assertEquals(0, pip.getStart());
        assertEquals(2000, pip.getEnd());
        assertEquals(pip, editor.getCurrentPip());

        // The PiP's switch button puts it back as the first scene at its 2 s length and empties
        // the PiP list.
        tap(editor, R.id.btn_pip_switch);
        assertEquals(2, editor.getSceneNum());
        assertTrue(editor.getCollageList().isEmpty());
        assertEquals(2f, seconds(editor.getSceneList(), 0), 0.001f);
    }

    @Test
    public void separatingTheAudioSilencesTheClipAndKeepsItsSoundApart() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        // Separating the audio mutes the clip (mix factor 0) and marks its VideoOb, read through
        // VideoObHelper.initVideoOb, as audio-separated.
        tap(editor, R.id.btn_audio_separate);
        MediaObject media = editor.getCurrentScene().getAllMedia().get(0);
        assertEquals(0, media.getMixFactor());
        assertTrue(VideoObHelper.initVideoOb(media).isAudioSeparate());
    }

    @Test
    public void newPipOpensTheAlbumForOneMedia() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_new_pip_add);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(EditStaticCode.CODE_FOR_COLLAGE_ADD_MEDIA, started.requestCode);
    }

    @Test
    public void aNewTextTakesWhatIsTypedAtThePlayPosition() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(6f)));
        // At 1000 ms into a 6 s clip, the new text gets start 1000 and end 4000, a 3000 ms span.
        // Saving closes the panel and records an undo step.
        editor.onSeekTo(1000, false);
        tap(editor, R.id.btn_new_text);
        ((EditText) editor.findViewById(R.id.subtitle_et)).setText("Hello");
        tap(editor, R.id.subtitle_save);
        List<WordInfoExt> texts = editor.getParamHandler().getWordNewList();
        assertEquals(1, texts.size());
        assertEquals("Hello", texts.get(0).getText());
        assertEquals(1000, texts.get(0).getStart());
        assertEquals(4000, texts.get(0).getEnd());
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertTrue(editor.getParamHandler().canUndo());
    }

    @Test
    public void pictureDurationSetsTheLengthOfThePictureOrOfAllPictures() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.picture(3f), EditorOpener.picture(3f),
                EditorOpener.video(2f)));
        tap(editor, R.id.btn_picture_duration);
        SeekBar bar = editor.findViewById(R.id.sb_duration);
        // Progress 50 sets the current picture, the first, to 5 s and leaves the second at 3 s.
        // With apply-all checked, progress 15 sets both pictures to 1.5 s, so the bar reads tenths
        // of a second. The 2 s video keeps its length.
        bar.setProgress(50);
        assertEquals(5f, seconds(editor.getSceneList(), 0), 0.001f);
        assertEquals(3f, seconds(editor.getSceneList(), 1), 0.001f);
        ((CheckBox) editor.findViewById(R.id.cbApplyAll2)).setChecked(true);
        bar.setProgress(15);
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.5f, seconds(editor.getSceneList(), 0), 0.001f);
        assertEquals(1.5f, seconds(editor.getSceneList(), 1), 0.001f);
        assertEquals(2f, seconds(editor.getSceneList(), 2), 0.001f);
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void speedChangesTheClipLengthAndUndoTakesItBack() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(4f), EditorOpener.video(1f)));
        tap(editor, R.id.btn_speed_conventional);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SpeedFragment);
        RulerSeekbar ruler = editor.findViewById(R.id.rs_speed);
        // The ruler's end-of-drag callback is called directly at speed 2, so the 4 s clip plays in
        // 2 s and the panel's duration text reads "2.0s".
        ruler.listener.onSeekEnd(2f);
        assertEquals(2f, seconds(editor.getSceneList(), 0), 0.001f);
        assertEquals("2.0s", ((TextView) editor.findViewById(R.id.speed_duration)).getText().toString());
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
        // Undo restores the 4 s length, so setting the speed recorded one undo step.
        tap(editor, R.id.btn_undo);
        assertEquals(4f, seconds(editor.getSceneList(), 0), 0.001f);
    }

    @Test
    public void aPipsOpacityFollowsItsBarAndItsOtherPanelsOpen() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f)));
        tap(editor, R.id.btn_switch_pip);
        CollageInfo pip = editor.getCollageList().get(0);
        tap(editor, R.id.btn_pip_alpha);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof AlphaFragment);
        EditorOpener.touch(editor.findViewById(R.id.sb_alpha), 0.5f);
        // The alpha is read through the CollageInfo taken before the panel opened, so the panel
        // edits that PiP in place.
        assertEquals(0.5f, pip.getMediaObject().getAlpha(), 0.02f);
        assertTrue(editor.getParamHandler().canUndo());
        editor.onBackPressed();
        // its layer order and blend mode panels
        tap(editor, R.id.btn_pip_level);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof LevelFragment);
        editor.onBackPressed();
        tap(editor, R.id.btn_pip_mixed);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MixedModeFragment);
    }

    @Test
    public void theVolumeBarSetsTheClipVolumeAndUndoRestoresIt() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_voice_volume);
        // Three tenths along the volume bar gives a mix factor of about 30, within 2. btnSure
        // closes the panel, and undo brings back the full 100.
        EditorOpener.touch(editor.findViewById(R.id.sb_volume), 0.3f);
        MediaObject media = editor.getCurrentScene().getAllMedia().get(0);
        assertEquals(30, media.getMixFactor(), 2);
        tap(editor, R.id.btnSure);
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
        tap(editor, R.id.btn_undo);
        assertEquals(100, editor.getCurrentScene().getAllMedia().get(0).getMixFactor());
    }

    @Test
    public void exportFrameSavesThePictureAtThePreviewsRatio() throws Exception {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_export_frame);
        // the engine draws off the main thread, then the editor says how it went
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(editor.getString(R.string.vemultitrack_export_frame_success), ShadowToast.getTextOfLatestToast());
        String path = editor.getExportFramePath();
        assertNotNull(path);
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only the width and height into size, without
        // building a bitmap.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, size);
        // the size the engine reported for the built preview
        com.alvaza.VirtualVideoView preview = editor.findViewById(R.id.vvp_video);
        assertEquals(preview.getVideoWidth(), size.outWidth);
        assertEquals(preview.getVideoHeight(), size.outHeight);
        // The saved frame matches the preview's video size, which here is 16:9.
        assertEquals(16 / 9f, size.outWidth / (float) size.outHeight, 0.01f);
    }

    @Test
    public void exportAsTemplateOpensTheTemplateScreenOnTheSavedDraft() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_export_template);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TemplateMakeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(EditStaticCode.CODE_FOR_EXPORT_TEMPLATE, started.requestCode);
        // the template screen answers 20: leave the editor
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("", 20));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theVoiceChangerGivesTheClipTheChosenVoice() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        MusicFilterType before = editor.getCurrentScene().getAllMedia().get(0).getMusicFilterType();
        tap(editor, R.id.btn_voice_change);
        RecyclerView effects = editor.findViewById(R.id.recyclerViewFilter);
        effects.scrollToPosition(2);
        // The list is measured and laid out at 1000 by 200 px so that a view holder exists at
        // position 2 before it is clicked.
        effects.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        effects.layout(0, 0, 1000, 200);
        // the third effect: a girl's voice
        effects.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_border).performClick();
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, editor.getCurrentScene().getAllMedia().get(0).getMusicFilterType());
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(editor, R.id.btn_undo);
        // Undo after back restores the music filter type read before the panel opened.
        assertEquals(before, editor.getCurrentScene().getAllMedia().get(0).getMusicFilterType());
    }

    @Test
    public void extractMusicOpensTheAlbumForAVideo() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_extract_music);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(EditStaticCode.CODE_FOR_EXTRACT_MUSIC, started.requestCode);
        // The "type" extra carries TYPE_VIDEO; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(SelectMediaActivity.TYPE_VIDEO, started.intent.getIntExtra("type", -1));
    }

    @Test
    public void textOnAPipOpensThePipTextScreen() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(1f)));
        tap(editor, R.id.btn_edit_add_text);
        // no PiP selected: the PiP text screen doesn't open
        for (ShadowActivity.IntentForResult earlier; (earlier = shadowOf(editor).getNextStartedActivityForResult()) != null; ) {
            assertTrue(!PipSubtitleActivity.class.getName().equals(earlier.intent.getComponent().getClassName()));
        }
        tap(editor, R.id.btn_switch_pip);
        tap(editor, R.id.btn_edit_add_text);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PipSubtitleActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(EditStaticCode.CODE_FOR_PIP_TEXT, started.requestCode);
    }

    @Test
    public void aClipTappedInTheStripIsSelectedAndItsMenuActsOnIt() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(2);
        View strip = editor.findViewById(R.id.thumbnail);
        assertTrue(strip.isShown() && strip.getHeight() > 0);
        // a finger on the second clip, 5 s into it: the strip starts half a screen in, THUMB_WIDTH px an ITEM_TIME
        float x = editor.getResources().getDisplayMetrics().widthPixels / 2f
                + 25 * EditValueUtils.THUMB_WIDTH / EditValueUtils.ITEM_TIME;
        assertTrue(x < strip.getWidth()); // within the strip, which the timeline scrolls
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap. Idling then lets the strip's
        // handling finish before the current index is read.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2f, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, strip.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.getCurrentIndex());
        assertTrue(editor.findViewById(R.id.btn_split).isShown());
        // press checks that the button is shown before tapping it, so each step also proves the
        // menu is at a level a finger could reach.
        press(editor, R.id.btn_edit);
        assertTrue(editor.findViewById(R.id.ll_menu3_edit).isShown());
        press(editor, R.id.rb_cancel_3);
        assertTrue(editor.findViewById(R.id.ll_menu_edit).isShown());
        // the second clip brightened (adjust), then its filter put on all clips (the filters' list address is hidden)
        press(editor, R.id.btn_adjust);
        RecyclerView rows = editor.findViewById(R.id.rvData);
        // A bare 2000 as the height spec is UNSPECIFIED mode with 2000 as a hint, so the list
        // takes the height its rows need and row 0 gets a view holder to touch.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 2000);
        rows.layout(0, 0, 1000, 2000);
        EditorOpener.touch(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sbar_range), 0.75f);
        press(editor, R.id.btnSure);
        press(editor, R.id.btn_filter);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FilterFragment);
        press(editor, R.id.btnApplyAll);
        // Brightness is read from each clip's VideoOb media params, so apply-all carried the
        // adjusted value to every clip.
        for (Scene clip : editor.getSceneList()) {
            assertEquals(50, ((VideoOb) clip.getAllMedia().get(0).getTag()).getMediaParamImp().getBrightness());
        }
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        editor.onSeekTo(25000, false);
        press(editor, R.id.btn_split);
        assertEquals(3, editor.getSceneNum());
        assertEquals(5f, seconds(editor.getSceneList(), 1), 0.001f);
        // back goes up the menu as cancel does, not out of the editor; from home the clip tab opens on the clip
        // under the play head
        for (int i = 0; i < 4 && editor.findViewById(R.id.rl_menu).isShown(); i++) {
            // The loop stops as soon as rl_menu is hidden, after at most four backs, and the
            // editor must still be open afterwards.
            editor.onBackPressed();
        }
        assertFalse(editor.findViewById(R.id.rl_menu).isShown());
        assertFalse(editor.isFinishing());
        press(editor, R.id.rb_edit);
        assertTrue(editor.findViewById(R.id.btn_split).isShown());
    }

    /** A finger's tap: the view is shown. */
    private static void press(Activity activity, int id) {
        // The failure message is the button's resource entry name, so a failed press names the
        // hidden button.
        assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        tap(activity, id);
    }
}

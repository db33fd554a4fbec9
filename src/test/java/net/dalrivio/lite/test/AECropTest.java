/*
 * Tests AECropRotateMirrorActivity as its static start launches it from a host. In the first test,
 * the editor is built from the launch intent as it is; it has no clip, so it closes with
 * RESULT_CANCELED. In the second, the scene is put into the intent again before launch; one rotate
 * click turns the clip 90 degrees and the confirm button closes with RESULT_OK. The main looper is
 * idled so the preview is ready before the clicks and rebuilt after the rotation.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.ae.AECropRotateMirrorActivity;
import net.diflib.videomaker.Samples;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import strings.StringDecoder;

/**
 * The crop / rotate / mirror sub-editor as Home's crop option and the AE editor open it.
 */
@RunWith(RobolectricTestRunner.class)
public class AECropTest {

    @Test
    public void startedAsHomeStartsItTheEditorGetsNoClipAndClosesWithoutAResult() throws Exception {
        // A plain host activity records the intent and request code that start issues.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As Home's crop option: a scene of the picked video.
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(Samples.video()));
        // The request code 0x4200 is passed through and checked back on the started intent.
        AECropRotateMirrorActivity.start(host, scene, -1f, false, 0x4200);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AECropRotateMirrorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0x4200, started.requestCode);

        // The launcher's extras all have hidden keys, which are one key: the last value put (hide
        // rotate) is what the screen finds where it looks for the scene, so it has no clip to edit.
        AECropRotateMirrorActivity editor = Robolectric.buildActivity(AECropRotateMirrorActivity.class,
                started.intent).setup().get();
        // The editor finishes during setup, before any clicks, and reports RESULT_CANCELED.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void rotateTurnsTheClipAndSureHandsItBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(Samples.video()));
        AECropRotateMirrorActivity.start(host, scene, -1f, false, 0x4200);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The extras' keys are one hidden key: put the scene last, where the screen looks for it.
        intent.putExtra(StringDecoder.decode("", ""), scene);
        AECropRotateMirrorActivity editor = Robolectric.buildActivity(AECropRotateMirrorActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();   // the preview gets ready

        editor.findViewById(R.id.ivRotate).performClick();
        // One rotate click turns the media's show angle from 0 to 90.
        assertEquals(90, editor.media.getShowAngle());
        shadowOf(Looper.getMainLooper()).idle();   // the rebuilt preview
        // Confirming returns the edited clip with RESULT_OK and closes the editor.
        editor.findViewById(R.id.ivSure).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}

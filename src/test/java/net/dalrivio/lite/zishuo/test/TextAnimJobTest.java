/*
 * Follows the voice-text flow with animated captions from SdkEntry.voiceText to TextAnimActivity.
 * The typed text is split into sentences held in the shared EditorState singleton. The speech
 * engine's start is then made to fail, so no voice clips are made, and accepting the failure
 * dialog opens the caption screen, which builds one WordInfoExt per sentence from EditorState.
 * setUp and tearDown reset that singleton, so one run's sentences and clips are not seen by the
 * next.
 */
package net.dalrivio.lite.zishuo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;

import app.dialog3.AlertDialog;
import app.editor.model.EditorState;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import net.dalrivio.lite.R;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.lite.demo.zishuo.TextAnimActivity;
import net.dalrivio.lite.demo.zishuo.VoiceTextActivity;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.model.bean.TextNode;

/**
 * Voice to text with animated captions (SdkEntry.voiceText with useTextAnim): when the speech
 * engine can't start, the user may go on without voice; the caption screen then holds one
 * caption per sentence over the sentence's time.
 */
@RunWith(RobolectricTestRunner.class)
public class TextAnimJobTest {

    @Before
    public void setUp() {
        // Storage is rooted on the test application before any screen resolves its paths.
        StoragePaths.setStorageRoot(RuntimeEnvironment.getApplication(), null);
        EditorState.getInstance().reset();
    }

    @After
    public void tearDown() {
        EditorState.getInstance().reset();
    }

    @Test
    public void withoutVoiceTheSentencesBecomeTimedCaptions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The true argument turns on useTextAnim, which the voice screen is checked for below.
        SdkEntry.voiceText(host, true, 9);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(VoiceTextActivity.class.getName(), started.intent.getComponent().getClassName());

        VoiceTextActivity voice = Robolectric.buildActivity(VoiceTextActivity.class, started.intent).setup().get();
        assertTrue(voice.useTextAnim);
        voice.textListView.setCustomText("abc");
        // The right button turns the typed text into sentences in EditorState and starts the
        // speech engine. Idling lets posted work finish before the sentences are read.
        voice.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sentences are copied into a new list, so they can still be compared after the later
        // steps.
        ArrayList<TextNode> nodes = new ArrayList<>(EditorState.getInstance().getTextNodes());
        assertTrue(nodes.size() > 0);

        // the speech engine fails to start: no voice, and the user goes on anyway
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        // With the engine failed, no voice clips are made.
        assertTrue(EditorState.getInstance().getMusicClips().isEmpty());
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog goes on without voice.
        failed.onButtonClick(android.content.DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult compose = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(TextAnimActivity.class.getName(), compose.intent.getComponent().getClassName());
        // The caption screen is started for a result with code 102.
        assertEquals(102, compose.requestCode);

        TextAnimActivity anim = Robolectric.buildActivity(TextAnimActivity.class, compose.intent).setup().get();
        // There is one caption per sentence, with ids from 1, the sentence's text, and its start
        // and end converted by MediaUtils.floatToMillis.
        assertEquals(nodes.size(), anim.words.size());
        for (int i = 0; i < nodes.size(); i++) {
            WordInfoExt word = anim.words.get(i);
            assertEquals(i + 1, word.getId());
            assertEquals(nodes.get(i).getText(), word.getText());
            assertEquals(MediaUtils.floatToMillis(nodes.get(i).getStartTime()), word.getStart());
            assertEquals(MediaUtils.floatToMillis(nodes.get(i).getEndTime()), word.getEnd());
        }
    }
}

/*
 * Runs Home's voice-to-text path end to end on Robolectric. The voice screen splits typed text
 * into sentences kept in the EditorState singleton. The text-to-speech shadow is made to succeed,
 * so each sentence becomes a voice clip over the same timeline span. The compose screen shows the
 * sentences in a text effect that the style button switches, and the exported path comes back as
 * the voice screen's result. A second test picks a line from the inscription library panel instead
 * of typing; setUp and tearDown reset EditorState so each test starts with no sentences or clips.
 */
package net.dalrivio.lite.zishuo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvaza.Music;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.editor.model.EditorState;
import app.media5.StoragePaths;
import app.text.SingleLineText;
import app.text.VerticalText;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.zishuo.VoiceTextActivity;
import net.dalrivio.lite.demo.zishuo.ZiShuoActivity;
import net.dalrivio.publik.model.bean.TextNode;
import resolver.StringDecoder;

/**
 * Home's "voice to text": typed text is cut into two-second sentences, spoken (text to speech)
 * into one voice clip per sentence, and the compose screen shows the sentences in the chosen
 * style; the video it exports goes back to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTextJobTest {

    @Before
    public void setUp() {
        StoragePaths.setStorageRoot(RuntimeEnvironment.getApplication(), null);
        EditorState.getInstance().reset();
    }

    @After
    public void tearDown() {
        EditorState.getInstance().reset();
    }

    /**
     * Collects the nodes' texts in order, so two node lists can be compared by content rather than
     * by object.
     */
    static List<String> texts(List<TextNode> nodes) {
        List<String> list = new ArrayList<>();
        for (TextNode node : nodes) {
            list.add(node.getText());
        }
        return list;
    }

    @Test
    public void typedTextIsSpokenShownAndItsVideoGoesBackHome() {
        // as Home's menu starts it (HomeMenuDispatcher, VOICE_TEXT)
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // false leaves animated captions off, and 7 comes back as the request code.
        VoiceTextActivity.newInstance(home, false, 7);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(VoiceTextActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);

        VoiceTextActivity voice = Robolectric.buildActivity(VoiceTextActivity.class, started.intent).setup().get();
        voice.textListView.setCustomText("hello world");
        voice.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the sentences follow each other from 0, two seconds each, and hold the whole text
        ArrayList<TextNode> nodes = EditorState.getInstance().getTextNodes();
        assertTrue(nodes.size() > 0);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < nodes.size(); i++) {
            all.append(nodes.get(i).getText());
            // Sentence i spans 2i to 2i + 2, so two sentences would cover 0..2 and 2..4.
            assertEquals(2f * i, nodes.get(i).getStartTime(), 1e-4);
            assertEquals(2f * i + 2, nodes.get(i).getEndTime(), 1e-4);
        }
        // Spaces are dropped on both sides before comparing, so the split may move or drop spaces
        // but must not lose or reorder any letters.
        assertEquals("hello world".replace(" ", ""), all.toString().replace(" ", ""));

        // the speech engine starts and speaks every sentence to a file
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The synthesis result is set before onInit, so the synthesis that follows initialisation
        // already succeeds.
        shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<Music> clips = EditorState.getInstance().getMusicClips();
        // There is one clip per sentence, placed on the timeline exactly where its sentence is.
        assertEquals(nodes.size(), clips.size());
        for (int i = 0; i < nodes.size(); i++) {
            assertEquals(nodes.get(i).getStartTime(), clips.get(i).getTimelineStart(), 1e-3);
            assertEquals(nodes.get(i).getEndTime(), clips.get(i).getTimelineEnd(), 1e-3);
        }
        // Sentences are spoken in order, so the last text synthesised is the last sentence's text.
        assertEquals(nodes.get(nodes.size() - 1).getText(), shadowOf(tts).getLastSynthesizeToFileText());

        // then the compose screen opens, showing the sentences in one line; the style button moves on
        ShadowActivity.IntentForResult compose = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(ZiShuoActivity.class.getName(), compose.intent.getComponent().getClassName());
        // The compose screen is started for a result with code 102, the same code as in the
        // animated-caption flow.
        assertEquals(102, compose.requestCode);
        ZiShuoActivity zishuo = Robolectric.buildActivity(ZiShuoActivity.class, compose.intent).setup().get();
        // The first effect is single-line; one tap on the style button turns it vertical, and both
        // are built from the same sentences.
        assertTrue(zishuo.getCurrentEffect() instanceof SingleLineText);
        assertEquals(texts(nodes), texts(zishuo.getCurrentEffect().nodes));
        zishuo.findViewById(R.id.btnMenuStyle).performClick();
        assertTrue(zishuo.getCurrentEffect() instanceof VerticalText);
        assertEquals(texts(nodes), texts(zishuo.getCurrentEffect().nodes));

        // the exported video's path goes back to Home
        String key = StringDecoder.decode("", "");
        // The extra key from StringDecoder is used both for the compose screen's answer and to
        // read the voice screen's result. receiveResult delivers that answer to the voice screen,
        // which must then finish with RESULT_OK and pass the path on under the same key.
        shadowOf(voice).receiveResult(compose.intent, Activity.RESULT_OK, new Intent().putExtra(key, "/videos/out.mp4"));
        assertTrue(voice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        assertEquals("/videos/out.mp4", shadowOf(voice).getResultIntent().getStringExtra(key));
    }

    @Test
    public void aLinePickedFromTheLibraryIsTheTextToSpeak() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceTextActivity.newInstance(home, false, 7);
        VoiceTextActivity voice = Robolectric.buildActivity(VoiceTextActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        View library = voice.findViewById(R.id.btn_inscription_library);
        // The library button must be visible on the voice screen; clicking it and idling opens the
        // inscription panel.
        assertTrue(library.isShown());
        library.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView line = (TextView) voice.inscriptionFragment.listLayout.getChildAt(0);
        Rect seen = new Rect();
        assertTrue(line.isShown() && line.getGlobalVisibleRect(seen));
        // The first line must be wholly on screen: its visible rect must be as tall as the view
        // itself, so the panel does not clip it.
        assertEquals(line.getHeight(), seen.height());
        // Clicking a line selects it, and the panel's sure button then hands it to the text list.
        line.performClick();
        // the panel's bar: cancel, input, sure
        View sure = ((ViewGroup) ((ViewGroup) voice.inscriptionFragment.getView()).getChildAt(0)).getChildAt(2);
        assertTrue(sure.isShown());
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked line becomes the only library line, and the inscription panel closes.
        assertEquals(Collections.singletonList(line.getText().toString()), voice.textListView.getLocalTextList());
        assertFalse(voice.findViewById(R.id.ll_inscription).isShown());
    }
}

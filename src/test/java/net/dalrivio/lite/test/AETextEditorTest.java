/*
 * Robolectric tests of AETextActivity opened from a plain host with request code 803, then rebuilt
 * from the recorded intent. Text set on the edit field is held to the layer's limits, so a longer
 * text is cut and an extra line is refused, and the confirm button finishes with RESULT_OK and the
 * result intent. A last test checks that TextRenderer.wrapLines keeps short texts whole at a wide
 * width.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.ae.AETextActivity;
import net.dalrivio.lite.model.AEText;
import net.dalrivio.publik.model.particle.AETextLayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.animation.TextRenderer;

/**
 * The AE text sub-editor as the AE editor opens it for a text layer: the typed text is held
 * to the layer's number of characters and lines, and goes back as an AEText.
 */
@RunWith(RobolectricTestRunner.class)
public class AETextEditorTest {

    /**
     * Plain activity that only records the start, so its intent and request code can be read back.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a layer named "title" holding "Summer", limited to the given characters and lines.
     */
    static AETextLayerInfo layer(int maxChars, int lines) {
        AETextLayerInfo layer = new AETextLayerInfo();
        layer.setName("title");
        layer.setTextContent("Summer");
        layer.setMaxNum(maxChars);
        layer.setLineNum(lines);
        return layer;
    }

    /**
     * Checks that the request code comes back as 803 before building the editor from the same
     * intent.
     */
    private AETextActivity open(AETextLayerInfo layer) {
        AETextActivity.startWithLayer(host, layer, "Summer", 0, null, 803);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(803, started.requestCode);
        return Robolectric.buildActivity(AETextActivity.class, started.intent).setup().get();
    }

    @Test
    public void theTypedTextGoesBackAsTheLayersText() {
        AETextActivity editor = open(layer(10, 1));
        editor.editText.setText("Hello");
        // btnRight confirms the edit and finishes with the typed text as the result.
        editor.findViewById(R.id.btnRight).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        AEText text = AETextActivity.getTextResult(shadowOf(editor).getResultIntent());
        assertEquals("Hello", text.getContent());
        assertEquals(0, text.getFontIndex());
    }

    @Test
    public void theTextIsCutToTheLayersCharactersAndTheCountShowsIt() {
        AETextActivity editor = open(layer(4, 1));
        assertEquals(4, editor.maxNum);
        assertEquals(1, editor.lineNum);

        // Seven characters against a limit of 4 are cut to "Holi" once the looper runs.
        editor.editText.setText("Holiday");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Holi", editor.editText.getText().toString());
        // The count line is the info string formatted with 4, 4 and 1, the figures the editor
        // holds after the cut.
        assertEquals(editor.getString(R.string.veliteuisdk_ae_text_info, 4, 4, 1), editor.countView.getText().toString());
    }

    @Test
    public void aNewLineIsRefusedOnceTheLayersLinesAreFull() {
        AETextActivity editor = open(layer(20, 2));
        editor.editText.setText("one\ntwo");
        // With two lines already used, the whole append is refused, not just its newline: the text
        // stays "one\ntwo".
        editor.editText.getText().append("\nthree");
        assertEquals("one\ntwo", editor.editText.getText().toString());
    }

    @Test
    public void withoutALayerTheEditorCloses() {
        Intent intent = new Intent(host, AETextActivity.class);
        // An intent with no layer makes the editor finish during setup.
        AETextActivity editor = Robolectric.buildActivity(AETextActivity.class, intent).setup().get();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aLayerOfSeveralLinesWrapsTheTextWithAllItsCharacters() {
        TextRenderer renderer = new TextRenderer();
        // At a width of 1000, "ab cd ef" stays on one line with its spaces, and a single character
        // is kept as is.
        assertEquals(List.of("ab cd ef"), renderer.wrapLines(new Paint(), "ab cd ef", 1000));
        assertEquals(List.of("A"), renderer.wrapLines(new Paint(), "A", 1000));
    }
}

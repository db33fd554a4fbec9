/*
 * Robolectric tests of the AE editor's layer strip and text list. open writes a small two-layer
 * animation as data.json into the template's folder and points the template at that file. It then
 * starts the editor from a plain host, rebuilds it from the recorded intent, and polls until the
 * strip lists layers. Each test taps or scrolls the lists and checks the selected layer or a row's
 * text.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.ae.AEEditActivity;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.model.particle.AETextLayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AE editor lists the template's edit layers (AEMediaAdapter); a tap chooses the layer that edit and replace act on. Its text tab lists the text layers (AETextMediaAdapter). */
@RunWith(RobolectricTestRunner.class)
public class AEEditMediaTest {

    /**
     * A 720x1280 animation at 30 fps over frames 0 to 90, with two image layers of their own
     * 400x300 assets: one covers frames 0 to 45, the other 45 to 90, so the strip shows two rows.
     */
    static final String TEMPLATE = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":90,\"w\":720,\"h\":1280,"
            + "\"assets\":[{\"id\":\"image_0\",\"w\":400,\"h\":300,\"u\":\"images/\",\"p\":\"a.png\"},"
            + "{\"id\":\"image_1\",\"w\":400,\"h\":300,\"u\":\"images/\",\"p\":\"b.png\"}],"
            + "\"layers\":[{\"ty\":2,\"nm\":\"ReplaceablePic1\",\"ind\":1,\"refId\":\"image_0\",\"ip\":0,\"op\":45,\"st\":0},"
            + "{\"ty\":2,\"nm\":\"ReplaceablePic2\",\"ind\":2,\"refId\":\"image_1\",\"ip\":45,\"op\":90,\"st\":0}]}";

    /** The AE editor on a two-layer template, opened as AEEditActivity.start opens it, once its layers are listed. */
    private static AEEditActivity open(AETemplateInfo template) throws Exception {
        // data.json goes in the folder the template's data path names, and the data path is then
        // set to the file itself.
        File data = new File(template.getDataPath(), "data.json");
        try (FileOutputStream out = new FileOutputStream(data)) {
            out.write(TEMPLATE.getBytes(StandardCharsets.UTF_8));
        }
        template.setDataPath(data.getPath());
        // The plain host only records the start, so the editor's intent can be read back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AEEditActivity.start(host, template, null, false, 1);
        // The screen's extra keys are hidden strings, one key: the template is put again under it.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent.putExtra(AEEditActivity.EXTRA_TEMPLATE, template);
        AEEditActivity editor = Robolectric.buildActivity(AEEditActivity.class, intent).setup().get();
        RecyclerView strip = editor.findViewById(R.id.rvMedia);
        // Polls up to 100 times, 20 ms apart (about 2 s), until the strip has rows; the sleep
        // leaves time for work on other threads to post back before each idle.
        for (int i = 0; i < 100 && strip.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An editor still open means the template was read; open returns only then.
        assertFalse(editor.isFinishing());
        return editor;
    }

    @Test
    public void theLayerStripChoosesTheLayerToEdit() throws Exception {
        AEEditActivity editor = open(AEDetailTest.downloaded("two", 0, 0));
        RecyclerView strip = editor.findViewById(R.id.rvMedia);
        assertEquals(2, strip.getAdapter().getItemCount());
        // Row 1 must be laid out before its holder can be looked up and clicked.
        strip.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap's adapter position becomes the layer that edit and replace act on.
        assertEquals(1, editor.selectedMedia);
    }

    @Test
    public void aTextLayerWithNoTextShowsNoOtherLayersTextInItsRow() throws Exception {
        AETemplateInfo template = AEDetailTest.downloaded("texts", 0, 0);
        for (int i = 0; i < 12; i++) {
            AETextLayerInfo layer = new AETextLayerInfo();
            layer.setTextContent(i < 11 ? "Line " + i : "");
            template.getTextLayers().add(layer);
        }
        AEEditActivity editor = open(template);
        View tab = editor.findViewById(R.id.rbText);
        assertTrue(tab.isShown());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // scrolled to its end, the list binds the last (empty) layer to a row that showed another layer
        RecyclerView texts = editor.findViewById(R.id.rvText);
        // A scroll far past the end brings the last row into view, so the list reuses a row that
        // was bound to another layer.
        texts.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        TextView last = texts.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tvText);
        // The empty layer's row must show empty text, not the text left from the row it reused.
        assertEquals("", last.getText().toString());
    }
}

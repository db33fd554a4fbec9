package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.alvaza.models.caption.CaptionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.zishuo.SubtitleEditActivity;
import net.dalrivio.publik.fragment.subtitle.SubtitleStyleFragment;
import net.dalrivio.publik.model.WordInfoExt;

/**
 * The caption-item editor, opened as the speech-text list opens it: its style page changes the
 * caption, and "sure" hands the edited caption back.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtitleEditTest {

    public static WordInfoExt caption(String text) {
        WordInfoExt word = new WordInfoExt();
        CaptionItem label = new CaptionItem();
        label.setTextContent(text);
        word.getCaptionExt().addLabel(label);
        return word;
    }

    /** Opens the editor with the intent that SubtitleEditActivity.start builds for the list. */
    public static SubtitleEditActivity open(WordInfoExt word) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SubtitleEditActivity.start(list, word, 9f / 16f, 300);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);
        Intent intent = started.intent;
        assertEquals(SubtitleEditActivity.class.getName(), intent.getComponent().getClassName());
        // The caption's and the aspect's extra keys are hidden strings, one key under the stand-in
        // decoder: the aspect, put last, holds it. The caption goes back under it, as its own key
        // would keep it (the aspect then reads as its default).
        intent.putExtra(SubtitleEditActivity.EXTRA_WORD_INFO, word);
        SubtitleEditActivity editor = Robolectric.buildActivity(SubtitleEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The style page's swatch of a colour in the given row (0: ready styles, 1: text colour). */
    public static void tapColor(SubtitleStyleFragment page, int row, int color) {
        int index = row * SubtitleStyleFragment.COLORS.length;
        for (int i = 0; i < SubtitleStyleFragment.COLORS.length; i++) {
            if (SubtitleStyleFragment.COLORS[i] == color) {
                page.colorViews.get(index + i).performClick();
                return;
            }
        }
    }

    @Test
    public void styledCaptionComesBackOnSure() {
        SubtitleEditActivity editor = open(caption("hello"));
        SubtitleStyleFragment page = editor.styleFragment;
        assertNotNull(page);
        assertSame(page, editor.currentFragment);

        tapColor(page, 1, Color.RED);
        page.boldBox.performClick();
        editor.findViewById(R.id.btn_sure).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        WordInfoExt result = shadowOf(editor).getResultIntent()
                .getParcelableExtra(SubtitleEditActivity.EXTRA_WORD_INFO);
        assertEquals("hello", result.getText());
        assertEquals(Color.RED, result.getCaptionItem().getTextColor());
        assertTrue(result.getCaptionItem().isBold());
    }

    @Test
    public void readyStyleSetsColourAndOutlineAndNoneTakesTheOutlineOff() {
        SubtitleEditActivity editor = open(caption("hello"));
        SubtitleStyleFragment page = editor.styleFragment;
        CaptionItem item = editor.wordInfo.getCaptionItem();

        tapColor(page, 0, Color.YELLOW);
        assertEquals(Color.YELLOW, item.getTextColor());
        assertTrue(item.isBold());
        assertTrue(item.isOutline());
        assertEquals(Color.BLACK, item.getOutlineColor());
        // the ready style's width is on the panel's scale: the caption gets a fifth of it
        assertEquals(SubtitleStyleFragment.STROKE_WIDTH, item.getOutlineWidth(), 0.001f);

        // the outline row starts with "none", then the colours
        int outlineRow = 2 * SubtitleStyleFragment.COLORS.length;
        page.colorViews.get(outlineRow).performClick();
        assertFalse(item.isOutline());
    }

    @Test
    public void withoutACaptionTheEditorClosesAtOnce() {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SubtitleEditActivity.class);
        SubtitleEditActivity editor = Robolectric.buildActivity(SubtitleEditActivity.class, intent).create().get();
        assertTrue(editor.isFinishing());
        assertEquals(null, editor.styleFragment);
    }
}

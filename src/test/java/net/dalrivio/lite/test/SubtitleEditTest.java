/*
 * Drives the caption editor as the caption list launches it, and the caption list itself against a
 * host double. The open helper starts the editor through SubtitleEditActivity.start, checks the
 * recorded intent, puts the caption back under the editor's extra key and builds the editor from
 * that intent. tapColor clicks a swatch in the style page's grid, which is laid out in rows of
 * COLORS.length. The list tests run the full round trip: btnAdd creates a caption through Words,
 * the list starts the editor with request 300, "sure" sets the result, and the test passes that
 * result to onActivityResult. The last test checks the opacity of a doodle drawn on the picture
 * editor's layer.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;

import app.subtitle.SubtitleStyle;
import net.dalrivio.lite.demo.editpicture.view.SubtitleView;

import com.alvaza.models.caption.CaptionItem;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import net.dalrivio.lite.demo.zishuo.fragment.SubtitleListFragment;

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

    /**
     * Returns a word holding a single caption label; the label's text is what getText later
     * returns.
     */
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
        // Aspect 9:16 and request code 300; the host only records the started intent.
        SubtitleEditActivity.start(list, word, 9f / 16f, 300);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);
        Intent intent = started.intent;
        assertEquals(SubtitleEditActivity.class.getName(), intent.getComponent().getClassName());
        // The caption's and the aspect's extra keys are hidden strings, one key under the stand-in
        // decoder: the aspect, put last, holds it. The caption goes back under it, as its own key
        // would keep it (the aspect then reads as its default).
        intent.putExtra(SubtitleEditActivity.EXTRA_WORD_INFO, word);
        // setup runs the whole lifecycle, and idling then runs the fragment work it posted, so the
        // style page exists when the editor is returned.
        SubtitleEditActivity editor = Robolectric.buildActivity(SubtitleEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The style page's swatch of a colour in the given row (0: ready styles, 1: text colour). */
    public static void tapColor(SubtitleStyleFragment page, int row, int color) {
        // Row r starts at r·COLORS.length, and the colour's index in COLORS picks the column. A
        // colour that is not in COLORS clicks nothing.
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

        // Row 1 is the text colour. After red and bold are set, "sure" returns the edited caption.
        tapColor(page, 1, Color.RED);
        page.boldBox.performClick();
        editor.findViewById(R.id.btn_sure).performClick();

        assertTrue(editor.isFinishing());
        // The result comes back under the same extra key the editor was opened with.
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
        // The caption item is read from the editor's own word, so every tap below shows up on it
        // at once.
        CaptionItem item = editor.wordInfo.getCaptionItem();

        // The yellow ready style sets the text colour and also bold and a black outline.
        tapColor(page, 0, Color.YELLOW);
        assertEquals(Color.YELLOW, item.getTextColor());
        assertTrue(item.isBold());
        assertTrue(item.isOutline());
        assertEquals(Color.BLACK, item.getOutlineColor());
        // the ready style's width is on the panel's scale: the caption gets a fifth of it
        assertEquals(SubtitleStyleFragment.STROKE_WIDTH, item.getOutlineWidth(), 0.001f);

        // the outline row starts with "none", then the colours
        int outlineRow = 2 * SubtitleStyleFragment.COLORS.length;
        // Clicks the first cell of row 2.
        page.colorViews.get(outlineRow).performClick();
        assertFalse(item.isOutline());
    }

    @Test
    public void withoutACaptionTheEditorClosesAtOnce() {
        // The intent carries no caption, and the editor is only created.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SubtitleEditActivity.class);
        SubtitleEditActivity editor = Robolectric.buildActivity(SubtitleEditActivity.class, intent).create().get();
        assertTrue(editor.isFinishing());
        // The editor finished before it built its style page.
        assertEquals(null, editor.styleFragment);
    }
    /** The speech-text screen's side of the caption list: its captions over a 10 s voice. */
    public static class Words implements SubtitleListFragment.EditorHost {
        /**
         * The list reads and changes this array directly as its data; removed keeps each word the
         * list asked the host to drop, in order.
         */
        public final ArrayList<WordInfoExt> words = new ArrayList<>();
        public final ArrayList<WordInfoExt> removed = new ArrayList<>();
        /**
         * Text given to the next caption createWord makes.
         */
        public String newText = "";

        @Override
        public WordInfoExt createWord(int position) {
            WordInfoExt word = caption(newText);
            word.setTimeline(position, position + 2000);
            words.add(word);
            return word;
        }

        @Override
        public void removeWord(WordInfoExt word) {
            words.remove(word);
            removed.add(word);
        }

        @Override
        public void restoreWordInfoList() {
        }

        @Override
        public void clearWordInfoList() {
            words.clear();
        }

        @Override
        public void onClickSure() {
        }

        @Override
        public float getPreviewAsp() {
            return 9f / 16f;
        }

        @Override
        public ArrayList<WordInfoExt> getWordInfoList() {
            return words;
        }

        @Override
        public float getCurrentPosition() {
            return 0;
        }

        @Override
        public float getDuration() {
            return 10;
        }
    }

    /** The caption list opens the editor for a new caption and takes back what the editor returns. */
    public static SubtitleListFragment list(FragmentActivity screen, Words words) {
        // The host is set before the fragment is added, and commitNow plus idling give it a view
        // before the test clicks anything.
        SubtitleListFragment list = SubtitleListFragment.newInstance();
        list.setHost(words);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listTakesTheEditedCaptionBackInLinesOfEight() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Words words = new Words();
        words.newText = "subtitles for all";
        SubtitleListFragment list = list(screen, words);

        // Adding creates a caption through Words at position 0 and starts the editor with request
        // 300; the list keeps that caption as currentWord.
        list.getView().findViewById(R.id.btnAdd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);
        assertEquals(SubtitleEditActivity.class.getName(), started.intent.getComponent().getClassName());
        WordInfoExt added = list.currentWord;
        // Puts the caption back under the editor's key, as open does.
        started.intent.putExtra(SubtitleEditActivity.EXTRA_WORD_INFO, added);
        SubtitleEditActivity editor = Robolectric.buildActivity(SubtitleEditActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapColor(editor.styleFragment, 1, Color.GREEN);
        editor.findViewById(R.id.btn_sure).performClick();

        // the screen hands the editor's answer to the list
        list.onActivityResult(300, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The 17 characters of "subtitles for all" are rewrapped every 8 characters, counting
        // spaces: "subtitle", "s for al", "l".
        assertEquals("subtitle\ns for al\nl", added.getText());
        assertEquals(Color.GREEN, added.getCaptionItem().getTextColor());
        // The edited caption replaced the one in the list in place; no second entry was added.
        assertEquals(1, words.words.size());
    }

    @Test
    public void captionEmptiedInTheEditorLeavesTheList() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Words words = new Words();
        SubtitleListFragment list = list(screen, words);
        list.getView().findViewById(R.id.btnAdd).performClick();
        WordInfoExt added = list.currentWord;
        assertEquals(1, words.words.size());

        // An answer whose caption text is empty makes the list remove the word through the host.
        Intent answer = new Intent();
        answer.putExtra(SubtitleEditActivity.EXTRA_WORD_INFO, caption(""));
        list.onActivityResult(300, Activity.RESULT_OK, answer);
        assertEquals(0, words.words.size());
        // The word removed is the same object the add created.
        assertSame(added, words.removed.get(0));
    }

    @Test
    public void aDoodleDrawnBeforeTheAlphaBarIsTouchedIsOpaque() {
        // the picture editor's doodle layer over a 400x300 picture, in its doodle mode as it starts
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The doodle layer gets a model set with 400 and 300 and is laid out to the same 400×300.
        SubtitleView view = new SubtitleView(activity, null);
        SubtitleStyle model = new SubtitleStyle();
        model.setTime(400, 300);
        view.setInfos(model);
        view.layout(0, 0, 400, 300);

        long t = SystemClock.uptimeMillis();
        // One press, move and release draws a single stroke.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 120, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 120, 0));

        assertEquals(1, view.doodles.size());
        // The stroke's paint has alpha 255, fully opaque, because the alpha bar was never touched.
        assertEquals(255, view.doodles.get(0).getPaint().getAlpha());
    }
}

/*
 * Robolectric tests for the rules the subtitle panel relies on. They check when edited captions
 * count as unchanged, how captions are cut at the current time, how a tap on the animation adapter
 * is handled, and that an animation item can be copied. They also check how the caption editor's
 * result is merged into the list's caption, and that the bubble page rebuilds its pages after a
 * back-stack round trip. The static `caption` helper builds the captions most tests use, and each
 * test creates its own activity, so no state passes between tests.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvaza.models.caption.CaptionItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.EditData;
import net.dalrivio.lite.demo.zishuo.SubtitleEditActivity;
import net.dalrivio.lite.demo.zishuo.fragment.SubtitleListFragment;
import net.dalrivio.lite.test.SubtitleEditTest;
import net.dalrivio.publik.fragment.subtitle.SubtitleBubbleFragment;
import net.dalrivio.publik.fragment.subtitle.adapter.ItemClickListener;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.fragment.subtitle.adapter.SubtitleAnimAdapter;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.utils.CommonStyleUtils;

/** Rules the subtitle panel rests on. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleRulesTest {

    /**
     * Builds a caption with one label holding the given text, the given id and a timeline from
     * start to end; other test classes can call it since it is public and static.
     */
    public static WordInfoExt caption(int id, String text, int start, int end) {
        WordInfoExt word = new WordInfoExt();
        CaptionItem label = new CaptionItem();
        label.setTextContent(text);
        word.getCaptionExt().addLabel(label);
        word.setId(id);
        word.setTimeline(start, end);
        return word;
    }

    /** Leaving the panel asks to drop the changes unless the captions are as they were loaded. */
    @Test
    public void captionsAreUnchangedOnlyWithTheSameTextTimesAndLook() {
        // The second caption starts at 1000, where the first ends, so the pair has touching
        // timelines.
        List<WordInfoExt> loaded = Arrays.asList(caption(1, "one", 0, 1000), caption(2, "two", 1000, 2500));
        List<WordInfoExt> edited = new ArrayList<>();
        // Each caption is copied, so the edits below change only `edited` and leave `loaded` as
        // the reference; the first assertion shows a copy compares equal to its source.
        for (WordInfoExt word : loaded) {
            edited.add(word.copy());
        }
        assertTrue(CommonStyleUtils.isEqualWords(edited, loaded));

        // Only the second caption's start moves, 1000 to 1200, and that alone makes the lists
        // unequal.
        edited.get(1).setTimeline(1200, 2500);
        assertFalse(CommonStyleUtils.isEqualWords(edited, loaded));

        // A fresh copy of the loaded caption replaces the retimed one, so the next check sees only
        // the colour change.
        edited.set(1, loaded.get(1).copy());
        edited.get(0).getCaptionItem().setTextColor(Color.RED);
        assertFalse(CommonStyleUtils.isEqualWords(edited, loaded));

        // Compares a one-item view of the edited list against the two loaded captions.
        assertFalse(CommonStyleUtils.isEqualWords(edited.subList(0, 1), loaded));
    }

    /** The panel opens on the captions begun before the current time, one running past it cut there. */
    @Test
    public void captionsRunningPastTheCurrentTimeAreCutThere() {
        EditData data = new EditData();
        // Traced at time 2000: caption 1 (0–1000) ends before it and stays whole, caption 2
        // (1000–3000) runs past it and is cut to 2000, and caption 3 starts at 2500 and is left
        // out.
        data.setWords(Arrays.asList(caption(1, "one", 0, 1000), caption(2, "two", 1000, 3000), caption(3, "three", 2500, 4000)));
        data.setCurrentTime(2000);
        List<WordInfoExt> clipped = data.getWordsClipped();
        assertEquals(2, clipped.size());
        assertEquals(1000, clipped.get(0).getEnd());
        assertEquals(2000, clipped.get(1).getEnd());
        // The stored caption still ends at 3000, so clipping works on copies and not on the words
        // held by `data`.
        assertEquals(3000, data.getWords().get(1).getEnd());
    }

    /** The animation page: a tap checks the item and reports it, unless that item is still downloading. */
    @Test
    public void animationTapChecksAndReportsUnlessDownloading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubtitleAnimAdapter adapter = new SubtitleAnimAdapter(activity, Glide.with(activity));
        // The first item's second argument is "0", while the others name image files.
        AnimInfo none = new AnimInfo("none", "0");
        AnimInfo fade = new AnimInfo("fade", "fade.png");
        AnimInfo slide = new AnimInfo("slide", "slide.png");
        adapter.setData(Arrays.asList(none, fade, slide));
        final List<Object> reported = new ArrayList<>();
        adapter.setOnItemClickListener((position, item) -> reported.add(item));
        // The listener is bound to the adapter; `setPosition` followed by `onClick` acts as a tap
        // on that row, and the view passed in is null here.
        ItemClickListener tap = new ItemClickListener(adapter);

        tap.setPosition(1);
        tap.onClick(null);
        assertEquals(1, adapter.getChecked());
        assertEquals(1, reported.size());
        assertSame(fade, reported.get(0));

        // With key "2" in `downloadingKeys`, the tap at position 2 below changes nothing: the
        // check stays on 1 and no second item is reported.
        adapter.downloadingKeys.add("2");
        tap.setPosition(2);
        tap.onClick(null);
        assertEquals(1, adapter.getChecked());
        assertEquals(1, reported.size());
    }

    /** The animation page copies the item tapped, the list's own "none" item too. */
    @Test
    public void noneAnimationCopies() {
        AnimInfo none = new AnimInfo("none", "0");
        // The copy keeps the name "none" and the same type hash as the item it came from.
        AnimInfo copy = none.copy();
        assertEquals("none", copy.getName());
        assertEquals(none.getTypeHash(), copy.getTypeHash());
    }

    /** The caption editor's answer brings its hold and out animations to the list's caption. */
    @Test
    public void editedCaptionKeepsItsHoldAndOutAnimations() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubtitleEditTest.Words words = new SubtitleEditTest.Words();
        words.newText = "hello";
        // `SubtitleEditTest.list` hosts the list fragment in `screen` with a words source whose
        // new text is "hello"; clicking `btnAdd` then adds a caption that becomes `currentWord`.
        SubtitleListFragment list = SubtitleEditTest.list(screen, words);
        list.getView().findViewById(net.dalrivio.lite.R.id.btnAdd).performClick();
        WordInfoExt added = list.currentWord;

        WordInfoExt edited = caption(0, "hello", 0, 2000);
        AnimInfo in = new AnimInfo("fade", "fade.png");
        AnimInfo hold = new AnimInfo("blink", "blink.png");
        AnimInfo out = new AnimInfo("slide", "slide.png");
        edited.setAnimations(in, hold, out);
        Intent answer = new Intent();
        answer.putExtra(SubtitleEditActivity.EXTRA_WORD_INFO, edited);
        // Sends back the editor's answer with request code 300 and RESULT_OK, carrying a caption
        // with three animations.
        list.onActivityResult(300, Activity.RESULT_OK, answer);

        // The assertions read `added`, the object held before the answer arrived, so the answer's
        // animations are written into the existing caption and do not replace it.
        assertEquals("fade", added.getInAnim().getName());
        assertEquals("blink", added.getHoldAnim().getName());
        assertEquals("slide", added.getOutAnim().getName());
    }

    /** The subtitle panel's page container. */
    public static class Holder extends Fragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
                android.os.Bundle state) {
            // The frame gets the id `android.R.id.custom`, which is the container the bubble test
            // adds its child page to.
            android.widget.FrameLayout box = new android.widget.FrameLayout(inflater.getContext());
            box.setId(android.R.id.custom);
            return box;
        }
    }

    /** The bubble page, back from the back stack with a new view, shows its pages again. */
    @Test
    public void bubblePagesShowAgainAfterTheBackStack() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment panel = new Holder();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        int container = android.R.id.custom;
        SubtitleBubbleFragment page = SubtitleBubbleFragment.newInstance();
        panel.getChildFragmentManager().beginTransaction().add(container, page).commitNow();
        // Two sorts set on the page's view model give a pager of two pages, and the count is read
        // straight after `setValue`.
        page.viewModel.getSorts().setValue(new ArrayList<>(Arrays.asList(new ISortApi("1", "one"), new ISortApi("2", "two"))));
        assertEquals(2, page.viewPager.getAdapter().getCount());

        // Replacing the page with a blank fragment on the back stack removes the page's view, and
        // popping the stack at once creates a new one.
        panel.getChildFragmentManager().beginTransaction().replace(container, new Fragment()).addToBackStack(null).commit();
        panel.getChildFragmentManager().executePendingTransactions();
        panel.getChildFragmentManager().popBackStackImmediate();

        // `viewPager` is read again after the pop, and it still has two pages although no new
        // sorts were set.
        assertEquals(2, page.viewPager.getAdapter().getCount());
    }
}

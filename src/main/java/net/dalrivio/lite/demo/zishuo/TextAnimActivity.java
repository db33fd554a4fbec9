/*
 * Turns the recognised text nodes into timed captions and adds each one to the video as a subtitle
 * template. The caption list panel edits the shared `words` list through `wordHost`, and its
 * changes end in build(), which resets the video and calls addTexts to put every caption back on
 * the timeline. onCreateScreen refills the words before the base class's first build, so the first
 * preview already shows them.
 */
package net.dalrivio.lite.demo.zishuo;

import android.graphics.PointF;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;

import app.editor.model.EditorState;
import app.media5.MediaUtils;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.zishuo.fragment.SubtitleListFragment;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.model.bean.TextNode;

/**
 * Voice-to-text compose screen with animated captions: each recognised text becomes a caption
 * (WordInfoExt) over its time range; the caption list ({@link SubtitleListFragment}) adds,
 * removes, edits (SubtitleEditActivity), clears and restores them.
 */
public class TextAnimActivity extends ZishuoBaseActivity {

    /** Length (seconds) of a caption added at the play position. */
    public static final float NEW_WORD_DURATION = 2f;

    /**
     * The captions on screen: addTexts reads this list, and getWordInfoList hands the same list to
     * the caption panel, so the panel's edits land here directly.
     */
    public final ArrayList<WordInfoExt> words = new ArrayList<>();

    @Override
    public int getTitleId() {
        return R.string.veliteuisdk_text_anim;
    }

    @Override
    public void onCreateScreen() {
        // Runs before the base class's first build(), which follows onCreateScreen, so the first
        // addTexts already has the captions.
        wordHost.restoreWordInfoList();
        $(R.id.btnMenuText).setOnClickListener(v -> {
            SubtitleListFragment fragment = SubtitleListFragment.newInstance();
            fragment.setHost(wordHost);
            showFragment(fragment);
        });
        $(R.id.btnMenuStyle).setVisibility(android.view.View.GONE);
    }

    /** One caption per text node with text, over the node's time range. */
    public static ArrayList<WordInfoExt> createWords(ArrayList<TextNode> nodes, float aspect) {
        ArrayList<WordInfoExt> list = new ArrayList<>();
        // Ids count only the nodes that are kept; for example, nodes "a", "" and "b" give ids 1
        // and 2.
        int id = 1;
        for (TextNode node : nodes) {
            if (TextUtils.isEmpty(node.getText())) {
                continue;
            }
            WordInfoExt word = new WordInfoExt();
            // a caption item to hold the text, laid out as the subtitle panel lays a new one
            word.setHintText(node.getText());
            word.getCaptionExt().setCenter(new PointF(0.5f, 0.8f));
            word.setId(id++);
            word.setText(node.getText());
            // Node times are float seconds, converted here to the millisecond timeline.
            word.setTimeline(MediaUtils.floatToMillis(node.getStartTime()), MediaUtils.floatToMillis(node.getEndTime()));
            list.add(word);
        }
        return list;
    }

    @Override
    public void addTexts(VirtualVideo video) {
        for (WordInfoExt word : words) {
            // build() resets the video before it calls this, so each caption is added once per
            // build.
            video.addSubTemplate(word.getCaptionExt());
        }
    }

    /** The caption list's host: the words of this screen, times in seconds. */
    public final SubtitleListFragment.EditorHost wordHost = new SubtitleListFragment.EditorHost() {

        @Override
        public WordInfoExt createWord(int position) {
            WordInfoExt word = new WordInfoExt();
            word.setHintText(getString(R.string.sub_hint));
            word.getCaptionExt().setCenter(new PointF(0.5f, 0.5f));
            // The new id is one past the largest existing id, never below 1: ids 1 and 4 give 5,
            // and an empty list gives 1. Unlike a count, this cannot repeat an id after a removal.
            int id = 1;
            for (WordInfoExt w : words) {
                id = Math.max(id, w.getId() + 1);
            }
            word.setId(id);
            // The end is two seconds after the position, clipped to the preview's length in
            // milliseconds; with a length of 10000 and a position of 9500, the end is 10000.
            int end = Math.min(TextAnimActivity.this.getDuration(), position + MediaUtils.floatToMillis(NEW_WORD_DURATION));
            // A length of 0 (nothing prepared yet) would give a non-positive end, so the unclipped
            // end is used instead.
            end = end > 0 ? end : position + MediaUtils.floatToMillis(NEW_WORD_DURATION);
            // The caption is kept at least 1 ms long: a position of 10000 with an end clipped to
            // 10000 gives the range 10000 to 10001.
            word.setTimeline(position, Math.max(end, position + 1));
            words.add(word);
            return word;
        }

        @Override
        public void removeWord(WordInfoExt word) {
            words.remove(word);
            // A removal rebuilds at once, so the caption also leaves the preview.
            build();
        }

        @Override
        public void restoreWordInfoList() {
            // Drops all edits and derives the captions from EditorState's text nodes again.
            words.clear();
            words.addAll(createWords(EditorState.getInstance().getTextNodes(), aspectRatio));
        }

        @Override
        public void clearWordInfoList() {
            words.clear();
        }

        @Override
        public void onClickSure() {
            // Goes to the activity's override, which hides the panel and rebuilds so that the
            // edits show.
            TextAnimActivity.this.onClickSure();
        }

        @Override
        public float getPreviewAsp() {
            return aspectRatio;
        }

        @Override
        public ArrayList<WordInfoExt> getWordInfoList() {
            return words;
        }

        @Override
        public float getCurrentPosition() {
            // Float seconds straight from the preview, unlike the activity's millisecond
            // getCurrentPosition.
            return editorView.getCurrentPosition();
        }

        @Override
        public float getDuration() {
            return editorView.getDuration();
        }
    };

    @Override
    public void onClickSure() {
        // Unlike the base version, this also rebuilds, because caption edits only reach the
        // preview through addTexts.
        hideFragment();
        build();
    }
}

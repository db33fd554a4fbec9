/*
 * Keeps three named styles, each holding its own TextEffect instance, plus an index choosing the
 * current one; switching style rebuilds the preview. On each build, addTexts refills the current
 * effect from EditorState's text nodes and adds it to the video as one custom drawing over the
 * whole timeline. onCreateScreen fills the styles before the base class's first build.
 */
package net.dalrivio.lite.demo.zishuo;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;
import java.util.List;

import app.editor.model.EditorState;
import app.editor.model.NamedItem;
import app.text.AnimatedText;
import app.text.SingleLineText;
import app.text.TextEffect;
import app.text.VerticalText;
import net.dalrivio.lite.R;
import net.dalrivio.publik.model.bean.TextNode;

/**
 * Voice-to-text compose screen (texts drawn as one of the text effects): the text panel
 * ({@link TextFragment}) sets colour, font, stroke and alpha of the recognised texts, the style
 * button switches between single line, vertical and animated texts.
 */
public class ZiShuoActivity extends ZishuoBaseActivity {

    public final List<NamedItem> styles = new ArrayList<>();
    public int styleIndex = 0;

    @Override
    public int getTitleId() {
        return R.string.veliteuisdk_zishuo;
    }

    @Override
    public void onCreateScreen() {
        styles.add(createStyle(getString(R.string.veliteuisdk_zishuo_single), new SingleLineText(this)));
        styles.add(createStyle(getString(R.string.veliteuisdk_zishuo_vertical), new VerticalText(this)));
        styles.add(createStyle(getString(R.string.veliteuisdk_zishuo_anim), new AnimatedText(this)));
        $(R.id.btnMenuText).setOnClickListener(v -> showFragment(new TextFragment()));
        $(R.id.btnMenuStyle).setOnClickListener(v -> nextStyle());
    }

    public static NamedItem createStyle(String label, TextEffect effect) {
        NamedItem item = new NamedItem();
        item.label = label;
        item.content = effect;
        return item;
    }

    /** Moves to the next text style, from the last back to the first. */
    public final int nextStyle() {
        // Wraps around: with three styles, index 2 goes to 0. The list must not be empty, or the
        // modulo divides by zero.
        styleIndex = (styleIndex + 1) % styles.size();
        build();
        return styleIndex;
    }

    public final TextEffect getCurrentEffect() {
        return styles.get(styleIndex).getContent();
    }

    @Override
    public void addTexts(VirtualVideo video) {
        // Covers a build that runs before any style exists.
        if (styles.isEmpty()) {
            return;
        }
        TextEffect effect = getCurrentEffect();
        // The same effect object is reused across builds, so its state and nodes are cleared
        // before refilling; otherwise nodes from earlier builds would pile up.
        effect.reset();
        effect.nodes.clear();
        for (TextNode node : EditorState.getInstance().getTextNodes()) {
            // Each EditorState node goes in through copy() rather than as the shared instance.
            effect.nodes.add(node.copy());
        }
        // The drawing spans the whole timeline length from getTimelineDuration.
        video.addCustomDraw(new TextEffectDraw(getTimelineDuration(), effect));
    }
}

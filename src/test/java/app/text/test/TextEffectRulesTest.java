package app.text.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvaza.graphics.Matrix;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.TextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.text.AnimatedText;
import app.text.SingleLineText;
import app.text.TextSprite;
import app.text.VerticalText;
import net.dalrivio.publik.model.bean.TextNode;

/**
 * The voice-to-text styles: which node a position shows, how far its text is revealed, where the
 * animated style puts its sprites and how earlier lines move as a new one enters.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEffectRulesTest {

    /** A canvas of a given size that records what is drawn on it. */
    static final class Recorder {
        final List<Object[]> calls = new ArrayList<>();
        final CanvasObject canvas;

        Recorder(int width, int height) {
            canvas = (CanvasObject) Proxy.newProxyInstance(CanvasObject.class.getClassLoader(),
                    new Class<?>[]{CanvasObject.class}, (proxy, method, args) -> {
                        String name = method.getName();
                        if (name.equals("getWidth")) return width;
                        if (name.equals("getHeight")) return height;
                        Object[] call = new Object[(args == null ? 0 : args.length) + 1];
                        call[0] = name;
                        if (args != null) {
                            for (int i = 0; i < args.length; i++) {
                                // matrices are copied: the effects reuse theirs
                                call[i + 1] = args[i] instanceof Matrix ? new Matrix((Matrix) args[i]) : args[i];
                            }
                        }
                        calls.add(call);
                        Class<?> type = method.getReturnType();
                        if (type == int.class) return 0;
                        if (type == boolean.class) return true;
                        return null;
                    });
        }

        List<Object[]> named(String name) {
            List<Object[]> list = new ArrayList<>();
            for (Object[] call : calls) {
                if (call[0].equals(name)) list.add(call);
            }
            return list;
        }

        /** The texts of the laid-out (sprite) texts, in drawing order. */
        List<String> layoutTexts() {
            List<String> list = new ArrayList<>();
            for (Object[] call : named("drawText")) {
                if (call[1] instanceof TextLayout) list.add(((TextLayout) call[1]).getTextContent());
            }
            return list;
        }
    }

    static TextNode node(String text, float start, float end) {
        TextNode node = new TextNode();
        node.setText(text);
        node.setStartTime(start);
        node.setEndTime(end);
        return node;
    }

    static float[] map(Matrix m, float x, float y) {
        float[] p = {x, y};
        m.mapPoints(p);
        return p;
    }

    Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void singleLineRevealsTheCoveringNodeByItsProgress() {
        SingleLineText effect = new SingleLineText(context());
        effect.nodes.add(node("ab", 0, 2));
        effect.nodes.add(node("hello", 2, 6));
        Recorder r = new Recorder(1000, 500);

        effect.draw(r.canvas, 3f);

        // position 3 is a quarter into [2, 6): the second node, a quarter revealed
        float size = effect.textPaint.measureText("hello");
        assertEquals((1000 - size) / 2, effect.left, 1e-3);
        assertEquals((1000 + size) / 2, effect.right, 1e-3);
        Object[] clip = r.named("clipRect").get(0);
        assertEquals(effect.left + (effect.right - effect.left) * 0.25f, (Float) clip[3], 1e-3);
        Object[] text = r.named("drawText").get(0);
        assertEquals("hello", text[1]);
        assertEquals(effect.left, (Float) text[2], 1e-3);
    }

    @Test
    public void singleLineShowsTheEarlierTextWholeOverANodeWithoutText() {
        SingleLineText effect = new SingleLineText(context());
        effect.nodes.add(node("hi", 0, 2));
        effect.nodes.add(node(null, 2, 4));
        Recorder r = new Recorder(800, 400);

        effect.draw(r.canvas, 2.5f);

        assertEquals("hi", r.named("drawText").get(0)[1]);
        assertEquals(1f, effect.progress, 0f);
        assertEquals(effect.right, (Float) r.named("clipRect").get(0)[3], 1e-3);
    }

    @Test
    public void nothingIsDrawnPastTheLastNode() {
        SingleLineText effect = new SingleLineText(context());
        effect.nodes.add(node("hi", 0, 2));
        Recorder r = new Recorder(800, 400);

        // the end is exclusive
        effect.draw(r.canvas, 2f);

        assertTrue(r.calls.isEmpty());
    }

    @Test
    public void verticalDrawsOneCharacterARowRevealedDownwards() {
        VerticalText effect = new VerticalText(context());
        effect.nodes.add(node("abc", 0, 4));
        Recorder r = new Recorder(400, 1000);

        effect.draw(r.canvas, 1f);

        List<Object[]> texts = r.named("drawText");
        assertEquals(3, texts.size());
        float top = (1000 - effect.lineHeight * 3) / 2;
        for (int i = 0; i < 3; i++) {
            assertEquals("abc".substring(i, i + 1), texts.get(i)[1]);
            assertEquals(200f, (Float) texts.get(i)[2], 1e-3);
            assertEquals(top + i * effect.lineHeight, (Float) texts.get(i)[3], 1e-3);
        }
        // a quarter into the node: the clip reaches a quarter down the column
        float columnTop = top + effect.textPaint.getFontMetricsInt().ascent;
        assertEquals(columnTop + (effect.bottom - top) * 0.25f, (Float) r.named("clipRect").get(0)[4], 1e-3);
    }

    @Test
    public void animatedSpriteGeometryFollowsTheCanvasAndGrowsFromItsBottomLeft() {
        AnimatedText effect = new AnimatedText(context());
        effect.loopEnabled = false;
        effect.nodes.add(node("abc", 0, 4));
        Recorder r = new Recorder(900, 1600);

        effect.draw(r.canvas, 1f);

        // twice the 450x800 base layout
        assertEquals(100, effect.spriteX);
        assertEquals(700, effect.spriteY);
        assertEquals(700, effect.spriteWidth);
        assertEquals(100, effect.spriteHeight);
        // a quarter in: scale 0.25 about the bottom-left corner (100, 800)
        Matrix enter = (Matrix) r.named("setMatrix").get(0)[1];
        float[] topRight = map(enter, 800, 700);
        assertEquals(275f, topRight[0], 1e-3);
        assertEquals(775f, topRight[1], 1e-3);
        assertEquals(List.of("abc"), r.layoutTexts());
    }

    @Test
    public void earlierLinesMoveUpAndScaleSoTheyStayOnTheNewOne() {
        AnimatedText effect = new AnimatedText(context());
        effect.spriteX = 100;
        effect.spriteY = 700;
        effect.spriteWidth = 700;
        effect.spriteHeight = 100;

        // slot 0 at full progress: one line up, then 1.5 times about the new line's top-left
        Matrix m = new Matrix();
        effect.applyTransform(0, 1f, m);
        float[] bottomLeft = map(m, 100, 800);
        assertEquals(100f, bottomLeft[0], 1e-3);
        assertEquals(700f, bottomLeft[1], 1e-3);
        float[] topLeft = map(m, 100, 700);
        assertEquals(550f, topLeft[1], 1e-3);

        // half way: the earlier line's bottom meets the entering line's top (800 - 50)
        Matrix half = new Matrix();
        effect.applyTransform(1, 0.5f, half);
        assertEquals(750f, map(half, 100, 800)[1], 1e-3);

        // slot 6 turns the earlier lines by -90 degrees about the bottom-left corner
        Matrix turn = new Matrix();
        effect.applyTransform(6, 1f, turn);
        float[] bottomRight = map(turn, 800, 800);
        assertEquals(100f, bottomRight[0], 1e-3);
        assertEquals(100f, bottomRight[1], 1e-3);
        // and slot 13 by 90 degrees about the bottom-right corner
        Matrix back = new Matrix();
        effect.applyTransform(13, 1f, back);
        float[] left = map(back, 100, 800);
        assertEquals(800f, left[0], 1e-3);
        assertEquals(100f, left[1], 1e-3);
    }

    @Test
    public void animatedKeepsEarlierLinesAndSkipsNodesWithoutText() {
        AnimatedText effect = new AnimatedText(context());
        effect.loopEnabled = false;
        TextNode first = node("one", 0, 2);
        effect.nodes.add(first);
        effect.nodes.add(node(null, 2, 3));
        effect.nodes.add(node("three", 3, 5));
        Recorder r = new Recorder(900, 1600);

        effect.draw(r.canvas, 4f);

        // the entering line, then the kept one; the empty node has nothing to draw
        assertEquals(List.of("three", "one"), r.layoutTexts());
        TextSprite kept = effect.playerStateView.get(1).get(0);
        assertNotNull(kept);
        assertSame(first, kept.getNode());
        // the empty node between moved it nowhere
        assertTrue(kept.getMatrix().isIdentity());
        // drawn with node 2's transform (slot 2: up and 0.8 times) half way in
        Matrix expected = new Matrix();
        effect.applyTransform(2, 0.5f, expected);
        Matrix drawn = (Matrix) r.named("setMatrix").get(1)[1];
        float[] a = map(drawn, 100, 700);
        float[] b = map(expected, 100, 700);
        assertEquals(b[0], a[0], 1e-3);
        assertEquals(b[1], a[1], 1e-3);
    }

    @Test
    public void aJumpPastAnEmptyNodeStillKeepsAtMostNineEarlierLines() {
        AnimatedText effect = new AnimatedText(context());
        effect.loopEnabled = false;
        for (int n = 0; n < 12; n++) {
            effect.nodes.add(node("n" + n, n, n + 1));
        }
        effect.nodes.add(node(null, 12, 13));
        effect.nodes.add(node("last", 13, 14));
        Recorder r = new Recorder(900, 1600);

        // straight to the last node: the earlier lines are rebuilt, as playback would keep them
        effect.draw(r.canvas, 13.5f);

        assertEquals(List.of("last", "n3", "n4", "n5", "n6", "n7", "n8", "n9", "n10", "n11"), r.layoutTexts());
    }
}

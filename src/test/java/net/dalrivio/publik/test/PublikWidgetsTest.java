/*
 * Covers two small views. A RulerSeekbar is given the value 2 before it is measured or laid out,
 * and must still put its thumb three quarters along its line and report 2 back. JumpingBeans built
 * on a TextView with no range must add exactly one SuperscriptSpan that ends at the end of the
 * label.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.dalrivio.publik.ui.speed.RulerSeekbar;
import net.dalrivio.publik.ui.text.JumpingBeans;

/**
 * Small views of the panels: the speed ruler given its value while the screen is set up, and
 * jumping dots on a whole label.
 */
@RunWith(RobolectricTestRunner.class)
public class PublikWidgetsTest {

    /**
     * Exact measure specs force the view to exactly width×height, and layout puts it at the
     * origin, so its size-dependent fields are computed.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void theRulerSetBeforeLayoutShowsItsValue() {
        RulerSeekbar ruler = new RulerSeekbar(RuntimeEnvironment.getApplication());
        // The value is set before the view has a size, so it must survive the line being sized
        // later.
        ruler.setValue(2f);
        layout(ruler, 1000, 200);

        // With a 1000 px wide view, the thumb is expected at the line's left edge plus 0.75 of the
        // line's width, within half a pixel.
        assertEquals(ruler.lineRect.left + ruler.lineRect.width() * 0.75f, ruler.thumbX, 0.5f);
        assertEquals(2f, ruler.getValue(), 0.001f);
    }

    @Test
    public void jumpingDotsWithoutARangeTakeTheWholeLabel() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        label.setText("Loading...");
        JumpingBeans.newBuilder(label).build();

        Spanned text = (Spanned) label.getText();
        SuperscriptSpan[] spans = text.getSpans(0, text.length(), SuperscriptSpan.class);
        assertEquals(1, spans.length);
        // 10 is the length of "Loading...", so the span reaches the label's last character.
        assertEquals(10, text.getSpanEnd(spans[0]));
    }
}

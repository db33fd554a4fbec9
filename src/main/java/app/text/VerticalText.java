/*
 * Shows one text node at a time as a centred vertical column of single characters, uncovered from
 * the top down as its entry progresses. draw finds the node whose span holds the position. Only
 * when that index changes does it compute progress, the column box, the character list and the
 * paints; later frames only update progress. An empty node keeps the nearest earlier text fully
 * shown.
 */
package app.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.alvaza.models.CanvasObject;

import java.util.ArrayList;

import net.dalrivio.lite.R;
import net.dalrivio.publik.model.bean.TextNode;

public class VerticalText extends TextEffect {
    public float left, top, right, bottom;
    public float lineHeight = 0, charWidth = 0;
    public ArrayList<String> chars = new ArrayList<>();
    public String text;
    public Paint strokePaint;
    public TextNode node;
    public float progress;

    public VerticalText(Context context) {
        super(context);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.veliteuisdk_text_size_18));
        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint();
        strokePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.veliteuisdk_text_size_18));
        strokePaint.setTextAlign(Paint.Align.CENTER);
        // lineHeight, descent minus ascent, is the gap between baselines; charWidth is the text
        // size dimension and sets the clip width.
        lineHeight = textPaint.getFontMetricsInt().descent - textPaint.getFontMetricsInt().ascent;
        charWidth = this.context.getResources().getDimension(R.dimen.veliteuisdk_text_size_18);
    }

    /**
     * Fills chars with one string per char of str; a null or empty str leaves the list empty.
     */
    public final void splitChars(String str) {
        chars.clear();
        if (TextUtils.isEmpty(str))
            return;
        for (int i = 0; i < str.length(); i++) {
            chars.add(str.substring(i, i + 1));
        }
    }

    @Override
    public void draw(CanvasObject canvas, float position) {
        currentIndex = 0;
        while (currentIndex < nodes.size() && !(position >= nodes.get(currentIndex).getStart() && position < nodes.get(currentIndex).getEnd())) {
            currentIndex++;
        }
        if (currentIndex >= nodes.size())
            return;
        if (lastIndex != currentIndex) {
            lastIndex = currentIndex;
            node = nodes.get(currentIndex);
            // Progress is the fraction of the whole span when inDuration is unset or longer than
            // the span; otherwise it is the fraction of inDuration, capped at 1. An empty node
            // overrides it with 1 below.
            if (node.getInDuration() <= 0 || node.getInDuration() > node.getEnd() - node.getStart()) {
                progress = (position - node.getStart()) / (node.getEnd() - node.getStart());
            } else {
                progress = (position - node.getStart()) / node.getInDuration();
                progress = progress > 1 ? 1 : progress;
            }

            text = node.getText();
            // This branch also runs at index 0, where the loop stops at once. lastIndex keeps the
            // index that was found, so later frames of an empty node get progress 1 from the final
            // else.
            if (TextUtils.isEmpty(text)) {
                // fall back to the nearest earlier node that has text
                while (currentIndex > 0 && TextUtils.isEmpty(text)) {
                    currentIndex = currentIndex - 1;
                    text = nodes.get(currentIndex).getText();
                }
                progress = 1;
                node = nodes.get(currentIndex);
            }

            // Both paints centre text, so left is the column's centre x. top and bottom centre
            // text.length() lines; for example, height 1000, lineHeight 50 and four characters
            // give top 400 and bottom 600. right lies half a charWidth right of centre.
            left = canvas.getWidth() / 2;
            top = (canvas.getHeight() - lineHeight * text.length()) / 2;
            right = (canvas.getWidth() + charWidth) / 2;
            bottom = (canvas.getHeight() + lineHeight * text.length()) / 2;
            splitChars(text);

            if (!TextUtils.isEmpty(node.getFontPath()))
                textPaint.setTypeface(Typeface.createFromFile(node.getFontPath()));
            else
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            textPaint.setColor(Color.parseColor(node.getTextColor()));
            textPaint.setShadowLayer(5.0f * node.getShadow(), 3.0f, 3.0f, Color.parseColor(node.getOutlineColor()));

            if (node.getStrokeWidth() != 0) {
                strokePaint.reset();
                strokePaint.setAntiAlias(true);
                strokePaint.setTypeface(textPaint.getTypeface());
                strokePaint.setFlags(textPaint.getFlags());
                strokePaint.setAlpha(textPaint.getAlpha());
                strokePaint.setTextSize(textPaint.getTextSize());
                strokePaint.setTextAlign(Paint.Align.CENTER);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(Color.parseColor(node.getOutlineColor()));
                strokePaint.setStrokeWidth(2.0f * node.getStrokeWidth());
            }

        } else if (!TextUtils.isEmpty(nodes.get(currentIndex).getText())) {
            if (node.getInDuration() <= 0 || node.getInDuration() > node.getEnd() - node.getStart()) {
                progress = (position - node.getStart()) / (node.getEnd() - node.getStart());
            } else {
                progress = (position - node.getStart()) / node.getInDuration();
                progress = progress > 1 ? 1 : progress;
            }
        } else {
            progress = 1;
        }

        canvas.lockDrawText();
        // reveal the column vertically as progress grows
        canvas.clipRect(left - charWidth / 2, top + textPaint.getFontMetricsInt().ascent, right, top + textPaint.getFontMetricsInt().ascent + (bottom - top) * progress);
        // Character i sits on baseline top + i * lineHeight, with its outline drawn over it when
        // the stroke width is nonzero.
        for (int i = 0; i < chars.size(); i++) {
            canvas.drawText(chars.get(i), left, top + i * lineHeight, textPaint);
            if (node.getStrokeWidth() != 0) {
                canvas.drawText(chars.get(i), left, top + i * lineHeight, strokePaint);
            }
        }
        canvas.unLockDrawText();
    }
}

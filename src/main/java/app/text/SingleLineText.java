/*
 * Shows one text node at a time as a single centred line, uncovered from left to right as its
 * entry progresses. draw finds the node whose span holds the position. Only when that index
 * changes does it set up the text, paints and centred box; later frames only update progress. An
 * empty node keeps the nearest earlier text on screen, fully shown.
 */
package app.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.alvaza.models.CanvasObject;

import net.dalrivio.lite.R;
import net.dalrivio.publik.model.bean.TextNode;

public class SingleLineText extends TextEffect {

    public String text;

    public Paint strokePaint;

    /**
     * These form the box of the centred line and are set when the index changes; top also serves
     * as the text baseline.
     */
    public float left, top, right, bottom;

    public TextNode node;

    public float progress;

    public SingleLineText(Context context) {
        super(context);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.veliteuisdk_text_size_18));
        strokePaint = new Paint();
        strokePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.veliteuisdk_text_size_18));
    }

    @Override
    public void draw(CanvasObject canvas, float position) {
        currentIndex = 0;
        while (currentIndex < nodes.size() && !(position >= nodes.get(currentIndex).getStart() && position < nodes.get(currentIndex).getEnd())) {
            currentIndex++;
        }
        if (currentIndex >= nodes.size()) return;
        if (lastIndex != currentIndex) {
            lastIndex = currentIndex;
            node = nodes.get(currentIndex);
            text = node.getText();

            // An empty node other than the first shows the nearest earlier node with text at full
            // progress. currentIndex moves back, but lastIndex keeps the index that was found, so
            // later frames of this node reach the final else and stay at progress 1.
            if (TextUtils.isEmpty(text) && currentIndex != 0) {
                // fall back to the nearest earlier node that has text
                while (currentIndex > 0 && TextUtils.isEmpty(text)) {
                    currentIndex--;
                    text = nodes.get(currentIndex).getText();
                }
                progress = 1;
                node = nodes.get(currentIndex);
            } else {
                // Progress is the fraction of the whole span when inDuration is unset or longer
                // than the span; otherwise it is the fraction of inDuration, capped at 1.
                if (node.getInDuration() <= 0 || node.getInDuration() > node.getEnd() - node.getStart()) {
                    progress = (position - node.getStart()) / (node.getEnd() - node.getStart());
                } else {
                    progress = (position - node.getStart()) / node.getInDuration();
                    progress = progress > 1 ? 1 : progress;
                }
            }
            if (!TextUtils.isEmpty(node.getFontPath()))
                textPaint.setTypeface(Typeface.createFromFile(node.getFontPath()));
            else
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            textPaint.setColor(Color.parseColor(node.getTextColor()));
            // The shadow blur is five times the node's shadow value, offset 3 right and 3 down, in
            // the outline colour.
            textPaint.setShadowLayer(5.0f * node.getShadow(), 3.0f, 3.0f, Color.parseColor(node.getOutlineColor()));

            // The stroke paint copies the fill's typeface, flags, alpha and size so the outline
            // traces the same glyphs, at twice the node's stroke width.
            if (node.getStrokeWidth() != 0) {
                strokePaint.reset();
                strokePaint.setAntiAlias(true);
                strokePaint.setTypeface(textPaint.getTypeface());
                strokePaint.setFlags(textPaint.getFlags());
                strokePaint.setAlpha(textPaint.getAlpha());
                strokePaint.setTextSize(textPaint.getTextSize());
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(Color.parseColor(node.getOutlineColor()));
                strokePaint.setStrokeWidth(2.0f * node.getStrokeWidth());
            }
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float size = textPaint.measureText(text);
            // Centres the line; for example, canvas width 1000 and measured width 300 give left
            // 350 and right 650.
            left = (canvas.getWidth() - size) / 2;
            top = (canvas.getHeight() - textBounds.height()) / 2;
            right = (canvas.getWidth() + size) / 2;
            bottom = (canvas.getHeight() + textBounds.height()) / 2;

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
        // reveal the text horizontally as progress grows
        canvas.clipRect(left, top + textPaint.getFontMetricsInt().ascent, left + (right - left) * progress, bottom);
        canvas.drawText(text, left, top, textPaint);
        // The outline is drawn over the fill with the same position and text.
        if (node.getStrokeWidth() != 0) {
            canvas.drawText(text, left, top, strokePaint);
        }
        canvas.unLockDrawText();
    }
}

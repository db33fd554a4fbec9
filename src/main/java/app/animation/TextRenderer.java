/*
 * Renders a text layer into a transparent ARGB_8888 bitmap of the layer's size. renderText breaks
 * the string into lines and passes them to drawLines: one line per character for vertical layers,
 * lines wrapped greedily by measured width, or lines split on newlines. drawLines builds an
 * optional outline paint and a fill paint. fitTextSize shrinks the fill size in steps of 3 until
 * the longest line fits the padded box. drawLines then draws each line with drawText, or the
 * single line through a StaticLayout. Whether a paint is a TextPaint decides both the sizing loop
 * and the drawing branch.
 */
package app.animation;

import StringResolver.StringDecoder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.PaintUtils;

import java.util.ArrayList;

import net.dalrivio.publik.model.particle.AETextLayerInfo;

public class TextRenderer {
    public String fontPath = StringResolver.StringDecoder.decode("", "");
    /**
     * Returns a TextPaint when the flag is true and a plain Paint otherwise. That type later
     * selects the StaticLayout loop in fitTextSize and the StaticLayout branch in drawLines.
     * Italic is a -0.25 skew, not a typeface.
     */
    public final Paint createBasePaint(AETextLayerInfo info, boolean vertical) {
        Paint textPaint = vertical ? new TextPaint() : new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(info.getStrokeWidth());
        textPaint.setShadowLayer(info.getShadowRadius(), info.getShadowDx(),
                info.getShadowDy(), info.getShadowColor());
        textPaint.setFakeBoldText(info.isBold());
        if (info.isItalic()) {
            textPaint.setTextSkewX(-0.25f);
        }
        return textPaint;
    }

    /**
     * An empty path, or one lacking the decoded prefix, is replaced by the layer's TTF path. The
     * typeface is set only if the resulting path has that prefix and the file exists. Exceptions
     * from createFromFile are swallowed, keeping the paint's current typeface.
     */
    public final void applyTypeface(Paint textPaint, String fontPath,
                               AETextLayerInfo info) {
        if (TextUtils.isEmpty(fontPath) || !fontPath.startsWith(StringResolver
                .StringDecoder.decode("", ""))) {
            fontPath = info.getTtfPath();
        }
        if (!TextUtils.isEmpty(fontPath) && fontPath.startsWith(StringResolver
                .StringDecoder.decode("", ""))
                && FileUtils.isExist(fontPath)) {
            try {
                Typeface tf = Typeface.createFromFile(fontPath);
                textPaint.setTypeface(tf);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null when the stroke width is not positive, and drawLines checks for that before
     * each outline draw. The text size is copied in later by drawLines.
     */
    public final Paint createStrokePaint(AETextLayerInfo info, String fontPath,
                                   boolean vertical) {
        Paint textPaint = null;
        if (info.getStrokeWidth() > 0) {
            textPaint = vertical ? new TextPaint() : new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(info.getStrokeColor());
            // Alpha is clamped to 0..1 and the int cast truncates, so 0.5 gives 127.
            float strokeAlpha = Math.max(0, Math.min(1, info.getStroleAlpha()));
            int iStrokeAlpha = (int) (strokeAlpha * 255);
            textPaint.setAlpha(iStrokeAlpha);
            applyTypeface(textPaint, fontPath, info);
        }
        return textPaint;
    }

    /**
     * Fits only the line with the largest weighted length against the whole padded layer, with
     * numLine 1, so every line shares one size. A zero or negative font size starts the search at
     * 200.
     */
    public final Paint createTextPaint(AETextLayerInfo info, ArrayList<String>
            lines, String fontPath, boolean vertical) {
        Paint textPaint = createBasePaint(info, vertical);
        applyTypeface(textPaint, fontPath, info);
        textPaint.setColor(info.getTextColor());
        String compareLine = longestLine(lines);
        Rect textLayoutSize = new Rect(0, 0, info.getWidth(),
                info.getHeight());
        int fixSize = 1;
        int oriSize = Math.max(0, info.getFontSize());
        fitTextSize(compareLine, textLayoutSize, info.getPadding(),
                textPaint, fixSize, oriSize);
        return textPaint;
    }

    /**
     * Greedy wrap. From chMin the prefix grows one char at a time; once it is wider than maxWidth,
     * the prefix one char shorter is emitted and the next line starts at the first char left out.
     * At the last index the rest is emitted without being measured. If three chars fit, "abcdef"
     * gives "abc" then "def". Text that is empty or only spaces yields an empty list.
     */
    public final ArrayList<String> wrapLines(Paint textPaint,
                                        String singleLineText,
                                        int maxWidth) {

        String processText = singleLineText.replace(" ", "").trim();
        int chLen = singleLineText.length();
        ArrayList<String> warpLines = new ArrayList<>();
        if (processText.length() > 0) {
            int chMin = 0;
            int chMax = chLen - 1;
            while (chMin < chLen) {
                for (int i = chMin; i < chLen; i++) {
                    String cutTxt = singleLineText.substring(chMin, i);
                    float realWidth = PaintUtils.getWidth(textPaint, cutTxt);
                    if (realWidth > maxWidth) {
                        cutTxt = singleLineText.substring(chMin, i - 1);
                        warpLines.add(cutTxt);
                        chMin = i - 1;
                        break;
                    } else if (i == chMax) {
                        cutTxt = singleLineText.substring(chMin, chLen);
                        chMin = chLen;
                        warpLines.add(cutTxt);
                        break;
                    }
                }
            }
        }
        return warpLines;
    }

    public final void drawLines(Canvas canvas, AETextLayerInfo info,
                           ArrayList<String> lines, String fontPath) {
        int lineCount = lines.size();
        // Together with the negation on the next line, the flag is true only for exactly one line
        // in a non-vertical layer. Only then are both paints TextPaint.
        boolean vertical = lineCount != 1 || info.isVertical();
        vertical = !vertical;
        Paint strokePaint = createStrokePaint(info, fontPath, vertical);
        Paint textPaint = createTextPaint(info, lines, fontPath, vertical);
        if (strokePaint != null) {
            strokePaint.setTextSize(textPaint.getTextSize());
        }
        Rect padding = info.getPadding();
        int width = info.getWidth();
        int height = info.getHeight();
        // The layer alpha is clamped and scaled (0.8 gives 204) and goes on the fill paint only.
        float percent = Math.max(0.0f, Math.min(1, info.getAlpha()));
        int alpha = (int) (percent * 255);
        // Each line gets an equal band: height 300, padding 10 top and bottom, and 2 lines give
        // 140. renderText calls this only with at least one line.
        int dy = (height - padding.top - padding.bottom) / lineCount;
        textPaint.setAlpha(alpha);
        // Recomputed by the same rule so the branch below matches the paint types built above. The
        // else branch casts the fill paint to TextPaint.
        vertical = lineCount != 1 || info.isVertical();
        vertical = !vertical;
        if (!vertical) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            double fontHeight = Math.abs(fm.ascent) + Math.abs(fm.descent);
            for (int i2 = 0; i2 < lineCount; i2++) {
                Rect lineRect = new Rect();
                String textLine = lines.get(i2);
                textPaint.getTextBounds(textLine, 0, textLine.length(),
                        lineRect);
                int textWidth = PaintUtils.getWidth(textPaint, textLine);
                int lineHeight = lineRect.height();
                // The baseline in the band is (font height + bounds height)/4, minus descent, plus
                // half a band, the band offset and the top padding. With font height 50, bounds
                // 40, descent 10, band 140, top 10 and the second line: 22.5 - 10 + 70 + 140 + 10
                // = 232.5. dy/2 is integer division, so a band of 141 adds 70.
                double baseline = (fontHeight + lineHeight) / 2;
                baseline /= 2;
                baseline -= fm.descent;
                baseline += (float) (dy / 2);
                baseline += (double) (i2 * dy + padding.top);
                // The alignment is matched against two decoded constants: the first draws at the
                // left padding, the second right-aligns against the right padding, and anything
                // else is centered. Fill is drawn first so the outline sits on top.
                if (info.getAlignment().equals(StringResolver
                        .StringDecoder.decode("", ""))) {
                    canvas.drawText(textLine,
                            padding.left,
                            (float) baseline,
                            textPaint);
                    if (strokePaint != null) {
                        canvas.drawText(textLine,
                                padding.left,
                                (float) baseline,
                                strokePaint);
                    }
                } else if (info.getAlignment().equals(StringResolver
                        .StringDecoder.decode("", ""))) {
                    int x3 = width - padding.right - textWidth;
                    canvas.drawText(textLine,
                            x3,
                            (float) baseline,
                            textPaint);
                    if (strokePaint != null) {
                        canvas.drawText(textLine,
                                x3,
                                (float) baseline,
                                strokePaint);
                    }
                } else {
                    // The halving is integer division: width 500, padding 20 on each side and a
                    // 301-wide line give 20 + 159/2 = 99.
                    float centerHorizontal = padding.left +
                            (width - padding.left - padding.right - textWidth)
                            / 2;
                    canvas.drawText(textLine,
                            centerHorizontal,
                            (float) baseline,
                            textPaint);
                    if (strokePaint != null) {
                        canvas.drawText(textLine,
                                centerHorizontal,
                                (float) baseline,
                                strokePaint);
                    }
                }
            }
        } else {
            // Only one line reaches here, and StaticLayout wraps it within the inner width held in
            // paddingLeft.
            String txt = lines.get(0);
            int paddingLeft = width - padding.left - padding.right;
            int layoutHeight = height - padding.top - padding.bottom;
            Layout.Alignment alignment = null;
            if (info.getAlignment().equals(StringResolver
                    .StringDecoder.decode("", ""))) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (info.getAlignment().equals(StringResolver
                    .StringDecoder.decode("", ""))) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
            StaticLayout staticLayout = new StaticLayout(txt,
                    (TextPaint) textPaint,
                    paddingLeft,
                    alignment,
                    1.0f,
                    0.0f,
                    false);
            int layoutActualHeight = staticLayout.getHeight();
            // Vertical centering: a 200-high padded area and a 120-high layout give 40, measured
            // from the canvas top without adding padding.top.
            int alignVer = (layoutHeight - layoutActualHeight) / 2;
            // The stroke layout is positioned from the same origin as the fill.
            canvas.save();
            canvas.translate(padding.left, alignVer);
            staticLayout.draw(canvas);
            canvas.restore();
            // The instanceof test also skips the null returned when there is no stroke.
            if (strokePaint instanceof TextPaint) {
                StaticLayout strokeLayout = new StaticLayout(
                        txt,
                        (TextPaint) strokePaint,
                        paddingLeft,
                        alignment,
                        1.0f,
                        0.0f,
                        false);
                layoutActualHeight = strokeLayout.getHeight();
                alignVer = (layoutHeight - layoutActualHeight) / 2;
                canvas.translate(padding.left, alignVer);
                strokeLayout.draw(canvas);
            }
        }
    }

    /**
     * Ties go to the last line because of >=. An empty list returns null.
     */
    public final String longestLine(ArrayList<String> lines) {
        int size = lines.size();
        String longest = null;
        int maxValue = 0;
        for (int idx = 0; idx < size; idx++) {
            int value = getWeightedLength(lines.get(idx));
            if (value >= maxValue) {
                longest = lines.get(idx);
                maxValue = value;
            }
        }
        return longest;
    }

    /**
     * Length where characters outside the range 0-255 count twice.
     */
    public final int getWeightedLength(String info) {
        // Steps one UTF-16 unit at a time: "ab" plus one CJK character scores 4. A character
        // outside the BMP is counted at both of its units and scores 4.
        int result = 0;
        int idx = 0;
        int length = info.length();
        while (idx < length) {
            int codePoint = Character.codePointAt(info, idx);
            if (codePoint >= 0 && codePoint <= 255) {
                result++;
            } else {
                result += 2;
            }
            idx++;
        }
        return result;
    }

    /**
     * Shrinks from oriSize, or from 200 when oriSize is 0, in steps of 3 until the text fits or
     * the size drops below 3. Starting from 200, the smallest size tried is 2.
     */
    public final void fitTextSize(String txt, Rect lineRect, Rect padding,
                             Paint paint, int numLine, int oriSize) {
        int textPaddingWidth = lineRect.width() -
                (padding.left + padding.right);
        int textPaddingHeight = lineRect.height() -
                (padding.bottom + padding.top);
        float currentTextSize = oriSize > 0 ? (float) oriSize : 200.0f;
        paint.setTextSize(currentTextSize);
        if (paint instanceof TextPaint) {
            TextPaint tp = (TextPaint) paint;
            while (true) {
                StaticLayout layout = new StaticLayout(txt,
                        tp,
                        textPaddingWidth,
                        android.text.Layout.Alignment.ALIGN_CENTER,
                        1.0f,
                        0.0f,
                        false);
                // StaticLayout.getWidth returns the width the layout was built with, so the height
                // check decides. The text may wrap to several lines inside the layout.
                if (layout.getWidth() <= textPaddingWidth &&
                        layout.getHeight() <= textPaddingHeight ||
                        currentTextSize < 3.0f) break;
                currentTextSize -= 3.0f;
                tp.setTextSize(currentTextSize);
            }
        } else {
            Rect textRect = new Rect();
            paint.getTextBounds(txt, 0, txt.length(), textRect);
            // Each line gets an equal share of the padded height. The glyph bounds must stay more
            // than 2 pixels under that share, and the measured width strictly under the padded
            // width.
            int lineMaxHeight = textPaddingHeight / numLine;
            while (true) {
                // textRect is refreshed only after a failed check, so each height test uses bounds
                // from the previous size, one step behind the width test.
                int textHeight = textRect.height();
                float realWidth = PaintUtils.getWidth(paint, txt);
                if ((realWidth < (float) textPaddingWidth)
                        && textHeight + 2 < lineMaxHeight) break;
                paint.getTextBounds(txt, 0, txt.length(), textRect);
                if (currentTextSize < 3.0f) break;
                currentTextSize -= 3.0f;
                paint.setTextSize(currentTextSize);
            }
        }
    }

    public Bitmap renderText(AETextLayerInfo info, String result, String fontPath) {
        int width = info.getWidth();
        int height = info.getHeight();
        boolean vertical = info.isVertical();
        ArrayList<String> lines = new ArrayList<>();
        if (info.getLineNum() == 1 && !vertical) {
            lines.add(result);
        } else if (vertical) {
            // Each UTF-16 char becomes its own line.
            int length = result.length();
            int idx = 0;
            while (idx < length) {
                int idxNext = idx + 1;
                String subStr = result.substring(idx, idxNext);
                lines.add(subStr);
                idx = idxNext;
            }
        } else if (!result.contains("\n") &&
                info.getFontSize() != 0) {
            // fontSize holds the padded width, which is the wrap limit; wrapping measures at the
            // declared font size.
            int fontSize = width - info.getPadding().left -
                    info.getPadding().right;
            Paint basePaint = createBasePaint(info, false);
            basePaint.setTextSize(info.getFontSize());
            ArrayList<String> wrappedLines = wrapLines(basePaint,
                    result,
                    fontSize);
            lines.addAll(wrappedLines);
        } else {
            // Empty pieces are dropped, so blank lines take no band.
            String[] split = result.split("\n");
            int splitLength = split.length;
            for (int i = 0; i < splitLength; i++) {
                String resultSplit = split[i];
                if (!TextUtils.isEmpty(resultSplit)) {
                    lines.add(resultSplit);
                }
            }
        }
        Bitmap textImage = Bitmap.createBitmap(width,
                height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textImage);
        // Clears to transparent. With no lines, for example from an empty string, the blank bitmap
        // is returned.
        canvas.drawColor(0);
        if (lines.size() > 0) {
            drawLines(canvas, info, lines, fontPath);
        }
        return textImage;
    }
}

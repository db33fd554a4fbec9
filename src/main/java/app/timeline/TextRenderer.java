/*
 * Turns a TextLayout and a string into a transparent bitmap of the layout's size with the text
 * drawn on it. renderBitmap splits the string into lines in one of three ways: one character per
 * line for vertical layouts, at explicit newlines, or by width through wrapText. drawLines then
 * sizes the paint via fitTextSize and draws each line in an equal-height slot, aligned left, right
 * or centre. When the layout has no font size, shrinkTextToFit picks one from the line chosen by
 * longestLine. The paints passed in have their text size changed.
 */
package app.timeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.PaintUtils;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.models.TextLayout;

import java.util.ArrayList;

/**
 * 负责文字排版渲染生成文字图片
 */
public class TextRenderer {
    public static TextRenderer instance;

    /** How a text image is drawn: for the preview, for saving, or for saving its background alone. */
    public static class Drawer {
        public enum RenderState {
            STATE_PREVIEW,
            STATE_SAVE,
            STATE_SAVE_BG
        }
    }

    public static TextRenderer getInstance() {
        if (instance == null) {
            instance = new TextRenderer();
        }
        return instance;
    }

    public final String longestLine(ArrayList<String> lines) {
        String maxlineString = null;
        int maxValues = 0;
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            int formatLength = measureWidth(lines.get(i));
            // Because the comparison is >=, the later of equally weighted lines wins. An empty
            // list returns null.
            if (formatLength >= maxValues) {
                maxlineString = lines.get(i);
                maxValues = formatLength;
            }
        }
        return maxlineString;
    }

    public final int measureWidth(String title) {
        int mLen = 0;
        // Counts a weighted length, not pixels: a char whose code point is 0-255 counts 1 and any
        // other counts 2, so "ab中" gives 4. Because the index walks chars, a supplementary
        // character counts 4, 2 for each surrogate.
        for (int index = 0; index < title.length(); index++) {
            int length = Character.codePointAt(title, index);
            if (length >= 0 && length <= 255) {
                mLen++;
            } else {
                // 0xFF以上的认为是两个字节
                mLen += 2;
            }
        }
        return mLen;
    }

    /**
     * 自动换行
     */
    public final ArrayList<String> wrapText(Paint paint, String contentText, int tempWindowWidth, int tempWindowHeight) {
        // The stripped copy only decides whether anything remains. An empty or all-space string
        // yields an empty list, while wrapping runs on the original text with its spaces.
        String subText = contentText.replace(" ", "").trim();
        ArrayList<String> lineList = new ArrayList<>();
        int len = contentText.length();
        if (subText.length() > 0) {
            int lastIndex = len - 1;
            int lastBegin = 0;
            while (lastBegin < len) {
                for (int i = lastBegin; i < len; i++) {
                    if (PaintUtils.getWidth(paint, contentText.substring(lastBegin, i)) > tempWindowWidth) {
                        // The break falls before the character that overflowed, but never before
                        // lastBegin + 1, so every line holds at least one character and the loop
                        // always advances. With 30 px per character and a 100 px window, the
                        // overflow comes at i = 4 (120 px), giving a 3-character line.
                        i = Math.max(i - 1, lastBegin + 1);
                        lineList.add(contentText.substring(lastBegin, i));
                        lastBegin = i;
                        break;
                    }
                    if (i == lastIndex) {
                        lineList.add(contentText.substring(lastBegin, len));
                        lastBegin = len;
                        break;
                    }
                }
            }
        }
        return lineList;
    }

    public final Paint fitTextSize(TextLayout textLayout, ArrayList<String> lineList, String langCode,
                              Paint paint) {
        if (textLayout.getFontSize() > 0) {
            // 字体大小（单位：px）
            paint.setTextSize(textLayout.getFontSize());
        } else {
            // 根据外框大小自适应字体。
            int height = textLayout.getHeight();
            int width = textLayout.getWidth();
            String lineString = longestLine(lineList);
            Rect windowRect = new Rect(0, 0, width, height);
            Rect frontPadding = textLayout.getPadding();
            // Passes 1 as the line count, so the longest line is fitted against the full inner
            // height.
            shrinkTextToFit(lineString, windowRect, frontPadding, paint, 1);
        }

        return paint;
    }


    public final void drawLines(Canvas canvas, TextLayout textLayout, ArrayList<String> lineList, String langCode,
                           Paint paint, Paint linePaint) {

        fitTextSize(textLayout, lineList, langCode, paint);

        if (linePaint != null) {
            linePaint.setTextSize(paint.getTextSize());
        }

        Rect frontPadding = textLayout.getPadding();
        int mWidth = textLayout.getWidth();
        int mHeight = textLayout.getHeight();
        Paint.FontMetrics mFontMetrics = paint.getFontMetrics();
        int[] paintHeight = PaintUtils.getHeight(paint);

        int totalline = lineList.size();

        // Each line gets an equal share of the padded height. lineList must be non-empty here, or
        // this divides by zero; renderBitmap calls in only with lines.
        int paintTly = (mHeight - frontPadding.top - frontPadding.bottom)
                / totalline;
        for (int i = 0; i < totalline; i++) {
            Rect rect = new Rect();
            String lineString = lineList.get(i);
            paint.getTextBounds(lineString, 0, lineString.length(), rect);
            int titleWidth = PaintUtils.getWidth(paint, lineString);
            float writeTextY = frontPadding.top + (paintTly * i)
                    + (paintTly / 2 + (paintHeight[0] / 2 - mFontMetrics.bottom));
            if (textLayout.getAlignment() == TextLayout.Alignment.left) {
                canvas.drawText(lineString, frontPadding.left,
                        writeTextY, paint);
                // linePaint is drawn after paint at the same position, so it lands on top.
                if (linePaint != null)
                    canvas.drawText(lineString, frontPadding.left,
                            writeTextY, linePaint);
            } else if (textLayout.getAlignment() == TextLayout.Alignment.right) {
                canvas.drawText(lineString, mWidth - frontPadding.right - titleWidth,
                        writeTextY, paint);
                if (linePaint != null)
                    canvas.drawText(lineString, mWidth - frontPadding.right - titleWidth,
                            writeTextY, linePaint);
            } else {// TextLayout.Alignment.Center:
                float text_left = frontPadding.left
                        + (mWidth - frontPadding.left - frontPadding.right - titleWidth) / 2;
                canvas.drawText(lineString,text_left,
                        writeTextY, paint);
                if (linePaint != null)
                    canvas.drawText(lineString, text_left,
                            writeTextY, linePaint);

            }
        }
    }


    /**
     * 渲染字幕,返回bitmap
     *
     * @param textLayout       ,字幕的模式
     * @param src,             原始字符串
     * @param langCode:语言环境。
     */
    public Bitmap renderBitmap(TextLayout textLayout, String src, String langCode, Paint paint, Paint linePaint) {
        int width = textLayout.getWidth();
        int height = textLayout.getHeight();
        boolean mRenderVertical = textLayout.isVertical();
        String mContentText = src;

        ArrayList<String> lineList = new ArrayList<String>();
        if (mRenderVertical) {//竖排文字
            // Splits by UTF-16 char, so the line count equals the string length.
            for (int i = 0, len = mContentText.length(); i < len; i += 1) {
                lineList.add(mContentText.substring(i, i + 1));
            }
        } else if (mContentText.contains("\n") || textLayout.getFontSize() == 0) {
            //多行字幕自己输入换行
            String[] lines = mContentText.split("\n");//同样是解析\n
            int lineLen = lines.length;
            for (int i = 0; i < lineLen; i++) {
                // Empty pieces, such as from consecutive newlines, are dropped rather than kept as
                // blank slots.
                if (!TextUtils.isEmpty(lines[i])) {
                    lineList.add(lines[i]);
                }
            }

        } else {
            //字幕自己自动换行.
            int tempWindowWidth = width - textLayout.getPadding().left - textLayout.getPadding().right;
            int tempWindowHeight = height - textLayout.getPadding().top - textLayout.getPadding().bottom;
            paint.setTextSize(textLayout.getFontSize());
            // The real size must be set on paint first, since wrapText measures with it.
            lineList.addAll(wrapText(paint, mContentText, tempWindowWidth, tempWindowHeight));
        }


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // With no lines, the bitmap is returned fully transparent.
        if (lineList.size() > 0) {
            drawLines(canvas, textLayout, lineList, langCode, paint, linePaint);
        }
        return bitmap;
    }


    public BitmapEx renderBitmapEx(TextLayout textLayout, String src, Paint paint, Paint linePaint) {
        Bitmap bitmap = renderBitmap(textLayout, src, null, paint, linePaint);
        BitmapEx bitmapEx = BitmapEx.createBitmap(bitmap);
        // The intermediate Bitmap is recycled once BitmapEx.createBitmap returns and is not
        // touched afterwards.
        bitmap.recycle();
        return bitmapEx;
    }

    /**
     * 根据画布长宽来动态调整字体大小。一行就满足
     */
    public final void shrinkTextToFit(String text, Rect windowRect, Rect textPadding, Paint paint, int lineNumber) {
        int textWindowWidth = windowRect.width() - (textPadding.left + textPadding.right);
        int textWindowHeigth = windowRect.height() - (textPadding.bottom + textPadding.top);


        int maxSize = 200;
        //计算最开始的textSize
        final float startSize = Math.min(Math.min(textWindowWidth, textWindowHeigth), maxSize);
        paint.setTextSize(startSize);//初始
        Rect mRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), mRect);//设置为初始值

        float textSize = startSize;
        float step = 3f;
        //先判断宽，其次是高度
        while (true) {
            // Stops at the first size whose width is below the window width and whose bounds
            // height is below windowHeight / lineNumber. Otherwise it shrinks by 3.
            if (PaintUtils.getWidth(paint, text) < textWindowWidth) {
                if (mRect.height() < (textWindowHeigth / lineNumber)) {
                    break;
                }
            }
            paint.getTextBounds(text, 0, text.length(), mRect);
            // Also stops once the size drops below the 3 px step, so text that never fits can end
            // under 3: 0 when starting from 60.
            if (textSize < step) {
                break;
            }
            textSize -= step;
            paint.setTextSize(textSize);//重新设置


        }


    }

}

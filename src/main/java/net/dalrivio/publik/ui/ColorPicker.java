package net.dalrivio.publik.ui;

import StringResolver.StringDecoder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.dalrivio.publik.R;

public class ColorPicker extends View {
    public final int edgeOffset = 20;
    public int width;
    public int height;
    public Paint ringPaint;
    public Paint selectPaint;
    public boolean highlightLast = false;

    public OnColorSelectedListener colorListener;

    public boolean landscape = false;
    public int radius = 0;

    public int columnNum = 0;

    public class Point2 {
        public int x;
        public int y;

        public Point2(int xx, int yy) {
            x = xx;
            y = yy;
        }
    }

    public ArrayList<Point2> points = new ArrayList<>();
    public float pixelDensity;
    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;
    public boolean drawCircle = true;
    public boolean drawStrokeOnly = false;
    public boolean textEdit = false;

    public void setColorArr(int[] arr) {
        colors = arr;
    }

    public int[] colors;

    public interface OnColorSelectedListener {
        void getColor(int color, int colorIndex);
    }

    public int checkedIndex = 0;
    public final int selectExtra = 8;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setColor(0xFF000000);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(4);

        pixelDensity = CoreUtils.getPixelDensity();
        normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vepub_subtitle_effect_no_color_n);
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vepub_subtitle_effect_no_color_p);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.vepub_extColorPicker);
        textEdit = attributes.getBoolean(R.styleable.vepub_extColorPicker_isTextEdit, false);
        if (textEdit) {
            colors = new int[]{Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
            };
        } else {
            colors = new int[]{Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
                    Color.parseColor(StringResolver.StringDecoder.decode("", "")),
            };
        }
        drawCircle = attributes.getBoolean(R.styleable.vepub_extColorPicker_isDrawCircle, true);
        drawStrokeOnly = attributes.getBoolean(R.styleable.vepub_extColorPicker_isDrawStrokeOnly, false);
        attributes.recycle();
    }

    public final void updateSelectColor() {
        if (highlightLast && checkedIndex == (colors.length - 1))
            selectPaint.setColor(0xFFFFFFFF);
        else
            selectPaint.setColor(0xFF000000);
    }

    public final void computePoints() {
        final int xEdge = edgeOffset;
        final int yEdge = edgeOffset;
        points.clear();

        width = getWidth();
        height = getHeight();

        int reduceW = width - xEdge * 2;
        int stepX;
        int stepY;
        if (landscape) {
            int columnNum = this.columnNum == 0 ? 12 : this.columnNum;
            int rowNum = colors.length / columnNum;
            if ((colors.length % columnNum) != 0) {
                ++rowNum;
            }
            if (this.columnNum != 0) {
                columnNum = this.columnNum;
                rowNum = (colors.length / columnNum) + 1;
            }
            stepX = reduceW / columnNum;
            stepY = (height - rowNum * yEdge) / rowNum;
            //带错行的左边位置从x = 1/4 * stepX
            for (int j = 0; j < rowNum; ++j)
                for (int i = 0; i < columnNum; ++i) {
                    int xx = (j % rowNum) == 1 ? (int) (stepX * (i + 0.75)) : (int) (stepX * (i + 0.25));
                    int x = xEdge + xx;
                    int y = (int) (stepY * (j + 0.5));
                    points.add(new Point2(x, yEdge + y));
                }
        } else {
            int columnNum = this.columnNum == 0 ? 8 : this.columnNum;
            int rowNum = colors.length / columnNum;
            if ((colors.length % columnNum) != 0) ++rowNum;
            stepX = reduceW / columnNum;
            stepY = (height - (rowNum - 1) * yEdge) / rowNum;
            for (int j = 0; j < rowNum; ++j)
                for (int i = 0; i < columnNum; ++i) {
                    int x = (int) (stepX * (i + 0.5));
                    int y = (int) (stepY * (j + 0.5));
                    points.add(new Point2(xEdge + x, yEdge + y));
                }
        }
        int minStep = Math.min(stepX, stepY);
        radius = minStep / 2;
    }

    public int getColor() {
        return colors[checkedIndex];
    }

    public void setCheckColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                setCheckId(i);
                break;
            }
        }
    }

    public final void handleTouch(int x, int y) {
        final int count = points.size();
        for (int i = 0; i < count && i < colors.length; ++i) {
            Point2 p = points.get(i);
            if (x > p.x - radius - selectExtra && x < p.x + radius + selectExtra &&
                    y > p.y - radius - selectExtra && y < p.y + radius + selectExtra) {
                if (i != checkedIndex) {
                    checkedIndex = i;
                    invalidate();
                    if (colorListener != null && checkedIndex < count) {
                        colorListener.getColor(colors[checkedIndex], checkedIndex);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int columnNum = 6;
        int radius = width / columnNum / 2;
        int innerRad = radius / 2;
        if (drawStrokeOnly) {
            selectPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(CoreUtils.dpToPixel(2));
        }

        if (landscape) {
            radius /= 4;
            int columnNum1 = this.columnNum == 0 ? 12 : this.columnNum;
            int rowNum = colors.length / columnNum1;
            if ((colors.length % columnNum1) != 0)
                ++rowNum;
            if (this.columnNum != 0) {
                columnNum1 = this.columnNum;
                rowNum = (colors.length / columnNum1) + 1;
            }
            if (drawCircle) {
                for (int j = 0; j < rowNum; ++j) {
                    for (int i = 0; i < columnNum1; ++i) {
                        int index = j * columnNum1 + i;
                        if (index >= colors.length)
                            break;
                        Point2 point = points.get(index);
                        ringPaint.setColor(colors[index]);
                        if (checkedIndex == index) {
                            canvas.drawCircle(point.x, point.y, radius + selectExtra, ringPaint);
                            updateSelectColor();
                            canvas.drawCircle(point.x, point.y, radius, selectPaint);
                        } else
                            canvas.drawCircle(point.x, point.y, radius, ringPaint);
                    }
                }
            } else {
                for (int j = 0; j < rowNum; ++j) {
                    for (int i = 0; i < columnNum1; ++i) {
                        int index = j * columnNum1 + i;
                        if (index >= colors.length)
                            break;
                        Point2 point = points.get(index);
                        ringPaint.setColor(colors[index]);
                        RectF ringRectF = new RectF();
                        if (checkedIndex == index) {
                            ringRectF.set(point.x - (radius + selectExtra), point.y - (radius + selectExtra), point.x + radius + selectExtra, point.y + radius + selectExtra);
                            canvas.drawRoundRect(ringRectF, 4f, 4f, ringPaint);
                            RectF selectRectF = new RectF();
                            selectRectF.set(point.x - radius, point.y - radius, point.x + radius, point.y + radius);
                            updateSelectColor();
                            canvas.drawRoundRect(selectRectF, 4f, 4f, selectPaint);
                        } else {
                            ringRectF.set(point.x - radius, point.y - radius, point.x - radius + radius * 2, point.y - radius + radius * 2);
                            canvas.drawRoundRect(ringRectF, 4f, 4f, ringPaint);
                        }
                    }
                }
            }
        } else {
            int columns = this.columnNum == 0 ? 8 : this.columnNum;
            int rowNum = colors.length / columns;
            if ((colors.length % columns) != 0) ++rowNum;
            if (drawCircle) {
                for (int j = 0; j < rowNum; ++j) {
                    for (int i = 0; i < columns; ++i) {
                        int index = j * columns + i;
                        if (index >= colors.length)
                            break;
                        Point2 point = points.get(index);
                        ringPaint.setColor(colors[index]);
                        int y = point.y;
                        // on low-density screens the first and third rows are shifted by 8px
                        if (pixelDensity < 2.01) {
                            if (j == 0) {
                                y = point.y - 8;
                            }
                            if (j == 2) {
                                y = point.y + 8;
                            }
                        }
                        if (j == 0 && i == 0 && !textEdit) {
                            if (checkedIndex == index) {
                                canvas.drawBitmap(selectedBitmap, null, new Rect(point.x - innerRad - selectExtra, y - innerRad - selectExtra, point.x + innerRad + selectExtra, y + innerRad + selectExtra), new Paint(Paint.ANTI_ALIAS_FLAG));
                            } else {
                                canvas.drawBitmap(normalBitmap, null, new Rect(point.x - innerRad, y - innerRad, point.x + innerRad, y + innerRad), new Paint(Paint.ANTI_ALIAS_FLAG));
                            }
                        } else {
                            if (checkedIndex == index) {
                                canvas.drawCircle(point.x, y, innerRad + selectExtra, ringPaint);
                                updateSelectColor();
                                canvas.drawCircle(point.x, y, innerRad, selectPaint);
                            } else
                                canvas.drawCircle(point.x, y, innerRad, ringPaint);
                        }

                    }
                }
            } else {
                for (int j = 0; j < rowNum; ++j) {
                    for (int i = 0; i < columns; ++i) {
                        int index = j * columns + i;
                        Point2 point = points.get(index);
                        if (index >= colors.length)
                            break;
                        ringPaint.setColor(colors[index]);
                        RectF ringRectF = new RectF();
                        if (checkedIndex == index) {
                            ringRectF.set(point.x - (innerRad + selectExtra), point.y - (innerRad + selectExtra), point.x + innerRad + selectExtra, point.y + innerRad + selectExtra);
                            canvas.drawRoundRect(ringRectF, 4f, 4f, ringPaint);
                            RectF selectRectF = new RectF();
                            selectRectF.set(point.x - innerRad, point.y - innerRad, point.x + innerRad, point.y + innerRad);
                            updateSelectColor();
                            canvas.drawRoundRect(selectRectF, 4f, 4f, selectPaint);
                        } else {
                            ringRectF.set(point.x - innerRad, point.y - innerRad, point.x - innerRad + innerRad * 2, point.y - innerRad + innerRad * 2);
                            canvas.drawRoundRect(ringRectF, 4f, 4f, ringPaint);
                        }
                    }
                }
            }//end of !drawCircle
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        computePoints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouch((int) event.getX(), (int) event.getY());
            default:
                break;
        }
        return false;
    }

    public void setCheckId(int index) {
        checkedIndex = index;
        invalidate();
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setColorListener(OnColorSelectedListener colorListener) {
        this.colorListener = colorListener;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void setDrawCircle(boolean isDrawCircle) {
        drawCircle = isDrawCircle;
    }

    public void setDrawStrokeOnly(boolean drawStrokeOnly) {
        this.drawStrokeOnly = drawStrokeOnly;
    }
}

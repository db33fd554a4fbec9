/*
 * Models one word of a caption with its timing node, word info and normalised rectangle, and
 * builds the key-frame animations that place and move it. createInitialAnimation gives the start
 * frame. createSlideAnimation derives a frame that scales, rotates or lifts the word relative to
 * an earlier frame, using transformRect in canvas pixels. applyAnimation writes the timeline,
 * rectangle and key frames into the word info, and compareTo sorts words by start time.
 */
package app.editor.model2;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.models.AnimationObject;

import java.util.List;

import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.model.bean.TextNode;
import net.dalrivio.publik.utils.CommonStyleUtils;

import app.media5.MediaUtils;

public class WordAnimItem implements Comparable<WordAnimItem> {
    public final TextNode node;
    public final WordInfoExt wordInfo;
    /**
     * Normalised to the canvas (0..1), with the bottom edge as the baseline. layoutAt changes it
     * in place.
     */
    public final RectF rect;

    /**
     * @param rect     字的矩形区域坐标(y代表基线、底部y坐标，x代表左右坐标)
     */
    public WordAnimItem(TextNode node, WordInfoExt wordInfo, RectF rect) {
        this.node = node;
        this.wordInfo = wordInfo;
        this.rect = rect;
    }

    /**
     * Builds a key frame at time 0 with the word's current rectangle and the caption's scale.
     */
    public AnimationObject createInitialAnimation() {
        AnimationObject animationObject = new AnimationObject();
        animationObject.setAtTime(0);
        animationObject.setRectPosition(rect);
        animationObject.setScale(wordInfo.getCaptionExt().getScale());
        return animationObject;
    }


    /**
     * slideDirection 1 moves the word up by its own height, 2 and 3 rotate it by -90 or 90
     * degrees, and any other value keeps position and angle. scaleBy is this word's height over
     * the previous frame's height; for example, 0.05 / 0.1 = 0.5 halves both the rectangle and the
     * scale. The frame starts slideTime before the word's start time.
     */
    public AnimationObject createSlideAnimation(AnimationObject initAnimation, int slideDirection, boolean slideLeft, float slideTime) {
        float dy = 0;
        int rotate = 0;
        // 1: up, 2: left, 3: right
        if (slideDirection == 1) {
            dy = -rect.height();
        } else if (slideDirection == 2) {
            rotate = -90;
        } else if (slideDirection == 3) {
            rotate = 90;
        }
        float scaleBy = rect.height() / initAnimation.getRectPosition().height();
        RectF rect = transformRect(initAnimation.getRectPosition(), dy, (int) initAnimation.getRotate(), slideLeft, rotate, scaleBy);
        AnimationObject animationObject = new AnimationObject();
        animationObject.setAtTime(getStartTime() - slideTime);//提前开始动画
        animationObject.setRectPosition(rect);
        animationObject.setScale(initAnimation.getScale() * scaleBy);
        animationObject.setRotate(rotate + initAnimation.getRotate());
        return animationObject;
    }


    public RectF getRect() {
        return rect;
    }


    /**
     * Works in canvas pixels from CommonStyleUtils and returns a normalised rectangle. The
     * previous frame is first replaced by its bounding box at its own rotation. That box is scaled
     * about the word's left or right baseline corner, then either rotated by rotate about the same
     * corner or moved by dy. It is finally rotated back by -rotate - initRotate about its new
     * centre, so the rectangle is unrotated and setRotate carries the angle. mapRect keeps
     * bounding boxes, so a 90 degree turn swaps width and height.
     */
    public final RectF transformRect(RectF rect, float dy, int initRotate, boolean left, int rotate, float scaleBy) {
        float baseCanvasWidth = (float) CommonStyleUtils.canvasWidth;
        float baseCanvasHeight = (float) CommonStyleUtils.canvasHeight;
        RectF initRect = new RectF(rect.left * baseCanvasWidth, rect.top * baseCanvasHeight, rect.right * baseCanvasWidth, rect.bottom * baseCanvasHeight);
        RectF wordRect = new RectF(this.rect.left * baseCanvasWidth, this.rect.top * baseCanvasHeight, this.rect.right * baseCanvasWidth, this.rect.bottom * baseCanvasHeight);
        float baseLine = wordRect.bottom;
        float wordRight = wordRect.right;
        float wordLeft = wordRect.left;
        RectF refRect = new RectF();
        Matrix matrix = new Matrix();
        matrix.postRotate(initRotate, initRect.centerX(), initRect.centerY());
        matrix.mapRect(refRect, initRect);
        matrix.reset();
        if (rotate == 0) {
            if (left) {
                matrix.postScale(scaleBy, scaleBy, wordLeft, baseLine);
            } else {
                matrix.postScale(scaleBy, scaleBy, wordRight, baseLine);
            }
            // dy is in normalised units, so it is multiplied by the canvas height; dy of -0.1 on a
            // 1920 px tall canvas moves the box up 192 px.
            matrix.postTranslate(0, (dy * baseCanvasHeight));
        } else if (rotate > 0) {
            matrix.postScale(scaleBy, scaleBy, wordRight, baseLine);
            matrix.postRotate(rotate, wordRight, baseLine);
        } else {
            matrix.postScale(scaleBy, scaleBy, wordLeft, baseLine);
            matrix.postRotate(rotate, wordLeft, baseLine);
        }
        matrix.mapRect(refRect, refRect);
        matrix.reset();
        matrix.postRotate(-rotate - initRotate, refRect.centerX(), refRect.centerY());
        matrix.mapRect(refRect, refRect);
        refRect.set(refRect.left / baseCanvasWidth, refRect.top / baseCanvasHeight, refRect.right / baseCanvasWidth, refRect.bottom / baseCanvasHeight);
        return refRect;
    }


    /**
     * Moves the word so its left edge is at 0.1 and its bottom at baseLine, then widens it to end
     * at 0.9. For example, (0.3, 0.4, 0.5, 0.5) with baseLine 0.8 becomes (0.1, 0.7, 0.9, 0.8).
     */
    public void layoutAt(float baseLine) {
        rect.offset(0.1f - rect.left, baseLine - rect.bottom);
        rect.right = 0.9f;
    }

    public float getStartTime() {
        return node.getStartTime();
    }

    public float getEndTime() {
        return node.getEndTime();
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(wordInfo.getText());
    }

    public float getDuration() {
        return node.getEndTime() - node.getStartTime();
    }

    /**
     * endTime can differ from the node's end, so the word's visible span is chosen by the caller.
     * Both times are converted to milliseconds for the timeline.
     */
    public WordInfoExt applyAnimation(float endTime, List<AnimationObject> objectList) {
        //字的显示时间为动画时间
        wordInfo.setTimeline(MediaUtils.floatToMillis(node.getStartTime()),
                MediaUtils.floatToMillis(endTime));
        wordInfo.getCaptionExt().setAutoSize(true);
        wordInfo.getCaptionExt().refreshShowRectF(rect, true);
        AnimInfo inAnimInfo = wordInfo.getInAnim();
        // With more than one key frame, the in-animation scale comes from the second frame's time;
        // otherwise it comes from the word's duration. Either value is multiplied by 0.9 and
        // capped at 1: a duration of 0.5 gives 0.45, and one of 2 gives 1.
        if (objectList.size() > 1) {
            wordInfo.getCaptionExt().setKeyAnimate(objectList);
            if (inAnimInfo != null) {
                inAnimInfo.setScale(Math.min(1f, objectList.get(1).getAtTime() * 0.9f));
            }

        } else {
            if (inAnimInfo != null) inAnimInfo.setScale(Math.min(1f, getDuration() * 0.9f));
        }
        return wordInfo;
    }

    /**
     * Orders by start time only, so words that start together compare as equal.
     */
    @Override
    public int compareTo(WordAnimItem o) {
        return Float.compare(node.getStartTime(), o.getStartTime());
    }

}

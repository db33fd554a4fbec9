/*
 * Holds one tracking keyframe: when it is added, the first keyframe's rectangle, this keyframe's
 * rectangle and the offset between them, all set once by the constructor and read through public
 * fields.
 */
package net.pelvovik.fragment.track.bean;

import android.graphics.RectF;

/**
 * 特效跟踪KeyFrame
 */
public class ITrackFrameParam {

    /**
     * 在多少秒处添加
     */
    public float atTime;
    /**
     * 第一个关键帧，起始位置, 用于计算偏移位置
     */
    public RectF baseRectF;
    /**
     * 每一个关键帧所在的矩形
     */
    public RectF trackRectF;

    public float dx;  //起始帧到当前帧的横向偏移量
    public float dy;  //起始帧到当前帧的纵向偏移量

    public ITrackFrameParam(float atTime, RectF baseRectF, RectF rectF, float dx,
                            float dy) {
        super();
        this.atTime = atTime;
        this.baseRectF = baseRectF;
        this.trackRectF = rectF;
        this.dx = dx;
        this.dy = dy;
    }

}

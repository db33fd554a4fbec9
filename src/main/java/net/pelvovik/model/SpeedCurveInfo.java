/*
 * Converts between a playback speed and a point on a curve view. Normalized y from 0 to 0.5 covers
 * speeds up to 1 linearly, and 0.5 to 1 covers speeds 1 to 10; getX and getY scale that point into
 * the rect set by setRectF.
 */
package net.pelvovik.model;

import android.graphics.RectF;

/**
 * 曲线辅助类，x、y坐标范围是(0-1，0-1)。毫秒值和曲线上下结合时，要注意转换。
 */
public class SpeedCurveInfo {

    private float x; //曲线的x坐标，毫秒的比例
    private float y; //曲线的y坐标，和倍速进行转换
    private float mTimeRatio; //毫秒的比例
    private float mSpeed; //倍速
    private RectF mRectF = new RectF(); //View的rect

    public SpeedCurveInfo(float timeRatio, float speed) {
        mTimeRatio = timeRatio;
        mSpeed = speed;
        speed2Coordinate();
    }

    private void coordinate2Speed() {
        // Inverse of speed2Coordinate: y 0.25 gives speed 0.5, and y 0.75 gives 0.25 * 18 + 1 =
        // 5.5.
        if (y <= 0.5F) { // 中轴线下方 0.1-1，是2倍
            mSpeed = 2 * y;
        } else {//1-10
            mSpeed = (y-0.5F) * 2 * 9 + 1;
        }
    }

    private void speed2Coordinate(){
        if (mSpeed > 1) { //1-10
            // Speed 4 gives 0.5 + 3 / 9 * 0.5, about 0.667.
            y = 0.5F + (mSpeed - 1) / (9) * 0.5F;
        } else {// 中轴线下方 0.1-1
            y =  mSpeed * 0.5F;
        }
        x = mTimeRatio;
    }

    public SpeedCurveInfo copy() {
        return new SpeedCurveInfo(mTimeRatio,mSpeed);
    }

    public float getSpeed() {
        return mSpeed < 0.1F ? 0.1F : mSpeed;
    }

    public float getTimeRatio() {
        return mTimeRatio;
    }

    public float getX() {
        return x * mRectF.width() + mRectF.left;
    }

    public float getY() {
        // y is flipped so faster speeds sit higher, since view y grows downward.
        return (1 - y) * mRectF.height() + mRectF.top;
    }

    public void setRectF(RectF rectF) {
        if (rectF != null && rectF.width() > 0) {
            mRectF.set(rectF);
        }
    }

    /**
     * 设置x坐标，并赋值毫秒比例，因此应注意设置x后有关x的属性应不变
     *
     * @param x x position
     */
    public void setX(float x) {
        // Needs a rect of positive width from setRectF first, because the default empty rect has
        // width 0.
        this.x = (x - mRectF.left) / mRectF.width();
        this.mTimeRatio = this.x;
    }

    /**
     * 曲线中间是1:1，上曲线1到10，下方0-1
     *
     * @param y y position
     */
    public void setY(float y) {
        this.y = 1 - (y - mRectF.top) / mRectF.height();
        coordinate2Speed();
    }

}

/*
 * Contract for an object that tracks keyframes: it switches tracking-edit mode, adds keyframes
 * with time, rectangles and offset, refreshes them against a VirtualVideo, reports a time-line
 * range and clears them.
 */
package net.pelvovik.fragment.track.bean;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;

public interface ITracker {
     /**
      * 设置是否处于跟踪编辑模式
      * @param enable 是否启用
      */
     void setEnableTracking(boolean enable);
     /**
      * 是否处于跟踪编辑模式
      */
     boolean isEnableTracking();
     
     /**
      * 刷新跟踪关键帧
      */
     void  trackerRefresh(VirtualVideo nle);
     
     /**
      * 添加一个跟踪关键帧
      */
     void addFrameRect(float atTime,RectF baseRectF,RectF rectF,float dx, float dy);
     
     int getTimeLineFrom();
     int getTimeLineTo();
     
     void clearAllKeyFrame();
}

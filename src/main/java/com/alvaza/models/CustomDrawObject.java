package com.alvaza.models;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;

import app.video.editor.ViewBoundVideoEditor;

import app.timeline.ClipGroupBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义绘制,Canvas 绘制对象
 */
public abstract class CustomDrawObject {
    /**
     * Start time on the timeline; getTimelineTo adds the duration, e.g. 2 + 3 = 5.
     */
    private final float timelineFrom;
    private final float duration;
    private List<AudioObject> originalAudios;
    private List<MGroup> mGroupList;
    private List<MediaObject> mediaList;
    private List<MediaObject> addedMedia;
    private BaseVirtual.Size size;
    /**
     * Set by bindCanvasObjectInternal and cleared by recycle; addMediaObject and remove use it
     * without a null check.
     */
    private ViewBoundVideoEditor bridge;
    private CanvasObject canvasObject;
    private String name = "CustomDrawObject";
    /**
     * 传递相关Canvas图形的时长
     *
     * @param duration 时长;
     */
    public CustomDrawObject(float duration) {
        this(0, duration);
    }

    public CustomDrawObject(float timelineFrom, float duration) {
        this.duration = duration;
        this.timelineFrom = timelineFrom;
        mediaList = new ArrayList<>();
        originalAudios = new ArrayList<>();
        mGroupList = new ArrayList<>();
        addedMedia = new ArrayList<>();
    }

    /**
     * 设置需要绘制的对象
     *
     * @param list MediaObject
     */
    public void setMediaList(List<MediaObject> list) {
        // Copies the entries, so later changes to the caller's list are not seen; a null or empty
        // list just leaves this one cleared.
        mediaList.clear();
        //去除异常情况,避免出现空指针问题
        if (list != null && list.size() > 0)
            mediaList.addAll(list);
    }

    /**
     * 根据输出尺寸重新生成内部分组与原音列表
     */
    public void fixMediaList(BaseVirtual.Size outSize) {
        // Stored before the loop because createMGroup reads the field; the local int below shadows
        // it only inside this method.
        size = outSize;
        mGroupList.clear();
        originalAudios.clear();
        int size = mediaList.size();
        for (int index = 0; index < size; index++) {
            addMGroup(mediaList.get(index));
        }
    }

    /**
     * 拷贝当前对象
     *
     * @return 新的 CustomDrawObject 对象
     */
    public abstract CustomDrawObject copy();

    /**
     * 用户自定义绘制代码,
     * 避免这里不要耗时的处理
     *
     * @param canvasObject 当前 自定义对象
     * @param value        [0.0f, 1.0f]  如果一致出现同value, 可能是 滚动条和当前实现方法的歧异点(可能滚动条会不平滑的走, 表现卡)
     */
    public abstract void draw(CanvasObject canvasObject, float value);

    /**
     * 内部调用方法,请忽略
     *
     * @param canvasObject
     */
    public void bindCanvasObjectInternal(CanvasObject canvasObject, Object viewBoundVideoEditor) {
        this.canvasObject = canvasObject;
        // Cast without a check, so an argument of any other type raises ClassCastException.
        bridge = (ViewBoundVideoEditor) viewBoundVideoEditor;
    }

    /**
     * 内部调用方法,请忽略
     *
     * @param media
     */
    private void addMGroup(MediaObject media) {
        MGroup group = createMGroup(media);
        // Media for which the builder returns null are skipped.
        if (group != null)
            mGroupList.add(group);
    }

    private MGroup createMGroup(MediaObject media) {
        return ClipGroupBuilder.buildClipGroup(timelineFrom, duration, media, size, originalAudios);
    }

    /**
     * 添加绘制的媒体对象, 需在 {@link #bindCanvasObjectInternal(CanvasObject, Object)} 之后调用
     *
     * @param media
     */
    public void addMediaObject(final MediaObject media) {
        if (media != null) {
            MGroup group = createMGroup(media);
            // Sends the new group straight to the bridge; the media is recorded in addedMedia, but
            // the group is not added to mGroupList.
            bridge.drawGroup(group);
            addedMedia.add(media);
        }
    }

    /**
     * 移除绘制的媒体对象, 需在 {@link #bindCanvasObjectInternal(CanvasObject, Object)} 之后调用
     *
     * @param media
     */
    public void remove(final MediaObject media) {
        if (media != null) {
            // Refreshes the group already attached to the media's internal object, not one built
            // here.
            bridge.refreshGroup(media.getInternalObj().getMGroup());
            addedMedia.remove(media);
        }
    }

    /**
     * 更新绘制的媒体对象, 需在 {@link #bindCanvasObjectInternal(CanvasObject, Object)} 之后调用
     *
     * @param media
     */
    public void update(final MediaObject media) {
        if (media != null) {
            // The old group is refreshed through the bridge before a newly built one is drawn.
            remove(media);
            addMediaObject(media);
        }
    }

    /**
     * 释放内部列表
     */
    public void recycle() {
        if (mGroupList != null) {
            mGroupList.clear();
            mGroupList = null;
        }
        if (originalAudios != null) {
            originalAudios.clear();
            originalAudios = null;
        }
        if (mediaList != null) {
            mediaList.clear();
            mediaList = null;
        }
        if (addedMedia != null) {
            addedMedia.clear();
            addedMedia = null;
        }

        bridge = null;
    }

    public float getDuration() {
        return duration;
    }

    public float getTimelineTo() {
        return timelineFrom + duration;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public List<AudioObject> getOriginalAudios() {
        return originalAudios;
    }

    public List<MGroup> getMGroupList() {
        return mGroupList;
    }

    public CanvasObject getCanvasObject() {
        return canvasObject;
    }

}

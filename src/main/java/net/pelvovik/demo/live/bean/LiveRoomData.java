/*
 * Holds the state of one live room: background scene media, stickers, subtitles, music, the
 * foreground collage and a BeautyData with the effect settings. Each fresh method and
 * setGreenScreen first updates BeautyData, then rebuilds the filter list and pushes it through
 * changeFilterList if a collage is set. Effects changed before setCollageInfo are therefore
 * applied only at the next push. The list getters return the internal lists themselves, so callers
 * see later changes.
 */
package net.pelvovik.demo.live.bean;

import android.graphics.PointF;

import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;

public class LiveRoomData {

    /**
     * Final lists are cleared or appended in place and never replaced.
     */
    private final ArrayList<MediaObject> sceneList = new ArrayList<>();
    private final ArrayList<StickerInfo> stickerList = new ArrayList<>();
    private final ArrayList<WordInfoExt> subtitlesList = new ArrayList<>();
    private final BeautyData beautyData = new BeautyData();
    /**
     * Grows by one media object on every setCollageInfo call and is not cleared here, so setting a
     * collage twice leaves both objects in the list.
     */
    private List<MediaObject> mForegroundList = new ArrayList<>();
    private CollageInfo collageInfo;
    private SoundInfo music;

    /**
     * Only stores the mode; the collage keeps its old chroma key until the next push, e.g. from
     * refreshChroma or setGreenScreen.
     */
    public void changeCutMode(int mode) {
        beautyData.changeCutoutMode(mode);
    }

    public boolean enableBeauty() {
        return beautyData.getBeauty();
    }

    /**
     * A null argument resets all skin values to zero through BeautyData.setBeauty.
     */
    public void freshBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        beautyData.setBeauty(skinBeauty);
        if (collageInfo != null)
            collageInfo.changeFilterList(beautyData.getList());

    }

    public void freshFace(float eye, float face, BeautyFaceInfo beautyFaceInfo) {
        beautyData.setFace(eye, face, beautyFaceInfo);
        if (collageInfo != null)
            collageInfo.changeFilterList(beautyData.getList());
    }

    /**
     * Without a collage this call is dropped entirely, so the points and asp are not stored at
     * all. With a collage, the list is pushed only when setFacePoints reports face shaping active.
     */
    public void freshFacePoints(PointF[] left, PointF[] right, float asp) {
        if (collageInfo != null) {
            if (beautyData.setFacePoints(left, right, asp))
                collageInfo.changeFilterList(beautyData.getList());

        }
    }

    public void freshFilter(FilterInfo filter) {
        beautyData.setFilter(filter);

        if (collageInfo != null)
            collageInfo.changeFilterList(beautyData.getList());
    }

    public float getBeautyValue() {
        return beautyData.getBeautyValue();
    }

    public VisualFilterConfig.ChromaKey getChromaColor() {
        return beautyData.getChromaColor();
    }

    public VisualFilterConfig.ChromaKey getChromaGreen() {
        return beautyData.getChromaGreen();
    }

    public CollageInfo getCollageInfo() {
        return collageInfo;
    }

    public float getDetail() {
        return beautyData.getDetail();
    }

    public FilterInfo getFilterInfo() {
        return beautyData.getFilter();
    }

    public List<MediaObject> getForegroundList() {
        return mForegroundList;
    }

    public SoundInfo getMusic() {
        return music;
    }

    public float getRuddy() {
        return beautyData.getRuddy();
    }

    public ArrayList<MediaObject> getSceneList() {
        return sceneList;
    }

    public ArrayList<StickerInfo> getStickerList() {
        return stickerList;
    }

    public ArrayList<WordInfoExt> getSubtitlesList() {
        return subtitlesList;
    }

    public float getWhitening() {
        return beautyData.getWhitening();
    }

    public boolean isFace() {
        return beautyData.isFace();
    }


    public boolean isGreenScreen() {
        return beautyData.isGreenScreen();
    }

    /**
     * 刷新滤镜
     */
    public void refreshChroma() {
        // Rebuilds and pushes the list without changing any stored setting; the chroma keys
        // returned by getChromaGreen and getChromaColor are the same objects getList adds.
        if (collageInfo != null)
            collageInfo.changeFilterList(beautyData.getList());
    }

    /**
     * Appends to the scene list instead of replacing it, unlike setMediaList.
     */
    public void setBG(MediaObject value) {
        sceneList.add(value);
    }

    /**
     * collageInfo must be non-null, since getMediaObject is called on it without a check.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
        mForegroundList.add(collageInfo.getMediaObject());
    }

    public void setGreenScreen(boolean greenScreen) {
        beautyData.setGreenScreen(greenScreen);
        if (collageInfo != null)
            collageInfo.changeFilterList(beautyData.getList());
    }

    /**
     * Replaces the scene list contents; a null list just empties it.
     */
    public void setMediaList(List<MediaObject> list) {
        sceneList.clear();
        if (list != null) {
            sceneList.addAll(list);
        }
    }

    public void setMusic(SoundInfo music) {
        this.music = music;
    }

}

/*
 * Holds the edit parameters for one picture: tone values, effect strengths, a filter path, crop
 * and transform settings, and lists of sticker, doodle and subtitle items. Every list getter and
 * list setter builds a fresh list and copies each element into it. Because of this, adding to or
 * removing from a returned or passed-in list never changes the model's own lists. copy() builds a
 * new model from this one and setData() overwrites this model from another, both through the
 * setters, so the angle and tilt rules below apply. recycler() releases the doodles and drops the
 * list and crop references.
 */
package net.pelvovik.demo.picture;

import android.graphics.RectF;

import java.util.ArrayList;

import net.pelvovik.demo.picture.model.DoodleInfo;
import net.pelvovik.demo.picture.model.StickerInfo;
import net.pelvovik.demo.picture.model.SubtitleInfo;

public class EditDataModel {
    private float mShadowValue = 0;        // 0为无阴影
    private float mHighlightValue = 0;     // 0为无高光
    /**
     * setTilt keeps this value within 0..2.
     */
    private int mTilt = 0;                 // 0为无气泡
    private float mDefaultValue = 1;       // 缺省基值
    private float mLightEnhancement = 0;   // 补光 0为无
    private float mBright = 1;             // 亮度 默认 1
    private float mContrast = 1;           // 对比 默认 1
    private float mSaturation = 1;         // 饱和 默认 1
    private float mHalo = 0;               // 0为无光圈
    private float mGranules = 0;           // 0为无颗粒
    private float mSharp = 0;              // 锐化 默认 0
    private ArrayList<StickerInfo> mStickerInfos = new ArrayList<>();    // 贴纸
    private ArrayList<DoodleInfo> mDoodleInfos = new ArrayList<>();    // 涂鸦
    private ArrayList<SubtitleInfo> mSubtitleInfos = new ArrayList<>(); //字体贴纸
    private int mShadowColor;
    private int mHighlightColor;
    private String mFilterPath;
    /**
     * Null until it is set, or until the first getCrop call fills in (0,0,1,1).
     */
    private RectF mCrop;
    /**
     * setAngle keeps this strictly between -360 and 360.
     */
    private float mAngle = 0;   //  角度
    private float mScale = 1;   // 缩放比例
    private float mCenterX = 0.5f;  // 剪切的中心位置
    private float mCenterY = 0.5f;   // 剪切的中心位置
    private int mBgColor = 0xff000000; // 背景色 默认全黑色
    private int mOriginalW; // 原始宽
    private int mOriginalH; // 原始高
    private boolean mMirrorH = false; // 镜像  水平
    private boolean mMirrorV = false; // 镜像  垂直


    public EditDataModel() {
    }

    /**
     * The list fields pass through setDoodleInfos and setSubtitleInfos, which copy each element,
     * and the crop is wrapped in a new RectF. As a result, the new model shares neither those
     * lists nor the crop object with this one.
     */
    public EditDataModel copy() {
        EditDataModel dm = new EditDataModel();
        dm.setShadowColor(this.mShadowColor);
        dm.setShadowValue(this.mShadowValue);
        dm.setHighlightColor(this.mHighlightColor);
        dm.setHighlightValue(this.mHighlightValue);
        dm.setTilt(this.mTilt);
        dm.setFilterPath(this.mFilterPath);
        dm.setDefaultValue(this.mDefaultValue);
        dm.setLightEnhancement(this.mLightEnhancement);
        dm.setBright(this.mBright);
        dm.setContrast(this.mContrast);
        dm.setSaturation(this.mSaturation);
        dm.setHalo(this.mHalo);
        dm.setGranules(this.mGranules);
        dm.setSharp(this.mSharp);
        dm.setDoodleInfos(this.mDoodleInfos);
        dm.setSubtitleInfos(this.mSubtitleInfos);
        dm.setCrop(new RectF(this.mCrop));

        dm.setAngle(this.mAngle);
        dm.setScale(this.mScale); // 变化比例
        dm.setCenterX(this.mCenterX); // 剪切的中心位置
        dm.setCenterY(this.mCenterY); // 剪切的中心位置
        dm.setBgColor(this.mBgColor); // 背景色
        dm.setMirrorH(this.mMirrorH);
        dm.setMirrorV(this.mMirrorV);
        dm.setOriginalInfo(this.mOriginalW, this.mOriginalH);

        return dm;
    }

    public float getAngle() {
        return mAngle;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public float getBright() {
        return mBright;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getContrast() {
        return mContrast;
    }

    /**
     * The crop is created lazily as (0,0,1,1) on first read, and the stored object itself is
     * returned. Changes the caller makes to it therefore alter this model's crop.
     */
    public RectF getCrop() {
        if (mCrop == null)
            mCrop = new RectF(0, 0, 1, 1);
        return mCrop;
    }

    public float getDefaultValue() {
        return mDefaultValue;
    }

    // 深度拷贝
    public ArrayList<DoodleInfo> getDoodleInfos() {
        // Each element goes through DoodleInfo's copy constructor into a new list. An empty model
        // yields an empty list rather than null.
        ArrayList<DoodleInfo> infos = new ArrayList<>();
        for (int i = 0; i < mDoodleInfos.size(); i++) {
            infos.add(new DoodleInfo(mDoodleInfos.get(i)));
        }
        return infos;
    }

    public String getFilterPath() {
        return mFilterPath;
    }

    public float getGranules() {
        return mGranules;
    }

    public float getHalo() {
        return mHalo;
    }

    public int getHighlightColor() {
        return mHighlightColor;
    }

    public float getHighlightValue() {
        return mHighlightValue;
    }

    public float getLightEnhancement() {
        return mLightEnhancement;
    }

    public int getOriginalH() {
        return mOriginalH;
    }

    public int getOriginalW() {
        return mOriginalW;
    }

    public float getSaturation() {
        return mSaturation;
    }

    public float getScale() {
        return mScale;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowValue() {
        return mShadowValue;
    }

    public float getSharp() {
        return mSharp;
    }

    public ArrayList<StickerInfo> getStickerInfos() {
        // 深度拷贝
        ArrayList<StickerInfo> infos = new ArrayList<>();
        for (int i = 0; i < mStickerInfos.size(); i++) {
            // Stickers are duplicated through StickerInfo.copy() rather than a copy constructor.
            infos.add(mStickerInfos.get(i).copy());
        }
        return infos;
    }

    public ArrayList<SubtitleInfo> getSubtitleInfos() {
        // 深度拷贝
        ArrayList<SubtitleInfo> infos = new ArrayList<>();
        for (int i = 0; i < mSubtitleInfos.size(); i++) {
            infos.add(new SubtitleInfo(mSubtitleInfos.get(i)));
        }
        return infos;
    }

    public int getTilt() {
        return mTilt;
    }

    public boolean isMirrorH() {
        return mMirrorH;
    }

    public boolean isMirrorV() {
        return mMirrorV;
    }

    /**
     * recycle is called on each doodle, then the doodle and subtitle lists are cleared and set to
     * null, and the crop is dropped. The list getters and setters dereference these fields
     * afterwards, so this must be the last use of the model.
     */
    public void recycler() {

        for (int i = 0; i < mDoodleInfos.size(); i++) {
            mDoodleInfos.get(i).recycle();
        }
        mDoodleInfos.clear();
        mDoodleInfos = null;

        mSubtitleInfos.clear();
        mSubtitleInfos = null;
        // Dropping mCrop makes a later getCrop fall back to the full (0,0,1,1) rectangle.
        mCrop = null;
    }

    public void setAngle(float angle) {
        // Java's % keeps the sign of the dividend, so 725 becomes 5, -450 becomes -90 and 360
        // becomes 0.
        mAngle = angle % 360;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public void setBright(float bright) {
        mBright = bright;
    }

    public void setCenterX(float centerX) {
        mCenterX = centerX;
    }

    public void setCenterY(float centerY) {
        mCenterY = centerY;
    }

    public void setContrast(float contrast) {
        mContrast = contrast;
    }

    /**
     * The given object is stored as is, without copying, unlike the list setters.
     */
    public void setCrop(RectF mCrop) {
        this.mCrop = mCrop;
    }

    // 深度拷贝
    public void setData(EditDataModel dm) {
        this.setShadowColor(dm.getShadowColor());
        this.setShadowValue(dm.getShadowValue());
        this.setHighlightColor(dm.getHighlightColor());
        this.setHighlightValue(dm.getHighlightValue());
        this.setTilt(dm.getTilt());
        this.setFilterPath(dm.getFilterPath());
        this.setDefaultValue(dm.getDefaultValue());
        this.setLightEnhancement(dm.getLightEnhancement());
        this.setBright(dm.getBright());
        this.setContrast(dm.getContrast());
        this.setSaturation(dm.getSaturation());
        this.setHalo(dm.getHalo());
        this.setGranules(dm.getGranules());
        this.setSharp(dm.getSharp());
        this.setDoodleInfos(dm.getDoodleInfos());
        this.setSubtitleInfos(dm.getSubtitleInfos());
        this.setCrop(new RectF(dm.getCrop()));
        this.setAngle(dm.getAngle());
        this.setScale(dm.getScale()); // 变化比例
        this.setCenterX(dm.getCenterX()); // 剪切的中心位置
        this.setCenterY(dm.getCenterY()); // 剪切的中心位置
        this.setBgColor(dm.getBgColor()); // 背景色
        this.setMirrorH(dm.isMirrorH());
        this.setMirrorV(dm.isMirrorV());
        this.setOriginalInfo(dm.getOriginalW(), dm.getOriginalH());
    }

    public void setDefaultValue(float defaultValue) {
        mDefaultValue = defaultValue;
    }

    // 深度拷贝
    public void setDoodleInfos(ArrayList<DoodleInfo> infos) {
        // The list is cleared first, so passing null or an empty list leaves the model with no
        // doodles.
        mDoodleInfos.clear();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                mDoodleInfos.add(new DoodleInfo(infos.get(i)));
            }
        }
    }

    public void setFilterPath(String filterPath) {
        mFilterPath = filterPath;
    }

    public void setGranules(float mGranules) {
        this.mGranules = mGranules;
    }

    public void setHalo(float halo) {
        mHalo = halo;
    }

    public void setHighlightColor(int highlightColor) {
        mHighlightColor = highlightColor;
    }

    public void setHighlightValue(float highlightValue) {
        mHighlightValue = highlightValue;
    }

    public void setLightEnhancement(float lightEnhancement) {
        mLightEnhancement = lightEnhancement;
    }

    public void setMirrorH(boolean mirrorH) {
        mMirrorH = mirrorH;
    }

    public void setMirrorV(boolean mirrorV) {
        mMirrorV = mirrorV;
    }

    /**
     * Width and height are set together, and copy and setData carry both over unchanged.
     */
    public void setOriginalInfo(int w, int h) {
        mOriginalW = w;
        mOriginalH = h;
    }

    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    public void setShadowValue(float shadowValue) {
        mShadowValue = shadowValue;
    }

    public void setSharp(float mSharp) {
        this.mSharp = mSharp;
    }

    // 深度拷贝
    public void setStickerInfos(ArrayList<StickerInfo> infos) {
        // The list is cleared before copying, so null empties it. A null element inside infos
        // would fail at copy().
        mStickerInfos.clear();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                mStickerInfos.add(infos.get(i).copy());
            }
        }
    }

    // 深度拷贝
    public void setSubtitleInfos(ArrayList<SubtitleInfo> infos) {
        mSubtitleInfos.clear();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                mSubtitleInfos.add(new SubtitleInfo(infos.get(i)));
            }
        }
    }

    public void setTilt(int tilt) {
        // Only 0, 1 and 2 are kept. Anything else, such as 3 or -1, resets to 0.
        mTilt = (tilt > 2 || tilt < 0) ? 0 : tilt;
    }
}

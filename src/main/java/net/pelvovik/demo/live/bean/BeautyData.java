/*
 * Collects the live room's skin beauty, face-shaping, lookup filter and chroma-key settings and
 * turns them into an ordered list of VisualFilterConfig objects when asked. The setters only store
 * numbers or references. getList then writes the stored numbers into reusable config objects held
 * in final fields and adds only the effects that are currently active. Because those config
 * objects are reused, every returned list holds the same instances, so a later getList call
 * changes configs already handed out.
 */
package net.pelvovik.demo.live.bean;

import android.graphics.PointF;

import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.model.FilterInfo;

public class BeautyData {
    /**
     * Values for cutMode: CHROMA_GREEN selects mChromaGreen in getList, and any other value
     * selects mChromaColor.
     */
    public static final int CHROMA_GREEN = 0;
    public static final int CHROMA_COLOR = 1;
    /**
     * Reused across getList calls: setFacePoints writes its face points directly, while eye and
     * face are copied in only when getList runs.
     */
    private final VisualFilterConfig.FaceAdjustment faceAdjustment = new VisualFilterConfig.FaceAdjustment();
    private float eye;
    private float face;
    private final VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(0.0f);
    private float beauty;
    private float whitening;
    private float ruddy;
    private float detail;
    private BeautyFaceInfo beautyFaceInfo;
    /**
     * Both keys start with the same color and get the same mode, threshold and shadow in the
     * constructor; only cutMode decides which one goes into the list.
     */
    private final VisualFilterConfig.ChromaKey mChromaGreen = new VisualFilterConfig.ChromaKey(0xFF00FF00);
    private final VisualFilterConfig.ChromaKey mChromaColor = new VisualFilterConfig.ChromaKey(0xFF00FF00);

    /**
     * changeCutoutMode stores any int without checking it against the two constants.
     */
    private int cutMode = CHROMA_GREEN;

    public void changeCutoutMode(int mode) {
        cutMode = mode;
    }

    private boolean mIsGreenScreen = false;
    private FilterInfo filter;

    /**
     * Used with asp to build the five-senses config, which is added only when both this array and
     * beautyFaceInfo are non-null.
     */
    private PointF[] fivePointF;
    private float asp;

    public BeautyData() {

        mChromaGreen.setMode(3);
        mChromaGreen.setThreshold(1);
        mChromaGreen.setShadow(1);


        mChromaColor.setMode(3);
        mChromaColor.setThreshold(1);
        mChromaColor.setShadow(1);
    }

    /**
     * True when at least one of the four skin values is positive; zero or negative counts as off,
     * e.g. beauty 0 and whitening 0.3 gives true.
     */
    public boolean getBeauty() {
        return beauty > 0 || whitening > 0 || ruddy > 0 || detail > 0;
    }

    public float getBeautyValue() {
        return beauty;
    }

    public VisualFilterConfig.ChromaKey getChromaColor() {
        return mChromaColor;
    }

    public VisualFilterConfig.ChromaKey getChromaGreen() {
        return mChromaGreen;
    }

    public float getDetail() {
        return detail;
    }

    public FilterInfo getFilter() {
        return filter;
    }

    /**
     * The list order is face shaping, five-senses, skin beauty, lookup, toning entries, then one
     * chroma key, and each group is skipped when inactive, so with nothing set the result is an
     * empty new list. Example: only a filter with a lookup config and null toning, plus green
     * screen on in CHROMA_GREEN mode, gives [lookup, mChromaGreen].
     */
    public List<VisualFilterConfig> getList() {
        List<VisualFilterConfig> list = new ArrayList<>();

        // isFace can be true only because beautyFaceInfo reports adjust while eye and face are 0;
        // the face adjustment is then still added, carrying those 0 values.
        if (isFace()) {
            faceAdjustment.setBigEyes(eye);
            faceAdjustment.setFaceLift(face);
            list.add(faceAdjustment);
        }
        // Independent of isFace, so the five-senses entry can appear without the face adjustment.
        if (beautyFaceInfo != null && fivePointF != null) {
            list.add(beautyFaceInfo.getFiveSensesConfig(asp, fivePointF));
        }

        if (getBeauty()) {
            skinBeauty.setBeauty(beauty);
            skinBeauty.setWhitening(whitening);
            skinBeauty.setRuddy(ruddy);
            skinBeauty.setBeautyDetail(detail);
            list.add(skinBeauty);
        }

        if (filter != null) {
            VisualFilterConfig visualFilterConfig = filter.getLookupConfig();
            if (null != visualFilterConfig)
                list.add(visualFilterConfig);
            // Toning entries follow the lookup config, in the order FilterInfo returns them.
            ArrayList<VisualFilterConfig> visualFilterConfigArrayList = filter.getToning();
            if (visualFilterConfigArrayList != null) list.addAll(visualFilterConfigArrayList);
        }

        if (mIsGreenScreen) {
            if (cutMode == CHROMA_GREEN)
                list.add(mChromaGreen);
            else
                list.add(mChromaColor);
        }

        return list;
    }

    public float getRuddy() {
        return ruddy;
    }

    public float getWhitening() {
        return whitening;
    }

    public boolean isFace() {
        if (eye > 0 || face > 0 || (beautyFaceInfo != null && beautyFaceInfo.isAdjust())) {
            return true;
        }
        return false;
    }

    public boolean isGreenScreen() {
        return mIsGreenScreen;
    }

    /**
     * A null argument resets all four skin values to 0, which makes getBeauty false and drops skin
     * beauty from the list.
     */
    public void setBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        if (skinBeauty != null) {
            beauty = skinBeauty.getBeauty();
            whitening = skinBeauty.getWhitening();
            ruddy = skinBeauty.getRuddy();
            detail = skinBeauty.getBeautyDetail();
        } else {
            beauty = 0;
            whitening = 0;
            ruddy = 0;
            detail = 0;
        }
    }

    /**
     * Passing null for beautyFaceInfo removes both its adjust flag from isFace and the five-senses
     * entry from getList.
     */
    public void setFace(float eye, float face, BeautyFaceInfo beautyFaceInfo) {
        this.eye = eye;
        this.face = face;
        this.beautyFaceInfo = beautyFaceInfo;
    }

    /**
     * Left points go into the face adjustment at once, while right points and asp are kept for the
     * five-senses entry. The isFace result lets the caller skip rebuilding the list when face
     * shaping is off.
     */
    public boolean setFacePoints(PointF[] left, PointF[] right, float asp) {
        faceAdjustment.setFacePoints(left);
        fivePointF = right;
        this.asp = asp;
        return isFace();
    }

    public void setFilter(FilterInfo filter) {
        this.filter = filter;
    }

    public void setGreenScreen(boolean greenScreen) {
        mIsGreenScreen = greenScreen;
    }

}

/*
 * Stores one keyframe of an animation: time, opacity, rotation, scale, easing type, an optional
 * crop rectangle, optional blur and a position given either as a rectangle or as four corner
 * points. setData captures an AnimationObject, readJson and toJson move the fields through JSON,
 * and getData builds an AnimationObject once and caches it. On the rectangle path setData removes
 * the keyframe's scale about the rectangle centre and getData applies fillScale or scale again,
 * using one shared Matrix. setMedia decides which scale and tone fields toJson writes, and upgrade
 * forwards to the embedded BaseToning.
 */
package net.pelvovik.model.template.bean;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import strings.StringDecoder;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.BlurKeyframe;

import java.util.ArrayList;

import net.pelvovik.model.AnimationTagInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimKeyframe implements BaseInfo<AnimationObject> {

    private final static String KEY_SHOW_RECT = StringDecoder.decode("", "");

    private final static String KEY_SHOW_POINT = StringDecoder.decode("", "");

    private final static String KEY_CROP_RECT = StringDecoder.decode("", "");

    private final static String KEY_TYPE = StringDecoder.decode("", "");
    private final static String KEY_OPACITY = StringDecoder.decode("", "");
    /**
     * Applied by getData ahead of scale when positive; setData resets it to 1 and toJson writes it
     * only for media keyframes.
     */
    public float fillScale;
    private final static String KEY_AT_TIME = StringDecoder.decode("", "");
    private final static String KEY_ROTATE = StringDecoder.decode("", "");

    private final static String KEY_SCALE = StringDecoder.decode("", "");

    private final static String KEY_BLUR = StringDecoder.decode("", "");

    public float atTime;
    public float opacity;
    public SizeInfo showRectF;

    /**
     * Corner points in the order left-top, right-top, right-bottom, left-bottom as setData fills
     * them; getData needs at least four.
     */
    public ArrayList<PointF> pointsList;
    public SizeInfo cropRect;

    public int type;

    /**
     * Tone values that are read from and written to the same flat JSON object as the keyframe.
     */
    @Deprecated
    private BaseToning mBaseToning = new BaseToning();
    private AnimationObject mAnim;

    public float scale;

    public int rotate;

    public TemplateBlur mBlur;

    @Override
    public AnimationObject getData(String newBase) {
        if (mAnim == null) {
            // With no rectangle and fewer than four points there is no position, so null is
            // returned and nothing is cached.
            if (showRectF == null && (pointsList == null || pointsList.size() < 4))
                return mAnim;
            mAnim = new AnimationObject(atTime);
            if (showRectF != null) {
                RectF rectF = showRectF.getShowRectF();
                // This local hides the showRectF field inside the block.
                RectF showRectF = new RectF();
                mMatrix.reset();
                // A positive fillScale wins, then a positive scale, then 1; NaN from a missing
                // JSON key counts as absent. For example a 0,0,100,50 rectangle with scale 2 maps
                // about its centre (50,25) to -50,-25,150,75.
                if (!Float.isNaN(fillScale) && fillScale > 0) {

                    mMatrix.postScale(fillScale, fillScale, rectF.centerX(), rectF.centerY());
                    mAnim.setTAG(new AnimationTagInfo(scale));
                } else if (!Float.isNaN(scale) && scale > 0) {
                    mMatrix.postScale(scale, scale, rectF.centerX(), rectF.centerY());
                    mAnim.setTAG(new AnimationTagInfo(scale));
                } else {
                    mAnim.setTAG(new AnimationTagInfo(1.0f));
                    mMatrix.postScale(1, 1, rectF.centerX(), rectF.centerY());
                }
                // mapRect writes the scaled bounds into the new RectF and leaves the source
                // rectangle untouched.
                mMatrix.mapRect(showRectF, rectF);
                mAnim.setRectPosition(showRectF);
            } else
                mAnim.setShowPointFs(pointsList.get(0), pointsList.get(1), pointsList.get(3), pointsList.get(2));


            mAnim.setRotate(rotate);
            mAnim.setAlpha(opacity);
            mAnim.setScale(scale);

            // values()[type] throws ArrayIndexOutOfBoundsException when type lies outside the
            // enum's ordinals.
            mAnim.setAnimationInterpolation(AnimationObject.AnimationInterpolation.values()[type]);

            if (cropRect != null) {
                // The crop rectangle is taken from SizeInfo.getShowRect and wrapped in a new
                // RectF.
                mAnim.setClipRect(new RectF(cropRect.getShowRect()));
            }
            if (mBlur != null)
                mAnim.setBlurKeyframe(mBlur.getBlurKeyframe());
        }
        return mAnim;
    }

    @Override
    public boolean setData(AnimationObject animationObject) {
        if (animationObject != null) {
            atTime = animationObject.getAtTime();
            // Rotation is narrowed to int, so 45.7 is stored as 45.
            rotate = (int) animationObject.getRotate();
            opacity = animationObject.getAlpha();
            scale = animationObject.getScale();
            // With fillScale at 1, a getData on this object scales the rectangle by 1. toJson
            // saves fillScale only for media, so a non-media keyframe read back gets NaN and
            // getData falls back to scale.
            fillScale=1.0f;
            if (animationObject.isShowByRectF()) {
                showRectF = new SizeInfo();
                RectF rectF = animationObject.getRectPosition();
                RectF showRectF = new RectF();
                mMatrix.reset();
                // Shrinks the rectangle about its centre by 1/scale, the inverse of getData: with
                // scale 2, -50,-25,150,75 returns to 0,0,100,50.
                if (!Float.isNaN(scale) && scale > 0) {

                    mMatrix.postScale(1.0f / scale, 1.0f / scale, rectF.centerX(), rectF.centerY());
                } else {
                    mMatrix.postScale(1, 1, rectF.centerX(), rectF.centerY());
                }
                mMatrix.mapRect(showRectF, rectF);
                this.showRectF.setShowRectF(showRectF);
            } else {
                pointsList = new ArrayList<>();
                pointsList.add(animationObject.getLt());
                pointsList.add(animationObject.getRt());
                pointsList.add(animationObject.getRb());
                pointsList.add(animationObject.getLb());
            }

            RectF clipRect = animationObject.getClipRect();
            // A null or empty clip rectangle is not stored, so cropRect keeps its previous value.
            if (clipRect != null && !clipRect.isEmpty()) {
                cropRect = new SizeInfo();
                cropRect.setShowRectF(clipRect);
            }


            AnimationObject.AnimationInterpolation animationInterpolation = animationObject.getAnimationInterpolation();
            // A null interpolation leaves type unchanged.
            if (animationInterpolation != null)
                type = animationInterpolation.ordinal();
            BlurKeyframe blurKeyframe = animationObject.getBlurKeyframe();
            if (blurKeyframe != null) {
                mBlur = new TemplateBlur();
                mBlur.setKeyframe(blurKeyframe);
            }

            return true;
        }
        return false;
    }

    @Override
    public ResultInfo moveFile(String oldBase, String newBase, String name) {

        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return false;


        // The crop rectangle is kept only when SizeInfo.readJson accepts the sub-object.
        cropRect = new SizeInfo();
        if (!cropRect.readJson(jsonObject.optJSONObject(KEY_CROP_RECT)))
            cropRect = null;

        // The presence of the points key selects the point form; otherwise a rectangle is read,
        // even when its key is absent.
        if (jsonObject.has(KEY_SHOW_POINT)) {
            pointsList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray(KEY_SHOW_POINT);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray array = jsonArray.optJSONArray(i);
                    PointF pointF = new PointF();
                    // Each point is a two-element [x, y] array, and a missing coordinate becomes
                    // NaN.
                    pointF.set((float) array.optDouble(0), (float) array.optDouble(1));
                    pointsList.add(pointF);
                }
            }
        } else {
            showRectF = new SizeInfo();
            showRectF.readJson(jsonObject.optJSONObject(KEY_SHOW_RECT));
        }

        type = jsonObject.optInt(KEY_TYPE);
        // Opacity comes from the main key, else from a second fixed key; with neither it keeps its
        // current value.
        if (jsonObject.has(KEY_OPACITY))
            opacity = (float) jsonObject.optDouble(KEY_OPACITY);
        else if (jsonObject.has(StringDecoder.decode("", "")))
            opacity = (float) jsonObject.optDouble(StringDecoder.decode("", ""));
        // Missing numeric keys give NaN, which getData treats as no fillScale or scale.
        fillScale = (float) jsonObject.optDouble(KEY_FILL_SCALE);
        atTime = (float) jsonObject.optDouble(KEY_AT_TIME);
        rotate = jsonObject.optInt(KEY_ROTATE);
        scale = (float) jsonObject.optDouble(KEY_SCALE);

        // Tone values are read from this same flat object, not from a nested one.
        mBaseToning.readJsonToning(jsonObject);


        if (jsonObject.has(KEY_BLUR)) {
            mBlur = new TemplateBlur();
            mBlur.readJson(jsonObject.optJSONObject(KEY_BLUR));

        }


        return true;
    }

    /**
     * Selects the toJson layout; it is false unless setMedia is called.
     */
    private boolean mMedia = false;
    private final static String KEY_FILL_SCALE = StringDecoder.decode("", "");
    /**
     * Scratch matrix shared by getData and setData and reset before each use.
     */
    private final Matrix mMatrix = new Matrix();

    public void setMedia(boolean isMedia) {
        mMedia = isMedia;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A rectangle takes precedence over points, matching readJson, which reads points only
            // when their key exists.
            if (showRectF != null) {
                jsonObject.put(KEY_SHOW_RECT, showRectF.toJson());
            } else if (pointsList != null) {
                JSONArray jsonArray = new JSONArray();
                for (PointF pointF : pointsList) {
                    JSONArray array = new JSONArray();
                    array.put(pointF.x);
                    array.put(pointF.y);
                    jsonArray.put(array);
                }
                jsonObject.put(KEY_SHOW_POINT, jsonArray);
            }
            if (cropRect != null)
                jsonObject.put(KEY_CROP_RECT, cropRect.toJson());
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_OPACITY, opacity);
            jsonObject.put(KEY_AT_TIME, atTime);
            jsonObject.put(KEY_ROTATE, rotate);

            // Media keyframes save fillScale, tone values and blur but not scale, while other
            // keyframes save scale alone.
            if (mMedia) {
                jsonObject.put(KEY_FILL_SCALE, fillScale);
                mBaseToning.toJsonToing(jsonObject);
                if (mBlur != null)
                    jsonObject.put(KEY_BLUR, mBlur.toJson());
            } else
                jsonObject.put(KEY_SCALE, scale);


        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * Runs BaseToning's conversion, which applies at most once per instance.
     */
    public void upgrade() {
        mBaseToning.upgrade();
    }
}

/*
 * Stores a caption's entrance and exit animation settings and converts them between JSON, this
 * object's public fields and a CaptionAnimation. In and out types are 1-based indexes into
 * CaptionAnimationType.values(), and 0 or any out-of-range value means no animation. Move targets
 * are kept as offsets from a center point. setCenterPointF must therefore be called before
 * getData, which builds nothing without it, and before setData with a move type, which subtracts
 * the center. getData also computes the in and out position codes, so getInPosition and
 * getOutPosition stay 0 until getData has built the animation.
 */
package net.pelvovik.model.template.bean;

import android.graphics.PointF;

import StringResolver.StringDecoder;

import com.alvaza.models.caption.CaptionAnimation;

import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubAnim implements BaseInfo<CaptionAnimation> {
    public static final int CAPTION_ANIM_MAX_DURATION = 2;

    private static final String KEY_PUSH_IN = StringDecoder.decode("", "");
    private static final String KEY_PUSH_OUT = StringDecoder.decode("", "");
    private static final String KEY_SCALE_IN = StringDecoder.decode("", "");
    private static final String KEY_SCALE_OUT = StringDecoder.decode("", "");
    private static final String KEY_FADE = StringDecoder.decode("", "");
    private static final String KEY_FADE_IN_DURATION = StringDecoder.decode("", "");
    private static final String KEY_FADE_OUT_DURATION = StringDecoder.decode("", "");
    private static final String KEY_TYPE = StringDecoder.decode("", "");
    private static final String KEY_TYPE_IN = StringDecoder.decode("", "");
    private static final String KEY_TYPE_OUT = StringDecoder.decode("", "");
    private static final String KEY_IN_DURATION = StringDecoder.decode("", "");
    private static final String KEY_OUT_DURATION = StringDecoder.decode("", "");
    public int inType;
    public float inDuration;
    public int outType;
    public float outDuration;
    public float scaleIn;
    public float scaleOut;
    public boolean isFade;
    public float fadeInDuration;
    public float fadeOutDuration;
    /**
     * Only carried through readJson and toJson; no other method here reads it.
     */
    public int type;
    /**
     * These are offsets from the center point, not absolute positions; only x and y are used, and
     * toJson hides their size.
     */
    public SizeInfo pushInPointF = new SizeInfo();
    public SizeInfo pushOutPointF = new SizeInfo();
    /**
     * Built once by getData and then returned as is; later changes to the fields or calls to
     * setData do not rebuild it.
     */
    private CaptionAnimation mAnimation;
    private PointF mCenterPointF;
    private int mInPosition;
    private int mOutPosition;

    @Override
    public CaptionAnimation getData(String path) {
        // Nothing is built while the center is unset, and an animation that has been built is
        // never replaced.
        if (mAnimation == null && mCenterPointF != null) {
            mAnimation = new CaptionAnimation(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE);
            CaptionAnimation.CaptionAnimationType[] types = CaptionAnimation.CaptionAnimationType.values();
            // inType 1 selects types[0]. inType 0, which readJson yields when the key is absent,
            // falls to the else branch and clears the in type.
            if (inType > 0 && inType <= types.length) {
                CaptionAnimation.CaptionAnimationType animationType = types[inType - 1];
                mAnimation.setAnimationTypeIn(animationType);
                if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {
                    PointF pointF = pushInPointF.getPintF();
                    // The absolute start point is the center plus the offset: center (100, 50)
                    // with offset (-30, 0) gives (70, 50).
                    mAnimation.setMoveIn(new PointF(mCenterPointF.x + pointF.x, mCenterPointF.y + pointF.y), inDuration);
                    // Position codes are 1 when x > 1 and 2 when x < 1. Only when x is exactly 1
                    // does y decide, giving 3 or 4. An offset of (-30, 0) gives code 2, and an
                    // offset of (1, 1) leaves the code unchanged.
                    if (pointF.x > 1) {
                        mInPosition = 1;
                    } else if (pointF.x < 1) {
                        mInPosition = 2;
                    } else if (pointF.y > 1) {
                        mInPosition = 3;
                    } else if (pointF.y < 1) {
                        mInPosition = 4;
                    }
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
                    mAnimation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
                    mAnimation.setZoomIn(0, inDuration);
                    // The in codes are 5, 6 and 7 for zoom, expand and fade.
                    mInPosition = 5;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
                    mAnimation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
                    mAnimation.setExpandIn(inDuration, true);
                    mInPosition = 6;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
                    // Fade in takes fadeInDuration, not inDuration.
                    mAnimation.setAnimationTypeIn(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE, 2);
                    mAnimation.setFadeIn(fadeInDuration);
                    mInPosition = 7;
                }
            } else {
                // For a zero or out-of-range type, the in type is set to null.
                mAnimation.setAnimationTypeIn(null);
            }

            if (outType > 0 && outType <= types.length) {
                CaptionAnimation.CaptionAnimationType animationType = types[outType - 1];
                mAnimation.setAnimationTypeOut(animationType);
                if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_MOVE) {
                    PointF pointF = pushOutPointF.getPintF();
                    mAnimation.setMoveOut(new PointF(mCenterPointF.x + pointF.x, mCenterPointF.y + pointF.y), outDuration);

                    if (pointF.x > 1) {
                        mOutPosition = 1;
                    } else if (pointF.x < 1) {
                        mOutPosition = 2;
                    } else if (pointF.y > 1) {
                        mOutPosition = 3;
                    } else if (pointF.y < 1) {
                        mOutPosition = 4;
                    }

                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM) {
                    mAnimation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_ZOOM);
                    mAnimation.setZoomOut(0, outDuration);
                    // The out codes for zoom, expand and fade are 6, 7 and 8, one higher than the
                    // matching in codes.
                    mOutPosition = 6;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND) {
                    mAnimation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_EXPAND);
                    mAnimation.setExpandOut(outDuration, true);
                    mOutPosition = 7;
                } else if (animationType == CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE) {
                    mAnimation.setAnimationTypeOut(CaptionAnimation.CaptionAnimationType.MO_ANIMATION_TYPE_FADE, 2);
                    mAnimation.setFadeOut(fadeOutDuration);
                    mOutPosition = 8;
                }
            } else {
                mAnimation.setAnimationTypeOut(null);
            }
        }
        return mAnimation;
    }

    @Override
    public boolean setData(CaptionAnimation data) {
        if (data != null) {
            // Reverses getData: it stores ordinal + 1, so the value indexes values() the same way
            // getData does.
            CaptionAnimation.CaptionAnimationType inType = data.getAnimationType();
            if (inType != null) {
                this.inType = inType.ordinal() + 1;
                if (this.inType == 1) {
                    PointF pointF = data.getPushStartPointF();
                    // Stores the start point minus the center, so the center must be set first;
                    // center (100, 50) and start (70, 50) give offset (-30, 0).
                    pushInPointF.setPintF(new PointF(pointF.x - mCenterPointF.x, pointF.y - mCenterPointF.y));
                } else if (this.inType == 2) {
                    scaleIn = data.getFadeIn();
                } else if (this.inType == 3) {
                    inDuration = data.getInDuration();
                } else if (this.inType == 4) {
                    isFade = true;
                    fadeInDuration = data.getFadeIn();
                }
                // Runs for every in type after the branch, so inDuration always ends up taken from
                // getInDuration().
                inDuration = data.getInDuration();
            }

            CaptionAnimation.CaptionAnimationType animationOut = data.getAnimationTypeOut();
            if (animationOut != null) {
                this.outType = animationOut.ordinal() + 1;
                if (outType == 1) {
                    PointF pointF = data.getPushEndPointF();
                    // A null end point is tolerated here and the previous offset is kept.
                    if (pointF != null) {
                        pushOutPointF.setPintF(new PointF(pointF.x - mCenterPointF.x, pointF.y - mCenterPointF.y));
                    }
                } else if (outType == 2) {
                    scaleOut = data.getFadeIn();
                } else if (outType == 3) {
                    outDuration = data.getInDuration();
                } else if (outType == 4) {
                    fadeOutDuration = data.getFadeIn();
                    isFade = true;
                }
                outDuration = data.getInDuration();
            }

            // Returns true even when both animation types are null, and those fields keep their
            // old values.
            return true;
        }
        return false;
    }

    public int getInPosition() {
        return mInPosition;
    }

    public int getOutPosition() {
        return mOutPosition;
    }

    @Override
    public ResultInfo moveFile(String rootPath, String path, String templateName) {
        // Does no file work and returns a new ResultInfo; the arguments are unused.
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // A missing sub-object reaches SizeInfo.readJson as null, which returns false and leaves
        // the offset untouched. Missing numbers become NaN, missing ints 0 and missing flags
        // false.
        pushInPointF.readJson(json.optJSONObject(KEY_PUSH_IN));
        pushOutPointF.readJson(json.optJSONObject(KEY_PUSH_OUT));
        scaleIn = (float) json.optDouble(KEY_SCALE_IN);
        scaleOut = (float) json.optDouble(KEY_SCALE_OUT);
        isFade = json.optBoolean(KEY_FADE);
        fadeInDuration = (float) json.optDouble(KEY_FADE_IN_DURATION);
        fadeOutDuration = (float) json.optDouble(KEY_FADE_OUT_DURATION);
        type = json.optInt(KEY_TYPE);
        inType = json.optInt(KEY_TYPE_IN);
        outType = json.optInt(KEY_TYPE_OUT);
        inDuration = (float) json.optDouble(KEY_IN_DURATION);
        outDuration = (float) json.optDouble(KEY_OUT_DURATION);

        return true;
    }

    public void setCenterPointF(PointF centerPointF) {
        this.mCenterPointF = centerPointF;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException, which org.json throws for NaN or infinite numbers, is swallowed, so the
        // keys after the failing one are left out.
        try {
            // The hide flag is permanent, so only x and y of each offset are written from here on.
            pushInPointF.setHideWH();
            json.put(KEY_PUSH_IN, pushInPointF.toJson());
            pushOutPointF.setHideWH();
            json.put(KEY_PUSH_OUT, pushOutPointF.toJson());
            json.put(KEY_SCALE_IN, scaleIn);
            json.put(KEY_SCALE_OUT, scaleOut);
            json.put(KEY_FADE, isFade);
            json.put(KEY_FADE_IN_DURATION, fadeInDuration);
            json.put(KEY_FADE_OUT_DURATION, fadeOutDuration);
            json.put(KEY_TYPE, type);
            json.put(KEY_TYPE_IN, inType);
            json.put(KEY_TYPE_OUT, outType);
            json.put(KEY_IN_DURATION, inDuration);
            json.put(KEY_OUT_DURATION, outDuration);
        } catch (JSONException e) {
        }
        return json;
    }
}

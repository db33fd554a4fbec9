/*
 * Models one clip in the editor: a video, a still or animated image, or an in-memory bitmap, with
 * its trim range, timeline placement, geometry, speed, audio settings, filters, animations, mask
 * and doodle. The file-based constructors open the media through the engine to read duration, MIME
 * type, rotation and size, then release that engine object. Every constructor creates the
 * ExtMediaObject helper. Many setters store a value and also push it at once into the bound engine
 * objects or through that helper. All persistent state goes through a versioned Parcel layout, and
 * copy() reuses it, so any new field has to be added to both writeToParcel and readFromParcel in
 * matching order.
 */
package com.alvaza.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;


import com.alvaza.CoreHelper;
import com.alvaza.Music;
import com.alvaza.annotation.AnimationType;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.doodle.Doodle;
import com.alvaza.exception.InitializeException;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.MediaEditable;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.EditorRefresher;
import com.alvaza.models.internal.ExtMediaObject;
import com.alvaza.models.internal.SimpleAnimation;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.UriUtils;

import app.timeline.CoreConfigStore;
import app.timeline.ImageBindingSync;
import app.timeline.MixFactorConverter;
import app.timeline.AlvaZaUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the parcelable model, the filter and animation target, the refresh hook and the copy
 * source at once; engine bindings live only in transient fields and are not carried by parcels or
 * copies.
 */
@Keep
public class MediaObject implements Parcelable, MediaEditable, VisualFilterInterface, EditorRefresher, Copyable<MediaObject>, Pip {
    /**
     * Rebuilds instances through the private Parcel constructor, so both tagged and legacy parcel
     * layouts are accepted.
     */
    public static final Parcelable.Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel source) {
            return new MediaObject(source);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }

    };

    /**
     * Starting value of mAlpha; setAlpha keeps every later value inside 0..1.
     */
    public static final float DEFAULT_ALPHA = 1.0f;
    /**
     * Seconds given as intrinsic duration to still images and bitmaps, which have no length of
     * their own.
     */
    private final static float IMAGE_DURATION = 3.0f;

    /**
     * Written first in every parcel; readFromParcel uses it to tell the versioned layout from the
     * legacy one, which starts directly with the media path.
     */
    private static final String VER_TAG = "181224mediaobj";
    /**
     * Version number written after the tag. readFromParcel reads a block only when the stored
     * version is at least that block's number, so a new field needs a higher number and a new
     * block at the head of both writer and reader.
     */
    private static final int VER = 38;
    private static final String TAG = "MediaObject";
    /**
     * Starting mix factor; setMixFactor forwards any later value to the bound video objects and
     * the helper's audio.
     */
    public static final int DEFAULT_MIX_FACTOR = 100;
    /**
     * Either a file path or a URI string; moveToDraft handles both forms.
     */
    private String mMediaPath;

    /**
     * Trim start in seconds; setTimeRange caps it at the intrinsic duration.
     */
    private float mTrimStart;

    /**
     * Trim end in seconds. Still images keep 0 here until setIntrinsicDuration sets it, and
     * getDurationNoneSpeed falls back on the intrinsic duration whenever end minus start is not
     * positive.
     */
    private float mTrimEnd;

    private int mMixFactor = DEFAULT_MIX_FACTOR;
    /**
     * Constant playback rate; getDuration divides by it only while no speed curve is set.
     */
    private float mSpeed = 1;
    private boolean mSpeedHoldPitch = false;
    private boolean hasAudio;
    /**
     * Volume curve kept as a private copy by setMixFactorPoints and converted for the engine on
     * each set.
     */
    private List<Music.MixFactorPoint> mMixFactorPoints;
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    /**
     * User rotation, kept by setAngle as a multiple of 90; getAngleInternal adds the source
     * rotation to it.
     */
    private int mAngle = 0;
    /**
     * Rotation read from the source metadata; getWidth and getHeight swap the raw sides when it is
     * an odd multiple of 90.
     */
    private int mOriginalAngle = 0;
    /**
     * Display rotation; it is normalized to 0..359 only when no animation groups exist.
     */
    private int mShowAngle = 0;

    private int mDegree = 0;
    private FlipType mFlipType = FlipType.FLIP_TYPE_NONE;
    /**
     * An empty rect means no display rect is set; getDisAspectRatio then falls back to the clip
     * rect or the media size.
     */
    private RectF mShowRectF = new RectF();
    /**
     * Crop in source pixels; an empty rect means no crop.
     */
    private Rect mClipRect = new Rect();
    private boolean mAudioMute = false;
    /**
     * Raw source width as stored, before the original rotation is applied; use getWidth for the
     * displayed side.
     */
    private int mWidth;
    private int mHeight;
    private MediaType mMediaType;
    private int mId = 0;
    /**
     * Length in seconds: the media length for videos and motion images, the display time for still
     * images.
     */
    private float mIntrinsicDuration = 0;

    private boolean mIndependentMixFactor;
    @Deprecated
    private List<AnimationObject> mAnimationObjects;

    private MaskObject mMaskObject;
    private Object mTag = null;

    private List<VisualFilterConfig> filterList;

    private float mAlpha = DEFAULT_ALPHA;
    private boolean mBlendEnabled = true;

    private BlendParameters mBlendParameters;
    /**
     * Placement on the output timeline in seconds, set together by setTimelineRange.
     */
    private float mTimelineFrom, mTimelineTo;
    private MusicFilterType mMusicFilterType = null;
    private MusicFilterType.MusicReverbOption[] mEchoParam = null;
    private MusicFilterType.MusicReverbOption[] mReverbParam = null;
    /**
     * 0.5 is the neutral pitch: non-custom music filters reset to it, and the custom filter clamps
     * into 0..1.
     */
    private float mPitch = 0.5f;

    /**
     * Corner points used for placement while mShowByRectF is false; setShowPointFs stores them as
     * given.
     */
    private PointF mLt, mRt, mLb, mRb;
    private boolean mShowByRectF = true;
    private float mApulsatorDB = 0;

    private int[] mSampleEQ;

    private float[] mGainEQ;
    private ArrayList<EffectInfo> mEffectInfos = null;
    private List<EffectInfo> mMagnifierList = null;
    private boolean clearImageDefaultAnimation = false;
    private boolean isMotionImage = false;
    private float mAudioFadeIn = 0.0f, mAudioFadeOut = 0.0f;
    private boolean mEnableRepeat = true;
    private String mMime = "image/jpeg";
    private Doodle mDoodle;
    private boolean mChildGroupEnabled = true;
    private boolean mHighQualityEnabled = false;
    private int mMaxSideLimited = 0;
    private MattingStrokeObject mMattingStrokeObject;
    private ArrayList<BeautyValue> mBeautyValueList = new ArrayList<>();
    private boolean mExtraDrawIncludeFilter = false;
    private BeautyValue mBeautyValue;
    private boolean mBackgroundVisiable = false;
    /**
     * One of the two codes setBackgroundFilterType accepts; any other code leaves the stored value
     * unchanged.
     */
    private int mBackgroundFilterType = 65548;
    private float mBackgroundFilterParam = 0.1f;
    /**
     * Simple animations keyed by code; setAnimation only stores codes 1 and 2, and getAnimation
     * returns null for absent codes.
     */
    private HashMap<Integer, SimpleAnimation> mSimpleAnimationHashMap = new HashMap<>();
    /**
     * Output aspect ratio recorded at bind time, rounded to two places; reset to 0 by
     * cleanBindImageObjectInternal and not parceled.
     */
    private transient float mOutputAspectRatio = 0;
    private float mHDR = 1.0f, mFog = 1.0f;
    private String mHDRPath, mFogPath;
    private boolean mForceSWDecoder = false;

    /**
     * Engine-side companion created in every constructor before anything can use it, so setters
     * may call it without a null check.
     */
    private final transient ExtMediaObject mInternalObj;

    /**
     * Single bound engine object. bindImageObjectInternal sets it and empties the list, while
     * addBindedImageObjectInternal clears it, so only one binding form is used at a time.
     */
    private transient ImageObject mBindedImageObject;

    private transient List<ImageObject> mBindedImageList;

    /**
     * Non-null only while a valid curve is set; getDuration then returns mDurationCurveSpeed
     * instead of dividing by mSpeed.
     */
    private List<SpeedCurvePoint> mSpeedCurvePoints;
    /**
     * Cached curve duration in seconds, recomputed by updateSpeedCurveData whenever the trim, the
     * timeline or the curve changes.
     */
    private float mDurationCurveSpeed;
    private byte mMusicNsLevel;

    private List<VisualFilterConfigKeyFrame> mFilterConfigKeyFrames;
    /**
     * Encoded bitmap data from the Bitmap constructor; it is not parceled, so the copy constructor
     * copies it separately.
     */
    private transient byte[] mBytes;
    private RectF mRotateRectF;
    private List<AnimationGroup> mAnimGroupList;

    private VisualFilterConfig.Correction mCorrection;

    private VisualFilterConfig.ChromaKey mChromaKey;
    private VisualFilterConfig.AntiShake mShakeConfig;
    private VisualFilterConfig.BlurConfig mBlurConfig;
    private VisualFilterConfig.Panorama mPanoramaConfig;
    private float mMotionIntrinsicDuration;
    private String mFFmpegFilter;

    /**
     * The helper has to exist before readFromParcel runs, because reading the effect list calls
     * setEffectInfos, which goes through mInternalObj.
     */
    private MediaObject(Parcel source) {
        mInternalObj = new ExtMediaObject(this);
        readFromParcel(source);
    }

    /**
     * Opens the file through the engine to read its properties. If the core is not initialized,
     * the constructor first attempts the crash-recovery initialization; only an
     * InitializeException is turned into an argument error on that path.
     */
    public MediaObject(Context context, String mediaPath) throws InvalidArgumentException {
        M media = null;
        if (CoreHelper.isInitialized()) {
            try {
                // Any failure while creating the media in the initialized case is reported as an
                // argument error naming the path.
                media = EnhanceVideoEditor.createMedia(context, mediaPath);
            } catch (Exception e) {
                throw new InvalidArgumentException(mediaPath + " is not image or video");
            }
        } else {
            try {
                CoreConfigStore.initializeAfterCrash(context);
                media = EnhanceVideoEditor.createMedia(context, mediaPath);
            } catch (InitializeException e) {
                throw new InvalidArgumentException("AlvaZa.isInitialized() is false , " + mediaPath);
            }
        }

        try {

            if (media == null) {
                throw new InvalidArgumentException(mediaPath + " is not image or video");
            }
            mId = media.getNativeId();
            // The engine reports length in milliseconds, so 12500 becomes 12.5 seconds; the trim
            // range starts as the full clip.
            mIntrinsicDuration = media.getTotalLength() / 1000f;
            mTrimStart = 0;
            mTrimEnd = mIntrinsicDuration;
            mMime = media.getMimeType().toLowerCase();
            if (media instanceof VideoObject) {
                mMediaType = MediaType.MEDIA_VIDEO_TYPE;
                hasAudio = ((VideoObject) media).isPreserveSpeed();
            } else {
                if (!(media instanceof ImageObject)) {
                    throw new InvalidArgumentException(mediaPath + " is not image or video");
                }
                mMediaType = MediaType.MEDIA_IMAGE_TYPE;
                // A media counts as motion if its MIME type contains "motion", is GIF, or is WebP
                // with a positive length, so a static WebP (length 0) stays a still image.
                isMotionImage = mMime.contains("motion") || "image/gif".toLowerCase().equals(mMime) || ("image/webp".toLowerCase().equals(mMime) && mIntrinsicDuration > 0);
                // Transparency-capable formats, and any path ending in .webp, get blending turned
                // on.
                if (isMotionImage || "image/webp".toLowerCase().equals(mMime) || "image/png".toLowerCase().equals(mMime) || mediaPath.toLowerCase().endsWith(".webp")) {
                    setBlendEnabled(true);
                }
                // Animated images, and any .webp path, suppress the default still-image animation.
                if (isMotionImage() || mediaPath.toLowerCase().endsWith(".webp")) {
                    setClearImageDefaultAnimation(true);
                }
                // Still images get the fixed 3-second display time and an end of 0. A motion image
                // shorter than 0.1 s, such as a GIF reporting 0.05 s, is stretched to 1 s with
                // repeat on.
                if (!isMotionImage()) {
                    mIntrinsicDuration = IMAGE_DURATION;
                    mTrimEnd = 0;
                } else if (mIntrinsicDuration < 0.1f) {
                    mEnableRepeat = true;
                    mIntrinsicDuration = 1.0f;
                    mTrimEnd = 0;
                }
                // Snapshot of the motion length; getMotionIntrinsicDuration returns it when
                // positive.
                mMotionIntrinsicDuration = mIntrinsicDuration;
            }
            // Rotation and raw size are read for both videos and images. A zero or negative width
            // or height rejects the media. The engine's media keep the width in the slot that
            // getRawHeight reads (their constructors take width, then height), as SEO reads them.
            mOriginalAngle = ((ImageObject) media).getRotationValue();
            mWidth = ((ImageObject) media).getRawHeight();
            mHeight = ((ImageObject) media).getRawWidth();
            if (mWidth <= 0 || mHeight <= 0) {
                throw new InvalidArgumentException("invalid video or image");
            }
        } finally {
            // Runs on both success and failure, so the probing engine object never outlives the
            // constructor; the path and helper are only set once every check has passed.
            if (media != null) {
                media.release();
            }
        }
        mMediaPath = mediaPath;
        mInternalObj = new ExtMediaObject(this);
    }

    /**
     * Uses the editor context held by CoreConfigStore, so the core must have stored one
     * beforehand.
     */
    public MediaObject(String mediaPath) throws InvalidArgumentException {
        this(CoreConfigStore.getEditorContext(), mediaPath);
    }

    /**
     * Builds a still image from memory with no media path: the bitmap is encoded to bytes, shown
     * for 3 seconds with blending on, and any non-positive side is rejected after the fields are
     * set.
     */
    public MediaObject(Bitmap bitmap) throws InvalidArgumentException {
        mBytes = BitmapUtils.bitmap2Bytes(bitmap);
        mTrimStart = 0;
        mMime = "image/bmp";
        mMediaType = MediaType.MEDIA_IMAGE_TYPE;
        setBlendEnabled(true);
        isMotionImage = false;
        mIntrinsicDuration = IMAGE_DURATION;
        mTrimEnd = 0;
        mOriginalAngle = 0;

        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();

        if (mWidth <= 0 || mHeight <= 0) {
            throw new InvalidArgumentException("invalid bmp ");
        }
        mInternalObj = new ExtMediaObject(this);
    }

    /**
     * Deep copy through a parcel round-trip. The helper's scene is copied by hand first because
     * the helper is not parceled, and mBytes is copied into a new array because it is transient.
     * Engine bindings are not carried over.
     */
    public MediaObject(MediaObject info) {
        mInternalObj = new ExtMediaObject(this);
        mInternalObj.setScene(info.mInternalObj.getScene());
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The parcel has to be rewound to its start before reading what was just written.
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        parcel.recycle();
        if (info.mBytes != null) {
            mBytes = new byte[info.mBytes.length];
            System.arraycopy(info.mBytes, 0, mBytes, 0, mBytes.length);
        }
    }

    /**
     * Leaves every field at its default; applyMediaObjectParams or readFromParcel fill in the
     * media properties.
     */
    public MediaObject() {
        mInternalObj = new ExtMediaObject(this);
    }

    /**
     * Writes into cliprect the crop of a srcWidth by srcHeight source that matches aspect ratio
     * newAsp, using the engine's rule.
     */
    public static void getClipSrcRect(int srcWidth, int srcHeight, float newAsp, Rect cliprect) {
        M.computeCropRect(srcWidth, srcHeight, newAsp, cliprect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the tag and version, then the versioned blocks newest-first, then the legacy fields.
     * The order must match readFromParcel exactly, or every later read lands on the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        // Version-38 data comes first because the reader checks the highest version first.
        dest.writeTypedList(mMagnifierList);
        dest.writeParcelable(mRotateRectF, flags);
        dest.writeInt(mDegree);
        dest.writeParcelable(mCorrection, flags);
        dest.writeTypedList(mBeautyValueList);
        dest.writeByte((byte) (mExtraDrawIncludeFilter ? 1 : 0));
        dest.writeParcelable(mBeautyValue, flags);
        dest.writeFloat(mFog);
        dest.writeString(mFogPath);
        dest.writeParcelable(mMattingStrokeObject, flags);
        dest.writeByte((byte) (mHighQualityEnabled ? 1 : 0));
        dest.writeInt(mMaxSideLimited);
        dest.writeByte((byte) (mChildGroupEnabled ? 1 : 0));
        dest.writeParcelable(mPanoramaConfig, flags);
        dest.writeFloat(mMotionIntrinsicDuration);
        dest.writeParcelable(mDoodle, flags);
        dest.writeString(mHDRPath);
        dest.writeFloat(mHDR);
        dest.writeTypedList(mFilterConfigKeyFrames);
        dest.writeParcelable(mShakeConfig, flags);
        dest.writeParcelable(mBlurConfig, flags);
        dest.writeIntArray(mSampleEQ);
        dest.writeFloatArray(mGainEQ);
        dest.writeFloat(mApulsatorDB);
        dest.writeTypedList(mMixFactorPoints);
        dest.writeString(mMime);
        dest.writeParcelable(mChromaKey, flags);
        dest.writeParcelable(mClipRect, flags);
        dest.writeInt(mSpeedHoldPitch ? 1 : 0);
        dest.writeTypedList(mSpeedCurvePoints);
        dest.writeFloat(mDurationCurveSpeed);
        dest.writeByte(mMusicNsLevel);
        dest.writeMap(mSimpleAnimationHashMap);
        dest.writeInt(mBlendEnabled ? 1 : 0);
        // fixed values kept in slots that older versions read
        dest.writeInt(1);
        dest.writeInt(1);
        dest.writeInt(0);
        // Blend parameters travel as their marshalled bytes; null is written when unset, and the
        // reader then skips unmarshalling.
        dest.writeByteArray(mBlendParameters != null ? mBlendParameters.marshall() : null);
        dest.writeInt(mShowAngle);
        dest.writeFloat(mAudioFadeIn);
        dest.writeFloat(mAudioFadeOut);
        dest.writeByte((byte) (isMotionImage ? 1 : 0));
        dest.writeParcelableArray(mEchoParam, flags);
        dest.writeParcelableArray(mReverbParam, flags);
        dest.writeFloat(mPitch);
        dest.writeByte((byte) (mEnableRepeat ? 1 : 0));
        dest.writeByte((byte) (clearImageDefaultAnimation ? 1 : 0));
        // Enums are stored by ordinal, with -1 for null, so reordering MusicFilterType constants
        // would change the meaning of saved data.
        dest.writeInt(mMusicFilterType == null ? -1 : mMusicFilterType.ordinal());
        dest.writeTypedList(mEffectInfos);
        dest.writeString(mMediaPath);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeInt(mMixFactor);
        dest.writeFloat(mSpeed);
        // Fit mode uses the same ordinal-or-minus-one scheme, so its constant order must stay
        // fixed too.
        dest.writeInt(aspectRatioFitMode == null ? -1 : aspectRatioFitMode.ordinal());
        dest.writeInt(mAngle);
        dest.writeInt(mOriginalAngle);
        dest.writeInt(mFlipType == null ? -1 : mFlipType.ordinal());
        dest.writeParcelable(mShowRectF, flags);
        // An empty rect fills a legacy slot; the reader reads it into a local and drops it.
        dest.writeParcelable(new RectF(), flags);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mMediaType == null ? -1 : mMediaType.ordinal());
        dest.writeByte((byte) (mAudioMute ? 1 : 0));
        dest.writeInt(mId);
        dest.writeFloat(mIntrinsicDuration);
        dest.writeFloat(mTimelineFrom);
        dest.writeFloat(mTimelineTo);
        dest.writeFloat(mAlpha);
        // getFilterList creates the list when it is null, so a list is always written; writeList
        // matches the version-12 read path.
        dest.writeList(getFilterList());
        dest.writeTypedList(mAnimationObjects);
        // Only a Parcelable tag survives parceling; any other tag is written as null, so copies
        // lose it.
        if (mTag instanceof Parcelable) {
            dest.writeParcelable((Parcelable) mTag, flags);
        } else {
            dest.writeParcelable(null, flags);
        }

        dest.writeParcelable(mMaskObject, flags);
        dest.writeParcelable(mLt, flags);
        dest.writeParcelable(mRt, flags);
        dest.writeParcelable(mLb, flags);
        dest.writeParcelable(mRb, flags);

        dest.writeByte((byte) (mShowByRectF ? 1 : 0));

        dest.writeByte((byte) (mBackgroundVisiable ? 1 : 0));
        dest.writeInt(mBackgroundFilterType);
        dest.writeFloat(mBackgroundFilterParam);

        dest.writeTypedList(mAnimGroupList);
    }

    /**
     * Remembers the start position. If the first string is not the version tag, it rewinds there
     * and reads the legacy layout, which begins with the media path. Otherwise it reads each block
     * whose version threshold is met, highest first, mirroring writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        int position = source.dataPosition();
        int ver = 0;
        if (VER_TAG.equals(source.readString())) {
            ver = source.readInt();
            // Each threshold matches the version that added the block; a parcel from an older
            // writer skips every newer block.
            if (ver >= 38) {
                mMagnifierList = source.createTypedArrayList(EffectInfo.CREATOR);
            }
            if (ver >= 37) {
                mRotateRectF = source.readParcelable(RectF.class.getClassLoader());
                mDegree = source.readInt();
            }

            if (ver >= 36) {
                mCorrection = source.readParcelable(VisualFilterConfig.Correction.class.getClassLoader());
            }
            if (ver >= 35) {
                mBeautyValueList = source.createTypedArrayList(BeautyValue.CREATOR);
            }
            if (ver >= 34) {
                mExtraDrawIncludeFilter = source.readByte() != 0;
            }
            if (ver >= 33) {
                mBeautyValue = source.readParcelable(BeautyValue.class.getClassLoader());
            }
            if (ver >= 32) {
                mFog = source.readFloat();
                mFogPath = source.readString();
            }
            if (ver >= 31) {
                mMattingStrokeObject = source.readParcelable(MattingStrokeObject.class.getClassLoader());
            }
            if (ver >= 30) {
                mHighQualityEnabled = source.readByte() == 1;
                mMaxSideLimited = source.readInt();
            }
            if (ver >= 29) {
                mChildGroupEnabled = source.readByte() == 1;
            }
            if (ver >= 28) {
                mPanoramaConfig = source.readParcelable(VisualFilterConfig.Panorama.class.getClassLoader());
            }
            if (ver >= 27) {
                mMotionIntrinsicDuration = source.readFloat();
            }
            if (ver >= 26) {
                mDoodle = source.readParcelable(Doodle.class.getClassLoader());
            }
            if (ver >= 25) {
                mHDRPath = source.readString();
                mHDR = source.readFloat();
            }
            if (ver >= 24) {
                mFilterConfigKeyFrames = source.createTypedArrayList(VisualFilterConfigKeyFrame.CREATOR);
            }
            if (ver >= 23) {
                mShakeConfig = source.readParcelable(VisualFilterConfig.AntiShake.class.getClassLoader());
            }
            if (ver >= 22) {
                mBlurConfig = source.readParcelable(VisualFilterConfig.BlurConfig.class.getClassLoader());
            }
            if (ver >= 21) {
                mSampleEQ = source.createIntArray();
                mGainEQ = source.createFloatArray();
            }
            if (ver >= 20) {
                mApulsatorDB = source.readFloat();
            }
            if (ver >= 19) {
                // A fresh list is filled in place, replacing any earlier curve.
                mMixFactorPoints = new ArrayList<>();
                source.readTypedList(mMixFactorPoints, Music.MixFactorPoint.CREATOR);
            }
            if (ver >= 18) {
                mMime = source.readString();
            }
            if (ver >= 17) {
                mChromaKey = source.readParcelable(VisualFilterConfig.ChromaKey.class.getClassLoader());
            }
            if (ver >= 16) {
                mClipRect = source.readParcelable(Rect.class.getClassLoader());
            }
            if (ver >= 15) {
                mSpeedHoldPitch = source.readInt() == 1;
                mSpeedCurvePoints = new ArrayList<>();
                source.readTypedList(mSpeedCurvePoints, SpeedCurvePoint.CREATOR);
                mDurationCurveSpeed = source.readFloat();
            }
            if (ver >= 14) {
                mMusicNsLevel = source.readByte();
            }
            if (ver >= 13) {
                // readMap adds into the existing map instead of replacing it, so entries already
                // present stay unless a key overwrites them.
                source.readMap(mSimpleAnimationHashMap, getClass().getClassLoader());
            }

            // The blend flag is followed by three ints that are read only to advance past them.
            if (ver >= 11) {
                mBlendEnabled = source.readInt() == 1;
                source.readInt();
                source.readInt();
                source.readInt();
            }

            if (ver >= 10) {
                byte[] bytes = source.createByteArray();
                if (bytes != null) {
                    mBlendParameters = BlendParameters.unmarshall(bytes, 0, bytes.length);
                }
            }
            if (ver >= 9) {
                mShowAngle = source.readInt();
            }
            if (ver >= 8) {
                mAudioFadeIn = source.readFloat();
                mAudioFadeOut = source.readFloat();
            }
            if (ver >= 7) {
                isMotionImage = source.readByte() == 1;
            }
            if (ver >= 6) {
                Parcelable[] echoParam = source.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (echoParam != null) {
                    // Converts the generic Parcelable array into the typed option array; null
                    // leaves the field at its current value.
                    mEchoParam = Arrays.copyOf(echoParam, echoParam.length, MusicFilterType.MusicReverbOption[].class);
                }
                Parcelable[] reverbParam = source.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (reverbParam != null) {
                    mReverbParam = Arrays.copyOf(reverbParam, reverbParam.length, MusicFilterType.MusicReverbOption[].class);
                }
            }
            if (ver >= 5) {
                mPitch = source.readFloat();
            }
            if (ver >= 4) {
                mEnableRepeat = source.readByte() == 1;
            }

            if (ver >= 3) {
                clearImageDefaultAnimation = source.readByte() == 1;
            }
            if (ver >= 2) {
                int tmp = source.readInt();
                // Maps the stored ordinal back, with -1 meaning no music filter.
                mMusicFilterType = tmp == -1 ? null : MusicFilterType.values()[tmp];
            }

            // The effect list is always present in tagged parcels. It goes through setEffectInfos
            // so the helper builds mEffectInfos from it; clearing the temporary list afterwards
            // does not touch mEffectInfos, which is a separate list.
            ArrayList<EffectInfo> items = source.createTypedArrayList(EffectInfo.CREATOR);
            if (items != null) {
                setEffectInfos(items);
                items.clear();
            }
        } else {
            // Legacy parcels carry no effects, and the rewind lets the legacy reads start from the
            // media path.
            mEffectInfos = null;
            source.setDataPosition(position);
        }
        mMediaPath = source.readString();
        mTrimStart = source.readFloat();
        mTrimEnd = source.readFloat();
        hasAudio = source.readByte() != 0;
        mMixFactor = source.readInt();
        mSpeed = source.readFloat();
        int tmp = source.readInt();
        // Goes through the setter, with -1 meaning no fit mode.
        setAspectRatioFitMode(tmp == -1 ? null : AspectRatioFitMode.values()[tmp]);
        mAngle = source.readInt();
        mOriginalAngle = source.readInt();
        tmp = source.readInt();
        mFlipType = tmp == -1 ? null : FlipType.values()[tmp];
        mShowRectF = source.readParcelable(RectF.class.getClassLoader());
        // Read only to move past the legacy rect slot; the value is discarded.
        RectF dstRectF = source.readParcelable(RectF.class.getClassLoader());
        mWidth = source.readInt();
        mHeight = source.readInt();
        tmp = source.readInt();
        mMediaType = tmp == -1 ? null : MediaType.values()[tmp];
        mAudioMute = source.readByte() != 0;
        mId = source.readInt();
        mIntrinsicDuration = source.readFloat();
        mTimelineFrom = source.readFloat();
        mTimelineTo = source.readFloat();
        mAlpha = source.readFloat();
        // From version 12 on the filter list was written with writeList; older parcels hold a
        // typed list.
        if (ver >= 12) {
            filterList = new ArrayList<>();
            source.readList(filterList, VisualFilterConfig.class.getClassLoader());
        } else {
            filterList = source.createTypedArrayList(VisualFilterConfig.CREATOR);
        }
        mAnimationObjects = source.createTypedArrayList(AnimationObject.CREATOR);
        mTag = source.readParcelable(getClass().getClassLoader());
        mMaskObject = source.readParcelable(MaskObject.class.getClassLoader());
        mLt = source.readParcelable(PointF.class.getClassLoader());
        mRt = source.readParcelable(PointF.class.getClassLoader());
        mLb = source.readParcelable(PointF.class.getClassLoader());
        mRb = source.readParcelable(PointF.class.getClassLoader());
        mShowByRectF = source.readByte() != 0;
        mBackgroundVisiable = source.readByte() != 0;
        mBackgroundFilterType = source.readInt();
        mBackgroundFilterParam = source.readFloat();
        mAnimGroupList = source.createTypedArrayList(AnimationGroup.CREATOR);
    }

    /**
     * Reuses an existing list, so anyone holding the list from getFilterList sees it emptied.
     */
    private void initFilterList() {
        if (filterList == null) {
            filterList = new ArrayList<>();
        } else {
            filterList.clear();
        }
    }

    @Override
    public void changeFilter(int type, float... params) throws InvalidArgumentException {
        initFilterList();
        filterList.add(new VisualFilterConfig(type, params));
        refreshFilter();
    }

    /**
     * Applies the filters through the helper, then refreshes the doodle with both its filter and
     * pointer parts.
     */
    public void refreshFilter() {
        getInternalObj().applyFilters();
        refreshMosaic(true, true);
    }

    /**
     * Keeps the doodle on this clip's timeline and child group and uses this clip as its brush
     * mask source before redrawing; without a doodle it does nothing.
     */
    private void refreshMosaic(boolean filter, boolean pointer) {
        if (mDoodle != null) {
            mDoodle.setTimeline(getTimelineFrom(), getTimelineTo());
            if (mDoodle.getImage() != null) {
                mDoodle.getImage().setGroup(getInternalObj().getChildGroup());
            }
            mDoodle.setBrushMaskSource(this);
            mDoodle.refresh(filter, pointer);
        }
    }

    /**
     * Converts the unsped duration to milliseconds for the curve math and back. A trim of 2..6 s
     * passes 4000 ms, and the returned milliseconds are divided by 1000 again.
     */
    private void updateSpeedCurveData() {
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            mDurationCurveSpeed = EditorUtils.getCurveDuration(mSpeedCurvePoints, (long) (getDurationNoneSpeed() * 1000)) / 1000.0f;
        } else {
            mDurationCurveSpeed = 0;
        }
    }

    @Override
    public void changeFilter(VisualFilterConfig filterConfig) throws InvalidArgumentException {
        initFilterList();
        if (filterConfig != null) {
            filterList.add(filterConfig);
        }
        refreshFilter();
    }

    @Override
    public void changeFilterList(List<VisualFilterConfig> filterConfigList) throws InvalidArgumentException {
        initFilterList();
        if (filterConfigList != null) {
            int size = filterConfigList.size();
            for (int i = 0; i < size; i++) {
                VisualFilterConfig config = filterConfigList.get(i);
                if (config == null) {
                    continue;
                }
                filterList.add(config);
            }
        }
        refreshFilter();
    }

    /**
     * Invalid or null groups are dropped silently, though the list is still created.
     */
    public MediaObject addAnimationGroup(AnimationGroup animationGroup) {
        if (mAnimGroupList == null) {
            mAnimGroupList = new ArrayList<>();
        }
        if (animationGroup != null && animationGroup.isValid()) {
            mAnimGroupList.add(animationGroup);
        }
        return this;
    }

    @Override
    public void refresh() {
        refresh(true);
    }

    /**
     * Updates the mask timing, redraws the doodle, then re-applies the bindings; the flag is
     * passed to the binding sync.
     */
    public void refresh(boolean filter) {
        refreshMask();
        refreshMosaic(true, false);
        ImageBindingSync.applyBinding(this, mBindedImageObject, mBindedImageList, filter);
    }

    /**
     * POSITION only moves layers, FILTER re-applies binding settings, TIMELINE resyncs timing, and
     * any other type falls back to a full refresh.
     */
    public void refresh(MediaRefreshType type) {
        if (type == MediaRefreshType.POSITION) {
            refreshMosaic(false, false);
            ImageBindingSync.updateLayers(this, mBindedImageObject, mBindedImageList);
        } else if (type == MediaRefreshType.FILTER) {
            refreshMosaic(true, false);
            ImageBindingSync.updateBinding(this, mBindedImageObject, mBindedImageList);
        } else if (type == MediaRefreshType.TIMELINE) {
            refreshMosaic(true, false);
            ImageBindingSync.syncTimeline(this, mBindedImageObject, mBindedImageList);
        } else {
            refresh();
        }
    }

    @Override
    public MediaObject setAnimation(@AnimationType int animationCode, int mSimpleAnimationSteps, float duration) {
        return setAnimation(animationCode, mSimpleAnimationSteps, false, 0, duration);
    }

    /**
     * Accepts only codes 1 and 2. A step count of zero or less removes that animation. A positive
     * count is stored only when to exceeds from, e.g. steps 3 over 0..0.5 s; a zero-length range
     * leaves any existing entry in place.
     */
    private MediaObject setAnimation(@AnimationType int animationCode, int mSimpleAnimationSteps, boolean screen, float from, float to) {
        // only the in (1) and out (2) animation types are supported
        if (animationCode != 1 && animationCode != 2) {
            new StringBuilder().append("Set invalid animation, unsupport type:").append(animationCode);
            return this;
        }
        if (mSimpleAnimationSteps <= 0) {
            mSimpleAnimationHashMap.remove(animationCode);
        } else {
            if (to - from > 0) {
                mSimpleAnimationHashMap.put(animationCode, new SimpleAnimation(mSimpleAnimationSteps, from, to, screen));
            }
        }
        return this;
    }

    @Override
    public MediaObject setAnimation(@AnimationType int animationCode, int mSimpleAnimationSteps, float from, float to) {
        return setAnimation(animationCode, mSimpleAnimationSteps, false, from, to);
    }

    @Override
    public MediaObject setAnimation(@AnimationType int animationCode, IAnimation filter, float duration) {
        // The animation's id goes into the steps slot, and its screen flag is kept; the range
        // starts at 0.
        return setAnimation(animationCode, filter.getId(), filter.isApplyScreen(), 0, duration);
    }

    public MediaObject setAnimation(@AnimationType int animationCode, int mSimpleAnimationSteps,
                                    boolean screen, float duration) {
        return setAnimation(animationCode, mSimpleAnimationSteps, screen, 0, duration);
    }

    @Override
    public MediaObject setAnimationList(List<AnimationObject> animationObjects) {
        clearAnimationGroup();
        if (animationObjects != null && animationObjects.size() > 0) {
            mAnimGroupList.add(new AnimationGroup(animationObjects));
        }
        return this;
    }

    /**
     * Adds to the multi-object binding and drops any single binding; the output ratio is rounded
     * to two places. Null values are ignored completely.
     */
    public void addBindedImageObjectInternal(ImageObject value, float outputAP) {
        if (value != null) {
            if (mBindedImageList == null) {
                mBindedImageList = new ArrayList<>();
            }
            mBindedImageList.add(value);
            mOutputAspectRatio = AlvaZaUtils.roundFloat(outputAP, 2);
            mBindedImageObject = null;
        }
    }

    /**
     * Sets media properties directly, for instances built empty; trim and timeline fields are left
     * unchanged.
     */
    public final void applyMediaObjectParams(MediaType mediaType, float intrinsicDuration, int width, int height,
                                             int originalAngle) {
        mMediaType = mediaType;
        mWidth = width;
        mHeight = height;
        mOriginalAngle = originalAngle;
        mIntrinsicDuration = intrinsicDuration;
    }

    /**
     * Total rotation: user rotation plus source rotation, without normalizing the sum.
     */
    public int getAngleInternal() {
        return mAngle + mOriginalAngle;
    }

    public Scene getBindScene() {
        return mInternalObj.getScene();
    }

    /**
     * Rounds the timeline span half up to three decimals through BigDecimal, so 1.0 to 3.3333
     * gives 2.333.
     */
    public float getLineDuration() {
        float duration = mTimelineTo - mTimelineFrom;
        BigDecimal b = new BigDecimal(duration);
        duration = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        return duration;
    }

    /**
     * For images a positive span becomes the intrinsic duration, which for still images also
     * resets the trim; for videos the curve duration is recomputed. Other media types only store
     * the range.
     */
    public MediaObject setTimelineRange(float from, float to) {
        mTimelineFrom = from;
        mTimelineTo = to;
        float duration = mTimelineTo - mTimelineFrom;
        if (mMediaType == MediaType.MEDIA_IMAGE_TYPE) {
            if (duration > 0) {
                setIntrinsicDuration(duration);
            }
        } else if (mMediaType == MediaType.MEDIA_VIDEO_TYPE) {
            updateSpeedCurveData();
        }
        return this;
    }

    /**
     * Hands the engine group to the helper.
     */
    public void setChildGroup(MGroup group) {
        if (mInternalObj != null) {
            mInternalObj.applyChildGroup(group);
        }
    }

    public Doodle getDoodle() {
        return mDoodle;
    }

    /**
     * Stores the doodle only; the next refresh or refreshFilter syncs its timeline and group.
     */
    public void setDoodle(Doodle doodle) {
        mDoodle = doodle;
    }

    @Override
    public String toString() {
        return "MediaObject{" +
                "hash='" + hashCode() + '\'' +
                ", mMediaPath='" + mMediaPath + '\'' +
                ", mAngle=" + mAngle +
                ", mOriginalAngle=" + mOriginalAngle +
                ", mShowAngle=" + mShowAngle +
                ", mFlipType=" + mFlipType +
                ", mShowRectF=" + mShowRectF +
                ", mClipRect=" + mClipRect +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mId=" + mId +

                ", mShowByRectF=" + mShowByRectF +
                ", getWidth()=" + getWidth() +
                ", getHeight()=" + getHeight() +
                '}';
    }

    public MediaObject copy() {
        return new MediaObject(this);

    }

    /**
     * Returns null if the draft directory is missing, and a plain copy if the path already lies in
     * it. Otherwise the file, with a URI resolved to a path first, is copied into the directory
     * under its own name, and the copy points at the new absolute path.
     */
    public MediaObject moveToDraft(String draftPath) {
        if (FileUtils.isExist(draftPath)) {
            if (!mMediaPath.contains(draftPath)) {
                File src;
                File dst;
                if (UriUtils.isUri(mMediaPath)) {
                    Uri uri = Uri.parse(mMediaPath);
                    String path = AlvaZaUtils.resolveUriPath(CoreConfigStore.getEditorContext(), uri, null, null);
                    src = new File(path);
                    dst = new File(draftPath, src.getName());
                } else {
                    src = new File(mMediaPath);
                    dst = new File(draftPath, src.getName());
                }
                FileUtils.syncCopyFile(src, dst, null);
                MediaObject object = copy();
                object.mMediaPath = dst.getAbsolutePath();
                return object;
            }
            return copy();
        }
        return null;
    }

    /**
     * Reads the bound video's position in milliseconds and returns seconds; NaN means no bound
     * video, including list-only bindings.
     */
    public float getCurrentPosition() {
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            if (mBindedImageObject instanceof VideoObject) {
                return ((VideoObject) mBindedImageObject).getStatus() / 1000f;
            }
        }
        return Float.NaN;
    }

    public float getCurrentReplaySpeed() {
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            if (mBindedImageObject instanceof VideoObject) {
                return ((VideoObject) mBindedImageObject).getSpeed();
            }
        }
        return Float.NaN;
    }

    /**
     * Converts seconds to milliseconds and asks the bound video for the play time under its speed
     * settings, returning seconds or NaN.
     */
    public float getMediaCurvePlayTime(float seconds) {
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            if (mBindedImageObject instanceof VideoObject) {
                int ms = MiscUtils.s2ms(seconds);
                return ((VideoObject) mBindedImageObject).getPlayTime(ms, true) / 1000f;
            }
        }
        return Float.NaN;
    }

    public MediaObject setSpeed(float speed) {
        return setSpeed(speed, false);
    }

    /**
     * A constant speed replaces any curve and resets the cached curve duration; the second flag is
     * stored as the hold-pitch setting, and drawing is re-enabled on the helper.
     */
    public MediaObject setSpeed(float speed, boolean softWare) {
        mInternalObj.setDrawEnabled(true);
        mSpeed = speed;
        mSpeedHoldPitch = softWare;
        mSpeedCurvePoints = null;
        mDurationCurveSpeed = 0;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public String getMediaPath() {
        return mMediaPath;
    }

    /**
     * Creates the list on first use and returns the live list, not a copy.
     */
    @Override
    public List<VisualFilterConfig> getFilterList() {
        if (filterList == null) {
            initFilterList();
        }
        return filterList;
    }

    public float getTrimStart() {
        return mTrimStart;
    }

    public float getTrimEnd() {
        return mTrimEnd;
    }

    /**
     * Images report their intrinsic duration. Videos report the trim span, falling back on the
     * intrinsic duration when the span is NaN or not positive, e.g. a 0..0 trim.
     */
    public float getDurationNoneSpeed() {
        if (getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            return getIntrinsicDuration();
        }
        float duration = mTrimEnd - mTrimStart;
        return (Float.isNaN(duration) || duration <= 0) ? getIntrinsicDuration() : duration;
    }

    /**
     * A curve's cached duration wins; otherwise the unsped length is divided by the speed, so 10 s
     * at speed 2 gives 5 s.
     */
    public float getDuration() {
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            return mDurationCurveSpeed;
        }
        return getDurationNoneSpeed() / mSpeed;
    }

    @Override
    public float getDisAspectRatio(float delta) {
        if (!mShowRectF.isEmpty()) {
            if ((mShowRectF.width() != mShowRectF.height()) || mShowRectF.width() != 1) {
                float width = mShowRectF.width();
                float height = mShowRectF.height();
                return AlvaZaUtils.roundFloat(width / height, 2);
            }
        }

        float clipHeight = 0;
        if (!mClipRect.isEmpty()) {
            float width = mClipRect.width();
            return AlvaZaUtils.roundFloat(width / (mClipRect.height() + clipHeight), 2);
        }
        if (getWidth() != 0 && getHeight() != 0) {
            float width = getAngle() % 180 != 0 ? getHeight() : getWidth();
            float height = getAngle() % 180 == 0 ? getHeight() : getWidth();

            return AlvaZaUtils.roundFloat(width / height, 2);
        }
        return AlvaZaUtils.roundFloat(delta, 2);

    }

    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    /**
     * Only images change. Still images also reset the trim to 0..duration and the motion length,
     * while motion images keep their trim.
     */
    public MediaObject setIntrinsicDuration(float duration) {
        if (mMediaType == MediaType.MEDIA_IMAGE_TYPE) {
            mIntrinsicDuration = duration;
            if (!isMotionImage) {
                mTrimEnd = duration;
                mTrimStart = 0;
                mMotionIntrinsicDuration = duration;
            }
        }
        return this;
    }

    /**
     * Swaps to the raw height when the source rotation is 90 or 270, so the width is given as
     * displayed.
     */
    public int getWidth() {
        if (mOriginalAngle % 180 == 0) {
            return mWidth;
        } else {
            return mHeight;
        }
    }

    public int getHeight() {
        if (mOriginalAngle % 180 == 0) {
            return mHeight;
        } else {
            return mWidth;
        }
    }

    /**
     * Raw height without the rotation swap.
     */
    public int getHeightInternal() {
        return mHeight;
    }

    public int getWidthInternal() {
        return mWidth;
    }

    public int getId() {
        return mId;
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    public void setAspectRatioFitMode(AspectRatioFitMode fitMode) {
        aspectRatioFitMode = fitMode;
    }

    /**
     * Stores the factor and pushes it to the single bound video, every video in the bound list and
     * the helper's audio.
     */
    public MediaObject setMixFactor(int mixFactor) {
        this.mMixFactor = mixFactor;
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setFactor(mixFactor);
        }
        if (mBindedImageList != null && mBindedImageList.size() > 0) {
            for (ImageObject imageObject : mBindedImageList) {
                if (imageObject instanceof VideoObject) {
                    ((VideoObject) imageObject).setFactor(mixFactor);
                }
            }
        }
        mInternalObj.setAudioMixFactor(mixFactor);
        return this;
    }

    public int getMixFactor() {
        return mMixFactor;
    }

    /**
     * Curves apply only to videos and motion images; other media ignore the call.
     */
    public MediaObject setSpeed(List<SpeedCurvePoint> speedCurvePointList) {

        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE || isMotionImage()) {
            setCurveSpeed(speedCurvePointList);
        }
        return this;
    }

    /**
     * Every point's time factor must lie in 0..1; one bad point clears the whole curve and
     * returns, and getDuration then divides by mSpeed. A valid list is copied, and an empty or
     * null list clears the curve.
     */
    public void setCurveSpeed(List<SpeedCurvePoint> speedCurvePointList) {
        if (speedCurvePointList != null && speedCurvePointList.size() > 0) {
            for (SpeedCurvePoint point : speedCurvePointList) {
                if (point.timeFactor < 0.0 || point.timeFactor > 1) {
                    mSpeedCurvePoints = null;
                    return;
                }
            }
            mSpeedCurvePoints = new ArrayList<>(speedCurvePointList);
        } else {
            mSpeedCurvePoints = null;
        }
        updateSpeedCurveData();
    }

    /**
     * Always a new list, empty when no curve is set, so callers cannot change the stored curve.
     */
    public List<SpeedCurvePoint> getSpeedCurvePoints() {
        if (mSpeedCurvePoints != null) {
            return new ArrayList<>(mSpeedCurvePoints);
        }
        return new ArrayList<>();
    }

    public float getSpeed() {
        return mSpeed;
    }

    public boolean getSpeedHoldPitch() {
        return mSpeedHoldPitch;
    }

    /**
     * Only videos and motion images take the setting; still images keep their value.
     */
    public void enableRepeat(boolean enabled) {
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE || isMotionImage()) {
            mEnableRepeat = enabled;
        }
    }

    public boolean isEnableRepeat() {
        return mEnableRepeat;
    }

    /**
     * Only multiples of 90 are accepted, and others are ignored. For inputs from -360 up the
     * result lies in 0..270, e.g. -90 gives 270 and 450 gives 90.
     */
    public MediaObject setAngle(int angle) {
        if (angle % 90 == 0) {
            mAngle = (angle + 360) % 360;
        }
        return this;
    }

    public int getAngle() {
        return mAngle;
    }

    public int getOriginalAngle() {
        return mOriginalAngle;
    }

    public int getShowAngle() {
        return mShowAngle;
    }

    /**
     * With animation groups the raw angle is kept, otherwise it is normalized like setAngle. The
     * doodle always gets the negated raw angle.
     */
    public MediaObject setShowAngle(int showAngle) {
        if (mAnimGroupList != null && mAnimGroupList.size() > 0) {
            mShowAngle = showAngle;
        } else {
            mShowAngle = (showAngle + 360) % 360;
        }
        if (mDoodle != null) {
            mDoodle.setAngle(-showAngle);
        }
        return this;
    }

    /**
     * Passes the engine group's timeline, converted from milliseconds to seconds, to the mask's
     * text timing.
     */
    public void refreshMask() {
        if (mMaskObject != null) {
            M mGroup = mInternalObj.getMGroup();
            if (mGroup != null) {
                mMaskObject.refreshTextTime(MiscUtils.ms2s(mGroup.getTimelineStart()), MiscUtils.ms2s(mGroup.getTimelineEnd()));
            }
        }
    }

    public List<AnimationGroup> getAnimGroupList() {
        return mAnimGroupList;
    }

    /**
     * Leaves a non-null empty list in every case.
     */
    public MediaObject clearAnimationGroup() {
        if (mAnimGroupList == null) {
            mAnimGroupList = new ArrayList<>();
        } else {
            mAnimGroupList.clear();
        }
        return this;
    }

    public boolean isIndependentMixFactor() {
        return mIndependentMixFactor;
    }

    public MediaObject setIndependentMixFactor(boolean singleMusic) {
        mIndependentMixFactor = singleMusic;
        return this;
    }

    /**
     * Inverts the source aspect when the display is turned sideways, so 16:9 (1.78) shown at 90
     * degrees gives 0.56.
     */
    public float getShowAsp() {
        float shapeAP = getSrcAsp();
        return checkIsLandRotate() ? 1 / shapeAP : shapeAP;
    }

    /**
     * Treats any display angle within 45 degrees of 90 or 270 as sideways, so 120 counts and 30
     * does not.
     */
    public boolean checkIsLandRotate() {
        int angle = getShowAngle() % 360;
        return Math.abs(angle - 90) <= 45 || Math.abs(angle - 270) <= 45;
    }

    public void setDegree(int angle) {
        mDegree = angle;
    }

    public int getDegree() {
        return mDegree;
    }

    public MediaObject setFlipType(FlipType flip) {
        mFlipType = flip;
        return this;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public RectF getCoreShowRectF() {
        return mInternalObj.getCoreShowRectF();
    }

    /**
     * Returns a copy; changes must go through setShowRectF.
     */
    public RectF getShowRectF() {
        return new RectF(mShowRectF);
    }

    /**
     * A null or empty rect resets it to empty; either way rect mode is switched on and the doodle
     * follows.
     */
    public MediaObject setShowRectF(RectF showRect) {
        if (showRect != null && !showRect.isEmpty()) {
            mShowRectF.set(showRect);
        } else {
            mShowRectF.set(0, 0, 0, 0);
        }
        mShowByRectF = true;
        if (mDoodle != null) {
            mDoodle.setShowRectF(mShowRectF);
        }
        return this;
    }

    public boolean isShowByRectF() {
        return mShowByRectF;
    }

    public boolean isAudioMute() {
        return mAudioMute;
    }

    public MediaObject setAudioMute(boolean mute) {
        mAudioMute = mute;
        return this;
    }

    /**
     * Returns the live rect, while getClipRectF returns a float copy.
     */
    public Rect getClipRect() {
        return mClipRect;
    }

    public RectF getClipRectF() {
        return new RectF(mClipRect);
    }

    public MediaObject setClipRect(Rect rect) {
        mClipRect = new Rect(rect);
        return this;
    }

    /**
     * Caps both ends at the intrinsic duration; with 8 s intrinsic, 2..10 becomes 2..8. The curve
     * duration is then recomputed.
     */
    public MediaObject setTimeRange(float from, float to) {
        mTrimStart = Math.min(getIntrinsicDuration(), from);
        mTrimEnd = Math.min(getIntrinsicDuration(), to);
        updateSpeedCurveData();
        return this;
    }

    /**
     * Casts each side to int, dropping the fraction; null clears the crop.
     */
    public MediaObject setClipRectF(RectF scaleRect) {
        Rect dstRect;
        if (scaleRect != null) {
            dstRect = new Rect((int) scaleRect.left, (int) scaleRect.top, (int) scaleRect.right, (int) scaleRect.bottom);

        } else {
            dstRect = new Rect();
        }
        return setClipRect(dstRect);
    }

    /**
     * Stores the given points themselves, not copies, and switches to corner placement.
     */
    public MediaObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        mLt = lt;
        mRt = rt;
        mLb = lb;
        mRb = rb;
        mShowByRectF = false;
        return this;
    }

    /**
     * Copies into the caller's points; an unset corner leaves the matching argument unchanged.
     */
    public MediaObject getShowPointFs(PointF sLt, PointF sRt, PointF sLb, PointF sRb) {
        if (mLt != null) {
            sLt.set(mLt);
        }
        if (mRt != null) {
            sRt.set(mRt);
        }
        if (mLb != null) {
            sLb.set(mLb);
        }
        if (mRb != null) {
            sRb.set(mRb);
        }
        return this;
    }

    public PointF getLt() {
        return mLt;
    }

    public PointF getRt() {
        return mRt;
    }

    public PointF getLb() {
        return mLb;
    }

    public PointF getRb() {
        return mRb;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public String getMime() {
        return mMime;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    /**
     * Keeps a copy of the curve, converts it for each bound video and hands the stored list to the
     * helper's audio.
     */
    public MediaObject setMixFactorPoints(List<Music.MixFactorPoint> points) {
        if (points == null) {
            mMixFactorPoints = null;
        } else {
            mMixFactorPoints = new ArrayList<>(points);
        }
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setMixFactorCurve(MixFactorConverter.convertMixFactorPoints(mMixFactorPoints));
        }
        if (mBindedImageList != null && mBindedImageList.size() > 0) {
            for (ImageObject imageObject : mBindedImageList) {
                if (imageObject instanceof VideoObject) {
                    ((VideoObject) imageObject).setMixFactorCurve(MixFactorConverter.convertMixFactorPoints(mMixFactorPoints));
                }
            }
        }
        mInternalObj.setAudioMixFactors(mMixFactorPoints);
        return this;
    }

    /**
     * A non-null object replaces any list binding; filters are re-applied and the helper's draw
     * receivers are updated.
     */
    public void bindImageObjectInternal(ImageObject object, float outputRatio) {
        mBindedImageObject = object;
        mOutputAspectRatio = AlvaZaUtils.roundFloat(outputRatio, 2);
        if (mBindedImageObject != null) {
            clearBindList();
        }
        refreshFilter();
        mInternalObj.updateDrawReceivers();
    }

    public ImageObject getBindedImageObject() {
        return mBindedImageObject;
    }

    public List<ImageObject> getBindedImageObjectList() {
        return mBindedImageList;
    }

    private void clearBindList() {
        if (mBindedImageList != null) {
            mBindedImageList.clear();
            mBindedImageList = null;
        }
    }

    /**
     * Releases the helper's audio before dropping both binding forms and the recorded ratio.
     */
    public void cleanBindImageObjectInternal() {
        mInternalObj.releaseAudioObjects();
        clearBindList();
        mBindedImageObject = null;
        mOutputAspectRatio = 0;
    }

    public List<Music.MixFactorPoint> getMixFactorPoints() {
        return mMixFactorPoints;
    }

    /**
     * Stores the key frames and re-applies filters at once.
     */
    @Deprecated
    public void setFilterConfigKeyFrames(List<VisualFilterConfigKeyFrame> filterConfigKeyFrames) {
        mFilterConfigKeyFrames = filterConfigKeyFrames;
        refreshFilter();
    }

    @Deprecated
    public List<VisualFilterConfigKeyFrame> getFilterConfigKeyFrames() {
        return mFilterConfigKeyFrames;
    }

    /**
     * Runs only with a single bound object. It chooses one of four audio curves depending on
     * whether both EQ arrays are set and whether the filter is custom; a null filter type is sent
     * as the normal mode's ordinal.
     */
    private void applyAudioParam() {
        if (mBindedImageObject != null) {
            MusicFilterType type = mMusicFilterType == null ? MusicFilterType.MUSIC_FILTER_NORMAL : mMusicFilterType;
            boolean custom = mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM;
            AudioObject.AudioCurve ft;
            if (mSampleEQ != null && mGainEQ != null) {
                if (custom) {
                    ft = MixFactorConverter.createCustomCurve(mPitch, mEchoParam, mReverbParam, mApulsatorDB, mSampleEQ, mGainEQ, mFFmpegFilter);
                } else {
                    ft = MixFactorConverter.createEqCurve(mApulsatorDB, getFFmpegFilter(), mSampleEQ, mGainEQ);
                }
            } else {
                if (custom) {
                    ft = MixFactorConverter.createCustomPitchCurve(mPitch, mEchoParam, mReverbParam, mApulsatorDB);
                } else {
                    ft = MixFactorConverter.createFilterCurve(mApulsatorDB, mFFmpegFilter);
                }
            }
            ((VideoObject) mBindedImageObject).setVolumeMode(type.ordinal(), ft);
        }
    }

    public void setMusicFilterType(MusicFilterType musicFilterType) {
        setMusicFilterType(musicFilterType, 0);
    }

    public void setMusicFilterType(MusicFilterType musicType, float pitch) {
        setMusicFilterType(musicType, pitch, null, null);
    }

    /**
     * Only videos are changed. Custom clamps the pitch into 0..1 (1.4 becomes 1) and stores the
     * echo and reverb options; other types reset the pitch to 0.5 and keep earlier options.
     */
    public void setMusicFilterType(MusicFilterType musicType, float pitch, MusicFilterType.MusicReverbOption[] echoParam, MusicFilterType.MusicReverbOption[] reverbParam) {

        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            mMusicFilterType = musicType;
            boolean custom = musicType == MusicFilterType.MUSIC_FILTER_CUSTOM;
            if (custom) {
                mPitch = Math.min(1, Math.max(0, pitch));
                mEchoParam = echoParam;
                mReverbParam = reverbParam;
            } else {
                mPitch = 0.5f;
            }
            applyAudioParam();
        }
    }

    public MusicFilterType getMusicFilterType() {
        return mMusicFilterType;
    }

    public float getPitch() {
        return mPitch;
    }

    public MusicFilterType.MusicReverbOption[] getEchoParam() {
        return mEchoParam;
    }

    public MusicFilterType.MusicReverbOption[] getReverbParam() {
        return mReverbParam;
    }

    /**
     * Reuses the existing list and lets the helper fill it from the input.
     */
    public void setEffectInfos(ArrayList<EffectInfo> effectInfoList) {
        if (mEffectInfos == null) {
            mEffectInfos = new ArrayList<>();
        } else {
            mEffectInfos.clear();
        }
        mInternalObj.collectEffects(effectInfoList, mEffectInfos);
    }

    /**
     * Always a new list, empty when nothing is set.
     */
    public ArrayList<EffectInfo> getEffectInfos() {
        ArrayList<EffectInfo> effectInfos = new ArrayList<>();
        if (mEffectInfos != null) {
            effectInfos.addAll(mEffectInfos);
        }
        return effectInfos;
    }

    /**
     * Copies the entries into an owned list, then refreshes the helper's magnifier.
     */
    public void setMagnifierList(List<EffectInfo> magnifierList) {
        if (mMagnifierList == null) {
            mMagnifierList = new ArrayList<>();
        } else {
            mMagnifierList.clear();
        }
        if (magnifierList != null && magnifierList.size() > 0) {
            mMagnifierList.addAll(magnifierList);
        }
        mInternalObj.refreshMagnifier();
    }

    public List<EffectInfo> getMagnifierList() {
        return mMagnifierList;
    }

    /**
     * Both fades are sent together in milliseconds, and the object is marked changed so the engine
     * picks them up.
     */
    public void setAudioFadeIn(float audioFadeIn) {
        mAudioFadeIn = audioFadeIn;
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setOffsets(MiscUtils.s2ms(mAudioFadeIn), MiscUtils.s2ms(mAudioFadeOut));
            mBindedImageObject.setChanged(true);
        }
    }

    public void setAudioFadeOut(float audioFadeOut) {
        mAudioFadeOut = audioFadeOut;
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setOffsets(MiscUtils.s2ms(mAudioFadeIn), MiscUtils.s2ms(mAudioFadeOut));
            mBindedImageObject.setChanged(true);
        }
    }

    public float getAudioFadeIn() {
        return mAudioFadeIn;
    }

    public float getAudioFadeOut() {
        return mAudioFadeOut;
    }

    public void setApulsatorDB(float dB) {
        mApulsatorDB = dB;
        applyAudioParam();
    }

    public float getApulsatorDB() {
        return mApulsatorDB;
    }

    public void setFFmpegFilter(String ffmpegFilter) {
        mFFmpegFilter = ffmpegFilter;
        applyAudioParam();
    }

    public String getFFmpegFilter() {
        return mFFmpegFilter;
    }

    public void setMusicFilter(int[] sampleEQ, float[] gainEQ) {
        mSampleEQ = sampleEQ;
        mGainEQ = gainEQ;
        applyAudioParam();
    }

    /**
     * Only levels 0 to 4 are accepted, and others return false without any change; a video with a
     * single binding also gets the level as its flag byte.
     */
    public boolean setMusicNsLevel(int nsLevel) {
        if (nsLevel < 0 || nsLevel > 4) {
            return false;
        }
        mMusicNsLevel = (byte) nsLevel;
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            if (mBindedImageObject != null) {
                ((VideoObject) mBindedImageObject).setFlagByte(mMusicNsLevel);
            }
        }
        return true;
    }

    public boolean isMotionImage() {
        return isMotionImage;
    }

    /**
     * A motion length of zero or less falls back on the intrinsic duration.
     */
    public float getMotionIntrinsicDuration() {
        return mMotionIntrinsicDuration <= 0 ? mIntrinsicDuration : mMotionIntrinsicDuration;
    }

    public void setClearImageDefaultAnimation(boolean clearEnabled) {
        clearImageDefaultAnimation = clearEnabled;
    }

    public boolean isClearImageDefaultAnimation() {
        return clearImageDefaultAnimation;
    }

    /**
     * Clamps into 0..1, so 1.5 becomes 1. It applies to the child group when one exists and extra
     * drawing is off; otherwise to the single binding, or else to each object in the list.
     */
    public MediaObject setAlpha(float alpha) {
        mAlpha = Math.min(1.0f, Math.max(0f, alpha));
        MGroup mGroup = mInternalObj.getChildGroup();
        if (mGroup != null) {
            if (!mInternalObj.isExtraDrawEnabled()) {
                AlvaZaUtils.applyGroupAlpha(this, mGroup);
                refreshMosaic(true, false);
                mGroup.setChanged(true);
            }
        } else if (mBindedImageObject != null) {
            AlvaZaUtils.applyObjectAlpha(this, mBindedImageObject);
            mBindedImageObject.setChanged(true);
        } else if (mBindedImageList != null) {
            for (int i = 0, size = mBindedImageList.size(); i < size; i++) {
                ImageObject obj = mBindedImageList.get(i);
                AlvaZaUtils.applyObjectAlpha(this, obj);
                obj.setChanged(true);
            }
        }
        return this;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setBlendEnabled(boolean enabled) {
        mBlendEnabled = enabled;
    }

    public boolean isBlendEnabled() {
        return mBlendEnabled;
    }

    public void enableChildGroup(boolean enable) {
        mChildGroupEnabled = enable;
    }

    public boolean isChildGroupEnabled() {
        return mChildGroupEnabled;
    }

    public void enableHighQuality(boolean highQuality) {
        mHighQualityEnabled = highQuality;
    }

    public boolean isHighQualityEnabled() {
        return mHighQualityEnabled;
    }

    /**
     * A non-null chroma key turns blending on before the filters are re-applied.
     */
    public void setChromaKey(VisualFilterConfig.ChromaKey chroma) {
        mChromaKey = chroma;
        if (chroma != null) {
            setBlendEnabled(true);
        }
        refreshFilter();
    }

    public VisualFilterConfig.ChromaKey getChromaKey() {
        return mChromaKey;
    }

    public void setShakeConfig(VisualFilterConfig.AntiShake shakeConfig) {
        mShakeConfig = shakeConfig;
        refreshFilter();
    }

    public VisualFilterConfig.AntiShake getShakeConfig() {
        return mShakeConfig;
    }

    /**
     * A non-null blur turns blending on, as the chroma key does.
     */
    public void setBlurConfig(VisualFilterConfig.BlurConfig blurConfig) {
        mBlurConfig = blurConfig;
        if (blurConfig != null) {
            setBlendEnabled(true);
        }
        refreshFilter();
    }

    public VisualFilterConfig.BlurConfig getBlurConfig() {
        return mBlurConfig;
    }

    public void setCorrection(VisualFilterConfig.Correction correction) {
        mCorrection = correction;
        refreshFilter();
    }

    public VisualFilterConfig.Correction getCorrection() {
        return mCorrection;
    }

    public MediaObject setMattingStrokeObject(MattingStrokeObject mattingStrokeObject) {
        mMattingStrokeObject = mattingStrokeObject;
        refreshFilter();
        return this;
    }

    public MattingStrokeObject getMattingStrokeObject() {
        return mMattingStrokeObject;
    }

    public void setPanoramaConfig(VisualFilterConfig.Panorama panoramaConfig) {
        mPanoramaConfig = panoramaConfig;
        refreshFilter();
    }

    public VisualFilterConfig.Panorama getPanoramaConfig() {
        return mPanoramaConfig;
    }

    public float getTimelineFrom() {
        return mTimelineFrom;
    }

    public float getTimelineTo() {
        return mTimelineTo;
    }

    /**
     * A global decoder setting overrides this clip's own flag.
     */
    public boolean isForceSWDecoder() {
        if (CoreHelper.isForceSWDecoder()) {
            return true;
        }
        return mForceSWDecoder;
    }

    public MediaObject setForceSWDecoder(boolean useSWDecoder) {
        mForceSWDecoder = useSWDecoder;
        return this;
    }

    /**
     * Only images keep HDR settings; other media ignore the call.
     */
    public void setHDR(String path, float value) {
        if (getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            mHDRPath = path;
            mHDR = value;
        }
    }

    public float getHDR() {
        return mHDR;
    }

    public String getHDRPath() {
        return mHDRPath;
    }

    /**
     * Fog settings follow the same image-only rule as HDR.
     */
    public void setFog(String path, float value) {
        if (getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            mFogPath = path;
            mFog = value;
        }
    }

    public float getFog() {
        return mFog;
    }

    public String getFogPath() {
        return mFogPath;
    }

    public BlendParameters getBlendParameters() {
        return mBlendParameters;
    }

    public MediaObject setBlendParameters(BlendParameters blendParameters) {
        mBlendParameters = blendParameters;
        return this;
    }

    public void setMaxSideLimited(int maxSide) {
        mMaxSideLimited = maxSide;
    }

    public int getMaxSideLimited() {
        return mMaxSideLimited;
    }

    /**
     * Replaces the contents of the owned list rather than keeping the argument.
     */
    public void setBeautyValueList(ArrayList<BeautyValue> beautyValueList) {
        mBeautyValueList.clear();
        mBeautyValueList.addAll(beautyValueList);
    }

    public ArrayList<BeautyValue> getBeautyValueList() {
        return mBeautyValueList;
    }

    public MediaObject setBackgroundVisiable(boolean visiable) {
        mBackgroundVisiable = visiable;
        return this;
    }

    public int getBackgroundFilterType() {
        return mBackgroundFilterType;
    }

    public float getBackgroundFilterParam() {
        return mBackgroundFilterParam;
    }

    public int[] getSampleEQ() {
        return mSampleEQ;
    }

    public float[] getGainEQ() {
        return mGainEQ;
    }

    public int getMusicNsLevel() {
        return mMusicNsLevel;
    }

    @Override
    public boolean existsAnimation() {
        return mSimpleAnimationHashMap != null && mSimpleAnimationHashMap.size() > 0;
    }

    @Override
    public SimpleAnimation getAnimation(@AnimationType int type) {
        return mSimpleAnimationHashMap.get(type);
    }

    /**
     * True when the in (1) or out (2) animation applies to the screen.
     */
    public boolean hasScreenAnimation() {
        if (!existsAnimation()) {
            return false;
        }

        SimpleAnimation in = getAnimation(1);
        if (in != null && in.isScreen()) {
            return true;
        }

        SimpleAnimation out = getAnimation(2);
        if (out != null && out.isScreen()) {
            return true;
        }
        return false;
    }

    public float getOutputAspectRatio() {
        return mOutputAspectRatio;
    }

    public boolean isExtraDrawIncludeFilter() {
        return mExtraDrawIncludeFilter;
    }

    public void setExtraDrawIncludeFilter(boolean include) {
        mExtraDrawIncludeFilter = include;
    }

    public void setBeautyValue(BeautyValue beautyValue) {
        mBeautyValue = beautyValue;
    }

    public BeautyValue getBeautyValue() {
        return mBeautyValue;
    }

    public boolean isBindScene() {
        return mInternalObj.getScene() != null;
    }

    /**
     * Stores a copy, and getRotateRectF returns another copy.
     */
    public void setRotateRectF(RectF rectF) {
        mRotateRectF = new RectF(rectF);
    }

    public RectF getRotateRectF() {
        return new RectF(mRotateRectF);
    }

    /**
     * Float ratio of the rotation-corrected sides, such as 1920 / 1080 giving 1.78.
     */
    public float getSrcAsp() {
        return 1.0f * getWidth() / getHeight();
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        getInternalObj().setFrameListener(listener);
    }

    public ExtraDrawFrameListener getExtraDrawFrameListener() {
        return getInternalObj().getFrameListener();
    }

    public void setBindScene(Scene scene) {
        getInternalObj().setScene(scene);
    }

    public ExtMediaObject getInternalObj() {
        return mInternalObj;
    }

    /**
     * The helper's engine group is used as both the insertion point and the bound object.
     */
    @Override
    public VisualM getInsertAtImp() {
        return mInternalObj.getMGroup();
    }

    @Override
    public Object getBindObject() {
        return getInsertAtImp();
    }

    @Deprecated
    public BlendEquationMode getBlendMode() {
        return BlendEquationMode.EQUATION_GL_FUNC_ADD;
    }

    public boolean isBackgroundVisiable() {
        return mBackgroundVisiable;
    }

    public MediaObject setBackgroundFilterType(int filterType) {
        return setBackgroundFilterType(filterType, Float.NaN);
    }

    /**
     * Only the two listed codes are accepted. NaN is kept as given, and other values are clamped
     * into 0..1; the one-argument overload passes NaN.
     */
    public MediaObject setBackgroundFilterType(int filterType, float blurParam) {
        if (filterType == 65548
                || filterType == 65547) {
            mBackgroundFilterType = filterType;
            if (Float.isNaN(blurParam)) {
                mBackgroundFilterParam = Float.NaN;
            } else {
                mBackgroundFilterParam = Math.min(1, Math.max(blurParam, 0));
            }
        }
        return this;
    }

    public MediaObject setMaskObject(MaskObject obj) {
        setMaskObject(obj, true);
        return this;
    }

    /**
     * Attaches a caption mask to the child group. When applied, a helper media-type value of 2
     * sends the mask to the bound object, and any other value sends it to the child group.
     */
    public void setMaskObject(MaskObject obj, boolean applied) {
        mMaskObject = obj;
        if (mMaskObject != null && mMaskObject.getCaption() != null && mInternalObj != null) {
            mMaskObject.getCaption().setChildGroup(mInternalObj.getChildGroup());
        }
        if (mInternalObj != null && applied) {
            if (mInternalObj.getMediaTypeValue() == 2) {
                AlvaZaUtils.applyMask(MediaObject.this, getBindedImageObject());
            } else {
                AlvaZaUtils.applyMask(MediaObject.this, mInternalObj.getChildGroup());
            }
        }
    }

    public MaskObject getMaskObject() {
        return mMaskObject;
    }

    /**
     * getBlendMode returns this single constant in every case.
     */
    @Deprecated
    public enum BlendEquationMode {
        EQUATION_GL_FUNC_ADD
    }

    @Deprecated
    public enum BlendFactorType {
        BLEND_GL_ZERO,
        BLEND_GL_ONE,
        BLEND_GL_SRC_ALPHA,
        BLEND_GL_ONE_MINUS_SRC_ALPHA
    }

}

/*
 * Holds one clip of a template as plain fields and converts it between an editable MediaObject, a
 * JSON record and a folder of copied files. setData pulls the editor's state out of a MediaObject,
 * and toJson writes the fields as JSON. readJson restores the fields from JSON, and getData
 * rebuilds a MediaObject from them once, then caches it. moveFile copies the clip's file and the
 * files it depends on under a template root and rewrites the stored paths to point at the copies.
 * The cached mMediaObject is shared by all of these. moveFile needs setContext and a prior getData
 * or setData, and it runs only once after a success.
 */
package net.pelvovik.model.template.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import c7.do__2;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.SpeedCurvePoint;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.VideoObjectPack;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.equalizer.Equalizer;
import net.pelvovik.model.equalizer.EqualizerItem;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.IMediaParamImp;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.UriUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 片段
 */

public class TemplateMedia implements BaseInfo<MediaObject> {

    /**
     * JSON key constants. A field round-trips only when readJson and toJson use the same constant
     * for it.
     */
    private static final String KEY_IDENTIFIER = do__2.do__5("", "");
    private static final String KEY_PATH = do__2.do__5("", "");
    private static final String KEY_MIRROR_HORIZONTAL = do__2.do__5("", "");
    private static final String KEY_MIRROR_VERTICAL = do__2.do__5("", "");
    private static final String KEY_TRIM_TIME_FROM = do__2.do__5("", "");
    private static final String KEY_TRIM_TIME_TO = do__2.do__5("", "");
    private static final String KEY_AUDIO_FADE_OUT = do__2.do__5("", "");
    private static final String KEY_AUDIO_FADE_IN = do__2.do__5("", "");
    private static final String KEY_AUDIO_FILTER_TYPE = do__2.do__5("", "");
    private static final String KEY_PITCH = do__2.do__5("", "");
    private static final String KEY_DENOISE_LEVEL = do__2.do__5("", "");
    private static final String KEY_VOLUME = do__2.do__5("", "");
    private static final String KEY_FILTER_TYPE = do__2.do__5("", "");
    private static final String KEY_FILTER_PATH = do__2.do__5("", "");
    private static final String KEY_FILTER_INTENSITY = do__2.do__5("", "");
    private static final String KEY_CATEGORY_ID = do__2.do__5("", "");
    private static final String KEY_RESOURCE_ID = do__2.do__5("", "");
    private static final String KEY_STRIP = do__2.do__5("", "");
    private static final String KEY_BLUR_INTENSITY = do__2.do__5("", "");
    private static final String KEY_BEAUTY_BLUR = do__2.do__5("", "");
    private static final String KEY_BEAUTY_TONE = do__2.do__5("", "");
    private static final String KEY_BEAUTY_THIN_FACE = do__2.do__5("", "");
    private static final String KEY_BEAUTY_BIG_EYE = do__2.do__5("", "");
    private static final String KEY_BEAUTY_BRIGHT = do__2.do__5("", "");
    private static final String KEY_CUTOUT_ALPHA_LOWER = do__2.do__5("", "");
    private static final String KEY_CUTOUT_ALPHA_UPPER = do__2.do__5("", "");
    private static final String KEY_CUTOUT_EDGE_SIZE = do__2.do__5("", "");
    private static final String KEY_CUTOUT_FACTOR = do__2.do__5("", "");
    private static final String KEY_CUTOUT_COLOR = do__2.do__5("", "");
    private static final String KEY_BLUR = do__2.do__5("", "");
    private static final String KEY_SHAKE = do__2.do__5("", "");
    private static final String KEY_ALPHA = do__2.do__5("", "");
    private static final String KEY_ROTATE = do__2.do__5("", "");
    private static final String KEY_BLEND_TYPE = do__2.do__5("", "");
    private static final String KEY_CROP_RECT_F = do__2.do__5("", "");
    private static final String KEY_SHOE_RECT_F = do__2.do__5("", "");
    private static final String KEY_SHOW_POINT = do__2.do__5("", "");
    private static final String KEY_ANIM_KEYFRAME = do__2.do__5("", "");
    private static final String KEY_ANIM_CUSTOM = do__2.do__5("", "");
    private static final String KEY_MASK = do__2.do__5("", "");
    private static final String KEY_MASK_CAPTION = do__2.do__5("", "");
    private static final String KEY_SPEED = do__2.do__5("", "");
    private static final String KEY_SPEED_HOLD_PITCH = do__2.do__5("", "");
    private static final String KEY_SPEED_CURVED = do__2.do__5("", "");
    private static final String KEY_EFFECT = do__2.do__5("", "");
    private static final String KEY_REVERSE = do__2.do__5("", "");
    private static final String KEY_REVERSE_TYPE = do__2.do__5("", "");
    /**
     * Legacy segment key. readJson reads it only when KEY_SEGMENT_TYPE is absent, and toJson
     * writes only KEY_SEGMENT_TYPE.
     */
    @Deprecated
    private static final String KEY_SEGMENT = do__2.do__5("", "");
    private static final String KEY_SEGMENT_TYPE = do__2.do__5("", "");
    private static final String KEY_REPLACE_TYPE = do__2.do__5("", "");
    private static final String KEY_EQ = do__2.do__5("", "");
    private static final String KEY_AUDIO_SEPARATE = do__2.do__5("", "");
    private static final String KEY_IMPORT_MORPH = do__2.do__5("", "");
    private static final String KEY_PANORAMA = do__2.do__5("", "");
    private static final String KEY_PANORAMA_SCALE = do__2.do__5("", "");
    private static final String KEY_PANORAMA_ASP = do__2.do__5("", "");
    private static final String KEY_PANORAMA_ROTATE_X = do__2.do__5("", "");
    private static final String KEY_PANORAMA_ROTATE_Y = do__2.do__5("", "");
    private static final String KEY_ADD_TEXT_LIST = do__2.do__5("", "");
    private static final String KEY_ADD_TEXT_ORIGINAL_IMAGE_URL = do__2.do__5("", "");
    private static final String KEY_ADD_TEXT_CROP = do__2.do__5("", "");
    private static final String KEY_ADD_TEXT_REPLACE_TYPE = do__2.do__5("", "");


    private static final String TAG = do__2.do__5("", "");
    /**
     * Round-trips through readJson, toJson and its getter and setter; getData does not read it.
     */
    protected boolean addTextReplaceType;
    /**
     * Receives the entries built from tempAddTextList in getData, appended without clearing, and
     * the contents given to setAddTextList. toJson serialises this list, not tempAddTextList.
     */
    protected ArrayList<WordInfoExt> addTextList = new ArrayList<>();
    /**
     * Text entries parsed by readJson, kept in template form until getData turns each one into a
     * WordInfoExt for addTextList.
     */
    protected ArrayList<TemplateWordExt> tempAddTextList = new ArrayList<>();
    /**
     * Source image for the add-text crop. getData resolves it against rootPath in place, and
     * moveFile copies it and rewrites it to the resPath form. Its pixel size converts between
     * addTextCrop and addTextCropRect.
     */
    protected String addTextOriginalImageUrl;
    /**
     * Crop in pixels of the add-text source image. setData turns it into fractions in
     * addTextCropRect, and getData turns those fractions back into pixels here.
     */
    protected RectF addTextCrop = new RectF();
    /**
     * The add-text crop as fractions of the source image; this is what readJson and toJson
     * persist.
     */
    public final SizeInfo addTextCropRect = new SizeInfo();
    //区分唯一标识
    public String identifier;
    //地址
    public String path;
    //是否水平翻转
    public boolean isHorizontalMirror;
    //是否垂直翻转
    public boolean isVerticalMirror;
    //裁剪开始时间
    public float trimTimeStart;
    //裁剪结束时间
    public float trimTimeEnd;
    //音频淡出时间
    public float audioFadeOutDuration;
    //音频淡入时间
    public float audioFadeInDuration;
    //声音变调
    public float pitch;
    //音频滤镜
    public int audioFilterType;
    //音频降噪
    public int denoiseLevel = 0;
    //音量
    public float volume = 1.0f;
    //滤镜的标识
    public int filterType;
    //特效分类的id 和 资源的id
    public String filterCategoryId, filterResourceId;
    //滤镜的强度
    public float filterIntensity;
    //应用的滤镜路径(资源)
    public String filterPath;
    //模糊强度
    public float blurIntensity;
    //美颜模糊
    public float beautyBlurIntensity;
    //美颜明亮
    public float beautyBrightIntensity;
    //美颜肤色
    public float beautyToneIntensity;
    //面部瘦脸
    public float beautyThinFaceIntensity;
    //面部大眼
    public float beautyBigEyeIntensity;
    //抠图色度键参数（暗部）
    public float cutoutAlphaLower;
    //边缘强度
    private int cutoutEdgeSize;
    //抠图色度键参数（亮部）
    public float cutoutAlphaUpper;
    //容差
    public float cutoutFactor;
    //0为关闭抠图，其余色为选中的颜色
    public int cutoutColor = 0;
    //透明度
    public float alpha = 1.0f;
    //旋转
    public int rotate;
    //混合模式
    public int blendType;
    //裁剪
    public final SizeInfo cropRect = new SizeInfo();
    //显示区域
    public final SizeInfo showRectF = new SizeInfo();
    //四点输入
    public ArrayList<PointF> pointsList;
    //速率
    public float speed = 1.0f;
    /**
     * Passed together with speed to MediaObject.setSpeed in getData.
     */
    public boolean speedHoldPitch = false;

    /**
     * Stored in JSON by ordinal. Locking makes updatePath refuse a new path, and setReplace sets
     * this before it reloads the fields.
     */
    public LockingType replaceType = LockingType.LockingNone;
    //去背景模式
    public int segment;
    //视频反转
    public boolean isReverse;
    /**
     * Copied into the VideoObjectPack type that getData attaches when isReverse is set, and read
     * back from that pack in setData.
     */
    public int reverseType;

    /**
     * Keyframes for the clip. getData sorts this list in place by atTime and applies it only when
     * it holds more than one entry.
     */
    private ArrayList<AnimKeyframe> animateKeyList;

    /**
     * Needed by moveFile to resolve content URIs to file paths; moveFile fails at once while this
     * is null.
     */
    private Context mContext;
    /**
     * The built or captured media. Once it is non-null, getData returns it without applying the
     * fields again, so field changes made later reach it only through a new instance.
     */
    private MediaObject mMediaObject;

    /**
     * Entry, exit and group animations, told apart in getData by anim type 1, 2 and 3.
     */
    public ArrayList<AnimCustom> animCustomList;

    /**
     * Mask of the clip. readJson always creates one, and setData keeps one only when its setData
     * succeeds.
     */
    private TemplateMask templateMask;
    /**
     * getData restores this into the media, and moveFile copies its files into their own folder.
     */
    private TemplateWordExt mMaskText;//蒙版文字

    /**
     * Curve speed points. getData applies them after the plain speed, and only when the list is
     * non-empty.
     */
    private ArrayList<CurvedSpeed> speedCurvedList;
    /**
     * Effects on the clip. getData gives each one the media path as its freeze path, and
     * setTimeLine shifts their timelines.
     */
    private ArrayList<TemplateEffect> effectList;
    /**
     * Once-only guard for moveFile. It is set before any copying, cleared by any copy error
     * callback or failed sub-move, and while it stays true a second call returns an empty result
     * at once.
     */
    private boolean mSuccess;

    /**
     * Basic colour values. toParam fills the IMediaParamImp in getData, readConfigValue takes them
     * from filter configs in setData, and the JSON helpers persist them.
     */
    private BaseToning mBaseToning = new BaseToning();

    //均衡器
    private Equalizer mEqualizer;
    //像素化滤镜是否为条纹
    private int mStrip;

    /**
     * When set, getData gives the media a mix factor of 0 and moves the volume onto the VideoOb
     * instead.
     */
    private boolean mIsAudioSeparate = false;
    /**
     * Copied to the VideoOb in getData and read back from it in setData.
     */
    public boolean mIsImportMorph = false;
    //全景
    public VisualFilterConfig.Panorama mPanorama;

    //模糊
    public TemplateBlur mBlur;
    //防抖
    public TemplateShake mShake;

    /**
     * Builds the MediaObject from the fields the first time it is called and caches it; later
     * calls return the cached object unchanged. Every step runs inside one try block. If the
     * constructor throws InvalidArgumentException the method returns null. If a later step throws,
     * the partly configured object stays cached and is returned.
     */
    @Override
    public MediaObject getData(String rootPath) {
        // Everything below runs only on the first call or after the cache is cleared; setData
        // fills the cache directly, so a captured media is returned as is.
        if (mMediaObject == null) {
            String mediaPath = TemplateUtils.getPath(rootPath, path);
            // Overwrites the stored add-text URL with its resolved form, so a later toJson writes
            // the resolved path unless moveFile rewrites it first.
            addTextOriginalImageUrl = TemplateUtils.getPath(rootPath,addTextOriginalImageUrl);

            try {
                // The constructor may throw InvalidArgumentException for a bad path, which the
                // catch at the end of the method absorbs.
                mMediaObject = new MediaObject(mediaPath);
                mMediaObject.setClearImageDefaultAnimation(true);
                // Both mirror flags select the combined flip type. With neither set, the media
                // keeps its default flip.
                if (isVerticalMirror && isHorizontalMirror) {
                    mMediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                } else if (isVerticalMirror) {
                    mMediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                } else if (isHorizontalMirror) {
                    mMediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                }
                // An image has no length of its own, so its intrinsic duration is set to the trim
                // span before the range is applied, e.g. trim 0 to 3 gives 3.
                if (mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mMediaObject.setIntrinsicDuration(trimTimeEnd - trimTimeStart);
                }
                mMediaObject.setTimeRange(trimTimeStart, trimTimeEnd);
                new StringBuilder().append(do__2.do__5("", ""))
                        .append(trimTimeStart).append(do__2.do__5("", "")).append(trimTimeEnd)
                        .append(do__2.do__5("", "")).append(mMediaObject.getDuration())
                        .append(do__2.do__5("", "")).append(mMediaObject.getDurationNoneSpeed());
                mMediaObject.setMusicNsLevel(denoiseLevel);
                // The stored value is an index; TemplateUtils maps it to the MusicFilterType code,
                // and pitch travels with it.
                int mFilterType = TemplateUtils.getAudioFilterType(audioFilterType);
                mMediaObject.setMusicFilterType(MusicFilterType.valueOf(mFilterType), pitch);
                //音频淡入、淡出
                mMediaObject.setAudioFadeIn(audioFadeInDuration);
                mMediaObject.setAudioFadeOut(audioFadeOutDuration);
                //混合模式
                mMediaObject.setBlendParameters(TemplateUtils.getBlend(blendType));

                // Collects the colour and filter parameters. It is attached to the VideoOb further
                // down so the editor can read them back in setData.
                IMediaParamImp mediaParamImp = new IMediaParamImp();
                mBaseToning.toParam(mediaParamImp);


                //基础色彩
                ArrayList<VisualFilterConfig> visualFilterConfigs = new ArrayList<>();
                // A base-colour entry is added only when some value is non-zero. Because && binds
                // tighter than ||, each NaN test guards only its own term. NaN != 0 is true, so
                // without those tests a NaN field (e.g. tint NaN, all else 0) would add an entry
                // on its own.
                if (mediaParamImp.getSharpen() != 0 || mediaParamImp.getSaturation() != 0 || mediaParamImp.getContrast() != 0 || mediaParamImp.getBrightness() != 0 || mediaParamImp.getTemperature() != 0
                        || mediaParamImp.getTintValue() != 0 && !Float.isNaN(mediaParamImp.getTintValue()) || mediaParamImp.getHighlightsValue() != 0 && !Float.isNaN(mediaParamImp.getHighlightsValue()) ||
                        mediaParamImp.getShadowsValue() != 0 && !Float.isNaN(mediaParamImp.getShadowsValue()) || mediaParamImp.getGraininess() != 0 && !Float.isNaN(mediaParamImp.getGraininess()) || mediaParamImp.getLightSensation() != 0 && !Float.isNaN(mediaParamImp.getLightSensation())
                        || mediaParamImp.getFade() != 0 && !Float.isNaN(mediaParamImp.getFade())) {
                    // Id 0 is the id that setData matches to read these values back into
                    // mBaseToning.
                    VisualFilterConfig baseColor = new VisualFilterConfig(0);
                    baseColor.setBrightness(mediaParamImp.getBrightness());
                    baseColor.setContrast(mediaParamImp.getContrast());
                    baseColor.setSaturation(mediaParamImp.getSaturation());
                    baseColor.setSharpen(mediaParamImp.getSharpen());
                    baseColor.setTemperature(mediaParamImp.getTemperature());
                    baseColor.setTint(mediaParamImp.getTintValue());
                    baseColor.setHighlights(mediaParamImp.getHighlightsValue());
                    baseColor.setShadows(mediaParamImp.getShadowsValue());
                    baseColor.setGraininess(mediaParamImp.getGraininess());
                    baseColor.setLightSensation(mediaParamImp.getLightSensation());
                    baseColor.setFade(mediaParamImp.getFade());
                    visualFilterConfigs.add(baseColor);
                }
                //暗角
                if (mediaParamImp.getVignette() != 0) {
                    // setData matches this id to read the value back into the vignette field of
                    // mBaseToning.
                    VisualFilterConfig vignette = new VisualFilterConfig(65553);
                    vignette.setDefaultValue(mediaParamImp.getVignette());
                    visualFilterConfigs.add(vignette);
                }
                //模糊
                if (blurIntensity > 0) {
                    // Added only for a positive intensity; setData matches this id to restore
                    // blurIntensity.
                    VisualFilterConfig blur = new VisualFilterConfig(65548);
                    blur.setDefaultValue(blurIntensity);
                    visualFilterConfigs.add(blur);
                }
                //美颜
                if (beautyBlurIntensity > 0 || beautyBrightIntensity > 0 || beautyToneIntensity > 0) {
                    VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(beautyBlurIntensity);
                    skinBeauty.setWhitening(beautyBrightIntensity);
                    skinBeauty.setRuddy(beautyToneIntensity);
                    visualFilterConfigs.add(skinBeauty);
                }
                //大眼瘦脸
                if (beautyBigEyeIntensity > 0 || beautyThinFaceIntensity > 0) {
                    VisualFilterConfig.FaceAdjustment faceAdjust = new VisualFilterConfig.FaceAdjustment();
                    faceAdjust.setBigEyes(beautyBigEyeIntensity);
                    faceAdjust.setFaceLift(beautyThinFaceIntensity);
                    visualFilterConfigs.add(faceAdjust);
                }
                //滤镜
                if (!TextUtils.isEmpty(filterPath)) {
                    String filterDir = TemplateUtils.getPath(rootPath, filterPath);
                    String json = PathUtils.readFile(PathUtils.getFilePath(filterDir, do__2.do__5("", "")), null);
                    VisualFilterConfig filter = null;
                    if (TextUtils.isEmpty(json)) {
                        filter = new VisualFilterConfig(TemplateUtils.getPath(rootPath, filterPath));
                    } else {
                        try {
                            JSONObject object = new JSONObject(json);
                            String str = object.optString(do__2.do__5("", ""));
                            if (do__2.do__5("", "").equals(str)) {
                                filter = new VisualFilterConfig.Pixelate(mStrip == 1);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    if (filter != null) {
                        filter.setDefaultValue(filterIntensity);
                        // A copy goes to the parameter holder, so it does not share the instance
                        // placed in the list.
                        mediaParamImp.setLookupConfig(filter.copy());
                        visualFilterConfigs.add(filter);
                    }
                } else if (filterType != 0) {
                    VisualFilterConfig filter = TemplateUtils.filterTypeToId(filterType);
                    if (filter instanceof VisualFilterConfig.Pixelate) {
                        ((VisualFilterConfig.Pixelate) filter).setStrip(mStrip == 1);
                    }
                    filter.setDefaultValue(filterIntensity);
                    visualFilterConfigs.add(filter);
                }
                // The list is handed over in one call after all entries are collected, in this
                // order: base colour, vignette, blur, beauty, face, filter.
                mMediaObject.changeFilterList(visualFilterConfigs);

                //绿幕抠图
                if (cutoutColor != 0) {
                    VisualFilterConfig.ChromaKey chromaKey = new VisualFilterConfig.ChromaKey(cutoutColor);
                    chromaKey.setMode(3);
                    // Edge size 2 uses the upper threshold as stored, while any other value scales
                    // it by 0.4, e.g. 0.5 becomes 0.2. Mode 3 is always set, so setData on the
                    // result reads edge size 2 back with the scaled threshold.
                    if (cutoutEdgeSize == 2) {//高
                        chromaKey.setThreshold(cutoutAlphaUpper);
                        chromaKey.setShadow(cutoutAlphaLower);
                    } else {
                        chromaKey.setThreshold(cutoutAlphaUpper * 0.4f);
                        chromaKey.setShadow(cutoutAlphaLower);
                    }
                    mMediaObject.setChromaKey(chromaKey);
                }

                //模糊
                if (mBlur != null) {
                    mMediaObject.setBlurConfig(mBlur.getBlurConfig());
                }
                //防抖
                if (mShake != null) {
                    mMediaObject.setShakeConfig(mShake.getShakeConfig(rootPath));
                }
                //全景
                mMediaObject.setPanoramaConfig(mPanorama);

                //透明度
                mMediaObject.setAlpha(alpha);
                //旋转
                mMediaObject.setShowAngle(rotate);
                //裁剪
                RectF clip = cropRect.getShowRectF();
                // A crop is skipped when it is empty or is the full unit square (width and height
                // both 1). Otherwise the fractions are scaled by the media size, e.g. left 0.1 and
                // right 0.9 on a width of 1000 give 100 and 900.
                if (!clip.isEmpty() && (clip.width() != clip.height() || clip.width() != 1.0f)) {
                    float left = mMediaObject.getWidth() * clip.left;
                    float top = mMediaObject.getHeight() * clip.top;
                    float right = mMediaObject.getWidth() * clip.right;
                    float bottom = mMediaObject.getHeight() * clip.bottom;
                    mMediaObject.setClipRectF(new RectF(left, top, right, bottom));
                }

                //显示区域
                if (pointsList != null && pointsList.size() >= 4) {
                    mMediaObject.setShowPointFs(pointsList.get(0), pointsList.get(1), pointsList.get(3), pointsList.get(2));
                } else {
                    mMediaObject.setShowRectF(showRectF.getShowRectF());
                }

                // A single keyframe is not applied. The null check keeps the comparator from
                // failing by treating a null entry as equal to anything.
                if (animateKeyList != null && animateKeyList.size() > 1) {
                    List<AnimationObject> list = new ArrayList<>();
                    Collections.sort(animateKeyList, (o1, o2) -> {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        return (o1.atTime > o2.atTime ? 1 : (o1.atTime < o2.atTime ? -1 : 0));
                    });
                    // Frames must have strictly rising times. A frame at or before the last
                    // accepted time is moved 0.01 earlier and does not raise lastAtTime, e.g. 1.0,
                    // 1.0 become 1.0, 0.99. A frame that ends up negative is dropped, e.g. a
                    // second frame at 0 becomes -0.01.
                    float lastAtTime = -1;
                    for (AnimKeyframe keyframe : animateKeyList) {
                        AnimationObject object = keyframe.getData(rootPath);
                        if (object != null) {
                            if (object.getAtTime() <= lastAtTime) {
                                object.setAtTime(object.getAtTime() - 0.01f);
                            } else {
                                lastAtTime = object.getAtTime();
                            }
                            if (object.getAtTime() < 0) {
                                continue;
                            }
                            list.add(object);
                        }
                    }

                    // Sorted again because the 0.01 shift can place a frame before one already in
                    // the list, e.g. 0.99 after 1.0.
                    Collections.sort(list, (o1, o2) -> {
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        return o1.getAtTime() > o2.getAtTime() ? 1 : (o1.getAtTime() < o2.getAtTime() ? -1 : 0);
                    });
                    mMediaObject.setAnimationList(list);
                }
                // An existing VideoOb tag is reused. A new one starts from the media's trim times,
                // and only a new one gets the reverse pack.
                VideoOb videoOb = (VideoOb) mMediaObject.getTag();
                if (videoOb == null) {
                    videoOb = new VideoOb(mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), mMediaObject.getTrimStart(),
                            mMediaObject.getTrimEnd(), mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), 0, null, 1);
                    mMediaObject.setTag(videoOb);
                    if (isReverse) {
                        VideoObjectPack videoObjectPack = new VideoObjectPack(null, true, trimTimeStart, trimTimeEnd);
                        videoObjectPack.setType(reverseType);
                        videoOb.setVideoObjectPack(videoObjectPack);
                    }
                }

                //识别视频滤镜
                if (!TextUtils.isEmpty(filterCategoryId) && !TextUtils.isEmpty(filterResourceId)) {
                    mediaParamImp.setTypeId(filterCategoryId);
                    mediaParamImp.setResourceId(filterResourceId);
                }
                // Attached whether or not the filter ids were set, so setData can find the
                // parameters later.
                videoOb.setMediaParamImp(mediaParamImp);
                videoOb.setSegment(segment);
                videoOb.setFaceAdjust(beautyBigEyeIntensity, beautyThinFaceIntensity);
                // Segment mode 1 turns blending on.
                if (segment == 1) {
                    mMediaObject.setBlendEnabled(true);
                }
                videoOb.setAudioSeparate(mIsAudioSeparate);
                // Volume is stored as a whole percentage, with the cast dropping any fraction,
                // e.g. 0.8 gives 80. With audio separated, the media itself is muted and the
                // percentage sits on the VideoOb.
                if (mIsAudioSeparate) {
                    mMediaObject.setMixFactor(0);
                    videoOb.setMixFactor((int) (volume * 100));
                } else {
                    mMediaObject.setMixFactor((int) (volume * 100));
                }
                videoOb.setImportMorph(mIsImportMorph);

                //入场动画、出场动画
                if (animCustomList != null && animCustomList.size() > 0) {
                    for (AnimCustom custom : animCustomList) {
                        AnimInfo animInfo = custom.getData(rootPath);
                        if (animInfo != null) {
                            if (animInfo.getAnimType() == 1) {//入场动画
                                videoOb.setInAnimInfo(animInfo);
                                mMediaObject.setAnimation(1, animInfo.getAnimId(),
                                        animInfo.getAnimDuration());
                            } else if (animInfo.getAnimType() == 2) {//出场动画
                                videoOb.setOutAnimInfo(animInfo);
                                mMediaObject.setAnimation(2, animInfo.getAnimId(),
                                        animInfo.getAnimDuration());

                            } else if (animInfo.getAnimType() == 3) {//组合动画
                                videoOb.setGroupAnimInfo(animInfo);
                                mMediaObject.setAnimation(1, animInfo.getAnimId(),
                                        animInfo.getAnimDuration());
                                mMediaObject.setAnimation(2, 0, animInfo.getAnimDuration());
                            }
                        }
                    }
                }

                // A mask needs blending, so it is switched on with it.
                if (templateMask != null) {
                    mMediaObject.setMaskObject(templateMask.getData(rootPath));
                    mMediaObject.setBlendEnabled(true);
                }
                if (mMaskText != null) {
                    WordInfoExt maskInfo = mMaskText.getData(rootPath);
                    if (maskInfo != null) {
                        TemplateInfo.restoreMediaMaskWordExt(mMediaObject, maskInfo);
                    }
                }
                // The plain speed is set first, and curve points, when present, are applied after
                // it.
                mMediaObject.setSpeed(speed, speedHoldPitch);
                if (speedCurvedList != null && speedCurvedList.size() > 0) {
                    List<SpeedCurvePoint> speedCurvePoints = new ArrayList<>();
                    for (CurvedSpeed speed : speedCurvedList) {
                        speedCurvePoints.add(speed.getData(rootPath));
                    }
                    mMediaObject.setCurveSpeed(speedCurvePoints);
                }
                // Each effect learns the media path before it builds its info, and effects that
                // yield null are left out.
                if (effectList != null && effectList.size() > 0) {
                    ArrayList<EffectInfo> effects = new ArrayList<>();
                    for (TemplateEffect effect : effectList) {
                        effect.setFreezePath(mediaPath);
                        ExtEffectInfo info = effect.getData(rootPath);
                        if (info != null) {
                            effects.add(info);
                        }
                    }
                    mMediaObject.setEffectInfos(effects);
                }
                // The equalizer's sample and gain arrays are passed to the media as its music
                // filter.
                if (mEqualizer != null) {
                    mMediaObject.setMusicFilter(mEqualizer.getSampleEQ(), mEqualizer.getGainEQ());
                }
                // Blending ends up on for every media built here, whatever the earlier conditions
                // were.
                mMediaObject.setBlendEnabled(true);

                // Entries are appended, so addTextList grows by these each time a new media is
                // built.
                if (tempAddTextList != null && tempAddTextList.size() > 0) {
                    for (TemplateWordExt ext : tempAddTextList) {
                        WordInfoExt data = ext.getData(rootPath);
                        addTextList.add(data);
                    }
                }
                // Same unit-square skip as the clip crop, but scaled by the size of the add-text
                // source image, which is opened as a separate MediaObject.
                RectF clipText = addTextCropRect.getShowRectF();
                if (!clipText.isEmpty() && (clipText.width() != clipText.height() || clipText.width() != 1.0f)) {
                    MediaObject mediaImage = new MediaObject(addTextOriginalImageUrl);
                    float left = mediaImage.getWidth() * clipText.left;
                    float top = mediaImage.getHeight() * clipText.top;
                    float right = mediaImage.getWidth() * clipText.right;
                    float bottom = mediaImage.getHeight() * clipText.bottom;
                    addTextCrop.set(new RectF(left, top, right, bottom));
                }

            } catch (InvalidArgumentException e) {
            }
        }
        return mMediaObject;
    }

    /**
     * Captures the editor's state from a MediaObject into the fields and caches that object for
     * getData. It returns false only for null and true otherwise. Fields with no matching source
     * in the media keep their earlier values.
     */
    @Override
    public boolean setData(MediaObject data) {
        if (data == null) {
            return false;
        }
        identifier = String.valueOf(data.getId());
        mMediaObject = data;
        path = mMediaObject.getMediaPath();
        // The flags are only ever set to true here, so a media without a flip leaves earlier flag
        // values in place.
        FlipType flipType = mMediaObject.getFlipType();
        //翻转
        if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            isVerticalMirror = true;
            isHorizontalMirror = true;
        } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
            isVerticalMirror = true;
        } else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
            isHorizontalMirror = true;
        }
        trimTimeStart = mMediaObject.getTrimStart();
        trimTimeEnd = mMediaObject.getTrimEnd();
        // A zero or negative trim span is replaced by the unsped duration, e.g. start 2, end 2 and
        // a duration of 5 give end 7.
        if (trimTimeEnd - trimTimeStart <= 0f) {
            trimTimeEnd = trimTimeStart + mMediaObject.getDurationNoneSpeed();
        }
        audioFadeInDuration = mMediaObject.getAudioFadeIn();
        audioFadeOutDuration = mMediaObject.getAudioFadeOut();
        pitch = mMediaObject.getPitch();
        audioFilterType = TemplateUtils.getAudioIndex(mMediaObject.getMusicFilterType());
        denoiseLevel = mMediaObject.getMusicNsLevel();
        // Mix factor is a percentage, e.g. 80 gives 0.8. With audio separated, it is replaced from
        // the VideoOb further down.
        volume = mMediaObject.getMixFactor() * 1.0f / 100;
        blendType = TemplateUtils.getBlendIndex(mMediaObject.getBlendParameters());

        //基础色彩
        boolean readBase = false;
        // Each config is matched by type first and then by id; these are the same ids getData
        // writes.
        List<VisualFilterConfig> list = mMediaObject.getFilterList();
        for (VisualFilterConfig config : list) {
            if (config instanceof VisualFilterConfig.SkinBeauty) {
                VisualFilterConfig.SkinBeauty skinBeauty = (VisualFilterConfig.SkinBeauty) config;
                beautyBlurIntensity = skinBeauty.getDefaultIntegerValue();
                beautyBrightIntensity = skinBeauty.getWhitening();
                beautyToneIntensity = skinBeauty.getRuddy();
            } else if (config instanceof VisualFilterConfig.FaceAdjustment) {
                VisualFilterConfig.FaceAdjustment faceAdjustment = (VisualFilterConfig.FaceAdjustment) config;
                beautyBigEyeIntensity = faceAdjustment.getBigEyes();
                beautyThinFaceIntensity = faceAdjustment.getFaceLift();
            } else if (config.getId() == 65553) {
                mBaseToning.vignette = config.getDefaultValue();
            } else if (config.getId() == 65548) {
                blurIntensity = config.getDefaultValue();
            } else if (config.getId() == 0) {
                // Base colour values from id 0 are read only while no lookup or pixelate filter
                // has come earlier in the list, because those filters also fill mBaseToning and
                // set readBase.
                if (!readBase) {
                    mBaseToning.readConfigValue(config);
                }
            } else if (config.getId() == 65537) {
                // A lookup filter is stored as filterType 11 with its file path and intensity. Its
                // category and resource ids come from the parameter holder on the VideoOb tag,
                // when there is one.
                readBase = true;
                filterType = 11;
                filterIntensity = config.getDefaultValue();
                filterPath = config.getFilterFilePath();
                Object mediaParamImp = mMediaObject.getTag();
                if (mediaParamImp instanceof VideoOb) {
                    IMediaParamImp paramImp = ((VideoOb) mediaParamImp).getMediaParamImp();
                    if (paramImp != null) {
                        filterCategoryId = paramImp.getTypeId();
                        filterResourceId = paramImp.getResourceId();
                    }
                }
                mBaseToning.readConfigValue(config);
            } else if (config instanceof VisualFilterConfig.Pixelate) {
                //像素化颗粒
                readBase = true;
                // Pixelate keeps its own type code and its strip flag, stored as 1 or 0 in the
                // form getData expects.
                filterType = TemplateUtils.getFilterType(config);
                mStrip = ((VisualFilterConfig.Pixelate) config).isStrip() ? 1 : 0;
                filterIntensity = config.getDefaultValue();
                filterPath = config.getFilterFilePath();
                Object mediaParamImp = mMediaObject.getTag();
                if (mediaParamImp instanceof VideoOb) {
                    IMediaParamImp paramImp = ((VideoOb) mediaParamImp).getMediaParamImp();
                    if (paramImp != null) {
                        filterCategoryId = paramImp.getTypeId();
                        filterResourceId = paramImp.getResourceId();
                    }
                }
                mBaseToning.readConfigValue(config);
            }
        }
        // Mode 3 maps to edge size 2 with threshold and shadow, mode 1 to 0, and any other mode to
        // 1 with the upper and lower thresholds. The colour is read in all three cases.
        VisualFilterConfig.ChromaKey chromaKey = mMediaObject.getChromaKey();
        if (chromaKey != null) {
            if (chromaKey.getMode() == 3) {
                cutoutEdgeSize = 2;
                cutoutAlphaUpper = chromaKey.getThreshold();
                cutoutAlphaLower = chromaKey.getShadow();
            } else {
                if (chromaKey.getMode() == 1) {
                    cutoutEdgeSize = 0;
                } else {
                    cutoutEdgeSize = 1;
                }
                cutoutAlphaUpper = chromaKey.getThresholdUpper();
                cutoutAlphaLower = chromaKey.getThresholdLower();
            }
            cutoutColor = chromaKey.getColor();
        }

        //文字提取抠图
        if (addTextCrop == null || addTextCrop.isEmpty()) {
            // No pixel crop means the whole image. Otherwise pixels are divided by the source
            // image size, e.g. 200 of 1000 gives 0.2; if that image cannot be opened,
            // addTextCropRect keeps its old value.
            addTextCropRect.setShowRectF(new RectF(0, 0, 1, 1));
        } else {
            try {
                MediaObject mediaObject = new MediaObject(addTextOriginalImageUrl);
                float left = addTextCrop.left / mediaObject.getWidth();
                float top = addTextCrop.top / mediaObject.getHeight();
                float right = addTextCrop.right / mediaObject.getWidth();
                float bottom = addTextCrop.bottom / mediaObject.getHeight();
                addTextCropRect.setShowRectF(new RectF(left, top, right, bottom));
            } catch (InvalidArgumentException e) {

            }
        }

        //模糊
        VisualFilterConfig.BlurConfig blurConfig = mMediaObject.getBlurConfig();
        // A blur and an anti-shake config each become a template object only when the media has
        // one.
        if (blurConfig != null) {
            mBlur = new TemplateBlur();
            mBlur.setKeyframe(blurConfig);
        }
        //防抖
        VisualFilterConfig.AntiShake antiShakeConfig = mMediaObject.getShakeConfig();
        if (antiShakeConfig != null) {
            mShake = new TemplateShake();
            mShake.setAntiShake(antiShakeConfig);
        }

        //全景
        mPanorama = mMediaObject.getPanoramaConfig();

        //透明度
        alpha = mMediaObject.getAlpha();
        //旋转
        rotate = mMediaObject.getShowAngle();
        // Brings any angle into 0..359, e.g. -90 gives 270 and 450 gives 90.
        rotate = (rotate % 360 + 360) % 360;
        //裁剪
        RectF clip = mMediaObject.getClipRectF();
        // The pixel clip becomes fractions of the media size; no clip means the full unit square.
        if (clip != null && !clip.isEmpty()) {
            float left = clip.left / mMediaObject.getWidth();
            float top = clip.top / mMediaObject.getHeight();
            float right = clip.right / mMediaObject.getWidth();
            float bottom = clip.bottom / mMediaObject.getHeight();
            cropRect.setShowRectF(new RectF(left, top, right, bottom));
        } else {
            cropRect.setShowRectF(new RectF(0, 0, 1, 1));
        }
        //显示区域
        if (mMediaObject.isShowByRectF()) {
            // An empty or missing show rect falls back to the full unit square.
            RectF showRect = mMediaObject.getShowRectF();
            if (showRect != null && !showRect.isEmpty()) {
                showRectF.setShowRectF(showRect);
            } else {
                showRectF.setShowRectF(new RectF(0, 0, 1, 1));
            }
        } else {
            // Point mode keeps the corners in lt, rt, rb, lb order, which getData relies on. Here
            // data and mMediaObject are the same object.
            pointsList = new ArrayList<>();
            pointsList.add(data.getLt());
            pointsList.add(data.getRt());
            pointsList.add(data.getRb());
            pointsList.add(data.getLb());
        }

        // Only the first animation group becomes keyframes, each marked as belonging to a media.
        List<AnimationGroup> animGroupList = mMediaObject.getAnimGroupList();
        if (animGroupList != null && animGroupList.size() > 0) {
            List<AnimationObject> objects = animGroupList.get(0).getAnimationObjectList();
            if (objects != null && objects.size() > 0) {
                animateKeyList = new ArrayList<>();
                for (AnimationObject object : objects) {
                    AnimKeyframe keyframe = new AnimKeyframe();
                    keyframe.setData(object);
                    keyframe.setMedia(true);
                    animateKeyList.add(keyframe);
                }
            }
        }

        // Everything from the VideoOb is read only when the tag exists, so without one
        // animCustomList and the other fields below keep their earlier values.
        VideoOb videoOb = (VideoOb) mMediaObject.getTag();
        if (videoOb != null) {
            segment = videoOb.getSegment();
            mIsAudioSeparate = videoOb.isAudioSeparate();
            if (mIsAudioSeparate) {
                volume = videoOb.getMixFactor() * 1.0f / 100;
            }
            animCustomList = new ArrayList<>();
            AnimInfo groupAnimInfo = videoOb.getGroupAnimInfo();
            // A group animation replaces entry and exit. When an entry or exit has a custom paint,
            // that paint is stored instead and given the outer anim type, so getData still routes
            // it to the right slot.
            if (groupAnimInfo == null) {
                //入场动画
                AnimInfo inAnimInfo = videoOb.getInAnimInfo();
                if (inAnimInfo != null) {
                    AnimInfo customPaint = inAnimInfo.getCustomPaint();
                    AnimCustom custom = new AnimCustom();
                    if (customPaint != null) {
                        customPaint.setAnimType(inAnimInfo.getAnimType());
                        custom.setData(customPaint);
                    } else {
                        custom.setData(inAnimInfo);
                    }
                    animCustomList.add(custom);
                }
                //出场动画
                AnimInfo outAnimInfo = videoOb.getOutAnimInfo();
                if (outAnimInfo != null) {
                    AnimCustom custom = new AnimCustom();
                    AnimInfo customPaint = outAnimInfo.getCustomPaint();
                    if (customPaint != null) {
                        customPaint.setAnimType(outAnimInfo.getAnimType());
                        custom.setData(customPaint);
                    } else {
                        custom.setData(outAnimInfo);
                    }
                    animCustomList.add(custom);
                }
            } else {
                AnimCustom custom = new AnimCustom();
                custom.setData(groupAnimInfo);
                animCustomList.add(custom);
            }

            // Reverse settings come from the pack that getData attaches.
            VideoObjectPack videoObjectPack = videoOb.getVideoObjectPack();
            if (videoObjectPack != null) {
                isReverse = videoObjectPack.isReverse;
                reverseType = videoObjectPack.type;
            }
            mIsImportMorph = videoOb.isImportMorph();
        }

        MaskObject maskObject = mMediaObject.getMaskObject();
        if (maskObject != null) {
            templateMask = new TemplateMask();
            // A mask whose capture fails is dropped, so toJson and moveFile skip it.
            if (!templateMask.setData(maskObject)) {
                templateMask = null;
            }
        }

        speed = mMediaObject.getSpeed();
        speedHoldPitch = mMediaObject.getSpeedHoldPitch();
        List<SpeedCurvePoint> speedCurvePoints = mMediaObject.getSpeedCurvePoints();
        // Curve speed and effects become template objects only when the lists are non-empty, so
        // earlier lists survive otherwise.
        if (speedCurvePoints != null && speedCurvePoints.size() > 0) {
            speedCurvedList = new ArrayList<>();
            for (SpeedCurvePoint point : speedCurvePoints) {
                CurvedSpeed speed = new CurvedSpeed();
                speed.setData(point);
                speedCurvedList.add(speed);
            }
        }
        ArrayList<EffectInfo> infos = mMediaObject.getEffectInfos();
        if (infos != null && infos.size() > 0) {
            effectList = new ArrayList<>();
            for (EffectInfo effectInfo : infos) {
                TemplateEffect effect = new TemplateEffect();
                effect.setData(new ExtEffectInfo(effectInfo));
                effectList.add(effect);
            }
        }

        // An equalizer is created only when both the gain and the sample arrays exist.
        if (mMediaObject.getGainEQ() != null && mMediaObject.getSampleEQ() != null) {
            mEqualizer = new Equalizer(1);
            mEqualizer.setMusicFilter(mMediaObject.getSampleEQ(), mMediaObject.getGainEQ());
        }
        return true;
    }

    /**
     * Only disables reverse; passing true leaves isReverse unchanged.
     */
    public void enabledReverse(boolean reverse) {
        if (!reverse) {
            isReverse = false;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<WordInfoExt> getAddTextList() {
        return addTextList;
    }

    public boolean getAddTextReplaceType() {
        return addTextReplaceType;
    }

    /**
     * Copies the clip's file and its resources under rootPath and localPath, then rewrites path,
     * filterPath and the add-text URL to resPath form. Each failure returns a ResultInfo with a
     * message, and the method stops at the first one. It needs a local path, a built or captured
     * media and a context.
     */
    @Override
    public ResultInfo moveFile(String rootPath, String localPath, String resPath) {
        if (TextUtils.isEmpty(localPath) || mMediaObject == null || mContext == null) {
            return new ResultInfo(localPath + do__2.do__5("", ""));
        }
        // After one full success, later calls do nothing and report success.
        if (mSuccess) {
            return new ResultInfo();
        }
        // Set before copying so the copy error callbacks can clear it, since the copies report
        // errors only through those callbacks.
        mSuccess = true;

        File video;
        // A content URI is resolved to a file path through the context, and the raw string is used
        // when that fails.
        if (UriUtils.isUri(path)) {
            Uri uri = Uri.parse(path);
            String videoPath = UriUtils.getAbsolutePath(mContext, uri);
            if (videoPath != null) {
                video = new File(videoPath);
            } else {
                video = new File(path);
            }
        } else {
            video = new File(path);
        }

        String videoNmae = video.getName();
        // The lowercase suffix from the last separator onward picks the branch. Files matching one
        // of three constants are decoded and saved again through BitmapUtils under a fixed suffix;
        // all others are copied byte for byte.
        String videoxxx = videoNmae.substring(videoNmae.lastIndexOf(do__2.do__5("", ""))).toLowerCase();
        String hashCode;
        if (!do__2.do__5("", "").equals(videoxxx) && !do__2.do__5("", "").equals(videoxxx)
                && !do__2.do__5("", "").equals(videoxxx)) {
            // The copy is named by the hash of the file name plus its suffix, so the same name
            // always maps to the same copy.
            hashCode = videoNmae.hashCode() + videoxxx;
            //拷贝原文件
            FileUtils.syncCopyFile(video, new File(localPath, hashCode), new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int progress, int max) {
                    return false;
                }

                @Override
                public void onError() {
                    // The only way a copy reports failure here; it is checked right after the
                    // copy.
                    mSuccess = false;
                }
            });
        } else {//压缩图片
            hashCode = videoNmae.hashCode() + do__2.do__5("", "");
            File file = new File(localPath, hashCode);
            Bitmap bitmap = BitmapFactory.decodeFile(PathUtils.getFilePath(video));
            if (bitmap != null) {
                BitmapUtils.saveBitmapToFile(bitmap, PathUtils.getFilePath(file));
                bitmap.recycle();
            }
        }
        // Stops before the filter and sub-resources when the media copy failed.
        if (!mSuccess) {
            return new ResultInfo(video.getAbsolutePath() + do__2.do__5("", ""));
        }

        String dstFilter = null;
        //拷贝滤镜文件
        if (!TextUtils.isEmpty(filterPath)) {
            String filterPathDir = TemplateUtils.mkDir(rootPath, do__2.do__5("", ""));
            File filterFile = new File(filterPath);
            String filterFileName = filterFile.getName();
            File dst = new File(filterPathDir, filterFileName);
            if (filterFile.isFile()) {
                FileUtils.syncCopyFile(filterFile, dst, new FileUtils.IExport2() {
                    @Override
                    public boolean onProgress(int progress, int max) {
                        return false;
                    }

                    @Override
                    public void onError() {
                        mSuccess = false;
                    }
                });
            } else {
                FileUtils.syncCopyFolder(filterFile, dst, new FileUtils.IExport2() {
                    @Override
                    public boolean onProgress(int progress, int max) {
                        return false;
                    }

                    @Override
                    public void onError() {
                        mSuccess = false;
                    }
                });
            }
            if (!mSuccess) {
                return new ResultInfo(filterPathDir + do__2.do__5("", ""));
            }
            dstFilter = filterFileName;
        }
        // The mask, mask text, animations, effects and shake each move into their own directory.
        // The first failure clears mSuccess and returns that part's result.
        if (templateMask != null) {
            String maskDir = TemplateUtils.mkDir(rootPath, do__2.do__5("", ""));
            ResultInfo maskMove = templateMask.moveFile(rootPath, maskDir, do__2.do__5("", ""));
            if (maskMove.isFail()) {
                mSuccess = false;
                return maskMove;
            }
        }

        if (mMaskText != null) {
            String maskTextDir = TemplateUtils.mkDir(rootPath, do__2.do__5("", ""));
            ResultInfo maskTextMove = mMaskText.moveFile(rootPath, maskTextDir, do__2.do__5("", ""));
            if (maskTextMove.isFail()) {
                mSuccess = false;
                return maskTextMove;
            }
        }

        if (animCustomList != null && animCustomList.size() > 0) {
            String animPath = TemplateUtils.mkDir(rootPath, do__2.do__5("", ""));
            for (AnimCustom custom : animCustomList) {
                ResultInfo animCustomMove = custom.moveFile(rootPath, animPath, do__2.do__5("", ""));
                if (animCustomMove.isFail()) {
                    mSuccess = false;
                    return animCustomMove;
                }
            }
        }

        if (effectList != null && effectList.size() > 0) {
            String effectPath = TemplateUtils.mkDir(rootPath, do__2.do__5("", ""));
            for (TemplateEffect effect : effectList) {
                ResultInfo effectMove = effect.moveFile(rootPath, effectPath, do__2.do__5("", ""));
                if (effectMove.isFail()) {
                    mSuccess = false;
                    return effectMove;
                }
            }
        }
        if (mShake != null) {
            String shakePath = TemplateUtils.mkDir(rootPath, do__2.do__5("", ""));
            ResultInfo result = mShake.moveFile(shakePath);
            if (result.isFail()) {
                mSuccess = false;
                return result;
            }
        }

        // The stored paths are rewritten only after all copies succeed, so a failure leaves path
        // and filterPath pointing at the originals.
        if (!TextUtils.isEmpty(dstFilter)) {
            filterPath = do__2.do__5("", "") + dstFilter;
        }
        // The new path is resPath plus a separator plus the name chosen above, e.g. a name hash
        // with its suffix.
        path = resPath + do__2.do__5("", "") + hashCode;

        // The add-text source image goes through the same resolve, copy or re-save, and rename
        // steps as the media. The hashCode variable is reused, which is safe because path was
        // already rewritten.
        if (addTextOriginalImageUrl != null) {
            File file;
            if (UriUtils.isUri(addTextOriginalImageUrl)) {
                Uri uri = Uri.parse(addTextOriginalImageUrl);
                String videoPath = UriUtils.getAbsolutePath(mContext, uri);
                if (videoPath != null) {
                    file = new File(videoPath);
                } else {
                    file = new File(addTextOriginalImageUrl);
                }
            } else {
                file = new File(addTextOriginalImageUrl);
            }
            String imageName = file.getName();
            String imageSuffix = imageName.substring(imageName.lastIndexOf(do__2.do__5("", ""))).toLowerCase();
            if (!do__2.do__5("", "").equals(imageSuffix) && !do__2.do__5("", "").equals(imageSuffix)
                    && !do__2.do__5("", "").equals(imageSuffix)) {
                hashCode = imageName.hashCode() + imageSuffix;
                //拷贝原文件
                FileUtils.syncCopyFile(file, new File(localPath, hashCode), new FileUtils.IExport2() {
                    @Override
                    public boolean onProgress(int progress, int max) {
                        return false;
                    }

                    @Override
                    public void onError() {
                        mSuccess = false;
                    }
                });
            } else {//压缩图片
                hashCode = imageName.hashCode() + do__2.do__5("", "");
                File compressFile = new File(localPath, hashCode);
                Bitmap bitmap = BitmapFactory.decodeFile(PathUtils.getFilePath(file));
                if (bitmap != null) {
                    BitmapUtils.saveBitmapToFile(bitmap, PathUtils.getFilePath(compressFile));
                    bitmap.recycle();
                }
            }
            if (!mSuccess) {
                return new ResultInfo(file.getAbsolutePath() + do__2.do__5("", ""));
            }
            // Rewritten only after its copy succeeded.
            addTextOriginalImageUrl = resPath + do__2.do__5("", "") + hashCode;
        }
        return new ResultInfo();
    }

    /**
     * Restores the fields from a template record. It returns false only for null input. A missing
     * number read with optDouble becomes NaN, which is why getData and toJson guard some values
     * against NaN.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        // Entries that fail to parse are skipped; the rest wait in tempAddTextList until getData
        // converts them.
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_ADD_TEXT_LIST);
        if (jsonArray != null) {
            tempAddTextList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                TemplateWordExt templateWordExt = new TemplateWordExt();
                boolean readJson = templateWordExt.readJson(jsonArray.optJSONObject(i));
                if (readJson) {
                    tempAddTextList.add(templateWordExt);
                }
            }
        }
        addTextReplaceType = jsonObject.optBoolean(KEY_ADD_TEXT_REPLACE_TYPE);
        addTextOriginalImageUrl = jsonObject.optString(KEY_ADD_TEXT_ORIGINAL_IMAGE_URL);
        addTextCropRect.readJson(jsonObject.optJSONObject(KEY_ADD_TEXT_CROP));

        identifier = jsonObject.optString(KEY_IDENTIFIER);
        path = jsonObject.optString(KEY_PATH);
        isHorizontalMirror = jsonObject.optBoolean(KEY_MIRROR_HORIZONTAL);
        isVerticalMirror = jsonObject.optBoolean(KEY_MIRROR_VERTICAL);
        trimTimeStart = (float) jsonObject.optDouble(KEY_TRIM_TIME_FROM);
        trimTimeEnd = (float) jsonObject.optDouble(KEY_TRIM_TIME_TO);
        audioFadeOutDuration = (float) jsonObject.optDouble(KEY_AUDIO_FADE_OUT);
        audioFadeInDuration = (float) jsonObject.optDouble(KEY_AUDIO_FADE_IN);
        audioFilterType = jsonObject.optInt(KEY_AUDIO_FILTER_TYPE);
        pitch = (float) jsonObject.optDouble(KEY_PITCH);
        denoiseLevel = jsonObject.optInt(KEY_DENOISE_LEVEL);
        volume = (float) jsonObject.optDouble(KEY_VOLUME);
        filterType = jsonObject.optInt(KEY_FILTER_TYPE);
        mStrip = jsonObject.optInt(KEY_STRIP);
        filterPath = jsonObject.optString(KEY_FILTER_PATH);
        filterIntensity = (float) jsonObject.optDouble(KEY_FILTER_INTENSITY);
        filterCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
        filterResourceId = jsonObject.optString(KEY_RESOURCE_ID);
        blurIntensity = (float) jsonObject.optDouble(KEY_BLUR_INTENSITY);
        // Blur and shake objects are created only when their keys exist, so earlier objects
        // survive otherwise.
        if (jsonObject.has(KEY_BLUR)) {
            mBlur = new TemplateBlur();
            mBlur.readJson(jsonObject.optJSONObject(KEY_BLUR));
        }
        if (jsonObject.has(KEY_SHAKE)) {
            mShake = new TemplateShake();
            mShake.readJson(jsonObject.optJSONObject(KEY_SHAKE));
        }
        beautyBlurIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_BLUR);
        beautyToneIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_TONE);
        beautyThinFaceIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_THIN_FACE);
        beautyBigEyeIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_BIG_EYE);
        beautyBrightIntensity = (float) jsonObject.optDouble(KEY_BEAUTY_BRIGHT);
        cutoutAlphaLower = (float) jsonObject.optDouble(KEY_CUTOUT_ALPHA_LOWER);
        cutoutEdgeSize = jsonObject.optInt(KEY_CUTOUT_EDGE_SIZE);
        cutoutAlphaUpper = (float) jsonObject.optDouble(KEY_CUTOUT_ALPHA_UPPER);
        cutoutFactor = (float) jsonObject.optDouble(KEY_CUTOUT_FACTOR);
        // The cutout colour may be stored as a colour object or as a plain int; toJson always
        // writes the object form.
        JSONObject obj = jsonObject.optJSONObject(KEY_CUTOUT_COLOR);
        if (obj != null) {
            TemplateColor templateColor = new TemplateColor();
            templateColor.readJson(obj);
            cutoutColor = templateColor.getData(null);
        } else {
            cutoutColor = jsonObject.optInt(KEY_CUTOUT_COLOR);
        }
        mBaseToning.readJsonToning(jsonObject);
        alpha = (float) jsonObject.optDouble(KEY_ALPHA);
        rotate = jsonObject.optInt(KEY_ROTATE);
        blendType = jsonObject.optInt(KEY_BLEND_TYPE);
        cropRect.readJson(jsonObject.optJSONObject(KEY_CROP_RECT_F));
        showRectF.readJson(jsonObject.optJSONObject(KEY_SHOE_RECT_F));

        // Each point is a two-element [x, y] array. A present key gives a list even when it is
        // empty, and getData then uses the show rect, since it needs four points.
        if (jsonObject.has(KEY_SHOW_POINT)) {
            pointsList = new ArrayList<>();

            JSONArray jsonArray1 = jsonObject.optJSONArray(KEY_SHOW_POINT);
            if (jsonArray1 != null) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONArray xyLocation = jsonArray1.optJSONArray(i);
                    PointF point = new PointF();
                    point.set((float) xyLocation.optDouble(0), (float) xyLocation.optDouble(1));
                    pointsList.add(point);
                }
            }
        }

        // Keyframes from templates older than version 6 are upgraded as they are read.
        JSONArray animArray = jsonObject.optJSONArray(KEY_ANIM_KEYFRAME);
        if (animArray != null) {
            animateKeyList = new ArrayList<>();
            for (int i = 0; i < animArray.length(); i++) {
                AnimKeyframe keyframe = new AnimKeyframe();
                if (keyframe.readJson(animArray.optJSONObject(i))) {
                    if (TemplateUtils.tempVersion < 6) {
                        keyframe.upgrade();
                    }
                    animateKeyList.add(keyframe);
                }
            }
        }

        // Animation, curve speed and effect lists are always replaced, so values from an earlier
        // call do not survive.
        animCustomList = new ArrayList<>();
        JSONArray animCustomArray = jsonObject.optJSONArray(KEY_ANIM_CUSTOM);
        if (animCustomArray != null && animCustomArray.length() > 0) {
            for (int i = 0; i < animCustomArray.length(); i++) {
                AnimCustom animCustom = new AnimCustom();
                if (animCustom.readJson(animCustomArray.optJSONObject(i))) {
                    animCustomList.add(animCustom);
                }
            }
        }
        // Created even when the mask key is missing, so after readJson templateMask is never null.
        templateMask = new TemplateMask();
        templateMask.readJson(jsonObject.optJSONObject(KEY_MASK));
        if (jsonObject.has(KEY_MASK_CAPTION)) {
            mMaskText = new TemplateWordExt();
            mMaskText.readJson(jsonObject.optJSONObject(KEY_MASK_CAPTION));
            // Uses the show rect parsed above, so the show rect must be read before this step.
            mMaskText.restoreMask(showRectF.getShowRectF());
        }
        speed = (float) jsonObject.optDouble(KEY_SPEED);
        speedHoldPitch = jsonObject.optBoolean(KEY_SPEED_HOLD_PITCH);
        speedCurvedList = new ArrayList<>();
        JSONArray speedArray = jsonObject.optJSONArray(KEY_SPEED_CURVED);
        if (speedArray != null) {
            for (int i = 0; i < speedArray.length(); i++) {
                CurvedSpeed curvedSpeed = new CurvedSpeed();
                if (curvedSpeed.readJson(speedArray.optJSONObject(i))) {
                    speedCurvedList.add(curvedSpeed);
                }
            }
        }
        effectList = new ArrayList<>();
        JSONArray effectArray = jsonObject.optJSONArray(KEY_EFFECT);
        if (effectArray != null) {
            for (int i = 0; i < effectArray.length(); i++) {
                TemplateEffect effect = new TemplateEffect();
                if (effect.readJson(effectArray.optJSONObject(i))) {
                    effectList.add(effect);
                }
            }
        }

        isReverse = jsonObject.optBoolean(KEY_REVERSE);
        reverseType = jsonObject.optInt(KEY_REVERSE_TYPE);
        // A segment type is clamped to 0..2, e.g. 5 gives 2 and -1 gives 0. Without it, the legacy
        // boolean maps true to 1 and false to 0.
        if (jsonObject.has(KEY_SEGMENT_TYPE)) {
            segment = Math.min(2, Math.max(0, jsonObject.optInt(KEY_SEGMENT_TYPE)));
        } else {
            boolean isSegment = jsonObject.optBoolean(KEY_SEGMENT);
            segment = isSegment ? 1 : 0;
        }

        int index = jsonObject.optInt(KEY_REPLACE_TYPE);
        // The stored number is the enum ordinal written by toJson, and a missing key gives ordinal
        // 0.
        replaceType = LockingType.values()[index];

        // The item array matches the JSON length; an entry that fails to read leaves its slot
        // null. Each item is built with the path read above.
        JSONArray arrayEQ = jsonObject.optJSONArray(KEY_EQ);
        if (arrayEQ != null) {
            mEqualizer = new Equalizer(1);
            EqualizerItem items[] = new EqualizerItem[arrayEQ.length()];
            for (int i = 0; i < arrayEQ.length(); i++) {
                TemplateEqualizer eq = new TemplateEqualizer();
                if (eq.readJson(arrayEQ.optJSONObject(i))) {
                    items[i] = eq.getData(path);
                }
            }
            mEqualizer.setEq(items);
        }
        mIsAudioSeparate = jsonObject.optBoolean(KEY_AUDIO_SEPARATE);
        mIsImportMorph = jsonObject.optBoolean(KEY_IMPORT_MORPH);
        JSONObject objP = jsonObject.optJSONObject(KEY_PANORAMA);
        if (objP != null) {
            // The four panorama values are read from a nested object and applied as scale with
            // aspect, then rotation.
            float scale = (float) objP.optDouble(KEY_PANORAMA_SCALE);
            float asp = (float) objP.optDouble(KEY_PANORAMA_ASP);
            float rotateX = (float) objP.optDouble(KEY_PANORAMA_ROTATE_X);
            float rotateY = (float) objP.optDouble(KEY_PANORAMA_ROTATE_Y);
            mPanorama = new VisualFilterConfig.Panorama();
            mPanorama.setScale(scale, asp);
            mPanorama.setRotate(rotateX, rotateY);
        }
        return true;
    }


    public void setAddTextCrop(RectF addTextCrop) {
        // Stores the given rectangle itself, so later changes to it are seen here.
        this.addTextCrop = addTextCrop;
    }

    public void setAddTextList(ArrayList<WordInfoExt> addTextList) {
        // Copies into the existing list rather than keeping the caller's list.
        this.addTextList.clear();
        this.addTextList.addAll(addTextList);
    }

    public void setAddTextOriginalImageUrl(String addTextOriginalImageUrl) {
        this.addTextOriginalImageUrl = addTextOriginalImageUrl;
    }


    public void setAddTextReplaceType(boolean addTextReplaceType) {
        this.addTextReplaceType = addTextReplaceType;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setMaskText(TemplateWordExt maskText) {
        mMaskText = maskText;
    }

    /**
     * Does nothing without a replacement media. A locking replacement forces Locking; otherwise
     * its own type is used. All fields are then reloaded from its media through setData.
     */
    public void setReplace(ReplaceMedia replace) {
        if (replace == null || replace.getMediaObject() == null) {
            return;
        }
        if (replace.isLocking()) {
            replaceType = LockingType.Locking;
        } else {
            replaceType = replace.getLockingType();
        }
        setData(replace.getMediaObject());
    }

    /**
     * Shifts each effect's timeline by start. If its end is not after its beginning afterwards,
     * the end becomes beginning plus end, e.g. 0 to 0 with start 5 and end 3 gives 5 to 8.
     */
    public void setTimeLine(float start, float end) {
        if (effectList != null && effectList.size() > 0) {
            for (TemplateEffect effect : effectList) {
                effect.timelineFrom += start;
                effect.timelineTo += start;
                if (effect.timelineTo <= effect.timelineFrom) {
                    effect.timelineTo = effect.timelineFrom + end;
                }
            }
        }
    }

    /**
     * Writes the fields as a template record. org.json rejects NaN numbers with JSONException, so
     * the filter and beauty values are written as 0 when NaN. Any JSONException stops writing and
     * returns what was built so far.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (addTextList != null && addTextList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (WordInfoExt wordInfoExt : addTextList) {
                    TemplateWordExt item = new TemplateWordExt();
                    item.setData(wordInfoExt);
                    jsonArray.put(item.toJson());
                }
                jsonObject.put(KEY_ADD_TEXT_LIST, jsonArray);
            }
            jsonObject.put(KEY_ADD_TEXT_REPLACE_TYPE, addTextReplaceType);
            jsonObject.put(KEY_ADD_TEXT_ORIGINAL_IMAGE_URL, addTextOriginalImageUrl);
            jsonObject.put(KEY_ADD_TEXT_CROP, addTextCropRect.toJson());

            jsonObject.put(KEY_IDENTIFIER, identifier);
            jsonObject.put(KEY_PATH, path);
            jsonObject.put(KEY_MIRROR_HORIZONTAL, isHorizontalMirror);
            jsonObject.put(KEY_MIRROR_VERTICAL, isVerticalMirror);
            jsonObject.put(KEY_TRIM_TIME_FROM, trimTimeStart);
            jsonObject.put(KEY_TRIM_TIME_TO, trimTimeEnd);
            jsonObject.put(KEY_AUDIO_FADE_OUT, audioFadeOutDuration);
            jsonObject.put(KEY_AUDIO_FADE_IN, audioFadeInDuration);
            jsonObject.put(KEY_AUDIO_FILTER_TYPE, audioFilterType);
            jsonObject.put(KEY_PITCH, pitch);
            jsonObject.put(KEY_DENOISE_LEVEL, denoiseLevel);
            jsonObject.put(KEY_VOLUME, volume);
            jsonObject.put(KEY_FILTER_TYPE, filterType);
            jsonObject.put(KEY_STRIP, mStrip);
            jsonObject.put(KEY_FILTER_INTENSITY, Float.isNaN(filterIntensity) ? 0f : filterIntensity);
            jsonObject.put(KEY_FILTER_PATH, filterPath);
            jsonObject.put(KEY_CATEGORY_ID, filterCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, filterResourceId);
            jsonObject.put(KEY_BLUR_INTENSITY, blurIntensity);
            if (mBlur != null) {
                jsonObject.put(KEY_BLUR, mBlur.toJson());
            }
            if (mShake != null) {
                jsonObject.put(KEY_SHAKE, mShake.toJson());
            }
            jsonObject.put(KEY_BEAUTY_BLUR, Float.isNaN(beautyBlurIntensity) ? 0f : beautyBlurIntensity);
            jsonObject.put(KEY_BEAUTY_BRIGHT, Float.isNaN(beautyBrightIntensity) ? 0f : beautyBrightIntensity);
            jsonObject.put(KEY_BEAUTY_TONE, Float.isNaN(beautyToneIntensity) ? 0f : beautyToneIntensity);
            jsonObject.put(KEY_BEAUTY_THIN_FACE, Float.isNaN(beautyThinFaceIntensity) ? 0f : beautyThinFaceIntensity);
            jsonObject.put(KEY_BEAUTY_BIG_EYE, Float.isNaN(beautyBigEyeIntensity) ? 0f : beautyBigEyeIntensity);
            jsonObject.put(KEY_CUTOUT_ALPHA_LOWER, cutoutAlphaLower);
            jsonObject.put(KEY_CUTOUT_EDGE_SIZE, cutoutEdgeSize);
            jsonObject.put(KEY_CUTOUT_ALPHA_UPPER, cutoutAlphaUpper);
            jsonObject.put(KEY_CUTOUT_FACTOR, cutoutFactor);
            TemplateColor templateColor = new TemplateColor();
            // The cutout colour is always written as a colour object; readJson accepts that form
            // or a plain int.
            templateColor.setData(cutoutColor);
            jsonObject.put(KEY_CUTOUT_COLOR, templateColor.toJson());
            mBaseToning.toJsonToing(jsonObject);
            jsonObject.put(KEY_ALPHA, alpha);
            jsonObject.put(KEY_ROTATE, rotate);
            jsonObject.put(KEY_BLEND_TYPE, blendType);
            jsonObject.put(KEY_CROP_RECT_F, cropRect.toJson());
            // Points and the show rect are alternatives; only one of them is written.
            if (pointsList != null) {
                JSONArray array = new JSONArray();
                for (PointF point : pointsList) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(point.x);
                    jsonArray.put(point.y);
                    array.put(jsonArray);
                }
                jsonObject.put(KEY_SHOW_POINT, array);
            } else {
                jsonObject.put(KEY_SHOE_RECT_F, showRectF.toJson());
            }
            if (animateKeyList != null && animateKeyList.size() > 0) {
                JSONArray animArray = new JSONArray();
                for (AnimKeyframe keyframe : animateKeyList) {
                    animArray.put(keyframe.toJson());
                }
                jsonObject.put(KEY_ANIM_KEYFRAME, animArray);
            }

            if (animCustomList != null && animCustomList.size() > 0) {
                JSONArray animArray = new JSONArray();
                for (AnimCustom animCustom : animCustomList) {
                    animArray.put(animCustom.toJson());
                }
                jsonObject.put(KEY_ANIM_CUSTOM, animArray);
            }
            if (templateMask != null) {
                jsonObject.put(KEY_MASK, templateMask.toJson());
            }
            if (mMaskText != null) {
                jsonObject.put(KEY_MASK_CAPTION, mMaskText.toJson());
            }
            jsonObject.put(KEY_SPEED, speed);
            jsonObject.put(KEY_SPEED_HOLD_PITCH, speedHoldPitch);
            if (speedCurvedList != null && speedCurvedList.size() > 0) {
                JSONArray speedArray = new JSONArray();
                for (CurvedSpeed curvedSpeed : speedCurvedList) {
                    speedArray.put(curvedSpeed.toJson());
                }
                jsonObject.put(KEY_SPEED_CURVED, speedArray);
            }
            if (effectList != null && effectList.size() > 0) {
                JSONArray effectArray = new JSONArray();
                for (TemplateEffect effect : effectList) {
                    effectArray.put(effect.toJson());
                }
                jsonObject.put(KEY_EFFECT, effectArray);
            }
            jsonObject.put(KEY_REVERSE, isReverse);
            jsonObject.put(KEY_REVERSE_TYPE, reverseType);
            jsonObject.put(KEY_SEGMENT_TYPE, segment);
            // The enum is stored by ordinal, which readJson uses to index LockingType.values().
            jsonObject.put(KEY_REPLACE_TYPE, replaceType == null ? 0 : replaceType.ordinal());
            // Every equalizer item becomes one array entry, in the order getEq returns them.
            if (mEqualizer != null) {
                EqualizerItem items[] = mEqualizer.getEq();
                JSONArray array = new JSONArray();
                for (EqualizerItem item : items) {
                    TemplateEqualizer eq = new TemplateEqualizer();
                    eq.setData(item);
                    array.put(eq.toJson());
                }
                jsonObject.put(KEY_EQ, array);
            }
            jsonObject.put(KEY_AUDIO_SEPARATE, mIsAudioSeparate);
            jsonObject.put(KEY_IMPORT_MORPH, mIsImportMorph);
            // The panorama is written as a nested object with the same four keys readJson reads.
            if (mPanorama != null) {
                JSONObject objP = new JSONObject();
                objP.put(KEY_PANORAMA_SCALE, mPanorama.getScale());
                objP.put(KEY_PANORAMA_ASP, mPanorama.getViewportAspectRatio());
                objP.put(KEY_PANORAMA_ROTATE_X, mPanorama.getRotateX());
                objP.put(KEY_PANORAMA_ROTATE_Y, mPanorama.getRotateY());
                jsonObject.put(KEY_PANORAMA, objP);
            }
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * A locked clip keeps its path; the return value tells whether the path changed.
     */
    public boolean updatePath(String path) {
        if (replaceType != LockingType.Locking) {
            this.path = path;
            return true;
        }
        return false;
    }


    /**
     * Templates older than version 5 get their colour values upgraded.
     */
    public void upgrade(int version) {
        if (version < 5) {
            mBaseToning.upgrade();
        }
    }

}

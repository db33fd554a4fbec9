/*
 * Holds one template scene: its media list, a background that is a color, an image or a blurred
 * copy of the media, and an optional transition. Data comes in either from an editor ReplaceMedia
 * through setMedia or from saved JSON through readJson, and goes out through toJson. getScene and
 * getReplace each build their result once from the same fields and cache it, so later field
 * changes do not reach an already built result. moveFile copies referenced files into a new cache
 * directory and rewrites imagePath, and it needs setContent to have supplied a Context first so
 * that a content URI in imagePath can be resolved.
 */
package net.pelvovik.model.template.bean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import strings.StringResolver;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.ExtSceneParam;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.UriUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateScenes {
    private static final String KEY_IDENTIFIER = StringResolver.getString("", "");
    private static final String KEY_DEFAULT = StringResolver.getString("", "");
    private static final String KEY_GROUP = StringResolver.getString("", "");
    private static final String KEY_MEDIA = StringResolver.getString("", "");
    private static final String KEY_BACKGROUND = StringResolver.getString("", "");
    private static final String KEY_BACKGROUND_TYPE = StringResolver.getString("", "");
    private static final String KEY_BACKGROUND_COLOR = StringResolver.getString("", "");
    private static final String KEY_BACKGROUND_BLUR = StringResolver.getString("", "");
    private static final String KEY_BACKGROUND_PATH = StringResolver.getString("", "");
    private static final String KEY_TRANSITION = StringResolver.getString("", "");

    public String identifier;
    public boolean isDefault;
    public int groupId;
    /**
     * 0代表使用颜色背景,1代表使用图片背景,2代表使用模糊背景
     */
    public int type;
    public TemplateColor color;
    public float blurIntensity;
    public String imagePath;//背景图片路径
    /**
     * Final and owned here; getMediaList hands out the live list, so callers' edits change this
     * scene directly.
     */
    private final ArrayList<TemplateMedia> mediaList = new ArrayList<>();
    /**
     * Cache for getScene; once set it is returned as is, whatever later changes are made to the
     * fields.
     */
    private Scene mScene;
    /**
     * Cache for getReplace, built once in the same way as mScene.
     */
    private ReplaceMedia mReplaceMedia;
    private TemplateTransition transition;
    /**
     * Guards moveFile: true after a full pass, so later calls skip copying, and reset to false on
     * any failure so a retry copies again.
     */
    private boolean mSuccess;
    /**
     * Used only by moveFile to resolve a URI image path to a file.
     */
    private Context mContext;

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Also pushes the context into each media that is already in the list; media added later by
     * setMedia or readJson do not get it.
     */
    public void setContent(Context context) {
        mContext = context;
        for (int i = 0; i < mediaList.size(); i++) {
            TemplateMedia media = mediaList.get(i);
            media.setContext(context);
        }
    }

    public ArrayList<TemplateMedia> getMediaList() {
        return mediaList;
    }

    public void enabledReverse(boolean enabled) {
        for (TemplateMedia media : mediaList) {
            media.enabledReverse(enabled);
        }
    }

    /**
     * Replaces the whole media list with a single media built from inInfo and derives the
     * background and transition from it. ext is handed to the media as its mask text.
     */
    public void setMedia(ReplaceMedia inInfo, TemplateWordExt ext) {
        if (inInfo == null) return;
        // A missing identifier is generated and written back into inInfo, so the caller and this
        // scene share the same identifier afterwards.
        if (inInfo.getIdentifier() == null) {
            identifier = StringResolver.getString("", "") + Utils.getId();
            inInfo.setIdentifier(identifier);
        } else {
            identifier = inInfo.getIdentifier();
        }
        mediaList.clear();
        TemplateMedia info = new TemplateMedia();
        info.setReplace(inInfo);
        // Timeline start and duration arrive in milliseconds and are converted with Utils.ms2s
        // before the media stores them.
        info.setTimeLine(Utils.ms2s(inInfo.getTimeLineStart()), Utils.ms2s(inInfo.getDuration()));
        info.setMaskText(ext);
        groupId = inInfo.getGroup();
        mediaList.add(info);

        // 背景:模糊滤镜、图片或颜色
        MediaObject backMedia = inInfo.getBackgroundMedia();
        // A background media counts as blur (type 2) when it carries a filter with id 65548, and
        // that filter's default value becomes blurIntensity. Without such a filter it is treated
        // as an image (type 1) and its path is kept.
        if (backMedia != null) {
            type = 0;
            List<VisualFilterConfig> filterList = backMedia.getFilterList();
            for (VisualFilterConfig filterConfig : filterList) {
                if (filterConfig.getId() == 65548) {
                    blurIntensity = filterConfig.getDefaultValue();
                    type = 2;
                    break;
                }
            }
            // type is used here as a marker: it was set to 0 just above and only the filter loop
            // changes it, so a value of 0 means no filter with id 65548 was found.
            if (type == 0) {
                type = 1;
                imagePath = backMedia.getMediaPath();
            }
        } else {
            // Integer.MIN_VALUE means no background color. In that case type, color, imagePath and
            // blurIntensity keep whatever values they had before.
            if (inInfo.getBackgroundColor() != Integer.MIN_VALUE) {
                type = 0;
                color = new TemplateColor();
                color.setData(inInfo.getBackgroundColor());
            }
        }
        if (inInfo.getTransitionInfo() != null) {
            transition = new TemplateTransition();
            transition.setData(inInfo.getTransitionInfo());
        }

    }

    /**
     * Builds a scene-type ReplaceMedia from the media list and the background, caching it in
     * mReplaceMedia. timeLineStart becomes its position, and cachePath resolves relative stored
     * paths.
     */
    public ReplaceMedia getReplace(int timeLineStart, String cachePath) {
        if (mReplaceMedia == null) {
            // Every media that yields data builds a fresh ReplaceMedia, so if there are several,
            // the last one with data is the one kept. Null media or media without data are
            // skipped, and if none yields data the result is null.
            for (int i = 0; i < mediaList.size(); i++) {
                TemplateMedia media = mediaList.get(i);
                if (media == null) continue;
                MediaObject mediaObject = media.getData(cachePath);
                if (mediaObject == null) {
                    continue;
                }
                mReplaceMedia = new ReplaceMedia(ReplaceType.TypeScene);
                mReplaceMedia.setLockingType(media.replaceType);
                // Duration is the trimmed length in seconds converted with Utils.s2ms. For
                // example, trim 1.5 to 4.0 gives 2.5 seconds before conversion.
                mReplaceMedia.setDuration(Utils.s2ms(media.trimTimeEnd - media.trimTimeStart));
                mReplaceMedia.setPosition(timeLineStart);
                mReplaceMedia.setGroup(groupId);
                mReplaceMedia.setCover(mediaObject.getMediaPath());
                mReplaceMedia.setIdentifierOther(media.identifier);
                Object tag = mediaObject.getTag();
                if (tag instanceof VideoOb) {
                    mReplaceMedia.setSegment(((VideoOb) tag).getSegment());
                }
                // Only locked media carry their MediaObject along; other media pass only the cover
                // path and identifier.
                if (media.replaceType == LockingType.Locking) {
                    mReplaceMedia.setLocking(true);
                    mReplaceMedia.setMediaObject(mediaObject);
                }
                if (type == 0) {
                    if (color != null) {
                        mReplaceMedia.setBackgroundColor(color.getData(cachePath));
                    }
                } else if (type == 1) {
                    if (!TextUtils.isEmpty(imagePath)) {
                        try {
                            // Resolved with PathUtils.getFilePath, while getScene resolves the
                            // same field with TemplateUtils.getPath.
                            String path = PathUtils.getFilePath(cachePath, imagePath);
                            // If the path cannot be wrapped in a MediaObject, the exception is
                            // swallowed and the ReplaceMedia simply has no background media.
                            MediaObject background = new MediaObject(path);
                            background.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            mReplaceMedia.setBackgroundMedia(background);
                        } catch (InvalidArgumentException e) {
                        }
                    }
                } else if (type == 2) {
                    try {
                        // For blur, the background is a plain copy of the foreground media's own
                        // path. The blur value itself is not set on it here.
                        MediaObject background = new MediaObject(mediaObject.getMediaPath());
                        mReplaceMedia.setBackgroundMedia(background);
                    } catch (InvalidArgumentException e) {
                    }
                }
            }
        }
        return mReplaceMedia;
    }

    /**
     * Creates a Scene holding every media that yields data, then applies the background and
     * transition. It returns null while the media list is empty and does not cache that null, so a
     * later call after media are added can still build the scene.
     */
    public Scene getScene(String cachePath) {
        if (mScene == null) {

            if (mediaList.size() > 0) {
                mScene = VirtualVideo.createScene();
                // Left holding the result of the last loop pass, which may be null. The blur
                // branch below copies only this media.
                MediaObject mediaObject = null;
                for (TemplateMedia media : mediaList) {
                    mediaObject = media.getData(cachePath);
                    if (mediaObject == null) continue;
                    mScene.addMedia(mediaObject);
                }
                // The tag records the applied background for later readers. It starts at the
                // "none" values blur -1, path null and color 0, and only the branch that succeeds
                // overwrites its own entry.
                ExtSceneParam sceneParam = new ExtSceneParam();
                sceneParam.setBgBlur(-1);
                sceneParam.setBgPath(null);
                sceneParam.setColor(0);
                mScene.setTag(sceneParam);
                if (type == 0) {
                    if (color != null) {
                        mScene.setBackground(color.getData(cachePath).intValue());
                        // Reads the color back from the scene rather than from color, so the tag
                        // holds exactly what was applied.
                        sceneParam.setColor(mScene.getBackgroundColor());
                    }
                } else if (type == 1) {
                    if (!TextUtils.isEmpty(imagePath)) {
                        try {
                            String path = TemplateUtils.getPath(cachePath, imagePath);
                            MediaObject backgroundMediaObject = new MediaObject(path);
                            backgroundMediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            mScene.setBackground(backgroundMediaObject);
                            sceneParam.setBgPath(backgroundMediaObject.getMediaPath());
                        } catch (InvalidArgumentException e) {
                        }
                    }
                } else if (type == 2) {
                    try {
                        if (mediaObject != null) {
                            // The blurred background mirrors the foreground media's trim range,
                            // clip rectangle and rotation, so it lines up in time and framing
                            // before filter 65548 is applied at blurIntensity.
                            MediaObject backgroundMediaObject = new MediaObject(mediaObject.getMediaPath());
                            backgroundMediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            // This second call overrides the fit mode set on the line above, so
                            // KEEP_ASPECTRATIO is the mode that takes effect.
                            backgroundMediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
                            backgroundMediaObject.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
                            backgroundMediaObject.setClipRectF(mediaObject.getClipRectF());
                            backgroundMediaObject.changeFilter(65548, blurIntensity);
                            backgroundMediaObject.setShowAngle(mediaObject.getShowAngle());
                            mScene.setBackground(backgroundMediaObject);
                            sceneParam.setBgBlur(blurIntensity);
                        }
                    } catch (InvalidArgumentException e) {
                    }
                }
                if (transition != null) {
                    mScene.setTransition(transition.getData(cachePath));
                }
                // Carries the scene identifier onto the Scene so updatePath callers can match it.
                mScene.identifier = identifier;
            }
        }
        return mScene;
    }

    /**
     * Copies all files the scene uses into cacheDir in a fixed order: media first, then the
     * background image, then the transition. It stops at the first failure and returns that
     * failure. pathPrefix becomes the stored prefix of the rewritten paths.
     */
    public ResultInfo moveFile(String oldCacheDir, String cacheDir, String pathPrefix) {
        if (mSuccess) return new ResultInfo();
        mSuccess = true;
        for (int i = 0; i < mediaList.size(); i++) {
            TemplateMedia media = mediaList.get(i);
            ResultInfo info = media.moveFile(oldCacheDir, cacheDir, pathPrefix);
            if (info.isFail()) {
                mSuccess = false;
                return info;
            }
        }

        String name = null;
        // An image path may be a content URI or a plain file path. A URI is resolved to an
        // absolute path through mContext, and if that resolution gives null the raw string is used
        // as a file path.
        if (!TextUtils.isEmpty(imagePath)) {
            File src;
            if (UriUtils.isUri(imagePath)) {
                Uri uri = Uri.parse(imagePath);
                String absolutePath = UriUtils.getAbsolutePath(mContext, uri);
                if (absolutePath == null) {
                    src = new File(imagePath);
                } else {
                    src = new File(absolutePath);
                }

            } else {
                src = new File(imagePath);
            }
            name = src.getName();
            // The copy runs synchronously, so the onError callback has already updated mSuccess by
            // the time the check below runs. The file keeps its source name inside cacheDir.
            FileUtils.syncCopyFile(src, new File(cacheDir, name), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int progress, int max) {

                    return false;
                }
            });
            if (!mSuccess) {
                return new ResultInfo(imagePath + StringResolver.getString("", ""));
            }
        }

        if (transition != null) {
            // The transition directory is created under oldCacheDir, and the transition's files
            // are moved from there.
            String oldTransitionCacheDir = TemplateUtils.mkDir(oldCacheDir, StringResolver.getString("", ""));
            ResultInfo info = transition.moveFile(oldCacheDir, oldTransitionCacheDir, StringResolver.getString("", ""));
            if (info.isFail()) {
                mSuccess = false;
                return info;
            }
        }
        // imagePath is rewritten only after every copy has succeeded, so a failure leaves it
        // pointing at the source file for a retry.
        if (!TextUtils.isEmpty(name)) {
            imagePath = pathPrefix + StringResolver.getString("", "") + name;
        }
        return new ResultInfo();
    }

    /**
     * Rebuilds the scene from JSON and returns false only for a null object. Media entries that
     * fail to parse are dropped silently.
     */
    public boolean readJson(JSONObject json) {
        if (json == null) return false;
        identifier = json.optString(KEY_IDENTIFIER);
        isDefault = json.optBoolean(KEY_DEFAULT);
        groupId = json.optInt(KEY_GROUP);
        mediaList.clear();
        JSONArray media = json.optJSONArray(KEY_MEDIA);
        if (media != null) {
            for (int i = 0; i < media.length(); i++) {
                TemplateMedia mediaContent = new TemplateMedia();
                if (mediaContent.readJson(media.optJSONObject(i))) {
                    mediaList.add(mediaContent);
                }
            }
        }
        // When there is a background object, a TemplateColor is always created even if the color
        // key is missing. Without a background object, the previous type, color, blurIntensity and
        // imagePath are all kept.
        JSONObject background = json.optJSONObject(KEY_BACKGROUND);
        if (background != null) {
            type = background.optInt(KEY_BACKGROUND_TYPE);
            color = new TemplateColor();
            color.readJson(background.optJSONObject(KEY_BACKGROUND_COLOR));
            blurIntensity = (float) background.optDouble(KEY_BACKGROUND_BLUR);
            imagePath = background.optString(KEY_BACKGROUND_PATH);
        }
        // The transition is kept only if its own readJson accepts the object; otherwise it is
        // cleared to null.
        transition = new TemplateTransition();
        if (!transition.readJson(json.optJSONObject(KEY_TRANSITION))) {
            transition = null;
        }
        return true;
    }

    /**
     * An empty media list gives an empty object with no identifier. A JSONException part way
     * through returns the object as filled so far.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (mediaList.size() <= 0) return json;
        try {
            json.put(KEY_IDENTIFIER, identifier);
            json.put(KEY_DEFAULT, isDefault);
            json.put(KEY_GROUP, groupId);
            JSONArray medias = new JSONArray();
            for (TemplateMedia media : mediaList) {
                medias.put(media.toJson());
            }
            json.put(KEY_MEDIA, medias);
            if (transition != null) {
                json.put(KEY_TRANSITION, transition.toJson());
            }
            JSONObject background = new JSONObject();
            background.put(KEY_BACKGROUND_TYPE, type);
            if (color != null) {
                background.put(KEY_BACKGROUND_COLOR, color.toJson());
            }
            background.put(KEY_BACKGROUND_BLUR, blurIntensity);
            background.put(KEY_BACKGROUND_PATH, imagePath);
            json.put(KEY_BACKGROUND, background);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Replaces media paths by position. identifier must equal this scene's identifier and the list
     * size must equal the media count; for example, 3 paths for 2 media returns false and changes
     * nothing.
     */
    public boolean updatePath(String identifier, ArrayList<String> mediaPathList) {
        if (TextUtils.isEmpty(identifier) || !identifier.equals(this.identifier) || mediaPathList == null || mediaPathList.size() != mediaList.size()) {
            return false;
        }
        for (int i = 0; i < mediaPathList.size(); i++) {
            TemplateMedia media = mediaList.get(i);
            media.updatePath(mediaPathList.get(i));
        }
        return true;
    }
}

/*
 * Maps one video-template mask between three forms: the JSON stored in a template, the editor's
 * MaskObject, and files on disk. readJson and setData fill the public fields, from JSON or from a
 * live MaskObject; getData turns those fields into a MaskObject once and caches it; toJson writes
 * them back; moveFile copies the mask folder or media file into a target directory and rewrites
 * the stored path. Centers are kept in [0,1] in the fields and in [-1,1] on the MaskObject,
 * converted by center2Ios and center2android. The nested Animate does the same per keyframe, and
 * getData filters its frames into rising time order.
 */
package net.pelvovik.model.template.bean;

import android.graphics.PointF;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MaskObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.UriUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields are the serialized state, while mMaskObject and mSuccess hold per-instance
 * results of getData and moveFile.
 */
public class TemplateMask implements BaseInfo<MaskObject> {

    /**
     * JSON keys, decoded once at class load; readJson and toJson look up each field through the
     * same constant, so swapping or renaming one breaks round trips.
     */
    private static final String KEY_FOLDER_PATH = StringDecoder.decode("", "");
    private static final String KEY_SIZE = StringDecoder.decode("", "");
    private static final String KEY_DISTANCE = StringDecoder.decode("", "");
    private static final String KEY_CORNER_RADIUS = StringDecoder.decode("", "");
    private static final String KEY_FEATHER = StringDecoder.decode("", "");
    private static final String KEY_DEGREES = StringDecoder.decode("", "");
    private static final String KEY_INVERT = StringDecoder.decode("", "");
    private static final String KEY_CENTER = StringDecoder.decode("", "");
    private static final String KEY_ANIM = StringDecoder.decode("", "");
    private static final String KEY_EDGE_SIZE = StringDecoder.decode("", "");
    private static final String KEY_EDGE_COLOR = StringDecoder.decode("", "");
    private static final String KEY_TOP_LEFT = StringDecoder.decode("", "");
    private static final String KEY_TOP_RIGHT = StringDecoder.decode("", "");
    private static final String KEY_BOTTOM_RIGHT = StringDecoder.decode("", "");
    private static final String KEY_BOTTOM_LEFT = StringDecoder.decode("", "");
    private static final String KEY_MASK_PATH = StringDecoder.decode("", "");
    private static final String KEY_MASK_PATH_2 = StringDecoder.decode("", "");

    private static final String KEY_REPEAT = StringDecoder.decode("", "");

    /**
     * 图片、视频路径
     */
    public String mediaPath;

    /**
     * 是否重复播放
     */
    public boolean repeat;

    /**
     * 蒙版地址
     */
    public String folderPath;

    /**
     * 蒙版名称
     */
    public String name;

    /**
     * 外接矩形
     */
    public SizeInfo size;

    /**
     * 面板距离信息（宽、高统一）
     */
    public float distance;

    /**
     * 圆角
     */
    public float cornerRadius;

    /**
     * 羽化
     */
    public float feather;

    /**
     * 角度
     */
    public float degrees;

    /**
     * 是否反转
     */
    public boolean invert;

    /**
     * 中心[0~1]
     */
    public SizeInfo centerF;

    /**
     * 动画
     */
    public ArrayList<Animate> animateList;

    /**
     * Edge settings reach MaskObject only through getData; setData and readJson always replace
     * edgeColor with a new TemplateColor.
     */
    private float edgeSize;
    private TemplateColor edgeColor;
    /**
     * The four corners are used as a group: getData, Animate and toJson test topLeft alone, and
     * getData passes them on in the order top-left, top-right, bottom-right, bottom-left.
     */
    public SizeInfo topLeft;
    public SizeInfo topRight;
    public SizeInfo bottomRight;
    public SizeInfo bottomLeft;

    /**
     * Built on the first getData call that gets past the empty-path check and returned unchanged
     * afterwards, even for a different path argument; nothing in this class clears it.
     */
    private MaskObject mMaskObject;

    /**
     * Set by moveFile before copying and cleared by the copy callbacks on error; once true, later
     * moveFile calls return at once without copying again.
     */
    private boolean mSuccess;

    /**
     * Resolves names against path: folderPath is looked up as a registered mask, and only when
     * that yields an id of zero or less is mediaPath used, which must then exist as a file or this
     * call returns null. When both paths are empty the cached object is returned as is, possibly
     * null.
     */
    @Override
    public MaskObject getData(String path) {
        if (TextUtils.isEmpty(folderPath) && TextUtils.isEmpty(mediaPath))
            return mMaskObject;

        if (mMaskObject == null) {
            mMaskObject = new MaskObject();
            String mask = TemplateUtils.getPath(path, folderPath);
            int maskId = TemplateUtils.registeredMask(mask);
            if (maskId <= 0){
                String media = TemplateUtils.getPath(path, mediaPath);
                if (!PathUtils.fileExists(media))
                    return null;
                mMaskObject.setMediaPath(media);
            }
            mMaskObject.setRepeat(repeat);
            // The resolved mask path and id are set in both branches, so a media mask still
            // carries the non-positive id.
            mMaskObject.setLocalPath(mask);
            mMaskObject.setMaskId(maskId);

            mMaskObject.setAngle(degrees);
            mMaskObject.setInvert(invert);
            mMaskObject.setFeather(feather);
            mMaskObject.setCornerRadius(cornerRadius);
            boolean atDistance = false;

            {
                // The mask name is the last piece of folderPath after splitting on a decoded
                // delimiter.
                String[] names = folderPath.split(StringDecoder.decode("", ""));
                mMaskObject.setName(names[names.length - 1]);
            }

            if (size != null) {
                // One mask name, compared case-insensitively with a decoded constant, switches to
                // a square of side distance instead of the stored width and height; atDistance
                // carries that choice into every keyframe below.
                if (!TextUtils.isEmpty(mMaskObject.getName()) && StringDecoder.decode("", "").equalsIgnoreCase(mMaskObject.getName())) {
                    atDistance = true;
                    mMaskObject.setSize(distance, distance);
                } else {
                    // Negative sides are clamped to zero, e.g. a stored 300 by -20 becomes 300 by
                    // 0.
                    mMaskObject.setSize(Math.max(size.width, 0), Math.max(size.height, 0));
                }
            }
            mMaskObject.setEdgeSize(edgeSize);

            // The edge color is resolved against the same path as the mask itself.
            if (edgeColor != null)
                mMaskObject.setEdgeColor(edgeColor.getData(path));

            if (topLeft != null) {
                ArrayList<PointF> list = new ArrayList<>();
                list.add(topLeft.getPintF());
                list.add(topRight.getPintF());
                list.add(bottomRight.getPintF());
                list.add(bottomLeft.getPintF());
                mMaskObject.setPointFList(list);
            }

            if (centerF != null)
                mMaskObject.setCenter(center2android(centerF));

            // 动画数据
            if (animateList != null && animateList.size() > 0) {
                List<MaskObject.KeyFrame> mKeylist = new ArrayList<>();
                // Keyframes are kept only in strictly rising atTime order: oTime holds the last
                // kept time, starting at -1, so times 0, 1, 1, 0.5, 2 keep 0, 1 and 2 and drop the
                // repeat and the step back. Frames for which getKeyframe returns null are skipped
                // without moving oTime.
                float oTime = -1;
                for (Animate animate : animateList) {
                    MaskObject.KeyFrame frame = animate.getKeyframe(atDistance);
                    if (frame == null)
                        continue;
                    if (frame.getAtTime() <= oTime)
                        continue;
                    oTime = frame.getAtTime();
                    mKeylist.add(frame);
                }
                mMaskObject.setFrameList(mKeylist);
            }
        }
        return mMaskObject;
    }

    /**
     * Copies a MaskObject into the fields, the reverse of getData. Returns false for null, leaving
     * every field untouched, or for a name equal to a decoded constant, in which case only name
     * has changed.
     */
    @Override
    public boolean setData(MaskObject maskObject) {
        if (maskObject == null)
            return false;
        name = maskObject.getName();
        if (StringDecoder.decode("", "").equals(name)) {
            return false;
        }
        // The object's own local path is kept only if it exists on disk; otherwise the path is
        // rebuilt from the name through PathUtils.
        if (FileUtils.isExist(maskObject.getLocalPath())) {
            folderPath = maskObject.getLocalPath();
        } else {
            folderPath = PathUtils.getMaskPath(name);
        }

        size = new SizeInfo();
        BaseVirtual.SizeF fSize = maskObject.getSize();
        size.setSize(fSize.getWidth(), fSize.getHeight());
        // distance takes the larger side, e.g. 200 by 120 gives 200, so the square used by the
        // distance-sized mask covers both sides.
        distance = Math.max(fSize.getWidth(), fSize.getHeight());

        feather = maskObject.getFeather();
        degrees = maskObject.getAngle();
        cornerRadius = maskObject.getCornerRadius();
        invert = maskObject.isInvert();

        centerF = new SizeInfo();
        // The MaskObject center is in [-1,1]; it is stored here in [0,1] via center2Ios.
        centerF.setPintF(center2Ios(maskObject.getCenter()));

        List<MaskObject.KeyFrame> frameList = maskObject.getFrameList();
        if (frameList != null && frameList.size() > 0) {
            animateList = new ArrayList<>();
            Animate animate;
            for (MaskObject.KeyFrame frame : frameList) {
                animate = new Animate();
                animate.setKeyFrame(frame);
                animateList.add(animate);
            }
        }

        edgeSize = maskObject.getEdgeSize();
        edgeColor = new TemplateColor();
        edgeColor.setData(maskObject.getEdgeColor());

        List<PointF> pathList = maskObject.getPointFList();
        // Corners are taken only when the list has at least four points; with fewer, any corners
        // already in the fields stay as they were.
        if (pathList.size() > 3) {
            topLeft = new SizeInfo();
            topLeft.setPintF(pathList.get(0));
            topRight = new SizeInfo();
            topRight.setPintF(pathList.get(1));
            bottomRight = new SizeInfo();
            bottomRight.setPintF(pathList.get(2));
            bottomLeft = new SizeInfo();
            bottomLeft.setPintF(pathList.get(3));
        }
        // mediaPath is copied as given, so a MaskObject without media leaves it null, which
        // moveFile treats as a folder mask.
        mediaPath = maskObject.getMediaPath();
        repeat = maskObject.isRepeat();
        return true;
    }

    /**
     * Maps a center from [-1,1] to [0,1] by (v + 1) / 2: -1 gives 0, 0 gives 0.5, 1 gives 1. A
     * null center becomes the middle, (0.5, 0.5).
     */
    public static PointF center2Ios(PointF center) {
        if (center == null)
            return new PointF(0.5f, 0.5f);

        return new PointF((center.x + 1) / 2.0f, (center.y + 1) / 2.0f);
    }

    /**
     * Inverse of center2Ios, v * 2 - 1: 0.25 gives -0.5 and 0.5 gives 0. A null center gives (0,
     * 0), the same middle point in this range.
     */
    public static PointF center2android(SizeInfo center) {
        if (center == null)
            return new PointF(0, 0);

        return new PointF(center.x * 2 - 1, center.y * 2 - 1);
    }

    /**
     * Copies the mask's folder or media file into dirName and rewrites the stored path as dirName2
     * plus the copy's name, so later toJson output points at the copy. The copies are synchronous,
     * which is why mSuccess can be checked right after each call.
     */
    @Override
    public ResultInfo moveFile(String path, final String dirName, String dirName2) {

        // && binds tighter than ||: this fails when dirName is empty, or when folderPath and
        // mediaPath are both empty, with a message built from dirName and folderPath.
        if (TextUtils.isEmpty(dirName) || TextUtils.isEmpty(folderPath) && TextUtils.isEmpty(mediaPath))
            return new ResultInfo(dirName + StringDecoder.decode("", "") + folderPath
                    + StringDecoder.decode("", ""));

        // Returns an empty ResultInfo without copying after an earlier successful move, or for a
        // name equal to a decoded constant when there is no media; toJson skips that same case.
        if (mSuccess || StringDecoder.decode("", "").equals(name) && TextUtils.isEmpty(mediaPath))
            return new ResultInfo();
        // Assumed successful until a copy callback reports an error.
        mSuccess = true;

        // The folder branch runs only when mediaPath is null; an empty string takes the media
        // branch.
        if (mediaPath == null) {
            // A decoded entry inside folderPath is copied if it exists, otherwise folderPath
            // itself; either way the target is dirName/name.
            File from = new File(folderPath, StringDecoder.decode("", ""));
            if (!FileUtils.isExist(from))
                from = new File(folderPath);
            FileUtils.syncCopyFolder(from, new File(dirName, name), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });
            if (!mSuccess)
                return new ResultInfo(folderPath + StringDecoder.decode("", ""));
            // The stored folderPath is built from dirName2, a decoded joiner and the name, not
            // from the on-disk dirName used for the copy.
            folderPath = dirName2 + StringDecoder.decode("", "") + name;
        } else {
            File from = new File(UriUtils.getAbsolutePath(Utils.getContext(), mediaPath));
            // The copy name prefixes the source path's hash code to the file name, e.g. hash
            // -12345 and a.mp4 give -12345a.mp4, so same-named files from different sources are
            // unlikely to overwrite each other.
            String copyName = mediaPath.hashCode() + from.getName();
            File to = new File(dirName, copyName);
            FileUtils.syncCopyFile(from, to, new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }
            });
            if (!mSuccess)
                return new ResultInfo(mediaPath + StringDecoder.decode("", ""));
            // folderPath is cleared so getData and toJson treat the copy as a media mask only.
            folderPath = null;
            mediaPath = dirName2 + StringDecoder.decode("", "") + copyName;
        }
        return new ResultInfo();
    }

    /**
     * Fills the fields from template JSON and returns true for any non-null object. Missing
     * numbers come back from optDouble as NaN, missing strings as empty and missing booleans as
     * false.
     */
    @Override
    public boolean readJson(JSONObject json) {
        if (json == null)
            return false;

        folderPath = json.optString(KEY_FOLDER_PATH);

        // size and centerF drop to null when their own readJson reports failure, so getData and
        // toJson skip them.
        size = new SizeInfo();
        if (!size.readJson(json.optJSONObject(KEY_SIZE)))
            size = null;

        distance = (float) json.optDouble(KEY_DISTANCE);
        cornerRadius = (float) json.optDouble(KEY_CORNER_RADIUS);
        feather = (float) json.optDouble(KEY_FEATHER);
        degrees = (float) json.optDouble(KEY_DEGREES);
        invert = json.optBoolean(KEY_INVERT);

        centerF = new SizeInfo();
        if (!centerF.readJson(json.optJSONObject(KEY_CENTER)))
            centerF = null;

        // Every slot gets an Animate even if it is not an object; that Animate's readJson then
        // returns false with centerF still null, and getKeyframe drops it. With no array at all,
        // animateList keeps its previous value.
        JSONArray animArray = json.optJSONArray(KEY_ANIM);
        if (animArray != null) {
            animateList = new ArrayList<>();
            Animate animate;
            for (int i = 0; i < animArray.length(); i++) {
                animate = new Animate();
                animate.readJson(animArray.optJSONObject(i));
                animateList.add(animate);
            }
        }

        edgeSize = (float) json.optDouble(KEY_EDGE_SIZE);
        edgeColor = new TemplateColor();
        edgeColor.readJson(json.optJSONObject(KEY_EDGE_COLOR));

        // Unlike size and centerF, the corners are kept whatever their readJson returns, so after
        // this method topLeft is never null and getData always builds a point list.
        topLeft = new SizeInfo();
        topLeft.readJson(json.optJSONObject(KEY_TOP_LEFT));
        topRight = new SizeInfo();
        topRight.readJson(json.optJSONObject(KEY_TOP_RIGHT));
        bottomRight = new SizeInfo();
        bottomRight.readJson(json.optJSONObject(KEY_BOTTOM_RIGHT));
        bottomLeft = new SizeInfo();
        bottomLeft.readJson(json.optJSONObject(KEY_BOTTOM_LEFT));

        // The media path is read from the first key, falling back to a second key when that is
        // empty; toJson writes only the first.
        mediaPath = json.optString(KEY_MASK_PATH);
        if (TextUtils.isEmpty(mediaPath))
            mediaPath = json.optString(KEY_MASK_PATH_2);
        repeat = json.optBoolean(KEY_REPEAT);
        return true;
    }

    /**
     * Returns null for a name equal to a decoded constant with no media, an empty object when both
     * paths are empty, and otherwise every field; a JSONException stops filling and returns what
     * was written so far.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (StringDecoder.decode("", "").equals(name) && TextUtils.isEmpty(mediaPath))
            return null;

        if (TextUtils.isEmpty(folderPath) && TextUtils.isEmpty(mediaPath))
            return json;

        try {
            json.put(KEY_FOLDER_PATH, folderPath);
            if (size != null) {
                // Each SizeInfo is flagged just before its toJson call: setHideXY for size,
                // setHideWH for the center and the corners.
                size.setHideXY();
                json.put(KEY_SIZE, size.toJson());
            }
            json.put(KEY_DISTANCE, distance);
            json.put(KEY_FEATHER, feather);
            json.put(KEY_CORNER_RADIUS, cornerRadius);
            json.put(KEY_DEGREES, degrees);
            json.put(KEY_INVERT, invert);

            if (centerF != null) {
                centerF.setHideWH();
                json.put(KEY_CENTER, centerF.toJson());
            }
            // An empty animation list writes no key, and reading such JSON back leaves animateList
            // unchanged.
            if (animateList != null && animateList.size() > 0) {
                JSONArray array = new JSONArray();
                for (Animate animate : animateList) {
                    array.put(animate.toJson());
                }
                json.put(KEY_ANIM, array);
            }

            json.put(KEY_EDGE_SIZE, edgeSize);
            if (edgeColor != null)
                json.put(KEY_EDGE_COLOR, edgeColor.toJson());
            if (topLeft != null) {
                topLeft.setHideWH();
                json.put(KEY_TOP_LEFT, topLeft.toJson());
            }
            if (topRight != null) {
                topRight.setHideWH();
                json.put(KEY_TOP_RIGHT, topRight.toJson());
            }
            if (bottomRight != null) {
                bottomRight.setHideWH();
                json.put(KEY_BOTTOM_RIGHT, bottomRight.toJson());
            }
            if (bottomLeft != null) {
                bottomLeft.setHideWH();
                json.put(KEY_BOTTOM_LEFT, bottomLeft.toJson());
            }
            json.put(KEY_MASK_PATH, mediaPath);
            json.put(KEY_REPEAT, repeat);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Joins every field, including the cached MaskObject and the mSuccess flag, each after a
     * decoded label.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + name + '\'' +
                StringDecoder.decode("", "") + folderPath + '\'' +
                StringDecoder.decode("", "") + size +
                StringDecoder.decode("", "") + distance +
                StringDecoder.decode("", "") + cornerRadius +
                StringDecoder.decode("", "") + feather +
                StringDecoder.decode("", "") + degrees +
                StringDecoder.decode("", "") + invert +
                StringDecoder.decode("", "") + centerF +
                StringDecoder.decode("", "") + animateList +
                StringDecoder.decode("", "") + edgeSize +
                StringDecoder.decode("", "") + edgeColor +
                StringDecoder.decode("", "") + topLeft +
                StringDecoder.decode("", "") + topRight +
                StringDecoder.decode("", "") + bottomRight +
                StringDecoder.decode("", "") + bottomLeft +
                StringDecoder.decode("", "") + mediaPath + '\'' +
                StringDecoder.decode("", "") + repeat +
                StringDecoder.decode("", "") + mMaskObject +
                StringDecoder.decode("", "") + mSuccess +
                '}';
    }


    /**
     * 动画数据
     */
    public static class Animate {
        /**
         * 外接矩形
         */
        public SizeInfo size;

        /**
         * Animate keeps its own key constants beside each field, separate from the outer class's
         * keys.
         */
        private static final String KEY_SIZE = StringDecoder.decode("", "");
        /**
         * 面板距离信息（宽、高统一）
         */
        public float distance;
        private static final String KEY_DISTANCE = StringDecoder.decode("", "");
        /**
         * 圆角
         */
        public float cornerRadius;
        private static final String KEY_CORNER_RADIUS = StringDecoder.decode("", "");
        /**
         * 羽化步骤
         */
        public float featherStep;
        private static final String KEY_FEATHER_STEP = StringDecoder.decode("", "");
        /**
         * 角度
         */
        public float degrees;
        private static final String KEY_DEGREES = StringDecoder.decode("", "");
        /**
         * 是否反转
         */
        public boolean invert;
        private static final String KEY_INVERT = StringDecoder.decode("", "");
        /**
         * 时间点
         */
        public float atTime;
        private static final String KEY_AT_TIME = StringDecoder.decode("", "");
        /**
         * 中心[0~1]
         */
        public SizeInfo centerF;
        private static final String KEY_CENTER = StringDecoder.decode("", "");

        /**
         * Per-keyframe edge settings; getKeyframe resolves the color with a null path, unlike the
         * outer getData.
         */
        private float edgeSize;
        private static final String KEY_EDGE_SIZE = StringDecoder.decode("", "");
        private TemplateColor edgeColor;
        private static final String KEY_EDGE_COLOR = StringDecoder.decode("", "");

        public SizeInfo topLeft;
        private static final String KEY_TOP_LEFT = StringDecoder.decode("", "");
        public SizeInfo topRight;
        private static final String KEY_TOP_RIGHT = StringDecoder.decode("", "");
        public SizeInfo bottomRight;
        private static final String KEY_BOTTOM_RIGHT = StringDecoder.decode("", "");
        public SizeInfo bottomLeft;
        private static final String KEY_BOTTOM_LEFT = StringDecoder.decode("", "");

        /**
         * Builds a MaskObject keyframe at atTime, or returns null when centerF is null. With
         * atDistance the frame is a square of side distance; otherwise size is clamped at zero,
         * e.g. -5 by 80 becomes 0 by 80. The center is converted to [-1,1] like the outer mask's.
         */
        public MaskObject.KeyFrame getKeyframe(boolean atDistance) {
            // 如果centerF值为null ，不添加
            if (centerF == null)
                return null;

            MaskObject.KeyFrame frame = new MaskObject.KeyFrame(atTime);
            frame.setAngle(degrees).setCenter(center2android(centerF)).setCornerRadius(cornerRadius)
                    .setSize(atDistance ? distance : Math.max(size.width, 0), atDistance ? distance : Math.max(size.height, 0))
                    .setFeather(featherStep).setInvert(invert);
            frame.setEdgeSize(edgeSize);
            if (edgeColor != null)
                frame.setEdgeColor(edgeColor.getData(null));
            // As in getData, topLeft alone decides whether the four corners are passed on.
            if (topLeft != null) {
                ArrayList<PointF> list = new ArrayList<>();
                list.add(topLeft.getPintF());
                list.add(topRight.getPintF());
                list.add(bottomRight.getPintF());
                list.add(bottomLeft.getPintF());
                frame.setPointFList(list);
            }
            return frame;
        }

        /**
         * Same reading rules as the outer readJson, but no SizeInfo is set back to null, so after
         * any non-null object centerF exists and getKeyframe keeps the frame. A missing atTime
         * reads as NaN.
         */
        public boolean readJson(JSONObject json) {

            if (json == null)
                return false;

            size = new SizeInfo();
            size.readJson(json.optJSONObject(KEY_SIZE));

            distance = (float) json.optDouble(KEY_DISTANCE);
            cornerRadius = (float) json.optDouble(KEY_CORNER_RADIUS);
            featherStep = (float) json.optDouble(KEY_FEATHER_STEP);
            degrees = (float) json.optDouble(KEY_DEGREES);
            invert = json.optBoolean(KEY_INVERT);
            atTime = (float) json.optDouble(KEY_AT_TIME);

            centerF = new SizeInfo();
            centerF.readJson(json.optJSONObject(KEY_CENTER));

            edgeSize = (float) json.optDouble(KEY_EDGE_SIZE);
            edgeColor = new TemplateColor();
            edgeColor.readJson(json.optJSONObject(KEY_EDGE_COLOR));

            topLeft = new SizeInfo();
            topLeft.readJson(json.optJSONObject(KEY_TOP_LEFT));
            topRight = new SizeInfo();
            topRight.readJson(json.optJSONObject(KEY_TOP_RIGHT));
            bottomRight = new SizeInfo();
            bottomRight.readJson(json.optJSONObject(KEY_BOTTOM_RIGHT));
            bottomLeft = new SizeInfo();
            bottomLeft.readJson(json.optJSONObject(KEY_BOTTOM_LEFT));

            return true;
        }

        /**
         * Reverse of getKeyframe: converts the center back to [0,1] and sets distance to the
         * larger side, e.g. 90 by 160 gives 160. A null frame leaves every field unchanged.
         */
        public void setKeyFrame(MaskObject.KeyFrame frame) {
            if (frame == null)
                return;

            degrees = frame.getAngle();
            atTime = frame.getAtTime();
            featherStep = frame.getFeather();
            cornerRadius = frame.getCornerRadius();
            invert = frame.isInvert();

            centerF = new SizeInfo();
            centerF.setPintF(center2Ios(frame.getCenter()));

            size = new SizeInfo();
            size.setSize(frame.getSize().getWidth(), frame.getSize().getHeight());
            distance = Math.max(size.width, size.height);

            edgeSize = frame.getEdgeSize();
            edgeColor = new TemplateColor();
            edgeColor.setData(frame.getEdgeColor());

            List<PointF> pathList = frame.getPointFList();
            // Corners are replaced only when at least four points are present; otherwise earlier
            // corners remain.
            if (pathList.size() > 3) {
                topLeft = new SizeInfo();
                topLeft.setPintF(pathList.get(0));
                topRight = new SizeInfo();
                topRight.setPintF(pathList.get(1));
                bottomRight = new SizeInfo();
                bottomRight.setPintF(pathList.get(2));
                bottomLeft = new SizeInfo();
                bottomLeft.setPintF(pathList.get(3));
            }
        }

        /**
         * Writes the keyframe with the same hide flags as the outer toJson, including atTime so
         * getData can order frames after a round trip. A JSONException returns the partial object.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                if (size != null) {
                    size.setHideXY();
                    json.put(KEY_SIZE, size.toJson());
                }
                json.put(KEY_DISTANCE, distance);
                json.put(KEY_CORNER_RADIUS, cornerRadius);
                json.put(KEY_DEGREES, degrees);
                json.put(KEY_FEATHER_STEP, featherStep);
                json.put(KEY_INVERT, invert);
                json.put(KEY_AT_TIME, atTime);

                if (centerF != null) {
                    centerF.setHideWH();
                    json.put(KEY_CENTER, centerF.toJson());
                }

                json.put(KEY_EDGE_SIZE, edgeSize);
                if (edgeColor != null)
                    json.put(KEY_EDGE_COLOR, edgeColor.toJson());
                if (topLeft != null) {
                    topLeft.setHideWH();
                    json.put(KEY_TOP_LEFT, topLeft.toJson());
                }
                if (topRight != null) {
                    topRight.setHideWH();
                    json.put(KEY_TOP_RIGHT, topRight.toJson());
                }
                if (bottomRight != null) {
                    bottomRight.setHideWH();
                    json.put(KEY_BOTTOM_RIGHT, bottomRight.toJson());
                }
                if (bottomLeft != null) {
                    bottomLeft.setHideWH();
                    json.put(KEY_BOTTOM_LEFT, bottomLeft.toJson());
                }
            } catch (JSONException e) {
            }
            return json;
        }
    }
}

/*
 * Holds the settings of one text caption in a template and converts them three ways: to and from a
 * CaptionItem, to and from a JSONObject, and by copying the files it refers to into another root.
 * readJson or setData fill the public fields, and toJson writes them back under the same KEY_
 * constants. getData builds a CaptionItem from the fields on its first call and caches it, so
 * later field changes do not reach that cached item. moveFile copies the custom animations, the
 * font file and the flower folder, then rewrites fontPath and flowerPath relative to the new root.
 */
package net.pelvovik.model.template.bean;

import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.model.flower.Flower;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字
 */
public class WordItem implements BaseInfo<CaptionItem> {
    /**
     * readJson and toJson share these keys, so toJson output reads back under the same names;
     * readJson never reads KEY_IS_SHADOW and instead decides the shadow flag from whether a shadow
     * color can be read.
     */
    private static final String KEY_TEXT = StringDecoder.decode("", "");
    private static final String KEY_TEXT_HINT = StringDecoder.decode("", "");
    private static final String KEY_TEXT_COLOR = StringDecoder.decode("", "");
    private static final String KEY_FONT_PATH = StringDecoder.decode("", "");
    private static final String KEY_SHOW = StringDecoder.decode("", "");
    private static final String KEY_ALIGNMENT = StringDecoder.decode("", "");
    private static final String KEY_IS_BOLD = StringDecoder.decode("", "");
    private static final String KEY_IS_ITALIC = StringDecoder.decode("", "");
    private static final String KEY_IS_UNDERLINE = StringDecoder.decode("", "");
    private static final String KEY_IS_SHADOW = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_COLOR = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_RADIUS = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_DISTANCE = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_ANGLE = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_ALPHA = StringDecoder.decode("", "");
    private static final String KEY_OPACITY = StringDecoder.decode("", "");
    private static final String KEY_ANGLE = StringDecoder.decode("", "");
    private static final String KEY_STROKE_COLOR = StringDecoder.decode("", "");
    private static final String KEY_STROKE_WIDTH = StringDecoder.decode("", "");
    private static final String KEY_BACKGROUND_COLOR = StringDecoder.decode("", "");
    private static final String KEY_KTV_COLOR = StringDecoder.decode("", "");
    private static final String KEY_KTV_OUTLINE_COLOR = StringDecoder.decode("", "");
    private static final String KEY_KTV_SHADOW_COLOR = StringDecoder.decode("", "");
    private static final String KEY_TIME_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_DURATION = StringDecoder.decode("", "");
    private static final String KEY_LINE_SPACING = StringDecoder.decode("", "");
    private static final String KEY_WORD_KERNING = StringDecoder.decode("", "");

    private static final String KEY_ANIM_CUSTOM = StringDecoder.decode("", "");
    private static final String KEY_FLOWER_PATH = StringDecoder.decode("", "");
    private static final String KEY_FLOWER_CATEGORY = StringDecoder.decode("", "");
    private static final String KEY_FLOWER_RESOURCE = StringDecoder.decode("", "");

    private static final String TAG = StringDecoder.decode("", "");
    /**
     * Set true at the start of a moveFile run and cleared on any failure, including by the copy
     * callbacks; while true, a later moveFile call returns a success result without copying again.
     */
    private boolean mSuccess;

    public String textContent;//显示内容
    public String hintContent;//提示内容
    public TemplateColor textColor;
    public String fontPath;//字体路径
    /**
     * Final and always present, so readJson and setData fill it in place and getData and toJson
     * never check it for null.
     */
    public final SizeInfo showInfo = new SizeInfo();
    public int textAlignment;
    public boolean bold, italic, underline;
    //shadow
    public boolean shadow;
    public TemplateColor shadowColor;
    public float shadowRadius;
    public float shadowDistance;
    public float shadowAngle;
    public float shadowAlpha;

    public float alpha;
    public int angle;
    /**
     * 描边宽度
     */
    public float outlineWidth;
    /**
     * 描边颜色
     */
    public TemplateColor outlineColor;
    /**
     * 背景颜色
     */
    public TemplateColor backgroundColor;
    /**
     * ktv颜色
     */
    public TemplateColor ktvColor;
    /**
     * ktvOutline颜色
     */
    public TemplateColor ktvOutlineColor;
    /**
     * ktvShadow颜色
     */
    public TemplateColor ktvShadowColor;
    public float startTime;//开始时间
    public float duration;//时长
    public float lineSpacing;//行间距
    public float wordKerning;//字间距
    /**
     * Null until readJson or setAnim runs; readJson always replaces it with a new list.
     */
    public ArrayList<AnimCustom> animCustomList;
    public String flowerCategoryId;
    public String flowerResourceId;
    /**
     * 花字本地目录
     */
    public String flowerPath;

    /**
     * Built lazily by getData; nothing in this class clears it, so setData and readJson do not
     * refresh it.
     */
    private CaptionItem mCaptionItem;

    /**
     * Both opacities start at 1, so an item filled only partly stays fully opaque.
     */
    public WordItem() {
        shadowAlpha = alpha = 1f;
    }

    @Override
    public CaptionItem getData(String root) {
        // Built only on the first call, so the root given on later calls is ignored and the first
        // call's colors and font path stay in the cached item.
        if (mCaptionItem == null) {
            mCaptionItem = new CaptionItem();
            mCaptionItem.setHintContent(hintContent);
            mCaptionItem.setTextContent(textContent);
            if (textColor != null) {
                mCaptionItem.setTextColor(textColor.getData(root));
            }
            // A null or empty fontPath leaves the caption's font unset; otherwise
            // TemplateUtils.getPath resolves it against root.
            if (!TextUtils.isEmpty(fontPath)) {
                mCaptionItem.setFontFile(TemplateUtils.getPath(root, fontPath));
            }
            mCaptionItem.setShowRect(showInfo.getShowRectF());
            // The same value serves both axes; setData later reads back the vertical or the
            // horizontal one according to getVertical.
            mCaptionItem.setAlignment(textAlignment, textAlignment);
            mCaptionItem.setBold(bold);
            mCaptionItem.setItalic(italic);
            mCaptionItem.setUnderline(underline);
            mCaptionItem.setShadow(shadow);
            // Shadow details are applied only when shadow is on and a color exists; the stored
            // angle is in degrees and is passed as a fraction of a full circle, so 90 becomes
            // 0.25, the inverse of setData.
            if (shadow){
                TemplateColor sha = shadowColor;
                if (sha != null){
                    mCaptionItem.setShadow(sha.getData(root),shadowRadius, shadowDistance,shadowAngle/360);
                    mCaptionItem.setShadowAlpha(shadowAlpha);
                }
            }
            mCaptionItem.setAngle(angle);

            mCaptionItem.setAlpha(alpha);
            // Outline is on exactly when the width is positive; with width 0 the outline color is
            // ignored, and with a positive width but no color, width and color stay at the
            // CaptionItem's defaults.
            mCaptionItem.setOutline(outlineWidth > 0);
            if (mCaptionItem.isOutline()) {
                if (outlineColor != null) {
                    mCaptionItem.setOutlineColor(outlineColor.getData(root));
                    mCaptionItem.setOutlineWidth(outlineWidth);
                }
            }
            // A null color leaves the CaptionItem's own default for that color untouched.
            if (backgroundColor != null) {
                mCaptionItem.setBackgroundColor(backgroundColor.getData(root));
            }
            if (ktvColor != null) {
                mCaptionItem.setKtvColor(ktvColor.getData(root));
            }

            if (ktvOutlineColor != null) {
                mCaptionItem.setKtvOutlineColor(ktvOutlineColor.getData(root));
            }
            if (ktvShadowColor != null) {
                mCaptionItem.setKtvShadowColor(ktvShadowColor.getData(root));
            }
            mCaptionItem.setStartTime(startTime);
            mCaptionItem.setDuration(duration);
            mCaptionItem.setLineSpacing(lineSpacing);
            mCaptionItem.setWordKerning(wordKerning);
        }
        return mCaptionItem;

    }

    /**
     * Copies every style value out of a CaptionItem; background and the three ktv colors always
     * get a new TemplateColor, so toJson writes them all afterwards, unlike after readJson.
     * Animations, flower fields and the cached mCaptionItem are not touched.
     */
    @Override
    public boolean setData(CaptionItem captionItem) {
        if (captionItem == null) {
            return false;
        }
        textContent = captionItem.getTextContent();
        hintContent = captionItem.getHintContent();
        textColor = new TemplateColor();
        textColor.setData(captionItem.getTextColor());
        fontPath = captionItem.getFontFile();
        showInfo.setShowRectF(captionItem.getShowRect());
        // A vertical value of 1 takes the vertical alignment; any other value takes the horizontal
        // one.
        if (captionItem.getVertical()==1){
            textAlignment = captionItem.getAlignmentVer();
        }else {
            textAlignment = captionItem.getAlignmentHor();
        }

        bold = captionItem.isBold();
        italic = captionItem.isItalic();
        underline = captionItem.isUnderline();
        shadow = captionItem.isShadow();
        // With shadow off, the shadow color, radius, distance, angle and alpha keep their earlier
        // values; toJson then skips them because shadow is false.
        if (shadow){

            shadowColor = new TemplateColor();
            shadowColor.setData(captionItem.getShadowColor());
            shadowRadius = captionItem.getShadowRadius();

            shadowDistance = captionItem.getShadowDistance();

            shadowAngle = captionItem.getShadowAngle()*360;  // fraction of a full circle to degrees
            // The chained assignment keeps shadowColor.alpha equal to shadowAlpha, matching the
            // fallback readJson uses when no separate shadow alpha is stored.
            shadowColor.alpha = shadowAlpha = captionItem.getShadowAlpha();
        }
        alpha = captionItem.getAlpha();
        angle = captionItem.getAngle();
        // With outline off the width becomes 0 and outlineColor keeps its old value; toJson and
        // getData both ignore the color when the width is 0.
        if (captionItem.isOutline()) {
            outlineWidth = captionItem.getOutlineWidth();
            outlineColor = new TemplateColor();
            outlineColor.setData(captionItem.getOutlineColor());
        } else {
            outlineWidth = 0;
        }
        backgroundColor = new TemplateColor();
        backgroundColor.setData(captionItem.getBackgroundColor());

        ktvColor = new TemplateColor();
        ktvColor.setData(captionItem.getKtvColor());

        ktvOutlineColor = new TemplateColor();
        ktvOutlineColor.setData(captionItem.getKtvOutlineColor());

        ktvShadowColor = new TemplateColor();
        ktvShadowColor.setData(captionItem.getKtvShadowColor());

        startTime = captionItem.getStartTime();
        duration = captionItem.getDuration();
        textContent = captionItem.getTextContent();
        lineSpacing = captionItem.getLineSpacing();
        wordKerning = captionItem.getWordKerning();
        return true;
    }

    /**
     * Steps run in order: animations, then the font, then the flower folder, returning the first
     * failing ResultInfo with mSuccess false. The path fields are rewritten only after every copy
     * succeeds, so a failed run leaves fontPath and flowerPath pointing at their sources.
     */
    @Override
    public ResultInfo moveFile(String fromRoot, final String toRoot, String relPath) {
        if (mSuccess) {
            return new ResultInfo();
        }
        mSuccess = true;

        if (animCustomList != null && animCustomList.size() > 0) {
            // Each AnimCustom moves its own files into a folder that TemplateUtils.mkDir creates
            // under fromRoot.
            final String animFolder = TemplateUtils.mkDir(fromRoot, StringDecoder.decode("", ""));
            for (AnimCustom animItemInfo : animCustomList) {
                ResultInfo resultInfo = animItemInfo.moveFile(fromRoot, animFolder, StringDecoder.decode("", ""));
                // The first failing animation ends the run; clearing mSuccess lets a later call
                // try again from the start.
                if (resultInfo.isFail()) {
                    mSuccess = false;
                    return resultInfo;
                }
            }
        }

        String fontName = null;
        if (!TextUtils.isEmpty(fontPath)) {
            // fontPath is opened directly as a File rather than resolved against fromRoot; the
            // copy keeps the same file name directly under toRoot.
            File fontFile = new File(fontPath);
            if (fontFile.exists()) {
                fontName = fontFile.getName();
                final File toFontFile = new File(toRoot, fontFile.getName());
                // syncCopyFile reports failure only through onError, which clears mSuccess; the
                // check right after the call turns that into a failing result built from the font
                // path.
                FileUtils.syncCopyFile(fontFile, toFontFile, new FileUtils.IExport2() {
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
                    return new ResultInfo(fontPath + StringDecoder.decode("", ""));
                }
            } else {
                // A font path with no file behind it is dropped, and fontName stays null, so no
                // relative font path is written later.
                fontPath = null;
            }

        }
        // The destination folder is always named after the folder in flowerPath, even when one of
        // its subfolders is what gets copied.
        String flowerFolderName = null;
        if (!TextUtils.isEmpty(flowerPath)) {
            File flowerFolder = new File(flowerPath);
            flowerFolderName = flowerFolder.getName();
            File toFlowerFolder = new File(toRoot, flowerFolder.getName());
            // without the expected file at the top level, copy the first subfolder instead
            File[] listFiles = flowerFolder.listFiles();
            boolean checkForNew = true;
            File targetFile = null;
            // When listFiles returns null or nothing, the folder is copied unchanged.
            if (listFiles != null && listFiles.length > 0) {
                for (File file : listFiles) {
                    // targetFile is the first directory in listing order; finding an entry with
                    // the expected name stops the scan and keeps the top folder. For example, with
                    // entries sub1 and sub2 and no such entry, the contents of sub1 are copied
                    // into the destination folder.
                    if (file.isDirectory()&&targetFile==null){
                        targetFile = file;
                    }
                    if (StringDecoder.decode("", "").equals(file.getName())) {
                        checkForNew = false;
                       break;
                    }
                }
                if (checkForNew&&targetFile!=null){
                    flowerFolder = targetFile;
                }
            }

            // Failure is reported through onError, which clears mSuccess for the check below.
            FileUtils.syncCopyFolder(flowerFolder, toFlowerFolder, new FileUtils.IExport2() {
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
                return new ResultInfo(flowerPath + StringDecoder.decode("", ""));
            }
        }
        // The new font path is relPath, the separator constant and the copied file name; for
        // relPath "tpl" and font "a.ttf" it is "tpl", then the separator, then "a.ttf".
        if (!TextUtils.isEmpty(fontName)){
            fontPath = relPath+ StringDecoder.decode("", "") + fontName;
        }
        if (!TextUtils.isEmpty(flowerFolderName)){
            flowerPath = relPath+ StringDecoder.decode("", "") +flowerFolderName;
        }
        return new ResultInfo();
    }

    /**
     * Returns false only for a null object; missing keys give the org.json defaults, such as an
     * empty string from optString, 0 from optInt and false from optBoolean.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        textContent = jsonObject.optString(KEY_TEXT);
        hintContent = jsonObject.optString(KEY_TEXT_HINT);
        textColor = new TemplateColor();
        // Each color is kept only when its own readJson reports success; otherwise the field is
        // set to null so getData and toJson skip it.
        boolean b = textColor.readJson(jsonObject.optJSONObject(KEY_TEXT_COLOR));
        if (!b) {
            textColor = null;
        }

        // A missing key gives an empty string, which getData treats as no font.
        fontPath = jsonObject.optString(KEY_FONT_PATH);
        showInfo.readJson(jsonObject.optJSONObject(KEY_SHOW));
        textAlignment = jsonObject.optInt(KEY_ALIGNMENT);
        bold = jsonObject.optBoolean(KEY_IS_BOLD);
        italic = jsonObject.optBoolean(KEY_IS_ITALIC);
        underline = jsonObject.optBoolean(KEY_IS_UNDERLINE);

        shadowColor = new TemplateColor();
        boolean result = shadowColor.readJson(jsonObject.optJSONObject(KEY_SHADOW_COLOR));
        if (!result) {
            shadowColor = null;
        }

        // A readable shadow color turns shadow on; without one, shadow and its numbers keep their
        // earlier values, which are false and zero on a fresh item.
        if (shadowColor != null){
            shadow = true;
            shadowRadius = (float) jsonObject.optDouble(KEY_SHADOW_RADIUS);
            shadowDistance = (float) jsonObject.optDouble(KEY_SHADOW_DISTANCE);
            shadowAngle = (float) jsonObject.optDouble(KEY_SHADOW_ANGLE);
            // The separate shadow alpha is optional; when absent, the shadow color's own alpha is
            // used.
            if (jsonObject.has(KEY_SHADOW_ALPHA)){
                shadowAlpha = (float) jsonObject.optDouble(KEY_SHADOW_ALPHA);
            }else {
                shadowAlpha = shadowColor.alpha;
            }
        }

        // optDouble without a fallback gives NaN for a missing key, and that replaces the
        // constructor's default of 1.
        alpha = (float) jsonObject.optDouble(KEY_OPACITY);
        angle = jsonObject.optInt(KEY_ANGLE);

        // The stroke color is read only when the width is positive; otherwise outlineColor keeps
        // its earlier value.
        outlineWidth = (float) jsonObject.optDouble(KEY_STROKE_WIDTH);
        if (outlineWidth > 0f) {
            outlineColor = new TemplateColor();
            result = outlineColor.readJson(jsonObject.optJSONObject(KEY_STROKE_COLOR));
            if (!result) {
                outlineColor = null;
            }
        }
        backgroundColor = new TemplateColor();
        result = backgroundColor.readJson(jsonObject.optJSONObject(KEY_BACKGROUND_COLOR));
        if (!result) {
            backgroundColor = null;
        }

        ktvColor = new TemplateColor();
        result = ktvColor.readJson(jsonObject.optJSONObject(KEY_KTV_COLOR));
        if (!result) {
            ktvColor = null;
        }

        ktvOutlineColor = new TemplateColor();
        result = ktvOutlineColor.readJson(jsonObject.optJSONObject(KEY_KTV_OUTLINE_COLOR));
        if (!result) {
            ktvOutlineColor = null;
        }

        ktvShadowColor = new TemplateColor();
        result = ktvShadowColor.readJson(jsonObject.optJSONObject(KEY_KTV_SHADOW_COLOR));
        if (!result) {
            ktvShadowColor = null;
        }

        startTime = (float) jsonObject.optDouble(KEY_TIME_FROM);
        duration = (float) jsonObject.optDouble(KEY_TIME_DURATION);

        lineSpacing = (float) jsonObject.optDouble(KEY_LINE_SPACING);
        wordKerning = (float) jsonObject.optDouble(KEY_WORD_KERNING);

        // Entries whose AnimCustom.readJson fails are dropped, so the list can be shorter than the
        // JSON array.
        animCustomList = new ArrayList<>();
        JSONArray animJsonArray = jsonObject.optJSONArray(KEY_ANIM_CUSTOM);
        if (animJsonArray != null && animJsonArray.length() > 0) {
            for (int i = 0; i < animJsonArray.length(); i++) {
                AnimCustom animCustom = new AnimCustom();
                if (animCustom.readJson(animJsonArray.optJSONObject(i))) {
                    animCustomList.add(animCustom);
                }
            }
        }
        flowerPath = jsonObject.optString(KEY_FLOWER_PATH);
        flowerCategoryId = jsonObject.optString(KEY_FLOWER_CATEGORY);
        flowerResourceId = jsonObject.optString(KEY_FLOWER_RESOURCE);
        return true;
    }

    /**
     * Copies the given elements into this item's own list, so later changes to the caller's list
     * do not change this one; a null or empty list leaves it empty.
     */
    public void setAnim(ArrayList<AnimCustom> list) {
        if (animCustomList == null) {
            animCustomList = new ArrayList<>();
        } else {
            animCustomList.clear();
        }
        if (list != null && list.size() > 0) {
            animCustomList.addAll(list);
        }
    }

    /**
     * A null flower changes nothing; otherwise the local path, category and resource id are taken
     * from it.
     */
    public void setFlower(Flower flower) {
        if (flower != null) {
            flowerPath = flower.getLocalPath();
            flowerCategoryId = flower.getCategory();
            flowerResourceId = flower.getResourceId();
        }
    }

    /**
     * Writes only what readJson can read back: null colors are omitted, shadow details only when
     * shadow is on, stroke values only when the width is positive, and the animation array only
     * when non-empty. If a put throws JSONException, for example for a NaN float, the keys written
     * before it are still returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TEXT, textContent);
            jsonObject.put(KEY_TEXT_HINT, hintContent);
            if (textColor != null) {
                jsonObject.put(KEY_TEXT_COLOR, textColor.toJson());
            }
            // Putting a null value removes the key in org.json, so a font path cleared by moveFile
            // is left out of the output.
            jsonObject.put(KEY_FONT_PATH, fontPath);
            jsonObject.put(KEY_SHOW, showInfo.toJson());
            jsonObject.put(KEY_ALIGNMENT, textAlignment);
            jsonObject.put(KEY_IS_BOLD, bold);
            jsonObject.put(KEY_IS_ITALIC, italic);
            jsonObject.put(KEY_IS_UNDERLINE, underline);

            // The flag is written for every item, though readJson sets shadow from the presence of
            // a shadow color instead.
            jsonObject.put(KEY_IS_SHADOW, shadow);
            if (shadow){
                if (shadowColor != null){
                    jsonObject.put(KEY_SHADOW_COLOR,shadowColor.toJson());
                }
                jsonObject.put(KEY_SHADOW_RADIUS,shadowRadius);
                jsonObject.put(KEY_SHADOW_DISTANCE,shadowDistance);
                jsonObject.put(KEY_SHADOW_ANGLE,shadowAngle);
                jsonObject.put(KEY_SHADOW_ALPHA,shadowAlpha);
            }

            jsonObject.put(KEY_OPACITY, alpha);
            jsonObject.put(KEY_ANGLE, angle);
            if (outlineWidth > 0) {
                if (outlineColor != null) {
                    jsonObject.put(KEY_STROKE_COLOR, outlineColor.toJson());
                }
                jsonObject.put(KEY_STROKE_WIDTH, outlineWidth);
            }
            if (backgroundColor != null) {
                jsonObject.put(KEY_BACKGROUND_COLOR, backgroundColor.toJson());
            }
            if (ktvColor != null) {
                jsonObject.put(KEY_KTV_COLOR, ktvColor.toJson());
            }
            if (ktvOutlineColor != null) {
                jsonObject.put(KEY_KTV_OUTLINE_COLOR, ktvOutlineColor.toJson());
            }
            if (ktvShadowColor != null) {
                jsonObject.put(KEY_KTV_SHADOW_COLOR, ktvShadowColor.toJson());
            }

            jsonObject.put(KEY_TIME_FROM, startTime);
            jsonObject.put(KEY_TIME_DURATION, duration);
            jsonObject.put(KEY_LINE_SPACING, lineSpacing);
            jsonObject.put(KEY_WORD_KERNING, wordKerning);

            if (animCustomList != null && animCustomList.size() > 0) {
                JSONArray animArray = new JSONArray();
                for (AnimCustom animCustom : animCustomList) {
                    animArray.put(animCustom.toJson());
                }
                jsonObject.put(KEY_ANIM_CUSTOM, animArray);
            }

            // The flower path written here is the relative one when moveFile has already run.
            jsonObject.put(KEY_FLOWER_PATH, flowerPath);
            jsonObject.put(KEY_FLOWER_CATEGORY, flowerCategoryId);
            jsonObject.put(KEY_FLOWER_RESOURCE, flowerResourceId);

        } catch (JSONException e) {
        }
        return jsonObject;
    }
}

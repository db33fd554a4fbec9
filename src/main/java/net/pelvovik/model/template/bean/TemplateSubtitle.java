/*
 * Holds one text caption of a template in public fields and converts it between three forms: a
 * JSON object (readJson and toJson), the editor's WordInfo (setData and getData), and an extended
 * WordInfoExt caption (getWordExt). Either readJson or setData fills the fields. getData and
 * getWordExt each build their result from the fields on the first call and then return the cached
 * object, so later field changes are not reflected. moveFile copies the style folder and the font
 * into an output directory and rewrites both paths to prefixed names before toJson writes them.
 * The mSuccess flag is shared: once getData copies the style folder successfully, moveFile returns
 * an empty result without copying anything.
 */
package net.pelvovik.model.template.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import decoder.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.database.WordData;
import net.pelvovik.model.FlowerTextInfo;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.model.WordInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.flower.Flower;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.StringUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.net.SubUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type argument WordInfo is what getData returns and setData accepts. JSON, moving files and
 * the extended caption are handled alongside it.
 */
public class TemplateSubtitle implements BaseInfo<WordInfo> {
    /**
     * Every JSON key is decoded once, when the class loads. readJson and toJson use the same
     * constant for each field, so a template this class writes reads back into the same fields.
     */
    private static final String KEY_IDENTIFIER = StringDecoder.decode("", "");
    private static final String KEY_GROUP_ID = StringDecoder.decode("", "");
    private static final String KEY_IMAGE_FOLDER_PATH = StringDecoder.decode("", "");
    private static final String KEY_FONT_PATH = StringDecoder.decode("", "");
    private static final String KEY_MIRROR_HORIZONTAL = StringDecoder.decode("", "");
    private static final String KEY_MIRROR_VERTICAL = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private static final String KEY_TEXT = StringDecoder.decode("", "");
    private static final String KEY_TEXT_ALIGNMENT = StringDecoder.decode("", "");
    private static final String KEY_TEXT_COLOR = StringDecoder.decode("", "");
    private static final String KEY_OPACITY = StringDecoder.decode("", "");
    private static final String KEY_IS_STROKE = StringDecoder.decode("", "");
    private static final String KEY_STROKE_COLOR = StringDecoder.decode("", "");
    private static final String KEY_STROKE_WIDTH = StringDecoder.decode("", "");
    private static final String KEY_IS_SHADOW = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_WIDTH = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_COLOR = StringDecoder.decode("", "");
    private static final String KEY_LABEL_COLOR = StringDecoder.decode("", "");
    private static final String KEY_IS_BOLD = StringDecoder.decode("", "");
    private static final String KEY_IS_ITALIC = StringDecoder.decode("", "");
    private static final String KEY_ANGLE = StringDecoder.decode("", "");
    private static final String KEY_ANIM_KEYFRAME = StringDecoder.decode("", "");
    private static final String KEY_FLOWER = StringDecoder.decode("", "");
    private static final String KEY_SIZE = StringDecoder.decode("", "");
    private static final String KEY_CENTER = StringDecoder.decode("", "");
    private static final String KEY_CATEGORY_ID = StringDecoder.decode("", "");
    private static final String KEY_RESOURCE_ID = StringDecoder.decode("", "");
    private static final String KEY_IMAGE_ANIMATION = StringDecoder.decode("", "");
    private static final String KEY_TEXT_SHOW = StringDecoder.decode("", "");
    private static final String KEY_SCALE = StringDecoder.decode("", "");
    private static final String KEY_IS_VERTICAL_TEXT = StringDecoder.decode("", "");
    private static final String KEY_TEXT_ALPHA = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_ALPHA = StringDecoder.decode("", "");
    private static final String KEY_STROKE_ALPHA = StringDecoder.decode("", "");
    /**
     * groupId and identifier come from JSON and pass straight into the extended caption.
     * identifier also seeds the WordInfo id.
     */
    public int groupId;
    public String identifier;
    /**
     * imageFolderPath and fontPath are relative to the dir passed to getData and getWordExt. After
     * moveFile they are outPrefix plus a decoded string plus the file name.
     */
    public String imageFolderPath;
    public String fontPath;
    public boolean isHorizontalMirror;
    public boolean isVerticalMirror;//上下镜像

    /**
     * Both timeline values are in seconds and are converted with Utils.s2ms wherever a WordInfo or
     * WordInfoExt is built.
     */
    public float timelineFrom; //s
    public float timelineTo;//s

    public String text;
    public int textAlignment;//文字对齐
    public TemplateColor textColor;
    public float opacity;//不透明度

    public boolean isStroke;//是否描边
    public TemplateColor strokeColor;//描边颜色
    public float strokeWidth;//描边宽度

    public boolean isShadow;//是否有阴影
    public float shadowWidth;//阴影宽度
    public TemplateColor shadowColor;//阴影颜色

    //标签颜色
    public TemplateColor labelColor;

    public boolean isBold;//是否加粗
    public boolean isItalic;//是否倾斜

    /**
     * setData normalizes this to 0..359, while readJson keeps whatever integer the JSON holds.
     * getWordExt applies the negated value as the caption rotation.
     */
    public int angle;//旋转角度

    /**
     * This stays null unless the JSON had a keyframe array or setData found animations. toJson
     * writes it only when it is non-empty.
     */
    private ArrayList<AnimKeyframe> animateKeyList;//动画效果

    /**
     * Zero, or anything not positive, means no flower text. A positive value selects the flower in
     * getData and builds a Flower in getWordExt.
     */
    private int flowerTextType;

    /**
     * sizeShow holds the unscaled size, and centerF uses only x and y. The show rectangle is
     * center ± size*scale/2. For example, center (100,50), size 40x20 and scale 2 give the
     * rectangle (60,30,140,70).
     */
    public final SizeInfo sizeShow = new SizeInfo();//文字大小
    public final SizeInfo centerF = new SizeInfo();//中心位置

    public String networkCategoryId;//网络素材分类id
    public String networkResourceId;//网络素材ID
    public SubAnim imageAnimation;
    /**
     * The center is stored in x and y, and width and height are stored already multiplied by
     * scale, which getWordExt divides back out. readJson sets this to null when its object fails
     * to read.
     */
    public SizeInfo textShowRectF = new SizeInfo();
    /**
     * A JSON file without this key yields NaN, because optDouble returns NaN for a missing key.
     */
    public float scale;//缩放比例
    public boolean isVertical;//是否纵向

    public float textAlpha;
    public float shadowAlpha;
    public float strokeAlpha;

    //文件拷贝是否成功
    private boolean mSuccess;
    /**
     * These cache the first results of getData and getWordExt. Each builder runs its body only
     * while its cache is null.
     */
    private WordInfo mWordInfo;
    private WordInfoExt mWordInfoExt;

    /**
     * Builds the WordInfo once. It first tries to copy the style folder into the shared sub path
     * and registers a StyleInfo with SubUtils. It then copies text, colors, stroke, shadow,
     * animations, geometry and scale from the fields. If the style config file is missing, it
     * caches and returns a blank WordInfo, so every later call also gets that blank object.
     */
    @Override
    public WordInfo getData(String dir) {
        if (null == mWordInfo) {
            mWordInfo = new WordInfo();
            String localStylePath = PathUtils.getFilePath(dir, imageFolderPath);
            // The config file inside the style folder has a decoded name. Both the existence check
            // and CommonStyleUtils.getConfig read this file from the source folder, even when the
            // copy is used afterwards.
            File styleFile = new File(localStylePath, StringDecoder.decode("", ""));
            if (!FileUtils.isExist(styleFile))
                return mWordInfo;
            //copy文件
            File localFolder = new File(localStylePath);
            // The copy target is named by the hash of the resolved source path. The same source
            // folder therefore always lands in the same destination folder.
            String copyPath = PathUtils.getFilePath(PathUtils.getRdSubPath(), String.valueOf(localStylePath.hashCode()));
            File copyToLocal = new File(copyPath);
            // The flag is set before the copy and only the onError callback clears it. The check
            // right after the call relies on syncCopyFolder having finished by then.
            mSuccess = true;
            FileUtils.syncCopyFolder(localFolder, copyToLocal, new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int totalSize, int totalCount) {
                    return false;
                }
            });
            // When the copy fails, the style keeps pointing at the original folder. pid is then
            // hashed from that path, so it differs from the pid a successful copy would give.
            if (mSuccess)
                localStylePath = copyPath;
            StyleInfo styleInfo = new StyleInfo(true, true);
            styleInfo.pid = localStylePath.hashCode();
            styleInfo.mlocalpath = localStylePath;
            styleInfo.category = networkCategoryId;
            styleInfo.resourceId = networkResourceId;
            styleInfo.isdownloaded = true;
            CommonStyleUtils.getConfig(styleFile, styleInfo);
            // Registering the style here lets setData later find it through wordInfo.getStyleId().
            // Only successful copies are also saved through WordData.
            SubUtils.getInstance().putStyleInfo(styleInfo);
            if (mSuccess) {
                WordData.getInstance().replace(styleInfo);
            }

            // Hashing the identifier gives the same WordInfo id on every load of a template.
            // Without an identifier, a fresh id comes from Utils.getId.
            if (TextUtils.isEmpty(identifier)) {
                mWordInfo.setId(Utils.getId());
            } else {
                mWordInfo.setId(identifier.hashCode());
            }
            mWordInfo.setStyleId(styleInfo.pid);
            mWordInfo.setSortId(networkCategoryId);
            mWordInfo.setResourceId(networkResourceId);
            mWordInfo.getCaptionObject().setCaptionType(CaptionObject.CaptionType.sub);
            if (!TextUtils.isEmpty(fontPath)) {
                String ttf = PathUtils.getFilePath(dir, fontPath);
                mWordInfo.getCaptionObject().setFontByFilePath(ttf);
            }
            mWordInfo.setStart(Utils.s2ms(timelineFrom));
            mWordInfo.setEnd(Utils.s2ms(timelineTo));
            // addLine removes the newlines and converts the text with char2VerChar. It returns
            // null for empty text. Vertical styles display this converted text, and other styles
            // display the raw text.
            String newText = addLine(this.text);
            mWordInfo.setInputText(text);
            mWordInfo.setInputText(text, newText);
            //纵向文本
            if (styleInfo.vertical) {
                mWordInfo.setText(newText);
            } else {
                mWordInfo.setText(text);
            }

            mWordInfo.getCaptionObject().setTextAlignment(textAlignment);
            if (null != textColor) {
                mWordInfo.setInputTextColor(textColor.getData(null));
            }
            mWordInfo.setInputTextColorAlpha(opacity);
            // Stroke color and width are applied only when isStroke is true. Otherwise the
            // WordInfo keeps its own stroke defaults.
            if (isStroke) {
                if (null != strokeColor) {
                    mWordInfo.setStrokeColor(strokeColor.getData(null));
                }
                mWordInfo.setInputTextStrokeWidth(strokeWidth);//描边
            }
            // The shadow flag is always set explicitly. The color and width are applied only for a
            // shadowed caption, and the color only when one was read.
            if (isShadow) {
                if (null != shadowColor) {
                    mWordInfo.setShadowColor(shadowColor.getData(null));
                }
                mWordInfo.setShadowWidth(shadowWidth);
                mWordInfo.setShadow(true);//阴影
            } else {
                mWordInfo.setShadow(false);
            }
            if (null != labelColor) {
                mWordInfo.setBackground(labelColor.getData(null));
            }
            mWordInfo.setBold(isBold);
            mWordInfo.setItalic(isItalic);
            mWordInfo.setRotateAngle(angle);
            //动画
            if (null != animateKeyList) {
                List<AnimationObject> animationObjectList = new ArrayList<>();
                for (AnimKeyframe animKeyframe : animateKeyList) {
                    AnimationObject animationObject = animKeyframe.getData(dir);
                    if (null != animationObject) {
                        animationObjectList.add(animationObject);
                    }
                }
                mWordInfo.getCaptionObject().setAnimList(animationObjectList);
            }
            if (flowerTextType > 0) {
                FlowerTextInfo flowerTextInfo = TemplateUtils.getFlower(flowerTextType);
                mWordInfo.setFlowerTextInfo(flowerTextInfo);
            }
            mWordInfo.getCaptionObject().setCenter(new PointF(centerF.x, centerF.y));
            // The rectangle uses the same center and scaled-size formula as getWordExt. setData
            // reverses it by dividing the width and height by scale.
            RectF rectF = new RectF(centerF.x - (sizeShow.width * scale) / 2.0f, centerF.y - sizeShow.height * scale / 2.0f, centerF.x + (sizeShow.width * scale) / 2.0f, centerF.y + sizeShow.height * scale / 2.0f);
            mWordInfo.getCaptionObject().setShowRectF(rectF);

            if (null != imageAnimation) {
                // The animation is given the caption center before getData(dir) is called on it,
                // so the center is already set when the animation is converted.
                imageAnimation.setCenterPointF(new PointF(centerF.x, centerF.y));
                mWordInfo.setAnimType(imageAnimation.getData(dir), imageAnimation.getInPosition(), imageAnimation.getOutPosition());
            }
            // Storing scale as disf lets setData read it back with getDisf.
            mWordInfo.setDisf(scale);
            mWordInfo.setTextStrokeAlpha(strokeAlpha);
        }
        return mWordInfo;
    }

    /**
     * Fills the fields from an editor WordInfo; this is the reverse of getData. It returns false
     * when wordInfo or its caption object is null, or when neither its style nor the SubUtils
     * default style is registered. The mirror flags are only ever set to true here.
     */
    @Override
    public boolean setData(WordInfo wordInfo) {
        if (null == wordInfo)
            return false;
        CaptionObject captionObject = wordInfo.getCaptionObject();
        if (null == captionObject)
            return false;
        StyleInfo styleInfo = SubUtils.getInstance().getStyleInfo(wordInfo.getStyleId());
        if (null == styleInfo) {
            styleInfo = SubUtils.getInstance().getStyleInfo(SubUtils.DEFAULT_ID);
            if (null == styleInfo) {
                return false;
            }
        }
        // The identifier is a decoded prefix followed by the numeric WordInfo id.
        identifier = StringDecoder.decode("", "") + wordInfo.getId();
        imageFolderPath = styleInfo.mlocalpath;
        fontPath = wordInfo.getTtfLocalPath();
        //镜像
        ArrayList<CaptionLiteObject> captionLiteObjectArrayList = captionObject.getList();
        // Only the first CaptionLiteObject's flip type is read. The combined type sets both mirror
        // flags.
        if(null != captionLiteObjectArrayList && captionLiteObjectArrayList.size() > 0){
            CaptionLiteObject captionLiteObject = captionLiteObjectArrayList.get(0);
            FlipType flipType = captionLiteObject.getFlipType();
            if(flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL){
                isVerticalMirror = true;
                isHorizontalMirror = true;
            }else if(flipType == FlipType.FLIP_TYPE_VERTICAL){
                isVerticalMirror = true;
            }else if(flipType == FlipType.FLIP_TYPE_HORIZONTAL){
                isHorizontalMirror = true;
            }
        }

        timelineFrom = captionObject.getTimelineStart();
        timelineTo = captionObject.getTimelineEnd();
        text = wordInfo.getInputText();
        textAlignment = captionObject.getTextAlignment();
        textColor = new TemplateColor();
        textColor.setData(wordInfo.getInputTextColor());
        opacity = wordInfo.getInputTextColorAlpha();

        // A stroke counts as present exactly when the stroke color value is non-zero, so a stroke
        // whose color is 0 reads back as no stroke.
        isStroke = wordInfo.getStrokeColor() != 0;
        if (isStroke) {
            strokeColor = new TemplateColor();
            strokeColor.setData(wordInfo.getStrokeColor());
        }
        strokeWidth = wordInfo.getInputTextStrokeWidth();

        isShadow = wordInfo.isShadow();
        if (isShadow) {
            shadowColor = new TemplateColor();
            shadowColor.setData(wordInfo.getShadowColor());
        }
        shadowWidth = wordInfo.getShadowWidth();

        labelColor = new TemplateColor();
        labelColor.setData(wordInfo.getBackground());
        isBold = wordInfo.isBold();
        isItalic = wordInfo.isItalic();
        angle = (int) wordInfo.getRotateAngle();
        //角度归一到0~359
        angle = (angle % 360 + 360) % 360;
        List<AnimationObject> animationObjectList = wordInfo.getCaptionObject().getAnimationObjectList();
        if (null != animationObjectList && animationObjectList.size() > 0) {
            animateKeyList = new ArrayList<>();
            for (AnimationObject animationObject : animationObjectList) {
                // Each animation becomes a keyframe marked with setMedia(false) before it is
                // stored.
                AnimKeyframe animKeyframe = new AnimKeyframe();
                animKeyframe.setData(animationObject);
                animKeyframe.setMedia(false);
                animateKeyList.add(animKeyframe);
            }
        }
        FlowerTextInfo flowerTextInfo = wordInfo.getFlowerTextInfo();
        if (null != flowerTextInfo) {
            flowerTextType = flowerTextInfo.getIndex();
        }
        scale = wordInfo.getDisf();
        RectF sizeRect = captionObject.getShowRectF();
        if (null != sizeRect) {
            // Dividing by scale undoes getData's multiplication. A show rectangle 80 wide at scale
            // 2 is stored as a width of 40. Without a show rectangle, the center comes from the
            // caption and sizeShow keeps its previous value.
            sizeShow.setSize(sizeRect.width() / scale, sizeRect.height() / scale);
            centerF.x = sizeRect.centerX();
            centerF.y = sizeRect.centerY();
        } else {
            centerF.setPintF(captionObject.getCenter());
        }
        networkCategoryId = wordInfo.getSortId();
        networkResourceId = wordInfo.getResourceId();

        CaptionAnimation captionAnimation = wordInfo.getCaptionAnimation();
        // A SubAnim is created only when the caption animation has an in type or an out type.
        // Otherwise imageAnimation keeps its previous value.
        if (null != captionAnimation && (null != captionAnimation.getAnimationType() || null != captionAnimation.getAnimationTypeOut())) {
            imageAnimation = new SubAnim();
            imageAnimation.setCenterPointF(captionObject.getCenter());
            imageAnimation.setData(captionAnimation);
        }

        RectF rt = wordInfo.getCaptionObject().getTextRectF();
        // A missing or empty text rectangle falls back to the unit rectangle (0,0,1,1). This keeps
        // textShowRectF non-zero.
        if (null == rt || rt.isEmpty()) {
            rt = new RectF(0, 0, 1, 1);
        }

        textShowRectF.x = rt.centerX();
        textShowRectF.y = rt.centerY();
        // The width and height are multiplied by scale here, and getWordExt divides them back.
        // This keeps the stored values consistent with sizeShow's convention in the opposite
        // direction.
        textShowRectF.width = rt.width() * scale;
        textShowRectF.height = rt.height() * scale;
        textAlpha = 1.0f;

        // Both alphas are taken from getTextStrokeAlpha, and textAlpha is fixed at 1.
        shadowAlpha = wordInfo.getTextStrokeAlpha();
        strokeAlpha = wordInfo.getTextStrokeAlpha();

        isVertical = styleInfo.vertical;
        return true;
    }

    /**
     * Returns null for null or empty text. Otherwise it removes every "\n" before converting the
     * characters for vertical layout.
     */
    private String addLine(String text) {
        if (!TextUtils.isEmpty(text)) {
            return StringUtils.char2VerChar(text.replace("\n", ""));
        }
        return null;
    }

    /**
     * Builds the extended caption once. One CaptionItem label carries the text style, an optional
     * bubble comes from the style folder, an optional flower is unzipped from its URL, and
     * rotation, geometry, timeline, group and identifier are set last. This method does not use or
     * affect the WordInfo cache.
     */
    public WordInfoExt getWordExt(String dir) {
        if (null == mWordInfoExt) {
            mWordInfoExt = new WordInfoExt();
            CaptionItem item = new CaptionItem();
            item.setTextContent(text);
            if (null != textColor) {
                item.setTextColor(textColor.getData(dir));
            }
            if (!TextUtils.isEmpty(fontPath)) {
                item.setFontFile(PathUtils.getFilePath(dir, fontPath));
            }
            // This converts the stored center and scaled size back to an unscaled rectangle. For
            // example, center (0.5,0.5) with a stored width of 0.8 at scale 2 gives a real width
            // of 0.4, so x runs from 0.3 to 0.7.
            RectF rectF = new RectF(textShowRectF.x - (textShowRectF.width / scale) / 2.0f, textShowRectF.y - (textShowRectF.height / scale) / 2.0f, textShowRectF.x + (textShowRectF.width / scale) / 2.0f, textShowRectF.y + (textShowRectF.height / scale) / 2.0f);

            // An empty rectangle is replaced with the unit rectangle. The label therefore always
            // gets a non-empty area.
            if (rectF.isEmpty()) {
                item.setShowRect(new RectF(0, 0, 1, 1));
            } else {
                item.setShowRect(rectF);
            }
            item.setAlignment(textAlignment, textAlignment);
            item.setBold(isBold);
            item.setItalic(isItalic);
            item.setShadow(isShadow);
            if (isShadow) {
                if (null != shadowColor) {
                    // The shadow color and width are applied only when a shadow color exists. The
                    // other two arguments are fixed values.
                    item.setShadow(shadowColor.getData(dir), 0.5f, shadowWidth, 0);
                }
            }
            item.setAlpha(opacity);
            item.setOutline(isStroke);
            // Outline color and width are set only when a stroke color was read. An outlined label
            // without one keeps its default color and width.
            if (item.isOutline()) {
                if (null != strokeColor) {
                    item.setOutlineColor(strokeColor.getData(dir));
                    item.setOutlineWidth(strokeWidth);
                }
            }

            if (null != labelColor) {
                item.setBackgroundColor(labelColor.getData(dir));
            }
            mWordInfoExt.getCaption().addLabel(item);

            // Blank category or resource ids are filled with generated ids. These values are
            // written back into the fields, so a later toJson outputs them.
            if (!TextUtils.isEmpty(imageFolderPath)) {
                if (TextUtils.isEmpty(networkCategoryId)) {
                    networkCategoryId = String.valueOf(Utils.getId());
                }
                if (TextUtils.isEmpty(networkResourceId)) {
                    networkResourceId = String.valueOf(Utils.getId());
                }
                String localStylePath = PathUtils.getFilePath(dir, imageFolderPath);
                File styleFile = new File(localStylePath, StringDecoder.decode("", ""));
                if (FileUtils.isExist(styleFile)) {
                    StyleInfo styleInfo = new StyleInfo(true, true);
                    // Here pid is hashed from the relative imageFolderPath, whereas getData hashes
                    // the resolved or copied path.
                    styleInfo.pid = imageFolderPath.hashCode();
                    styleInfo.mlocalpath = styleFile.getParent();
                    styleInfo.category = networkCategoryId;
                    styleInfo.resourceId = networkResourceId;
                    styleInfo.isdownloaded = true;
                    SubUtils.getInstance().putStyleInfo(styleInfo);
                }
                mWordInfoExt.setBubble(networkCategoryId, networkResourceId, localStylePath);
            }

            if (flowerTextType > 0) {
                Flower flower = new Flower(StringDecoder.decode("", "") + flowerTextType + StringDecoder.decode("", ""), StringDecoder.decode("", "") + flowerTextType + StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.valueOf(flowerTextType));
                String url = flower.getUrl();
                String flowerPath = flower.getLocalPath();
                try {
                    // The flower archive is downloaded and unzipped only when its local path does
                    // not exist. deleteAll clears that path first. An IOException is caught with
                    // no action, and the flower is attached either way.
                    boolean exists = PathUtils.fileExists(flowerPath);
                    if (!exists) {
                        FileUtils.deleteAll(flowerPath);
                        FileUtils.unzip(Utils.getContext(), url, flowerPath);
                    }
                } catch (IOException e) {
                }
                mWordInfoExt.setFlower(flower);
            }
            CaptionExtObject item1 = mWordInfoExt.getCaption();
            // The caption rotation is the negated angle.
            item1.setRotateCaption(-angle);
            RectF showRT = new RectF(centerF.x - (sizeShow.width * scale) / 2.0f, centerF.y - sizeShow.height * scale / 2.0f, centerF.x + (sizeShow.width * scale) / 2.0f, centerF.y + sizeShow.height * scale / 2.0f);
            item1.setOriginalRectF(null, showRT);
            mWordInfoExt.setRecoverScale(scale);
            mWordInfoExt.setTimeline(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            mWordInfoExt.setGroupId(groupId);
            mWordInfoExt.setIdentifier(identifier);
        }
        return mWordInfoExt;
    }

    /**
     * Copies the style folder, and then the font, into outDir. Only when both copies succeed does
     * it rewrite the two paths to outPrefix-based names. A failure returns a ResultInfo built from
     * the failing path plus a decoded string. The dir argument is not used, so imageFolderPath and
     * fontPath are opened as given.
     */
    @Override
    public ResultInfo moveFile(String dir, String outDir, String outPrefix) {

        if (TextUtils.isEmpty(imageFolderPath)) {
            return new ResultInfo(imageFolderPath + StringDecoder.decode("", ""));
        }

        // A successful folder copy in getData has left mSuccess true. In that case nothing is
        // copied and the paths keep their current values.
        if (mSuccess)
            return new ResultInfo();
        mSuccess = true;

        File styleFile = new File(imageFolderPath);
        String fileName = styleFile.getName();
        //copy文件
        FileUtils.syncCopyFolder(styleFile, new File(outDir, styleFile.getName()), new FileUtils.IExport2() {
            @Override
            public void onError() {
                mSuccess = false;
            }

            @Override
            public boolean onProgress(int totalSize, int totalCount) {
                return false;
            }
        });
        if (!mSuccess) {
            return new ResultInfo(imageFolderPath + StringDecoder.decode("", ""));
        }

        // The font copy reuses mSuccess, which is still true from the folder copy, so only a font
        // error clears it.
        String fontName = null;
        if (!TextUtils.isEmpty(fontPath)) {
            File fontFile = new File(fontPath);
            fontName = fontFile.getName();
            FileUtils.syncCopyFile(fontFile, new File(outDir, fontFile.getName()), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int totalSize, int totalCount) {
                    return false;
                }
            });
        }
        if (!mSuccess) {
            return new ResultInfo(fontPath + StringDecoder.decode("", ""));
        }
        // The font path is rewritten only when a font was copied. The folder path is rewritten on
        // every successful run.
        if (!TextUtils.isEmpty(fontName)) {
            fontPath = outPrefix + StringDecoder.decode("", "") + fontName;
        }
        imageFolderPath = outPrefix + StringDecoder.decode("", "") + fileName;
        return new ResultInfo();
    }

    /**
     * Returns false only for a null object. Missing keys take org.json's opt defaults: an empty
     * string, 0, false, or NaN for doubles. Colors are still created, and labelColor,
     * imageAnimation and textShowRectF become null when their objects fail to read.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (null == jsonObject)
            return false;
        this.identifier = jsonObject.optString(KEY_IDENTIFIER);
        groupId = jsonObject.optInt(KEY_GROUP_ID);
        imageFolderPath = jsonObject.optString(KEY_IMAGE_FOLDER_PATH);
        fontPath = jsonObject.optString(KEY_FONT_PATH);
        isHorizontalMirror = jsonObject.optBoolean(KEY_MIRROR_HORIZONTAL);
        isVerticalMirror = jsonObject.optBoolean(KEY_MIRROR_VERTICAL);
        timelineFrom = (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
        // A negative start time is clamped to 0.
        timelineFrom = Math.max(timelineFrom, 0);
        timelineTo = (float) jsonObject.optDouble(KEY_TIME_LINE_TO);
        timelineFrom = Math.max(timelineFrom, timelineFrom);

        text = jsonObject.optString(KEY_TEXT);
        textAlignment = jsonObject.optInt(KEY_TEXT_ALIGNMENT);
        textColor = new TemplateColor();
        textColor.readJson(jsonObject.optJSONObject(KEY_TEXT_COLOR));
        opacity = (float) jsonObject.optDouble(KEY_OPACITY);
        isStroke = jsonObject.optBoolean(KEY_IS_STROKE);
        if (isStroke) {
            strokeColor = new TemplateColor();
            strokeColor.readJson(jsonObject.optJSONObject(KEY_STROKE_COLOR));
        }
        strokeWidth = (float) jsonObject.optDouble(KEY_STROKE_WIDTH);
        isShadow = jsonObject.optBoolean(KEY_IS_SHADOW);
        shadowWidth = (float) jsonObject.optDouble(KEY_SHADOW_WIDTH);
        if (isShadow) {
            shadowColor = new TemplateColor();
            shadowColor.readJson(jsonObject.optJSONObject(KEY_SHADOW_COLOR));
        }

        labelColor = new TemplateColor();
        // The label color is kept only when its JSON object reads successfully, so toJson and the
        // builders skip it otherwise.
        if (!labelColor.readJson(jsonObject.optJSONObject(KEY_LABEL_COLOR))) {
            labelColor = null;
        }
        isBold = jsonObject.optBoolean(KEY_IS_BOLD);
        isItalic = jsonObject.optBoolean(KEY_IS_ITALIC);
        angle = jsonObject.optInt(KEY_ANGLE);
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_ANIM_KEYFRAME);
        if (null != jsonArray) {
            animateKeyList = new ArrayList<>();
            // Keyframes whose readJson returns false are dropped. The remaining ones keep their
            // array order.
            for (int i = 0; i < jsonArray.length(); i++) {
                AnimKeyframe animKeyframe = new AnimKeyframe();
                if (animKeyframe.readJson(jsonArray.optJSONObject(i))) {
                    animateKeyList.add(animKeyframe);
                }
            }
        }
        flowerTextType = jsonObject.optInt(KEY_FLOWER);
        sizeShow.readJson(jsonObject.optJSONObject(KEY_SIZE));
        centerF.readJson(jsonObject.optJSONObject(KEY_CENTER));
        networkCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
        networkResourceId = jsonObject.optString(KEY_RESOURCE_ID);
        imageAnimation = new SubAnim();
        if (!imageAnimation.readJson(jsonObject.optJSONObject(KEY_IMAGE_ANIMATION))) {
            imageAnimation = null;
        }
        if (!textShowRectF.readJson(jsonObject.optJSONObject(KEY_TEXT_SHOW))) {
            textShowRectF = null;
        }
        scale = (float)jsonObject.optDouble(KEY_SCALE);
        isVertical = jsonObject.optBoolean(KEY_IS_VERTICAL_TEXT);

        textAlpha = (float)jsonObject.optDouble(KEY_TEXT_ALPHA);
        shadowAlpha = (float) jsonObject.optDouble(KEY_SHADOW_ALPHA);
        strokeAlpha = (float) jsonObject.optDouble(KEY_STROKE_ALPHA);
        return true;
    }

    /**
     * Returns an empty object when there is no style folder path. Otherwise it writes every field
     * under its key. A JSONException is caught and the partly filled object is returned. toJson
     * also changes sizeShow and centerF, because it calls setHideXY and setHideWH on them.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(imageFolderPath))
            return jsonObject;
        try {
            jsonObject.put(KEY_IDENTIFIER, identifier);

            jsonObject.put(KEY_GROUP_ID, groupId);
            jsonObject.put(KEY_IMAGE_FOLDER_PATH, imageFolderPath);
            jsonObject.put(KEY_FONT_PATH, fontPath);
            jsonObject.put(KEY_MIRROR_HORIZONTAL, isHorizontalMirror);
            jsonObject.put(KEY_MIRROR_VERTICAL, isVerticalMirror);
            jsonObject.put(KEY_TIME_LINE_FROM, timelineFrom);
            jsonObject.put(KEY_TIME_LINE_TO, timelineTo);
            jsonObject.put(KEY_TEXT, text);
            jsonObject.put(KEY_TEXT_ALIGNMENT, textAlignment);
            if (null != textColor) {
                jsonObject.put(KEY_TEXT_COLOR, textColor.toJson());
            }
            jsonObject.put(KEY_OPACITY, opacity);
            jsonObject.put(KEY_IS_STROKE, isStroke);
            jsonObject.put(KEY_STROKE_WIDTH, strokeWidth);
            if (null != strokeColor) {
                jsonObject.put(KEY_STROKE_COLOR, strokeColor.toJson());
            }
            jsonObject.put(KEY_IS_SHADOW, isShadow);
            jsonObject.put(KEY_SHADOW_WIDTH, shadowWidth);
            if (null != shadowColor) {
                jsonObject.put(KEY_SHADOW_COLOR, shadowColor.toJson());
            }
            if (null != labelColor) {
                jsonObject.put(KEY_LABEL_COLOR, labelColor.toJson());
            }
            jsonObject.put(KEY_IS_BOLD, isBold);
            jsonObject.put(KEY_IS_ITALIC, isItalic);
            jsonObject.put(KEY_ANGLE, angle);
            // The keyframe array is written only when it holds at least one keyframe. An empty
            // list is omitted, just like a null one.
            if (null != animateKeyList && animateKeyList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (AnimKeyframe keyframe : animateKeyList) {
                    jsonArray.put(keyframe.toJson());
                }
                jsonObject.put(KEY_ANIM_KEYFRAME, jsonArray);
            }
            jsonObject.put(KEY_FLOWER, flowerTextType);
            sizeShow.setHideXY();
            jsonObject.put(KEY_SIZE, sizeShow.toJson());
            centerF.setHideWH();
            jsonObject.put(KEY_CENTER, centerF.toJson());
            jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
            if (null != imageAnimation) {
                jsonObject.put(KEY_IMAGE_ANIMATION, imageAnimation.toJson());
            }
            jsonObject.put(KEY_TEXT_SHOW, textShowRectF.toJson());
            jsonObject.put(KEY_SCALE, scale);
            jsonObject.put(KEY_IS_VERTICAL_TEXT, isVertical);
            jsonObject.put(KEY_TEXT_ALPHA, textAlpha);
            jsonObject.put(KEY_SHADOW_ALPHA, shadowAlpha);
            jsonObject.put(KEY_STROKE_ALPHA, strokeAlpha);
        } catch (JSONException e) {

        }
        return jsonObject;
    }
}

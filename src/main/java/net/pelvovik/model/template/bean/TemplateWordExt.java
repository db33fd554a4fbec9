/*
 * Converts one caption between the editor's WordInfoExt model and template JSON. setData or
 * setMask fill the public fields from a live caption, toJson and toDraftJson write them out, and
 * readJson reads them back. getData rebuilds a WordInfoExt from the fields and resolves resource
 * paths against the template's JSON location. Per-text-item data sits in WordItem entries,
 * keyframe animations in AnimKeyframe and custom animations in AnimCustom, each with its own
 * conversion calls. moveFile copies the referenced files into an export directory and rewrites
 * bubblePath to point there.
 */
package net.pelvovik.model.template.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import strings.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvovik.database.WordData;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.flower.Flower;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.net.SubUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字幕对应的信息
 */
public class TemplateWordExt implements BaseInfo<WordInfoExt> {
    /**
     * Key constants shared by json() and readJson, so both must keep using the same constant for
     * each field; IDENTIFIER_TAG is the prefix that setData puts before a WordInfoExt id to build
     * identifier.
     */
    private static final String IDENTIFIER_TAG= StringDecoder.decode("","");
    private static final String KEY_IDENTIFIER = StringDecoder.decode("","");
    private static final String KEY_IDENTIFIER_SCENE = StringDecoder.decode("","");
    private static final String KEY_GROUP_ID= StringDecoder.decode("","");
    private static final String KEY_TIME_LINE_FROM= StringDecoder.decode("","");
    private static final String KEY_TIME_LINE_TO= StringDecoder.decode("","");
    private static final String KEY_ANGLE= StringDecoder.decode("","");
    private static final String KEY_SCALE= StringDecoder.decode("","");
    /**
     * KEY_SHOW is package-visible and KEY_BUBBLE and KEY_WORD_ITEM are public, so other classes
     * can read these keys and a change reaches beyond this file.
     */
    static final String KEY_SHOW= StringDecoder.decode("","");
    public static final String KEY_BUBBLE= StringDecoder.decode("","");
    private static final String KEY_BUBBLE_CATEGORY= StringDecoder.decode("","");
    private static final String KEY_BUBBLE_RESOURCE= StringDecoder.decode("","");
    private static final String KEY_LATEST_ZORDERONTOPTIME= StringDecoder.decode("","");
    public static final String KEY_WORD_ITEM= StringDecoder.decode("","");
    private static final String KEY_ANIM_KEYFRAME= StringDecoder.decode("","");
    private static final String KEY_ANIM_CUSTOM= StringDecoder.decode("","");
    private static final String KEY_SPEECH_PATH= StringDecoder.decode("","");
    private static final String KEY_MASK_COLOR= StringDecoder.decode("","");
    private static final String KEY_MASK_ALPHA= StringDecoder.decode("","");
    private static final String KEY_MASK= StringDecoder.decode("","");
    /**
     * KEY_LEVEL and KEY_ASP are written only by toDraftJson, so a template from toJson has
     * neither; readJson then gets 0 for level and NaN for asp.
     */
    private static final String KEY_LEVEL= StringDecoder.decode("","");
    private static final String KEY_ASP= StringDecoder.decode("","");

    public int id;//主键id
    public int groupId;
    /**
     * setData builds this as IDENTIFIER_TAG plus the WordInfoExt id, and isSameId relies on that
     * exact format.
     */
    public String identifier; //(数据)唯一标签
    public String identifierScene; //VideoProj场景中的唯一标识
    /**
     * Converted from WordInfoExt by Utils.ms2s in setData and back by Utils.s2ms in getData.
     */
    public float timelineFrom;
    public float timelineTo;
    /**
     * Stored with the sign flipped relative to WordInfoExt; getData flips it back, e.g. caption
     * angle 30 is stored as -30 and restored by setRotateCaption(30).
     */
    public int angle;           //角度,     仅记录
    public float scale;         //缩放因子,  仅记录
    /**
     * For masks, setMask stores this rectangle as fractions of the video area and restoreMask
     * scales it back to coordinates.
     */
    public final SizeInfo showInfo=new SizeInfo(); //仅记录
    //-----------------------
    public String bubblePath; //(数据), 如果存在，则气泡为此资源
    public String bubbleCategoryId; //(数据), 如果存在，则气泡为此资源
    public String bubbleResourceId;  //(数据), 如果存在，则气泡为此资源
    //--------------------------
    public final ArrayList<WordItem> itemList=new ArrayList<>();
    /**
     * Null until setData finds keyframes or readJson runs; after readJson it is never null, though
     * it may be empty.
     */
    private ArrayList<AnimKeyframe> animateKeyList;
    public ArrayList<AnimCustom> animCustomList;
    public String speechPath;
    public float mMaskAlpha;//蒙板透明度
    public int mMaskColor;//蒙板色彩
    private int level;
    private float asp;

    //-----------------------
    private boolean mSuccess;
    public boolean mIsMask=false;//是否为蒙板
    /**
     * Built on the first getData call and returned unchanged afterward, even when a later call
     * passes a different jsonPath.
     */
    private WordInfoExt mWordInfoExt;
    public long nLatestZOrderOnTopTime=0;
    /**
     * json() does not write this flag, so it does not survive a JSON round trip and has to be set
     * again with setExtractWord.
     */
    private boolean mIsExtractWord = false;    //是否是提取字幕生成的

    /**
     * Builds the WordInfoExt in a fixed order: timeline, one label per WordItem with its
     * in/out/loop animations and flower, then bubble, rotation and rectangle, keyframes, advanced
     * animations and finally scalar settings. Relative paths are resolved against jsonPath through
     * TemplateUtils.getPath.
     */
    @Override
    public WordInfoExt getData(String jsonPath) {
        if(mWordInfoExt ==null){
            mWordInfoExt =new WordInfoExt();
            mWordInfoExt.setTimeline(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            // Each item adds its label; setAnim is called again for every item that has custom
            // animations, so the last such item decides the in, out and loop animations.
            for (WordItem item : itemList) {
                final CaptionItem data = item.getData(jsonPath);
                final CaptionExtObject captionExt = mWordInfoExt.getCaption();
                captionExt.addLabel(data);

                final ArrayList<AnimCustom> customs = item.animCustomList;
                if(customs!=null&&customs.size()>0){
                    AnimInfo animIn=null;
                    AnimInfo animOut=null;
                    AnimInfo animLoop=null;
                    // Types 1, 2 and 3 fill in, out and loop, other types are ignored, a type
                    // absent from the list reaches setAnim as null, and a later entry of the same
                    // type replaces an earlier one.
                    for (AnimCustom custom : customs) {
                        AnimInfo info = custom.getData(jsonPath);
                        if(info!=null){
                            if(info.getAnimType()==1){
                                animIn = info;
                            }else if(info.getAnimType()==2){
                                animOut = info;
                            }else if(info.getAnimType()==3){
                                animLoop = info;
                            }
                        }
                    }
                    mWordInfoExt.setAnim(animIn, animOut, animLoop);
                }

                // Only items with a flower path and a category other than a fixed sentinel get a
                // flower; its id is the hash code of the category wrapped in fixed text, so one
                // category always yields the same id.
                if(!TextUtils.isEmpty(item.flowerPath)&& !StringDecoder.decode("","").equals(item.flowerCategoryId)){
                    final String flowerPath = TemplateUtils.getPath(jsonPath, item.flowerPath);
                    final Flower anslib = new Flower(item.flowerCategoryId,item.flowerCategoryId,flowerPath);
                    String uuid = StringDecoder.decode("","")+item.flowerCategoryId+ StringDecoder.decode("","");
                    anslib.setId(String.valueOf(uuid.hashCode()));
                    // The text color is read before setFlower and written back after it, so the
                    // caption ends with the color it had, whatever setFlower does to it.
                    int color = mWordInfoExt.getCaption().getCaptionItem().getTextColor();
                    mWordInfoExt.setFlower(anslib);
                    mWordInfoExt.getCaption().getCaptionItem().setTextColor(color);
                }
            }
            // If either id is null, both are replaced by fixed defaults; this changes the fields
            // themselves, so a later toJson writes the defaults too.
            if (bubbleCategoryId==null||bubbleResourceId==null){
                bubbleCategoryId = StringDecoder.decode("","");
                bubbleResourceId = StringDecoder.decode("","");
            }
            if(!TextUtils.isEmpty(bubblePath)){
                String destDir = TemplateUtils.getPath(jsonPath, bubblePath);
                // The bubble counts as present only when a fixed subfolder exists under the
                // resolved directory; otherwise the default style's folder is tried, and destDir
                // becomes its parent only when that folder exists.
                File folder=new File(destDir,StringDecoder.decode("",""));
                if(!FileUtils.isExist(folder)){//子文件夹不存在时,使用原来的默认气泡
                    final StyleInfo defaultInfo = SubUtils.getInstance().getDefault();
                    folder=new File(defaultInfo.mlocalpath); //默认气泡文件夹
                    if(FileUtils.isExist(folder)){  //如果文件夹存在,使用此文件夹
                        destDir=folder.getParent();
                    }
                }
                // When a folder was found, a downloaded StyleInfo is registered with SubUtils and
                // WordData; pid is destDir's hash code, so the same directory always gives the
                // same pid.
                if(destDir!=null&&FileUtils.isExist(folder)){ //气泡存在是,读取原有气泡
                    final StyleInfo info = new StyleInfo(true, true);
                    info.pid=destDir.hashCode();
                    info.mlocalpath=folder.getParent();
                    info.category=bubbleCategoryId;
                    info.resourceId=bubbleResourceId;
                    info.isdownloaded=true;
                    SubUtils.getInstance().putStyleInfo(info);
                    WordData.getInstance().replace(info);
                }

                // setBubble runs even when no folder was found, with destDir as resolved from
                // bubblePath.
                mWordInfoExt.setBubble(bubbleCategoryId, bubbleResourceId, destDir);
            }
            final CaptionExtObject captionExtObject = mWordInfoExt.getCaption();
            // Negating angle undoes the flip made in setData and setMask.
            captionExtObject.setRotateCaption(-angle);
            captionExtObject.setOriginalRectF(null,showInfo.getShowRectF());

            // Keyframes whose getData returns null are dropped.
            if(animateKeyList!=null){
                final List<AnimationObject> animationObjects = new ArrayList<>();
                for (AnimKeyframe item : animateKeyList) {
                    final AnimationObject animation = item.getData(jsonPath);
                    if(animation!=null){
                        animationObjects.add(animation);
                    }
                }
                mWordInfoExt.getCaption().setKeyAnimate(animationObjects);
            }
            // Applied per animation type, so entries sharing a type overwrite each other in list
            // order.
            if(animCustomList !=null&& animCustomList.size()>0) {
                for (AnimCustom item : animCustomList) {
                    final AnimInfo animInfo = item.getData(jsonPath);
                    if(animInfo!=null){
                        mWordInfoExt.setAdvanceAnim(animInfo.getAnimType(), animInfo); //设置高级动画
                    }
                }
            }
            mWordInfoExt.setRecoverScale(scale);
            mWordInfoExt.setIdentifier(identifier);
            mWordInfoExt.setIdentifierScene(identifierScene);
            mWordInfoExt.setGroupId(groupId);
            mWordInfoExt.getCaption().setMaskAlpha(mMaskAlpha);
            mWordInfoExt.getCaption().setMaskColor(mMaskColor);
            if(!TextUtils.isEmpty(speechPath)){
                mWordInfoExt.setCV(true);
                mWordInfoExt.setSpeechPath(speechPath);
            }
            // Level and preview aspect are applied only when asp is positive; a NaN asp from a
            // template without KEY_ASP fails this test.
            if(asp>0){
                mWordInfoExt.setLevel(level);
                mWordInfoExt.setPreviewAsp(asp);
            }
            mWordInfoExt.setTemplate(true);
            mWordInfoExt.setLatestZOrderOnTopTime(nLatestZOrderOnTopTime);  //记录
        }
        return mWordInfoExt;
    }

    /**
     * Copies a live WordInfoExt into the fields and returns false only for null; groupId and the
     * mWordInfoExt cache are left as they were.
     */
    @Override
    public boolean setData(WordInfoExt data) {
        if(data==null){
            return false;
        }
        mIsExtractWord = data.getIsExtractWord();
        final CaptionExtObject captionExtObject = data.getCaption();
        identifier = IDENTIFIER_TAG + data.getId();
        timelineFrom = Utils.ms2s(data.getStart());
        timelineTo = Utils.ms2s(data.getEnd());
        angle = -data.getAngle();
        scale = captionExtObject.getScale();
        final RectF showRectF = captionExtObject.getShowRectF();
        showInfo.setShowRectF(showRectF);

        bubblePath=data.getBubblePath();
        bubbleCategoryId=data.getCategory();
        bubbleResourceId=data.getResourceId();
        nLatestZOrderOnTopTime = data.getZOrderOnTopTime();
        // itemList is rebuilt; each CaptionItem becomes a WordItem with the same flower and its
        // own freshly built animation list.
        itemList.clear();
        final ArrayList<CaptionItem> captionAll = captionExtObject.getCaptionAll();
        if(captionAll!=null&&captionAll.size()>0){
            for (CaptionItem item : captionAll) {
                final WordItem wordItem = new WordItem();
                wordItem.setData(item);
                wordItem.setFlower(data.getFlower());
                final ArrayList<AnimCustom> animList=new ArrayList<>();
                // Without an animation group, in and out each add an entry; a custom paint
                // animation is stored in place of its parent with the parent's type copied onto
                // it, so getData still sorts it as in or out. With a group, only the group is
                // stored and in/out are ignored.
                if(data.getAnimGroup()==null){
                    AnimInfo animIn=data.getAnimIn();
                    if(animIn!=null){
                        AnimInfo customPaint= animIn.getCustomPaint();
                        final AnimCustom animCustom = new AnimCustom();
                        if(customPaint!=null){
                            customPaint.setAnimType(animIn.getAnimType());
                            animCustom.setData(customPaint);
                        }else{
                            animCustom.setData(animIn);
                        }
                        animList.add(animCustom);
                    }
                    AnimInfo animOut=data.getAnimOut();
                    if(animOut!=null){
                        AnimInfo customPaint= animOut.getCustomPaint();
                        final AnimCustom animCustom = new AnimCustom();
                        if(customPaint!=null){
                            customPaint.setAnimType(animOut.getAnimType());
                            animCustom.setData(customPaint);
                        }else{
                            animCustom.setData(animOut);
                        }
                        animList.add(animCustom);
                    }

                }else{
                    final AnimCustom animCustom = new AnimCustom();
                    animCustom.setData(data.getAnimGroup());
                    animList.add(animCustom);
                }

                wordItem.setAnim(animList);
                itemList.add(wordItem);
            }
        }
        // animateKeyList is replaced only when the caption has keyframes, otherwise the earlier
        // list stays; each keyframe is marked as not media.
        final List<AnimationObject> keyAnimList = captionExtObject.getKeyFrameAnimateList();
        if(keyAnimList!=null&&keyAnimList.size()>0){//关键帧动画
            animateKeyList = new ArrayList<>();
            for (AnimationObject extAnim : keyAnimList) {
                final AnimKeyframe animKeyframe = new AnimKeyframe();
                animKeyframe.setData(extAnim);
                animKeyframe.setMedia(false);
                animateKeyList.add(animKeyframe);
            }
        }
        // Entries follow HashMap iteration order, not the order of the integer keys.
        final HashMap<Integer, AnimInfo> hashMapAnim = data.getAnimList();
        if(hashMapAnim!=null&&hashMapAnim.size()>0){ //自定义动画
            animCustomList = new ArrayList<>();
            for (HashMap.Entry<Integer, AnimInfo> entry : hashMapAnim.entrySet()) {
                final AnimCustom animCustom = new AnimCustom();
                animCustom.setData(entry.getValue());
                animCustomList.add(animCustom);
            }
        }
        mMaskColor=captionExtObject.getMaskColor();//保存蒙板色彩
        mMaskAlpha=captionExtObject.getMaskAlpha();//保存蒙板透明度
        // speechPath is taken only for CV captions; otherwise the earlier value stays.
        if(data.isCV()){
            speechPath = data.getSpeechPath();
        }
        id = data.getId();
        identifierScene = data.getIdentifierScene();
        level =data.getLevel();
        asp=data.getPreviewAsp();
        return true;
    }
    /**
     * Writes every persisted field; a constant 3 goes first under a fixed key. A JSONException
     * stops writing and leaves the object partly filled, and org.json drops a key whose value is
     * null, so a null speechPath or bubblePath leaves its key out.
     */
    private  void json(JSONObject jsonObject){
        try {
            jsonObject.put(StringDecoder.decode("",""),3);
            jsonObject.put(KEY_IDENTIFIER, identifier);
            jsonObject.put(KEY_IDENTIFIER_SCENE, identifierScene);
            jsonObject.put(KEY_GROUP_ID, groupId);
            jsonObject.put(KEY_TIME_LINE_FROM, timelineFrom);
            jsonObject.put(KEY_TIME_LINE_TO, timelineTo);
            jsonObject.put(KEY_ANGLE, angle);
            jsonObject.put(KEY_SCALE, scale);
            jsonObject.put(KEY_SHOW, showInfo.toJson());
            jsonObject.put(KEY_BUBBLE, bubblePath);
            jsonObject.put(KEY_BUBBLE_CATEGORY, bubbleCategoryId);
            jsonObject.put(KEY_BUBBLE_RESOURCE, bubbleResourceId);
            // The three arrays are written only when non-empty; readJson treats a missing array as
            // empty.
            if(itemList.size()>0){
                final JSONArray array=new JSONArray();
                for (WordItem item : itemList) {
                    array.put(item.toJson());
                }
                jsonObject.put(KEY_WORD_ITEM, array);
            }
            if(animateKeyList!=null&& animateKeyList.size()>0){
                final JSONArray array=new JSONArray();
                for (AnimKeyframe item : animateKeyList) {
                    array.put(item.toJson());
                }
                jsonObject.put(KEY_ANIM_KEYFRAME, array);
            }
            if(animCustomList !=null&& animCustomList.size()>0){
                final JSONArray array=new JSONArray();
                for (AnimCustom item : animCustomList) {
                    array.put(item.toJson());
                }
                jsonObject.put(KEY_ANIM_CUSTOM, array);
            }
            jsonObject.put(KEY_SPEECH_PATH, speechPath);
            jsonObject.put(KEY_MASK_ALPHA, mMaskAlpha);
            jsonObject.put(KEY_MASK_COLOR, mMaskColor);
            jsonObject.put(KEY_LATEST_ZORDERONTOPTIME, nLatestZOrderOnTopTime);
            jsonObject.put(KEY_MASK, mIsMask);
        } catch (JSONException e) {
        }
    }

    public boolean isExtractWord() {
        return mIsExtractWord;
    }

    /**
     * data must be non-null; a match needs identifier in setData's format, while setMask stores
     * whatever identifier its caller passes.
     */
    public boolean isSameId(WordInfoExt data) {
        return TextUtils.equals(IDENTIFIER_TAG + data.getId(), identifier);
    }

    /**
     * Copies item files, then custom animation files, then the bubble folder into toDest. The
     * first failing step's ResultInfo is returned with mSuccess reset to false, so a later call
     * repeats every step.
     */
    @Override
    public ResultInfo moveFile(String jsonDir, String toDest, String destDir) {
        if(mSuccess){
            return new ResultInfo();
        }
        mSuccess=true;
        for (WordItem item : itemList) {
            final ResultInfo info = item.moveFile(jsonDir, toDest, destDir);
            if(info.isFail()){
                mSuccess=false;
                return info;
            }
        }
        if(animCustomList !=null&& animCustomList.size()>0){
            // Custom animation files are copied into a directory made under jsonDir by
            // TemplateUtils.mkDir, with a fixed relative directory passed for their references.
            final String audioDir = TemplateUtils.mkDir(jsonDir, StringDecoder.decode("",""));
            for (AnimCustom item : animCustomList) {
                final ResultInfo info = item.moveFile(jsonDir, audioDir, StringDecoder.decode("",""));
                if(info.isFail()){
                    mSuccess=false;
                    return info;
                }
            }
        }
        String fileName=null;
        if(!TextUtils.isEmpty(bubblePath)){
            final File srcDir = new File(bubblePath);
            fileName = srcDir.getName();
            // onError clears mSuccess, which is checked right after syncCopyFolder returns.
            FileUtils.syncCopyFolder(srcDir, new File(toDest, fileName),new FileUtils.IExport2(){
                @Override
                public boolean onProgress(int cur, int total) {return false;}
                @Override
                public void onError() { mSuccess=false;}
            });
            if(!mSuccess){
                return new ResultInfo(bubblePath+ StringDecoder.decode("",""));
            }
        }
        // bubblePath is rewritten only after a successful bubble copy, as destDir joined to the
        // folder name by a fixed string, e.g. a source folder b1 becomes destDir plus that string
        // plus b1, so JSON written later refers to the exported copy.
        if(!TextUtils.isEmpty(fileName)){
            bubblePath=destDir+ StringDecoder.decode("","")+fileName;
        }
        return new ResultInfo();
    }

    /**
     * Returns false only for null; missing keys take org.json defaults: 0 for ints and longs,
     * false for booleans, NaN for doubles.
     */
    @Override
    public boolean readJson(JSONObject jsonObject) {
        if(jsonObject==null){
            return false;
        }
        identifier = jsonObject.optString(KEY_IDENTIFIER);
        identifierScene = jsonObject.optString(KEY_IDENTIFIER_SCENE);
        groupId = jsonObject.optInt(KEY_GROUP_ID);
        timelineFrom = (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
        // A negative start is clamped to 0; NaN from a missing key fails the comparison and stays
        // NaN.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) jsonObject.optDouble(KEY_TIME_LINE_TO);
        angle = jsonObject.optInt(KEY_ANGLE);
        scale = (float) jsonObject.optDouble(KEY_SCALE);
        showInfo.readJson(jsonObject.optJSONObject(KEY_SHOW));
        bubblePath=jsonObject.optString(KEY_BUBBLE);
        bubbleCategoryId=jsonObject.optString(KEY_BUBBLE_CATEGORY);
        bubbleResourceId=jsonObject.optString(KEY_BUBBLE_RESOURCE);
        itemList.clear();
        final JSONArray itemArray = jsonObject.optJSONArray(KEY_WORD_ITEM);
        if(itemArray!=null&&itemArray.length()>0){
            for (int i = 0; i < itemArray.length(); i++) {
                final WordItem wordItem = new WordItem();
                // Entries whose readJson returns false are skipped, so itemList can be shorter
                // than the array.
                if(wordItem.readJson(itemArray.optJSONObject(i))){
                    itemList.add(wordItem);
                }
            }
        }
        // Both animation lists are always recreated here, unlike setData, which keeps the old ones
        // when the source has none.
        animateKeyList = new ArrayList<>();
        final JSONArray keyArray = jsonObject.optJSONArray(KEY_ANIM_KEYFRAME);
        if(keyArray!=null&&keyArray.length()>0){
            for (int i = 0; i < keyArray.length(); i++) {
                final AnimKeyframe animKeyframe = new AnimKeyframe();
                if(animKeyframe.readJson(keyArray.optJSONObject(i))){
                    animateKeyList.add(animKeyframe);
                }
            }
        }
        animCustomList = new ArrayList<>();
        final JSONArray animCustomArray = jsonObject.optJSONArray(KEY_ANIM_CUSTOM);
        if(animCustomArray!=null&&animCustomArray.length()>0){
            for (int i = 0; i < animCustomArray.length(); i++) {
                final AnimCustom animCustom = new AnimCustom();
                if(animCustom.readJson(animCustomArray.optJSONObject(i))){
                     animCustomList.add(animCustom);
                }
            }
        }
        speechPath = jsonObject.optString(KEY_SPEECH_PATH);
        mMaskAlpha = (float) jsonObject.optDouble(KEY_MASK_ALPHA);
        mMaskColor = jsonObject.optInt(KEY_MASK_COLOR);
        level =jsonObject.optInt(KEY_LEVEL);
        asp=(float) jsonObject.optDouble(KEY_ASP);
        nLatestZOrderOnTopTime =jsonObject.optLong(KEY_LATEST_ZORDERONTOPTIME);
        mIsMask=jsonObject.optBoolean(KEY_MASK);
        return true;
    }

    /**
     * 还原蒙板坐标(从相对视频区域的比例还原为实际坐标)
     * @param videoShowRect 视频显示区域
     */
    public void restoreMask(RectF videoShowRect) {
        // Inverts setMask's scaling: with a video rect at left 100, top 50, width 800, height 400,
        // a stored x of 0.25 becomes 100 + 0.25 × 800 = 300 and a width of 0.5 becomes 400. A
        // second call would scale the values again.
        showInfo.x= videoShowRect.left+showInfo.x*videoShowRect.width();
        showInfo.y= videoShowRect.top+showInfo.y*videoShowRect.height();
        showInfo.width*=videoShowRect.width();
        showInfo.height*=videoShowRect.height();
    }

    public void setExtractWord(boolean isExtractWord) {
        mIsExtractWord = isExtractWord;
    }
    /**
     * 使用CaptionExt设置蒙板信息
     * @param caption 字幕
     * @param identifier 唯一标签
     * @param videoShowRect 视频显示区域
     */
    public void setMask(CaptionExtObject caption,String identifier,RectF videoShowRect) {
        if(caption==null){
            return;
        }
        this.identifier= identifier;
        timelineFrom = caption.getStartTimeline();
        timelineTo = caption.getEndTimeline();
        // The angle is negated as in setData, and the float rotation is truncated to int.
        angle = (int) -caption.getRotateCaption();
        scale= caption.getScale();
        final RectF srcShowRectF = caption.getShowRectF();

        //----------转换为相对视频区域的比例坐标----
        final RectF showRectF = new RectF(srcShowRectF);
        // Each edge becomes a fraction of the video area, e.g. left 300 in a video rect with left
        // 100 and width 800 gives (300 - 100) / 800 = 0.25; videoShowRect needs non-zero width and
        // height.
        showRectF.set((showRectF.left-videoShowRect.left)/videoShowRect.width(),
                        (showRectF.top-videoShowRect.top)/videoShowRect.height(),
                        (showRectF.right-videoShowRect.left)/videoShowRect.width(),
                        (showRectF.bottom-videoShowRect.top)/videoShowRect.height());
        showInfo.setShowRectF(showRectF);
        //-------------------------
        final StyleInfo styleInfo = SubUtils.getInstance().getDefault();
        // Masks always take the default bubble style.
        bubblePath=styleInfo.mlocalpath;
        bubbleCategoryId=styleInfo.category;
        bubbleResourceId=styleInfo.resourceId;
        itemList.clear();
        final ArrayList<CaptionItem> captionAll = caption.getCaptionAll();  //获取全部出现过的字幕
        if(captionAll!=null&&captionAll.size()>0){
            for (CaptionItem item : captionAll) {
                final WordItem wordItem = new WordItem();
                wordItem.setData(item);
                itemList.add(wordItem);
            }
        }
        // The id comes from Utils.getId, not from the caption.
        id = Utils.getId();
        mMaskColor=caption.getMaskColor();//保存蒙板色彩
        mMaskAlpha=caption.getMaskAlpha();//保存蒙板透明度
        // Marks the entry as a mask; json() writes this under KEY_MASK and readJson restores it.
        mIsMask=true;
    }

    /**
     * 获取草稿需要保存的信息
     */
    public JSONObject toDraftJson() {
        final JSONObject object = new JSONObject();
        //没有字幕项时返回空对象
        if(itemList.size()>0){
            try {
                // Level and asp are put before json(object), and toJson never writes them, so only
                // drafts keep them.
                object.put(KEY_LEVEL,level);
                object.put(KEY_ASP,asp);
            } catch (JSONException e) {
            }
            json(object);
            return object;
        }
        return object;
    }
    /**
     * 获取最终保存的模板信息
     */
    @Override
    public JSONObject toJson() {
        final JSONObject object = new JSONObject();
        //没有字幕项时返回空对象
        if(itemList.size()>0){
            json(object);
            return object;
        }
        return object;
    }

    @NonNull
    @Override
    public String toString() {
        // The text also shows mWordInfoExt and mSuccess, which json() never writes; each value
        // follows a fixed label.
        return StringDecoder.decode("","") + identifier + '\'' +
                StringDecoder.decode("","") + id +
                StringDecoder.decode("","") + groupId +
                StringDecoder.decode("","") + identifierScene + '\'' +
                StringDecoder.decode("","") + timelineFrom +
                StringDecoder.decode("","") + timelineTo +
                StringDecoder.decode("","") + angle +
                StringDecoder.decode("","") + scale +
                StringDecoder.decode("","") + showInfo +
                StringDecoder.decode("","") + bubblePath + '\'' +
                StringDecoder.decode("","") + bubbleCategoryId + '\'' +
                StringDecoder.decode("","") + bubbleResourceId + '\'' +
                StringDecoder.decode("","") + itemList +
                StringDecoder.decode("","") + animateKeyList +
                StringDecoder.decode("","") + animCustomList +
                StringDecoder.decode("","") + speechPath + '\'' +
                StringDecoder.decode("","") + level +
                StringDecoder.decode("","") + asp +
                StringDecoder.decode("","") + mWordInfoExt +
                StringDecoder.decode("","") + mSuccess +
                '}';
    }
}

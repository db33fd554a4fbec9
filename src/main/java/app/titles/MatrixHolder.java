/*
 * Builds a ThemeContent from a template folder's config.json, filling its lists of videos, title
 * tracks, effects, music and AE layer paths. loadTemplate and parseTemplateConfig read the file
 * and choose one of three layouts by its "ver" field. Each layout calls section parsers that
 * append to the content's lists, turn second values into milliseconds and resolve relative names
 * against content.getFolder(). Titles are drawn into PNG files in that folder so their bounds
 * match the measured text. Because parsers only append, parsing into the same content twice
 * duplicates entries.
 */
package app.titles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.internal.AEDefaultMedia;
import com.alvaza.utils.AEFragmentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the parsers, holds a lazily created shared instance with a Matrix, two fixed track ids
 * and a map of registered contents keyed by folder.
 */
public class MatrixHolder {

    public final Matrix matrix;
    public final int mainTrackId, overlayTrackId;
    public static MatrixHolder instance;

    /**
     * The ids are fixed here: the main track is always 1 and the overlay track is always 2.
     */
    public MatrixHolder() {
        mainTrackId = 1;
        overlayTrackId = 2;
        matrix = new Matrix();
    }

    /** The MV contents registered with the engine, by folder. */
    public final java.util.Map<String, ThemeContent> registeredContents = new java.util.HashMap<>();

    /** Registers an MV content under its folder; a later one for the same folder replaces it. */
    public void registerContent(ThemeContent content, String folder) {
        // A null content or folder is ignored silently, so the map never holds null keys or values
        // from this method.
        if (content != null && folder != null) {
            registeredContents.put(folder, content);
        }
    }

    /**
     * Created on first call; the field is public and non-final, so code that assigns it directly
     * changes what later calls return.
     */
    public static MatrixHolder getInstance() {
        if (instance == null) {
            instance = new MatrixHolder();
        }
        return instance;
    }

    public static int defaultWidth = 480;
    public static int defaultHeight = 480;

    /**
     * Each clip becomes a muted ThemeVideoInfo that does not shift other items. Missing
     * "begintime" or "duration" makes optDouble return NaN, and (int) NaN is 0, so such clips
     * start at 0 with zero length. Example: begintime 1.5 and duration 2.25 give 1500 ms and 2250
     * ms.
     */
    public static void parseClips(final ThemeContent content, final JSONArray clips,int ver) throws JSONException {
        if (clips == null) {
            return;
        }
        ThemeVideoInfo info = null;
        JSONObject object = null;
        for (int i = 0; i < clips.length(); i++) {
            object = clips.getJSONObject(i);
            info = new ThemeVideoInfo();
            info.setBeginTime((int) (object.optDouble("begintime") * 1000));
            info.setDuration((int) (object.optDouble("duration") * 1000));

            info.setShiftOthers(false);
            info.setMuted(true);
            info.setCrop(object.optInt("clip"));
            // optString returns "" for a missing key, so the music and src paths are only set when
            // the JSON names a file, resolved under the content folder.
            String value = object.optString("music");
            if (!TextUtils.isEmpty(value)) {
                info.setMusic(new File(content.getFolder(), value).getAbsolutePath());
            }

            value = object.optString("src");
            if (!TextUtils.isEmpty(value)) {
                info.setPath(new File(content.getFolder(), value).getAbsolutePath());
            }

            content.getVideos().add(info);
        }
    }

    /**
     * Only the "effects" array inside the object is read; it is parsed with the software-decoder
     * flag, which each effect receives as its invert setting.
     */
    public final void parseEffectsObject(ThemeContent content, final JSONObject object, int version,
            boolean swdecoder) throws JSONException {

        if (object == null) {
            return;
        }

        JSONArray jsonArray = object.optJSONArray("effects");
        parseFilters(content, jsonArray, swdecoder);
    }

    /**
     * Every title needs title, fontname, fontsize, begintime, duration, x, y, w and h. A missing
     * key throws and stops the loop, but titles added earlier stay in trackTitles. The bounds set
     * from w and h can later be widened by renderTitleImage.
     */
    public final void parseTitles(ThemeContent content, final JSONArray arry, final ThemeTitles trackTitles)
            throws JSONException {
        for (int i = 0; i < arry.length(); i++) {
            ThemeTitles.TitleInfo title = new ThemeTitles.TitleInfo();

            JSONObject object = arry.getJSONObject(i);
            title.setTitle(object.getString("title"));
            title.setFont(object.getString("fontname"), object.getInt("fontsize"));

            title.setBegin((int) (object.getDouble("begintime") * 1000));
            title.setDuration((int) (object.getDouble("duration") * 1000));
            title.setBounds(object.getInt("x"), object.getInt("y"),
                    object.getInt("w"), object.getInt("h"), false);

            // 渲染文案图片
            renderTitleImage(new File(content.getFolder()), title);

            // parse animations
            JSONArray animArray = object.optJSONArray("animations");
            if (animArray != null && animArray.length() > 0) {
                ArrayList<ThemeTitles.AnimationsInfo> animations = new ArrayList<ThemeTitles.AnimationsInfo>();
                JSONObject animObj;
                for (int l = 0; l < animArray.length(); l++) {
                    animObj = animArray.getJSONObject(l);
                    ThemeTitles.AnimationsInfo animInfo = new ThemeTitles.AnimationsInfo();
                    animInfo.setBegin((int) (animObj.optDouble("begintime") * 1000));
                    // "begintime" is optional here (NaN becomes 0), but "time", "start" and "end"
                    // are required; getJSONObject throws rather than returning null when they are
                    // missing.
                    animInfo.setDuration((int) (animObj.getDouble("time") * 1000));
                    // start
                    JSONObject startObj = animObj.getJSONObject("start");
                    if (startObj != null) {
                        ThemeTitles.AnimationParam animParamStart = new ThemeTitles.AnimationParam();
                        parseKeyframeState(animParamStart, startObj, title.getWidth(), title.getHeight());
                        animInfo.setStart(animParamStart);
                    }
                    // end
                    JSONObject endObj = animObj.getJSONObject("end");
                    if (endObj != null) {
                        ThemeTitles.AnimationParam animParamEnd = new ThemeTitles.AnimationParam();
                        parseKeyframeState(animParamEnd, endObj, title.getWidth(), title.getHeight());
                        animInfo.setEnd(animParamEnd);
                    }
                    animations.add(animInfo);
                }

                title.setAnimations(animations);
            }

            trackTitles.addTitle(title);
        }
    }

    /**
     * Parses an intro (isStart true) or outro section. totalDuration adds up each video's
     * millisecond duration plus the titles block's duration. Example: videos of 2.5 s and 1 s plus
     * titles lasting 3 s give 2500 + 1000 + 3000 = 6500 ms. For an intro this becomes the track
     * duration; for an outro it becomes the start offset.
     */
    public final void parseVideoAndTitles(ThemeContent content, final JSONObject videoTitles, boolean isStart)
            throws JSONException {

        int totalDuration = 0;
        if (videoTitles == null) {
            return;
        }

        // video
        JSONArray videoArry = videoTitles.optJSONArray("video");
        if (videoArry != null) {
            ThemeVideoInfo vinfo;
            JSONObject obj;

            int length = videoArry.length();

            for (int i = 0; i < length; i++) {
                obj = videoArry.getJSONObject(i);
                vinfo = new ThemeVideoInfo();
                // Each value is cast to int before it is added, so fractions below one millisecond
                // are dropped per clip and not in the total.
                vinfo.setBeginTime((int) (obj.getDouble("begintime") * 1000));
                vinfo.setDuration((int) (obj.getDouble("duration") * 1000));
                totalDuration += vinfo.getDuration();

                vinfo.setPath(new File(content.getFolder(), obj.getString("src")).getAbsolutePath());
                // Both "src" and "music" are required here; a missing one throws and stops the
                // section, leaving earlier videos already added.
                vinfo.setMusic(new File(content.getFolder(), obj.getString("music")).getAbsolutePath());
                vinfo.setShiftOthers(isStart);
                content.getVideos().add(vinfo);
            }
        }

        // titles
        JSONArray titlesObj = videoTitles.optJSONArray("titles");
        if (titlesObj != null && titlesObj.length() > 0) {
            ThemeTitles titles = new ThemeTitles();
            // The titles block length comes from the section-level "duration", which must be
            // present whenever titles exist.
            titles.setDuration((int) (videoTitles.getDouble("duration") * 1000));

            // Intro titles go on layer 0 and outro titles on layer 2.
            titles.setLayer(isStart ? 0 : 2);
            parseTitles(content, titlesObj, titles);
            content.getTitles().add(titles);
            totalDuration += titles.getDuration();
        }

        if (isStart) {
            content.setTrackDuration(totalDuration);
        } else {
            content.setStartOffset(totalDuration);
        }
    }

    /**
     * 解析帧属性（动画属性）
     */
    public final void parseKeyframeState(ThemeTitles.AnimationParam animParamStart, JSONObject startObj,
            int minWidth, int minHeight) throws JSONException {
        // The "scale" value is stored in the speed field. All seven keys are required; a missing
        // one throws JSONException.
        animParamStart.speed = startObj.getInt("scale");
        animParamStart.alpha = startObj.getInt("alpha");
        animParamStart.x = startObj.getInt("x");
        animParamStart.y = startObj.getInt("y");
        animParamStart.width = startObj.getInt("w");
        animParamStart.height = startObj.getInt("h");
        // The clip size is never smaller than the title's own size. Example: keyframe w 100 with a
        // title width of 180 gives clipWidth 180.
        animParamStart.clipWidth = Math.max(startObj.getInt("w"), minWidth);
        animParamStart.clipHeight = Math.max(startObj.getInt("h"), minHeight);
    }

    public final void renderTitleImage(File folder, ThemeTitles.TitleInfo titleInfo) {

        // The name is built from the text's hash and the x and y position, so titles with the same
        // text at the same spot map to the same file. The old file is deleted first and then
        // rewritten.
        final String filename = String.format("title_%d_%d_%d.png", titleInfo.getTitle().hashCode(), titleInfo.getX(), titleInfo.getY());
        File output = new File(folder.toString(), filename);
        // The output file's absolute path is stored through setType, before the image is written.
        titleInfo.setType(output.getAbsolutePath());
        // 如果生成的文件已存在，强制删除
        if (output.exists()) {
            output.delete();
        }

        int width, height;

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(titleInfo.getFontSize());
        // The starting width is the title's declared width, and it only grows to the widest line.
        // Example: width 200 with a line measuring 260.4 px rounds to 260, so the bitmap is 260
        // wide.
        width = titleInfo.getWidth();

        String[] lines = titleInfo.getTitle().split("\n");

        for (int i = 0; i < lines.length; i++) {
            int w = Math.round(paint.measureText(lines[i]));
            width = Math.max(w, width);
        }

        // DynamicLayout wraps the whole text at that width and centers each line; its height
        // decides the bitmap height and the new bounds.
        Layout layout = new DynamicLayout(titleInfo.getTitle(), paint,
                width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        Bitmap bmp = Bitmap.createBitmap(width, layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The bitmap is cleared to fully transparent, so only the white text is opaque in the PNG.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        layout.draw(canvas);

        height = layout.getHeight();
        titleInfo.setBounds(titleInfo.getX(), titleInfo.getY(),
                width, height, false);

        // 修改动画初始尺寸
        if (titleInfo.getAnimations() != null && titleInfo.getAnimations().size() > 0) {
            for (ThemeTitles.AnimationsInfo item : titleInfo.getAnimations()) {
                item.setSize(width, height);
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(output);
            // PNG is lossless, so the quality argument 0 has no effect. Any write error is
            // swallowed, and the bitmap is recycled in finally whether or not the write succeeded.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
            fos.close();
        } catch (Exception ignored) {
        } finally {
            bmp.recycle();
        }
    }

    /**
     * Builds one ThemeEffectInfo per array element. "filter" is read outside the try, so if it is
     * missing the whole loop stops. A JSONException inside the try only skips that element, and
     * effects already added stay.
     */
    public final void parseFilters(ThemeContent content, final JSONArray arry, boolean swdecoder)
            throws JSONException {
        if (arry == null) {
            return;
        }
        ThemeEffectInfo info;
        JSONObject obj;
        // 处理滤镜信息
        for (int i = 0; i < arry.length(); i++) {
            obj = arry.getJSONObject(i);
            String type = obj.getString("filter");
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            try {
                info = new ThemeEffectInfo();
                info.setFilter(type);
                // The software-decoder flag from the config is stored as the effect's invert
                // setting.
                info.setInvert(swdecoder);

                info.setBeginTime((int) (obj.getDouble("begintime") * 1000));
                double duration = obj.getDouble("duration");
                info.setDuration((int) (duration * 1000));

                info.setReverse(obj.optInt("repeat") == 1);

                /**
                 * filterType	filter类型标签
                 * fileName 	滤镜文件相对路径 会为空("")
                 * 如果是 png 序列帧
                 * 		images 	图片数
                 * 		imageName	图片名称
                 * 		lastRepeat 	last frame repeat number 尾帧重复次数
                 * 		repeattoimage	repeat to image 循环到第几张
                 */
                info.setFilterType(obj.optString("filterType"));
                final String filename = obj.optString("fileName");
                if (!TextUtils.isEmpty(filename)) {
                    File f = new File(content.getFolder(), filename);
                    // When the config gives no positive duration, the length is taken from the
                    // media file itself. Example: duration 0 and a 4.2 s file give 4200 ms. If
                    // probing gives 0 or less, the duration stays as parsed.
                    if (duration <= 0) {
                        double dv = BaseVirtual.getMediaInfo(f.getAbsolutePath(), null);
                        if (dv > 0) {
                            info.setDuration((int) (dv * 1000));
                        }
                    }
                    info.setPath(f.getAbsolutePath());
                }

                // "png" sequences must give "images" and "imageName". "lastRepeat" and
                // "repeattoimage" default to -1 and go into the start and end frame fields.
                // "screen" reads the same count and name but treats both as optional.
                if ("png".equalsIgnoreCase(type)) {
                    info.setCount(obj.getInt("images"));
                    info.setNamePrefix(obj.getString("imageName"));
                    info.setStartFrame(obj.optInt("lastRepeat", -1));
                    info.setEndFrame(obj.optInt("repeattoimage", -1));
                } else if ("screen".equalsIgnoreCase(type)) {
                    info.setCount(obj.optInt("images"));
                    info.setNamePrefix(obj.optString("imageName"));
                }

                content.getEffects().add(info);
            } catch (JSONException ignored) {
            }

        }
    }

    /**
     * Returns false only when config.json is missing or empty. Malformed JSON or a missing
     * required key throws JSONException. Otherwise it fills content in the order shown and copies
     * the resulting name to info2 when it is given.
     */
    public boolean parseTemplateConfig(final ThemeContent content, ThemeInfo2 info2,
            final String folder) throws JSONException {
        File config = new File(folder, "config.json");
        String jsonString = FileUtils.readTxtFile(config.getAbsolutePath());
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        int ver = jsonObject.optInt("ver", 0);


        // Version 2 and above use the AE layout. The asset table must be built before
        // applyAeLayers so that layers can be matched to files. The label becomes the config
        // file's path.
        if (ver >= 2) {
            // 名称
            content.setName(jsonObject.optString("nm"));
            // 素材编号表
            List<AEDefaultMedia> list = parseMediaAssets(content.getFolder(), jsonObject.optJSONArray("assets"));
            // 读取ae模板的图层
            applyAeLayers(content, config.getAbsolutePath(), list);
            // 依次解析： fr--渲染帧率; swDecode; music、effects、background
            JSONObject setting = jsonObject.optJSONObject("rdsetting");
            if (setting != null) {
                //fr--渲染帧率
                content.setFrameRate((int) Math.round(setting.optDouble("fr", 30)));

                boolean swdecoder = setting.optInt("swDecode") == 1;

                parseMusicTrack(content, setting.optJSONObject("music"));

                parseEffectsObject(content, setting.optJSONObject("effects"), ver, swdecoder);

                parseClips(content, setting.optJSONArray("background"), ver);

            }
        } else if (ver >= 1) {
            // 名称
            content.setName(jsonObject.getString("name"));
            // ae
            parseAeBackground(content, jsonObject.optJSONObject("ae"));
            // 片头
            parseVideoAndTitles(content, jsonObject.optJSONObject("piantou"), true);
            // 中段
            parseMiddleSection(content, jsonObject.optJSONObject("middle"), ver);
            // 片尾
            parseVideoAndTitles(content, jsonObject.optJSONObject("end"), false);
            // 背景音乐
            parseFileAudio(content, jsonObject.optJSONObject("music"));
            // 全局音效
            parseSoundEffect(content, jsonObject.optString("sound"));
        } else {
            // 名称
            content.setName(jsonObject.getString("theme"));
            // Version 0 parses "lt" and then "aet" with the same method; when both carry data or
            // bgArry, the later "aet" values replace the label and tags set from "lt".
            parseBackgroundList(content, jsonObject.optJSONObject("lt"));
            // ae 背景
            parseBackgroundList(content, jsonObject.optJSONObject("aet"));
            // 片头
            parseVideoAndTitles(content, jsonObject.optJSONObject("piantou"), true);
            // 中段
            parseMiddleSection(content, jsonObject.optJSONObject("mid"), ver);
            // 片尾
            parseVideoAndTitles(content, jsonObject.optJSONObject("end"), false);
            // 背景音乐
            parseSrcAudio(content, jsonObject.optJSONObject("music"));
            // 全局音效
            parseSoundEffect(content, jsonObject.optString("sound"));
        }
        if (info2 != null) {
            info2.setName(content.getName());
        }
        return true;
    }

    //ae模板 定位文件
    public final void resolveLayerPath(AEFragmentInfo.LayerInfo info, String root, List<AEDefaultMedia> list) {

        for (AEDefaultMedia media : list) {
            if (!info.getRefId().equals(media.getId())) {
                continue;
            }
            final String path = media.getPath();
            //先考虑绝对路径
            String src = path;
            if (!FileUtils.isExist(src) && src.contains("images/")) {
                src = src.replace("images/", "");
            }
            if (FileUtils.isExist(src)) {
                info.setPath(src);
            } else {
                info.setPath(new File(root, info.getName()).getAbsolutePath());
            }
            break;
        }
    }

    @Deprecated
    public final void parseSrcAudio(ThemeContent content, final JSONObject obj) throws JSONException {
        if (obj == null) {
            return;
        }

        ThemeMusicInfo info = new ThemeMusicInfo();

        info.setBeginTime((int) (obj.optDouble("begintime") * 1000));
        info.setDuration((int) (obj.optDouble("duration") * 1000));
        info.setPath(new File(content.getFolder(), obj.getString("src")).getAbsolutePath());

        content.getMusics().add(info);
    }

    /**
     * Maps each asset id to a path made by joining "u" and "p" with no separator under root.
     * Example: u "images/" and p "img_0.png" give root/images/img_0.png. A null array yields an
     * empty list.
     */
    public final List<AEDefaultMedia> parseMediaAssets(String root, JSONArray arr) throws JSONException {
        List<AEDefaultMedia> list = new ArrayList<AEDefaultMedia>();
        //读取assets  原素材编号 至 ae渲染取用路径 的映射表格
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            AEDefaultMedia aeDefaultMedia = new AEDefaultMedia(object.optString("id"),
                    new File(root, object.optString("u") + object.optString("p")).getAbsolutePath());
            aeDefaultMedia.setHeight(object.optInt("h"));
            aeDefaultMedia.setWidth(object.optInt("w"));
            list.add(aeDefaultMedia);
        }
        return list;
    }

    /**
     * Like parseFilters but without duration probing or the invert flag. Version 1 and above take
     * the file from "fileName". Older configs take it from "path", plus an optional mask file from
     * "src".
     */
    public final void parseFilterLayers(ThemeContent content, final JSONArray arry, int ver)
            throws JSONException {

        ThemeEffectInfo info;
        JSONObject obj;
        // 处理滤镜信息
        for (int i = 0; arry != null && i < arry.length(); i++) {
            obj = arry.getJSONObject(i);
            String type = obj.getString("filter");
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            try {
                info = new ThemeEffectInfo();
                info.setFilter(type);

                info.setBeginTime((int) (obj.getDouble("begintime") * 1000));
                info.setDuration((int) (obj.getDouble("duration") * 1000));

                info.setReverse(obj.optInt("repeat") == 1);

                /**
                 * filterType	filter类型标签
                 * fileName 	滤镜文件相对路径 会为空("")
                 * 如果是 png 序列帧
                 * 		images 	图片数
                 * 		imageName	图片名称
                 * 		lastRepeat 	last frame repeat number 尾帧重复次数
                 * 		repeattoimage	repeat to image 循环到第几张
                 */
                info.setFilterType(obj.optString("filterType"));
                if (ver >= 1) {
                    final String path = obj.optString("fileName");
                    if (!TextUtils.isEmpty(path)) {
                        info.setPath(new File(content.getFolder(), path).getAbsolutePath());
                    }
                } else {
                    String path = obj.optString("path");
                    if (!TextUtils.isEmpty(path)) {
                        info.setPath(new File(content.getFolder(), path).getAbsolutePath());
                    }

                    // 遮罩文件
                    path = obj.optString("src");
                    if (!TextUtils.isEmpty(path)) {
                        info.setMaskPath(new File(content.getFolder(), path).getAbsolutePath());
                    }
                }

                if ("png".equalsIgnoreCase(type)) {
                    info.setCount(obj.getInt("images"));
                    info.setNamePrefix(obj.getString("imageName"));
                    info.setStartFrame(obj.optInt("lastRepeat", -1));
                    info.setEndFrame(obj.optInt("repeattoimage", -1));
                } else if ("screen".equalsIgnoreCase(type)) {
                    info.setCount(obj.optInt("images"));
                    info.setNamePrefix(obj.optString("imageName"));
                }

                content.getEffects().add(info);
            } catch (JSONException ignored) {
            }

        }
    }

    @Deprecated
    public final void parseFileAudio(ThemeContent content, final JSONObject musics)
            throws JSONException {
        if (musics == null) {
            return;
        }

        ThemeMusicInfo info = new ThemeMusicInfo();

        info.setBeginTime((int) (musics.optDouble("begintime") * 1000));
        info.setDuration((int) (musics.optDouble("duration") * 1000));

        info.setPath(new File(content.getFolder(), musics.getString("fileName")).getAbsolutePath());
        content.getMusics().add(info);
    }

    /**
     * Sets the label to the config path before loading, so it stays set even if loading fails.
     * Tags get one path per layer in layer order. An InvalidArgumentException is swallowed, and an
     * empty layer list returns early; in both cases tags are left untouched.
     */
    public final void applyAeLayers(ThemeContent content,String config, List<AEDefaultMedia> list ) {
        // ae模板配置文件路径
        final String traceStr = config;
        content.setLabel(traceStr);
        AEFragmentInfo aeFragmentInfo = null;
        try { //加载ae模板配置
            aeFragmentInfo = AEFragmentUtils.loadSync(traceStr);
            //读取 ae模板 内置的图层
            List<AEFragmentInfo.LayerInfo> layers = aeFragmentInfo.getLayers();
            if (layers == null || layers.size() == 0) {
                return;
            }
            int sz = layers.size();
            AEFragmentInfo.LayerInfo layerInfo;

            ArrayList<String> tags = new ArrayList<>();
            // 记录各图层的文件路径
            for (int index = 0; index < sz; index++) {

                layerInfo = layers.get(index);
                // Without an asset list, layers keep whatever path the loaded AE config gave them.
                if (list != null){
                    resolveLayerPath(layerInfo, content.getFolder(), list);
                }

                tags.add(layerInfo.getPath());
            }
            content.setTags(tags);
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * Needs "fileName". Begin and duration are both 0; no timing from the config is used.
     */
    public final void parseMusicTrack(ThemeContent content, JSONObject music) throws JSONException {
        if (music == null) {
            return;
        }
        String fileName = new File(content.getFolder(), music.getString("fileName")).getAbsolutePath();
        ThemeMusicInfo info = new ThemeMusicInfo();
        info.setBeginTime(0);
        info.setDuration(0);
        info.setPath(fileName);
        content.getMusics().add(info);
    }

    @Deprecated
    public final void parseBackgroundList(ThemeContent content, final JSONObject o) {
        if (o == null) {
            return;
        }

        // label
        String tag = o.optString("data");
        if (!TextUtils.isEmpty(tag)) {
            content.setLabel(new File(content.getFolder(), tag).getAbsolutePath());
        }

        // bgArry
        JSONArray arry = o.optJSONArray("bgArry");
        if (arry != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < arry.length(); i++) {
                list.add(new File(content.getFolder(), arry.optString(i)).getAbsolutePath());
            }
            content.setTags(list);
        }
    }

    @Deprecated
    public final void parseAeBackground(ThemeContent content, JSONObject aeObject) {
        if (aeObject == null) {
            return;
        }

        // label
        String tag = aeObject.optString("data");
        if (!TextUtils.isEmpty(tag)) {
            content.setLabel(new File(content.getFolder(), tag).getAbsolutePath());
        }
        // ae tags
        JSONArray arry = aeObject.optJSONArray("bgArray");
        if (arry == null) {
            arry = aeObject.optJSONArray("aeNoneEdit");
        }
        if (arry != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < arry.length(); i++) {
                list.add(new File(content.getFolder(), arry.optString(i)).getAbsolutePath());
            }
            content.setTags(list);
        }
    }

    // 载入并解析模板配置
    public boolean loadTemplate(final ThemeContent content,
            final String folder) throws JSONException {
        // Passes no ThemeInfo2, so only content is filled. It returns false when config.json is
        // missing or empty.
        return parseTemplateConfig(content, null, folder);
    }

    @Deprecated
    public final void parseMiddleSection(ThemeContent content, JSONObject middle, int ver)
            throws JSONException {
        if (middle == null) {
            return;
        }

        // 背景视频
        JSONArray trackArry = middle.optJSONArray("backgrounds");
        if (trackArry != null) {
            ThemeVideoInfo vinfo;
            JSONObject obj;

            for (int i = 0; i < trackArry.length(); i++) {
                obj = trackArry.getJSONObject(i);
                vinfo = new ThemeVideoInfo();
                vinfo.setBeginTime((int) (obj.optDouble("begintime") * 1000));
                vinfo.setDuration((int) (obj.optDouble("duration") * 1000));

                vinfo.setShiftOthers(false);
                vinfo.setMuted(true);

                vinfo.setCrop(obj.optInt("clip"));

                String path = obj.optString("music");
                if (!TextUtils.isEmpty(path)) {
                    vinfo.setMusic(new File(content.getFolder(), path).getAbsolutePath());
                }

                path = obj.optString("src");
                if (!TextUtils.isEmpty(path)) {
                    vinfo.setPath(new File(content.getFolder(), path).getAbsolutePath());
                }

                content.getVideos().add(vinfo);
            }
        }

        // animations
        JSONArray aniArray = middle.optJSONArray("animations");
        if (aniArray != null) {
            for (int i = 0; i < aniArray.length(); i++) {
                JSONObject object = aniArray.optJSONObject(i);
                TitleClip group = TitleClip.fromJson(object);
                if (group != null) {
                    content.getGroups().add(group);
                }
            }
        }

        // 滤镜配置
        JSONArray arry = middle.optJSONArray("effects");
        if (arry != null) {
            parseFilterLayers(content, arry, ver);
        }

        // ACV 配置
        JSONObject acvObj = middle.optJSONObject("acv");

        if (acvObj != null) {

            // 处理滤镜信息
            String type = acvObj.getString("filter");
            if (!TextUtils.isEmpty(type)) {
                try {
                    if ("acv".equalsIgnoreCase(type)) { // ACV 的类型
                        ThemeEffectInfo info = new ThemeEffectInfo();
                        info.setFilter(type);

                        info.setBeginTime((int) (acvObj.getDouble("begintime") * 1000));
                        info.setDuration((int) (acvObj.getDouble("duration") * 1000));

                        String path = acvObj.getString("src");
                        info.setPath(new File(content.getFolder(), path).getAbsolutePath());

                        content.getEffects().add(info);
                    }

                } catch (Exception ignored) {
                }
            }

        }
    }

    /**
     * Returns false only for a null list and otherwise true, even for an empty one. Each object
     * becomes one effect whose duration is timelineTo minus timelineFrom. Example: 1.2 s to 3.7 s
     * gives 2500 ms. The chroma color is copied only for CHROMA effects.
     */
    public boolean collectBlendEffects(ThemeContent content, List<BlendEffectObject> effectObjects) {
        if (effectObjects == null) {
            return false;
        }
        ThemeEffectInfo effectInfo = null;
        String filter = null;
        for (BlendEffectObject object : effectObjects) {
            effectInfo = new ThemeEffectInfo();
            filter = object.getEffectObjectType().name();
            effectInfo.setFilter(filter);

            if (TextUtils.equals(filter, BlendEffectObject.EffectObjectType.CHROMA.name())) {
                effectInfo.setChromaColor(object.getChromaColor());
            }

            effectInfo.setBeginTime((int) (object.getTimelineFrom() * 1000));
            effectInfo.setDuration((int) ((object.getTimelineTo() - object.getTimelineFrom()) * 1000));
            // Trim start and end are converted from seconds to milliseconds the same way, each
            // truncated by the int cast.
            effectInfo.setTrim((int) (object.getTrimStart() * 1000), (int) (object.getTrimEnd() * 1000));
            effectInfo.setInvert(object.isForceSWDecoder());
            effectInfo.setReverse(object.isRepeat());
            effectInfo.setFilterType(object.getFilterType());

            effectInfo.setPath(object.getMediaPath());
            effectInfo.setMaskPath(object.getMaskMediaPath());
            content.getEffects().add(effectInfo);
        }
        return true;
    }

    /**
     * An empty or missing sound name adds nothing. Otherwise the file starts at 0 with duration
     * -1, unlike parseMusicTrack, which uses 0.
     */
    public final void parseSoundEffect(ThemeContent content, String sound) throws JSONException {
        if (TextUtils.isEmpty(sound)) {
            return;
        }
        ThemeMusicInfo info = new ThemeMusicInfo();
        info.setBeginTime(0);
        info.setDuration(-1);
        info.setPath(new File(content.getFolder(), sound).getAbsolutePath());
        content.getMusics().add(info);
    }
}

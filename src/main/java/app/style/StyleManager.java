/*
 * Holds a singleton with two style lists: built-in styles loaded by reloadStyles, which are unique
 * by pid, and custom styles built from folders on disk. createStyleInfo reads a folder back into a
 * style. importMedia copies a user's image into a new folder, writes a JSON description beside it
 * and then reads that folder back the same way. extractFrames turns an animated PNG into a
 * timeline of frame files, or a still file into a single frame. getStyleByPid searches the
 * built-in list before the custom one.
 */
package app.style;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import app.cache.BuiltinStyleRepository;
import app.cache.LocalStyleRepository;

import com.alvaza.apng.animation.apng.decode.APNGParser;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;

import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.model.ApngFrames;
import net.dalrivio.publik.model.TimeSlot;
import net.dalrivio.publik.model.NamedValue;
import net.dalrivio.publik.utils.CommonStyleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media5.StoragePaths;

/**
 * 管理本地样式和自定义样式
 */

public class StyleManager {
    public static StyleManager instance;

    public final static String categoryPrefix = StringDecoder.decode("", "");
    public String rootDir = StringDecoder.decode("", "");
    public ArrayList<StyleInfo> localStyles = new ArrayList<>();
    /**
     * Appended to without any pid check; clearStyles empties both lists.
     */
    public ArrayList<StyleInfo> customStyles = new ArrayList<>();

    public static void loadImageSize(StyleInfo styleInfo) {
        // 补充样式文件的单帧图像的信息
        BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
        // Decoding only the bounds reads the header, so w and h are set without loading pixels.
        // Nothing changes when there are no frames or the first frame's file is missing.
        bitmap_options.inJustDecodeBounds = true;
        if (styleInfo.frameArray.size() > 0) {
            final String frame = styleInfo.frameArray.valueAt(0).label;
            if (FileUtils.isExist(frame)) {
                BitmapFactory.decodeFile(frame, bitmap_options);
                styleInfo.w = bitmap_options.outWidth;
                styleInfo.h = bitmap_options.outHeight;
            }
        }

    }

    public static StyleManager getInstance() {
        if (instance == null) {
            instance = new StyleManager();
        }
        return instance;
    }

    public static void extractFrames(final String matcher, final File ifile, final StyleInfo styleInfo) {
        File apngfile = new File(ifile, matcher + StringDecoder.decode("", ""));
        // Tries a second file name when the first one is absent.
        if (!apngfile.exists()) {
            apngfile = new File(ifile, matcher + StringDecoder.decode("", ""));
        }
        // Cleared before the rebuild, so no old frames remain.
        styleInfo.frameArray.clear();
        if (APNGParser.isAPNG(apngfile.getAbsolutePath())) {

            // 解析帧
            ApngFrames apng = ApngFrames.decode(apngfile, matcher);

            int count = apng.getFramePaths().size();
            int ds = MiscUtils.s2ms(apng.getFrameDuration());

            int index;
            for (int i = 0; i < count; i++) {
                // Each frame's key is its start time, i * ds. Worked number: with ds 100 and 3
                // frames the keys are 0, 100 and 200, and du becomes 300.
                index = i * ds;
                NamedValue frame = new NamedValue();
                frame.value = index;
                frame.label = (String) apng.getFramePaths().get(i);
                styleInfo.frameArray.put(index, frame);
            }

            styleInfo.du = (count * ds);

        } else {
            // A file that is not an APNG is copied to a second name and used as one frame at time
            // 0, with a fixed duration of 200.
            File ofile = new File(ifile, matcher + StringDecoder.decode("", ""));
            FileUtils.syncCopyFile(apngfile, ofile, null);

            NamedValue frame = new NamedValue();
            frame.value = 0;
            frame.label = ofile.getAbsolutePath();
            styleInfo.frameArray.put(0, frame);
            styleInfo.du = 200;
        }
        // Adds one slot spanning the whole duration, but only when no time slots are set yet.
        if (styleInfo.timeArrays.isEmpty()) {
            styleInfo.timeArrays.add(new TimeSlot(0, styleInfo.du));
        }
    }

    public void putLocalStyle(final StyleInfo s) {
        if (s == null) {
            return;
        }
        int i;
        for (i = 0; i < localStyles.size(); i++) {
            StyleInfo x = localStyles.get(i);
            if (x != null && s.pid == x.pid) {
                localStyles.set(i, s);
                break;
            }
        }
        // The index reaching the list size means no entry matched, so the style is appended.
        if (i >= localStyles.size()) {
            localStyles.add(s);
        }
    }

    public StyleInfo importMedia(final Context context, final MediaObject mediaObject, File unPackRoot) {
        // The folder name is the prefix plus the media object's hashCode, so distinct objects get
        // distinct folders unless their hashes collide.
        String uPath = StoragePaths.joinCanonicalPath(unPackRoot.getPath(), categoryPrefix + mediaObject.hashCode());
        File uRoot = new File(uPath);
        File unpacked = new File(uRoot, StringDecoder.decode("", ""));
        StoragePaths.ensureDir(unpacked);
        String localPath = UriUtils.getAbsolutePath(context, mediaObject.getMediaPath());
        File ifile = new File(localPath);
        String fileName = ifile.getName();
        // The output name is a prefix plus the file name up to its last separator. A name that has
        // no separator gives lastIndexOf -1, and substring then throws.
        String output_name = StringDecoder.decode("", "")
                + fileName.substring(0, fileName.lastIndexOf(StringDecoder.decode("", "")));
        File ofile;
        // Motion images keep their original extension, and other media get a fixed suffix.
        if (mediaObject.isMotionImage()) {
            String ex = fileName.substring(fileName.lastIndexOf(StringDecoder.decode("", "")) + 1);
            ofile = new File(unpacked, output_name + StringDecoder.decode("", "") + ex);
        } else {
            ofile = new File(unpacked, output_name + StringDecoder.decode("", ""));
        }
        FileUtils.syncCopyFile(ifile, ofile, null);
        final float limit = 720;
        final JSONObject json = new JSONObject();

        try {
            // Worked number: 1920x1080 gives ratio min(1, 720/1920) = 0.375, which scales to
            // 720x405, while 640x480 keeps ratio 1. A zero size gives 720/0 = Infinity, so the
            // ratio is 1.
            float ratio = Math.min(1, limit / Math.max(mediaObject.getWidth(), mediaObject.getHeight()));

            json.put(StringDecoder.decode("", ""), 1);
            json.put(StringDecoder.decode("", ""), output_name);
            json.put(StringDecoder.decode("", ""), mediaObject.getWidth() * ratio);
            json.put(StringDecoder.decode("", ""), mediaObject.getHeight() * ratio);
            json.put(StringDecoder.decode("", ""), 0.5);
            json.put(StringDecoder.decode("", ""), 0.5);

            JSONArray timeArray = new JSONArray();
            JSONObject time0 = new JSONObject();
            time0.put(StringDecoder.decode("", ""), 0);
            time0.put(StringDecoder.decode("", ""), 0);
            timeArray.put(time0);
            json.put(StringDecoder.decode("", ""), timeArray);


        } catch (JSONException ignored) {
        }

        File jsonFile = new File(unpacked, StringDecoder.decode("", ""));
        FileUtils.writeText2File(json.toString(), jsonFile);
        // Reads the new folder back through the same path that reloadStyles uses for custom
        // styles.
        return createStyleInfo(unpacked.getAbsolutePath());

    }

    /**
     * 刷新内置和自定义的数据.
     */
    public void reloadStyles() {
        ArrayList<StyleInfo> special = BuiltinStyleRepository.getInstance().loadAll(true);
        for (int i = 0; i < special.size(); i++) {
            StyleInfo x = special.get(i);
            if (!TextUtils.isEmpty(x.mlocalpath)) {
                CommonStyleUtils.applyStyleFile(new File(x.mlocalpath), x);
            }
            // Built-in styles are marked special and merged into the local list by pid.
            x.st = CommonStyleUtils.STYPE.special;
            putLocalStyle(x);
        }

        ArrayList<String> styles = LocalStyleRepository.getInstance().getStylePaths();
        for (int i = 0; i < styles.size(); i++) {
            String ifile = styles.get(i);
            if (TextUtils.isEmpty(ifile)) {
                continue;
            }

            customStyles.add(createStyleInfo(ifile));
        }
    }

    public StyleInfo createStyleInfo(final String folder) {
        StyleInfo s = new StyleInfo(true, false);
        s.mlocalpath = folder;

        // Fills the style from the description file in the folder.
        CommonStyleUtils.applyStyleFile(new File(folder, StringDecoder.decode("", "")), s);

        s.isdownloaded = true;
        // Icon and caption both become the first frame's path, or empty when the folder produced
        // no frames.
        String localpath = s.frameArray.size() > 0 ? s.frameArray.valueAt(0).label : "";
        s.icon = localpath;
        // The id is built from the folder path's hash, so re-reading the same folder gives the
        // same resourceId.
        s.resourceId = categoryPrefix + folder.hashCode();
        s.caption = localpath;
        s.category = categoryPrefix;
        return s;
    }

    public void addCustomStyle(StyleInfo s) {
        customStyles.add(s);
    }

    public final StyleInfo findStyleInList(ArrayList<StyleInfo> styleList, int pid) {
        int count = styleList.size();
        for (int i = 0; i < count; i++) {
            StyleInfo style = styleList.get(i);
            // The first match wins, and null entries are not skipped here.
            if (style.pid == pid) {
                return style;
            }
        }
        return null;
    }

    public StyleInfo getStyleByPid(int pid) {
        StyleInfo r = findStyleInList(localStyles, pid);
        if (r != null) {
            return r;
        }
        return findStyleInList(customStyles, pid);
    }

    public ArrayList<StyleInfo> getLocalStyles() {
        return localStyles;
    }

    public void clearStyles() {
        localStyles.clear();
        customStyles.clear();
    }


}

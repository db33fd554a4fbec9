/*
 * Keeps a process-wide singleton with a static list of styles. The list is filled either from a
 * store of saved styles by loadStyles or with a single style built from a bundled zip that
 * extractArchive copies from assets and unpacks. extractArchive must run first for
 * createExtractedStyle, loadDefaultStyle or restoreDefaultStyle to yield anything, since all three
 * need extractedDir to name an existing path. Lookups by pid fall back to that extracted style
 * when the list is non-empty but has no match.
 */
package app.style;

import android.content.Context;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import app.cache.StyleInfoStore;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.utils.CommonStyleUtils;

import app.media5.StoragePaths;

public class StyleLoader {
    public static StyleLoader instance;

    public final static String presetText = StringDecoder.decode("", "");
    public final static int archiveKeyHash = StringDecoder.decode("", "").hashCode();
    public String archiveName = StringDecoder.decode("", "");
    /**
     * Absolute path of the unpacked archive folder, or null until extractArchive succeeds.
     */
    public String extractedDir;
    /**
     * Static, so every instance shares one list, and getStyles hands out this live list itself.
     */
    public static ArrayList<StyleInfo> styles = new ArrayList<>();

    public StyleLoader() {
    }

    public static StyleLoader getInstance() {
        if (instance == null) {
            instance = new StyleLoader();
        }
        return instance;
    }

    public void addStyle(StyleInfo ifont) {
        if (ifont != null) {
            styles.add(ifont);
        }
    }

    public ArrayList<StyleInfo> getStyles() {
        return styles;
    }

    public void loadDefaultStyle() {
        // Clearing first leaves the list empty when no archive has been extracted.
        styles.clear();
        StyleInfo extracted = createExtractedStyle();
        if (extracted != null) {
            addStyle(extracted);
        }
    }

    public void addOrReplaceStyle(StyleInfo ifont) {
        if (ifont == null) {
            return;
        }
        // Replaces the first entry with the same pid in place, keeping its position, and only
        // appends when none matches. Null entries are skipped.
        boolean listed = false;
        for (int i = 0; i < styles.size(); i++) {
            StyleInfo f = styles.get(i);
            if (f != null) {
                if (ifont.pid == f.pid) {
                    styles.set(i, ifont);
                    listed = true;
                    break;
                }
            }
        }
        if (!listed) {
            styles.add(ifont);
        }
    }

    public void extractArchive(Context context) {
        // Reset first, so a missing zip or any failure below leaves it null.
        extractedDir = null;
        String zipFile = archiveName + StringDecoder.decode("", "");

        // 是否存在zip
        if (FileUtils.isExist(context, StringDecoder.decode("", "") + zipFile)) {
            String basedir = StoragePaths.getFontDir();
            //  如果目录存在则直接使用
            File dir = new File(basedir, archiveName);
            String markerName = StringDecoder.decode("", "");
            File markerFile = new File(dir, markerName);
            // A marker file inside the unpacked folder shows that an earlier extraction finished,
            // so the copy and unzip are skipped.
            if (markerFile.exists()) {
                extractedDir = dir.getAbsolutePath();
            } else {
                try {
                    File zip = new File(basedir, zipFile);
                    // Copies the asset into the font directory and unzips it there, and
                    // extractedDir takes the path that unzip returns. An IOException leaves
                    // extractedDir null.
                    CoreUtils.assetRes2File(context.getAssets(), zipFile, zip.getAbsolutePath());
                    extractedDir = new File(
                            FileUtils.unzip(zip.getAbsolutePath(), new File(basedir).getAbsolutePath())).getAbsolutePath();
                } catch (IOException ignored) {
                }
            }

        }
    }

    public StyleInfo createExtractedStyle() {
        // Builds a style only when extractedDir names an existing path; otherwise the result is
        // null.
        if (FileUtils.isExist(extractedDir)) {
            StyleInfo style = new StyleInfo(true, true);
            applyLocalPath(style, extractedDir);
            // The id comes from the folder path's hash, so the same folder always gives the same
            // resourceId.
            style.resourceId = "" + style.mlocalpath.hashCode();
            return style;
        }
        return null;
    }

    /**
     * 从列表中查找指定ID的Style
     *
     * @param styleList 列表
     * @param pid       ID
     * @return 找到的Style，找不到时返回解压目录对应的Style
     */
    public final StyleInfo findStyleInList(ArrayList<StyleInfo> styleList, int pid) {
        StyleInfo r = null;
        for (StyleInfo style : styleList) {
            if (style.pid == pid) {
                r = style;
                break;
            }

        }
        // An unmatched pid yields the extracted style instead, which is itself null when no
        // archive was extracted.
        if (r == null) {
            r = StyleLoader.getInstance().createExtractedStyle();
        }
        return r;
    }

    public void loadStyles(boolean filterDownloaded) {
        styles.clear();
        ArrayList<StyleInfo> testStyles = StyleInfoStore.getInstance().loadAll(filterDownloaded);
        for (int i = 0; i < testStyles.size(); i++) {
            StyleInfo info = testStyles.get(i);
            // Entries with an empty local path are still listed, but they are not re-read from
            // disk and keep their stored resourceId.
            if (!TextUtils.isEmpty(info.mlocalpath)) {
                CommonStyleUtils.applyStyleFile(new File(info.mlocalpath), info);
                info.resourceId = "" + info.mlocalpath.hashCode();
            }
            styles.add(info);
        }

    }

    public String getExtractedDir() {
        return extractedDir;
    }


    public void applyLocalPath(StyleInfo info, String folder) {
        info.isdownloaded = true;
        info.mlocalpath = folder;
        CommonStyleUtils.applyStyleFile(new File(folder), info);
    }

    public StyleInfo getStyleByPid(int pid) {
        StyleInfo style = null;
        // An empty list returns null without the fallback, while a non-empty list with no match
        // returns the extracted style.
        if (styles.size() > 0) {
            style = findStyleInList(styles, pid);
        }
        return style;
    }

    /** The style with the id, or null; as getStyleByPid. */
    public StyleInfo findStyle(int pid) {
        return getStyleByPid(pid);
    }

    /** Puts the default style back in the list, when it went missing. */
    public void restoreDefaultStyle() {
        // Goes through addOrReplaceStyle, so an existing entry with the same pid is replaced
        // rather than duplicated.
        StyleInfo extracted = createExtractedStyle();
        if (extracted != null) {
            addOrReplaceStyle(extracted);
        }
    }
}

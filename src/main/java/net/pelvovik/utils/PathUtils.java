/*
 * Lays out and tracks the app's storage folders, and builds file paths inside them. initialize
 * checks the given root, or falls back to a folder under the app's external files directory,
 * creates a fixed set of subfolders with checkPath, and stores each path in a static field. Every
 * other method reads those fields, so initialize must run first; before that the getters return
 * null. Names are built from a prefix, a date-time stamp and an extension, or from an MD5 or
 * hashCode of a tag, and canonicalized by getFilePath. The rest search a folder tree for a config
 * file, and move, rename, delete or clear files.
 */
package net.pelvovik.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import StringResolver.StringDecoder;

import com.alvaza.base.http.MD5;
import com.alvaza.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PathUtils {

    private static final String TEMP_THUMBNAIL = StringResolver.StringDecoder.decode("", "");

    private static final String TEMP_WORD = StringResolver.StringDecoder.decode("", "");

    private static final String TEMP_RECORDING = StringResolver.StringDecoder.decode("", "");

    private static final String TEMP_RECORDVIDEO = StringResolver.StringDecoder.decode("", "");

    public static final String TEMP = StringResolver.StringDecoder.decode("", "");

    public static final String CACHE_MEDIA = StringResolver.StringDecoder.decode("", "");

    /**
     * Serves as the external-files subfolder name in initialize, the folder name under public DCIM
     * in getVEDCIM and getRerativePath, and the default sample name in getMusicPath.
     */
    public static final String ROOTNAME = StringResolver.StringDecoder.decode("", "");

    /**
     * Root folder set by initialize; every other folder field except m_sRdImagePath is a child of
     * it, and getFilePathSecure accepts only paths under it.
     */
    private static String m_sRdRootPath;

    private static String m_sRdVideoPath;

    /**
     * Unlike the other folders, this lives under the app's DCIM external files directory rather
     * than under the root.
     */
    private static String m_sRdImagePath;

    private static String m_sRdThumbNail;

    private static String m_sRdTempPath;

    private static String m_sRdAssetPath;

    private static String m_sRdDownLoad;

    private static String m_sRdSpecailPath;

    private static String m_sRdCoverTemplatePath;

    private static String m_sRdSubPath;

    private static String m_sRdTtfPath;

    private static String m_sRdFilter;

    private static String m_sRdTansition;

    private static String m_sRdMusic;


    private static String m_sRdEffects;
    private static String m_sRdMask;
    private static String m_sRdAnim;
    private static String m_sRdAnimPaint;

    private static String m_sRdImportPath;
    private static String m_sRdTemplate;

    private static String m_sRdFlower;
    private static String m_sParticle;
    private static String m_sDoodle;
    /**
     * Child names joined to m_sRdTemplate by getDownTemplate() and getMimeTemplate().
     */
    private static final String DIR_TEMPLATE_DOWN = StringResolver.StringDecoder.decode("", "");
    private static final String DIR_TEMPLATE_MIME = StringResolver.StringDecoder.decode("", "");

    private static String m_sRdDraft;
    private static String m_sTheme;

    /**
     * Must be called before any other method here; calling it again re-points every folder field
     * at the new root.
     */
    @SuppressLint({"NewApi"})
    public static void initialize(Context context, File rootPath) {

        // A supplied root passes if it lies under the parent of the external files dir, else under
        // the parent of the internal files dir, else only if a fixed permission is granted.
        // Example: with external files at /x/pkg/files, the root /x/pkg/cache starts with /x/pkg
        // and is accepted without the permission check.
        if (rootPath != null) {
            File cacheDir = context.getExternalFilesDir(null);
            if (cacheDir == null || !rootPath.getAbsolutePath().startsWith(cacheDir.getParent())) {
                cacheDir = context.getFilesDir();
                if ((cacheDir == null || !rootPath.getAbsolutePath().startsWith(cacheDir.getParent()))
                        && context.checkSelfPermission(StringResolver.StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                    // IllegalAccessError is an Error, not an Exception, so a catch of Exception
                    // around this call will not stop it; the message ends with the rejected path.
                    throw new IllegalAccessError(StringResolver.StringDecoder.decode("", "") + rootPath.getAbsolutePath());
                }
            }
        }
        // With no root given, a folder named ROOTNAME under the app's external files directory is
        // used.
        File cacheDir;
        if (rootPath == null)
            cacheDir = context.getExternalFilesDir(ROOTNAME);
        else
            cacheDir = rootPath;
        // getExternalFilesDir returns null when external storage is unavailable; returning here
        // leaves every field as it was, which is null on a first call.
        if (cacheDir == null)
            return;
        // Each folder below follows the same three steps: build the File, create it and its marker
        // file with checkPath, then store its string form.
        checkPath(cacheDir);
        m_sRdRootPath = cacheDir.toString();
        File videoPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(videoPath);
        m_sRdVideoPath = videoPath.toString();

        // If getExternalFilesDir(DCIM) returns null, java.io.File treats the null parent as absent
        // and this becomes a path relative to the process working directory.
        File imagePath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), StringResolver.StringDecoder.decode("", ""));
        checkPath(imagePath);
        m_sRdImagePath = imagePath.toString();

        File tempPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(tempPath);
        m_sRdTempPath = tempPath.toString();

        File assetsPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(assetsPath);
        m_sRdAssetPath = assetsPath.toString();

        File downLoadPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(downLoadPath);
        m_sRdDownLoad = downLoadPath.toString();
        File specialPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(specialPath);
        m_sRdSpecailPath = specialPath.toString();
        File coverPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(coverPath);
        m_sRdCoverTemplatePath = coverPath.toString();
        File subPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(subPath);
        m_sRdSubPath = subPath.toString();
        File ttfPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(ttfPath);
        m_sRdTtfPath = ttfPath.toString();
        File filterPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(filterPath);
        m_sRdFilter = filterPath.toString();


        File transitionPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(transitionPath);
        m_sRdTansition = transitionPath.toString();

        File musicPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(musicPath);
        m_sRdMusic = musicPath.toString();

        File draftPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(draftPath);
        m_sRdDraft = draftPath.toString();

        File thumbPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(thumbPath);
        m_sRdThumbNail = thumbPath.toString();

        File maskPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(maskPath);
        m_sRdMask = maskPath.toString();

        File animPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(animPath);
        m_sRdAnim = animPath.toString();

        File animPaintPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(animPaintPath);
        m_sRdAnimPaint = animPaintPath.toString();


        File effectsPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(effectsPath);
        m_sRdEffects = effectsPath.toString();

        File importPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(importPath);
        m_sRdImportPath = importPath.toString();

        File templatePath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(templatePath);
        m_sRdTemplate = templatePath.toString();

        File flowerPath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(flowerPath);
        m_sRdFlower = flowerPath.toString();

        File particlePath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(particlePath);
        m_sParticle = particlePath.toString();

        File doodlePath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(doodlePath);
        m_sDoodle = doodlePath.toString();

        File themePath = new File(m_sRdRootPath, StringResolver.StringDecoder.decode("", ""));
        checkPath(themePath);
        m_sTheme = themePath.toString();

    }

    /**
     * Like the other plain getters, this returns null until initialize has stored the folder.
     */
    public static String getRdDownLoad() {
        return m_sRdDownLoad;
    }


    public static String getRdSubPath() {
        return m_sRdSubPath;
    }


    public static String getRdVideoPath() {
        return m_sRdVideoPath;
    }


    public static String getRdThumbNail() {
        return m_sRdThumbNail;
    }


    public static String getRdTempPath() {
        return m_sRdTempPath;
    }


    public static String getRdAssetPath() {
        return m_sRdAssetPath;
    }


    public static String getRdTtfPath() {
        return m_sRdTtfPath;
    }


    public static String getRdTransitionPath() {
        return m_sRdTansition;
    }


    /**
     * 视频滤镜
     */
    public static String getRdFilterPath() {
        return m_sRdFilter;
    }


    public static String getRdMusic() {
        return m_sRdMusic;
    }


    public static String getDraftPath() {
        return m_sRdDraft;
    }


    /**
     * An empty name returns the draft folder itself; otherwise a subfolder is created with
     * checkPath and its canonical path is returned, or null if canonicalization fails.
     */
    public static String getDraftPath(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return m_sRdDraft;
        File file = new File(m_sRdDraft, fileName);
        checkPath(file);
        return getFilePath(file);
    }


    /**
     * The same url always gives the same MD5 name, so a material is stored once in the download
     * folder; the extension is one of two fixed values, chosen by whether the url contains a fixed
     * fragment.
     */
    public static String getMaterialPath(String url) {
        File dir = new File(getRdDownLoad());
        checkPath(dir);
        String name = MD5.getMD5(url);
        String extension;
        if (url.contains(StringResolver.StringDecoder.decode("", ""))) {
            extension = StringResolver.StringDecoder.decode("", "");
        } else {
            extension = StringResolver.StringDecoder.decode("", "");
        }
        name += extension;
        return new File(dir, name).toString();
    }


    /**
     * true puts a stamped image name in the public DCIM folder (marker removed); false puts one in
     * the app image folder (marker kept).
     */
    public static String getShotPath(boolean isSaveDcim) {
        if (isSaveDcim)
            return getIMGFileNameForDCIM();
        else
            return getTempFileNameForSdcard(getRdImagePath(), StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""));
    }


    /**
     * Puts the stamped name in the temp folder; here filename is the name prefix, not a directory.
     */
    public static String getTempFileNameForSdcard(String filename, String subffix) {
        return getTempFileNameForSdcard(m_sRdTempPath, filename, subffix);
    }


    /**
     * Defaults to keeping the marker file in the target folder.
     */
    public static String getTempFileNameForSdcard(String prefix, String filename, String subffix) {
        return getTempFileNameForSdcard(prefix, filename, subffix, false);
    }


    /**
     * prefix is the target directory; the name is formatted from filename, a DateFormat stamp of
     * the current time and subffix. The directory is created if missing, and isDcimFile decides
     * whether its marker file is removed or created.
     */
    public static String getTempFileNameForSdcard(String prefix, String filename, String subffix, boolean isDcimFile) {
        File output = new File(prefix);
        checkPath(output, isDcimFile);
        return new File(output, String.format(StringResolver.StringDecoder.decode("", ""), filename, DateFormat.format(StringResolver.StringDecoder.decode("", ""), new java.util.Date()), subffix)).toString();
    }


    public static void checkPath(File videoPath) {
        checkPath(videoPath, false);
    }

    /**
     * mkdirs failure is not reported; creating or deleting the marker is also best effort, with an
     * IOException ignored, so callers must not rely on the folder existing afterwards.
     */
    public static void checkPath(File videoPath, boolean isDcimFile) {
        if (!videoPath.exists()) {
            videoPath.mkdirs();
        }

        File tmpFile = new File(videoPath, StringResolver.StringDecoder.decode("", ""));

        // Output folders meant for public DCIM have the marker deleted; app folders get it
        // created, so each call can flip a shared folder's state.
        if (isDcimFile) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        } else {
            if (!tmpFile.exists()) {
                try {
                    tmpFile.createNewFile();
                } catch (IOException e) {
                }
            }
        }
    }


    public static String createVideoDisplayName() {
        return createVideoDisplayName(0);
    }


    /**
     * Mode 1 selects one extension and every other value the other; the no-argument overload
     * passes 0.
     */
    public static String createVideoDisplayName(int mode) {
        final String extName = getVideoExtension(mode);
        return getDisplayName(StringResolver.StringDecoder.decode("", ""), extName);
    }


    public static String getVideoExtension(int mode) {
        if (mode == 1)
            return StringResolver.StringDecoder.decode("", "");
        else
            return StringResolver.StringDecoder.decode("", "");
    }


    public static String createGifDisplayName() {
        return getDisplayName(StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""));
    }


    public static String createJPGDisplayName() {
        return getDisplayName(StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""));
    }


    /**
     * Returns a relative path (DCIM directory name, a fixed separator, ROOTNAME), not an absolute
     * one.
     */
    public static String getRerativePath() {
        return Environment.DIRECTORY_DCIM + StringResolver.StringDecoder.decode("", "") + ROOTNAME;
    }


    /**
     * The track index is appended to CACHE_MEDIA to form the name prefix, e.g. index 2 gives
     * CACHE_MEDIA followed by "2"; isImg picks one of two suffixes and the file goes in the temp
     * folder.
     */
    public static String getCacheMediaPath(int track_index, boolean isImg) {
        final String prefix = CACHE_MEDIA + (track_index);
        final String SUFFIX;
        if (isImg) {
            SUFFIX = StringResolver.StringDecoder.decode("", "");
        } else {
            SUFFIX = StringResolver.StringDecoder.decode("", "");

        }

        return getTempFileNameForSdcard(prefix, SUFFIX);
    }


    /**
     * A non-empty argument is used as the target directory, not as the file name; empty falls back
     * to the public DCIM folder. Both paths remove the folder's marker file.
     */
    public static String getMp3(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            return getTempFileNameForSdcard(filename, StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
        }
        return getTempFileNameForSdcard(getVEDCIM(), StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
    }


    /**
     * Same rule as getMp3: a non-empty dir is the target directory, otherwise public DCIM, with
     * the marker removed.
     */
    public static String getGIF(String dir) {
        if (!TextUtils.isEmpty(dir))
            return getTempFileNameForSdcard(dir, StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
        return getTempFileNameForSdcard(getVEDCIM(), StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
    }


    /**
     * Uses the app video folder and keeps its marker, unlike getGIFFileNameForDCIM, which writes
     * to public DCIM and removes it.
     */
    public static String getGIFFileNameForSdcard() {
        return getTempFileNameForSdcard(m_sRdVideoPath, StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""));
    }

    private static String getGIFFileNameForDCIM() {
        return getTempFileNameForSdcard(getVEDCIM(), StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
    }


    public static String getMp4FileNameForSdcard() {
        return getTempFileNameForSdcard(m_sRdVideoPath, StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""));
    }


    private static String getMp4FileNameForDCIM() {
        return getTempFileNameForSdcard(getVEDCIM(), StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
    }


    /**
     * Uses mode 0, the non-1 video extension.
     */
    public static String getDstFilePath(String name) {
        return getDstFilePath(name, 0);
    }


    /**
     * From Android 10 (Q) on, the result is always the app video-folder name from
     * getMp4FileNameForSdcard, and both name and mode are ignored. Below Q, a non-empty name is a
     * directory and mode picks the extension; otherwise public DCIM is used.
     */
    public static String getDstFilePath(String name, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return getMp4FileNameForSdcard();
        else if (!TextUtils.isEmpty(name))
            return getTempFileNameForSdcard(name, StringResolver.StringDecoder.decode("", ""), getVideoExtension(mode), true);
        else
            return getMp4FileNameForDCIM();
    }


    /**
     * Same version split as getDstFilePath: Q and later use the app video folder, and earlier
     * versions use dst as a directory or fall back to public DCIM.
     */
    public static String getGIFDstFilePath(String dst) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return getGIFFileNameForSdcard();
        else if (!TextUtils.isEmpty(dst))
            return getTempFileNameForSdcard(dst, StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
        else
            return getGIFFileNameForDCIM();
    }


    public static String getIMGFileNameForDCIM() {
        return getTempFileNameForSdcard(getVEDCIM(), StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
    }


    /**
     * Both arguments go to the two-argument overload, so the cover file lands in the temp folder.
     */
    public static String getCoverPath() {
        return getTempFileNameForSdcard(StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""));
    }


    /**
     * Empty dir gives null; empty suffix returns dir unchanged; an existing file is returned as-is
     * without checking its name. Only a directory is searched, up to three levels down.
     */
    public static String getConfigPath(String dir, String suffix) {
        if (TextUtils.isEmpty(dir))
            return null;
        if (TextUtils.isEmpty(suffix)) {
            return dir;
        }
        final File fDir = new File(dir);
        if (fDir.isFile())
            return dir;
        return scanConfigPath(fDir, suffix, 0);
    }


    /**
     * Returns the canonical path of the first matching file, or null. Files in a folder are
     * checked before any of its subfolders, and listFiles order decides which match wins among
     * equals.
     */
    private static String scanConfigPath(File fDir, String suffix, int count) {

        if (fDir == null || TextUtils.isEmpty(suffix)) {
            return null;
        }
        // Depth guard: the search stops once count reaches 3.
        if (count >= 3) {
            return null;
        }
        if (fDir.isFile()) {
            if (isContains(fDir.getName(), suffix))
                return getFilePath(fDir);
            return null;
        }
        final File[] files = fDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (isContains(file.getName(), suffix)) {
                        return getFilePath(file);
                    }
                }
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    // count rises for each subfolder tried in this loop, so later siblings get
                    // less depth. From count 0 the first subfolder is scanned with 1, the second
                    // with 2, and a third with 3 returns null at once.
                    count++;
                    String sPath = scanConfigPath(file, suffix, count);
                    if (!TextUtils.isEmpty(sPath))
                        return sPath;
                }
            }

        }
        return null;
    }


    public static String getDownTemplate() {
        return getFilePath(m_sRdTemplate, DIR_TEMPLATE_DOWN);
    }


    public static String getMimeTemplate() {
        return getFilePath(m_sRdTemplate, DIR_TEMPLATE_MIME);
    }

    /**
     * Case-insensitive substring test, not a true suffix test: with suffix ".json", both "A.JSON"
     * and "a.json.bak" match.
     */
    private static boolean isContains(String name, String suffix) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        return name.toLowerCase().contains(suffix.toLowerCase());
    }


    public static String getRdImagePath() {
        return m_sRdImagePath;
    }


    public static String getRdSpecialPath() {
        return m_sRdSpecailPath;
    }


    public static String getRdCoverTemplatePath() {
        return m_sRdCoverTemplatePath;
    }


    public static String getRdTemplate() {
        return m_sRdTemplate;
    }


    /**
     * An empty path is replaced by Utils.getId(). The folder name is a fixed prefix plus the
     * path's hashCode, which may be negative, and different paths can share a hashCode and so a
     * folder.
     */
    public static String getDownTemplate(String templateUnzipPath) {
        if (TextUtils.isEmpty(templateUnzipPath)) {
            templateUnzipPath = String.valueOf(Utils.getId());
        }
        File file = new File(m_sRdTemplate, StringResolver.StringDecoder.decode("", "") + (templateUnzipPath.hashCode()));
        checkPath(file);
        return getFilePath(file);
    }


    /**
     * The folder name is a fixed prefix plus the MD5 of the name concatenated with Utils.getId();
     * the folder is created before its canonical path is returned.
     */
    public static String getSaveTemplate(String name) {
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(Utils.getId());
        }
        File file = new File(m_sRdTemplate, StringResolver.StringDecoder.decode("", "") + MD5.getMD5(name + Utils.getId()));
        checkPath(file);
        return getFilePath(file);
    }


    /**
     * Only null is replaced by Utils.getUUID(); an empty string is kept. The name is the hashCode
     * plus a fixed extension, and no file is created.
     */
    public static String getDownloadZip(String materialLocalPath) {
        if (materialLocalPath == null)
            materialLocalPath = Utils.getUUID();
        File file = new File(m_sRdDownLoad, (materialLocalPath.hashCode()) + StringResolver.StringDecoder.decode("", ""));

        return getFilePath(file);
    }


    /**
     * The given relative path is joined to the download folder and canonicalized; nothing is
     * created.
     */
    public static String getDownloadPath(String materialLocalPath) {
        File file = new File(m_sRdDownLoad, materialLocalPath);

        return getFilePath(file);
    }


    /**
     * The name is a fixed prefix, the number and a fixed extension under the given folder; an
     * empty folder gives null.
     */
    public static String getDoodleThumbnail(String doodleUnzipPath, int currentNumber) {
        return getFilePath(doodleUnzipPath, StringResolver.StringDecoder.decode("", "") + currentNumber + StringResolver.StringDecoder.decode("", ""));
    }


    /**
     * The name is the decimal hashCode of the tag, e.g. tag "a" becomes "97"; an empty tag is
     * replaced by a fixed prefix plus Utils.getId().
     */
    public static String getFlower(String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = StringResolver.StringDecoder.decode("", "") + Utils.getId();
        }
        return getFilePath(m_sRdFlower, String.valueOf(tag.hashCode()));
    }


    /**
     * A non-empty tag maps to an MD5-named child; an empty tag returns the particle folder itself.
     */
    public static String getParticlePath(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return getFilePath(m_sParticle, MD5.getMD5(tag));
        }
        return m_sParticle;
    }


    public static String getDoodlePath(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return getFilePath(m_sDoodle, MD5.getMD5(tag));
        }
        return m_sDoodle;
    }


    /**
     * An empty type makes subffix the whole file name; otherwise the name is formatted from type
     * and subffix.
     */
    public static String getAssetFileNameForSdcard(String type, String subffix) {
        File output = new File(getRdAssetPath());
        checkPath(output);
        if (TextUtils.isEmpty(type)) {
            return new File(output, subffix).toString();
        }
        return new File(output, String.format(StringResolver.StringDecoder.decode("", ""), type, subffix)).toString();
    }


    public static String getDownLoadFileNameForSdcard(String type, String subffix) {
        File output = new File(getRdDownLoad());
        checkPath(output);
        return new File(output, String.format(StringResolver.StringDecoder.decode("", ""), type, subffix)).toString();
    }


    /**
     * Passing true removes the download folder's marker file, while getMaterialPath and
     * getDownLoadFileNameForSdcard recreate it on their next call.
     */
    public static String getBackgroundPath(String sampleName) {
        File output = new File(getRdDownLoad());
        checkPath(output, true);
        return new File(output, sampleName + StringResolver.StringDecoder.decode("", "")).toString();
    }


    public static String getWatermark(String sampleName) {
        return getFilePath(m_sRdAssetPath, sampleName);
    }


    /**
     * Every empty name maps to ROOTNAME, so those calls share one MD5-named file with a fixed
     * extension.
     */
    public static String getMusicPath(String sampleName) {
        if (TextUtils.isEmpty(sampleName)) {
            sampleName = ROOTNAME;
        }
        return getFilePath(m_sRdMusic, MD5.getMD5(sampleName) + StringResolver.StringDecoder.decode("", ""));
    }


    /**
     * Both branches hash the name; an empty name is first replaced by Utils.getUUID(), so each
     * such call gets a new path.
     */
    public static String getThemePath(String sampleName) {
        if (TextUtils.isEmpty(sampleName)) {
            sampleName = Utils.getUUID();
            return getFilePath(m_sTheme, MD5.getMD5(sampleName));
        }
        return getFilePath(m_sTheme, MD5.getMD5(sampleName));
    }


    /**
     * Uses the name's hashCode as the child name; getMaskMediaPath below uses the raw source
     * instead.
     */
    public static String getMaskPath(String sampleName) {
        if (!TextUtils.isEmpty(sampleName)) {
            return getFilePath(m_sRdMask, String.valueOf(sampleName.hashCode()));
        }
        return m_sRdMask;
    }


    public static String getMaskMediaPath(String source) {
        if (!TextUtils.isEmpty(source)) {
            return getFilePath(m_sRdMask, source);
        }
        return m_sRdMask;
    }


    /**
     * The same source path always gives the same thumbnail path; the file itself is not created
     * here.
     */
    public static String getMediaNail(String filepath) {
        return getFilePath(new File(m_sRdThumbNail, MD5.getMD5(filepath) + StringResolver.StringDecoder.decode("", "")));
    }


    public static String getRdMask() {
        return m_sRdMask;
    }


    public static String getAnimPath(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return getFilePath(m_sRdAnim, MD5.getMD5(tag));
        }
        return m_sRdAnim;
    }


    public static String getAnimPaintPath(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return getFilePath(m_sRdAnimPaint, MD5.getMD5(tag));
        }
        return m_sRdAnimPaint;
    }


    public static String getRdAnim() {
        return m_sRdAnim;
    }


    public static String getRdEffects() {
        return m_sRdEffects;
    }

    /**
     * Removes the fixed marker file from dir if it exists; a failed delete is not reported.
     */
    private static void deleteNoMedia(File dir) {
        File file = new File(dir, StringResolver.StringDecoder.decode("", ""));
        if (file.exists())
            file.delete();
    }


    public static String getEditPicture() {
        return getTempFileNameForSdcard(getVEDCIM(), StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), true);
    }


    /**
     * An empty name is replaced by a fixed prefix plus Utils.getId(); the file name is the
     * hashCode plus a fixed extension.
     */
    public static String getFontPath(String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            fontName = StringResolver.StringDecoder.decode("", "") + Utils.getId();
        }
        return getFilePath(m_sRdTtfPath, (fontName.hashCode()) + StringResolver.StringDecoder.decode("", ""));

    }


    /**
     * userFrequency must be non-null, since hashCode is called on it directly.
     */
    public static String getEqualizerPath(String userFrequency) {
        return getFilePath(m_sRdAssetPath, String.valueOf(userFrequency.hashCode()));
    }


    /**
     * Public DCIM plus ROOTNAME, canonicalized but not created; callers pass it to
     * getTempFileNameForSdcard, whose checkPath creates it.
     */
    private static String getVEDCIM() {
        return getFilePath(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ROOTNAME));
    }

    /**
     * Returns null if either part is empty or null, which also covers calls made before initialize
     * has set the folder fields.
     */
    public static String getFilePath(String path, String fileName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName))
            return null;
        return getFilePath(new File(path, fileName));
    }


    public static String getFilePath(String path) {
        if (TextUtils.isEmpty(path))
            return null;
        return getFilePath(new File(path));
    }


    /**
     * getCanonicalPath resolves "." and ".." and symbolic links; an IOException is swallowed and
     * yields null.
     */
    public static String getFilePath(File file) {
        if (file == null)
            return null;
        String sFile = null;
        try {
            sFile = file.getCanonicalPath();
        } catch (IOException e) {
        }
        return sFile;
    }


    /**
     * Returns null on failure or when the canonical path falls outside m_sRdRootPath.
     * Path.startsWith compares whole name elements, so with root /a/b the path /a/b/c passes and
     * /a/bc does not.
     */
    public static String getFilePathSecure(File file) {
        if (file == null)
            return null;
        String sFile = null;
        try {
            sFile = file.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
        Path path = Paths.get(sFile);
        if (!(isInSecureDir(path)))
            return null;
        return sFile;
    }

    /**
     * 指定路径是否在内部，防止路径攻击
     */
    private static boolean isInSecureDir(Path file) {
        return file.startsWith(m_sRdRootPath);
    }


    public static String getImportPath() {
        return m_sRdImportPath;
    }

    /**
     * Returns only a name with no folder, built from the prefix, a DateFormat stamp of the current
     * time and the extension.
     */
    public static String getDisplayName(String prefix, String prefixStr) {
        return String.format(StringResolver.StringDecoder.decode("", ""), prefix, DateFormat.format(StringResolver.StringDecoder.decode("", ""), new java.util.Date()), prefixStr);
    }


    /**
     * Only regular files are deleted; directories and missing paths are skipped, and the delete
     * result is ignored.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isFile()) {
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Moves every entry of oldPath into newPath by copying, then deletes the originals. Returns
     * false if oldPath is not a directory or any exception is thrown, and entries already moved
     * stay moved.
     */
    public static boolean fileMove(String oldPath, String newPath) {
        try {
            File oldDir = new File(oldPath);
            if (!oldDir.exists() || !oldDir.isDirectory()) {
                return false;
            }
            File newDir = new File(newPath);
            //  判断文件是否存在，如果存在，继续判断是否为目录 [如果是目录，则删除]  如果是文件，则直接删除
            if (newDir.exists()) {
                // Deleting an existing target only works for a file or an empty directory; a
                // non-empty directory stays and its entries are overwritten by name.
                newDir.delete();
            }
            //  创建目录
            newDir.mkdirs();
            //  获取文件列表
            String[] temp = oldDir.list();
            // list() returns null if the folder cannot be read; the resulting exception is caught
            // below and turned into false.
            for (int i = 0; i < temp.length; i++) {
                //  拼接文件路径（旧地址）
                File oldFile;
                String separator = File.separator;
                if (oldPath.endsWith(separator)) {
                    oldFile = new File(oldPath + temp[i]);
                }//  (拼接文件路径)
                else {
                    oldFile = new File(oldPath + separator + temp[i]);
                }
                //  判断是否为文件，如果为文件,通过管道流进行转移[读取到内存中并重新写入新的文件]
                if (oldFile.isFile()) {
                    //  定义文件流
                    FileInputStream in = new FileInputStream(oldFile);
                    //  拼接文件路径（新地址）
                    FileOutputStream out = new FileOutputStream(newPath + StringResolver.StringDecoder.decode("", "") + oldFile.getName().toString());

                    // 8 KB copy buffer; read returns -1 at end of stream.
                    byte[] buffer = new byte[1024 * 8];
                    int len = -1;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                    out.close();
                    in.close();
                    //  删除旧文件
                    oldFile.delete();
                }//  如果为目录，则继续循环[递归调用]
                else if (oldFile.isDirectory()) {
                    // The nested move's result is ignored; the delete after it only succeeds if
                    // the nested folder was fully emptied.
                    fileMove(oldPath + StringResolver.StringDecoder.decode("", "") + temp[i], newPath + StringResolver.StringDecoder.decode("", "") + temp[i]);
                    oldFile.delete();
                }
            }
            if (oldDir.exists()) {
                oldDir.delete();
            }
        } catch (Exception e) {
            Log.w(StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""));
            return false;
        }

        return true;
    }


    /**
     * 读取文本文件内容，若为目录则按后缀查找其中的文件
     *
     * @param filePath 文件路径
     */
    public static String readFile(String filePath, String suffix) {

        if (TextUtils.isEmpty(filePath))
            return null;
        File f = new File(filePath);
        if (f.isFile())
            return com.alvaza.base.lib.utils.FileUtils.readTxtFile(f);
        // Anything that is not an existing file is searched with getConfigPath, up to three levels
        // deep.
        String strFout = getConfigPath(filePath, suffix);
        if (strFout == null)
            return null;
        return com.alvaza.base.lib.utils.FileUtils.readTxtFile(strFout);
    }


    /**
     * newpath is the source file and s2 the target directory, created if missing. The file keeps
     * its name, and the result is renameTo's, which is false if the rename cannot be done.
     */
    public static boolean moveFile(String newpath, String s2) {
        File oldFile = new File(newpath);
        if (!oldFile.exists() || !oldFile.isFile()) {
            return false;
        }
        File newFile = new File(s2);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        return oldFile.renameTo(
                new File(s2 + File.separator + oldFile.getName()));
    }


    /**
     * An existing target is deleted before the rename, so a failed rename still leaves the old
     * target gone.
     */
    public static boolean renameFile(String oldname, String newName) {
        if (TextUtils.isEmpty(oldname)) {
            return false;
        }
        if (oldname.equals(newName)) {
            return false;
        }
        File oldFile = new File(oldname);
        File newFile = new File(newName);
        if (newFile.exists()) {
            newFile.delete();
        }

        return oldFile.renameTo(newFile);
    }


    /**
     * Empty or null names give false; otherwise File.exists is returned.
     */
    public static boolean fileExists(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File f = new File(fileName);
            return f.exists();
        }
        return false;
    }

    /**
     * 删除临时目录下的临时文件
     */
    public static void clearTemp() {
        if (!TextUtils.isEmpty(m_sRdTempPath)) {
            File file = new File(m_sRdTempPath);
            if (file.exists()) {
                // Matches direct children whose names start with any of several fixed prefixes.
                // The last two checks are lowercased, and only the last lowercases the name too,
                // so only that prefix is matched case-insensitively.
                File[] tempFile = file.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.startsWith(StringResolver.StringDecoder.decode("", ""))
                                || name.startsWith(StringResolver.StringDecoder.decode("", ""))
                                || name.startsWith(StringResolver.StringDecoder.decode("", ""))
                                || name.startsWith(StringResolver.StringDecoder.decode("", ""))
                                || name.startsWith(StringResolver.StringDecoder.decode("", ""))
                                || name.startsWith(StringResolver.StringDecoder.decode("", "").toLowerCase())

                                || name.toLowerCase()
                                .startsWith(StringResolver.StringDecoder.decode("", "").toLowerCase());
                    }
                });
                // listFiles gives null on an I/O error. Matching subfolders are only removed if
                // empty, since delete does not recurse.
                if (tempFile != null) {
                    for (int i = 0; i < tempFile.length; i++) {
                        tempFile[i].delete();
                    }
                }
            }
        }
    }


    /**
     * The prefix match is case-sensitive and covers only direct children of the temp folder. new
     * File(null) throws, so initialize must have run first.
     */
    public static void cleanTempFilesByPrefix(final String strPrefix) {
        File dir = new File(getRdTempPath());
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.startsWith(strPrefix))
                    return true;
                return false;
            }
        });

        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.exists())
                    f.delete();
            }
        }
    }

}

/*
 * Lays out the app's working folders on external storage and builds file paths inside them.
 * initDirectories, reached through setStorageRoot, creates one subfolder per kind of content under
 * a root and stores each path in a static field, so getters return null until it has run. Path
 * builders pass a folder through prepareFile, which makes the folder and then creates or deletes a
 * marker file in it. They then append a name made from a prefix, the current time and an
 * extension. A depth-limited name search and a sweep of the temp folder cover the remaining file
 * handling.
 */
package app.media5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import strings.StringDecoder;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

/**
 * All members are static, and the folder fields are process-wide state that each initDirectories
 * call overwrites, so a later setStorageRoot moves every path built after it to the new root.
 */
public class StoragePaths {


    /**
     * Assigned in initDirectories, and getHashedFile names its files inside this folder.
     */
    public static String dataDir;
    public static String tempDir;
    public static String frameDir;
    /**
     * Holds the same path as musicDir, because both are assigned from one folder in
     * initDirectories.
     */
    public static String audioDir;
    public static String videoDir;
    public static String imageDir;
    public static String thumbDir;
    public static String coverDir;
    public static String previewDir;
    public static String templateDir;
    public static String musicDir;


    /**
     * Used as the subfolder name under the public DCIM directory in getDcimPath and as the type
     * argument to getExternalFilesDir for the default root in setStorageRoot.
     */
    public static final String albumName = StringDecoder.decode("", "");
    public static String projectDir;
    public static String rootDir;
    public static final String defaultFolder = StringDecoder.decode("", "");
    public static final String md5Prefix = StringDecoder.decode("", "");
    public static String gifDir;
    public static final String fileExt = StringDecoder.decode("", "");
    public static final String packageDir = StringDecoder.decode("", "");
    public static String cacheDir;
    public static String fontDir;
    public static String stickerDir;
    public static final String hashedDir = StringDecoder.decode("", "");
    public static String cropDir;
    public static String recordDir;
    public static String logDir;
    public static String externalDir;
    /**
     * initDirectories always assigns this, so after it has run getThumbnailDir returns this rather
     * than thumbDir.
     */
    public static String thumbnailDir;
    public static String exportDir;
    public static String subtitleDir;
    public static String draftDir;
    /**
     * Placed in front of the index in buildNamedPath.
     */
    public static final String filePrefix = StringDecoder.decode("", "");

    /**
     * Like every directory getter here, this returns null until initDirectories has run.
     */
    public static final String getDraftDir() {
        return draftDir;
    }


    public static final String getTempDir() {
        return tempDir;
    }

    public static String getStickerDir() {
        return stickerDir;
    }

    public static String getTemplateDir() {
        return templateDir;
    }

    public static String getSubtitleDir() {
        return subtitleDir;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static String getGifDir() {
        return gifDir;
    }

    public static String getAudioDir() {
        return audioDir;
    }

    /**
     * Builds the name from the value MD5.getMD5 returns for name plus a decoded extension, inside
     * the music folder. Passing true removes the folder's marker instead of creating it, and no
     * file is written.
     */
    public static String getGifFile(String name) {
        File file = new File(getMusicDir());
        prepareFile(file, true);
        return new File(file, MD5.getMD5(name) + StringDecoder.decode("", "")).toString();
    }

    /**
     * On Android 10 (API 29) and later the dir argument is ignored and the file goes into
     * previewDir, which keeps its marker. On older releases it goes into dir, or into the DCIM
     * album when dir is empty, and the marker is removed.
     */
    public static String getTempPath(String dir) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return buildPath(previewDir, StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        }
        if (!TextUtils.isEmpty(dir)) {
            return buildFilePath(dir, StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
        }
        return buildFilePath(getDcimPath(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
    }

    /**
     * Only builds the path; it is created when a caller passes it to buildFilePath.
     */
    public static String getDcimPath() {
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), albumName);
        return dcim.getAbsolutePath();
    }

    /**
     * Same as buildFilePath with asTemp false, so the folder ends up holding a marker file.
     */
    public static String buildPath(String dir, String prefix, String ext) {
        return buildFilePath(dir, prefix, ext, false);
    }

    /**
     * Creates dir if missing and handles its marker according to asTemp, where true deletes it and
     * false creates it. Then it joins the timestamped name; the returned file itself is not
     * created.
     */
    public static String buildFilePath(String dir, String prefix, String ext, boolean asTemp) {
        File dirFile = new File(dir);
        prepareFile(dirFile, asTemp);
        String name = formatName(prefix, ext);
        return new File(dirFile, name).toString();
    }

    /**
     * Fills a three-slot format with prefix, the current time rendered by Android's DateFormat,
     * and ext, in that order. Two calls with the same prefix and ext inside one time unit of that
     * pattern return the same name.
     */
    public static String formatName(String prefix, String ext) {
        return String.format(StringDecoder.decode("", ""), prefix, DateFormat.format(StringDecoder.decode("", ""), new Date()), ext);
    }

    public static String createPreviewName() {
        return formatName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }


    /**
     * An empty or null path returns false without touching the disk.
     */
    public static boolean fileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    public static String createTimestampName() {
        return formatName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static String createStickerName() {
        return formatName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static String createFontName(String ext) {
        return formatName(StringDecoder.decode("", ""), ext);
    }

    // Creates the directory and removes or creates a marker file inside it
    public static void prepareFile(File dir, boolean delete) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File keep = new File(dir, StringDecoder.decode("", ""));
        if (delete) {
            if (keep.exists()) {
                keep.delete();
            }
        } else {
            if (!keep.exists()) {
                // A failure to create the marker is ignored, so this method never throws for I/O
                // problems.
                try {
                    keep.createNewFile();
                } catch (IOException rx) {
                }
            }
        }
    }

    /**
     * Returns dir unchanged when the filter is empty or dir is itself a file, so no search
     * happens. It returns null only for an empty dir or when the search finds nothing.
     */
    public static String findFileByName(String dir, String nameFilter) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }

        if (TextUtils.isEmpty(nameFilter)) {
            return dir;
        }
        File file = new File(dir);
        if (file.isFile()) {
            return dir;
        }
        return findFileRecursive(file, nameFilter, 0);

    }

    /**
     * Checks every file directly in dir before descending into subfolders, and returns the
     * canonical path of the first file whose name contains nameFilter. depth starts at 0 and the
     * search stops at 3, so for root/a/b/c only root, a and b are searched and files in c are
     * never seen. File.listFiles guarantees no order, so when several files match, which one wins
     * is not fixed.
     */
    public static String findFileRecursive(File dir, String nameFilter, int depth) {
        if (dir == null || TextUtils.isEmpty(nameFilter) || depth >= 3) {
            return null;
        }
        if (dir.isFile()) {
            if (containsText(dir.getName(), nameFilter)) {
                return getCanonicalPathOrNull(dir);
            }
            return null;
        }

        // listFiles returns null for an unreadable folder, and that case is treated like an empty
        // folder.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile() && containsText(file.getName(), nameFilter)) {
                    return getCanonicalPathOrNull(file);
                }
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    String result = findFileRecursive(file, nameFilter, depth + 1);
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The match is a case-sensitive substring test, and an empty or null value on either side
     * counts as no match.
     */
    public static boolean containsText(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return false;
        }
        return text.contains(keyword);
    }

    /**
     * Resolves ".", ".." and symbolic links, and returns null instead of throwing when that fails.
     */
    public static String getCanonicalPathOrNull(File file) {
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException rx) {
            return null;
        }
    }

    /**
     * Deletes only entries directly in tempDir whose names start with one of the decoded prefixes.
     * Subfolders are not entered, and File.delete leaves a non-empty folder in place.
     */
    public static void clearOldFiles() {
        if (!TextUtils.isEmpty(tempDir)) {
            File file = new File(tempDir);
            if (file.exists()) {
                File[] files = file.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Only the last test lower-cases both sides, which makes that prefix
                        // case-insensitive. The one before it lower-cases only the prefix, so it
                        // matches names that begin with that lower-case form.
                        return name.startsWith(StringDecoder.decode("", "")) || name.startsWith(StringDecoder.decode("", ""))
                                || name.startsWith(StringDecoder.decode("", "")) || name.startsWith(StringDecoder.decode("", ""))
                                || name.startsWith(StringDecoder.decode("", "")) || name.startsWith(StringDecoder.decode("", "").toLowerCase())
                                || name.toLowerCase().startsWith(StringDecoder.decode("", "").toLowerCase());
                    }
                });
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }

            }
        }
    }

    public static String getProjectDir() {
        return projectDir;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static final String getThumbDir() {
        return thumbDir;
    }

    public static String getExportDir() {
        return exportDir;
    }

    public static String getFontDir() {

        return fontDir;
    }

    /**
     * Through buildCoverFile the file lands in the audio folder.
     */
    public static String getCoverPath(String param) {
        return buildCoverFile(param, StringDecoder.decode("", ""));
    }

    public static String getImageDir() {
        return imageDir;
    }

    /** Folder of the thumbnails of downloaded items; the thumbnail folder when none is set apart. */
    public static String getThumbnailDir() {
        // Before initDirectories both fields are null, so thumbDir only matters if the public
        // thumbnailDir is later set to null.
        return thumbnailDir != null ? thumbnailDir : thumbDir;
    }

    /** Folder where pictures picked by the user are copied to. */
    public static String getImageDirCopy() {
        return imageDir;
    }

    /** Folder where downloaded templates are kept. */
    public static String getTemplateCacheDir() {
        return templateDir;
    }

    /**
     * Unlike buildFilePath with asTemp true, this always leaves a marker file in the folder.
     */
    public static void ensureDir(File dir) {
        prepareFile(dir, false);
    }

    /**
     * Returns silently when either argument is null, keeping any earlier paths. Otherwise it
     * creates the root and then each subfolder, assigning each field right after its folder
     * exists. Only the external folder lies outside baseDir, under the app's DCIM files area.
     */
    public static void initDirectories(Context context, File baseDir) {
        if (context == null || baseDir == null) {
            return;
        }
        ensureDir(baseDir);
        rootDir = baseDir.toString();
        File preview = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(preview);
        previewDir = preview.toString();
        // getExternalFilesDir can return null when shared storage is unavailable, and new File
        // with a null parent then gives a relative path.
        File external = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), StringDecoder.decode("", ""));
        ensureDir(external);
        externalDir = external.toString();
        File temp = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(temp);
        tempDir = temp.toString();

        File project = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(project);
        projectDir = project.toString();
        File audio = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(audio);
        audioDir = audio.toString();
        // Audio and music share one folder, so files from getGifFile and buildCoverFile land side
        // by side.
        musicDir = audio.toString();
        File video = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(video);
        videoDir = video.toString();
        File sticker = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(sticker);
        stickerDir = sticker.toString();
        File font = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(font);
        fontDir = font.toString();
        File image = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(image);
        imageDir = image.toString();
        File thumb = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(thumb);
        thumbDir = thumb.toString();
        File crop = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(crop);
        cropDir = crop.toString();
        File thumbnail = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(thumbnail);
        thumbnailDir = thumbnail.toString();
        File export = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(export);
        exportDir = export.toString();
        File subtitle = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(subtitle);
        subtitleDir = subtitle.toString();
        File cache = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(cache);
        cacheDir = cache.toString();
        File template = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(template);
        templateDir = template.toString();
        File gif = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(gif);
        gifDir = gif.toString();
        File record = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(record);
        recordDir = record.toString();

        File coverPath = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(coverPath);
        coverDir = coverPath.toString();
        File hashed = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(hashed);
        dataDir = hashed.toString();
        File frame = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(frame);
        frameDir = frame.toString();
        File log = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(log);
        logDir = log.toString();
        File draft = new File(rootDir, StringDecoder.decode("", ""));
        ensureDir(draft);
        draftDir = draft.toString();
    }

    /**
     * Uses customDir as the root when it is allowed, and otherwise the app's own albumName folder.
     * A customDir whose path does not start with the parent of the app's external files folder
     * needs the decoded permission, and checkSelfPermission returning nonzero means it was not
     * granted. In that case the default root is still set up before IllegalAccessError is thrown,
     * so paths stay usable. That is an Error, so catch (Exception) does not catch it. Example:
     * with files at /storage/x/Android/data/p/files the parent is /storage/x/Android/data/p, so
     * /storage/x/Android/data/p/media skips the check.
     */
    @SuppressLint("NewApi")
    public static void setStorageRoot(Context context, File customDir) {
        if (customDir != null) {
            File externalDir = context.getExternalFilesDir(null);
            // Outside the app's own storage a granted permission is required
            if ((externalDir == null || !customDir.getAbsolutePath().startsWith(externalDir.getParent()))
                    && context.checkSelfPermission(StringDecoder.decode("", "")) != 0) {
                StoragePaths.initDirectories(context, context.getExternalFilesDir(albumName));
                throw new IllegalAccessError(StringDecoder.decode("", "") + customDir.getAbsolutePath());
            }
        }
        StoragePaths.initDirectories(context, customDir == null ? context.getExternalFilesDir(albumName) : customDir);
    }

    /**
     * Always targets the DCIM album folder and removes its marker.
     */
    public static String getDefaultDir() {
        return buildFilePath(getDcimPath(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
    }

    /**
     * Android 10 and later ignore dir and use previewDir through createDefaultName. Older releases
     * use dir, or the DCIM album when dir is empty.
     */
    public static String getFramePath(String dir) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = StoragePaths.createDefaultName();
        } else {
            if (!TextUtils.isEmpty(dir)) {
                path = buildFilePath(dir, StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
            } else {
                path = getDefaultDir();
            }
        }
        return path;
    }

    public static String createDefaultName() {
        return buildPath(previewDir, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static String buildTempPath(String param1, String param2) {
        return buildPath(tempDir,
                param1, param2);
    }

    /**
     * For example, index 3 gives filePrefix followed by "3", and flag picks between two decoded
     * extensions. The file goes in tempDir, whose marker is created.
     */
    public static String buildNamedPath(int index, boolean flag) {
        return buildTempPath(filePrefix + index, flag ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
    }

    public static String buildNewNamePath(String param) {
        return buildPath(previewDir, StringDecoder.decode("", ""), param);
    }

    public static String getMusicDir() {
        return musicDir;
    }

    public static String formatProjectName(String param) {
        return formatName(StringDecoder.decode("", ""), param);
    }


    /**
     * An empty param returns recordDir itself. Otherwise it creates recordDir/param as a folder
     * with a marker and returns its absolute path, so param names a folder, not a file.
     */
    public static String getDataFile(String param) {
        if (TextUtils.isEmpty(param)) {
            return recordDir;
        }

        File file = new File(recordDir, param);
        ensureDir(file);
        return file.getAbsolutePath();
    }

    /**
     * Returns a path in coverDir named by the MD5.getMD5 value of param, without creating it on
     * disk. An empty param gives coverDir itself, and a failed canonicalization gives null.
     */
    public static String getExportPathByMd5(String param) {
        if (!TextUtils.isEmpty(param)) {
            return joinCanonicalPath(coverDir, MD5.getMD5(param));
        }
        return coverDir;
    }

    /**
     * Returns null when cacheDir is unset or param is empty.
     */
    public static String getCacheFile(String param) {
        return joinCanonicalPath(cacheDir, param);
    }

    /**
     * Returns a file path, not a folder: under tempDir on Android 10 and later, and under the DCIM
     * album otherwise, with the marker removed either way.
     */
    public static String getAlbumDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return buildFilePath(tempDir, StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
        }
        return buildFilePath(getDcimPath(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
    }

    /**
     * An empty filter makes findFileByName return dir, so this then returns dir's own parent. A
     * null from the search is passed through.
     */
    public static String getParentDir(String dir, String nameFilter) {
        String paramFile = findFileByName(dir, nameFilter);
        if (paramFile != null) {
            return new File(paramFile).getParent();
        }
        return paramFile;
    }

    /**
     * When param is a file it is read directly and nameFilter is ignored. Otherwise the first
     * match within findFileRecursive's depth limit is read.
     */
    public static String readTextFile(String param, String nameFilter) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        File file = new File(param);
        if (file.isFile()) {
            return FileUtils.readTxtFile(file);
        }
        String found = findFileByName(param, nameFilter);
        if (found == null) {
            return null;
        }
        return FileUtils.readTxtFile(found);
    }

    public static String buildFilePathWithDefault(String filePath, String param1) {
        if (!TextUtils.isEmpty(filePath)) {
            return buildFilePath(filePath, StringDecoder.decode("", ""), param1, true);
        }
        return buildFilePath(getDcimPath(), StringDecoder.decode("", ""), param1, true);
    }

    public static String getRootPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return buildFilePath(filePath, StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
        } else {
            return buildFilePath(getDcimPath(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
        }
    }

    public static String joinCanonicalPath(String param, String child) {
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(child)) {
            return getCanonicalPathOrNull(new File(param, child));
        }
        return null;
    }

    /**
     * Names the file after String.hashCode of name, which can be negative, and different names can
     * share a value. For example "ab" gives 97*31+98 = 3105, while "Aa" and "BB" both give 2112
     * and so map to one file.
     */
    public static String getHashedFile(String name) {
        if (TextUtils.isEmpty(name)) {
            name = StringDecoder.decode("", "") + MediaUtils.nanoTimeSuffix();
        }
        int hashed = name.hashCode();
        return joinCanonicalPath(dataDir, String.valueOf(hashed));
    }

    /**
     * Joins param and ext through a decoded format inside the audio folder, which is created with
     * its marker if missing.
     */
    public static String buildCoverFile(String param, String ext) {
        File file = new File(getAudioDir());
        ensureDir(file);
        return new File(file, String.format(StringDecoder.decode("", ""), param, ext)).toString();
    }

    /**
     * Removes only regular files; folders and missing paths are left alone, and the delete result
     * is not checked.
     */
    public static void deleteFileIfExists(String param) {
        File file = new File(param);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * Places the file in the project folder. An empty prefix uses name as it is, and otherwise a
     * decoded format combines prefix and name.
     */
    public static String createCacheFile(String prefix, String name) {
        File file = new File(getProjectDir());
        ensureDir(file);
        String path = prefix;
        if (TextUtils.isEmpty(path)) {
            return new File(file, name).toString();
        }
        return new File(file, String.format(StringDecoder.decode("", ""), path, name)).toString();
    }



}

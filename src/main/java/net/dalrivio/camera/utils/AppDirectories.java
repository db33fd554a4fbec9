/*
 * Creates the app's folder layout on storage, keeps each folder's absolute path in static fields
 * and derives file paths inside them. initDirs, called directly or through ensureExternalDir,
 * creates one folder in the app-specific external DCIM directory and the rest under a given root.
 * The getters and path builders only read those fields, so they give null until it has run. Every
 * folder is made through ensureDirWithMarker, which also creates or deletes a marker file in it.
 * Other helpers search a folder tree by name, read text files, and join or canonicalize paths.
 */
package net.dalrivio.camera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import stringresolver.StringDecoder;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class AppDirectories {
    /**
     * Decoded once at class load. defaultDirName also names the public DCIM folder and the
     * fallback root, and it replaces an empty url in getCacheFileByUrl.
     */
    public static final String defaultDirName = StringDecoder.decode("", "");
    public static final String appFolderName = StringDecoder.decode("", "");
    public static final String defaultFileName = StringDecoder.decode("", "");
    public static final String extendsName = StringDecoder.decode("", "");
    public static final String finallyName = StringDecoder.decode("", "");
    public static final String packageName = StringDecoder.decode("", "");
    /**
     * Set by initDirs; null before its first call.
     */
    public static String rootDir, populateDir, superDir, classDir, confDir, exportDir,
        constDir;
    public static String thumbDir;
    public static String cacheDir;
    public static String logDir;
    public static String returnDir;
    public static String staticDir;
    public static String subDir;
    public static String mediaDir;
    public static String publicDir;
    public static String privateDir;
    public static String nameFormat;
    public static String dcimRoot;
    public static String importDir;
    public static String nativeDir;
    public static String dcimDir;
    public static String subDirPath;
    public static String thumbDirPath;
    public static String tempDir;

    /**
     * 设置基本的目录
     *
     * @param mAppRoot 跟目录
     */
    public static void initDirs(Context context, File mAppRoot) {

        // Null input leaves every field as it was.
        if (context == null || mAppRoot == null) {
            return;
        }
        ensureDirectory(mAppRoot);
        rootDir = mAppRoot.toString();
        File file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        subDir = file.toString();
        // Only this folder sits in the app-specific external DCIM directory rather than under
        // rootDir.
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM),
            StringDecoder.decode("", ""));
        ensureDirectory(file);
        dcimDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        mediaDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        thumbDirPath = file.toString();
        // thumbDir and cacheDir get the same folder, so thumbnails and getCachePathByKey files
        // share it, while getThumbDir returns the separate thumbDirPath.
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        thumbDir = file.toString();
        cacheDir = file.toString();
        // mkdirs failures are not reported, so any stored path may name a missing folder.
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        subDirPath = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        privateDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        exportDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        populateDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        nameFormat = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        tempDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        logDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        superDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        classDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        constDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        confDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        importDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        nativeDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        dcimRoot = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        publicDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        returnDir = file.toString();
        file = new File(rootDir, StringDecoder.decode("", ""));
        ensureDirectory(file);
        staticDir = file.toString();
    }

    public static String getClassDir() {
        return classDir;
    }

    public static String getBackupDir() {
        return returnDir;
    }

    /**
     * Builds a path in thumbDirPath, re-creating that folder if it is missing. An empty path uses
     * str alone as the name; otherwise both go through a decoded format.
     */
    public static String buildPathInCache(String path, String str) {

        File file = new File(getThumbDir());
        ensureDirectory(file);
        if (TextUtils.isEmpty(path)) {
            return new File(file, str).toString();
        }

        return new File(file, String.format(StringDecoder.decode("", ""), path, str)).toString();

    }

    /**
     * 获取保存文件路径
     *
     * @param isPrivate 为 true 时使用 getPrivateDir()
     * @return 文件路径
     */
    public static String getDefaultDir(boolean isPrivate) {

        // true delegates to getPrivateDir, whose folder loses its marker file. false builds a
        // timestamped path in dcimDir via createFilePath, which keeps a marker there.
        return isPrivate ? getPrivateDir()
            : createFilePath(getDcimRoot(), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    /**
     * 在公共 DCIM 目录下生成文件路径
     *
     * @return
     */
    public static String getPrivateDir() {

        // exist=true deletes this folder's marker instead of creating it.
        return createFilePathWithDir(getExternalDcimDir(),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), true);
    }

    /**
     * 获取默认SD卡路径根目录
     *
     * @return
     */
    public static String getExternalDcimDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            defaultDirName).getAbsolutePath();

    }

    /**
     * 按 key 生成缓存文件路径，key 为 null 时自动生成
     *
     * @return
     */
    public static String getCachePathByKey(String key) {
        // A null key gets a random UUID, so each such call gives a new path.
        if (key == null) {
            key = CameraUtils.generateUuid();
        }

        // The name is key.hashCode() plus a decoded suffix, so keys with equal hashes share a
        // file; e.g. "a" gives cacheDir/97 plus the suffix.
        return canonicalPathOf(
            new File(cacheDir, key.hashCode() + StringDecoder.decode("", "")));
    }

    /**
     * 获取该目录下指定文件的路径
     *
     * @param name
     * @return
     */
    public static String getPathInClassDir(String name) {
        return joinPath(classDir, name);
    }

    public static boolean containsName(String name, String str) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(str))
            return false;
        return name.contains(str);
    }

    /**
     * 读取文本文件：path 为文件时直接读取，否则在文件夹中按文件名搜索后读取
     *
     * @param path     文件名或者文件夹路径
     * @param fileName 如果 为null,为path
     * @return
     */
    public static String readTextFile(String path, String fileName) {
        // An existing regular file is read directly and fileName is ignored; otherwise the folder
        // is searched, and no match gives null.
        if (TextUtils.isEmpty(path))
            return null;
        File file = new File(path);
        if (file.isFile()) {
            return FileUtils.readTxtFile(file);
        }
        // With an empty fileName, findFileByName hands back path itself, so readTxtFile is then
        // called on this non-file path.
        String peekFile = findFileByName(path, fileName);
        if (peekFile == null) {
            return null;
        }
        return FileUtils.readTxtFile(peekFile);
    }

    /**
     * 删除文件(非文件夹无效)
     */
    public static void deleteFileIfExists(String path) {
        // isFile is false for missing paths and folders, so only an existing regular file is
        // deleted; the delete result is not checked.
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 包含搜索文件
     *
     * @param path      文件夹
     * @param match_str 文件名，如果为null,为文件夹完整名
     * @return 返回完整的文件路径
     */
    public static String findFileByName(String path, String match_str) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // An empty match string returns the path unchanged, without checking that it exists.
        if (TextUtils.isEmpty(match_str)) {
            return path;
        }
        File file = new File(path);
        if (file.isFile()) {
            return path;
        }
        // The search starts at depth 0 and findFileRecursive stops at depth 3, so the folder and
        // two nested levels of subfolders are searched.
        return findFileRecursive(file, match_str, 0);
    }

    /**
     * Tests all files of a folder before any subfolder, then recurses into subfolders in listFiles
     * order. The first match wins, e.g. a/x.txt beats a/b/x.txt.
     */
    public static String findFileRecursive(File src, String str, int depth) {
        // A null src, an empty str or reaching depth 3 ends this branch with null.
        if (src == null || TextUtils.isEmpty(str) || depth >= 3) {
            return null;
        }
        if (src.isFile()) {
            return containsName(src.getName(), str) ? canonicalPathOf(src) : null;
        }

        // listFiles returns null for unreadable folders or on an I/O error, which is handled like
        // an empty folder.
        File[] files = src.listFiles();
        int len = 0;
        if (files != null && (len = files.length) > 0) {
            File temp;
            for (int i = 0; i < len; i++) {
                temp = files[i];
                if (temp.isFile() && containsName(temp.getName(), str)) {
                    return canonicalPathOf(temp);
                }
            }

            for (int i = 0; i < len; i++) {
                temp = files[i];
                if (temp.isDirectory()) {
                    final String peek = findFileRecursive(temp, str, depth + 1);
                    if (!TextUtils.isEmpty(peek)) {
                        return peek;
                    }
                }
            }

        }
        return null;
    }

    public static final String getSubDir() {
        return subDir;
    }

    /**
     * The name is MD5.getMD5 of the url plus a decoded suffix; all empty urls map to one file.
     */
    public static String getCacheFileByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = defaultDirName;
        }
        return joinPath(publicDir, MD5.getMD5(url) + StringDecoder.decode("", ""));
    }

    public static String getDefaultSubDir() {
        return createFilePath(subDir, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Two calls within one unit of the decoded date pattern give the same name.
     */
    public static String formatFileName(String type, String ext) {
        return String.format(StringDecoder.decode("", ""),
                type,
                DateFormat.format(StringDecoder.decode("", ""),
                    new Date()),
                ext);
    }

    public static String createFilePath(String root, String type, String ext) {
        return createFilePathWithDir(root, type, ext, false);
    }

    public static String createFilePathWithDir(String root, String type, String ext,
            boolean exist) {
        File file = new File(root);
        ensureDirWithMarker(file, exist);
        return new File(file, formatFileName(type, ext)).toString();
    }

    // exist 为 true 时删除标记文件，否则创建标记文件
    public static void ensureDirWithMarker(File dir, boolean exist) {
        // The mkdirs result is ignored. If it failed, createNewFile below throws IOException,
        // which is swallowed, and callers still get their path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File mark = new File(dir, StringDecoder.decode("", ""));
        // exist=true removes an existing marker. exist=false creates one only if it is absent, so
        // repeat calls change nothing.
        if (exist) {
            if (mark.exists()) {
                mark.delete();
            }
        } else {
            if (!mark.exists()) {
                try {
                    mark.createNewFile();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Returns the app-specific dcimDir set by initDirs, not the public folder from
     * getExternalDcimDir.
     */
    public static final String getDcimRoot() {
        return dcimDir;
    }

    public static void ensureDirectory(File file) {
        ensureDirWithMarker(file, false);
    }

    /**
     * 拼接成新的路径：基础路径为绝对路径
     *
     * @param baseDir
     * @param name
     * @return
     */
    public static String joinPath(String baseDir, String name) {
        // Null when either part is empty; otherwise the canonical path, with . and .. and symlinks
        // resolved.
        if (!TextUtils.isEmpty(baseDir) && !TextUtils.isEmpty(name)) {
            return canonicalPathOf(new File(baseDir, name));
        }
        return null;
    }

    /**
     * An IOException from getCanonicalPath becomes null, as does a null file, so callers must
     * accept null.
     */
    public static String canonicalPathOf(File file) {
        if (file == null)
            return null;
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {

        }
        return null;
    }

    public static String getThumbDir() {
        return thumbDirPath;
    }

    public static String getPublicDir() {
        return Environment.DIRECTORY_DCIM + StringDecoder.decode("", "") + defaultDirName;
    }

    public static String getSubDirectory() {
        return superDir;
    }

    public static String getStaticDir() {
        return staticDir;
    }

    // 目录不在应用外部目录下且无权限时，先初始化默认目录再抛出异常
    @SuppressLint("NewApi")
    public static void ensureExternalDir(Context context, File file) {
        if (file != null) {
            File root = context.getExternalFilesDir(null);
            if (root == null || !file.getAbsolutePath().startsWith(root.getParent())) {
                if (context.checkSelfPermission(StringDecoder.decode("",
                        "")) != PackageManager.PERMISSION_GRANTED) {

                    initDirs(context, context.getExternalFilesDir(defaultDirName));
                    throw new IllegalAccessError(StringDecoder.decode("", "") + file.getAbsolutePath());
                }
            }
        }
        // A null file uses the default folder under the app's external files dir.
        initDirs(context, (file == null) ? context.getExternalFilesDir(defaultDirName) : file);
    }

}

/*
 * Keeps one root folder for the engine and hands out paths of named subfolders under it. Each
 * subfolder is created when its path is asked for. init picks the root: the folder it is given,
 * else the app's external files folder, else its internal one. If init was never called, the root
 * falls back to an "engine" folder in the JVM temp dir. Temporary-file helpers build names and
 * clear files in the temp subfolder.
 */
package app.timeline;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * The working folders of the video engine under one root: caches, temporary files, output,
 * the editor's files, the unpacked core data and generated config files. The root is the folder
 * given at init, or the app's external (else internal) files folder.
 */
public final class AppStorage {
    /**
     * Set by init, or lazily by root(); all access goes through synchronized methods.
     */
    private static File root;

    private AppStorage() {
    }

    /**
     * @throws IllegalAccessException when the root folder cannot be made
     */
    public static synchronized void init(Context context, File rootDir) throws IllegalAccessException {
        File dir = rootDir;
        if (dir == null) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        root = dir;
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IllegalAccessException("Cannot create " + root);
        }
    }

    private static synchronized File root() {
        if (root == null) {
            // Only used when init has not run; the folder is not made here, but folder() and
            // resolvePath make it through mkdirs on a child.
            root = new File(System.getProperty("java.io.tmpdir"), "engine");
        }
        return root;
    }

    private static String folder(String name) {
        File dir = new File(root(), name);
        // mkdirs also makes the root when it is missing; its result is not checked, and the path
        // is returned either way.
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getCachePath() {
        return folder("cache");
    }

    public static String getCachePath(String name) {
        return new File(getCachePath(), name).getPath();
    }

    public static String getTempDirPath() {
        return folder("temp");
    }

    public static String getOutputDirPath() {
        return folder("output");
    }

    public static String getEditorPath() {
        return folder("editor");
    }

    public static String getCoreDataDir() {
        return folder("coredata");
    }

    /** A file of the temporary folder with this name and extension. */
    public static String buildTempFilePath(String name, String extension) {
        return new File(getTempDirPath(), name + "." + extension).getPath();
    }

    /** A new file name in the temporary folder: the prefix, a time stamp and the extension. */
    public static String createTempPath(String prefix, String extension) {
        // nanoTime keeps names from one process distinct, e.g. prefix "clip" gives
        // temp/clip_123456789.ext.
        return buildTempFilePath(prefix + "_" + System.nanoTime(), extension);
    }

    /** Deletes the temporary files whose names start with the prefix; returns how many went. */
    public static int deleteFilesWithPrefix(String prefix) {
        File[] files = new File(getTempDirPath()).listFiles();
        int deleted = 0;
        if (files != null) {
            for (File file : files) {
                // Only plain files whose names start with the prefix are removed; folders are left
                // alone, and a file that fails to delete is not counted.
                if (file.isFile() && file.getName().startsWith(prefix) && file.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }

    /** A generated config file: config/folder/name. */
    public static String getConfigString(String folder, String name) {
        // The folder name is joined under "config", so a folder holding separators gives nested
        // folders, all made here.
        return new File(folder("config" + File.separator + folder), name).getPath();
    }

    /** A file under the root, in the folder (the root itself for an empty folder). */
    public static String resolvePath(String folder, String name) {
        // An empty or null folder puts the file straight in the root.
        File dir = TextUtils.isEmpty(folder) ? root() : new File(root(), folder);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
}

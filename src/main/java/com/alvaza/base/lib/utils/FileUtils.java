/*
 * Static file helpers with no shared state, all on the calling thread except AsyncCopyFile. The
 * copy path runs from syncCopyFolder through copyTree into syncCopyFile per file, and the caller's
 * IExport2 gets progress and a final error or completion. The public unzip overloads turn their
 * arguments into a stream and end in the private unzip(InputStream, File). zip walks a folder
 * through addEntry. readTxtFile and writeText2File share readStream and buildFile, and every read
 * and write uses UTF-8.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: existence, delete, copy with progress, zip and unzip, text read and write.
 */
public class FileUtils {
    private static final int BUFFER = 64 * 1024;

    private FileUtils() {
    }

    /**
     * Progress of a copy. onProgress returning true stops the copy.
     */
    public interface IExport2 {
        /**
         * Progress is reported in bytes for a single file and in files for a folder, and max is
         * always at least 1.
         */
        boolean onProgress(int progress, int max);

        void onError();
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    /** A path that exists as a file, or as an asset when it is not absolute. */
    public static boolean isExist(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only a leading slash marks a filesystem path; anything else is looked up as an asset
        // name, so "data/x.json" checks the assets and not a relative file.
        if (path.startsWith("/")) {
            return new File(path).exists();
        }
        if (context == null) {
            return false;
        }
        // Opening the asset is enough to prove it exists; the stream is closed unread.
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteAll(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteAll(new File(path));
        }
    }

    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are removed first because File.delete can't remove a directory that still has
        // contents; an unlistable directory gets just the single delete attempt.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        // The delete's result is not checked, so a file that can't be removed stays with no signal
        // to the caller.
        file.delete();
    }

    /** Creates the parent folders of file, and file itself as a folder when dir is true. */
    public static File buildFile(File file, boolean dir) {
        if (dir) {
            file.mkdirs();
        } else {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        return file;
    }

    public static String readTxtFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readTxtFile(new File(path));
    }

    public static String readTxtFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads an asset as text. */
    public static String readTxtFile(Context context, String assetPath) {
        if (context == null || TextUtils.isEmpty(assetPath)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[BUFFER];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Every read is decoded as UTF-8, matching what writeText2File writes.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static boolean writeText2File(String text, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return writeText2File(text, new File(path));
    }

    public static boolean writeText2File(String text, File file) {
        if (file == null || text == null) {
            return false;
        }
        // Parent folders are created first; the write then replaces any existing content rather
        // than appending.
        buildFile(file, false);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies src to dst on the calling thread, reporting progress in bytes. */
    public static void syncCopyFile(File src, File dst, IExport2 listener) {
        if (src == null || dst == null || !src.isFile()) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        buildFile(dst, false);
        long total = src.length();
        // max is the file size clamped to at least 1 and at most Integer.MAX_VALUE, so an empty
        // file reports 1 rather than dividing by zero in a caller.
        int max = (int) Math.min(Integer.MAX_VALUE, Math.max(total, 1));
        long done = 0;
        try (InputStream in = new BufferedInputStream(new FileInputStream(src));
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[BUFFER];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // Intermediate reports are sent only while bytes remain and are capped at max-1,
                // so (max, max) is reported only once, at the end. A 100-byte file fills one read
                // and gets just the final (100, 100).
                if (listener != null && done < total
                        && listener.onProgress((int) Math.min(done, max - 1), max)) {
                    // When the listener asks to stop, the method returns with the file half copied
                    // and sends neither onError nor the final progress.
                    return;
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (listener != null) {
            // The final report's return value is ignored, since the copy has already finished.
            listener.onProgress(max, max);
        }
    }

    /** Copies src to dst on a pool thread. */
    public static void AsyncCopyFile(final File src, final File dst, final IExport2 listener) {
        // The listener is called on the pool thread, so any UI work in it has to be posted back by
        // the caller.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                syncCopyFile(src, dst, listener);
            }
        });
    }

    /** Copies a folder tree; progress counts the files copied. */
    public static void syncCopyFolder(File src, File dst, IExport2 listener) {
        if (src == null || dst == null || !src.exists()) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (src.isFile()) {
            syncCopyFile(src, dst, listener);
            return;
        }
        // counter holds files copied so far and the total counted before the copy; copyTree
        // updates counter[0] in place through the shared array.
        int[] counter = {0, countFiles(src)};
        if (!copyTree(src, dst, listener, counter)) {
            return;
        }
        if (listener != null) {
            listener.onProgress(counter[1], counter[1]);
        }
    }

    private static int countFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        int n = 0;
        for (File child : children) {
            // Only plain files count toward the total; folders add their contents but not
            // themselves, and an unlistable folder adds 0.
            n += child.isDirectory() ? countFiles(child) : 1;
        }
        return n;
    }

    private static boolean copyTree(File src, File dst, IExport2 listener, int[] counter) {
        dst.mkdirs();
        File[] children = src.listFiles();
        if (children == null) {
            return true;
        }
        for (File child : children) {
            File target = new File(dst, child.getName());
            if (child.isDirectory()) {
                if (!copyTree(child, target, listener, counter)) {
                    return false;
                }
            } else {
                boolean[] failed = {false};
                // Each file is copied with an inner listener that never stops the copy and only
                // records failure, so the caller's listener sees file counts and never byte
                // counts.
                syncCopyFile(child, target, new IExport2() {
                    @Override
                    public boolean onProgress(int progress, int max) {
                        return false;
                    }

                    @Override
                    public void onError() {
                        failed[0] = true;
                    }
                });
                if (failed[0]) {
                    if (listener != null) {
                        listener.onError();
                    }
                    return false;
                }
                counter[0]++;
                // As with the byte copy, (n, n) is kept for syncCopyFolder's final report. With 3
                // files the caller sees (1,3) and (2,3), then (3,3) once the walk completes.
                if (listener != null && counter[0] < counter[1]
                        && listener.onProgress(counter[0], counter[1])) {
                    // A false return stops the whole walk, and syncCopyFolder then skips its final
                    // report.
                    return false;
                }
            }
        }
        return true;
    }

    /** Copies an asset to a file. */
    public static boolean copy(Context context, String assetPath, String dstPath) {
        if (context == null || TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        // assetRes2File returns a byte count or -1, so an empty asset (0 bytes) still counts as
        // success.
        return CoreUtils.assetRes2File(context.getAssets(), assetPath, dstPath) >= 0;
    }

    /**
     * Unzips a zip file into a folder.
     *
     * @return the folder's path
     */
    public static String unzip(String zipPath, String dstDir) throws IOException {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(dstDir)) {
            throw new IOException("unzip: empty path");
        }
        try (InputStream in = new FileInputStream(zipPath)) {
            unzip(in, new File(dstDir));
        }
        return dstDir;
    }

    public static String unzip(File zipFile, File dstDir) throws IOException {
        if (zipFile == null || dstDir == null) {
            throw new IOException("unzip: null file");
        }
        return unzip(zipFile.getAbsolutePath(), dstDir.getAbsolutePath());
    }

    public static String unzip(String zipPath, File dstDir) throws IOException {
        if (dstDir == null) {
            throw new IOException("unzip: null folder");
        }
        return unzip(zipPath, dstDir.getAbsolutePath());
    }

    public static String unzip(File zipFile, String dstDir) throws IOException {
        if (zipFile == null) {
            throw new IOException("unzip: null file");
        }
        return unzip(zipFile.getAbsolutePath(), dstDir);
    }

    /** Unzips an asset zip into a folder. */
    public static String unzip(Context context, String assetPath, String dstDir) throws IOException {
        if (context == null || TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(dstDir)) {
            throw new IOException("unzip: empty argument");
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            unzip(in, new File(dstDir));
        }
        return dstDir;
    }

    private static void unzip(InputStream raw, File dstDir) throws IOException {
        dstDir.mkdirs();
        // The separator is added so that a prefix check on a sibling folder fails. With a target
        // of /data/out, an entry resolving to /data/out2/x does not start with "/data/out/" and is
        // rejected.
        String root = dstDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(raw))) {
            ZipEntry entry;
            byte[] buf = new byte[BUFFER];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dstDir, entry.getName());
                // Entry names containing ".." that resolve outside the target stop the whole
                // extraction with an IOException, and files already extracted stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file without a
                // separate entry for its folder.
                buildFile(out, false);
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, not the end
                    // of the archive, so each loop copies exactly one entry.
                    while ((n = zin.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

    /** Zips the folder srcDir into zipFile, leaving out the entries named in exclude. */
    public static void zip(String srcDir, String zipFile, String... exclude) throws IOException {
        zip(srcDir, new File(zipFile), exclude);
    }

    public static void zip(String srcDir, File zipFile, String... exclude) throws IOException {
        File src = new File(srcDir);
        if (!src.exists()) {
            throw new IOException("zip: no source " + srcDir);
        }
        // A null varargs array becomes an empty set. Names are matched against the bare file name
        // at every depth, so excluding "tmp" drops every file or folder called tmp.
        Set<String> skip = new HashSet<>(exclude == null ? Arrays.<String>asList() : Arrays.asList(exclude));
        buildFile(zipFile, false);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (src.isFile()) {
                // A single source file becomes one entry named after itself. For a folder, its
                // children become the top-level entries and the folder's own name does not appear
                // in the archive.
                addEntry(out, src, src.getName(), skip, zipFile);
            } else {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        addEntry(out, child, child.getName(), skip, zipFile);
                    }
                }
            }
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name, Set<String> skip, File zipFile)
            throws IOException {
        // The output zip is skipped by identity, so a zip written inside the folder being zipped
        // does not try to add itself.
        if (skip.contains(file.getName()) || file.equals(zipFile)) {
            return;
        }
        if (file.isDirectory()) {
            // Folder entries are written with a trailing slash, which is how zip marks a directory
            // entry, so empty folders survive a round trip through unzip.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addEntry(out, child, name + "/" + child.getName(), skip, zipFile);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[BUFFER];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }

    /** The mime type from the file's extension, or "" when unknown. */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // getFileExtensionFromUrl can return empty for names it does not accept as URLs, so the
        // text after the last dot is taken instead.
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(ext)) {
            int dot = path.lastIndexOf('.');
            ext = dot >= 0 ? path.substring(dot + 1) : "";
        }
        // The extension is lowercased because MimeTypeMap keys are lowercase, so "clip.MP4" still
        // maps to video/mp4.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }

    /** Free space in MB on the volume holding path. */
    public static long getAvailableMB(String path) {
        try {
            StatFs fs = new StatFs(path);
            // Integer division drops any partial megabyte, so 1,572,864 free bytes report as 1.
            return fs.getAvailableBytes() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            // A path StatFs rejects reports 0 MB instead of throwing.
            return 0;
        }
    }
}

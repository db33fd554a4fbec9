/*
 * Turns a template package path into an AETemplateInfo whose data path points at unpacked content.
 * A directory is used as is. For a file, a sibling folder named after the file is reused when it
 * is not empty, and otherwise the file is unzipped into it. A missing path, or an empty unzip
 * result, raises IOException.
 */
package net.dalrivio.camera.utils;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import net.dalrivio.camera.model.AETemplateInfo;

import org.json.JSONException;

/**
 * Reads a downloaded AE template package.
 */
public class AETemplateUtils {

    /**
     * Unpacks the template package (a zip, next to it in a folder of its own name) unless that
     * is done already, and returns a template whose data path is the folder; the AE fragment in it
     * is loaded when the template is applied.
     *
     * @throws IOException   when the package can't be read or unpacked
     * @throws JSONException kept for callers that read the template's config
     */
    public static AETemplateInfo parseAE(String zipPath) throws JSONException, IOException {
        File zip = new File(zipPath);
        if (!zip.exists()) {
            // The exception message is the path that was asked for, with no other detail.
            throw new IOException(zipPath);
        }
        String dataPath;
        // A path that is already a directory is taken as unpacked content and used directly.
        if (zip.isDirectory()) {
            dataPath = zip.getAbsolutePath();
        } else {
            // Every dot in the file name becomes an underscore, so "foo.zip" unpacks into a
            // sibling folder "foo_zip".
            File folder = new File(zip.getParentFile(), zip.getName().replace('.', '_'));
            // Any non-empty folder is reused as it is; its contents are not checked against the
            // package.
            if (folder.isDirectory() && folder.list() != null && folder.list().length > 0) {
                dataPath = folder.getAbsolutePath();
            } else {
                dataPath = FileUtils.unzip(zip.getAbsolutePath(), folder.getAbsolutePath());
            }
        }
        // TextUtils.isEmpty covers both null and "", so either result from unzip ends in
        // IOException.
        if (TextUtils.isEmpty(dataPath)) {
            throw new IOException(zipPath);
        }
        AETemplateInfo info = new AETemplateInfo();
        info.setZipFile(zip.getAbsolutePath());
        info.setDataPath(dataPath);
        return info;
    }
}

/*
 * Turns a template package path into an AETemplateInfo that names the package and the folder
 * holding its unpacked content. It unpacks only when no earlier unpack is found.
 */
package net.dalrivio.publik.utils;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import net.dalrivio.publik.model.particle.AETemplateInfo;

import org.json.JSONException;

/**
 * Reads an AE template package.
 */
public class AETemplateUtils {
    /**
     * Unpacks the template package (a zip, into a folder of its own name beside it) unless that
     * is done already, and returns a template whose data path is that folder; the engine loads
     * the AE fragment from it when the template is applied.
     *
     * @throws IOException   when the package is missing or can't be unpacked
     * @throws JSONException for callers that read the template's configuration
     */
    public static AETemplateInfo parseAE(String zipPath) throws JSONException, IOException {
        File zip = new File(zipPath);
        if (!zip.exists()) {
            throw new IOException(zipPath);
        }
        String dataPath;
        if (zip.isDirectory()) {
            // A path that is already a folder becomes the data path without unpacking.
            dataPath = zip.getAbsolutePath();
        } else {
            // The folder's name is the package name with every dot made an underscore, so
            // intro.zip becomes the folder intro_zip beside it.
            File folder = new File(zip.getParentFile(), zip.getName().replace('.', '_'));
            String[] unpacked = folder.list();
            // Any non-empty folder counts as unpacked; a missing or empty one is unpacked into.
            if (folder.isDirectory() && unpacked != null && unpacked.length > 0) {
                dataPath = folder.getAbsolutePath();
            } else {
                dataPath = FileUtils.unzip(zip.getAbsolutePath(), folder.getAbsolutePath());
            }
        }
        // An empty path from unzip counts as a failed unpack.
        if (TextUtils.isEmpty(dataPath)) {
            throw new IOException(zipPath);
        }
        AETemplateInfo info = new AETemplateInfo();
        info.setZipFile(zip.getAbsolutePath());
        info.setDataPath(dataPath);
        return info;
    }
}

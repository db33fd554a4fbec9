/*
 * Turns a downloaded material into a VisualFilterConfig. When the URL contains a decoded marker,
 * the package is unzipped and its JSON descriptor chooses between a pixelate config and a
 * registered effect. Other materials, and any read or parse failure, fall back to a config built
 * from the local file path.
 */
package app.media4;

import android.text.TextUtils;

import com.alvaza.AlvaZaHelper;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.customfilter.IEffect;

import java.io.File;
import java.io.IOException;

import net.dalrivio.camera.model.CachedMaterial;
import net.dalrivio.camera.utils.AppDirectories;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * 根据素材加载 VisualFilterConfig，用于将某个特效应用到画面中。
 */
public class FilterConfigLoader {

    /**
     * Returns null when both descriptor files read as empty or when no effect could be registered,
     * so callers must handle null as well as the fallback config.
     */
    public static VisualFilterConfig loadFilterConfig(CachedMaterial material) {
        if (material.getUrl().contains(StringDecoder.decode("", ""))) {
            // The folder name is the MD5 of URL plus name, so the same material always unzips into
            // the same folder under the class directory.
            String dir = AppDirectories.getPathInClassDir(MD5.getMD5(material.getUrl() + material.getName()));
            try {
                // unzip returns the folder to use from here on, and that replaces the computed
                // path.
                dir = FileUtils.unzip(material.getLocalPath(), dir);

                String info = AppDirectories.readTextFile(dir, StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(info)) {
                    // The second file name is tried only when the first reads as empty; if both
                    // are empty the result is null, not the fallback config.
                    info = AppDirectories.readTextFile(dir, StringDecoder.decode("", ""));
                    if (TextUtils.isEmpty(info)) {
                        return null;
                    }
                }
                JSONObject json = new JSONObject(info);
                // When this descriptor field equals the decoded value, the material is a pixelate
                // switch and no effect is registered.
                if (StringDecoder.decode("", "")
                        .equals(json.optString(StringDecoder.decode("", "")))) {
                    boolean enabled = json.optBoolean(StringDecoder.decode("", ""));
                    return new VisualFilterConfig.Pixelate(enabled);
                }

                IEffect effect;
                // If findFileByName locates the decoded file, its parent folder is registered
                // instead of the unzip root.
                String res = AppDirectories.findFileByName(dir, StringDecoder.decode("", ""));
                if (res == null || TextUtils.isEmpty(res)) {
                    effect = AlvaZaHelper.registerEffect(dir);
                } else {
                    effect = AlvaZaHelper.registerEffect(new File(res).getParent());
                }
                if (effect != null) {
                    // Only id 65557 is remapped, to its negative: id 65557 gives type -65557,
                    // while id 12 stays 12.
                    int type = 65557 == effect.getId() ? -65557 : effect.getId();
                    return new VisualFilterConfig(type);
                } else {
                    return null;
                }
            } catch (JSONException | IOException e) {
                // A bad descriptor or a failed unzip or read ends in the same config as a material
                // without the marker, built from the local path with type 65538.
                return new VisualFilterConfig(65538, material.getLocalPath());
            }
        } else {
            return new VisualFilterConfig(65538, material.getLocalPath());
        }
    }
}

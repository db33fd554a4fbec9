/*
 * Loads a sticker package from a directory into a Sticker. config.json gives the version, name,
 * model names and a list of items; each item names a subfolder whose content.json is read into an
 * Effect, and an optional params.json adds adjustable parameters. parse drives the walk, toEffect
 * resolves each item folder and hands it to readContent, and toParam turns one adjust entry into a
 * Param. Missing keys fall back to the org.json defaults instead of failing, while a JSONException
 * from any file stops the walk.
 */
package com.alvaza.infer;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.infer.bean.Effect;
import com.alvaza.infer.bean.LayerInfo;
import com.alvaza.infer.bean.Param;
import com.alvaza.infer.bean.Sticker;
import com.alvaza.infer.internal.base.Point3DF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIEffectHelper {
    private static final String TAG = "AIEffectHelper";

    /**
     * Returns null when the directory check fails, when config.json reads empty, or when
     * config.json is not valid JSON. Once the Sticker exists, a JSONException returns it partly
     * filled: for example, a bad content.json in the second item leaves the effect list and params
     * unset but keeps version, name and model names.
     */
    public static Sticker parse(String wdrPath) {
        if (!FileUtils.isExist(wdrPath)) {
            return null;
        }
        File file = new File(wdrPath, "config.json");
        String json = FileUtils.readTxtFile(file);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Sticker info = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            info = new Sticker();
            info.setVersion(jsonObject.optInt("version"));
            info.setName(jsonObject.optString("name"));
            JSONArray array = jsonObject.optJSONArray("modelNames");
            if (array != null) {
                List<String> modelNames = new ArrayList<>();
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    modelNames.add(array.optString(i));
                }
                info.setModelNames(modelNames);
            }
            array = jsonObject.optJSONArray("items");
            if (array != null) {
                int size = array.length();
                List<Effect> effects = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    Effect effect = toEffect(array.optJSONObject(i), wdrPath);
                    if (effect != null) {
                        effects.add(effect);
                    }
                }
                info.setEffectList(effects);
            }
            // params.json is optional; when it is absent, params stay unset.
            file = new File(wdrPath, "params.json");
            if (file.exists()) {
                json = FileUtils.readTxtFile(file);
                jsonObject = new JSONObject(json);
                JSONObject paramsObj = jsonObject.optJSONObject("params");
                if (paramsObj != null) {
                    array = paramsObj.optJSONArray("adjust");
                    if (array != null) {
                        int size = array.length();
                        List<Param> params = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            // Every entry is converted, so n adjust objects give n Params in the
                            // same order.
                            params.add(toParam(array.optJSONObject(i)));
                        }
                        info.setParams(params);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return info;
    }

    /**
     * A missing default becomes NaN, because optDouble returns NaN for an absent key. range is set
     * only when the array has at least one value, so an empty array leaves it unset.
     */
    private static Param toParam(JSONObject jsonObject) {
        Param param = new Param();
        param.setKey(jsonObject.optString("key"));
        param.setDefault((float) jsonObject.optDouble("default"));
        JSONArray array = jsonObject.optJSONArray("range");
        if (array != null && array.length() > 0) {
            int size = array.length();
            List<Float> range = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                range.add((float) array.optDouble(i));
            }
            param.setRange(range);
        }
        return param;
    }

    /**
     * Fills the effect's layers and its detection requirements from content.json in the effect
     * folder; a missing boolean reads as false and a missing int as 0.
     */
    private static void readContent(String effectPath, Effect effect) throws JSONException {
        File file = new File(effectPath, "content.json");
        String json = FileUtils.readTxtFile(file);
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.optJSONArray("layers");
        if (array != null) {
            List<LayerInfo> list = new ArrayList<>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.optJSONObject(i);
                LayerInfo info = new LayerInfo();
                info.setName(obj.optString("name"));
                info.setType(obj.optString("type"));
                String resource = obj.optString("resource");
                // A resource is stored, as an absolute path, only when that file exists inside the
                // effect folder; otherwise the layer has no resource.
                if (!TextUtils.isEmpty(resource)) {
                    file = new File(effectPath, resource);
                    if (file.exists()) {
                        resource = file.getAbsolutePath();
                        info.setResource(resource);
                    }
                }
                info.setStickerOptionType(obj.optInt("stickerOptionType"));
                info.setScale((float) obj.optDouble("scale"));
                info.setZorder(obj.optInt("zorder"));
                JSONObject offset = obj.optJSONObject("offset");
                if (offset != null) {
                    // An offset component missing from the object becomes NaN.
                    info.setPoint3DF(new Point3DF((float) offset.optDouble("x"), (float) offset.optDouble("y"), (float) offset.optDouble("z")));

                }
                list.add(info);
            }
            effect.setLayerInfos(list);
        }
        JSONObject requirement = jsonObject.optJSONObject("requirement");
        if (requirement != null) {
            effect.setFaceEnable(requirement.optBoolean("faceEnable"));
            effect.setBodySegmentDetectEnable(requirement.optBoolean("bodySegmentDetectEnable"));
            effect.setBodyDetectEnable(requirement.optBoolean("bodyDetectEnable"));
            effect.setObjectDetectEnable(requirement.optBoolean("objectDetectEnable"));
        }
    }

    /**
     * The folder is taken relative to the package directory, so an item with folder "a" in package
     * /x reads /x/a/content.json.
     */
    private static Effect toEffect(JSONObject jsonObject, String fatherPath) throws JSONException {
        Effect effect = new Effect();
        effect.setType(jsonObject.optString("type"));
        effect.setZorder(jsonObject.optInt("zorder"));
        String filterPath = new File(fatherPath, jsonObject.optString("folder")).getAbsolutePath();
        readContent(filterPath, effect);
        return effect;
    }
}

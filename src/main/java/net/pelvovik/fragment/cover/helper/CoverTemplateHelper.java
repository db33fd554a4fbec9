/*
 * Reads a cover template folder and fills a CoverTemplateInfo with a landscape and a portrait
 * CoverConfig. parseCoverTemplate checks the folder, skips work already marked parsed, and reads
 * two JSON files from it; each goes through parseConfig with a flag that picks which orientation
 * receives the result. parseConfig sorts the entries of one JSON array into word entries or
 * stickers, and derives an aspect ratio from a nested object, falling back to a fixed ratio per
 * orientation.
 */
package net.pelvovik.fragment.cover.helper;

import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.CoverConfig;
import net.pelvovik.model.CoverTemplateInfo;
import net.pelvovik.model.template.bean.TemplateSticker;
import net.pelvovik.model.template.bean.TemplateWordExt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverTemplateHelper {

    private static final String TAG = StringDecoder.decode("","");

    /**
     * Does nothing for null or empty text. Any JSONException drops the whole file, so that
     * orientation is left as it was rather than half filled.
     */
    private static void parseConfig(String json, CoverTemplateInfo coverTemplateInfo, boolean portrait) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("",""));
                List<TemplateWordExt> wordList = new ArrayList<>();
                List<TemplateSticker> stickerList = new ArrayList<>();
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // An entry that carries this key becomes a word entry; every other entry,
                    // whatever it holds, is read as a sticker.
                    if (object.has(StringDecoder.decode("",""))) {
                        TemplateWordExt ext = new TemplateWordExt();
                        ext.readJson(object);
                        wordList.add(ext);
                    } else {
                        TemplateSticker sticker = new TemplateSticker();
                        sticker.readJson(object);
                        stickerList.add(sticker);
                    }

                }
                jsonObject = jsonObject.optJSONObject(StringDecoder.decode("",""));
                // -1 marks that no ratio object was found, so the default below is used.
                float scale = -1;
                if (jsonObject != null) {
                    // Multiplying by 1.0f makes the division a float division; for example, 720
                    // and 1280 give 0.5625, not 0. A zero second value gives Infinity or NaN
                    // instead of an exception.
                    scale = jsonObject.getInt(StringDecoder.decode("","")) * 1.0f / jsonObject.getInt(StringDecoder.decode("",""));
                }
                if (portrait) {
                    // With no ratio object, portrait falls back to 9/16 (0.5625) and landscape to
                    // 16/9 (about 1.78).
                    coverTemplateInfo.setPortrait(new CoverConfig(scale == -1 ? (9.0f / 16) : scale, wordList, stickerList));
                } else {
                    coverTemplateInfo.setLandscape(new CoverConfig(scale == -1 ? (16.0f / 9) : scale, wordList, stickerList));
                }
            } catch (JSONException e) {
                // malformed config is ignored
            }
        }

    }

    public static void parseCoverTemplate(CoverTemplateInfo coverTemplateInfo) {
        String templatePath = coverTemplateInfo.getPath();
        File templateDir = new File(templatePath);
        if (!templateDir.exists()) {
            new StringBuilder().append(StringDecoder.decode("","")).append(templatePath);
            return;
        }
        // Returns early for info already flagged as parsed. Nothing in this class sets that flag.
        if (coverTemplateInfo.isParsed()) {
            return;
        }
        // The first file fills the landscape config and the second fills portrait; a missing or
        // unreadable file leaves that side unset through parseConfig's empty check.
        File file = new File(templateDir, StringDecoder.decode("",""));
        String json = FileUtils.readTxtFile(file);
        parseConfig(json, coverTemplateInfo, false);
        file = new File(templateDir, StringDecoder.decode("",""));
        json = FileUtils.readTxtFile(file);
        parseConfig(json, coverTemplateInfo, true);
    }

}

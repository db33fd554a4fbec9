/*
 * Loads a group's template list on a thread pool. loadTemplatesAsync stores groupId. The
 * background step reads cached JSON from DataCache and parses it into AETemplateInfo entries.
 * onEnd then passes the list to the TemplateCallback, or calls onLoadFailed if the list is empty.
 * The cancelled flag from BaseLoader is checked both while parsing and before delivery.
 */
package app.template;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import app.watermark.BaseLoader;
import app.watermark.Listener;

import app.media5.DataCache;
import app.media5.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.utils.AETemplateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateLoader extends BaseLoader {

    /**
     * Set by loadTemplatesAsync before the background task starts, then read by requestTemplates
     * as the cache group.
     */
    public String groupId;
    public String requestPath = c7.do__2.do__5("", "");
    /**
     * Replaced only when parsing reaches a data array. A run that never gets there leaves the
     * earlier contents for onEnd.
     */
    public List<AETemplateInfo> templates = new ArrayList<>();

    /**
     * Only the listener is passed to BaseLoader.
     */
    public TemplateLoader(Context context, @NonNull TemplateCallback listener) {
        super(listener);

    }

    /**
     * Needs a result code of 0. A missing code defaults to -1, so nothing is parsed. Each entry
     * must hold three string fields. A missing field throws JSONException, which ends the loop and
     * leaves the entries added so far.
     */
    public final void parseTemplates(String jSonString, String key) {
        try {
            JSONObject jsonObject = new JSONObject(jSonString);
            int resultCode = jsonObject.optInt(c7.do__2.do__5("", ""), -1);

            if (resultCode == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray(c7.do__2.do__5("", ""));
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    templates = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        // Cancellation returns mid-loop and leaves a partial list in templates.
                        if (cancelled) {
                            return;
                        }
                        JSONObject jsonString = jsonArray.getJSONObject(i);
                        if (jsonString == null) {
                            continue;
                        }
                        String url = jsonString.getString(c7.do__2.do__5("", ""));
                        String name = jsonString.getString(c7.do__2.do__5("", ""));
                        String coverUrl = jsonString.getString(c7.do__2.do__5("", ""));
                        // The local path comes from the URL alone, so a template saved before is
                        // found on later loads.
                        File file = new File(getLocalPath(url));
                        if (!file.exists()) {
                            AETemplateInfo imageInfo = new AETemplateInfo();
                            imageInfo.setUrl(url);
                            imageInfo.setName(name);
                            imageInfo.setCoverUrl(coverUrl);
                            imageInfo.setGroupId(key);
                            // Start and end flags follow the array index, not the added items. For
                            // length 3, entry 0 is the start and entry 2 the end. If entry 0 is
                            // dropped, no item carries the start flag.
                            if (i == 0) {
                                imageInfo.setStartItem(true);
                            }

                            if (i == length - 1) {
                                imageInfo.setEndItem(true);
                            }
                            templates.add(imageInfo);
                        } else {
                            try {
                                // An IOException while parsing the local file drops that entry
                                // entirely, rather than falling back to a metadata-only item.
                                AETemplateInfo imageInfo = AETemplateUtils.parseAE(file.getAbsolutePath());
                                imageInfo.setUrl(url);
                                imageInfo.setName(name);
                                imageInfo.setCoverUrl(coverUrl);
                                imageInfo.setGroupId(key);
                                if (i == 0) {
                                    imageInfo.setStartItem(true);
                                }

                                if (i == length - 1) {
                                    imageInfo.setEndItem(true);
                                }
                                templates.add(imageInfo);
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
    }


    public void loadTemplatesAsync(final String groupId, final String key) {
        this.groupId = groupId;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // With an empty groupId nothing is requested, so templates keeps its earlier
                // contents and onEnd usually reports a failure.
                if (TextUtils.isEmpty(TemplateLoader.this.groupId)) {
                    c7.do__2.do__5("", "");
                } else {
                    requestTemplates(key);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (templates != null && templates.size() > 0) {
                    // A list is not delivered after cancellation, though the failure branch does
                    // not check the flag.
                    if (listener instanceof TemplateCallback && !cancelled) {
                        ((TemplateCallback) listener).onTemplatesLoaded(key, templates);
                    }
                } else {
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Joins the thumbnail directory, a fixed separator string, the URL's MD5 hash and a fixed
     * suffix. The same URL always maps to the same file.
     */
    public String getLocalPath(final String url) {
        return StoragePaths.getThumbnailDir() + c7.do__2.do__5("", "") + MD5.getMD5(url) + c7.do__2.do__5("", "");
    }

    public final void requestTemplates(String key) {
        // An empty or missing cache entry means nothing is parsed, and onEnd then depends on the
        // earlier contents of templates.
        String value = DataCache.getCachedValue(groupId, c7.do__2.do__5("", ""), key);
        if (!TextUtils.isEmpty(value)) {
            parseTemplates(value, key);
        }
    }

    /**
     * Receives the group key and the parsed list when loading succeeds and was not cancelled.
     */
    public interface TemplateCallback<E> extends Listener<E> {
        void onTemplatesLoaded(String key, List<E> templateList);
    }
}

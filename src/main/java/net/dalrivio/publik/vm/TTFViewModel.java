/*
 * Builds the font list from cached JSON and matches each item against fonts already recorded by
 * MediaCache to decide which local file, if any, it points to. loadFonts runs parseFonts once on a
 * pool thread and posts the result to fonts. Later calls re-post the list it already holds.
 * parseFonts returns null if the cache is empty, the JSON will not parse, the top-level integer
 * check fails, MediaCache has no helper, or any item lacks a required field.
 */
package net.dalrivio.publik.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import text.StringDecoder;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

import app.cache.MediaCache;

import net.dalrivio.publik.model.FileEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media5.DataCache;
import app.media5.StoragePaths;

public class TTFViewModel extends ViewModel {
    public final boolean builtin = true;
    public MutableLiveData<ArrayList<FileEntry>> fonts = new MutableLiveData<>();

    public TTFViewModel() {
    }

    public MutableLiveData<ArrayList<FileEntry>> getFonts() {
        return fonts;
    }

    /**
     * Linear search by alias that returns the first matching entry, or null if none matches.
     */
    public static FileEntry findMatch(ArrayList<FileEntry> fileEntries, FileEntry compare) {
        int count = fileEntries.size();
        for (int i = 0; i < count; i++) {
            FileEntry fileEntry = fileEntries.get(i);
            if (fileEntry.alias.equals(compare.alias)) {
                return fileEntry;
            }
        }
        return null;
    }

    public static ArrayList<FileEntry> parseFonts(String resource) {
        String json = DataCache.getCachedData(resource, StringDecoder.decode("", ""));
        ArrayList<FileEntry> fonts = null;
        if (TextUtils.isEmpty(json))
            return null;
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
        }
        if (object == null)
            return null;
        try {
            // A missing field defaults to -1, so only an explicit 0 lets parsing go on.
            if (object.optInt(StringDecoder.decode("", ""), -1) != 0)
                return null;
            MediaCache mediaMgr = MediaCache.getInstance();
            if (mediaMgr.getHelper() == null) {
                return null;
            }
            // The cached entries are read once before the loop, so every item is matched against
            // the same snapshot.
            ArrayList<FileEntry> cached = mediaMgr.loadEntries(true);
            JSONArray items = object.getJSONArray(StringDecoder.decode("", ""));
            int count = items.length();
            fonts = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                FileEntry entry = new FileEntry();
                JSONObject item = items.getJSONObject(i);
                entry.name = item.getString(StringDecoder.decode("", ""));
                entry.alias = item.getString(StringDecoder.decode("", ""));
                entry.label = item.getString(StringDecoder.decode("", ""));
                // The version comes from the name's hashCode, so equal names give equal versions.
                // The type is the item's index, so the third item gets 2.
                entry.version = entry.name.hashCode();
                entry.type = i;
                entry.size = item.optLong(StringDecoder.decode("", ""), 0L);
                FileEntry find = findMatch(cached, entry);
                // Every entry starts with no path and checked set. A path is filled in only when a
                // usable local file is found.
                entry.filePath = null;
                entry.checked = true;
                if (find != null) {
                    // When replaceIfNewer returns true, the path stays null. Otherwise the
                    // recorded file is reused, but only if it still exists on disk.
                    if (mediaMgr.replaceIfNewer(entry, find)) {
                        entry.filePath = null;
                    } else if (FileUtils.isExist(find.filePath)) {
                        entry.filePath = find.filePath;
                    }
                } else {
                    // With no cached record, look for a file at the cover path keyed by the MD5 of
                    // the alias.
                    String cover = StoragePaths.getCoverPath(MD5.getMD5(entry.alias));
                    if (FileUtils.isExist(cover))
                        entry.filePath = cover;
                }
                fonts.add(entry);
            }
            return fonts;
        } catch (JSONException e) {
            // One malformed item throws away the whole list instead of returning the items parsed
            // so far.
            return null;
        }
    }

    private void fetchFonts(String resource) {
        ArrayList<FileEntry> result = parseFonts(resource);
        fonts.postValue(result);
    }

    public void loadFonts(String resource) {
        // Re-posting a loaded list notifies observers again without parsing a second time. A null
        // result leaves the next call free to retry.
        if (fonts.getValue() != null) {
            fonts.postValue(fonts.getValue());
        } else {
            ThreadPoolUtils.execute(() -> fetchFonts(resource));
        }
    }

}

/*
 * Runs each load as a task on the `ThreadPoolUtils` pool, then posts the result through the
 * inherited handler. On delivery the result is dropped if the loader was cancelled or its listener
 * cleared. Online loads get their text from `DataCache.cache` and turn it into menus with
 * `parseMenus`, which `MusicLoader2` also calls with a keyword filter. Local loads walk one folder
 * level with `listSounds`. In every `onSound` call, each menu has the matching names entry at the
 * same index.
 */
package app.watermark;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.media5.DataCache;
import app.media5.StoragePaths;
import net.dalrivio.publik.model.IMusicApi;
import net.dalrivio.publik.model.WebMusicInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the music menus of the music screens in the background: the online lists (each menu with
 * its tracks, read in the server's list format as {@link StyleLoader} reads it: status, items,
 * id, name in "code", address in "caption"), or the sounds of a local folder (one menu per
 * sub-folder). Results reach the callback on the main thread until the loader is released.
 */
public class MusicLoader extends BaseLoader {

    public interface LoadCallback extends Listener {
        /**
         * @param names  for each menu, where its tracks come from (a menu id, or a local folder)
         * @param groups the menus with their tracks
         */
        void onSound(ArrayList<String> names, ArrayList<IMusicApi> groups);

        /** The menus of an online sound list (loadCloudBySound). */
        void onRdCloudMusic(ArrayList<IMusicApi> groups);
    }

    public MusicLoader(LoadCallback callback) {
        super(callback);
    }

    /**
     * The cast holds because the only constructor takes a `LoadCallback`. `release` sets the
     * listener to null, so every caller checks listener before using this.
     */
    private LoadCallback callback() {
        return (LoadCallback) listener;
    }

    /** The menus of the online list at the address (kept offline under kind). */
    public void load(final String url, final String kind) {
        ThreadPoolUtils.execute(() -> {
            // The text may come back null or empty. `parseMenus` then returns null and a failure
            // is posted instead of menus.
            String json = DataCache.cache(null, kind, url);
            ArrayList<String> ids = new ArrayList<>();
            ArrayList<IMusicApi> groups = parseMenus(json, ids, null);
            if (groups == null) {
                handler.post(this::onLoadFailed);
            } else {
                handler.post(() -> {
                    // Checked again at delivery on the handler's thread, because `release` may run
                    // after the post but before it is handled.
                    if (!cancelled && listener != null) {
                        callback().onSound(ids, groups);
                    }
                });
            }
        });
    }

    /**
     * The menus of the online type list at the address, as {@link #load} gives them: the music
     * picker passes its type-list address (its "keyword" extra) and reads the menus' ids through
     * {@link LoadCallback#onSound}, one per menu, for its cloud pages.
     */
    public void loadByKeyword(final String url, final String kind) {
        // Delegates unchanged, so no keyword filter is applied here: every track of every menu is
        // reported.
        load(url, kind);
    }

    /** The menus of the online sound list at the address. */
    public void loadCloudBySound(final String url) {
        ThreadPoolUtils.execute(() -> {
            // Unlike `load`, no kind is passed as `DataCache`'s second argument.
            String json = DataCache.cache(null, null, url);
            // Menu ids are collected into a throwaway list, since `onRdCloudMusic` reports only
            // the menus.
            ArrayList<IMusicApi> groups = parseMenus(json, new ArrayList<>(), null);
            if (groups == null) {
                handler.post(this::onLoadFailed);
            } else {
                handler.post(() -> {
                    if (!cancelled && listener != null) {
                        callback().onRdCloudMusic(groups);
                    }
                });
            }
        });
    }

    /** The sounds of a local folder: a menu per sub-folder, and one for the files at its top. */
    public void loadLocalSound(final String folder) {
        ThreadPoolUtils.execute(() -> {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<IMusicApi> groups = new ArrayList<>();
            // A null or empty folder name is handled like a path that is not a directory: failure
            // is posted and nothing else runs.
            File root = TextUtils.isEmpty(folder) ? null : new File(folder);
            if (root == null || !root.isDirectory()) {
                handler.post(this::onLoadFailed);
                return;
            }
            // Files directly in the folder form the first menu, named after the folder itself. It
            // is left out when the folder holds no files.
            ArrayList<WebMusicInfo> topFiles = listSounds(root);
            if (!topFiles.isEmpty()) {
                names.add(root.getAbsolutePath());
                groups.add(new IMusicApi(root.getName(), topFiles));
            }
            // `listFiles` gives null on an I/O error. Then only the top-level menu, if any, is
            // reported.
            File[] dirs = root.listFiles(File::isDirectory);
            if (dirs != null) {
                // Sorting uses `File`'s path ordering, so menus come out in the same order on
                // every load.
                Arrays.sort(dirs);
                for (File dir : dirs) {
                    ArrayList<WebMusicInfo> files = listSounds(dir);
                    // Sub-folders with no files directly inside are skipped. Deeper levels are
                    // never searched.
                    if (!files.isEmpty()) {
                        names.add(dir.getAbsolutePath());
                        groups.add(new IMusicApi(dir.getName(), files));
                    }
                }
            }
            handler.post(() -> {
                if (!cancelled && listener != null) {
                    callback().onSound(names, groups);
                }
            });
        });
    }

    /** Stops the loader: no result reaches the callback any more. */
    public void release() {
        cancel();
        // `cancel()` is inherited. Clearing the listener as well means every result already posted
        // finds null at delivery and is skipped.
        listener = null;
    }

    /**
     * Turns the plain files directly in `dir` into tracks, sorted by path, with no check of file
     * type. It returns an empty list when `listFiles` fails.
     */
    private static ArrayList<WebMusicInfo> listSounds(File dir) {
        ArrayList<WebMusicInfo> list = new ArrayList<>();
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            WebMusicInfo info = new WebMusicInfo();
            // The id is the absolute path's `hashCode`, so the same file gets the same id on every
            // load.
            info.setId(file.getAbsolutePath().hashCode());
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Drops only the last extension. `dot > 0` keeps names that start with a dot whole:
            // "song.mp3" gives "song", "a.b.mp3" gives "a.b", ".x" stays ".x".
            info.setMusicName(dot > 0 ? name.substring(0, dot) : name);
            info.setMusicUrl(file.getAbsolutePath());
            // A local file plays from its own path, so the address and the local path are the same
            // string.
            info.setLocalPath(file.getAbsolutePath());
            info.checkExists();
            list.add(info);
        }
        return list;
    }

    /**
     * @param ids     filled with each menu's id
     * @param keyword when not empty, only the tracks whose name holds it (menus left empty are dropped)
     * @return the menus, or null when the text is no list
     */
    static ArrayList<IMusicApi> parseMenus(String json, ArrayList<String> ids, String keyword) {
        // No text is reported as null rather than an empty list, so callers post a failure.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Both sides are lower-cased with `Locale.ROOT`, so matching ignores case whatever the
        // device locale is. Keyword "Rain" matches the track "rainy day".
        String key = TextUtils.isEmpty(keyword) ? null : keyword.toLowerCase(Locale.ROOT);
        ArrayList<IMusicApi> groups = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            // `optInt` with -1 treats a missing status like a non-zero one. Any status but 0
            // returns null.
            if (object.optInt(StyleLoader.keyStatus, -1) != 0) {
                return null;
            }
            JSONArray menus = object.optJSONArray(StyleLoader.keyItems);
            // A successful reply without the items array is an empty result, not a failure.
            if (menus == null) {
                return groups;
            }
            for (int i = 0; i < menus.length(); i++) {
                JSONObject menu = menus.optJSONObject(i);
                // Entries that are not JSON objects are skipped silently, here and for tracks
                // below.
                if (menu == null) {
                    continue;
                }
                ArrayList<WebMusicInfo> tracks = new ArrayList<>();
                JSONArray array = menu.optJSONArray(StyleLoader.keyItems);
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject track = array.optJSONObject(j);
                        if (track == null) {
                            continue;
                        }
                        WebMusicInfo info = new WebMusicInfo();
                        info.setId(track.optLong(StyleLoader.keyId));
                        // A missing name becomes "", so the `contains` test below never sees null.
                        info.setMusicName(track.optString(StyleLoader.keyCode, "").trim());
                        info.setMusicUrl(track.optString(StyleLoader.keyCaption));
                        // The filter runs before the local path is worked out, so tracks that fail
                        // it cost no path lookup.
                        if (key != null && !info.getMusicName().toLowerCase(Locale.ROOT).contains(key)) {
                            continue;
                        }
                        // The local copy's path is derived from the track address by
                        // `getExportPathByMd5`, so the same address always maps to the same file.
                        info.setLocalPath(StoragePaths.getExportPathByMd5(info.getMusicUrl()));
                        info.checkExists();
                        tracks.add(info);
                    }
                }
                // With a filter, menus whose tracks all fail it are dropped. Without a filter,
                // empty menus are kept.
                if (key != null && tracks.isEmpty()) {
                    continue;
                }
                // Ids and menus are added together, so both lists stay index-aligned.
                ids.add(menu.optString(StyleLoader.keyId));
                groups.add(new IMusicApi(menu.optString(StyleLoader.keyCode, "").trim(), tracks));
            }
        } catch (JSONException e) {
            // Malformed JSON anywhere fails the whole list, even when some menus were already
            // parsed.
            return null;
        }
        return groups;
    }
}

/*
 * Fetches the server's JSON lists for sort menus, animations, clip and text items, configs and
 * styles, and turns each into model objects. Load methods run on the `ThreadPoolUtils` pool and
 * get text through `DataCache`. They pass it to the matching public parse method, which posts
 * `onData`, `onSort` or `onFailed` through the inherited handler. Every reply has one shape: a
 * `keyStatus` value that must be 0 and a `keyItems` array whose entries carry the key constants.
 * The static parsers return lists to their caller; the style parsers also write back the local
 * style stores and style registries.
 */
package app.watermark;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cache.BuiltinStyleRepository;
import app.cache.ResourceRecordStore;
import app.cache.StyleInfoStore;
import app.style.StyleManager;
import app.media5.DataCache;
import app.media5.StoragePaths;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.model.ClipInfo;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.ResourceItem;
import net.dalrivio.publik.model.SimpleItem;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.model.TextClip;
import net.dalrivio.publik.utils.CommonStyleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners are stored after `adapt`, so a `Callback` arrives wrapped and every notify method can
 * cast listener to `Callback2`.
 */
public class StyleLoader extends BaseLoader {

    public final String keyEmpty = c7.do__2.do__5("", "");
    public static final String keyBgColorObject = c7.do__2.do__5("", "");
    public static final String keyBgColor = c7.do__2.do__5("", "");
    public final static String keyExtra = c7.do__2.do__5("", "");
    /**
     * Field names looked up in every reply. `MusicLoader.parseMenus` reads its lists with the same
     * constants.
     */
    public final static String keyStatus = c7.do__2.do__5("", "");
    public final static String keyItems = c7.do__2.do__5("", "");
    public final static String keyId = c7.do__2.do__5("", "");
    public final static String keyCode = c7.do__2.do__5("", "");
    public final static String keyCaption = c7.do__2.do__5("", "");
    public final static String keyIcon = c7.do__2.do__5("", "");

    /**
     * `configDir` is read only by `loadSortApis`. `cacheDir` goes to `DataCache` for the other
     * loads. `category` is used by `loadSortApis` and `requestConfig`.
     */
    public String configDir;
    public String cacheDir;
    public String category;

    /** A loader of the app's own data folders. */
    public StyleLoader(Listener listener) {
        // Both folders are `StoragePaths.getCacheDir()` and category is null, so `loadSortApis`
        // and `requestConfig` pass a null category.
        this(listener, StoragePaths.getCacheDir(), StoragePaths.getCacheDir(), null);
    }

    public StyleLoader(Listener listener, String configDir, String cacheDir, String category) {
        // `adapt` runs before the listener is stored, so a text clip `Callback` is always held
        // wrapped.
        super(adapt(listener));
        this.configDir = configDir;
        this.cacheDir = cacheDir;
        this.category = category;
    }

    public void loadSortApisAsync() {
        ThreadPoolUtils.execute(this::loadSortApis);
    }

    private void loadSortApis() {
        // Uses `DataCache.read` rather than `cache`. Empty text is the only failure case; text
        // that parses to nothing still posts `onSort` with an empty list.
        String json = DataCache.read(configDir, category);
        if (!TextUtils.isEmpty(json)) {
            ArrayList<ISortApi> sortApis = parseSortApis(json, category);
            // Cancel and listener are checked here on the worker thread, when the result is
            // posted.
            if (listener != null && !cancelled) {
                handler.post(() -> notifySort(sortApis));
            }
        } else {
            if (listener != null && !cancelled) {
                handler.post(this::notifySortFailed);
            }
        }
    }

    /**
     * Always returns a list, never null. Bad JSON, a non-zero status or a missing key (thrown by
     * `getInt` or `getJSONArray`) give the entries parsed so far, or none.
     */
    public static ArrayList<ISortApi> parseSortApis(String json, String category) {
        ArrayList<ISortApi> sortApis = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {
                final JSONArray array = object.getJSONArray(keyItems);
                if (array != null) {
                    int len = array.length();
                    boolean hasIcon = false;
                    if (len > 0) {
                        // Two particular categories require an icon. Entries without one are
                        // skipped, unless the list has a single entry: then `hasIcon` is cleared
                        // and that entry is kept. For example, 5 entries with 2 lacking icons give
                        // 3; 1 entry without an icon gives 1.
                        final boolean matchesFirstCategory = c7.do__2.do__5("", "").equals(category);
                        final boolean matchesSecondCategory = c7.do__2.do__5("", "").equals(category);
                        if (matchesFirstCategory || matchesSecondCategory) {
                            hasIcon = true;
                        }
                        if (hasIcon) {
                            hasIcon = len != 1;
                        }
                        for (int i = 0; i < len; i++) {
                            JSONObject entry = array.getJSONObject(i);
                            // The same value is stored below as the unchecked icon.
                            String icon = entry.optString(c7.do__2.do__5("", ""));
                            if (hasIcon && TextUtils.isEmpty(icon)) {
                                continue;
                            }
                            ISortApi sortApi = new ISortApi();
                            sortApi.setId(entry.optString(keyId));
                            String name = entry.optString(keyCode, "");
                            // Names are trimmed and a missing name becomes "". The English name
                            // below gets the same treatment.
                            if (!TextUtils.isEmpty(name)) {
                                name = name.trim();
                            } else {
                                name = "";
                            }
                            sortApi.setName(name);
                            String ename = entry.optString(c7.do__2.do__5("", ""), "");
                            if (!TextUtils.isEmpty(ename)) {
                                ename = ename.trim();
                            } else {
                                ename = "";
                            }
                            sortApi.setNameEn(ename);
                            sortApi.setAppkey(entry.optString(c7.do__2.do__5("", "")));
                            sortApi.setType(entry.optString(c7.do__2.do__5("", "")));
                            sortApi.setIcon(entry.optString(c7.do__2.do__5("", "")));
                            sortApi.setIconUnchecked(icon);
                            sortApi.setIconChecked(entry.optString(c7.do__2.do__5("", "")));
                            sortApi.setUpdatetime(entry.optString(c7.do__2.do__5("", "")));
                            // The background colour sits in a nested object and is set only when
                            // that object exists.
                            JSONObject object1 = entry.optJSONObject(keyBgColorObject);
                            if (object1 != null) {
                                sortApi.setBgColor(object1.optString(keyBgColor));
                            }
                            sortApis.add(sortApi);
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return sortApis;
    }

    private void notifySort(ArrayList<ISortApi> sortApis) {
        ((Callback2) listener). onSort(sortApis);
    }

    private void notifySortFailed() {
        listener.onFailed();
    }

    public void loadAnimsAsync2(String categoryUrl) {
        ThreadPoolUtils.execute(() -> loadAnimsAsync(categoryUrl));
    }

    private void loadAnimsAsync(String categoryUrl) {
        // Fetched through `DataCache` under `cacheDir`. Empty text posts `onFailed`; anything else
        // is parsed on this worker thread.
        String json = DataCache.cache(cacheDir, c7.do__2.do__5("", ""), categoryUrl);
        if (!TextUtils.isEmpty(json)) {
            parseAnims(json, categoryUrl);
        } else {
            if (listener != null) {
                handler.post(this::notifyLoadFailed);
            }
        }
    }

    /**
     * Stops early once cancelled and then posts nothing. A non-zero status or bad JSON also posts
     * nothing, so the listener hears neither `onData` nor `onFailed`.
     */
    public final void parseAnims(final String json, final String categoryUrl) {
        final List<AnimInfo> animInfos = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {
                final JSONArray array = object.optJSONArray(keyItems);
                if (array != null) {
                    final int len = array.length();
                    for (int i = 0; i < len; i++) {
                        if (cancelled) {
                            break;
                        }
                        JSONObject entry = array.getJSONObject(i);
                        if (entry != null) {
                            // `getString` throws on a missing field, which abandons the whole list
                            // through the catch.
                            final String caption = entry.getString(keyCaption);
                            final String code = entry.getString(keyCode);
                            final String icon = entry.getString(keyIcon);
                            // The local path is derived from the caption by `getExportPathByMd5`.
                            // `setFlipped` receives whether that file already exists.
                            final String path = StoragePaths.getExportPathByMd5(caption);
                            AnimInfo animInfo = new AnimInfo(code, icon, 0, caption);
                            animInfo.setExtraInfo(path);
                            animInfo.setFlipped(FileUtils.isExist(path));
                            animInfos.add(animInfo);
                        }
                    }
                }
                if (listener != null) {
                    if (!cancelled) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((Callback2) listener).onData(animInfos, categoryUrl);
                            }
                        });
                    }
                }
            }
        } catch (JSONException ignored) {
        }
    }

    private void notifyLoadFailed() {
        listener.onFailed();
    }

    public void requestSortItems(final String categoryUrl, final String category) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The same fetch as the other loads. `parseSortItems` then converts and merges on
                // this pool thread.
                String json = DataCache.cache(cacheDir, c7.do__2.do__5("", ""), categoryUrl);
                if (!TextUtils.isEmpty(json)) {
                    parseSortItems(json, categoryUrl, category);
                } else {
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Turns each entry into a `ClipInfo` with a key, merges the list with stored resource records,
     * and posts it. Only a non-zero status posts `onFailed`; an empty array or bad JSON posts
     * nothing.
     */
    public final void parseSortItems(final String json, final String categoryUrl, String category) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {
                final JSONArray array = object.getJSONArray(keyItems);
                if (array != null) {
                    int len = array.length();
                    if (len > 0) {
                        // For one particular category the server's codes are kept as keys. For
                        // every other category keys are generated below.
                        boolean needKey = c7.do__2.do__5("", "").equals(category);
                        boolean single = TextUtils.isEmpty(category);
                        if (!single) {
                            // The category is shortened for generated keys. More than 3 characters
                            // keeps only the first one; otherwise it stays whole. So "sticker"
                            // gives keys "s1", "s2", ... and "ab" gives "ab1", "ab2". An empty or
                            // null category is left as is.
                            category = category.substring(0, category.length() > 3 ? 1 : category.length());
                        }
                        final List<ClipInfo> clipInfos = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject entry = array.getJSONObject(i);
                            String key = entry.getString(keyCode);
                            String name = entry.getString(keyCaption);
                            String icon = entry.getString(keyIcon);
                            long utime = entry.optLong(c7.do__2.do__5("", ""));
                            // Generated keys number entries from 1 in list order, so an entry's
                            // key follows its position, not its identity.
                            if (!needKey) {
                                key = category + (i + 1);
                            }
                            ClipInfo clip = new ClipInfo(name, icon, key, "", utime);
                            clipInfos.add(clip);
                        }
                        // Merging happens before the cancel check, so store updates and file
                        // deletions in `mergeSortItems` still run when the result is not posted.
                        final ArrayList<ClipInfo> clipResources = mergeSortItems(clipInfos, categoryUrl);
                        if (listener != null) {
                            if (!cancelled) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((Callback2) listener).onData(clipResources, categoryUrl);
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                if (listener != null) {
                    handler.post(this::notifyListFailed);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public static void parseSortItemsFor(StyleLoader converter, String json, String categoryUrl, String category) {
        // Forwards to the instance method, so the conversion reports to that loader's listener.
        converter.parseSortItems(json, categoryUrl, category);
    }

    private void notifyListFailed() {
        listener.onFailed();
    }

    public void saveCacheAsync(String json, String categoryUrl) {
        // Runs through `executeEx` rather than `execute`. The argument order flips:
        // `saveCacheAsync` takes the text first, `saveToCache` takes the url first.
        ThreadPoolUtils.executeEx(() -> saveToCache(categoryUrl, json));
    }

    private void saveToCache(String categoryUrl, String json) {
        // `DataCache.cache` gets `cacheDir`, the url and the text as its three arguments.
        DataCache.cache(cacheDir, categoryUrl, json);
    }

    /**
     * Matches each item by key against `ResourceRecordStore` and returns one element per input, in
     * the same order. A record whose time differs from the server's has its files deleted, takes
     * the new icon, caption and time with extra cleared, and is removed from the store. A record
     * with the same time is reused when its path still exists; otherwise it, like an item with no
     * record, becomes a fresh `ClipInfo`.
     */
    public final ArrayList<ClipInfo> mergeSortItems(List<ClipInfo> list, String configUrl) {
        ArrayList resInfos = new ArrayList<>();
        final int len = list.size();
        ClipInfo recClip;
        ResourceItem resItem;
        String key;
        String name;
        String icon;
        String path;
        long time;
        boolean isRemovable;
        for (int i = 0; i < len; i++) {
            recClip = list.get(i);
            key = recClip.getKey();
            name = recClip.getCaption();
            icon = recClip.getIcon();
            time = recClip.getTime();
            resItem = ResourceRecordStore.getInstance().findByKey(key);
            // Example: stored time 100 and server time 200 delete the record's files and drop it
            // from the store, while it is still returned with time 200.
            if (resItem != null && time != resItem.getTime()) {
                FileUtils.deleteAll(resItem.getPath());
                isRemovable = true;
            } else {
                isRemovable = false;
            }
            if (isRemovable) {
                resItem.setIcon(icon);
                resItem.setCaption(name);
                resItem.setExtra("");
                resItem.setTime(time);
                resInfos.add(resItem);
                // Removed after being added to the result, so a later merge finds no record for
                // this key.
                ResourceRecordStore.getInstance().removeByKey(resItem.getKey());
            } else {
                if (resItem != null) {
                    resItem.setTime(time);
                    path = resItem.getPath();
                    if (!TextUtils.isEmpty(path) && FileUtils.isExist(path)) {
                        resItem.setIcon(icon);
                        resItem.setCaption(name);
                        resInfos.add(resItem);
                    } else {
                        resItem = new ClipInfo(0, key, icon, name, "", time);
                        resInfos.add(resItem);
                    }
                } else {
                    resInfos.add(new ClipInfo(0, key, icon, name, "", time));
                }
            }
            ((ClipInfo) resInfos.get(i)).setName(configUrl);
            // The first element is marked muted and the last locked, so a one-item list gets both.
            if (i == 0) {
                ((ClipInfo) resInfos.get(i)).setMuted(true);
            }
            if (i == len - 1) {
                ((ClipInfo) resInfos.get(i)).setLocked(true);
            }
        }
        return resInfos;
    }

    public void requestItems(String url, String category) {
        ThreadPoolUtils.execute(() -> loadSimpleItems(url, category));
    }

    private void loadSimpleItems(String url, String category) {
        // Empty text posts `onFailed`; anything else goes to `parseSimpleItems` on this worker
        // thread.
        String json = DataCache.cache(cacheDir, c7.do__2.do__5("", ""), url);
        if (!TextUtils.isEmpty(json)) {
            parseSimpleItems(json, category, url);
        } else {
            if (listener != null) {
                handler.post(this::notifyFetchFailed);
            }
        }
    }

    public final void parseSimpleItems(String json, String category, String categoryUrl) {
        // When the category is the string "71", every clip gets spacing 1.
        boolean isColor = Integer.toString(71).equals(category);
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {
                final JSONArray array = object.getJSONArray(keyItems);
                if (array != null) {
                    int len = array.length();
                    if (len > 0) {
                        final ArrayList<TextClip> items = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject entry = array.getJSONObject(i);
                            // `getString` throws on a missing field and drops the whole list
                            // silently through the catch.
                            String code = entry.getString(keyCode);
                            String caption = entry.getString(keyCaption);
                            String icon = entry.getString(keyIcon);
                            long utime = entry.optLong(c7.do__2.do__5("", ""));
                            // Each clip also carries the list url it came from.
                            TextClip clip = new TextClip(code, caption, icon, utime, categoryUrl);
                            if (isColor) {
                                clip.setSpacing(1.f);
                            }
                            items.add(clip);
                        }
                        if (listener != null) {
                            if (!cancelled) {
                                handler.post(() -> notifyData(items, categoryUrl));
                            }

                        }
                    }

                }
            } else {
                // Only a non-zero status posts a failure. An empty array or bad JSON posts
                // nothing.
                if (listener != null) {
                    handler.post(this::notifyFailed);

                }
            }
        } catch (JSONException ignored) {
        }
    }

    private void notifyFailed() {
        listener.onFailed();
    }

    private void notifyData(ArrayList<TextClip> items, String category) {
        ((Callback2) listener).onData(items, category);
    }

    private void notifyFetchFailed() {
        listener.onFailed();
    }

    public void requestConfig(String url) {
        ThreadPoolUtils.execute(() -> fetchConfig(url));
    }

    private void fetchConfig(String url) {
        // Unlike the other loads, the `category` field is passed as `DataCache`'s second argument.
        String json = DataCache.cache(cacheDir, category, url);
        if (!TextUtils.isEmpty(json)) {
            parseConfig(json, url);
        } else {
            if (listener != null) {
                handler.post(this::notifyFetchFailed);
            }
        }
    }

    /**
     * Builds `SimpleItem` entries from icon, caption and code. Posts them unless cancelled; a
     * non-zero status calls `onFailed` instead; an empty array or bad JSON does neither.
     */
    public final void parseConfig(final String json, final String url) {

        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {

                final JSONArray array = object.getJSONArray(keyItems);
                final int len = array.length();
                if (len > 0) {
                    List<SimpleItem> items = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        JSONObject entry = array.getJSONObject(i);
                        SimpleItem item = new SimpleItem(entry.optString(keyIcon), entry.optString(keyCaption), entry.optString(keyCode));
                        // The local GIF path is derived from the icon address. Items whose file
                        // already exists get it as local path; others keep none.
                        String path = StoragePaths.getGifFile(item.getIcon());
                        if (FileUtils.isExist(path)) {
                            item.setLocalPath(path);
                        }
                        items.add(item);
                    }
                    if (listener != null) {
                        if (!cancelled) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((Callback2) listener).onData(items, url);
                                }
                            });
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFailed();
                }

            }
        } catch (JSONException ignored) {
        }
    }

    public void loadStylesAsync(final String category) {
        ThreadPoolUtils.execute(() -> loadStyles(category));
    }

    private void loadStyles(String category) {

        // The category string doubles as the address argument to `DataCache` and as the category
        // stamped on each style.
        String json = DataCache.cache(cacheDir, c7.do__2.do__5("", ""), category);

        if (!TextUtils.isEmpty(json)) {
            ArrayList<StyleInfo> styles = parseStyleInfos(json, category);
            if (listener != null) {
                if (!cancelled) {
                    // An empty parse result is reported as a failure, the same as empty text.
                    // Nothing is posted after a cancel.
                    if (styles != null && styles.size() > 0) {
                        handler.post(() -> notifyDataLoaded(styles, category));
                    } else {
                        handler.post(this::notifyEmptyStyles);
                    }
                }
            }
        } else {
            if (listener != null) {
                if (!cancelled) {
                    handler.post(this::notifyNoData);
                }
            }
        }
    }

    /**
     * Builds remote `StyleInfo` entries and reconciles each with the built-in store's record of
     * the same caption and custom-API flag. Each one is registered with `StyleManager` as it is
     * built, and the whole list is saved back once at the end. Download state carries over only
     * when `needsUpdate` finds the local record current.
     */
    public static ArrayList<StyleInfo> parseStyleInfos(String json, String category) {
        ArrayList<StyleInfo> styles = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {// 0:请求成功
                JSONArray array = object.getJSONArray(keyItems);
                if (array != null) {
                    int len = array.length();
                    if (len > 0) {
                        ArrayList<StyleInfo> localStyles = BuiltinStyleRepository.getStore().loadAll(true);
                        for (int i = 0; i < len; i++) {
                            JSONObject entry = array.getJSONObject(i);
                            StyleInfo bean = new StyleInfo(true, false);
                            bean.code = entry.getString(keyCode);
                            bean.caption = entry.getString(keyCaption);

                            // A non-empty value under this alternative key overrides `keyIcon`.
                            // Otherwise `getString(keyIcon)` is required and throws when it is
                            // missing.
                            String icon = entry.optString(c7.do__2.do__5("", ""));
                            if (!TextUtils.isEmpty(icon)) {
                                bean.icon = icon;
                            } else {
                                bean.icon = entry.getString(keyIcon);
                            }

                            // `pid` is the code's hash and `index` the caption's, so equal codes
                            // always share a `pid`.
                            bean.pid = bean.code.hashCode();
                            bean.nTime = entry.optLong(c7.do__2.do__5("", ""));// 修改时间

                            bean.st = CommonStyleUtils.STYPE.special;
                            bean.index = bean.caption.hashCode();
                            bean.category = category;

                            // A match whose `needsUpdate` is true is marked not downloaded.
                            // Otherwise the download flag and, if set, the local path and its
                            // files come from the stored record.
                            StyleInfo localStyle = findMatchingStyle(localStyles, bean);
                            if (localStyle != null) {
                                if (BuiltinStyleRepository.getStore().needsUpdate(bean, localStyle)) {
                                    bean.isdownloaded = false;
                                } else {
                                    bean.isdownloaded = localStyle.isdownloaded;
                                    if (bean.isdownloaded) {
                                        bean.mlocalpath = localStyle.mlocalpath;
                                        CommonStyleUtils.bindLocalFile(new File(bean.mlocalpath), bean);
                                    }
                                }
                            }

                            styles.add(bean);
                            // 添加到缓存中
                            StyleManager.getInstance().putLocalStyle(bean);
                        }
                        // 更新本地记录
                        BuiltinStyleRepository.getStore().saveAll(styles);
                        // Clears the list loaded from the store at the start, not the list that
                        // was just saved.
                        if (localStyles != null) {
                            localStyles.clear();
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        // On bad JSON the entries parsed so far are returned, but `saveAll` is skipped because it
        // follows the loop.
        return styles;
    }

    private void notifyDataLoaded(ArrayList<StyleInfo> styles, String category) {
        ((Callback2) listener).onData(styles, category);
    }

    private void notifyEmptyStyles() {
        listener.onFailed();
    }

    private void notifyNoData() {
        listener.onFailed();
    }

    /**
     * Reconciles like `parseStyleInfos`, but against `StyleInfoStore`, and `pid` and `index` hash
     * the caption and the icon instead. One particular code is bound to the extracted folder of
     * the `app.style.StyleLoader` singleton when that folder exists. The store is then saved from
     * that singleton's whole style list, not just the parsed entries.
     */
    public static ArrayList<StyleInfo> parseLocalStyles(String json) {
        ArrayList<StyleInfo> styles = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {
                // 0:请求成功
                JSONArray array = object.getJSONArray(keyItems);
                if (array != null) {
                    int len = array.length();
                    if (len > 0) {
                        ArrayList<StyleInfo> localStyles = StyleInfoStore.getInstance().loadAll(true);
                        for (int i = 0; i < len; i++) {
                            JSONObject entry = array.getJSONObject(i);
                            StyleInfo bean = new StyleInfo(true, true);
                            bean.code = entry.getString(keyCode);
                            bean.caption = entry.getString(keyCaption);
                            bean.icon = entry.getString(keyIcon);
                            bean.pid = bean.caption.hashCode();
                            bean.index = bean.icon.hashCode();
                            bean.nTime = entry.optLong(c7.do__2.do__5("", ""));
                            // This branch never consults stored records: the style takes the
                            // extracted folder as its path and replaces any earlier entry in the
                            // singleton.
                            if (c7.do__2.do__5("", "").equals(bean.code) && FileUtils.isExist(app.style.StyleLoader.getInstance().getExtractedDir())) {
                                app.style.StyleLoader.getInstance().applyLocalPath(bean, app.style.StyleLoader.getInstance().getExtractedDir());
                                app.style.StyleLoader.getInstance().addOrReplaceStyle(bean);
                            } else {
                                StyleInfo localStyle = findMatchingStyle(localStyles, bean);
                                if (localStyle != null) {
                                    if (StyleInfoStore.getInstance().needsUpdate(bean, localStyle)) {
                                        bean.isdownloaded = false;
                                    } else {
                                        bean.isdownloaded = localStyle.isdownloaded;
                                        if (bean.isdownloaded) {
                                            bean.mlocalpath = localStyle.mlocalpath;
                                            CommonStyleUtils.bindLocalFile(new File(bean.mlocalpath), bean);
                                        }
                                    }

                                }
                                // Every other style is added to the singleton after reconciling,
                                // whether or not a stored record matched.
                                app.style.StyleLoader.getInstance().addStyle(bean);
                            }
                            styles.add(bean);
                        }

                        if (localStyles != null) {
                            localStyles.clear();
                        }
                        StyleInfoStore.getInstance().saveAll(app.style.StyleLoader.getInstance().getStyles());
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return styles;
    }

    /**
     * Linear search for the first record with an equal caption and the same custom-API flag.
     * `TextUtils.equals` makes two null captions match. A null list or style gives null.
     */
    public static StyleInfo findMatchingStyle(ArrayList<StyleInfo> localStyles, StyleInfo remoteStyle) {
        if (localStyles == null || remoteStyle == null) {
            return null;
        }
        for (int i = 0, s = localStyles.size(); i < s; i++) {
            StyleInfo pair = localStyles.get(i);
            if (pair != null && TextUtils.equals(pair.caption, remoteStyle.caption)
                    && (pair.isbUseCustomApi() == remoteStyle.isbUseCustomApi())) {
                return pair;
            }
        }
        return null;
    }

    /**
     * The lenient counterpart of `parseAnims`: the `opt` getters turn missing fields into empty
     * strings instead of aborting. Each item also gets `setMask` with the category and its id. The
     * list is returned rather than posted and is never null.
     */
    public static ArrayList<AnimInfo> parseAnimInfos(String json, String category) {
        ArrayList<AnimInfo> animInfos = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt(keyStatus) == 0) {
                final JSONArray array = object.optJSONArray(keyItems);
                if (array != null) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject entry = array.optJSONObject(i);
                        if (entry != null) {
                            String caption = entry.optString(keyCaption);
                            String code = entry.optString(keyCode);
                            String icon = entry.optString(keyIcon);
                            String path = StoragePaths.getExportPathByMd5(caption);
                            AnimInfo animInfo = new AnimInfo(code, icon, 0, caption);
                            animInfo.setExtraInfo(path);
                            animInfo.setMask(category, entry.optString(keyId));
                            animInfo.setFlipped(FileUtils.isExist(path));
                            animInfos.add(animInfo);
                        }
                    }
                }

            }
        } catch (JSONException ignored) {
        }
        return animInfos;
    }

    /**
     * Every notify method casts listener to this type. `onData` takes a raw list, so one callback
     * receives animation, clip, text, config and style lists alike.
     */
    public interface Callback2 extends Listener {
        void onData(List items, String url);

        void onSort(ArrayList<ISortApi> sortApis);
    }

    /** The callback of the loaders of text clips (the sticker-freeze effects). */
    public interface Callback extends Listener<TextClip> {
        void onData(List<TextClip> items, String url);

        void onSort(ArrayList<ISortApi> sortApis);
    }

    /** A text clip callback is told through the general callback that the loader calls. */
    static Listener adapt(Listener listener) {
        // Anything that is not a `Callback`, null included, is stored unchanged.
        if (!(listener instanceof Callback)) {
            return listener;
        }
        final Callback callback = (Callback) listener;
        return new Callback2() {
            @Override
            public void onData(List items, String url) {
                callback.onData(items, url);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortApis) {
                callback.onSort(sortApis);
            }

            @Override
            public void onSuccess(List list) {
                // `onSuccess` is forwarded as well, so the wrapper keeps the whole `Listener`
                // contract of the wrapped callback.
                callback.onSuccess(list);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        };
    }
}

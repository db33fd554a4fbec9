/*
 * Fetches category lists, material lists and sound lists over the network on pool threads, parses
 * the JSON replies and hands the results to the listener kept by BaseLoader. load goes through
 * loadFromCache and parseSortList and ends in deliverSort. loadSorts goes through loadFromNetwork,
 * handleResult, parseItems and toCachedItems and ends in deliverData. Both post their results
 * through the shared handler and cast the listener to SortListener. fetchSoundList parses inside
 * its own runnable and calls a DataListener from onEnd. The canceled flag is read before results
 * are posted, but not on every failure path.
 */
package net.dalrivio.camera.model;

import android.text.TextUtils;

import static StringResolver.StringDecoder.decode;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.camera.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortListLoader extends BaseLoader {
    public String category;
    public String baseUrl;
    public String languageCode;
    /**
     * JSON field names used by the parsers below, resolved once when the class loads.
     */
    public static final String extraObjectKey = decode("", "");
    public static final String bgColorKey = decode("", "");
    public static final String unusedKey = decode("", "");
    public static final String codeKey = decode("", "");
    public static final String listKey = decode("", "");
    public static final String idKey = decode("", "");
    public static final String nameKey = decode("", "");
    public static final String urlKey = decode("", "");
    public static final String stringKey = decode("", "");
    public final String valueKey = decode("", "");

    public SortListLoader(BaseListener listener, String category, String url, String languageCode) {
        super(listener);
        this.category = category;
        this.baseUrl = url;
        this.languageCode = languageCode;
    }

    /**
     * Builds a fresh list from the network items. Each copy is made with sortId 0 and the given
     * source type, and its path field is set to type. With three items, index 0 is marked first
     * and index 2 last. A single item is both first and last, and an empty input gives an empty
     * list.
     */
    public static ArrayList<CachedMaterial> toCachedItems(List<CachedMaterial> fromNetwork, String type, int sourceType) {
        ArrayList<CachedMaterial> from = new ArrayList<>();
        int count = fromNetwork.size();
        for (int i = 0; i < count; ++i) {
            CachedMaterial cachedMaterial = fromNetwork.get(i);
            final String url = cachedMaterial.getUrl();
            final String name = cachedMaterial.getName();
            final String cover = cachedMaterial.getCover();
            final long updatetime = cachedMaterial.getUpdatetime();
            final String localPath = cachedMaterial.getLocalPath();
            CachedMaterial item = new CachedMaterial(
                    0, url, cover, name, localPath,
                    updatetime);
            item.sourceType = sourceType;
            from.add(item);
            // from.get(i) is the item just added, because exactly one item is appended on each
            // pass.
            from.get(i).setPath(type);
            if (i == 0) {
                from.get(i).setFirst(true);
            }
            if (i == count - 1) {
                from.get(i).setLast(true);
            }
        }
        return from;
    }

    /**
     * Returns an empty list when the code is not 0 or the list is empty. A JSON error, including a
     * missing code or list key, returns whatever entries were added before it. The filter flag
     * ends up true only when languageCode matches one of two decoded codes and more than one entry
     * exists. For example, with size 5 each entry lacking an unchecked icon is dropped, while with
     * size 1 the entry is kept either way.
     */
    public static ArrayList<ISortApi> parseSortList(String data, String languageCode) {
        ArrayList<ISortApi> sortList = new ArrayList<>();
        try {
            JSONObject mainObject = new JSONObject(data);
            final int code = mainObject.getInt(codeKey);
            if (code == 0) {
                JSONArray array = mainObject.getJSONArray(listKey);
                if (array != null) {
                    int size = array.length();
                    if (size > 0) {
                        boolean isInChina = decode("", "").equals(languageCode);
                        // for these languages, entries without an unchecked icon are skipped unless only one exists
                        if (isInChina || decode("", "").equals(languageCode)) {
                            isInChina = false;
                            if (size != 1) {
                                isInChina = true;
                            }
                        }
                        for (int i = 0; i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            String icon_unchecked = object.optString(decode("", ""));
                            if (!isInChina || !TextUtils.isEmpty(icon_unchecked)) {
                                ISortApi sortInfo = new ISortApi();
                                sortInfo.setId(object.optString(idKey));
                                String name = object.optString(nameKey, "");
                                // A missing or empty name becomes "", and any other name is
                                // trimmed.
                                sortInfo.setName(TextUtils.isEmpty(name) ? "" : name.trim());
                                String nameEn = object.optString(decode("", ""), "");
                                sortInfo.setNameEn(TextUtils.isEmpty(nameEn) ? "" : nameEn.trim());
                                sortInfo.setAppkey(object.optString(decode("", "")));
                                sortInfo.setType(object.optString(decode("", "")));
                                sortInfo.setIcon(object.optString(decode("", "")));
                                sortInfo.setIconUnchecked(icon_unchecked);
                                sortInfo.setIconChecked(object.optString(decode("", "")));
                                sortInfo.setUpdatetime(object.optString(decode("", "")));
                                JSONObject extraObject = object.optJSONObject(extraObjectKey);
                                // The background colour is set only when the extra object is
                                // present.
                                if (extraObject != null) {
                                    sortInfo.setBgColor(extraObject.optString(bgColorKey));
                                }
                                decode("", "");
                                new StringBuilder().append(decode("", "")).append(extraObject);
                                sortList.add(sortInfo);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // malformed response: return what was parsed so far
        }
        return sortList;
    }

    /**
     * Joins the class directory, a fixed decoded piece and the MD5 of the URL, so the same URL
     * always maps to the same cache file.
     */
    public static String buildCachePath(String url) {
        return AppDirectories.getClassDir() + decode("", "") + MD5.getMD5(url);
    }

    /**
     * Returns null when the code is not 0, the list is empty, or any JSON error occurs. Because
     * getString throws on a missing name, url or cover, one incomplete entry fails the whole
     * reply. A non-null result therefore always holds at least one item.
     */
    public static ArrayList<CachedMaterial> parseItems(String data, String sortid, String languageCode, int sourceType) {
        try {
            JSONObject mainObject = new JSONObject(data);
            final int code = mainObject.getInt(codeKey);
            if (code == 0) {
                JSONArray array = mainObject.getJSONArray(listKey);
                if (array != null) {
                    int size = array.length();
                    if (size > 0) {
                        decode("", "").equals(languageCode);
                        if (!TextUtils.isEmpty(languageCode) && languageCode.length() > 3) {
                            languageCode.substring(0, 1);
                        }
                        List<CachedMaterial> fromNetwork = new ArrayList<>();
                        final String coverKey = decode("", "");

                        for (int i = 0; i < size; i++) {
                            JSONObject item = array.getJSONObject(i);
                            String name = item.getString(nameKey);
                            final String url = item.getString(urlKey);
                            final String cover = item.getString(coverKey);
                            final long updatetime = item.optLong(decode("", ""));
                            String path = buildCachePath(url);
                            // An empty path means no cached file exists yet for this URL.
                            if (!FileUtils.isExist(path)) {
                                path = "";
                            }
                            CachedMaterial info = new CachedMaterial(url, cover, name, path, updatetime);
                            info.sourceType = sourceType;
                            fromNetwork.add(info);
                        }
                        // sortid becomes each item's path field in toCachedItems.
                        return toCachedItems(fromNetwork, sortid, sourceType);

                    }
                }
            }
        } catch (JSONException e) {
            // malformed response: treated as failure
        }
        return null;
    }

    /**
     * Returns at once; the fetch and parse run on a pool thread, and the result arrives later
     * through the handler.
     */
    public void load() {
        ThreadPoolUtils.execute(this::loadFromCache);
    }

    private void loadFromCache() {
        String data = NetworkUtils.postData(category, languageCode);
        if (!TextUtils.isEmpty(data)) {
            final ArrayList<ISortApi> sortList = parseSortList(data, languageCode);
            // The listener is checked on the worker thread before posting. deliverSort casts it to
            // SortListener, so a listener of another type fails on the handler thread.
            if (listener != null && !canceled) {
                handler.post(() -> deliverSort(sortList));
            }
        } else {
            if (listener != null && !canceled) {
                // This failure post is skipped after cancellation, unlike the failure posts in
                // loadFromNetwork and handleResult.
                handler.post(this::onFailedAsync);
            }
        }
    }

    public void loadSorts(String sortId, String mSearchWord, int sourceType) {
        ThreadPoolUtils.execute(() -> loadFromNetwork(sortId, mSearchWord, sourceType));
    }

    /**
     * The request carries only the token and the sort id; the search word is just passed along to
     * handleResult.
     */
    private void loadFromNetwork(String sortId, String mSearchWord, int sourceType) {
        String data = NetworkUtils.postDataWithExtra(baseUrl, NetworkUtils.getToken(), sortId);
        if (!TextUtils.isEmpty(data)) {
            handleResult(data, sortId, mSearchWord, sourceType);
        } else {
            if (listener != null) {
                handler.post(this::onFailedPost);
            }
        }
    }

    /**
     * Parses on the calling thread, so it can be given data that was already fetched. The search
     * word is passed to parseItems in its languageCode slot. A failure is posted whenever a
     * listener exists, even after cancellation.
     */
    public final void handleResult(String data, String sortId, String mSearchWord, int sourceType) {
        final ArrayList<CachedMaterial> items = parseItems(data, sortId, mSearchWord, sourceType);
        if (items != null) {
            if (listener != null && !canceled) {
                handler.post(() -> deliverData(items, sortId));
            }
        } else {
            if (listener != null) {
                handler.post(this::onFailedDirect);
            }
        }
    }

    /**
     * The anonymous runnable keeps total, page, items and errorMessage as fields, so values
     * written in onBackground are read later in onEnd.
     */
    public void fetchSoundList(String sort, String searchWord, int type) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            public int total;
            public int page;
            public final List<SoundItem> items = new ArrayList<>();
            public String errorMessage;

            @Override
            public void onBackground() {
                String result = NetworkUtils.postDataWithCount(baseUrl, sort, searchWord, type);
                if (!TextUtils.isEmpty(result)) {
                    onParseSoundJson(result);
                }
            }

            public final void onParseSoundJson(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt(decode("", ""));
                    if (code == 0) {
                        // The sound list sits inside a nested data object, alongside the total and
                        // page numbers.
                        JSONObject dataObject = jsonObject.getJSONObject(decode("", ""));
                        total = dataObject.getInt(decode("", ""));
                        page = dataObject.getInt(decode("", ""));
                        JSONArray jsonArray = dataObject.getJSONArray(decode("", ""));
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            final String url = jsonObject1.optString(decode("", ""));
                            final String title = jsonObject1.optString(decode("", ""));
                            // The raw duration is multiplied by 1000, so 12 becomes 12000.
                            final int duration = jsonObject1.optInt(decode("", "")) * 1000;

                            SoundItem info = new SoundItem(url, title);
                            info.setDuration(duration);

                            // The cache path is set from the URL whether or not the file exists,
                            // unlike parseItems, which blanks paths with no file behind them.
                            String cache = AppDirectories.getCacheFileByUrl(info.getUrl());
                            info.setPath(cache);
                            items.add(info);
                        }
                    } else {
                        errorMessage = jsonObject.optString(decode("", ""));
                    }

                } catch (JSONException e) {
                    // Items parsed before the error stay in the list and are still delivered by
                    // onEnd.
                    errorMessage = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                // An empty list, whether from an empty reply, a nonzero code or an early parse
                // error, goes to the loader's own onFailed without the canceled check. A non-empty
                // list reaches the listener only if it implements DataListener; otherwise nothing
                // is delivered.
                if (items.size() <= 0) {
                    SortListLoader.this.onFailed();
                } else {
                    if (listener != null && !canceled) {
                        if (listener instanceof DataListener) {
                            ((DataListener) listener).onData(items, searchWord, total, page);
                        }
                    }
                }
            }
        });
    }

    private void onFailedAsync() {
        listener.onFailed();
    }

    /**
     * Runs on the handler's thread; the cast means load needs a SortListener.
     */
    private void deliverSort(ArrayList<ISortApi> sortList) {
        (((SortListener) listener)).onSort(sortList);
    }

    private void onFailedPost() {
        listener.onFailed();
    }

    /**
     * Delivers the parsed items together with the sort id that was requested, so the listener can
     * tell which category they belong to.
     */
    private void deliverData(ArrayList<CachedMaterial> items, String sortId) {
        (((SortListener) listener)).onData(items, sortId);
    }

    private void onFailedDirect() {
        listener.onFailed();
    }

    /**
     * Listener required by load and loadSorts: onSort receives categories and onData receives
     * CachedMaterial items for one sort id.
     */
    public interface SortListener extends BaseListener {
        void onData(List items, String sortId);

        void onSort(ArrayList<ISortApi> sortList);
    }

    /**
     * Listener for fetchSoundList, which passes SoundItem entries, the search word in the sortId
     * slot, and the total and page numbers from the reply.
     */
    public interface DataListener<T> extends BaseListener {
        void onData(List<T> items, String sortId, int total, int page);
    }


}

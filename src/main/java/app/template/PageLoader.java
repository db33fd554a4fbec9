/*
 * Fetches pages of AE templates from a server by POST and hands them to a Callback through the
 * inherited handler. loadByCategory and search build the type, category-or-keyword and page
 * parameters, then call request. request posts from a pool thread, turns the body into a Page with
 * parse, and posts deliver back through handler. deliver drops the result when the loader is
 * cancelled or has no listener, and reports a null page as a failure. handler, listener, cancelled
 * and onLoadFailed come from BaseLoader.
 */
package app.template;

import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import app.watermark.BaseLoader;
import app.watermark.Listener;
import net.dalrivio.publik.model.particle.AETemplateInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Loads the AE templates of the server page by page, for a category or for a searched word. A
 * page is delivered with its number and the number of pages; a request that gets no answer (no
 * address, no network, an error code) fails.
 */
public class PageLoader extends BaseLoader {

    /**
     * The JSON keys of the answer, then the parameter names of the request, each decoded once when
     * the class loads.
     */
    public static final String KEY_CODE = StringDecoder.decode("", "");
    public static final String KEY_DATA = StringDecoder.decode("", "");
    public static final String KEY_LIST = StringDecoder.decode("", "");
    public static final String KEY_PAGE = StringDecoder.decode("", "");
    public static final String KEY_TOTAL = StringDecoder.decode("", "");
    public static final String KEY_NAME = StringDecoder.decode("", "");
    public static final String KEY_FILE = StringDecoder.decode("", "");
    public static final String KEY_COVER = StringDecoder.decode("", "");
    public static final String KEY_VIDEO = StringDecoder.decode("", "");
    public static final String KEY_UPDATE = StringDecoder.decode("", "");
    public static final String KEY_WIDTH = StringDecoder.decode("", "");
    public static final String KEY_HEIGHT = StringDecoder.decode("", "");
    public static final String KEY_PICTURES = StringDecoder.decode("", "");
    public static final String KEY_TEXTS = StringDecoder.decode("", "");
    public static final String KEY_VIDEOS = StringDecoder.decode("", "");
    public static final String PARAM_TYPE = StringDecoder.decode("", "");
    public static final String PARAM_CATEGORY = StringDecoder.decode("", "");
    public static final String PARAM_KEYWORD = StringDecoder.decode("", "");
    public static final String PARAM_PAGE = StringDecoder.decode("", "");

    /** Gets the pages. */
    public interface Callback<E> extends Listener<E> {
        /**
         * @param list   the templates of the page
         * @param source the category or the word the page was asked for
         * @param page   the page's number (from 1)
         * @param total  the number of pages
         */
        void onData(List<E> list, String source, int page, int total);
    }

    public PageLoader(Callback<AETemplateInfo> callback) {
        super(callback);
    }

    /** A page of the templates of a category. */
    public void loadByCategory(String url, String type, String categoryId, int page) {
        // source is the category id, so the callback can tell which request a page answers.
        request(url, categoryId, page, new NameValuePair(PARAM_TYPE, type),
                new NameValuePair(PARAM_CATEGORY, categoryId), new NameValuePair(PARAM_PAGE, String.valueOf(page)));
    }

    /** A page of the templates whose name holds a word. */
    public void search(String url, String type, String keyword, int page) {
        // source is the keyword, so pages of different searches can be told apart.
        request(url, keyword, page, new NameValuePair(PARAM_TYPE, type),
                new NameValuePair(PARAM_KEYWORD, keyword), new NameValuePair(PARAM_PAGE, String.valueOf(page)));
    }

    public final void request(final String url, final String source, final int page, final NameValuePair... params) {
        // An empty url fails at once, but still through handler, so the failure arrives the same
        // way as a network failure.
        if (TextUtils.isEmpty(url)) {
            handler.post(this::onLoadFailed);
            return;
        }
        ThreadPoolUtils.execute(() -> {
            // Runs on a pool thread; an empty body gives a null Page, which deliver reports as a
            // failure.
            String body = HttpClient.post(url, params);
            final Page result = TextUtils.isEmpty(body) ? null : parse(body, page);
            // Delivery goes through handler instead of running on the pool thread.
            handler.post(() -> deliver(result, source));
        });
    }

    @SuppressWarnings("unchecked")
    public final void deliver(Page result, String source) {
        // Checked at delivery time, so cancelling after the request was sent still suppresses the
        // callback.
        if (cancelled || listener == null) {
            return;
        }
        if (result == null) {
            onLoadFailed();
        } else {
            ((Callback<AETemplateInfo>) listener).onData(result.list, source, result.page, result.total);
        }
    }

    /** One page of the answer: its templates, its number and the number of pages. */
    public static final class Page {
        public final List<AETemplateInfo> list = new ArrayList<>();
        public int page;
        public int total;
    }

    /**
     * Reads an answer of the server.
     *
     * @param requested the page asked for, when the answer does not say
     * @return the page, or null when the answer is not a success
     */
    public static Page parse(String body, int requested) {
        try {
            JSONObject object = new JSONObject(body);
            // A missing code counts as -1, so only an explicit 0 is a success.
            if (object.optInt(KEY_CODE, -1) != 0) {
                return null;
            }
            JSONObject data = object.optJSONObject(KEY_DATA);
            if (data == null) {
                return null;
            }
            Page result = new Page();
            // A missing page defaults to the requested one, and a missing total to the page
            // itself: asking for page 3 with neither field gives page 3 of 3.
            result.page = data.optInt(KEY_PAGE, requested);
            result.total = data.optInt(KEY_TOTAL, result.page);
            JSONArray array = data.optJSONArray(KEY_LIST);
            // A missing list gives an empty page, which is still delivered as data rather than as
            // a failure.
            int length = array == null ? 0 : array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped; missing fields become empty strings or
                // 0.
                if (item == null) {
                    continue;
                }
                AETemplateInfo info = new AETemplateInfo();
                info.setName(item.optString(KEY_NAME));
                info.setUrl(item.optString(KEY_FILE));
                // The cover value serves both as the icon path and as the cover url.
                info.setIconPath(item.optString(KEY_COVER));
                info.setCoverUrl(item.optString(KEY_COVER));
                info.setVideoUrl(item.optString(KEY_VIDEO));
                info.setUpdatetime(item.optString(KEY_UPDATE));
                int width = item.optInt(KEY_WIDTH);
                int height = item.optInt(KEY_HEIGHT);
                // The aspect is width over height, so 720x1280 gives 0.5625; a missing or zero
                // height gives 1, which avoids dividing by zero.
                info.setCoverAsp(height > 0 ? width / (float) height : 1f, width, height);
                info.setMediaNum(item.optInt(KEY_PICTURES), item.optInt(KEY_TEXTS), item.optInt(KEY_VIDEOS));
                result.list.add(info);
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}

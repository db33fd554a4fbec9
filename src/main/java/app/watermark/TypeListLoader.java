/*
 * Fetches a resource kind's category list from the server on a pool thread and hands it back
 * through the handler from BaseLoader. load posts the request with the kind as its only parameter.
 * parse turns the JSON answer into TypeBeans. deliver always runs on the handler and picks success
 * or failure. An empty address, an empty body, a non-zero or missing code, bad JSON and an empty
 * list all end in onLoadFailed.
 */
package app.watermark;

import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.bean.TypeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Loads the categories (types) of a kind of online resource, such as the AE templates, from the
 * server; each becomes a tab. A request that gets no answer (no address, no network, an error
 * code or no category) fails.
 */
public class TypeListLoader extends BaseLoader {

    public static final String KEY_CODE = StringDecoder.decode("", "");
    public static final String KEY_DATA = StringDecoder.decode("", "");
    public static final String KEY_ID = StringDecoder.decode("", "");
    public static final String KEY_NAME = StringDecoder.decode("", "");
    public static final String PARAM_TYPE = StringDecoder.decode("", "");

    public TypeListLoader(Listener<TypeBean> listener) {
        super(listener);
    }

    /**
     * @param url  the address of the category list
     * @param type the kind of resource
     */
    public void load(final String url, final String type) {
        if (TextUtils.isEmpty(url)) {
            // Failure still goes through the handler, so the listener hears it the same way as a
            // result that comes back from the pool thread.
            handler.post(this::onLoadFailed);
            return;
        }
        ThreadPoolUtils.execute(() -> {
            String body = HttpClient.post(url, new NameValuePair(PARAM_TYPE, type));
            final List<TypeBean> types = TextUtils.isEmpty(body) ? null : parse(body);
            handler.post(() -> deliver(types));
        });
    }

    @SuppressWarnings("unchecked")
    public final void deliver(List<TypeBean> types) {
        // A cancelled loader, or one without a listener, drops the result silently, even when it
        // is a failure.
        if (cancelled || listener == null) {
            return;
        }
        if (types == null || types.isEmpty()) {
            onLoadFailed();
        } else {
            listener.onSuccess(types);
        }
    }

    /** The categories of an answer of the server, or null when it is not a success. */
    public static List<TypeBean> parse(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // A missing code reads as -1, so only an explicit 0 counts as success.
            if (object.optInt(KEY_CODE, -1) != 0) {
                return null;
            }
            JSONArray array = object.optJSONArray(KEY_DATA);
            List<TypeBean> types = new ArrayList<>();
            // A missing data array gives an empty list, which deliver then reports as a failure.
            // Items that are not objects are skipped, and a name padded as " Pop " is stored as
            // "Pop".
            int length = array == null ? 0 : array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    types.add(new TypeBean(item.optString(KEY_ID), item.optString(KEY_NAME).trim()));
                }
            }
            return types;
        } catch (JSONException e) {
            return null;
        }
    }
}

/*
 * Keeps downloaded filter descriptions in filter.db through ResourceStore, one row per filter
 * keyed by its URL, behind a lazily created shared instance, and adds a lookup typed as IApiInfo.
 */
package net.pelvovik.database;

import android.content.Context;

import net.pelvovik.model.IApiInfo;
import net.pelvovik.model.WebFilterInfo;

/** Downloaded lookup filters, keyed by their address. */
public class FilterData extends ResourceStore<WebFilterInfo> {

    private static FilterData sInstance;

    public static synchronized FilterData getInstance() {
        if (sInstance == null) {
            sInstance = new FilterData(application());
        }
        return sInstance;
    }

    private FilterData(Context context) {
        super(context, "filter.db", WebFilterInfo.class);
    }

    @Override
    protected String keyOf(WebFilterInfo item) {
        // A filter whose URL is null has no key and is not stored.
        return item.getUrl();
    }

    /** The filter stored for this address, or null. */
    public IApiInfo quweryOne(String url) {
        // This is query(url) under another name; returning it as IApiInfo compiles only because
        // WebFilterInfo is assignable to that type.
        return query(url);
    }
}

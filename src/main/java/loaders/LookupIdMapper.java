/*
 * Thin static forwarder: init passes the context on to filter.LookupIdMapper.init and does nothing
 * else.
 */
package loaders;

import android.content.Context;

/** The filter id mapping, as the engine's start-up sets it up. */
public final class LookupIdMapper {
    private LookupIdMapper() {
    }

    public static void init(Context context) {
        filter.LookupIdMapper.init(context);
    }
}

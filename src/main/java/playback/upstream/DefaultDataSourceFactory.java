/*
 * Carries the context, user agent and bandwidth meter that a reader of media needs; it only stores
 * them.
 */
package playback.upstream;

import android.content.Context;

import playback.bandwidth.DefaultBandwidthMeter;

/**
 * Where a player reads its media: files and content through the context, the network with {@link #userAgent}.
 */
public class DefaultDataSourceFactory {
    public final Context context;
    public final String userAgent;
    public final DefaultBandwidthMeter listener;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        // Keeping the application context, not the one passed in, means no activity is held for as
        // long as this factory lives; a null context throws here.
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.listener = listener;
    }
}

/*
 * Holds what a player needs to load one piece of media: its Uri, the cache-backed factory it is
 * read through, a bandwidth meter, and a handler with a listener for load errors. The constructor
 * sets every field once, getUri returns the Uri, and getContext reaches through the factory for
 * the context.
 */
package playback.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import net.exoplayer2.upstream.cache.CacheDataSourceFactory;

import playback.bandwidth.DefaultBandwidthMeter;

/**
 * A media file or stream at {@link #uri}, read through {@link #dataSourceFactory}.
 */
public class ExtractorMediaSource implements MediaSource {

    /** Told when loading the media fails. */
    public interface EventListener {
        void onLoadError(Exception error);
    }

    public final Uri uri;
    public final CacheDataSourceFactory dataSourceFactory;
    public final DefaultBandwidthMeter bandwidthMeter;
    public final Handler eventHandler;
    public final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, CacheDataSourceFactory dataSourceFactory, DefaultBandwidthMeter bandwidthMeter,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.bandwidthMeter = bandwidthMeter;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Context getContext() {
        // The context comes from the factory's upstreamFactory, so a source whose factory has no
        // upstream factory throws NullPointerException here and not when it is built.
        return dataSourceFactory.upstreamFactory.context;
    }
}

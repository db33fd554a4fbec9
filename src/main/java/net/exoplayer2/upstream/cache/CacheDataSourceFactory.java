/*
 * Holds, unchanged, the cache, the upstream and extractor factories, the limiter, the flags and
 * the event listener from which a cached read is set up; no reading is done in this class.
 */
package net.exoplayer2.upstream.cache;

import playback.cache.CacheLimiter;
import playback.upstream.DefaultDataSourceFactory;
import playback.upstream.DefaultExtractorsFactory;

/**
 * Reads media through {@link #cache}, loading what it lacks from {@link #upstreamFactory}.
 */
public class CacheDataSourceFactory {

    /** Told of reads served from the cache. */
    public interface EventListener {
        /**
         * Both values are in bytes: the cache's total size and the part of it served by reads.
         */
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    public final SimpleCache cache;
    public final DefaultDataSourceFactory upstreamFactory;
    public final DefaultExtractorsFactory extractorsFactory;
    public final CacheLimiter limiter;
    /**
     * Stored as given; no bit of it is read in this class.
     */
    public final int flags;
    public final EventListener eventListener;

    public CacheDataSourceFactory(SimpleCache cache, DefaultDataSourceFactory upstreamFactory,
                                  DefaultExtractorsFactory extractorsFactory, CacheLimiter limiter, int flags,
                                  EventListener eventListener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.extractorsFactory = extractorsFactory;
        this.limiter = limiter;
        this.flags = flags;
        this.eventListener = eventListener;
    }
}

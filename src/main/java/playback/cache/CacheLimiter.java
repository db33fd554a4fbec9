/*
 * Pairs a SimpleCache with a per-media byte limit. Both are public final fields, set once in the
 * constructor without checks.
 */
package playback.cache;

import net.exoplayer2.upstream.cache.SimpleCache;

/**
 * The most bytes of one media that go into {@link #cache}.
 */
public class CacheLimiter {
    public final SimpleCache cache;
    public final long maxCacheFileSize;

    public CacheLimiter(SimpleCache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }
}

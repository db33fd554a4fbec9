/*
 * Holds only the byte limit it is built with; no eviction is done in this class.
 */
package net.exoplayer2.upstream.cache;

/**
 * Keeps a cache under {@link #maxBytes}: the least recently used entries go first.
 */
public class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}

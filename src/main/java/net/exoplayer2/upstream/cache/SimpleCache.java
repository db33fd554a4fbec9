/*
 * Pairs a cache folder with its evictor; both fields are final and set only by the constructor.
 */
package net.exoplayer2.upstream.cache;

import java.io.File;

/**
 * A media cache in the folder {@link #cacheDir}, kept small by {@link #evictor}.
 */
public class SimpleCache {
    public final File cacheDir;
    public final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}

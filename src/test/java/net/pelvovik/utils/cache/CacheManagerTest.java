/*
 * Runs a CacheManager over a folder in the app's cache dir. Keys are stable per request text and
 * differ between requests, a stored text reads back, and a file older than MAX_AGE reads as
 * missing.
 */
package net.pelvovik.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cache of network answers: by request key, for a day.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void anAnswerIsKeptForADay() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answers");
        CacheManager cache = new CacheManager(dir);
        String key = cache.getKey("list?type=sticker");
        assertEquals(key, cache.getKey("list?type=sticker"));
        assertNotEquals(key, cache.getKey("list?type=font"));

        assertNull(cache.getCache(key));
        assertTrue(cache.putCache(key, "{\"data\":[]}"));
        assertEquals("{\"data\":[]}", cache.getCache(key));

        // The key is the file name in dir. setLastModified returns true only for a file that
        // exists, so this also shows that putCache wrote there.
        File file = new File(dir, key);
        // Age is judged by the file's modified time, and one second past MAX_AGE is enough to
        // expire it.
        assertTrue(file.setLastModified(System.currentTimeMillis() - CacheManager.MAX_AGE - 1000));
        assertNull(cache.getCache(key));
    }
}

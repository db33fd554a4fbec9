/*
 * Checks DataCache.cache, which stores text given directly or fetches it from an address, and
 * falls back to the stored copy for the same kind when a fetch fails. Both tests use the app cache
 * directory, with copies keyed by kind names.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media5.DataCache;

/** The lists fetched from the servers keep an offline copy. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {
    @Test
    public void listsFallBackToTheirOfflineCopy() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // any text that is not a web address is kept as the copy of its kind
        assertEquals("[1,2]", DataCache.cache(dir.getPath(), "sorts", "[1,2]"));
        assertEquals("[1,2]", DataCache.read(dir.getPath(), "sorts"));
        // nothing listens there, so the fetch fails and there is no copy yet
        assertNull(DataCache.cache(dir.getPath(), "music", "http://127.0.0.1:9/list"));
    }

    @Test
    public void aFailedFetchFallsBackToTheTextStoredForItsKind() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Storing "[3]" first gives the failed fetch below a copy to return.
        DataCache.cache(dir.getPath(), "fonts", "[3]");
        // nothing listens there, so the fetch fails and the text stored for the kind answers
        assertEquals("[3]", DataCache.cache(dir.getPath(), "fonts", "http://127.0.0.1:9/list"));
    }

}

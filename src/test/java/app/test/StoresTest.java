/*
 * Covers three stores: the MmkvStore key-value store set up by the application's onCreate, the log
 * database reached through LogDaoMaster sessions and LogEntityDao, and the StyleLoader singleton's
 * style list. StyleLoader is shared across cases, so @Before empties its list first. Each log case
 * opens a helper on its own database file and closes it at the end. New sessions are opened so
 * that reads go to the database rather than an earlier session's cache.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.storage.MmkvStore;
import app.style.StyleLoader;

import java.io.File;
import java.util.List;

import logstore.LogDaoMaster;
import logstore.LogEntity;
import logstore.LogEntityDao;
import logstore.LogSession;

import net.dalrivio.publik.model.StyleInfo;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stores the app keeps its values in: the key-value store set up at app start, the log store and the style list. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStyleList() {
        // With no extracted directory, loading the default style leaves the list empty. The style
        // case depends on this, because it expects exactly one style after its two adds.
        StyleLoader.getInstance().extractedDir = null;
        StyleLoader.getInstance().loadDefaultStyle();
    }

    @Test
    public void keyValueStoreSetUpAtAppStartKeepsItsValuesAcrossStarts() {
        // The app (the manifest's application) has set the store up in its onCreate.
        assertNotNull(MmkvStore.mmkv);
        MmkvStore.INSTANCE.putString("lang", "de");
        MmkvStore.INSTANCE.putBoolean("guide", true);

        // Running setup a second time must keep values written before it.
        MmkvStore.INSTANCE.setup(app);
        assertEquals("de", MmkvStore.INSTANCE.getString("lang", "en"));
        assertTrue(MmkvStore.INSTANCE.getBoolean("guide", false));
        // A key that was never written returns the default passed in.
        assertEquals("en", MmkvStore.INSTANCE.getString("country", "en"));
    }

    private static LogSession openLogStore(LogDaoMaster.OpenHelper helper) {
        // Each call builds a new master and session on the helper's writable database, so entities
        // cached by another session are not reused.
        return new LogDaoMaster(helper.getWritableDb()).newSession();
    }

    @Test
    public void logEntriesAreStoredAndFoundByTheirStore() {
        LogDaoMaster.UpgradeOpenHelper helper = new LogDaoMaster.UpgradeOpenHelper(app, "logs.db");
        LogEntityDao dao = openLogStore(helper).getLogEntityDao();
        // A null id lets the database assign the key on insert, and insert writes that key back
        // into the entity.
        LogEntity first = new LogEntity(null, "cn-hangzhou", "editor", "export", "{\"code\":-401}", 1000L);
        LogEntity second = new LogEntity(null, "cn-hangzhou", "editor", "record", "{}", 2000L);
        dao.insert(first);
        dao.insert(second);
        assertNotNull(first.getEntryId());
        // Keys are handed out one after another, so the second row's key is the first's plus 1.
        assertEquals(first.getEntryId() + 1, (long) second.getEntryId());

        // A new session reads the rows from the database, not its cache.
        LogEntityDao fresh = openLogStore(helper).getLogEntityDao();
        // Only the first entry was stored under "export", so the query on the Store column finds
        // exactly one row.
        List<LogEntity> exports = fresh.queryBuilder().where(LogEntityDao.Properties.Store.eq("export")).list();
        assertEquals(1, exports.size());
        LogEntity read = exports.get(0);
        assertEquals(first.getEntryId(), read.getEntryId());
        assertEquals("cn-hangzhou", read.getEndPoint());
        assertEquals("editor", read.getProject());
        assertEquals("{\"code\":-401}", read.getJsonString());
        assertEquals(1000L, (long) read.getTimestamp());

        // An entry without fields keeps them null: no empty text, no zero time.
        LogEntity blank = new LogEntity();
        dao.insert(blank);
        LogEntity blankRead = openLogStore(helper).getLogEntityDao().load(blank.getEntryId());
        assertNull(blankRead.getStore());
        assertNull(blankRead.getTimestamp());
        helper.close();
    }

    @Test
    public void aNewSchemaVersionDropsTheStoredEntries() {
        LogDaoMaster.UpgradeOpenHelper helper = new LogDaoMaster.UpgradeOpenHelper(app, "upgrade.db");
        Database db = helper.getWritableDb();
        new LogDaoMaster(db).newSession().getLogEntityDao().insert(new LogEntity(null, "e", "p", "s", "{}", 1L));
        // Calls the upgrade from version 1 to 2 directly. The count of 0, followed by a working
        // insert, shows the table was emptied and is still usable.
        helper.onUpgrade(db, 1, 2);
        LogEntityDao dao = new LogDaoMaster(db).newSession().getLogEntityDao();
        assertEquals(0, dao.count());
        dao.insert(new LogEntity(null, "e", "p", "s", "{}", 2L));
        assertEquals(1, dao.count());
        helper.close();
    }

    @Test
    public void aStyleWithTheSameIdReplacesTheListedOneAndAnUnknownIdGivesTheExtractedDefault() {
        StyleLoader loader = StyleLoader.getInstance();
        StyleInfo bubble = new StyleInfo(true, true);
        bubble.pid = 7;
        loader.addOrReplaceStyle(bubble);
        StyleInfo newer = new StyleInfo(true, true);
        newer.pid = 7;
        loader.addOrReplaceStyle(newer);
        // Both styles carry pid 7, so the second replaced the first instead of being added.
        assertEquals(1, loader.getStyles().size());
        assertSame(newer, loader.getStyleByPid(7));
        // Nothing was extracted: an unknown id finds nothing.
        assertNull(loader.getStyleByPid(8));

        File extracted = new File(app.getFilesDir(), "fonts/default");
        assertTrue(extracted.mkdirs() || extracted.isDirectory());
        loader.extractedDir = extracted.getAbsolutePath();
        // Once extractedDir is set, an unknown pid yields a fallback built from that directory:
        // its path, marked downloaded, with resourceId set to the decimal String.hashCode of the
        // path.
        StyleInfo fallback = loader.getStyleByPid(8);
        assertEquals(extracted.getAbsolutePath(), fallback.mlocalpath);
        assertTrue(fallback.isdownloaded);
        assertEquals("" + extracted.getAbsolutePath().hashCode(), fallback.resourceId);

        // Loading the default style starts the list again with the extracted one alone.
        loader.loadDefaultStyle();
        assertEquals(1, loader.getStyles().size());
        assertEquals(extracted.getAbsolutePath(), loader.getStyles().get(0).mlocalpath);
    }
}

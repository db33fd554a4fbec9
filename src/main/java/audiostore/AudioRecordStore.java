/*
 * Keeps the app's sound recordings as one RecordList, serialized with Gson into a private
 * preferences file. init must bind the preferences before addRecord can store anything;
 * getRecordList binds them itself when needed. Records are appended in the order they were made
 * and read back reversed, dropping those whose file has gone.
 */
package audiostore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import net.dalrivio.lite.demo.audio.bean.RecordList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of sound recordings made in the app ({@link RecordList}), kept in the app's preferences: newest first, and
 * only those whose file is still there.
 */
public class AudioRecordStore {
    static final String PREFS = "audio_records";
    static final String KEY = "records";
    private static SharedPreferences prefs;

    protected AudioRecordStore() {
    }

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored list: a {@link RecordList} as JSON in the preferences. */
    private static RecordList load() {
        RecordList records = new Gson().fromJson(prefs.getString(KEY, ""), RecordList.class);
        // An absent entry reads as an empty string, which Gson turns into null, so the first read
        // yields a fresh empty list.
        return records != null ? records : new RecordList(new ArrayList<>());
    }

    public static synchronized void addRecord(RecordAudioInfo info) {
        // Before init, a record is dropped without notice.
        if (prefs == null || info == null) {
            return;
        }
        RecordList records = load();
        records.getList().add(info);
        prefs.edit().putString(KEY, new Gson().toJson(records)).apply();
    }

    public static synchronized List<RecordAudioInfo> getRecordList(Context context) {
        if (prefs == null) {
            init(context);
        }
        List<RecordAudioInfo> records = load().getList();
        List<RecordAudioInfo> list = new ArrayList<>();
        // Walking from the end puts the newest first: stored records A, B, C come back as C, B, A.
        for (int i = records.size() - 1; i >= 0; i--) {
            String path = records.get(i).getPath();
            // Content URIs are kept without a check; plain paths are kept only while the file
            // exists. The stored list is not rewritten, so a vanished file's entry stays in the
            // preferences.
            if (path.startsWith("content://") || new File(path).exists()) {
                list.add(records.get(i));
            }
        }
        return list;
    }
}

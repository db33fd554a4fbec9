package audiostore;

import android.content.Context;
import android.content.SharedPreferences;

import net.dalrivio.lite.demo.audio.bean.RecordAudioInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of sound recordings made in the app, kept in the app's preferences: newest first, and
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

    private static JSONArray load() {
        try {
            return new JSONArray(prefs.getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static synchronized void addRecord(RecordAudioInfo info) {
        if (prefs == null || info == null) {
            return;
        }
        JSONArray records = load();
        try {
            JSONObject record = new JSONObject();
            record.put("path", info.getPath());
            record.put("duration", info.getDuration());
            record.put("name", info.getName());
            record.put("time", info.getCreateTime());
            records.put(record);
        } catch (JSONException ignored) {
            return;
        }
        prefs.edit().putString(KEY, records.toString()).apply();
    }

    public static synchronized List<RecordAudioInfo> getRecordList(Context context) {
        if (prefs == null) {
            init(context);
        }
        JSONArray records = load();
        List<RecordAudioInfo> list = new ArrayList<>();
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            String path = record.optString("path");
            if (path.startsWith("content://") || new File(path).exists()) {
                list.add(new RecordAudioInfo(path, record.optInt("duration"), record.optString("name"), record.optLong("time")));
            }
        }
        return list;
    }
}

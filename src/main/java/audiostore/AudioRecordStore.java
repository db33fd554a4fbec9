package audiostore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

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

    /** The stored list: a {@link RecordList} parcel, Base64 in the preferences. */
    private static RecordList load() {
        byte[] data = Base64.decode(prefs.getString(KEY, ""), Base64.DEFAULT);
        if (data.length == 0) {
            return new RecordList(new ArrayList<>());
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return RecordList.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static synchronized void addRecord(RecordAudioInfo info) {
        if (prefs == null || info == null) {
            return;
        }
        RecordList records = load();
        records.getList().add(info);
        Parcel parcel = Parcel.obtain();
        records.writeToParcel(parcel, 0);
        prefs.edit().putString(KEY, Base64.encodeToString(parcel.marshall(), Base64.DEFAULT)).apply();
        parcel.recycle();
    }

    public static synchronized List<RecordAudioInfo> getRecordList(Context context) {
        if (prefs == null) {
            init(context);
        }
        List<RecordAudioInfo> records = load().getList();
        List<RecordAudioInfo> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            String path = records.get(i).getPath();
            if (path.startsWith("content://") || new File(path).exists()) {
                list.add(records.get(i));
            }
        }
        return list;
    }
}

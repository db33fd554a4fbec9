/*
 * Persists editor setup in the private SharedPreferences file "coreConfig" so the engine can be
 * brought back up after a crash. saveCoreConfig stores a CoreConfig as a parcel string, and the
 * two path setters store placeholder paths; each writes only when the stored value differs.
 * initializeAfterCrash reads them back, calls CoreHelper.initialize with the restored values and
 * reapplies both paths. The player background path is also cached in a static field.
 */
package app.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ParcelableUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.models.internal.CoreConfig;

/**
 * coreConfig文件包含：
 * key | value
 * "init", coreInitConfig
 * "player_bg_holder_path", path
 * "mediaplaceholderpath", path
 */
public class CoreConfigStore {
    /**
     * Shared process-wide. setPlayerBgHolderPath sets it even when nothing is persisted, and
     * initializeAfterCrash overwrites it from preferences, giving "" if nothing was saved.
     */
    public static  String playerBgHolderPath;
    public static Context getEditorContext() {
        return EnhanceVideoEditor.getAppContext();
    }

    public static String getPlayerBgHolderPath() {
        return playerBgHolderPath;
    }

    public static void setPlayerBgHolderPath(Context context, String path) {
        // The in-memory value changes first and unconditionally, so a null context or an empty
        // path still alters what getPlayerBgHolderPath returns but writes nothing.
        playerBgHolderPath = path;
        if (context != null && !TextUtils.isEmpty(path)) {
            SharedPreferences sp = getPreferences(context);
            String oldPath = sp.getString("player_bg_holder_path", "");
            // Skips the write when the stored value already matches.
            if (!TextUtils.equals(oldPath, path) && !TextUtils.isEmpty(path)) {
                savePreference(sp, "player_bg_holder_path", path);
            }
        }
    }

    public static void saveMediaPlaceHolderPath(Context context, String path) {
        if (context != null && !TextUtils.isEmpty(path)) {
            SharedPreferences sp = getPreferences(context);
            String oldPath = sp.getString("mediaplaceholderpath", "");
            if (!TextUtils.equals(oldPath, path) && !TextUtils.isEmpty(path)) {
                savePreference(sp, "mediaplaceholderpath", path);
            }
        }
    }

    public static String getConfigString(Context context, String key) {
        if (context == null) return null;
        SharedPreferences sp = getPreferences(context);
        // A missing key reads as the empty string, while a null context gives null, so callers
        // must handle both.
        return sp.getString(key, "");
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("coreConfig", Context.MODE_PRIVATE);
    }

    public static void savePreference(SharedPreferences sp, String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a process killed right after may lose the write.
        editor.apply();
    }

    public static CoreConfig loadCoreConfig(Context context) {
        if (context == null) return null;
        String ic = getConfigString(context, "init");
        if (!TextUtils.isEmpty(ic)) {
            return ParcelableUtils.toParcelObj(ic, CoreConfig.CREATOR);
        }
        return null;
    }

    public static void saveCoreConfig(Context context, CoreConfig coreConfig) {
        if (context == null || coreConfig == null) return;
        SharedPreferences sp = getPreferences(context.getApplicationContext());
        String initConfig = sp.getString("init", "");
        String config = ParcelableUtils.toParcelStr(coreConfig);
        // Comparing parcel strings means saving an unchanged config performs no write.
        if (!TextUtils.equals(initConfig, config) && !TextUtils.isEmpty(config))
            CoreConfigStore.savePreference(sp, "init", config);
    }

    public static void initializeAfterCrash(Context context) throws InitializeException {
        if (context == null) throw new InitializeException("initializeAfterCrash: context is null");
        final Context appCtx = context.getApplicationContext();
        CoreConfig core = loadCoreConfig(appCtx);
        // A missing or empty "init" entry means no config was ever saved, so there is nothing to
        // restore.
        if (core == null) {
            throw new InitializeException("initializeAfterCrash: restore failed");
        } else {
            LogUtil.i("AppHandler", "init: " + core);

            CoreHelper.initialize(appCtx, core.getRootPath(), core.getAppKey(),
                    core.getAppSecret(), core.getLicenseKey(), false, core.isForceSWDecoder());
            String path = CoreConfigStore.getConfigString(appCtx, "mediaplaceholderpath");
            if (!TextUtils.isEmpty(path)) {
                // 设置空白素材占位符
                CoreHelper.setMediaPlaceHolderPath(path);
            }
            playerBgHolderPath = CoreConfigStore.getConfigString(appCtx, "player_bg_holder_path");
        }
    }
}

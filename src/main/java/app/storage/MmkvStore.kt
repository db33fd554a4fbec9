/*
 * Keeps one process-wide MMKV key-value store. setup initializes MMKV and opens a multi-process
 * instance, retrying through NativeLibLoader on IllegalStateException. Every put and get goes
 * through the nullable mmkv field, so until setup succeeds, writes are dropped and reads fall
 * back.
 */
package app.storage

import android.content.Context
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import nativelib.NativeLibLoader
import strings.StringDecoder

object MmkvStore {

    @JvmField
    var mmkv: MMKV? = null

    fun setup(context: Context) {
        MMKV.initialize(context)
        try {
            init()
        } catch (e: IllegalStateException) {
            try {
                // Retry with a custom native library loader
                MMKV.initialize(context) { loadNativeLibrary(context, it) }
                init()

            } catch (t: Throwable) {
                // If the retry also fails, mmkv keeps its earlier value and the log level is left
                // unchanged.
                return
            }
        }
        MMKV.setLogLevel(MMKVLogLevel.LevelNone)
    }


    fun init() {
        mmkv = MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.MULTI_PROCESS_MODE)
    }

    fun putString(key: String, value: String) {
        mmkv?.encode(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun getString(key: String, default: String): String {
        // With no store this returns an empty string, not default; getBoolean likewise returns
        // false.
        return mmkv?.decodeString(key, default) ?: ""
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return mmkv?.decodeBool(key, default) ?: false
    }

    @JvmStatic
    fun loadNativeLibrary(context: Context, name: String) {
        NativeLibLoader.load(context, name)
    }

}

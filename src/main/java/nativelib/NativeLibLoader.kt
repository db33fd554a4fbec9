package nativelib

import android.content.Context
import android.os.Build
import java.io.File
import java.util.zip.ZipFile

/**
 * Loads a native library when the system loader can't (e.g. the library was not extracted at install): it copies
 * lib/<abi>/lib<name>.so out of the app's APK into the app's files and loads that copy.
 */
object NativeLibLoader {

    @JvmStatic
    fun load(context: Context, name: String) {
        try {
            System.loadLibrary(name)
            return
        } catch (e: UnsatisfiedLinkError) {
            // Falls through to the copy out of the APK.
        }
        val copy = extract(context, name) ?: throw UnsatisfiedLinkError("lib$name.so not found in the APK")
        System.load(copy.absolutePath)
    }

    /** Copies lib<name>.so for the first supported ABI found in the APK; null when the APK has none. */
    @JvmStatic
    fun extract(context: Context, name: String): File? {
        val fileName = "lib$name.so"
        val apk = context.applicationInfo.sourceDir ?: return null
        val dir = File(context.filesDir, "native-libs").apply { mkdirs() }
        ZipFile(apk).use { zip ->
            for (abi in Build.SUPPORTED_ABIS) {
                val entry = zip.getEntry("lib/$abi/$fileName") ?: continue
                val target = File(dir, fileName)
                zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                target.setReadable(true)
                return target
            }
        }
        return null
    }
}

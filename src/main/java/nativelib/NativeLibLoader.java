/*
 * Tries the usual library lookup first and falls back to the file in the app's native library
 * folder; if that file is absent, the first error is rethrown.
 */
package nativelib;

import android.content.Context;

import java.io.File;

/** Loads a native library by name: from the system path, else from the app's native library folder. */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    /** @throws UnsatisfiedLinkError when the library is in neither place */
    public static void load(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            // mapLibraryName turns a bare name into its platform file name, such as libfoo.so on
            // Android.
            File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
            if (!file.isFile()) {
                throw e;
            }
            System.load(file.getAbsolutePath());
        }
    }
}

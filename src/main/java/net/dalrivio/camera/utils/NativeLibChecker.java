/*
 * Computes once per process whether the device model and the app's native library folder pass a
 * check, and caches the flag. isNativeLibCompatible runs checkNativeLibs only on its first call;
 * later calls return the stored value.
 */
package net.dalrivio.camera.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import stringresolver.StringDecoder;

public class NativeLibChecker {

    /**
     * compatible is returned only once checked is set; neither field is synchronized.
     */
    public static boolean checked = false;
    public static boolean compatible = true;

    public static boolean checkNativeLibs(Context context) {
        String model = Build.MODEL;
        // Either listed model gives false without looking at the libraries.
        if (model.equals(StringDecoder.decode("", ""))
                || model.equals(StringDecoder.decode("", ""))) {
            return false;
        }
        return hasMatchingNativeLib(context);
    }

    public static boolean hasMatchingNativeLib(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), 0);
            String nativeLibDir = applicationInfo.nativeLibraryDir;
            if (!TextUtils.isEmpty(nativeLibDir)) {
                // Only the last path segment is tested; with no slash, pos is -1 and the whole
                // string is used.
                int pos = nativeLibDir.lastIndexOf('/');
                String libDirName = nativeLibDir.substring(pos + 1);

                boolean ok = libDirName.contains(StringDecoder.decode("", ""));

                return ok;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean isNativeLibCompatible(Context context) {
        if (checked) {
            return compatible;
        }
        compatible = checkNativeLibs(context);
        checked = true;
        return compatible;
    }
}

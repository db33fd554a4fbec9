/*
 * Builds a user agent string from the given application name, the package's version name and the
 * Android release.
 */
package app.tokens;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The user agent a player sends with its network loads.
 */
public final class UserAgents {

    private UserAgents() {
    }

    /** {@code applicationName/versionName (Linux;Android release)}. */
    public static String buildUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "?" as the version, so a string is still built, for example
            // "App/? (Linux;Android 14)".
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}

/*
 * Device and app helpers that share one piece of static state. init stores the application context
 * and its display metrics, and getMetrics, dip2px, dpToPixel and getAppTargetApi read that state.
 * Before init, getContext returns null, metrics come from the system resources, and the target API
 * falls back to the device's own level. The remaining methods are stateless checks and asset
 * readers that take their context or AssetManager as an argument.
 */
package com.alvaza.base.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Device and app helpers: screen metrics, dp conversion, API level checks, network state, assets.
 */
public class CoreUtils {
    /**
     * Holds the application context when one is available, so storing it statically does not keep
     * an activity alive.
     */
    private static Context sContext;
    private static DisplayMetrics sMetrics;

    private CoreUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            // getApplicationContext can be null on a context that is not fully set up, so the
            // passed context itself is kept in that case.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sMetrics = sContext.getResources().getDisplayMetrics();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static DisplayMetrics getMetrics() {
        // Filled lazily. Before init it takes the system resources' metrics, which describe the
        // device screen but not app-level overrides, and it is cached from then on.
        if (sMetrics == null) {
            sMetrics = sContext != null ? sContext.getResources().getDisplayMetrics()
                    : Resources.getSystem().getDisplayMetrics();
        }
        return sMetrics;
    }

    public static float getPixelDensity() {
        return getMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // dip2px rounds by adding 0.5 and truncating, and prefers the given context's density.
        // dpToPixel uses Math.round and the cached density. At density 1.5, 3 dp gives 4.5, and
        // both methods return 5.
        float density = context != null ? context.getResources().getDisplayMetrics().density : getPixelDensity();
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPixel(float dp) {
        return Math.round(dp * getPixelDensity());
    }

    /** The target SDK of the app, or the device's level before init. */
    public static int getAppTargetApi() {
        // Before init, or when no ApplicationInfo is returned, this reports the running device's
        // SDK level instead of the app's target.
        if (sContext != null) {
            ApplicationInfo info = sContext.getApplicationInfo();
            if (info != null) {
                return info.targetSdkVersion;
            }
        }
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasJELLY_BEAN_MR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * @return 0 when there is no connected network, 1 for Wi-Fi, 2 for mobile data, 3 for another type
     */
    public static int checkNetworkInfo(Context context) {
        if (context == null) {
            return 0;
        }
        // Each missing piece returns 0, whether that is no context, no ConnectivityManager, no
        // active network or a network that is not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only Wi-Fi and mobile get their own codes; Ethernet, VPN, Bluetooth and any other type
        // all collapse into 3.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    /** True when the device shows an on-screen navigation bar (no hardware menu key). */
    public static boolean checkDeviceVirtualBar(Context context) {
        if (context == null) {
            return false;
        }
        // Treats the absence of a permanent hardware menu key as the sign of an on-screen bar, so
        // devices with neither are still reported as having a bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static void hideVirtualBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            // HIDE_NAVIGATION hides the bar, LAYOUT_HIDE_NAVIGATION lets content be laid out as if
            // it were gone, and IMMERSIVE_STICKY lets a swipe bring the bar back only briefly
            // before it hides again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Copies an asset to a file.
     *
     * @return the number of bytes written, or -1 on failure
     */
    public static int assetRes2File(AssetManager assets, String assetPath, String filePath) {
        if (assets == null || assetPath == null || filePath == null) {
            return -1;
        }
        File out = new File(filePath);
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Both streams close when the block ends, so a failed copy can leave a partly written file
        // behind while -1 is returned.
        try (InputStream in = assets.open(assetPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int total = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
                total += n;
            }
            return total;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The length of an asset, or -1 when it can't be read. */
    public static long getAssetResourceLen(AssetManager assets, String assetPath) {
        // The length is found by reading the whole asset and counting bytes, so the cost grows
        // with the asset's size.
        if (assets == null || assetPath == null) {
            return -1;
        }
        try (InputStream in = assets.open(assetPath)) {
            long total = 0;
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                total += n;
            }
            return total;
        } catch (IOException e) {
            return -1;
        }
    }

    /** An asset's text, or null when it can't be read. */
    public static String getAssetText(AssetManager assets, String assetPath) {
        if (assets == null || assetPath == null) {
            return null;
        }
        try (InputStream in = assets.open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The bytes are always decoded as UTF-8, whatever encoding the asset was saved in.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}

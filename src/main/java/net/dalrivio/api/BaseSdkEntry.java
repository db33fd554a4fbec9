/*
 * Gives the tool screens one lazily created SdkService and reports whether the video engine is
 * initialised. It also opens the album picker with the type and count limit taken from the
 * service's interface configuration.
 */
package net.dalrivio.api;

import android.content.Context;

import com.alvaza.AlvaZa;

import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.publik.SelectMediaActivity;

/**
 * Entry shared by the tool screens: the configuration service, whether the engine is ready,
 * and the album picker as the interface configuration sets it up.
 */
public class BaseSdkEntry {
    private static SdkService sdkService;

    public static synchronized SdkService getSdkService() {
        // synchronized makes concurrent first calls share one instance.
        if (sdkService == null) {
            sdkService = new SdkService();
        }
        return sdkService;
    }

    /**
     * True once the video engine has been initialised; the tools refuse to open before.
     */
    public static boolean isInitialized() {
        return AlvaZa.isInitialized();
    }

    /**
     * Opens the album with the interface configuration's media filter and count limit; the
     * chosen media come back to onActivityResult as a list of MediaObject.
     *
     * @param repeat whether one item may be chosen more than once
     */
    public static void selectMedia(Context context, boolean repeat, int requestCode) {
        UIConfiguration config = getSdkService().getUIConfig();
        int type;
        // Video-only and image-only map to their album types; any other setting shows both.
        if (config.albumSupportFormatType == UIConfiguration.ALBUM_SUPPORT_VIDEO_ONLY) {
            type = SelectMediaActivity.TYPE_VIDEO;
        } else if (config.albumSupportFormatType == UIConfiguration.ALBUM_SUPPORT_IMAGE_ONLY) {
            type = SelectMediaActivity.TYPE_IMAGE;
        } else {
            type = SelectMediaActivity.TYPE_ALL;
        }
        // The count limit is passed through unchanged from the configuration.
        SelectMediaActivity.start(context, type, config.mediaCountLimit, false, repeat, requestCode);
    }
}

/*
 * Looks up a channel id by building a helper over the installed package file's path and asking it
 * to read the value for the given mark.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;

public class ChannelUtil {
    public static String getChannelId(Context context, String channelMark) {
        MediaEffectHelper mediaEffectHelper = new MediaEffectHelper(
                context.getPackageResourcePath());
        return mediaEffectHelper.readChannelId(channelMark);
    }
}

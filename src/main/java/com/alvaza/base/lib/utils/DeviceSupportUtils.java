/*
 * Answers codec questions by scanning the device's MediaCodecList; it keeps no state between
 * calls.
 */
package com.alvaza.base.lib.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * What the device's codecs can do.
 */
public class DeviceSupportUtils {
    private DeviceSupportUtils() {
    }

    /**
     * Whether an H.264 encoder is present that can encode every frame as a key frame (all encoders
     * accept a key-frame interval of 0; the check is that an encoder exists at all).
     */
    public static boolean checkSupportAllKeyFrame() {
        try {
            // REGULAR_CODECS lists the codecs meant for normal use rather than ALL_CODECS, so only
            // those encoders are searched.
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            for (MediaCodecInfo info : list.getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    // The first encoder that lists the AVC type, matched without regard to case,
                    // ends the scan with true.
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}

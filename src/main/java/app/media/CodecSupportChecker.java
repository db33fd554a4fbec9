/*
 * Answers two queries passed to onNativeEvent by message id: whether the default display reports a
 * given HDR type, and how many hardware video decoder instances to allow. Each answer is computed
 * on the first matching message and cached in instance fields guarded by the hdrQueried and
 * codecsCounted flags, so later calls reuse it. The object that getInstance creates and keeps
 * holds that cache.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.SparseArray;
import android.view.Display;

import com.alvaza.internal.editor.EnhanceVideoEditor;

public class CodecSupportChecker implements EnhanceVideoEditor.FeatureHandler {
    public static CodecSupportChecker instance;
    /**
     * Set once the display lookup has run, even if it found nothing, so a failed lookup isn't
     * repeated.
     */
    public boolean hdrQueried = false;
    public boolean codecsCounted = false;
    public int[] supportedHdrTypes = null;
    /**
     * Only key 0 is used; it holds the cached decoder limit.
     */
    public final SparseArray<Integer> maxInstances = new SparseArray<>();
    public final String[] mimeTypes = new String[] {"video/avc", "video/hevc", "video/x-vnd.on2.vp9"};

    public static CodecSupportChecker getInstance() {
        if (null == instance)
            instance = new CodecSupportChecker();
        return instance;
    }

    @Override
    public int getFeatureId() {
        return 4;
    }

    // 1: whether the default display supports the given HDR type; 2: hardware decoder instance limit.
    @SuppressLint("NewApi")
    @Override
    public Object onNativeEvent(int messageId, int arg1, Object arg2) {
        if (1 == messageId) {
            // Without an app context nothing is cached, so the lookup is tried again on the next
            // call.
            if (!hdrQueried && null != EnhanceVideoEditor.getAppContext()) {
                DisplayManager displayManager = (DisplayManager) EnhanceVideoEditor.getAppContext().getSystemService(Context.DISPLAY_SERVICE);
                if (null != displayManager) {
                    Display.HdrCapabilities hdrCapabilities = displayManager.getDisplay(0).getHdrCapabilities();
                    if (null != hdrCapabilities)
                        supportedHdrTypes = hdrCapabilities.getSupportedHdrTypes();
                }
                hdrQueried = true;
            }

            if (null != supportedHdrTypes) {
                // A match returns true; no match, or no reported types, ends at the null return
                // below.
                for (int support : supportedHdrTypes)
                    if (support == arg1)
                        return true;
            }
        } else if (2 == messageId) {
            queryMaxInstances(arg1);
            return maxInstances.get(0);
        }
        return null;
    }

    @SuppressLint("NewApi")
    public final void queryMaxInstances(int videoHeight) {
        if (!codecsCounted) {
            @SuppressLint("InlinedApi") MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
            // Starts at the largest int so the first reported capability becomes the minimum; the
            // result is the smallest instance limit across every counted decoder and listed MIME
            // type.
            int maxInstances = Integer.MAX_VALUE;
            for (MediaCodecInfo info : mediaCodecInfos) {
                // Below API 29 isHardwareAccelerated is unavailable, so every decoder counts
                // there.
                if (!info.isEncoder() && (Build.VERSION.SDK_INT < 29 || info.isHardwareAccelerated())) {
                    for (String type : mimeTypes) {
                        // getCapabilitiesForType throws for a type the codec doesn't handle; the
                        // catch skips just that pair.
                        try {
                            @SuppressLint("NewApi") MediaCodecInfo.CodecCapabilities codecCaps = info.getCapabilitiesForType(type);
                            if (codecCaps != null) {
                                maxInstances = Math.min(maxInstances, codecCaps.getMaxSupportedInstances());
                            }
                        } catch (RuntimeException ignored) {
                        }
                    }
                }
            }
            // No decoder reported a limit, so 3 is used.
            if (maxInstances == Integer.MAX_VALUE)
                maxInstances = 3;

            // Large limits are halved: a minimum of 16 yields 8, while 9 stays 9.
            if (maxInstances >= 10)
                maxInstances = maxInstances / 2;
            this.maxInstances.put(0, maxInstances);
            codecsCounted = true;
        }
    }
}

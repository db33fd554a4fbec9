/*
 * Describes a display's HDR support as a sorted set of HDR type codes plus one mode value, built
 * directly or read from an Intent's extras. fromContext hands the Intent that registerReceiver
 * returns to fromIntent, which falls back to DEFAULT when there is no Intent or its state extra is
 * 0. The constructor's sort lets supports use binary search and makes equals and hashCode treat
 * the same types in any order as equal.
 */
package app.hdr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Arrays;

import app.text.StringCodec;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class HdrCapabilities {
    /**
     * Fallback result of fromIntent: type 2 alone, with mode 2.
     */
    public static final HdrCapabilities DEFAULT = new HdrCapabilities(new int[]{2}, 2);

    public final int[] hdrTypes;

    public final int type;

    public HdrCapabilities(final int[] types,
                           final int hdrMode) {
        if (types != null) {
            // Copy, then sort, so later edits to the caller's array can't reorder it; {3, 1} and
            // {1, 3} both become {1, 3}.
            hdrTypes = Arrays.copyOf(types, types.length);
            Arrays.sort(hdrTypes);
        } else {
            // A null array becomes empty, so supports then returns false for every mode.
            hdrTypes = new int[0];
        }

        type = hdrMode;
    }

    // A null receiver only returns the current sticky broadcast.
    public static HdrCapabilities fromContext(final Context context) {
        return fromIntent(context.registerReceiver(null, new IntentFilter(StringCodec.decode("", ""))));
    }

    @SuppressLint("InlinedApi")
    public static HdrCapabilities fromIntent(final Intent intent) {
        if (intent == null) {
            return DEFAULT;
        }
        // A missing extra also reads as 0 and takes the default path.
        int state = intent.getIntExtra(StringCodec.decode("", ""), 0);
        if (state == 0) {
            return DEFAULT;
        }

        return new HdrCapabilities(intent.getIntArrayExtra(StringCodec.decode("", "")),
                intent.getIntExtra(StringCodec.decode("", ""), 0));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HdrCapabilities == false) {
            return false;
        }
        final HdrCapabilities other = (HdrCapabilities) o;
        return !(!java.util.Arrays.equals(hdrTypes, other.hdrTypes) || type != other.type);
    }

    public boolean supports(final int mode) {
        return Arrays.binarySearch(hdrTypes, mode) >= 0;
    }

    @Override
    public int hashCode() {
        return type + Arrays.hashCode(hdrTypes) * 31;
    }

    @Override
    public String toString() {
        return StringCodec.decode("", "") + type
                + StringCodec.decode("", "") + Arrays.toString(hdrTypes)
                + StringCodec.decode("", "");
    }
}

/*
 * Decides whether a file is an animated PNG by walking its chunk list. It checks the 8-byte
 * signature, then reads each chunk's length and type and skips its data. It returns true at the
 * first acTL chunk, and false at the first IDAT, on a bad length, at end of file or on any read
 * error.
 */
package com.alvaza.apng.animation.apng.decode;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the chunk list of a PNG file to tell an animated PNG from a still one.
 */
public final class APNGParser {
    private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
    private static final int CHUNK_ACTL = 0x6163544C; // "acTL"
    private static final int CHUNK_IDAT = 0x49444154; // "IDAT"

    private APNGParser() {
    }

    /**
     * Whether the file is a PNG with an animation control chunk before its image data.
     */
    public static boolean isAPNG(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            if (in.readLong() != PNG_SIGNATURE) {
                return false;
            }
            while (true) {
                int length = in.readInt();
                int type = in.readInt();
                if (type == CHUNK_ACTL) {
                    return true;
                }
                // A negative length means a length field above Integer.MAX_VALUE. Skipping with it
                // would move the stream backwards, so the file is rejected.
                if (type == CHUNK_IDAT || length < 0) {
                    return false;
                }
                // Each chunk is a 4-byte length, a 4-byte type, the data and a 4-byte CRC. Only
                // the data and the CRC are still unread here.
                long toSkip = length + 4L; // data and CRC
                while (toSkip > 0) {
                    long skipped = in.skip(toSkip);
                    // skip may return 0 at end of file. Stopping here keeps the loop from spinning
                    // forever on a truncated chunk.
                    if (skipped <= 0) {
                        return false;
                    }
                    toSkip -= skipped;
                }
            }
        } catch (IOException e) {
            // Running out of bytes mid-chunk throws EOFException, so a truncated file also counts
            // as not animated.
            return false;
        }
    }
}

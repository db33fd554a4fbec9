/*
 * Base for objects that record when they were last brought to the top of the z-order.
 */
package net.dalrivio.publik.model;

import com.alvaza.VirtualVideo;

import decoder.StringDecoder;

public abstract class ZOrderBase {
    private static final String TAG = StringDecoder.decode("", "");
    /**
     * Stays 0 until applyZOrderOnTop runs.
     */
    long nLatestZOrderOnTopTime = 0;

    public long getZOrderOnTopTime() {
        return this.nLatestZOrderOnTopTime;
    }

    void applyZOrderOnTop(VirtualVideo virtualVideo) {
        // Stamps the wall-clock time in milliseconds, so comparing stamps orders objects by their
        // latest call. The video argument is not read.
        this.nLatestZOrderOnTopTime = System.currentTimeMillis();
    }
}

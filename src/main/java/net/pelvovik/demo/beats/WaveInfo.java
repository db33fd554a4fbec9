/*
 * Holds one waveform slot's left and right peaks; they start as raw sample peaks and become 0-1
 * fractions after a single call to normalized with the whole music's peak.
 */
package net.pelvovik.demo.beats;

/**
 * One point of a music's waveform: the loudest sample of the left and of the right channel in its slot,
 * divided by the loudest of the whole music once it is known (0-1).
 */
public class WaveInfo {
    private float mLeft;
    private float mRight;

    public WaveInfo(float left, float right) {
        mLeft = left;
        mRight = right;
    }

    /** Divides both channels by {@code max}; a silent music ({@code max} 0) stays at 0. */
    public void normalized(float max) {
        // A max of zero or below would divide by zero or flip the signs, so both channels go to 0
        // instead.
        if (max > 0) {
            mLeft /= max;
            mRight /= max;
        } else {
            mLeft = 0;
            mRight = 0;
        }
    }

    public float getLeft() {
        return mLeft;
    }

    public float getRight() {
        return mRight;
    }
}

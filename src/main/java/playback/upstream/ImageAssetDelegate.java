/*
 * Adds up the bytes and milliseconds of every finished transfer and reports the overall rate; both
 * methods lock the instance, so transfers may be reported from several threads.
 */
package playback.upstream;

/**
 * Measures the bandwidth of the data a player loads: {@link #getBitrateEstimate()} in bits per second
 * (-1 before any transfer has ended).
 */
public class ImageAssetDelegate {
    private long bytes;
    private long elapsedMs;

    /** Counts a finished transfer of {@code byteCount} bytes that took {@code durationMs}. */
    public synchronized void onTransferEnd(long byteCount, long durationMs) {
        bytes += byteCount;
        elapsedMs += durationMs;
    }

    public synchronized long getBitrateEstimate() {
        // Example: 500000 bytes over 2000 ms give 500000 * 8000 / 2000 = 2000000 bits per second;
        // a total time of zero also gives -1.
        return elapsedMs <= 0 ? -1 : bytes * 8000 / elapsedMs;
    }
}

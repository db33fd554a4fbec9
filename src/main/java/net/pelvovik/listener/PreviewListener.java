// GEN: written from its callers
package net.pelvovik.listener;

public interface PreviewListener {
    void onCompletion();
    void onPlayPause(boolean p0);
    void onPrepared();
}

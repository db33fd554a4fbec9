// A music choice: picked or cancelled.
package net.pelvovik.listener;

public interface OnSelectionListener {
    void onCancel();
    /**
     * Receives the chosen track as AudioMusicInfo; onCancel covers the case where nothing is
     * chosen.
     */
    void onSelection(net.pelvovik.model.AudioMusicInfo info);
}

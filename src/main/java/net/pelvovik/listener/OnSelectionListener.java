// GEN: written from its callers
package net.pelvovik.listener;

public interface OnSelectionListener {
    void onCancel();
    void onSelection(net.pelvovik.model.AudioMusicInfo p0);
}

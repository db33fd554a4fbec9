// GEN: written from its callers
package net.pelvovik.listener;

public interface OnSelectionListener {
    public void onCancel();
    public void onSelection(net.pelvovik.model.AudioMusicInfo p0);
}

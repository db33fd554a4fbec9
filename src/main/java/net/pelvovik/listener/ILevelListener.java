// The layer list's host: the item chosen, and choosing one by its layer.
package net.pelvovik.listener;

public interface ILevelListener {
    net.pelvovik.model.IPip getCurrentPip();
    /**
     * Chooses the item whose layer has this id.
     */
    void onSelectDataByLevel(int id);
}

// GEN: written from its callers
package net.pelvovik.listener;

public interface ILevelListener {
    net.pelvovik.model.IPip getCurrentPip();
    void onSelectDataByLevel(int id);
}

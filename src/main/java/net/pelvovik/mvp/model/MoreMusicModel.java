// GEN: written from its callers
package net.pelvovik.mvp.model;

public class MoreMusicModel {
    public MoreMusicModel(net.pelvovik.listener.ICallBack p0) {
    }
    public MoreMusicModel() {
    }
}

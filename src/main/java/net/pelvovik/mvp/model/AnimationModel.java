// GEN: written from its callers
package net.pelvovik.mvp.model;

public class AnimationModel {
    public AnimationModel(android.content.Context p0) {
    }
    public AnimationModel() {
    }
    public void registered(net.pelvovik.model.AnimInfo p0) {
    }
}

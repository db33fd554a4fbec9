// GEN: written from its callers
package net.pelvovik.mvp.model;

public class AnimationModel {
    public AnimationModel(net.pelvovik.activity.PreviewActivity p0) {
    }
    public AnimationModel() {
    }
    public void registered(net.pelvovik.model.AnimInfo p0) {
    }
}

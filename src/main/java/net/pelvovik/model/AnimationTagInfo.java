// GEN: written from its callers
package net.pelvovik.model;

public class AnimationTagInfo {
    public AnimationTagInfo(float p0) {
    }
    public AnimationTagInfo() {
    }
}

// The tag of an animation that carries its scale.
package net.pelvovik.model;

public class AnimationTagInfo {
    private float mScale;
    public AnimationTagInfo(float p0) {
        setScale(p0);
    }
    public AnimationTagInfo() {
    }
    public void setScale(float scale) {
        this.mScale = scale;
    }
}

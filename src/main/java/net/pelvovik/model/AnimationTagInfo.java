// The tag of an animation that carries its scale.
package net.pelvovik.model;

public class AnimationTagInfo {
    private float mScale;
    /**
     * Written by this constructor or setScale; a tag built without arguments holds 0.
     */
    public AnimationTagInfo(float scale) {
        setScale(scale);
    }
    public AnimationTagInfo() {
    }
    public void setScale(float scale) {
        this.mScale = scale;
    }
}

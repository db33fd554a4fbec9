/*
 * Collects the key frames of a clip placed on a background, in the order addFrame is called. Each
 * frame keeps its animation state, the angle it was set to, and a second angle that later moves
 * can change. The list is created once and never replaced.
 */
package net.dalrivio.publik.model;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Key frames of a clip placed on a background: for each frame its animation state, the angle it
 * was set to and the angle it is shown at after the last move.
 */
public class MediaAnimParam {
    private final List<IFrame> list = new ArrayList<>();

    /**
     * The live list: changes the caller makes show up here.
     */
    public List<IFrame> getList() {
        return list;
    }

    public void addFrame(AnimationObject animationObject, float angle) {
        list.add(new IFrame(animationObject, angle));
    }

    public static class IFrame {
        private final AnimationObject animationObject;
        private final float angle;
        /**
         * Starts equal to angle and changes only through setDstAngle. The set angle stays fixed.
         */
        private float dstAngle;

        public IFrame(AnimationObject animationObject, float angle) {
            this.animationObject = animationObject;
            this.angle = angle;
            this.dstAngle = angle;
        }

        public AnimationObject getAnimationObject() {
            return animationObject;
        }

        public float getAngle() {
            return angle;
        }

        public float getDstAngle() {
            return dstAngle;
        }

        public void setDstAngle(float dstAngle) {
            this.dstAngle = dstAngle;
        }
    }
}

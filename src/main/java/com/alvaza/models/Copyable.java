/*
 * Lets an object be copied and given animations by type and id, by animation object, or as a
 * key-frame list, with T as the object's own type so that setters chain.
 */
package com.alvaza.models;

import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.SimpleAnimation;

import java.util.List;

/**
 * An object that can be copied and carries in/out/loop animations.
 *
 * @param <T> the object's own type, returned by the setters for chaining
 */
public interface Copyable<T> {
    T copy();

    T setAnimation(int animationType, int animationId, float duration);

    T setAnimation(int animationType, int animationId, float duration, float cycleDuration);

    T setAnimation(int animationType, IAnimation animation, float duration);

    T setAnimationList(List<AnimationObject> animationObjects);

    boolean existsAnimation();

    SimpleAnimation getAnimation(int animationType);
}

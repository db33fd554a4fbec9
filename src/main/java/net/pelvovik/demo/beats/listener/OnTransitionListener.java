/*
 * Declares the single callback that receives the loaded transitions for the screen to assign to
 * clip joints.
 */
package net.pelvovik.demo.beats.listener;

import com.alvaza.models.Transition;

import java.util.ArrayList;

/** The transitions are ready: the screen spreads them over the joints at random. */
public interface OnTransitionListener {
    void randomList(ArrayList<Transition> transitions);
}

package net.pelvovik.demo.beats.listener;

import com.alvaza.models.Transition;

import java.util.ArrayList;

/** Receives the transitions picked at random for the joints. */
public interface OnTransitionListener {

    void randomList(ArrayList<Transition> transitions);
}

/*
 * Undo contract: record a step for a scene index with a string and a raw data list, or drop undo
 * steps.
 */
package net.pelvovik.listener;

import java.util.ArrayList;

public interface VideoUndoHandlerListener {

    String getSaveStepMode();

    void deleteUndo();

    void addUndo(int mSceneIndex, String b, ArrayList mData);

}

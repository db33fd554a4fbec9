/*
 * KeyboardLayoutHelper calls this with true while open, false on closing.
 */
package za;

/** Soft keyboard shown or hidden. */
public interface InputListener {
    void onInput(boolean isShown);
}

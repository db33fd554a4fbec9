package base;

/** The part of an editing screen that its panels notify of changes. */
public interface EditorBase {
    /**
     * The cover panel changed the cover (true) or left it as it was (false); a screen without a
     * cover of its own has nothing to do.
     */
    default void onCoverChanged(boolean changed) {
    }
}

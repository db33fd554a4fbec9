/*
 * Lets parts of the recorder react when recording starts or stops, and when the recording speed
 * changes.
 */
package effects;

/** A part of the recorder that follows the recording: its state and the recording speed. */
public interface EffectController {
    /** @param recording a recording is under way; @param started it has just begun */
    void updateRecording(boolean recording, boolean started);

    void setSpeed(double speed);
}

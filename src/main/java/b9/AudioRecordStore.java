/*
 * Exposes audiostore.AudioRecordStore's static recordings list here; the private constructor stops
 * any instance.
 */
package b9;

/** The list of sound recordings, as the recordings panel reads it. */
public class AudioRecordStore extends audiostore.AudioRecordStore {
    private AudioRecordStore() {
    }
}

/*
 * A two-call callback around the playback of a sound, such as a dubbing preview.
 */
package hb;

/** Start and end of a sound played for the user (a dubbing preview). */
public interface PlaybackCallback {
    void onPlayStart();

    void onPlayStop();
}

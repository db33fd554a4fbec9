/*
 * Read-only description of an MV theme that the timeline applies by id: its name, its icon, its
 * aspect ratio (0 or less follows the video) and its opening and closing lengths in seconds.
 */
package com.alvaza.models;

/**
 * A registered MV theme (template with its own music and overlays).
 */
public interface MVInfo {

    /** The id the timeline uses to apply the MV. */
    int getId();

    String getName();

    /** width / height of the MV, or a value of 0 or less when it follows the video. */
    float getAspectRatio();

    /** The length of the MV's opening part (seconds). */
    float getHeadDuration();

    /** The length of the MV's closing part (seconds). */
    float getLastDuration();

    /** The MV's icon file, or null. */
    String getIcon();
}

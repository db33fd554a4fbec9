/*
 * Gives read-only access to a sampled wave: the number of points and the points, each with the
 * highest and lowest level per channel.
 */
package com.alvaza.models;

import java.util.List;

/**
 * The loudness of a sound sampled at points: per point, each channel's lowest and highest level.
 */
public interface AudioWavePointInfo {

    int getCount();

    List<AudioWavePoint> getWavePoints();

    /** One point of the wave. */
    interface AudioWavePoint {
        int getLeftCHMaximum();

        int getLeftCHMinimum();

        int getRightCHMaximum();

        int getRightCHMinimum();
    }
}

/*
 * AnimationObject parcels the ordinal, so the order of these values must stay fixed.
 */
package com.alvaza.models;

/**
 * How a picture is fitted into a frame of another aspect ratio.
 */
public enum AspectRatioFitMode {
    KEEP_ASPECTRATIO,
    IGNORE_ASPECTRATIO,
    KEEP_ASPECTRATIO_EXPANDING
}

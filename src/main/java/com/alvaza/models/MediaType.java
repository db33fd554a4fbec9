/*
 * Video or image; the declared order fixes the stored ordinal.
 */
package com.alvaza.models;

/**
 * The kind of a media file. The ordinal is stored in parcels.
 */
public enum MediaType {
    MEDIA_VIDEO_TYPE,
    MEDIA_IMAGE_TYPE
}

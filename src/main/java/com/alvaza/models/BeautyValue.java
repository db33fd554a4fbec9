package com.alvaza.models;

/**
 * Face beauty and reshape strengths (0 for none), as the face effect applies them.
 */
public class BeautyValue {
    public float beauty;
    public float whitening;
    public float ruddy;
    public float thin_face;
    public float small_face;
    public float narrow_face;
    public float eye_size;
    public float eye_height;
    public float eyetail_elevation;
    public float binocular_spacing;
    public float eyebrow_thickness;
    public float eyebrow_tail_elevation;
    public float eyebrow_spacing;
    public float eyebrow_height;
    public float small_mouth;
    public float nose_width;
    public float nose_height;
}

package net.dalrivio.publik.model;

/**
 * One cell of a splice layout, as the layout's media items point back to it. The layout code
 * reads nothing of it beyond the reference.
 */
public class SegmentInfo {
}

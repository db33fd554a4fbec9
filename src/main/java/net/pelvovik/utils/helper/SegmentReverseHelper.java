// GEN: written from its callers
package net.pelvovik.utils.helper;

public class SegmentReverseHelper {
}

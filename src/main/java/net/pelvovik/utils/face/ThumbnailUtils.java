/*
 * Empty class with no members.
 */
package net.pelvovik.utils.face;

public class ThumbnailUtils {
}

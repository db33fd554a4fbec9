/*
 * Declares an empty final class with no fields or methods.
 */
package com.alvaza.internal;

public final class IfMarker {

}

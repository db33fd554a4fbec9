/*
 * Declares an empty final class with no fields or methods.
 */
package com.alvaza.utils;

public final class LogBackend {
}

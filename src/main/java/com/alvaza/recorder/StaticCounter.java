/*
 * Holds one package-wide mutable static counter, starting at 0.
 */
package com.alvaza.recorder;

class StaticCounter {
    static int count = 0;
}

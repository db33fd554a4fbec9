/*
 * The ordinals are AUTO 0, CPU 1 and GPU 2, so reordering or inserting constants changes the value
 * the native library receives.
 */
package com.alvaza.infer.internal.base;

/**
 * Where inference runs. The ordinal is handed to the native library.
 */
public enum Delegate {
    AUTO,
    CPU,
    GPU
}

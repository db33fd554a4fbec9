/*
 * Callback through which the filter fragment tells its host activity that the user confirmed or
 * went back.
 */
package net.pelvovik.fragment.recorder;

public interface OnRecorderFragmentListener {
    void onSure();
}

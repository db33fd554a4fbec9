/*
 * Callbacks fired at the start of a pinch-zoom gesture and at each step of it.
 */
package camera.zoom;

public interface ScaleListener {
    void onScaleBegin();
    void onScale();
}

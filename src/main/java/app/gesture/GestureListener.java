package app.gesture;

public interface GestureListener {

    /**
     * Called when the user drags a finger across the screen.
     *
     * @param distanceX distance moved along X since the last drag event
     * @param distanceY distance moved along Y since the last drag event
     */
    void onDrag(float distanceX, float distanceY);

    /**
     * onFling is called when the user lifts the finger after a fast drag.
     *
     * @param startX    - X coordinate where the finger was lifted
     * @param startY    - Y coordinate where the finger was lifted
     * @param velocityX - negated velocity in X direction
     * @param velocityY - negated velocity in Y direction
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * onScale is called while the user performs a pinch out or pinch in gesture.
     *
     * @param scale     how much zoom should be done
     * @param focusX    X coordinate of focal point
     * @param focusY    Y coordinate of focal point
     */
    void onScale(float scale, float focusX, float focusY);
}

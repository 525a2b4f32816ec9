package colorpicker;

/**
 * Stand-in for the colour picker library's HueChangeListener (the library is not served by any registry):
 * receives the hue chosen on the hue ring (CircleHueOverlayView).
 */
public interface HueChangeListener {

    /**
     * The hue changed.
     *
     * @param hue      hue [0 .. 360)
     * @param fromUser true if the user changed it by touch
     */
    void onHueChanged(float hue, boolean fromUser);

    /**
     * The user started touching the ring.
     */
    void onTouchStart();

    /**
     * The user released the ring.
     */
    void onTouchEnd();
}

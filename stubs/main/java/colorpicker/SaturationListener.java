package colorpicker;

/**
 * Stand-in for the colour picker library's SaturationListener (the library is not served by any registry):
 * receives the colour chosen on a saturation bar (SaturationBarView).
 */
public interface SaturationListener {

    /**
     * The user started pressing the bar.
     */
    void onPressStart();

    /**
     * The user released the bar.
     */
    void onPressEnd();

    /**
     * The colour changed.
     *
     * @param hsv the colour as HSV
     */
    void onColorChanged(float[] hsv);
}

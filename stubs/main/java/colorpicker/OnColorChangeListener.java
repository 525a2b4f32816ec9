package colorpicker;

/**
 * Stand-in for the colour picker library's OnColorChangeListener (the library is not served by any registry):
 * receives the colour chosen on a value (brightness) bar (ValueBarView).
 */
public interface OnColorChangeListener {

    /**
     * The user started changing the colour.
     */
    void onChangeStart();

    /**
     * The user finished changing the colour.
     */
    void onChangeEnd();

    /**
     * The colour changed.
     *
     * @param hsv the colour as HSV
     */
    void changeColor(float[] hsv);
}

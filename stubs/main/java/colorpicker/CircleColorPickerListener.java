package colorpicker;

/**
 * Stand-in for the colour picker library's CircleColorPickerListener (the library is not served by any registry):
 * receives the colour of the circle colour picker (NoSelfDetachCircleColorPickerView) while the user moves it.
 */
public interface CircleColorPickerListener {

    /**
     * The colour changed.
     *
     * @param color    ARGB colour
     * @param hsv      the colour as HSV
     * @param fromUser true if the user changed it by touch
     */
    void onColorChanged(int color, float[] hsv, boolean fromUser);

    /**
     * The user started touching the picker.
     */
    void onTouchStart();

    /**
     * The user released the picker.
     *
     * @param color ARGB colour chosen
     * @param hsv   the colour as HSV
     */
    void onTouchEnd(int color, float[] hsv);
}

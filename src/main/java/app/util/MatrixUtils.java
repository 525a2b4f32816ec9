package app.util;

import android.graphics.Matrix;

/**
 * Helper class for matrix operations.
 */
public abstract class MatrixUtils {

    /**
     * Normalizes the specified angle to [0, 360).
     *
     * @param value the input angle in degrees
     * @return the output angle in degrees
     */
    public static float normalizeAngle(float value) {
        // integer division drops the whole turns
        float result = value - (int) Math.floor(value) / 360 * 360f;
        return result < 0f ? result + 360f : result;
    }

    /**
     * Helper method that maps a point using a specific matrix.
     *
     * @param matrix the matrix
     * @param x the x coordinate
     * @param y the y coordinate
     * @return the transformed point
     */
    public static float[] mapPoint(Matrix matrix, float x, float y) {
        float[] m = new float[9];
        matrix.getValues(m);
        float res[] = new float[2];
        res[0] = m[0] * x + m[1] * y + m[2] * 1;
        res[1] = m[3] * x + m[4] * y + m[5] * 1;
        return res;
    }

}

/*
 * Holds a fixed pair of floats set once in the constructor; there are no setters or arithmetic, so
 * a Vector2 never changes after it is created.
 */
package com.brivoro.android.jumppaint.model;

/**
 * 2次元ベクトルクラスです。
 * float型のxとyの値をフィールドに持ちます。
 * 
 */
public class Vector2 {

    private float x;
    private float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * x成分を取得します。
     * @return x成分
     */
    public float getX() {
        return x;
    }

    /**
     * y成分を取得します。
     * @return y成分
     */
    public float getY() {
        return y;
    }

}

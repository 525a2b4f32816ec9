package com.brivoro.android.jumppaint.model;

/**
 * 保留した処理（PendingRequest）の受け取り先
 */
public class DrawRequestQueue {

    /**
     * 保留した処理の種類
     */
    public interface Callback {
    }
}

/*
 * Names the three grid menu groups of the command menu and declares no members of its own.
 */
package com.brivoro.android.jumppaint.enums;

import com.brivoro.android.jumppaint.model.DrawRequestQueue;

/**
 * コマンドメニューのグリッドメニューの種類
 */
public enum CommandCategory implements DrawRequestQueue.Callback {
    EDIT,
    SELECT,
    DISPLAY
}

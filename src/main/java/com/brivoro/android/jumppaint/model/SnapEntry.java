/*
 * Pairs a drawable ID with a name for one saved snap; toString returns only the name.
 */
package com.brivoro.android.jumppaint.model;

/**
 * 保存されたスナップ一覧の1項目（アイコンと名前）
 */
public class SnapEntry {

    private int drawableId;
    private String name;

    public SnapEntry(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

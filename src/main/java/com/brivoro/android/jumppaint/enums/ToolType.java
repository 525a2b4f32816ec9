/*
 * Lists the drawing tools. The declaration order of each constant doubles as its index in
 * CanvasView's tool list, so getIndex and fromIndex convert in both directions.
 */
package com.brivoro.android.jumppaint.enums;

/**
 * ツールの種類
 * <p>
 * 並び順(ordinal)がCanvasViewのツール一覧の添字になる。
 */
public enum ToolType {
    /**
     * Inserting, removing or reordering a constant shifts the index of every constant after it.
     */
    PEN_TOOL,
    ERASER_TOOL,
    MOVE_TOOL,
    SPOIT_TOOL,
    FILL_RECT_TOOL,
    FILL_ELLIPSE_TOOL,
    FILL_POLYGON_TOOL,
    BUCKET_TOOL,
    GRAD_TOOL,
    GRAD_CIRCLE_TOOL,
    SELECT_RECT_TOOL,
    SELECT_ELLIPSE_TOOL,
    SELECT_POLYGON_TOOL,
    SELECT_ROPE_TOOL,
    SELECT_WAND_TOOL,
    SELECT_PEN_TOOL,
    SELECT_ERASER_TOOL,
    TRANSFORM_TOOL,
    DIV_TOOL,
    CONTROL_TOOL,
    TEXT_TOOL,
    SNAP_SETTING_TOOL,
    MATERIAL_TOOL,
    FILTER_TOOL,
    SCRIPT_BRUSH_MARK_TOOL,
    FILTER_NO_ZOOM_TOOL,
    ADD_COMMENT_TOOL,
    DRAW_LINE_TOOL,
    DRAW_POLYLINE_TOOL,
    DRAW_POLYGON_TOOL,
    DRAW_RECT_TOOL,
    DRAW_ELLIPSE_TOOL,
    DRAW_CURVE_TOOL,
    LINEART_TOOL,
    PAN_TOOL;

    /**
     * @return CanvasViewのツール一覧での添字
     */
    public int getIndex() {
        return ordinal();
    }

    /**
     * @param index CanvasViewのツール一覧での添字
     * @return ツールの種類
     */
    public static ToolType fromIndex(int index) {
        // Any index outside 0 to 34 throws ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}

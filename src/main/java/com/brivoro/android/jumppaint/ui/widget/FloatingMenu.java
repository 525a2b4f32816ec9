/*
 * A strip of shortcut buttons floating over the canvas, plus a More button that opens a popup with
 * a second copy of the same buttons. Both copies are inflated from one layout, so each button ID
 * exists once in the strip and once in the popup, and all of them report to onClick. applyLayout
 * decides which strip buttons show, from one preference per button. The popup copy always keeps
 * its full set, without its own More button. onClick closes the popup and passes the button ID to
 * one of three listener methods, chosen by the kind of button.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.util.Prefs;

import com.brivoro.android.jumppaint.R;

/**
 * キャンバス上に浮かぶショートカットボタンのメニューです。
 * <p>
 * 設定(pref_shortcut_*)で有効にしたボタンだけを並べ、残りのボタンは「その他」ボタンのポップアップから使えます。
 * ボタンのIDをそのままリスナーに渡します(ツールはToolMenu、コマンドはCommandMenu、レイヤー操作はLayerPaletteが処理します)。
 */
public class FloatingMenu extends LinearLayout implements View.OnClickListener {

    /**
     * メニューのボタンのIDです。
     */
    private static final int[] BUTTON_IDS = {
            R.id.button_floating_tool_pen,
            R.id.button_floating_tool_eraser,
            R.id.button_floating_tool_palm,
            R.id.button_floating_undo,
            R.id.button_floating_redo,
            R.id.button_floating_spoil,
            R.id.button_floating_save,
            R.id.button_floating_copy,
            R.id.button_floating_cut,
            R.id.button_floating_paste,
            R.id.button_floating_image_rotate_left,
            R.id.button_floating_image_rotate_right,
            R.id.button_floating_reset_size,
            R.id.button_floating_reverse,
            R.id.button_floating_select_all,
            R.id.button_floating_select_clear,
            R.id.button_floating_select_inverse,
            R.id.button_floating_select_drawarea,
            R.id.button_floating_transform_zoom,
            R.id.button_floating_transform_free,
            R.id.button_floating_layer_clear
    };

    /**
     * BUTTON_IDSの各ボタンを並べるかどうかの設定キーです。
     */
    private static final String[] PREF_KEYS = {
            "pref_shortcut_tool_pen",
            "pref_shortcut_tool_eraser",
            "pref_shortcut_tool_palm",
            "pref_shortcut_command_undo",
            "pref_shortcut_command_redo",
            "pref_shortcut_command_spoil",
            "pref_shortcut_command_save",
            "pref_shortcut_command_copy",
            "pref_shortcut_command_cut",
            "pref_shortcut_command_paste",
            "pref_shortcut_command_rotate_left",
            "pref_shortcut_command_rotate_right",
            "pref_shortcut_command_reset_size",
            "pref_shortcut_command_reverse",
            "pref_shortcut_command_select_all",
            "pref_shortcut_command_select_clear",
            "pref_shortcut_command_select_inverse",
            "pref_shortcut_command_select_drawarea",
            "pref_shortcut_command_transform_zoom",
            "pref_shortcut_command_transform_free",
            "pref_shortcut_command_layer_clear"
    };

    /**
     * Each method receives the ID of the clicked button; onClick decides which of the three is
     * called.
     */
    public interface FloatingMenuListener {
        void onCommandClicked(int resourceId);

        void onLayerCommandClicked(int resourceId);

        void onToolClicked(int resourceId);
    }

    /**
     * May be null, in which case clicks only close the popup.
     */
    private FloatingMenuListener listener;

    /**
     * The popup's copy of the layout. Its buttons have to be looked up through this field, because
     * this view's findViewById does not reach into the popup.
     */
    private ViewGroup popupView;

    private PopupWindow popupWindow;

    public FloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the buttons into this LinearLayout itself, which becomes the visible strip.
        inflate(context, R.layout.layout_floating_menu, this);

        // ポップアップには全てのボタンを並べる
        LinearLayout popupLayout = new LinearLayout(context);
        popupLayout.setOrientation(VERTICAL);
        inflate(context, R.layout.layout_floating_menu, popupLayout);
        // Hides the popup's own More button, since the popup is what More opens.
        popupLayout.findViewById(R.id.button_floating_more).setVisibility(View.GONE);
        popupView = popupLayout;

        // The final true makes the popup focusable, so it takes touch and key input while shown.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A transparent background drawable, which PopupWindow needs on older Android versions to
        // close on outside touches and on Back.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        findViewById(R.id.button_floating_more).setOnClickListener(this);
        // One listener serves both copies of every button, so a click reports the same ID from the
        // strip or from the popup.
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
            popupView.findViewById(id).setOnClickListener(this);
        }

        // Sets the strip's initial visibility at construction; call applyLayout again after the
        // preferences change.
        applyLayout();
    }

    public void setListener(FloatingMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 設定に合わせて、メニューに並べるボタンを切り替えます。
     */
    public void applyLayout() {
        // PREF_KEYS[i] is the key for BUTTON_IDS[i], so both arrays must keep the same order and
        // length. For example, index 3 pairs the undo button with pref_shortcut_command_undo.
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            // Defaults to false, so a key that was never saved hides its button.
            boolean visible = Prefs.getBooleanPref(getContext(), PREF_KEYS[i], false);
            findViewById(BUTTON_IDS[i]).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * スポイトボタンを選択中の色にします。
     */
    public void setDropperActive() {
        // Tints the spoil button in both the strip and the popup, so the two copies always look
        // the same.
        int color = getResources().getColor(R.color.rookie_blue);
        ((ImageButton) findViewById(R.id.button_floating_spoil)).setColorFilter(color);
        ((ImageButton) popupView.findViewById(R.id.button_floating_spoil)).setColorFilter(color);
    }

    /**
     * スポイトボタンを通常の色に戻します。
     */
    public void setDropperInactive() {
        // Undoes the tint from setDropperActive on the same two buttons.
        int color = getResources().getColor(R.color.icon_gray);
        ((ImageButton) findViewById(R.id.button_floating_spoil)).setColorFilter(color);
        ((ImageButton) popupView.findViewById(R.id.button_floating_spoil)).setColorFilter(color);
    }

    /**
     * 「その他」のポップアップを閉じます。
     */
    public void hidePopup() {
        // The check makes the call harmless when the popup is not open.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // More only toggles the popup and is never passed to the listener.
        if (id == R.id.button_floating_more) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // Anchors the popup just below the tapped More button.
                popupWindow.showAsDropDown(v);
            }
            return;
        }

        // Every other button closes the popup first, whether it was tapped in the strip or in the
        // popup.
        hidePopup();
        if (listener == null) {
            return;
        }

        // For example, pen, eraser and palm go to onToolClicked, layer_clear goes to
        // onLayerCommandClicked, and every other ID, such as undo or save, goes to
        // onCommandClicked.
        switch (id) {
            case R.id.button_floating_tool_pen:
            case R.id.button_floating_tool_eraser:
            case R.id.button_floating_tool_palm:
                listener.onToolClicked(id);
                break;

            case R.id.button_floating_layer_clear:
                listener.onLayerCommandClicked(id);
                break;

            default:
                listener.onCommandClicked(id);
                break;
        }
    }
}

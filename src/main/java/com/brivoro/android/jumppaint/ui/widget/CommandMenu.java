/*
 * Command bar for the paint screen that turns button taps into calls on a CommandMenuListener,
 * which setListener must supply before the first tap. Undo, redo and spoil taps go straight to the
 * listener. Panel buttons flip their selected state and report the new state. The file button
 * opens a PopupMenu whose items are grayed out by login, listener, tutorial and challenge-mode
 * checks. The edit, select and display buttons refill one shared GridItemAdapter and show it in
 * one shared PopupWindow, which is positioned once layout is done. handleFloatingButton lets
 * floating buttons reuse these paths, and the other public methods let the host sync selection
 * states, button order, undo/redo tints and the tool icon.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import androidx.appcompat.view.ContextThemeWrapper;

import app.adapter.GridItemAdapter;
import app.util.Prefs;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.model.PendingRequest;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import java.util.ArrayList;

import com.brivoro.android.jumppaint.enums.CommandCategory;
import com.brivoro.android.jumppaint.enums.ToolType;

public class CommandMenu extends LinearLayout implements View.OnClickListener {

    private ImageButton undoButton;
    private ImageButton redoButton;
    private ImageButton spoilButton;
    private ImageButton toolPanelButton;
    private CommandMenuListener commandListener;
    /**
     * Shared by the edit, select and display grids; each show*Menu call clears it and fills it
     * again, so only one grid's items are present at a time.
     */
    private GridItemAdapter gridAdapter;
    private View popupView;
    /**
     * One popup window serves all three grid menus, and its content view is popupView.
     */
    private PopupWindow popupWindow;

    /**
     * Host-side callbacks. In onCommandSelected, the int from a grid item is its getCount() value,
     * while floating buttons pass the matching drawable id directly, so both paths reach the host
     * with the same pair.
     */
    public interface CommandMenuListener {
        void onCommandSelected(CommandCategory type, int resId);

        boolean isCommentAllowed();

        boolean isSaveNewAllowed();

        void onFileMenuItemSelected(int menuItemId);

        void onButtonClick(int viewId);

        void onPanelToggled(int viewId, boolean selected);
    }

    /**
     * Disables the item and recolors its whole title with a 0x33 alpha on black (51 of 255, about
     * 20% opacity), so the disabled state can be seen. findItem must have found the item, because
     * a null item throws here.
     */
    private void grayOutItem(MenuItem item) {
        CharSequence title = item.getTitle();
        SpannableString s = new SpannableString(title);
        s.setSpan(new ForegroundColorSpan(0x33000000), 0, s.length(), 0);
        item.setEnabled(false);
        item.setTitle(s);
    }

    /**
     * Inflates the bar into this LinearLayout, routes all eleven buttons to onClick and builds the
     * grid popup once, so that later menus only swap its items.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_command_menu, this);
        undoButton = (ImageButton) findViewById(R.id.button_command_undo);
        redoButton = (ImageButton) findViewById(R.id.button_command_redo);
        spoilButton = (ImageButton) findViewById(R.id.button_command_spoil);
        toolPanelButton = (ImageButton) findViewById(R.id.button_command_tool_panel);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        spoilButton.setOnClickListener(this);
        toolPanelButton.setOnClickListener(this);
        findViewById(R.id.button_command_color_panel)
                .setOnClickListener(this);
        findViewById(R.id.button_command_material_panel)
                .setOnClickListener(this);
        findViewById(R.id.button_command_layer_panel)
                .setOnClickListener(this);
        findViewById(R.id.button_command_file_menu)
                .setOnClickListener(this);
        findViewById(R.id.button_command_edit_menu)
                .setOnClickListener(this);
        findViewById(R.id.button_command_select_menu)
                .setOnClickListener(this);
        findViewById(R.id.button_command_display_menu)
                .setOnClickListener(this);

        // The tool panel starts in the selected state, while every other panel starts unselected.
        setButtonSelected(R.id.button_command_tool_panel, true);

        // The content is inflated with no parent because PopupWindow hosts it. The adapter starts
        // empty until a menu is opened.
        popupView = View.inflate(getContext(), R.layout.layout_popup_grid_menu, null);
        gridAdapter = new GridItemAdapter(getContext(), new ArrayList<>());

        GridView gridView = (GridView) popupView.findViewById(R.id.gridview_grid_menu);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the PendingRequest objects built by the create*Items methods, and
                // getCallback() holds their CommandCategory.
                PendingRequest item =
                        (PendingRequest) parent.getAdapter().getItem(position);
                if (commandListener != null) {
                    commandListener.onCommandSelected((CommandCategory) item.getCallback(), item.getCount());
                }
                // Rotate left and rotate right in the display menu leave the popup open, so they
                // can be tapped repeatedly. Every other item closes it, including the edit menu's
                // rotations, which share the same drawables but carry EDIT.
                if (!(item.getCallback() == CommandCategory.DISPLAY
                        && (item.getCount() ==
                          R.drawable.ic_command_image_rotate_left
                            || item.getCount() ==
                          R.drawable.ic_command_image_rotate_right))) {
                    popupWindow.dismiss();
                }
            }

        });

        // The height of 100 is a placeholder that each show*Menu replaces before showing. The
        // final true makes the window focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, 100, true);
        // The window cannot tell which grid button opened it, so dismissing it clears all three.
        // The file button is cleared by its own PopupMenu listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setButtonSelected(R.id.button_command_edit_menu, false);
                setButtonSelected(R.id.button_command_select_menu, false);
                setButtonSelected(R.id.button_command_display_menu, false);
            }
        });

    }

    /**
     * The list order is the grid order. Each entry holds a category, a title string and an icon
     * drawable.
     */
    private ArrayList createDisplayItems() {
        ArrayList<Object> items = new ArrayList<>();

        items.add(new PendingRequest(CommandCategory.DISPLAY, R.string.rotate_left, R.drawable.ic_command_image_rotate_left));
        items.add(new PendingRequest(CommandCategory.DISPLAY, R.string.rotate_right, R.drawable.ic_command_image_rotate_right));
        items.add(new PendingRequest(CommandCategory.DISPLAY, R.string.reverse_leftandright, R.drawable.ic_command_reverse));
        items.add(new PendingRequest(CommandCategory.DISPLAY, R.string.reset, R.drawable.ic_command_reset_size));

        return items;
    }

    /**
     * Eight edit commands. Their rotate and reverse icons reuse the display menu drawables, but
     * the EDIT category keeps them apart for the host.
     */
    private ArrayList createEditItems() {
        ArrayList<Object> items = new ArrayList<>();

        items.add(new PendingRequest(CommandCategory.EDIT, R.string.copy, R.drawable.ic_command_copy)); // コピー
        items.add(new PendingRequest(CommandCategory.EDIT, R.string.cut, R.drawable.ic_command_cut));   // 切り取り
        items.add(new PendingRequest(CommandCategory.EDIT, R.string.paste, R.drawable.ic_command_paste));   // 貼り付け
        items.add(new PendingRequest(CommandCategory.EDIT, R.string.canvas_rotate_left, R.drawable.ic_command_image_rotate_left)); // 回転
        items.add(new PendingRequest(CommandCategory.EDIT, R.string.canvas_rotate_right, R.drawable.ic_command_image_rotate_right)); // 回転
        items.add(new PendingRequest(CommandCategory.EDIT, R.string.canvas_reverse_leftandright, R.drawable.ic_command_reverse)); // 左右反転
        items.add(new PendingRequest(CommandCategory.EDIT, R.string.canvas_setting, R.drawable.ic_settings)); // 設定
        items.add(new PendingRequest(CommandCategory.EDIT, R.string.canvas_trim, R.drawable.ic_command_canvas_crop)); // キャンバストリミング

        return items;
    }

    /**
     * Eight selection and transform commands. The zoom and free-transform entries match the
     * floating buttons that handleFloatingButton maps.
     */
    private ArrayList createSelectItems() {
        ArrayList<Object> items = new ArrayList<>();

        items.add(new PendingRequest(CommandCategory.SELECT, R.string.select_all, R.drawable.ic_command_select_all)); // すべて選択
        items.add(new PendingRequest(CommandCategory.SELECT, R.string.select_clear, R.drawable.ic_command_select_clear)); // 選択を解除
        items.add(new PendingRequest(CommandCategory.SELECT, R.string.reverse, R.drawable.ic_command_select_inverse)); // 選択範囲を反転
        items.add(new PendingRequest(CommandCategory.SELECT, R.string.select_drawing_part, R.drawable.ic_command_select_drawarea)); // 描いた場所を選択
        items.add(new PendingRequest(CommandCategory.SELECT, R.string.zoom, R.drawable.ic_tool_transform_zoom)); // 拡大縮小
        items.add(new PendingRequest(CommandCategory.SELECT, R.string.free_transform, R.drawable.ic_tool_transform_free)); // フリー形状
        items.add(new PendingRequest(CommandCategory.SELECT, R.string.mesh_transform, R.drawable.ic_tool_transform_mesh)); // メッシュ
        items.add(new PendingRequest(CommandCategory.SELECT, R.string.draw_selection_border, R.drawable.ic_command_line_over_select)); // 選択範囲ふち

        return items;
    }

    /**
     * This is the only constructor, the one used when inflating from XML, and it wires up all
     * views immediately.
     */
    public CommandMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_command_undo:
            case R.id.button_command_redo:
            case R.id.button_command_spoil: {
                // commandListener is used without a null check, so setListener must have been
                // called before any tap.
                commandListener.onButtonClick(v.getId());
                break;
            }

            case R.id.button_command_color_panel:
            case R.id.button_command_material_panel:
            case R.id.button_command_layer_panel:
            case R.id.button_command_tool_panel: {
                // The state is flipped first and then read back from the view. For example,
                // tapping an unselected color panel button reports true.
                setButtonSelected(v.getId(), !v.isSelected());
                commandListener.onPanelToggled(v.getId(), v.isSelected());
                break;
            }

            case R.id.button_command_file_menu: {
                // The button shows as selected while its menu is open. The PopupMenu dismiss
                // listener set in showFileMenu clears it again.
                setButtonSelected(v.getId(), !v.isSelected());
                showFileMenu(v);
                break;
            }

            case R.id.button_command_edit_menu: {
                // The popup's shared dismiss listener clears this selection.
                setButtonSelected(v.getId(), !v.isSelected());
                showEditMenu(v);
                break;
            }

            case R.id.button_command_select_menu: {
                setButtonSelected(v.getId(), !v.isSelected());
                showSelectMenu(v);
                break;
            }

            case R.id.button_command_display_menu: {
                // The display button is cleared by the same shared dismiss listener as the edit
                // and select buttons.
                setButtonSelected(v.getId(), !v.isSelected());
                showDisplayMenu(v);
                break;
            }
        }
    }

    private void showDisplayMenu(View anchorView) {
        gridAdapter.clear();
        gridAdapter.addAll(createDisplayItems());
        // Converts 184 dp, sized for the four display items, to pixels. At density 2.0 this gives
        // 368 px, and the int cast drops any fraction.
        int dp = (int) (184.0
                * getContext().getResources().getDisplayMetrics().density);
        popupWindow.setHeight(dp);

        showPopupAt(anchorView, R.id.button_command_display_menu);
    }

    private void showEditMenu(View anchorView) {
        gridAdapter.clear();
        gridAdapter.addAll(createEditItems());
        // The eight-item grids get 264 dp. At density 3.0 this is 792 px.
        int dp = (int) (264.0
                * getContext().getResources().getDisplayMetrics().density);
        popupWindow.setHeight(dp);

        showPopupAt(anchorView, R.id.button_command_edit_menu);
    }

    private void showSelectMenu(View anchorView) {
        gridAdapter.clear();
        gridAdapter.addAll(createSelectItems());
        // Uses the same height as the edit grid because both menus hold eight items.
        int dp = (int) (264.0
                * getContext().getResources().getDisplayMetrics().density);
        popupWindow.setHeight(dp);

        showPopupAt(anchorView, R.id.button_command_select_menu);
    }

    private void showFileMenu(View anchor) {
        // Create popup menu
        ContextThemeWrapper themedContext =
                new ContextThemeWrapper(getContext(), R.style.CanvasPopupMenu);
        // The themed context applies the CanvasPopupMenu style to this popup.
        PopupMenu popup = new PopupMenu(themedContext, anchor);
        popup.getMenuInflater().inflate(R.menu.popup_file_menu, popup.getMenu());
        Menu menu = popup.getMenu();

        // The login entry is grayed out once the user is logged in.
        if (ApiRequests.isLoggedIn(getContext())) {
            grayOutItem(menu.findItem(R.id.popup_file_login));
        }

        // Disable unavailable items
        if (!commandListener.isCommentAllowed()) {
            grayOutItem(menu.findItem(R.id.popup_file_canvas_comment));
        }

        // When the listener refuses save-new, both the local and the cloud save-new entries are
        // grayed out.
        if (!commandListener.isSaveNewAllowed()) {
            grayOutItem(menu.findItem(R.id.popup_save_new));
            grayOutItem(menu.findItem(R.id.popup_file_save_new_cloud));
        }

        // popup_save_new may already be grayed out by the previous check. A second pass just sets
        // the same span and disabled flag again.
        if (new TutorialStateStore(getContext()).isTutorialCompleted()) {
            // disable all save/export
            grayOutItem(menu.findItem(R.id.popup_file_save));
            grayOutItem(menu.findItem(R.id.popup_save_new));
            grayOutItem(menu.findItem(R.id.popup_export));
        }

        if (PaintModel.getInstance().isChallengeMode(getContext())) {
            grayOutItem(menu.findItem(R.id.popup_export));
        }

        // sonar pen
        {
            // Exactly one of the two sonar pen entries is visible, chosen by
            // PaintModel.isRestored().
            boolean started = PaintModel.getInstance().isRestored();
            menu.findItem(R.id.popup_sonar_pen_start).setVisible(!started);
            menu.findItem(R.id.popup_sonar_pen_stop).setVisible(started);
        }

        popup.show();
        // Setting the listeners right after show still catches every tap, because touch events are
        // handled later on the same UI thread.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Every enabled item is forwarded by its menu id. Returning true
                                // marks the click as handled.
                                commandListener.onFileMenuItemSelected(item.getItemId());
                                return true;
                            }
                        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {
                            setButtonSelected(R.id.button_command_file_menu, false);
                        }
                    });
    }

    /**
     * Shows the popup at 0,0 first so its view gets laid out and measured. A one-shot global
     * layout listener then moves it next to the button. A vertical LinearLayout parent puts it to
     * the right of the button, and any other parent puts it above.
     */
    public void showPopupAt(View anchorView, final int whichButton) {

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The background drawable is set just before showing. On older platform versions, a
        // PopupWindow without a background does not close on outside touches.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
        final int[] location = new int[2];
        // Every caller passes the button itself as anchorView, and findViewById returns the view
        // itself when its own id matches.
        View buttonView = anchorView.findViewById(whichButton);

        // The window coordinates are captured now. The final-typed array lets the listeners read
        // them later.
        buttonView.getLocationInWindow(location);

        // to properly measure popup view size, add a layout listener
        // that will set the view location right after it is laid out.
        try {
            // A parent that is not a LinearLayout throws ClassCastException, which is caught below
            // and falls through to the above-the-button placement.
            LinearLayout parentLayout = (LinearLayout) anchorView.getParent();
            if (parentLayout.getOrientation() == LinearLayout.VERTICAL) {

                final ViewTreeObserver viewTreeObserver = popupView.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A width of 0 means the popup has not been laid out yet, so this pass is
                        // skipped and a later one is awaited.
                        if (popupView.getWidth() == 0) {
                            return;
                        }
                        double pixel =
                                getContext().getResources().getDisplayMetrics().density;
                        // Places the popup 48 dp right of the button's left edge and 8 px above
                        // its top. For example, at density 2 a button at (10, 300) puts the popup
                        // at (106, 292).
                        popupWindow.update((int) (location[0] + pixel * 48.0), location[1] - 8,
                                popupView.getWidth(), popupView.getHeight());

                        // The listener removes itself after the first positioned update, so later
                        // layout passes do not move the popup again.
                        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // Returning here keeps the horizontal-layout listener below from also being
                // registered.
                return;
            }
        } catch (ClassCastException e) {
            // ignore
        }

        final ViewTreeObserver viewTreeObserver = popupView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupView.getWidth() == 0) {
                    return;
                }

                // Places the popup's bottom edge at the button's top and shifts it 8 px left. For
                // example, a button at (200, 1700) with a 792 px popup puts it at (192, 908).
                popupWindow.update(location[0] - 8, location[1] - popupView.getHeight(),
                        popupView.getWidth(), popupView.getHeight());

                popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Must be called before any tap, because onClick and showFileMenu call the listener without
     * checking for null.
     */
    public void setListener(CommandMenuListener listener) {
        commandListener = listener;
    }

    /**
     * Panel ids -1, 0 and 1 set the color and layer buttons, then break to clear the material
     * button after the switch. Panel 2 selects material and returns early. Any other id changes
     * nothing, and the tool panel button is never touched.
     */
    public void setSidePanelState(int panelId) {
        switch (panelId) {
        case -1:
        {
            // none selected
            setButtonSelected(R.id.button_command_color_panel, false);
            setButtonSelected(R.id.button_command_layer_panel, false);
            break;
        }

        case 0:
        {
            // color selected
            setButtonSelected(R.id.button_command_color_panel, true);
            setButtonSelected(R.id.button_command_layer_panel, false);
            break;
        }

        case 1:
        {
            // layer selected
            setButtonSelected(R.id.button_command_color_panel, false);
            setButtonSelected(R.id.button_command_layer_panel, true);
            break;
        }

        case 2:
        {
            // material selected
            setButtonSelected(R.id.button_command_color_panel, false);
            setButtonSelected(R.id.button_command_layer_panel, false);
            setButtonSelected(R.id.button_command_material_panel, true);
            return;
        }

        default:
        {
            return;
        }
        }

        setButtonSelected(R.id.button_command_material_panel, false);
    }

    /**
     * viewId must name an ImageButton in this layout. Otherwise the cast throws, or a null result
     * fails on isSelected.
     */
    public boolean isButtonSelected(int viewId) {
        ImageButton button =
                (ImageButton) findViewById(viewId);

        return button.isSelected();
    }

    public void setButtonSelected(int viewId, boolean selected) {
        ImageButton button =
                (ImageButton) findViewById(viewId);

        button.setSelected(selected);
    }

    /**
     * Only portrait changes the order; in landscape the inflated order stays. Each call moves the
     * views again, and the preference picks the side.
     */
    public void reorderButtons() {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // order: spoil, undo, redo
            Context context = getContext();
            if (Prefs.getBooleanPref(context, "pref_show_command_menu_right", false)) {

                int[] buttonIds = new int[]{
                        R.id.view_border_to_right_of_spoil,
                        R.id.button_command_spoil,
                        R.id.button_command_undo,
                        R.id.button_command_redo
                };

                // Each view is removed and then inserted just before the current last child, so
                // the four end in array order before that child: border, spoil, undo, redo.
                for (Integer item : buttonIds) {
                    View v = findViewById(item);
                    removeView(v);
                    addView(v, getChildCount() - 1);
                }

            } else {
                // order: undo, redo, spoil
                int[] buttonIds = new int[]{
                        R.id.view_border_to_right_of_spoil,
                        R.id.button_command_spoil,
                        R.id.button_command_redo,
                        R.id.button_command_undo
                };

                // Each view is inserted at index 1, pushing the earlier ones right, so they end in
                // reverse array order after the first child: undo, redo, spoil, border.
                for (Integer item : buttonIds) {
                    View v = findViewById(item);
                    removeView(v);
                    addView(v, 1);
                }
            }
        }
    }

    /**
     * Floating buttons reuse the bar's own paths. Panel ids go through onClick, which toggles them
     * as a tap would. Spoil, redo and undo use performClick, which also reaches onClick. The
     * remaining ids send the same category and id pair as the matching grid item. Unknown ids are
     * ignored.
     */
    public void handleFloatingButton(int viewId) {
        switch (viewId) {
            case R.id.button_command_color_panel:
            case R.id.button_command_material_panel:
            case R.id.button_command_layer_panel:
            {
                // The panel ids belong to this layout, so the toggled button is the bar's own
                // button.
                onClick(findViewById(viewId));
                break;
            }

            case R.id.button_floating_spoil:
            {
                spoilButton.performClick();
                break;
            }
            case R.id.button_floating_redo:
            {
                redoButton.performClick();
                break;
            }
            case R.id.button_floating_undo:
            {
                undoButton.performClick();
                break;
            }

            case R.id.button_floating_copy:
            {
                // This is the same pair the edit grid's copy item sends.
                commandListener.onCommandSelected(CommandCategory.EDIT, R.drawable.ic_command_copy);
                break;
            }
            case R.id.button_floating_cut:
            {
                commandListener.onCommandSelected(CommandCategory.EDIT, R.drawable.ic_command_cut);
                break;
            }
            case R.id.button_floating_paste:
            {
                commandListener.onCommandSelected(CommandCategory.EDIT, R.drawable.ic_command_paste);
                break;
            }

            case R.id.button_floating_image_rotate_left:
            {
                // This matches the display menu's rotate-left item, not the edit menu's canvas
                // rotation.
                commandListener.onCommandSelected(CommandCategory.DISPLAY, R.drawable.ic_command_image_rotate_left);
                break;
            }
            case R.id.button_floating_image_rotate_right:
            {
                commandListener.onCommandSelected(CommandCategory.DISPLAY, R.drawable.ic_command_image_rotate_right);
                break;
            }
            case R.id.button_floating_reset_size:
            {
                commandListener.onCommandSelected(CommandCategory.DISPLAY, R.drawable.ic_command_reset_size);
                break;
            }
            case R.id.button_floating_reverse:
            {
                commandListener.onCommandSelected(CommandCategory.DISPLAY, R.drawable.ic_command_reverse);
                break;
            }

            case R.id.button_floating_select_all:
            {
                commandListener.onCommandSelected(CommandCategory.SELECT, R.drawable.ic_command_select_all);
                break;
            }
            case R.id.button_floating_select_clear:
            {
                commandListener.onCommandSelected(CommandCategory.SELECT, R.drawable.ic_command_select_clear);
                break;
            }
            case R.id.button_floating_select_inverse:
            {
                commandListener.onCommandSelected(CommandCategory.SELECT, R.drawable.ic_command_select_inverse);
                break;
            }
            case R.id.button_floating_select_drawarea:
            {
                commandListener.onCommandSelected(CommandCategory.SELECT, R.drawable.ic_command_select_drawarea);
                break;
            }
            case R.id.button_floating_transform_zoom:
            {
                commandListener.onCommandSelected(CommandCategory.SELECT, R.drawable.ic_tool_transform_zoom);
                break;
            }
            case R.id.button_floating_transform_free:
            {
                commandListener.onCommandSelected(CommandCategory.SELECT, R.drawable.ic_tool_transform_free);
                break;
            }

            case R.id.button_floating_save:
            {
                // Save is forwarded only when the tutorial store reports not completed, which
                // matches how the file menu grays out save.
                if (!new TutorialStateStore(getContext()).isTutorialCompleted()) {
                    commandListener.onFileMenuItemSelected(R.id.popup_file_save);
                }
                break;
            }

            default:
            {
                break;
            }
        }
    }

    /**
     * This updates the color states of the undo/redo buttons depending on whether there are further undo/redo operations possible.
     */
    public void updateUndoRedoColors() {
        /* COLOUR CUSTOMIZATION HERE */
        undoButton.setColorFilter(getResources().getColor(PaintActivity.nCanUndo() ?
                android.R.color.white : R.color.background_image_button_pressed));
        // Redo follows the same rule as undo: white when PaintActivity.nCanRedo() is true,
        // otherwise the pressed-button color, so an unavailable action looks dimmed.
        redoButton.setColorFilter(getResources().getColor(
                PaintActivity.nCanRedo() ? android.R.color.white :
                        R.color.background_image_button_pressed));
    }

    /**
     * Paired with resetSpoilButton, which puts back the gray tint. Only the color filter changes,
     * not the enabled state.
     */
    public void highlightSpoilButton() {
        /* COLOUR CUSTOMIZATION HERE */
        spoilButton.setColorFilter(getResources().getColor(R.color.rookie_blue));
    }

    public void resetSpoilButton() {
        /* COLOUR CUSTOMIZATION HERE */
        spoilButton.setColorFilter(getResources().getColor(R.color.icon_gray));
    }

    /**
     * Tool types without a case leave the current icon in place. A null toolType throws when the
     * switch reads it.
     */
    public void setToolIcon(ToolType toolType) {
        switch (toolType) {
            case        PEN_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_pen);
                break;
            case        ERASER_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_eraser);
                break;
            case        MOVE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_move);
                break;
            case        FILL_RECT_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_fill_rect);
                break;
            case        FILL_ELLIPSE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_fill_ellipse);
                break;
            case        FILL_POLYGON_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_fill_polygon);
                break;
            case        BUCKET_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_bucket);
                break;
            case        GRAD_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_gradation_line);
                break;
            case        GRAD_CIRCLE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_gradation_circle);
                break;
            case    SELECT_RECT_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_select_rect);
                break;
            case    SELECT_ELLIPSE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_select_ellipse);
                break;
            case    SELECT_POLYGON_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_select_polygon);
                break;
            case    SELECT_ROPE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_select_rope);
                break;
            case    SELECT_WAND_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_wand);
                break;
            case    SELECT_PEN_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_select_pen);
                break;
            case    SELECT_ERASER_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_select_eraser);
                break;
            case PAN_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_action_pan_tool);
                break;

            case DIV_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_split);
                break;

            case CONTROL_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_control);
                break;

            case TEXT_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_text);
                break;

            case DRAW_LINE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_draw_straight_line);
                break;

            case DRAW_POLYLINE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_draw_polygonal_line);
                break;

            case DRAW_CURVE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_draw_curve_line);
                break;

            case DRAW_RECT_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_draw_rect);
                break;

            case DRAW_ELLIPSE_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_draw_circle);
                break;

            case DRAW_POLYGON_TOOL:
                toolPanelButton.setImageResource(R.drawable.ic_tool_draw_polygon);
                break;

        }
    }
}

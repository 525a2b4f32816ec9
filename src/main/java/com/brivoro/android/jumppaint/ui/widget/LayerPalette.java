/*
 * Custom palette view for managing the drawing's layers: a drag-sortable list of layers, controls
 * for the active layer's alpha, blend mode, lock, clipping and draft flags, add, delete and move
 * buttons, and a popup of layer operations. Edits go through static PaintActivity methods that act
 * on the layer at PaintActivity.nGetActiveLayer(). After an edit, refreshLayerState rebuilds
 * layerItems from PaintActivity and re-syncs every control, and the host is notified through
 * LayerActionListener.refresh(). The list shows layers top-first, so row 0 is the highest layer
 * index. setListener has to be called before the user interacts, because most handlers call the
 * listener without a null check.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrushUtils;
import app.util.Prefs;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PageSettings;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LayerAdapter;

/**
 * Acts as its own click and checked-change listener, so onClick and onCheckedChanged dispatch on
 * view id for the buttons, the check boxes and the popup items.
 */
public class LayerPalette extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The views below are bound by ButterKnife in initView from layout_layer_palette and are null
     * until bind returns.
     */
    @BindView(R.id.seekBarLayerAlpha)
    BrivoroSeekBar mSeekBarLayerAlpha;
    @BindView(R.id.button_edit_layer_effect)
    Button buttonEditLayerEffect;
    @BindView(R.id.spinnerBlend)
    Spinner mSpinnerBlend;
    @BindView(R.id.textLayerBlend)
    TextView mTextLayerBlend;
    @BindView(R.id.textLayerAlpha)
    TextView mTextLayerAlpha;
    @BindView(R.id.buttonLayerAlphaEdit)
    Button mButtonLayerAlphaEdit;
    @BindView(R.id.buttonLayerBlendEdit)
    Button mButtonLayerBlendEdit;
    @BindView(R.id.checkBoxLockAlpha)
    CheckBox mCheckBoxLockAlpha;
    @BindView(R.id.checkBoxClipping)
    CheckBox mCheckBoxClipping;
    @BindView(R.id.checkBoxDraftLayer)
    CheckBox mCheckBoxDraftLayer;
    @BindView(R.id.checkBoxLock)
    CheckBox mCheckBoxLock;
    @BindView(R.id.buttonAddLayer)
    CustomImageButton mButtonAddLayer;
    @BindView(R.id.buttonDeleteLayer)
    CustomImageButton mButtonDeleteLayer;
    @BindView(R.id.buttonUpperLayer)
    CustomImageButton mButtonUpperLayer;
    @BindView(R.id.buttonLowerLayer)
    CustomImageButton mButtonLowerLayer;
    @BindView(R.id.buttonMenuMore)
    ImageButton mButtonMenuMore;
    /**
     * Shows layerItems through layerAdapter. Its checked position marks the active layer's row,
     * and updateToolbarState, updateLayerColorAndName and the convert and rasterise items read
     * that position.
     */
    @BindView(R.id.dragSortListView)
    DragSortListView mDragSortListView;
    /**
     * Menu shown by the add button; its item handler in setupListeners decides which kind of layer
     * to create.
     */
    private PopupMenu addLayerMenu;
    private PopupWindow popupWindow;
    /**
     * Inflated once in setupViews and reused for every showing of popupWindow, so the enabled
     * state set on its items carries over between showings.
     */
    private View popupView;
    /**
     * The 15 popup items whose clickability and alpha updateToolbarState rewrites; an item left
     * out of this array is never dimmed by it.
     */
    private static final int[] toolbarIds = {R.id.textViewFilterHsv, R.id.textViewFilterMosaic, R.id.textViewFilterGauss, R.id.textViewFilterMono, R.id.textViewFilterLineart, R.id.textViewMergeLayer, R.id.textViewMergeFolder, R.id.textViewDuplicateLayer,
            R.id.textViewClearLayer, R.id.textViewFlipVertical,R.id.textViewFlipHorizontal,R.id.textViewMaterialRasterise,R.id.textViewLayerConvert, R.id.textViewLayerFilterAll, R.id.textViewLayerMaskStencil};

    /**
     * Listener instance
     */
    private LayerActionListener listener;
    private Unbinder unbinder;
    private LayerAdapter layerAdapter;
    /**
     * Rows for the list, cleared and refilled by refreshLayerState; it is handed to layerAdapter
     * in setupViews.
     */
    private List layerItems = new ArrayList<>();

    /**
     * Inflating constructor; all setup happens in initView, so apart from the listener the palette
     * is fully wired once it is built.
     */
    public LayerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Adds a layer through nAddLayer8 with the mask code, names it, then lets showNoticeIfNeeded
     * decide on a notice; the same code is passed to both calls so that they agree.
     */
    private void addMaskLayer() {
        // -4 selects the mask layer kind
        PaintActivity.nAddLayer8(-4);
        updateDefaultLayerName();
        showNoticeIfNeeded(-4);
    }

    /**
     * Stencil counterpart of addMaskLayer, using the stencil code both for creation and for the
     * notice.
     */
    private void addStencilLayer() {
        // -5 selects the stencil layer kind
        PaintActivity.nAddLayer8(-5);
        updateDefaultLayerName();
        showNoticeIfNeeded(-5);
    }

    /**
     * Initialises this View
     *
     * @param context the Context object
     */
    private void initView(final Context context) {
        // The layout is inflated into this view before ButterKnife.bind runs, because binding
        // looks up the inflated children.
        inflate(context, R.layout.layout_layer_palette, this);
        unbinder = ButterKnife.bind(this);
        setOrientation(VERTICAL);
        // setupViews must run before setupListeners, because the latter attaches handlers to
        // popupView, layerAdapter and addLayerMenu, which exist only once setupViews has created
        // them.
        setupViews();
        setupListeners();
    }

    /**
     * Enables or dims each popup item for the checked row before the popup is shown, keyed on that
     * row's layer type (getHeight) and its lock state. Enabled items get full alpha and
     * clickability; disabled ones get 0.3 alpha and no clicks. It reads the checked row directly,
     * so it relies on the caller having checked that the position is not negative.
     */
    private void updateToolbarState() {
        PageSettings layerPages = layerAdapter.getItem(mDragSortListView.getCheckedItemPosition());
        // The lock state is read from PaintActivity by the row's layer index, not from the row.
        boolean isLocked = PaintActivity.nIsLayerLocked(layerPages.getIndex());
        // Type 5, which the item click handler treats as a folder: only merge-folder and duplicate
        // stay usable, plus merge-layer when the layer is unlocked. The early return also skips
        // the merge check at the end.
        if (layerPages.getHeight() == 5) {
            for (int id : toolbarIds) {
                if (id == R.id.textViewMergeFolder || id == R.id.textViewDuplicateLayer || (id == R.id.textViewMergeLayer && !isLocked)) {
                    popupView.findViewById(id).setClickable(true);
                    popupView.findViewById(id).setAlpha(1.0f);
                } else {
                    popupView.findViewById(id).setClickable(false);
                    popupView.findViewById(id).setAlpha(0.3f);
                }
            }
            return;
        } else if (layerPages.getHeight() == 4) {
            for (int id : toolbarIds) {
                if (id == R.id.textViewDuplicateLayer || id == R.id.textViewMaterialRasterise) {
                    popupView.findViewById(id).setClickable(true);
                    popupView.findViewById(id).setAlpha(1.0f);
                } else {
                    popupView.findViewById(id).setClickable(false);
                    popupView.findViewById(id).setAlpha(0.3f);
                }
            }
            return;
        } else {
            // For types 0, 1 and 2, a locked layer allows only duplicate and convert, and the
            // unlocked sets differ per type. Any other type matches no branch, so the items keep
            // the state left by the previous call or by the layout.
            if (layerPages.getHeight() == 2) {
                for (int id : toolbarIds) {
                    if (isLocked) {
                        if (id == R.id.textViewDuplicateLayer || id == R.id.textViewLayerConvert) {
                            popupView.findViewById(id).setClickable(true);
                            popupView.findViewById(id).setAlpha(1.0f);
                        } else {
                            popupView.findViewById(id).setClickable(false);
                            popupView.findViewById(id).setAlpha(0.3f);
                        }
                    } else if (id == R.id.textViewMergeFolder || id == R.id.textViewLayerMaskStencil) {
                        // An unlocked type 2 layer allows everything except merge-folder and the
                        // mask/stencil item.
                        popupView.findViewById(id).setClickable(false);
                        popupView.findViewById(id).setAlpha(0.3f);
                    } else {
                        popupView.findViewById(id).setClickable(true);
                        popupView.findViewById(id).setAlpha(1.0f);
                    }
                    // Mask type 0 or 1, which updateDefaultLayerName names as mask and stencil,
                    // dims convert after the lock rules have run, so this wins even over a locked
                    // layer that had enabled it.
                    int s = PaintActivity.nGetLayerMaskType(layerPages.getIndex());
                    if(id == R.id.textViewLayerConvert) {
                        if(s == 0 || s == 1) {
                            popupView.findViewById(id).setClickable(false);
                            popupView.findViewById(id).setAlpha(0.3f);
                        }
                    }
                }
            }
            if (layerPages.getHeight() == 0) {
                for (int id : toolbarIds) {
                    if (isLocked) {
                        if (id == R.id.textViewDuplicateLayer || id == R.id.textViewLayerConvert) {
                            popupView.findViewById(id).setClickable(true);
                            popupView.findViewById(id).setAlpha(1.0f);
                        } else {
                            popupView.findViewById(id).setClickable(false);
                            popupView.findViewById(id).setAlpha(0.3f);
                        }
                    } else if (id == R.id.textViewMergeFolder || id == R.id.textViewFilterHsv || id == R.id.textViewFilterGauss || id == R.id.textViewFilterMosaic || id == R.id.textViewFilterMono) {
                        // An unlocked type 0 layer loses merge-folder and the HSV, mosaic, Gauss
                        // and mono filters; the next branch also takes away lineart, filter-all
                        // and mask/stencil.
                        popupView.findViewById(id).setClickable(false);
                        popupView.findViewById(id).setAlpha(0.3f);
                    } else if (id == R.id.textViewFilterLineart || id == R.id.textViewLayerFilterAll || id == R.id.textViewLayerMaskStencil) {
                        popupView.findViewById(id).setClickable(false);
                        popupView.findViewById(id).setAlpha(0.3f);
                    } else {
                        popupView.findViewById(id).setClickable(true);
                        popupView.findViewById(id).setAlpha(1.0f);
                    }
                    int s = PaintActivity.nGetLayerMaskType(layerPages.getIndex());
                    if(id == R.id.textViewLayerConvert) {
                        if(s == 0 || s == 1) {
                            popupView.findViewById(id).setClickable(false);
                            popupView.findViewById(id).setAlpha(0.3f);
                        }
                    }
                }
            }
            if (layerPages.getHeight() == 1) {
                for (int id : toolbarIds) {
                    if (isLocked) {
                        if (id == R.id.textViewDuplicateLayer || id == R.id.textViewLayerConvert) {
                            popupView.findViewById(id).setClickable(true);
                            popupView.findViewById(id).setAlpha(1.0f);
                        } else {
                            popupView.findViewById(id).setClickable(false);
                            popupView.findViewById(id).setAlpha(0.3f);
                        }
                    } else if (id == R.id.textViewMergeFolder || id == R.id.textViewFilterHsv || id == R.id.textViewFilterMono || id == R.id.textViewFilterLineart) {
                        // An unlocked type 1 layer loses merge-folder, HSV, mono and lineart but
                        // keeps mosaic, Gauss and filter-all.
                        popupView.findViewById(id).setClickable(false);
                        popupView.findViewById(id).setAlpha(0.3f);
                    } else {
                        popupView.findViewById(id).setClickable(true);
                        popupView.findViewById(id).setAlpha(1.0f);
                    }
                    int s = PaintActivity.nGetLayerMaskType(layerPages.getIndex());
                    if(id == R.id.textViewLayerConvert) {
                        if(s == 0 || s == 1) {
                            popupView.findViewById(id).setClickable(false);
                            popupView.findViewById(id).setAlpha(0.3f);
                        }
                    }
                }
            }
        }
        // Merging needs a row below to merge into, so it is dimmed when the active row is the last
        // row or when the row below is type 4 or 5. The last-row test comes first, which keeps
        // getItem(position + 1) from reading past the end.
        if (mDragSortListView.getCount() - 1 == mDragSortListView.getCheckedItemPosition() || layerAdapter.getItem(mDragSortListView.getCheckedItemPosition() + 1).getHeight() == 4 || layerAdapter.getItem(mDragSortListView.getCheckedItemPosition() + 1).getHeight() == 5) {
            popupView.findViewById(R.id.textViewMergeLayer).setAlpha(0.3f);
            popupView.findViewById(R.id.textViewMergeLayer).setClickable(false);
        }
    }

    /**
     * Sets up listeners
     */
    private void setupListeners() {
        // All check boxes, buttons and popup items share this view's onCheckedChanged and onClick,
        // which switch on view id.
        mCheckBoxLockAlpha.setOnCheckedChangeListener(this);
        mCheckBoxClipping.setOnCheckedChangeListener(this);
        mCheckBoxDraftLayer.setOnCheckedChangeListener(this);
        mCheckBoxLock.setOnCheckedChangeListener(this);
        mButtonAddLayer.setOnClickListener(this);
        mButtonDeleteLayer.setOnClickListener(this);
        mButtonUpperLayer.setOnClickListener(this);
        mButtonLowerLayer.setOnClickListener(this);
        mButtonMenuMore.setOnClickListener(this);
        mButtonLayerAlphaEdit.setOnClickListener(this);
        mButtonLayerBlendEdit.setOnClickListener(this);
        // The popup items live in popupView, not in this view's hierarchy, so they are looked up
        // there.
        popupView.findViewById(R.id.textViewFilterHsv).setOnClickListener(this);
        popupView.findViewById(R.id.textViewFilterMosaic).setOnClickListener(this);
        popupView.findViewById(R.id.textViewFilterGauss).setOnClickListener(this);
        popupView.findViewById(R.id.textViewFilterMono).setOnClickListener(this);
        popupView.findViewById(R.id.textViewFilterLineart).setOnClickListener(this);
        popupView.findViewById(R.id.textViewMergeLayer).setOnClickListener(this);
        popupView.findViewById(R.id.textViewMergeFolder).setOnClickListener(this);
        popupView.findViewById(R.id.textViewDuplicateLayer).setOnClickListener(this);
        popupView.findViewById(R.id.textViewClearLayer).setOnClickListener(this);
        popupView.findViewById(R.id.textViewFlipVertical).setOnClickListener(this);
        popupView.findViewById(R.id.textViewFlipHorizontal).setOnClickListener(this);
        popupView.findViewById(R.id.textViewMaterialRasterise).setOnClickListener(this);

        popupView.findViewById(R.id.textViewLayerConvert).setOnClickListener(this);

        popupView.findViewById(R.id.textViewLayerFilterAll).setOnClickListener(this);
        popupView.findViewById(R.id.textViewLayerMaskStencil).setOnClickListener(this);
        mSeekBarLayerAlpha.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                // Alpha is committed only when the drag stops, not on each progress step. Progress
                // 0..100 maps to 0..255 with integer division: 50 gives 50 * 255 / 100 = 127, and
                // refreshLayerState maps 127 back to 50 by rounding up.
                int nIndex = PaintActivity.nGetActiveLayer();
                PaintActivity.nSetLayerAlpha(nIndex, mSeekBarLayerAlpha.getProgress() * 255 / 100);
                listener.refresh();
            }
        });

        buttonEditLayerEffect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike most handlers here, this one tolerates a missing listener.
                if (listener == null) {
                    return;
                }

                listener.editLayerEffect();
            }
        });

        mSpinnerBlend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // show warning if the pass-through blend is chosen and the layer is not a folder
                if (!PaintActivity.isActiveLayerFolder() && position == 17) {
                    Toast.makeText(getContext(), R.string.message_blend_through_validation, Toast.LENGTH_SHORT).show();
                    // Position 17 is rejected for non-folder layers: the spinner is put back to
                    // the blend that BrushUtils reports as previous, and nothing is written to the
                    // layer.
                    mSpinnerBlend.setSelection(BrushUtils.getPrevLayerBlendMode());
                    return;
                }

                // Spinner positions are not blend values; BrushUtils.getNextBlendMode maps the
                // position to the value stored on the active layer.
                int colorblend = BrushUtils.getNextBlendMode(position);
                int nIndex = PaintActivity.nGetActiveLayer();
                PaintActivity.nSetLayerBlend(nIndex, colorblend);

                listener.refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mDragSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i is mapped to its layer index through the row's PageSettings, because
                // hidden children of closed folders make row numbers and layer numbers differ.
                PageSettings layerPages = layerAdapter.getItem(i);
                if (PaintActivity.nGetActiveLayer() != layerPages.getIndex()) {
                    PaintActivity.nSetActiveLayer(layerPages.getIndex());
                }

                // toggle open/close state of the layer if it's a folder
                int index = PaintActivity.nGetActiveLayer();
                // Clicking a folder row (type 5) flips its opened flag every time, including the
                // click that selects it; refreshLayerState then hides or shows the folder's
                // children.
                if (PaintActivity.nGetLayerType(index) == 5) {
                    PaintActivity.nSetLayerOpened(index, !PaintActivity.nGetLayerOpened(index));
                }

                refreshLayerState();
            }
        });
        mDragSortListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int i, int i1) {
                // i is the row dragged from and i1 the row dropped on; dropping in place changes
                // nothing.
                if (i == i1) {
                    return;
                }
                // Rows are listed top-first, so a negative difference means the layer moves down
                // the list toward lower layer indexes. The layer is then stepped one place at a
                // time with nLayerLower or nLayerUpper until its index reaches the target's.
                int getSetPos = i - i1;
                PageSettings from = layerAdapter.getItem(i);
                PageSettings to = layerAdapter.getItem(i1);
                int from_index = from.getIndex();
                int to_index = to.getIndex();
                // Only the active layer is moved by the step calls, so the dragged layer is
                // activated first.
                PaintActivity.nSetActiveLayer(from_index);
                // a folder moved down the list must stay below its own children
                if (PaintActivity.nGetLayerType(from_index) == 5 && getSetPos < 0) {
                    // For a folder, limit_index becomes the first row after it, up to the drop
                    // row, whose indent is not deeper than the folder's, which is the first row
                    // past its contents. It stays at getCount() when every row down to i1 is
                    // deeper, which means the drop lands inside the folder itself.
                    int limit_index = layerAdapter.getCount();
                    int from_width = layerAdapter.getItem(i).getWidth();
                    for (int x = i + 1; x <= i1; x++) {
                        int width_y = layerAdapter.getItem(x).getWidth();
                        if (width_y <= from_width) {
                            limit_index = x;
                            break;
                        }

                    }
                    // When the drop is past the folder's contents, extra counts the layer indexes
                    // between the folder and that first outside row. Example: a folder at index 10
                    // and a first outside row at index 6 give extra = 10 - 6 - 1 = 3; with
                    // to_index 4, the folder is lowered until its index is 7.
                    if (i1 >= limit_index) {
                        int extra = from_index - layerAdapter.getItem(limit_index).getIndex() - 1;
                        while (PaintActivity.nGetActiveLayer() > to_index + extra) {
                            PaintActivity.nLayerLower();
                        }
                    } else {

                        // Dropping a folder into its own contents is refused, and the list is
                        // rebuilt from PaintActivity so that it matches the unchanged order.
                        Toast.makeText(getContext(), R.string.message_warning_cannot_change_layer_order, Toast.LENGTH_LONG).show();
                        refreshLayerState();
                        return;
                    }

                } else if (getSetPos < 0) {
                    // Each step moves the active layer by one place, and the loop ends once its
                    // index is at or below the target's.
                    while (PaintActivity.nGetActiveLayer() > to_index) {
                        PaintActivity.nLayerLower();
                    }
                } else {
                    // Moving up the list raises the layer until its index is at least the
                    // target's.
                    while (PaintActivity.nGetActiveLayer() < to_index) {
                        PaintActivity.nLayerUpper();
                    }
                }

                // The list is rebuilt from PaintActivity instead of relying on the drag, and then
                // the host is notified.
                refreshLayerState();
                listener.refresh();
            }
        });

        layerAdapter.setListener(new LayerAdapter.LayerListener() {
            @Override
            public void onVisibilityChanged() {
                // Visibility toggles only notify the host; the list is not rebuilt here.
                listener.refresh();
            }

            @Override
            public void onLayerChecked(int i) {
                // A row of type 0 or 1 with mask type -1 opens the property editor with the row's
                // color, kept in the dpi slot, and its name. Type 4 opens the folder options, and
                // every other row gets only the rename dialog.
                PageSettings layerPages = layerAdapter.getItem(i);
                int type = PaintActivity.nGetLayerMaskType(layerPages.getIndex());
                if ((layerPages.getHeight() == 0 || layerPages.getHeight() == 1) && type == -1) {
                    listener.editLayerProperties(layerPages.getDpi(), layerPages.getName());
                } else if (layerPages.getHeight() == 4) {
                    listener.showFolderOptions();
                } else {
                    listener.showLayerNameDialog(layerPages.getName());
                }
            }
        });
        addLayerMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Items are tested one after another. Each branch that creates a layer names it
                // right away, while it is still the active layer. Picture, camera and halftone are
                // handed to the listener and return without rebuilding the list.
                int id = menuItem.getItemId();
                if (id == R.id.popup_add_layer_32) {
                    PaintActivity.nAddLayer();
                    updateDefaultLayerName();
                }
                if (id == R.id.popup_add_layer_1) {
                    PaintActivity.nAddLayer1();
                    updateDefaultLayerName();
                }
                if (id == R.id.popup_add_layer_8) {
                    // 8-bit layers created from this item pass 1, unlike the -4 and -5 codes used
                    // for mask and stencil layers.
                    PaintActivity.nAddLayer8(1);
                    updateDefaultLayerName();
                }
                if (id == R.id.popup_add_layer_folder) {
                    PaintActivity.nAddLayerFolder();
                    renameToFolder();
                }
                if (id == R.id.popup_add_layer_picture) {
                    if (listener == null) {
                        return false;
                    }
                    listener.addImageLayer(id);
                    return false;
                }
                if (id == R.id.popup_add_layer_camera) {
                    if (listener == null) {
                        return false;
                    }
                    listener.addImageLayer(id);
                    return false;
                }
                if (id == R.id.popup_add_layer_half_tone) {
                    if (listener == null) {
                        return false;
                    }
                    listener.addHalftoneLayer();
                    return false;
                }
                if (id == R.id.popup_add_layer_stencil) {
                    addStencilLayer();
                }
                if (id == R.id.popup_add_layer_mask) {
                    addMaskLayer();
                }
                // Reached only for layer kinds created in place; the rebuild lets the new active
                // layer's row be checked.
                refreshLayerState();
                return false;
            }
        });
    }

    /**
     * Sets up views
     */
    private void setupViews() {
        // The add-layer menu is built on a themed context so that it takes the CanvasPopupMenu
        // style, and it is anchored to the add button.
        ContextThemeWrapper mButtonAddLayerContext = new ContextThemeWrapper(
                getContext(), R.style.CanvasPopupMenu);
        addLayerMenu = new PopupMenu(mButtonAddLayerContext, mButtonAddLayer);
        addLayerMenu.inflate(R.menu.popup_add_layer);
        popupView = View.inflate(getContext(), R.layout.layout_popup_layer, null);
        // Passing true makes the popup focusable, and the background drawable is set so that a
        // touch outside the popup can dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The adapter gets the application context and the same layerItems list that
        // refreshLayerState refills.
        layerAdapter = new LayerAdapter(getContext().getApplicationContext(), layerItems);
        mDragSortListView.setAdapter(layerAdapter);
        // Row 0 starts checked so that getCheckedItemPosition is valid before the first refresh.
        mDragSortListView.setItemChecked(0, true);

        // The controller both draws the floating row and handles touches on the list to start
        // drags.
        final FloatViewController controller = new FloatViewController(
                mDragSortListView);
        mDragSortListView.setFloatViewManager(controller);
        mDragSortListView.setOnTouchListener(controller);
        mDragSortListView.setDragEnabled(true);
    }

    /**
     * Shows the notice for a new mask (-4) or stencil (-5) layer unless its preference, which
     * defaults to true, has been turned off. The flag passed to showNoticeDialog is false for a
     * mask and true for a stencil. Only the stencil path calls refresh when no notice is shown,
     * and any other code does nothing.
     */
    private void showNoticeIfNeeded(int layerType) {
        if (layerType == -4) {
            boolean value = Prefs.getBooleanPref(getContext().getApplicationContext(), "pref_mask_layer_notice", true);
            if (!value) {
                return;
            }
            listener.showNoticeDialog(R.id.popup_add_layer_mask, false);
        } else if (layerType == -5) {
            boolean value = Prefs.getBooleanPref(getContext().getApplicationContext(), "pref_stencil_layer_notice", true);
            if (!value) {
                listener.refresh();
                return;
            }
            listener.showNoticeDialog(R.id.popup_add_layer_stencil, true);
        }
    }

    /**
     * Shows popup window
     */
    private void showPopupWindow() {
        // The popup is first shown at 0,0 because its size is unknown until it has been laid out;
        // the listener then moves it next to the more button.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
        ViewTreeObserver viewTreeObserver = popupView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // wait until the popup has been measured
                if (popupView.getWidth() == 0) {
                    // Returning here keeps the listener registered, so it runs again on the next
                    // layout pass.
                    return;
                }

                int[] locationOfViewAsWindow = new int[2];

                mButtonMenuMore.getLocationInWindow(locationOfViewAsWindow);
                double densityMultiplier = getResources().getDisplayMetrics().density;
                // The popup's right edge is placed 48 dp to the right of the button's left edge,
                // and its bottom on the button's top. Example: density 2, a button at (600, 1000)
                // and a 400x300 popup give x = 600 - 400 + 96 = 296 and y = 700.
                int x = (int) (locationOfViewAsWindow[0] - popupView.getWidth() + (48.0 * densityMultiplier));
                int y = locationOfViewAsWindow[1] - popupView.getHeight();

                popupWindow.update(x, y, popupView.getWidth(), popupView.getHeight());

                // The listener is removed after the first placement with a real size so that later
                // layouts do not move the popup again; each showPopupWindow call adds a fresh one.
                popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Routes the floating clear button through onClick with the popup's clear item, so it clears
     * the layer, dismisses the popup and rebuilds the list exactly as the menu item does.
     */
    public void onFloatingButtonClick(int id) {
        if (id == R.id.button_floating_layer_clear) {
            onClick(popupView.findViewById(R.id.textViewClearLayer));
        }
    }

    /**
     * Deletes the active layer without asking; onClick calls it directly when the confirm
     * preference is off.
     */
    public void deleteCurrentLayer() {
        PaintActivity.nDeleteLayer();
        listener.refresh();
        refreshLayerState();
    }

    /**
     * Public hook that rebuilds the list and the controls from PaintActivity.
     */
    public void onLayerChanged() {
        refreshLayerState();
    }

    /**
     * Replaces the text Folder in the active layer's name with the localized folder word; a name
     * without that text is written back unchanged.
     */
    public void renameToFolder() {
        String sp = getResources().getString(R.string.folder);
        PaintActivity.nSetLayerName(PaintActivity.nGetLayerName(PaintActivity.nGetActiveLayer()).replace("Folder", sp));
    }

    /**
     * Names the active layer. Mask type 0 prefixes the localized mask label and 1 the stencil
     * label; any other type replaces the text Layer with the localized word. The result is always
     * written back through nSetLayerName.
     */
    public void updateDefaultLayerName() {
        String sp = getResources().getString(R.string.layer);
        String name = PaintActivity.nGetLayerName(PaintActivity.nGetActiveLayer());
        int mask_type = PaintActivity.nGetLayerMaskType(PaintActivity.nGetActiveLayer());
        String sp2 = name;
        if (mask_type == 0) {
            sp2 = getContext().getString(R.string.layer_name_mask) + name;
        } else if (mask_type == 1) {
            sp2 = getContext().getString(R.string.layer_name_stencil) + name;
        } else {
            sp2 = name.replace("Layer", sp);
        }
        PaintActivity.nSetLayerName(sp2);
    }

    /**
     * Writes the color and the name both to the checked row and to PaintActivity, so the list
     * shows the change without a full rebuild; it relies on a checked row existing.
     */
    public void updateLayerColorAndName(int paperColor, String s) {
        PageSettings layerPages = layerAdapter.getItem(mDragSortListView.getCheckedItemPosition());
        layerPages.setDpi(paperColor);
        PaintActivity.nSetLayerColor(PaintActivity.nGetActiveLayer(), paperColor);
        layerPages.setName(s);
        PaintActivity.nSetLayerName(s);
        listener.refresh();
        layerAdapter.notifyDataSetChanged();
    }


    /**
     * Redraws the rows without reloading them from PaintActivity.
     */
    public void notifyLayerAdapter() {
        layerAdapter.notifyDataSetChanged();
    }


    /**
     * Refreshes the layer state
     */
    public void refreshLayerState() {
        // With a single layer, the name is localized again on each refresh.
        if (PaintActivity.nGetLayerNum() == 1) {
            updateDefaultLayerName();
        }

        layerItems.clear();
        // Walks layer indexes from the top (nGetLayerNum() - 1) down to 0, so list row 0 is the
        // topmost layer.
        int i = PaintActivity.nGetLayerNum() - 1;
        boolean isClosedFolder = false;
        int closedFolderIndent = 0;
        while (i >= 0) {
            String name = PaintActivity.nGetLayerName(i);
            boolean visible = PaintActivity.nGetLayerVisible(i);
            int width = PaintActivity.nGetLayerIndent(i);
            int height = PaintActivity.nGetLayerType(i);
            int dpi = PaintActivity.nGetLayerColor(i);
            boolean opened = PaintActivity.nGetLayerOpened(i);
            // skip the children of a closed folder
            if (isClosedFolder && closedFolderIndent >= width) {
                // A row at or above the closed layer's indent ends the skip, and that row is then
                // checked below to see whether it is closed itself.
                isClosedFolder = false;
                closedFolderIndent = 0;
            }
            if (isClosedFolder) {
                i--;
                continue;
            }
            // Any row that reports not opened starts hiding the rows after it that have a deeper
            // indent. Example: a closed folder at indent 0, followed by rows at indents 1, 1 and
            // 0, keeps only the folder and the last row.
            if (!opened) {
                isClosedFolder = true;
                closedFolderIndent = width;
            }

            // Each row holds the layer index, name, visibility, indent, type, color and opened
            // flag in that order; the rest of the class reads the indent through getWidth, the
            // type through getHeight and the color through getDpi.
            layerItems.add(new PageSettings(i, name, visible, width, height, dpi, opened));

            i--;
        }
        boolean isActiveLayerFound = false;
        // Re-checks the row whose layer index matches the active layer. If the active layer is
        // hidden inside a closed folder, no row matches and -1 is passed instead.
        for (int j = 0; j < layerAdapter.getCount(); j++) {
            if (layerAdapter.getItem(j).getIndex() == PaintActivity.nGetActiveLayer()) {
                mDragSortListView.setItemChecked(j, true);
                isActiveLayerFound = true;
            }
        }
        if (!isActiveLayerFound) {
            mDragSortListView.setItemChecked(-1, true);
        }

        layerAdapter.notifyDataSetChanged();

        // Layer Blend
        BrushUtils.ensureLayerBlend();

        // Layer Alpha
        int index = PaintActivity.nGetActiveLayer();
        // Alpha 0..255 is shown as a percentage rounded up: 127 gives ceil(49.8) = 50.
        int popacity = (int) Math.ceil(PaintActivity.nGetLayerAlpha(index) * 100 / 255.0F);

        //Lock Alpha
        boolean lockalpha = PaintActivity.nGetLayerLockAlpha(index);
        //Clipping
        boolean clipping = PaintActivity.nGetLayerClipping(index);
        boolean clippable = PaintActivity.nLayerClippable(index);
        //Draft
        boolean draft = PaintActivity.nIsLayerDraft(index);
        //Lock
        boolean locked = PaintActivity.nIsLayerLocked(index);

        // The value read here is used as a spinner position, both for the selection and for the
        // label text taken from the spinner's adapter.
        int pblend = BrushUtils.getPrevLayerBlendMode();

        mSeekBarLayerAlpha.setProgress(popacity);
        mTextLayerAlpha.setText(popacity + "%");
        mSpinnerBlend.setSelection(pblend);
        mTextLayerBlend.setText(mSpinnerBlend.getAdapter().getItem(pblend).toString());


        // Layer Effect
        if (PaintActivity.isActiveLayerType2()) {
            // Lock alpha is available only for layers that PaintActivity reports as type 2, and
            // the effect button only for those and for halftone layers.
            mCheckBoxLockAlpha.setEnabled(true);
            buttonEditLayerEffect.setEnabled(true);
        } else if (PaintActivity.isActiveLayerHalftone()) {
            mCheckBoxLockAlpha.setEnabled(false);
            buttonEditLayerEffect.setEnabled(true);
        } else {
            mCheckBoxLockAlpha.setEnabled(false);
            buttonEditLayerEffect.setEnabled(false);
        }
        // Layer Draft
        if (PaintActivity.isActiveLayerText()) {
            mCheckBoxDraftLayer.setEnabled(false);
        } else {
            mCheckBoxDraftLayer.setEnabled(true);
        }

        // setChecked fires onCheckedChanged when the state changes, so these calls write the
        // values just read back to PaintActivity. Lock alpha returns early there, while the other
        // boxes run refreshLayerState once more.
        mCheckBoxLockAlpha.setChecked(lockalpha);
        mCheckBoxClipping.setChecked(clipping);
        mCheckBoxClipping.setEnabled(clippable);
        mCheckBoxDraftLayer.setChecked(draft);
        mCheckBoxLock.setChecked(locked);

        // Up, Down, Add, Delete
        mButtonAddLayer.setEnabled(PaintActivity.nCanLayerAdd());
        mButtonDeleteLayer.setEnabled(PaintActivity.nCanLayerRemove());
        mButtonUpperLayer.setEnabled(PaintActivity.nCanLayerUpper());
        // The lower button is disabled whenever the bottom row of the list is type 5; otherwise
        // PaintActivity decides. The cast is needed because layerItems is a raw List.
        if (((PageSettings) layerItems.get(layerItems.size() - 1)).getHeight() == 5) {
            mButtonLowerLayer.setEnabled(false);
        } else {
            mButtonLowerLayer.setEnabled(PaintActivity.nCanLayerLower());
        }

        // Halftone settings
        String layerEffectText;
        String densityInfo = "";
        // Density text is added to halftone labels only when the density type is 1; for example, a
        // value of 40 gives " : 40%".
        if (PaintActivity.nGetHalftoneDensityType() == 1) {
            densityInfo = " : " + PaintActivity.nGetHalftoneDensityValue() + "%";
        }
        // An unknown halftone or effect type returns before setText, which leaves the button's
        // previous text in place.
        if (PaintActivity.isActiveLayerHalftone()) {
            int halftoneType = PaintActivity.nGetHalftoneType();
            switch (halftoneType) {
                case 0:
                    layerEffectText = getContext().getString(R.string.layer_effect_none);
                    break;
                case 1:
                    layerEffectText = getContext().getString(R.string.halftone_ami) + " : " + PaintActivity.nGetHalftoneLine() + densityInfo;
                    break;
                case 2:
                    layerEffectText = getContext().getString(R.string.halftone_vertical) + " : " + PaintActivity.nGetHalftoneLine() + densityInfo;
                    break;
                case 3:
                    layerEffectText = getContext().getString(R.string.halftone_horizontal) + " : " + PaintActivity.nGetHalftoneLine() + densityInfo;
                    break;
                default:
                    return;
            }
        } else {
            int effectType = PaintActivity.nGetEffectType();
            switch (effectType) {
                case 0:
                    layerEffectText = getContext().getString(R.string.layer_effect_none);
                    break;
                case 1:
                    layerEffectText = getContext().getString(R.string.layer_effect_water_edge);
                    break;
                case 2:
                    layerEffectText = getContext().getString(R.string.layer_effect_water_edge_muddiness);
                    break;
                default:
                    return;
            }
        }
        buttonEditLayerEffect.setText(layerEffectText);
    }

    /**
     * Must be set before the user interacts, because most handlers call the listener without
     * checking it for null.
     */
    public void setListener(LayerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called when a checked state is changed
     *
     * @param buttonView the CompoundButton object
     * @param isChecked  whether it is checked or not
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // These cases also fire from the setChecked calls in refreshLayerState. Each one writes to
        // the active layer. Clipping, draft and lock then rebuild through the refreshLayerState
        // after the switch, while lock alpha returns without it.
        switch (buttonView.getId()) {
            case R.id.checkBoxClipping:
                int index = mDragSortListView.getCheckedItemPosition();
                // Without a valid checked row there is no row to inspect, so the change is ignored
                // and PaintActivity is left untouched.
                if(index < 0 || index >= layerAdapter.getCount()) {
                    return;
                }
                PaintActivity.nSetLayerClipping(PaintActivity.nGetActiveLayer(), isChecked);
                PageSettings layerPages = layerAdapter.getItem(index);
                int curBlend = PaintActivity.nGetLayerBlend(PaintActivity.nGetActiveLayer());
                // Turning clipping on for a folder row whose blend value is 0 asks the host for a
                // warning instead of the plain refresh.
                if (layerPages.getHeight() == 5 && isChecked && curBlend == 0) {
                    listener.showClippingWarning();
                } else {
                    listener.refresh();
                }
                break;
            case R.id.checkBoxDraftLayer:
                PaintActivity.nSetLayerDraft(PaintActivity.nGetActiveLayer(), isChecked);
                break;
            case R.id.checkBoxLock:
                PaintActivity.nSetLayerLocked(PaintActivity.nGetActiveLayer(), isChecked);
                break;
            case R.id.checkBoxLockAlpha:
                PaintActivity.nSetLayerLockAlpha(PaintActivity.nGetActiveLayer(), isChecked);
                return;
            default:
                return;
        }
        refreshLayerState();

    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // Cases that return (add, alpha edit and blend edit) skip the refreshLayerState at the
        // end; every other case, including unknown ids, rebuilds after acting.
        switch (id) {
            case R.id.buttonAddLayer:
                // Show popup window
                addLayerMenu.show();
                return;
            case R.id.buttonDeleteLayer:
                // Delete layer
                // Check the preference whether deleting needs a confirmation
                if (Prefs.getBooleanPref(getContext().getApplicationContext(), "pref_delete_layer_confirm", true)) {
                    // Confirmation defaults to on, so the host handles the deletion unless the
                    // preference has been turned off.
                    listener.confirmDeleteLayer();
                } else {
                    deleteCurrentLayer();
                }
                break;
            case R.id.buttonUpperLayer:
                // Move up the layer
                PaintActivity.nLayerUpper();
                listener.refresh();
                break;
            case R.id.buttonLowerLayer:
                // Move down the layer
                PaintActivity.nLayerLower();
                listener.refresh();
                break;
            case R.id.buttonMenuMore:
                // The popup needs a checked row to read the active layer's type, so nothing is
                // shown without one.
                if (mDragSortListView.getCheckedItemPosition() >= 0) {
                    // Item states are recomputed before each showing because popupView is reused.
                    updateToolbarState();
                    showPopupWindow();
                }
                break;
            case R.id.buttonLayerAlphaEdit:
                if (listener != null) {
                    listener.editLayerAlpha();
                }
                return;
            case R.id.buttonLayerBlendEdit:
                if (listener != null) {
                    listener.editLayerBlend();
                }
                return;

            case R.id.textViewClearLayer:
                // Clear the selected layer
                PaintActivity.nClearLayer();
                listener.refresh();
                popupWindow.dismiss();
                break;
            case R.id.textViewFilterGauss:
            case R.id.textViewFilterHsv:
            case R.id.textViewFilterLineart:
            case R.id.textViewFilterMosaic:
                // These filters are applied by the host with strength 0 after the popup closes,
                // while mono below is applied here directly.
                popupWindow.dismiss();
                listener.applyFilter(view.getId(), 0);
                break;
            case R.id.textViewFilterMono:
                PaintActivity.nFilterMono();
                popupWindow.dismiss();
                listener.refresh();
                break;
            case R.id.textViewDuplicateLayer:
                PaintActivity.nLayerDuplicate();
                listener.refresh();
                popupWindow.dismiss();
                break;

            case R.id.textViewFlipVertical:
                // The vertical flip passes 0 and the horizontal flip passes 1.
                PaintActivity.nLayerFlip(0);
                listener.refresh();
                popupWindow.dismiss();
                break;
            case R.id.textViewFlipHorizontal:
                PaintActivity.nLayerFlip(1);
                listener.refresh();
                popupWindow.dismiss();
                break;
            case R.id.textViewLayerConvert:
                PageSettings layerItemToConvert = layerAdapter.getItem(mDragSortListView.getCheckedItemPosition());
                // The dialog's choice index picks the call: 0 nLayerConvert32, 1 nLayerConvert8, 2
                // nLayerConvert1. The list is rebuilt once at the end of onClick and again after
                // the choice is made.
                String[] convertOptions = {getContext().getString(R.string.layer_color),
                        getContext().getString(R.string.layer_8bit),
                        getContext().getString(R.string.layer_1bit)};
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.layer_convert))
                        .setItems(convertOptions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    PaintActivity.nLayerConvert32();
                                } else if (which == 1) {
                                    PaintActivity.nLayerConvert8();
                                } else if (which == 2) {
                                    PaintActivity.nLayerConvert1();
                                }
                                layerAdapter.notifyDataSetChanged();
                                refreshLayerState();
                                listener.refresh();
                                popupWindow.dismiss();
                            }
                        }).show();
                break;
            case R.id.textViewLayerFilterAll:
                listener.applyFilter(view.getId(), 0);
                popupWindow.dismiss();
                break;
            case R.id.textViewLayerMaskStencil:
                listener.showLayerMenu(view.getId());
                popupWindow.dismiss();
                break;
            case R.id.textViewMergeFolder:
                // Merging a folder or a layer only dismisses the popup here; the list is rebuilt
                // by the shared call after the switch.
                PaintActivity.nLayerMergeFolder();
                popupWindow.dismiss();
                break;
            case R.id.textViewMaterialRasterise:
                PageSettings layerItemfrom_toolbar = layerAdapter.getItem(mDragSortListView.getCheckedItemPosition());
                // Type 4 rows are converted with nLayerConvert32. Other rows merge their material,
                // and a type 1 row whose halftone type is not 0 has its effect entrenched first.
                if (layerItemfrom_toolbar.getHeight() == 4) {
                    PaintActivity.nLayerConvert32();
                } else {
                    if(layerItemfrom_toolbar.getHeight() == 1 && PaintActivity.nGetHalftoneType() != 0) {
                        PaintActivity.nEntrenchEffect();
                    }
                    PaintActivity.nMergeMaterial();
                }
                layerAdapter.notifyDataSetChanged();
                refreshLayerState();
                listener.refresh();
                popupWindow.dismiss();
                break;
            case R.id.textViewMergeLayer:
                // Like merge-folder, this relies on the shared rebuild after the switch and sends
                // no refresh to the host.
                PaintActivity.nLayerMerge();
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        // Update layer states
        refreshLayerState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Callbacks the palette needs from its host. refresh is sent after most edits to
     * PaintActivity, and the rest hand over dialogs, filters and the creation of image and
     * halftone layers.
     */
    public interface LayerActionListener {
        void refresh();

        void showLayerMenu(int id);

        void applyFilter(int viewId, int nPower);

        void confirmDeleteLayer();

        void editLayerEffect();

        void showNoticeDialog(int menuId, boolean hideCheckBox);

        void addHalftoneLayer();

        void addImageLayer(int menuId);

        void editLayerAlpha();

        void editLayerBlend();

        void showLayerNameDialog(String sp_text);

        void editLayerProperties(int dpi, String name);

        void showClippingWarning();

        void showFolderOptions();
    }


    /**
     * Drag controller that builds the floating row from the adapter and starts drags only from
     * each row's image_preview view.
     */
    private static class FloatViewController extends DragSortController {
        DragSortListView listView;

        @Override
        public View onCreateFloatView(int position) {
            // Passing null as the convert view makes the adapter build a fresh view, so the
            // floating copy is not a recycled list row.
            View v = listView.getAdapter().getView(position, null, listView);
            return v;
        }

        @Override
        public void onDestroyFloatView(View floatView) {
        }

        public FloatViewController(DragSortListView dslv) {
            super(dslv);
            setDragHandleId(R.id.image_preview);
            listView = dslv;
        }
    }
}

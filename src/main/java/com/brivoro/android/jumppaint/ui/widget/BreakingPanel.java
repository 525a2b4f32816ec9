/*
 * Holds the panels for operations that interrupt drawing. Each child view is one operation, and
 * the displayed child index decides what prepare, previewFilter and applyFilter do. Widget changes
 * go straight to PaintActivity's static native calls and are followed by refresh, which asks the
 * listener to redraw; the preparing flag lets code set widgets without those calls firing. Fix and
 * cancel buttons finish or abandon the native operation and then report to the listener. The
 * filter list child shows five thumbnails of the active layer and opens the matching filter,
 * coming back to the list afterwards when filterList is set.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ViewAnimator;

import app.util.BrushUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

/**
 * 描画中の操作を一時的に止めて行う作業(変形、画像・素材の貼り付け、フィルタ、レイヤーの不透明度・合成、コメント)のパネルです。
 * <p>
 * 子Viewの並び: 0 変形, 1 画像の追加, 2 トーン・タイルの貼り付け, 3 色相・彩度・明度, 4 ぼかし, 5 モザイク,
 * 6 線画抽出, 7 レイヤー不透明度, 8 レイヤー合成, 9 コメント, 10 フィルタ一覧
 */
public class BreakingPanel extends ViewAnimator implements View.OnClickListener {

    /**
     * Indexes of the children as inflated from layout_breaking_panel. Every switch on
     * getDisplayedChild compares against these, so they must follow the layout's child order.
     */
    private static final int CHILD_TRANSFORM = 0;
    private static final int CHILD_ADD_PICTURE = 1;
    private static final int CHILD_MATERIAL = 2;
    private static final int CHILD_FILTER_HSV = 3;
    private static final int CHILD_FILTER_GAUSS = 4;
    private static final int CHILD_FILTER_MOSAIC = 5;
    private static final int CHILD_LINEART = 6;
    private static final int CHILD_LAYER_ALPHA = 7;
    private static final int CHILD_LAYER_BLEND = 8;
    private static final int CHILD_COMMENT = 9;
    private static final int CHILD_FILTER_LIST = 10;

    /**
     * パネルの操作を画面に伝えるリスナーです。
     */
    public interface BreakingPanelListener {
        void onRefreshRequested();

        void onViewChanged();

        void onCommentClosed();

        void onLayoutChanged();

        void onButtonClicked(int buttonId);

        void onClosed();

        void onLayerChanged();

        void onFailure(String message);
    }

    /**
     * チュートリアルに素材の確定を伝えるリスナーです。
     */
    public interface TutorialListener {
        void onTutorialStep();
    }

    /**
     * Both listeners are optional, and each callback site checks for null first.
     */
    private BreakingPanelListener listener;
    private TutorialListener tutorialListener;

    /** フィルタ一覧から開いたか */
    private boolean filterList;
    /** 線画抽出を新しいレイヤーに行うか */
    private boolean addLayer;
    /** prepare()中の値の設定をネイティブに反映しないためのフラグ */
    private boolean preparing;

    /**
     * Cached once in initViews and then used by prepare, the visibility setters and the filter
     * code.
     */
    private CheckBox checkBoxTransformParse;
    private View layoutTransformLink;
    private CheckBox checkBoxTransformLinkHorizontal;
    private CheckBox checkBoxTransformLinkVertical;

    private SeekBar seekBarAddPictureSize;
    private SeekBar seekBarMaterialSize;
    private SeekBar seekBarMaterialRotate;

    private SeekBar seekBarFilterHue;
    private SeekBar seekBarFilterSaturation;
    private SeekBar seekBarFilterBrightness;
    private SeekBar seekBarFilterGauss;
    private SeekBar seekBarFilterMosaic;
    private SeekBar seekBarFilterLineart;

    private SeekBar seekBarLayerAlpha;
    private ListView listViewLayerBlend;

    private View textCommentInput;
    private View progressCommentLoading;

    /**
     * Inflation constructor. Children are inflated at once, so every setter works right after
     * construction.
     */
    public BreakingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this ViewAnimator itself, which makes the layout's children the animator's
        // children.
        inflate(context, R.layout.layout_breaking_panel, this);

        // Each id must exist in the inflated layout, because findViewById would return null and
        // the loop below would throw. onClick dispatches every one of them.
        int[] buttonIds = {
                R.id.button_transform_fix,
                R.id.button_transform_cancel,
                R.id.button_add_picture_layer_material_fix,
                R.id.button_add_picture_layer_material_cancel,
                R.id.button_material_fix,
                R.id.button_material_cancel,
                R.id.button_ok_filter_hsv,
                R.id.button_cancel_filter_hsv,
                R.id.button_ok_filter_gauss,
                R.id.button_cancel_filter_gauss,
                R.id.button_ok_filter_mosaic,
                R.id.button_cancel_filter_mosaic,
                R.id.button_add_picture_layer_lineart_fix,
                R.id.button_add_picture_layer_lineart_cancel,
                R.id.button_ok_layer_alpha,
                R.id.button_ok_layer_blend,
                R.id.button_close_comment,
                R.id.button_filter_list_hsv,
                R.id.button_filter_list_gauss,
                R.id.button_filter_list_mosaic,
                R.id.button_filter_list_lineart,
                R.id.button_filter_list_mono,
                R.id.button_close_filter_list
        };
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }

        /*
         *   変形
         */
        checkBoxTransformParse = (CheckBox) findViewById(R.id.checkbox_transform_parse);
        layoutTransformLink = findViewById(R.id.layout_transform_link);
        checkBoxTransformLinkHorizontal = (CheckBox) findViewById(R.id.checkbox_transform_link_horizontal);
        checkBoxTransformLinkVertical = (CheckBox) findViewById(R.id.checkbox_transform_link_vertical);

        // Shared by the three checkboxes, which it tells apart by view id.
        CompoundButton.OnCheckedChangeListener transformListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skipped while prepare resets the boxes, because prepare sends the reset values
                // to native itself afterwards.
                if (preparing) {
                    return;
                }
                switch (buttonView.getId()) {
                    case R.id.checkbox_transform_parse:
                        PaintActivity.nSetTransformParse(isChecked);
                        break;
                    case R.id.checkbox_transform_link_horizontal:
                        PaintActivity.nSetMeshTransFormHLink(isChecked);
                        break;
                    case R.id.checkbox_transform_link_vertical:
                        PaintActivity.nSetMeshTransFormVLink(isChecked);
                        break;
                    // An unknown id returns before refresh, so nothing is redrawn.
                    default:
                        return;
                }
                refresh();
            }
        };
        checkBoxTransformParse.setOnCheckedChangeListener(transformListener);
        checkBoxTransformLinkHorizontal.setOnCheckedChangeListener(transformListener);
        checkBoxTransformLinkVertical.setOnCheckedChangeListener(transformListener);

        /*
         *   スライダー
         */
        seekBarAddPictureSize = (SeekBar) findViewById(R.id.seekbar_add_picture_size);
        seekBarMaterialSize = (SeekBar) findViewById(R.id.seekbar_material_size);
        seekBarMaterialRotate = (SeekBar) findViewById(R.id.seekbar_material_rotate);
        seekBarFilterHue = (SeekBar) findViewById(R.id.seekbar_filter_hue);
        seekBarFilterSaturation = (SeekBar) findViewById(R.id.seekbar_filter_saturation);
        seekBarFilterBrightness = (SeekBar) findViewById(R.id.seekbar_filter_brightness);
        seekBarFilterGauss = (SeekBar) findViewById(R.id.seekbar_filter_gauss);
        seekBarFilterMosaic = (SeekBar) findViewById(R.id.seekbar_filter_mosaic);
        seekBarFilterLineart = (SeekBar) findViewById(R.id.seekbar_filter_lineart);
        seekBarLayerAlpha = (SeekBar) findViewById(R.id.seekbar_breaking_layer_alpha);

        // One listener serves all ten sliders and dispatches on the slider's id.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipped while prepare or startLineart set defaults, so each programmatic change
                // does not trigger its own native call or preview.
                if (preparing) {
                    return;
                }
                switch (seekBar.getId()) {
                    case R.id.seekbar_add_picture_size:
                    case R.id.seekbar_material_size:
                        // Zoom is progress / 100 with a floor of 1: 100 gives 1.0, 250 gives 2.5,
                        // and 0 gives 0.01 instead of zero.
                        PaintActivity.nMaterialPasteZoomTo(Math.max(1, progress) / 100.0, false);
                        break;
                    case R.id.seekbar_material_rotate:
                        // Progress is read as degrees, so 90 is sent as about 1.571 radians.
                        PaintActivity.nMaterialPasteRotTo(Math.toRadians(progress), false);
                        break;
                    case R.id.seekbar_filter_hue:
                    case R.id.seekbar_filter_saturation:
                    case R.id.seekbar_filter_brightness:
                    case R.id.seekbar_filter_gauss:
                    case R.id.seekbar_filter_mosaic:
                    case R.id.seekbar_filter_lineart:
                        // Filter sliders only redraw the preview. The layer changes when an OK
                        // button runs applyFilter.
                        previewFilter();
                        break;
                    case R.id.seekbar_breaking_layer_alpha:
                        // Percent to a 0 to 255 alpha with integer division: 50 gives 12750 / 100
                        // = 127, and 100 gives 255.
                        PaintActivity.nSetLayerAlpha(PaintActivity.nGetActiveLayer(), progress * 255 / 100);
                        break;
                    default:
                        return;
                }
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekBarAddPictureSize.setOnSeekBarChangeListener(seekBarListener);
        seekBarMaterialSize.setOnSeekBarChangeListener(seekBarListener);
        seekBarMaterialRotate.setOnSeekBarChangeListener(seekBarListener);
        seekBarFilterHue.setOnSeekBarChangeListener(seekBarListener);
        seekBarFilterSaturation.setOnSeekBarChangeListener(seekBarListener);
        seekBarFilterBrightness.setOnSeekBarChangeListener(seekBarListener);
        seekBarFilterGauss.setOnSeekBarChangeListener(seekBarListener);
        seekBarFilterMosaic.setOnSeekBarChangeListener(seekBarListener);
        seekBarFilterLineart.setOnSeekBarChangeListener(seekBarListener);
        seekBarLayerAlpha.setOnSeekBarChangeListener(seekBarListener);

        /*
         *   レイヤー合成
         */
        listViewLayerBlend = (ListView) findViewById(R.id.listview_breaking_layer_blend);
        // Single-choice mode lets setItemChecked show the current blend mode.
        listViewLayerBlend.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewLayerBlend.setAdapter(ArrayAdapter.createFromResource(context,
                R.array.breaking_panel_blend_modes, android.R.layout.simple_list_item_single_choice));
        listViewLayerBlend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 通過はフォルダーにだけ設定できる
                if (!PaintActivity.isActiveLayerFolder() && position == 17) {
                    // The tap has already checked the refused row, so the previously stored mode
                    // is checked again and nothing is sent to native.
                    listViewLayerBlend.setItemChecked(BrushUtils.getPrevLayerBlendMode(), true);
                    if (listener != null) {
                        listener.onFailure(getContext().getString(R.string.message_blend_through_validation));
                    }
                    return;
                }
                // The list position goes through BrushUtils.getNextBlendMode, and that result is
                // what nSetLayerBlend receives.
                PaintActivity.nSetLayerBlend(PaintActivity.nGetActiveLayer(), BrushUtils.getNextBlendMode(position));
                refresh();
            }
        });

        /*
         *   コメント
         */
        textCommentInput = findViewById(R.id.text_comment_input);
        progressCommentLoading = findViewById(R.id.progress_comment_loading);
    }

    public void setListener(BreakingPanelListener listener) {
        this.listener = listener;
    }

    public void setTutorialFragmentListener(TutorialListener tutorialListener) {
        this.tutorialListener = tutorialListener;
    }

    /**
     * 表示中の子Viewの操作部品を初期状態にします。
     */
    public void prepare() {
        // Stays true through the first switch, so the widget listeners ignore these programmatic
        // changes.
        preparing = true;
        switch (getDisplayedChild()) {
            case CHILD_TRANSFORM:
                checkBoxTransformParse.setChecked(false);
                checkBoxTransformLinkHorizontal.setChecked(false);
                checkBoxTransformLinkVertical.setChecked(false);
                break;
            case CHILD_MATERIAL:
                // 100 means zoom 1.0 and 0 means no rotation under the slider formulas. Only the
                // widgets are reset here.
                seekBarMaterialSize.setProgress(100);
                seekBarMaterialRotate.setProgress(0);
                break;
            case CHILD_FILTER_HSV:
                // The midpoint is what previewFilter and applyFilter treat as an offset of 0.
                seekBarFilterHue.setProgress(seekBarFilterHue.getMax() / 2);
                seekBarFilterSaturation.setProgress(seekBarFilterSaturation.getMax() / 2);
                seekBarFilterBrightness.setProgress(seekBarFilterBrightness.getMax() / 2);
                break;
            case CHILD_FILTER_GAUSS:
                // Starting values for the blur and mosaic sliders; mosaic is later floored at 1
                // anyway.
                seekBarFilterGauss.setProgress(5);
                break;
            case CHILD_FILTER_MOSAIC:
                seekBarFilterMosaic.setProgress(10);
                break;
            case CHILD_LAYER_ALPHA:
                // Reads the native alpha back as a percent, rounding up: alpha 127 gives 12700 /
                // 255.0 = 49.8, shown as 50, which matches the 127 that 50 writes.
                seekBarLayerAlpha.setProgress(
                        (int) Math.ceil(PaintActivity.nGetLayerAlpha(PaintActivity.nGetActiveLayer()) * 100 / 255.0F));
                break;
            case CHILD_LAYER_BLEND:
                // Checks the blend mode that BrushUtils reports as the previous one.
                listViewLayerBlend.setItemChecked(BrushUtils.getPrevLayerBlendMode(), true);
                break;
            default:
                break;
        }
        preparing = false;

        // Runs after preparing is cleared. Transform flags are sent once, and the three filter
        // panels draw a first preview from the defaults just set.
        switch (getDisplayedChild()) {
            case CHILD_TRANSFORM:
                PaintActivity.nSetTransformParse(false);
                PaintActivity.nSetMeshTransFormHLink(false);
                PaintActivity.nSetMeshTransFormVLink(false);
                break;
            case CHILD_FILTER_HSV:
            case CHILD_FILTER_GAUSS:
            case CHILD_FILTER_MOSAIC:
                previewFilter();
                refresh();
                break;
            default:
                break;
        }
    }

    public void setFilterList(boolean filterList) {
        this.filterList = filterList;
    }

    /**
     * フィルタ一覧を、アクティブレイヤーに各フィルタを掛けたサムネイル付きで表示します。
     */
    public void showFilterList() {
        // The list child is displayed first. Each thumbnail is a fresh bitmap sized by the native
        // layer thumbnail and filled by its native call before it is shown.
        setDisplayedChild(CHILD_FILTER_LIST);

        Bitmap hue = createThumbnail();
        PaintActivity.nGetActiveLayerThumbHue(hue);
        ((ImageView) findViewById(R.id.image_filter_list_hsv)).setImageBitmap(hue);

        Bitmap gauss = createThumbnail();
        PaintActivity.nGetActiveLayerThumbGauss(gauss);
        ((ImageView) findViewById(R.id.image_filter_list_gauss)).setImageBitmap(gauss);

        Bitmap mosaic = createThumbnail();
        PaintActivity.nGetActiveLayerThumbMosaic(mosaic);
        ((ImageView) findViewById(R.id.image_filter_list_mosaic)).setImageBitmap(mosaic);

        Bitmap lineArt = createThumbnail();
        PaintActivity.nGetActiveLayerThumbLineArt(lineArt);
        ((ImageView) findViewById(R.id.image_filter_list_lineart)).setImageBitmap(lineArt);

        Bitmap mono = createThumbnail();
        PaintActivity.nGetActiveLayerThumbMono(mono);
        ((ImageView) findViewById(R.id.image_filter_list_mono)).setImageBitmap(mono);
    }

    /**
     * 線画抽出のプレビューを始めます。
     */
    public void startLineart() {
        // Sets the default of 128 without triggering a preview. The line-art child must already be
        // displayed, since resumeLineart picks the filter from it.
        preparing = true;
        seekBarFilterLineart.setProgress(128);
        preparing = false;
        resumeLineart();
    }

    /**
     * 線画抽出のプレビューを今のスライダーの値でやり直します。
     */
    public void resumeLineart() {
        // Works only while the line-art child is displayed; on any other child previewFilter does
        // nothing.
        previewFilter();
        refresh();
    }

    /**
     * 追加した画像の大きさを今のスライダーの値に合わせ直します。
     */
    public void resumeAddPicture() {
        // Reapplies the slider's current value with the same floor-of-1 zoom formula as the
        // listener.
        PaintActivity.nMaterialPasteZoomTo(Math.max(1, seekBarAddPictureSize.getProgress()) / 100.0, false);
        refresh();
    }

    /**
     * コメントの入力待ちを始めます。
     */
    public void startComment() {
        // Clears any leftover loading indicator before showing the input, then notifies
        // onViewChanged.
        progressCommentLoading.setVisibility(View.GONE);
        textCommentInput.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onViewChanged();
        }
    }

    /**
     * コメントの入力案内を、送信中でなければ表示します。
     */
    public void updateCommentPanel() {
        // The input stays hidden while a send is shown as loading.
        if (progressCommentLoading.getVisibility() != View.VISIBLE) {
            textCommentInput.setVisibility(View.VISIBLE);
        }
    }

    public void hideCommentInput() {
        // onLayoutChanged is sent here, unlike startComment, which sends onViewChanged.
        textCommentInput.setVisibility(View.GONE);
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    public void showCommentLoading() {
        progressCommentLoading.setVisibility(View.VISIBLE);
    }

    public void hideCommentLoading() {
        progressCommentLoading.setVisibility(View.GONE);
        // Input returns as soon as loading ends.
        textCommentInput.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    public void setAddLayer(boolean addLayer) {
        this.addLayer = addLayer;
    }

    public void setSeekBarAddPictureSizeProgress(int progress) {
        // Not wrapped in preparing, so a changed value makes the slider listener send the zoom and
        // refresh.
        seekBarAddPictureSize.setProgress(progress);
    }

    /**
     * 自由変形のパース指定を表示するかを設定します。
     */
    public void setVisibleTransFormParse(boolean visible) {
        checkBoxTransformParse.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * メッシュ変形の縦横の連動指定を表示するかを設定します。
     */
    public void setVisibleTransFormLink(boolean visible) {
        layoutTransformLink.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Buttons only act on native state and report to the listener. Opening another panel is
        // left to the listener, except inside the filter list.
        int id = v.getId();
        switch (id) {
            /*
             *   変形
             */
            case R.id.button_transform_fix:
                // Commits the transform, then reports onLayerChanged before onClosed.
                PaintActivity.nDoneSelectTransform();
                if (listener != null) {
                    listener.onLayerChanged();
                    listener.onClosed();
                }
                break;
            case R.id.button_transform_cancel:
                PaintActivity.nCancelSelectTransform();
                if (listener != null) {
                    listener.onClosed();
                }
                break;

            /*
             *   画像の追加
             */
            case R.id.button_add_picture_layer_material_fix:
                // Picture paste reports the button id through onButtonClicked instead of onClosed,
                // so the listener decides what follows.
                PaintActivity.nMaterialPasteFinish();
                if (listener != null) {
                    listener.onButtonClicked(id);
                }
                break;
            case R.id.button_add_picture_layer_material_cancel:
                PaintActivity.nMaterialPasteCancel();
                if (listener != null) {
                    listener.onButtonClicked(id);
                }
                break;

            /*
             *   トーン・タイル
             */
            case R.id.button_material_fix:
                PaintActivity.nMaterialPasteFinish();
                if (listener != null) {
                    listener.onLayerChanged();
                    listener.onClosed();
                }
                // The tutorial advances only on fix, not on cancel.
                if (tutorialListener != null) {
                    tutorialListener.onTutorialStep();
                }
                break;
            case R.id.button_material_cancel:
                PaintActivity.nMaterialPasteCancel();
                if (listener != null) {
                    listener.onClosed();
                }
                break;

            /*
             *   フィルタ
             */
            case R.id.button_ok_filter_hsv:
            case R.id.button_ok_filter_gauss:
            case R.id.button_ok_filter_mosaic:
                // With a locked layer nothing is applied and filter mode is not ended, so the
                // panel stays on the filter.
                if (PaintActivity.isActiveLayerLocked()) {
                    if (listener != null) {
                        listener.onFailure(getContext().getString(R.string.message_warning_locked_layer));
                    }
                    return;
                }
                // applyFilter must run while the filter child is still displayed, since it chooses
                // the filter by getDisplayedChild. Filter mode ends only after that.
                applyFilter();
                PaintActivity.nEndFilterMode();
                if (listener != null) {
                    listener.onLayerChanged();
                }
                finishFilter();
                break;
            case R.id.button_cancel_filter_hsv:
            case R.id.button_cancel_filter_gauss:
            case R.id.button_cancel_filter_mosaic:
                PaintActivity.nEndFilterMode();
                // Cancel redraws after ending filter mode, while OK reports onLayerChanged
                // instead.
                refresh();
                finishFilter();
                break;

            /*
             *   線画抽出
             */
            case R.id.button_add_picture_layer_lineart_fix:
                // The same lock check as the filters: nothing happens and the line-art panel stays
                // open.
                if (PaintActivity.isActiveLayerLocked()) {
                    if (listener != null) {
                        listener.onFailure(getContext().getString(R.string.message_warning_locked_layer));
                    }
                    return;
                }
                // Duplication happens before applyFilter, so the filter runs on the layer that is
                // active after duplication.
                if (addLayer) {
                    // 元のレイヤーを残し、複製したレイヤーから線画を抽出する
                    PaintActivity.nLayerDuplicate();
                }
                applyFilter();
                PaintActivity.nEndFilterMode();
                // Line art does not go back to the filter list, so the flag is cleared for the
                // next filter.
                filterList = false;
                if (listener != null) {
                    listener.onButtonClicked(id);
                }
                break;
            case R.id.button_add_picture_layer_lineart_cancel:
                PaintActivity.nEndFilterMode();
                filterList = false;
                if (listener != null) {
                    listener.onButtonClicked(id);
                }
                break;

            /*
             *   レイヤーの不透明度・合成
             */
            case R.id.button_ok_layer_alpha:
            case R.id.button_ok_layer_blend:
                // Alpha and blend changes were already sent as the widgets changed; OK only tells
                // the listener.
                if (listener != null) {
                    listener.onButtonClicked(id);
                }
                break;

            /*
             *   コメント
             */
            case R.id.button_close_comment:
                if (listener != null) {
                    listener.onCommentClosed();
                }
                break;

            /*
             *   フィルタ一覧
             */
            case R.id.button_filter_list_hsv:
                // Opens a filter from the list; filterList, set from outside, makes finishFilter
                // come back here.
                showFilter(CHILD_FILTER_HSV);
                break;
            case R.id.button_filter_list_gauss:
                showFilter(CHILD_FILTER_GAUSS);
                break;
            case R.id.button_filter_list_mosaic:
                showFilter(CHILD_FILTER_MOSAIC);
                break;
            case R.id.button_filter_list_lineart:
                // Line art from the list always works on a new layer. The child is displayed
                // before startLineart, because the preview reads the displayed child.
                addLayer = true;
                setDisplayedChild(CHILD_LINEART);
                startLineart();
                break;
            case R.id.button_filter_list_mono:
                // A locked layer leaves the list as it is and reports the warning.
                if (PaintActivity.isActiveLayerLocked()) {
                    if (listener != null) {
                        listener.onFailure(getContext().getString(R.string.message_warning_locked_layer));
                    }
                    return;
                }
                // Monochrome has no settings: it is applied at once, and the list is rebuilt so
                // its thumbnails show the changed layer.
                PaintActivity.nFilterMono();
                if (listener != null) {
                    listener.onLayerChanged();
                }
                showFilterList();
                break;
            case R.id.button_close_filter_list:
                // The list is closed directly, so the flag is reset for the next opening.
                filterList = false;
                if (listener != null) {
                    listener.onClosed();
                }
                break;

            default:
                break;
        }
    }

    private void showFilter(int child) {
        // The display must change first, because prepare resets the widgets of whichever child is
        // displayed.
        setDisplayedChild(child);
        prepare();
    }

    /**
     * フィルタを終えたら、一覧から開いていれば一覧に戻り、そうでなければパネルを閉じます。
     */
    private void finishFilter() {
        // An OK or Cancel on a filter opened from the list returns to the rebuilt list; otherwise
        // the panel closes.
        if (filterList) {
            showFilterList();
        } else if (listener != null) {
            listener.onClosed();
        }
    }

    private int selectFlag() {
        // 1 when a selection exists, else 0, passed to both line-art calls.
        return PaintActivity.nSelectExists() ? 1 : 0;
    }

    /**
     * 表示中のフィルタのプレビューをスライダーの値で作り、サムネイルに表示します。
     */
    private void previewFilter() {
        // A new bitmap is allocated on every preview, even on a child that has no preview.
        Bitmap thumbnail = createThumbnail();
        switch (getDisplayedChild()) {
            case CHILD_FILTER_HSV:
                // Each value is an offset from the slider's midpoint: with a max of 200, progress
                // 150 sends +50 and progress 100 sends 0.
                PaintActivity.nFilterHuePreview(seekBarFilterHue.getProgress() - seekBarFilterHue.getMax() / 2,
                        seekBarFilterSaturation.getProgress() - seekBarFilterSaturation.getMax() / 2,
                        seekBarFilterBrightness.getProgress() - seekBarFilterBrightness.getMax() / 2);
                PaintActivity.nGetActiveLayerThumbHue(thumbnail);
                ((ImageView) findViewById(R.id.image_filter_preview_hsv)).setImageBitmap(thumbnail);
                break;
            case CHILD_FILTER_GAUSS:
                PaintActivity.nFilterGaussPreview(seekBarFilterGauss.getProgress());
                PaintActivity.nGetActiveLayerThumbGauss(thumbnail);
                ((ImageView) findViewById(R.id.image_filter_preview_gauss)).setImageBitmap(thumbnail);
                break;
            case CHILD_FILTER_MOSAIC:
                // Floored at 1, so a slider at 0 previews with size 1.
                PaintActivity.nFilterMosaicPreview(Math.max(1, seekBarFilterMosaic.getProgress()));
                PaintActivity.nGetActiveLayerThumbMosaic(thumbnail);
                ((ImageView) findViewById(R.id.image_filter_preview_mosaic)).setImageBitmap(thumbnail);
                break;
            case CHILD_LINEART:
                PaintActivity.nFilterLinePreview(seekBarFilterLineart.getProgress(), selectFlag(), 0);
                PaintActivity.nGetActiveLayerThumbLineArt(thumbnail);
                ((ImageView) findViewById(R.id.image_filter_preview_lineart)).setImageBitmap(thumbnail);
                break;
            default:
                break;
        }
    }

    /**
     * 表示中のフィルタをアクティブレイヤーに適用します。
     */
    private void applyFilter() {
        // Uses the same formulas as previewFilter, so the applied result matches the last
        // previewed parameters.
        switch (getDisplayedChild()) {
            case CHILD_FILTER_HSV:
                PaintActivity.nFilterHue(seekBarFilterHue.getProgress() - seekBarFilterHue.getMax() / 2,
                        seekBarFilterSaturation.getProgress() - seekBarFilterSaturation.getMax() / 2,
                        seekBarFilterBrightness.getProgress() - seekBarFilterBrightness.getMax() / 2);
                break;
            case CHILD_FILTER_GAUSS:
                PaintActivity.nFilterGauss(seekBarFilterGauss.getProgress());
                break;
            case CHILD_FILTER_MOSAIC:
                // The same floor of 1 as the mosaic preview.
                PaintActivity.nFilterMosaic(Math.max(1, seekBarFilterMosaic.getProgress()));
                break;
            case CHILD_LINEART:
                PaintActivity.nFilterLine(seekBarFilterLineart.getProgress(), selectFlag(), 0);
                break;
            default:
                break;
        }
    }

    private Bitmap createThumbnail() {
        // Width is at index 0 and height at index 1. Bitmap.createBitmap throws if either is 0 or
        // less.
        int[] size = PaintActivity.nGetActiveLayerThumbSize();
        return Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
    }

    private void refresh() {
        // Redraw requests are dropped when no listener is set.
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }
}

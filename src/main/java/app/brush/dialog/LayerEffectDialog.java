/*
 * Edits the effect settings of the active layer, or the halftone settings of a layer being added,
 * and passes the chosen values to the target fragment through EffectListener. onCreateDialog seeds
 * the spinners, seek bars and checkbox from static PaintActivity getters. It then picks layerType
 * from the arguments or from the kind of the active layer, and shows either the effect section or
 * the halftone section. The shared layerType field both limits seek bar updates to type 2 and
 * decides which callback the positive button calls.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

public class LayerEffectDialog extends DialogFragment {

    /**
     * The effect controls below are shown only when layerType is 2.
     */
    private Spinner effectTypeSpinner;
    private BrivoroSeekBar effectPxSeekBar;
    private BrivoroSeekBar effectAlphaSeekBar;

    /**
     * The halftone controls below are shown when layerType is 1 or a layer is being added.
     */
    private Spinner halftoneTypeSpinner;
    private BrivoroSeekBar halftoneLineSeekBar;
    private BrivoroSeekBar halftoneAlphaSeekBar;
    private Button releaseButton;
    private CheckBox halftoneAlphaFixCheckBox;

    private LinearLayout effectLayout;
    private LinearLayout halftoneLayout;

    /**
     * Set from the "layer_add" argument. When true, the release button is hidden and the flag is
     * forwarded to applyHalftone.
     */
    private boolean layerAdd;
    /**
     * Stays at its default 0 when an existing layer is neither of the two checked kinds, and in
     * that case the positive button sends nothing.
     */
    private int layerType;

    /**
     * ダイアログインスタンス生成
     *
     * @return ダイアログインスタンス
     */
    public static DialogFragment newInstance() {
        LayerEffectDialog dialog = new LayerEffectDialog();
        Bundle args = new Bundle();
        args.putBoolean("layer_add", false);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * When layerAdd is false, layerType is ignored, because onCreateDialog then takes the type
     * from the active layer.
     */
    public static DialogFragment newInstanceWithType(boolean layerAdd, int layerType) {
        LayerEffectDialog dialog = new LayerEffectDialog();
        Bundle args = new Bundle();
        args.putBoolean("layer_add", layerAdd);
        args.putInt("layer_type", layerType);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Filter type 0 disables both effect seek bars, and types 1 and 2 enable them. Any other value
     * leaves their state unchanged.
     */
    private void setSeekBarsEnabled(int filterType) {
        switch (filterType) {
            case 0:
                effectPxSeekBar.setSeekBarEnabled(false);
                effectAlphaSeekBar.setSeekBarEnabled(false);
                break;
            case 1:
            case 2:
                effectPxSeekBar.setSeekBarEnabled(true);
                effectAlphaSeekBar.setSeekBarEnabled(true);
                break;
        }
    }

    /**
     * Only layerType 2 reacts to a new selection, so changing the halftone spinner never changes
     * which seek bars are enabled.
     */
    private void updateControlsForSelection(int position) {
        switch (layerType) {

            case 2:
                setSeekBarsEnabled(position);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every control below comes from dialog_layer_effect. The listeners are set before the
        // saved values are applied, so later setSelection calls can reach them.
        View view = View.inflate(getActivity(), R.layout.dialog_layer_effect, null);
        effectTypeSpinner = (Spinner) view.findViewById(R.id.spinner_layer_effect);
        effectTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateControlsForSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        effectLayout = (LinearLayout) view.findViewById(R.id.linearLayout_layer_effect);

        effectPxSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seek_effect_px);
        effectAlphaSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seek_effect_alpha);

        // The stored alpha is divided by 255 and multiplied by 100. For example, 255 becomes 100,
        // and 128 becomes 50.19, which the int cast turns into 50.
        double alpha = PaintActivity.nGetEffectWcAlpha();
        double deg = alpha / 255.0 * 100.0;

        effectTypeSpinner.setSelection(PaintActivity.nGetEffectType());
        effectPxSeekBar.setProgress(PaintActivity.nGetEffectWcPx());
        effectAlphaSeekBar.setProgress((int) deg);

        halftoneLayout = (LinearLayout) view.findViewById(R.id.linearLayout_layer_halftone);
        halftoneTypeSpinner = (Spinner) view.findViewById(R.id.spinner_layer_halftone_type);
        halftoneTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateControlsForSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        halftoneLineSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seek_halftone_line);

        // Spinner positions are one less than stored halftone types: stored type 3 selects
        // position 2. The positive button adds the 1 back, which leaves type 0 to the release
        // button.
        halftoneTypeSpinner.setSelection(PaintActivity.nGetHalftoneType() - 1);
        halftoneLineSeekBar.setProgress(PaintActivity.nGetHalftoneLine());

        releaseButton = (Button) view.findViewById(R.id.button_halftone_release);
        releaseButton.setVisibility(View.VISIBLE);
        // Release always sends halftone type 0 with layerAdd false, together with the current
        // line, density and fix values.
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EffectListener listener = (EffectListener) getTargetFragment();
                listener.applyHalftone(0,
                        halftoneLineSeekBar.getProgress(),
                        halftoneAlphaSeekBar.getProgress(),
                        halftoneAlphaFixCheckBox.isChecked(),
                        false);
                dismiss();
            }
        });
        // Read by the release listener above only when it is clicked, by which time this field has
        // been assigned.
        halftoneAlphaSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seek_halftone_alpha);
        halftoneAlphaSeekBar.setProgress(PaintActivity.nGetHalftoneDensityValue());

        halftoneAlphaFixCheckBox = (CheckBox) view.findViewById(R.id.checkbox_halftone_alpha_fix);
        // While the box is checked, the density seek bar can be moved. Unchecking it locks the
        // seek bar again.
        halftoneAlphaFixCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                halftoneAlphaSeekBar.setSeekBarEnabled(isChecked);
            }
        });

        layerAdd = getArguments().getBoolean("layer_add");

        // The checkbox starts checked only when editing an existing layer whose stored density
        // type is 1. The seek bar is also set directly because setChecked does not notify the
        // listener when the state is already the same.
        if(!layerAdd
                && PaintActivity.nGetHalftoneDensityType() == 1){
            halftoneAlphaFixCheckBox.setChecked(true);
            halftoneAlphaSeekBar.setSeekBarEnabled(true);
        }else{
            halftoneAlphaFixCheckBox.setChecked(false);
            halftoneAlphaSeekBar.setSeekBarEnabled(false);
        }

        int selected = 0;
        // When adding a layer, the halftone section is always shown, whatever layer type was
        // passed, while the initial selection is still read from the effect spinner.
        if (layerAdd) {
            // レイヤー追加時は解除ボタンを表示しない
            releaseButton.setVisibility(View.GONE);
            effectLayout.setVisibility(View.GONE);
            halftoneLayout.setVisibility(View.VISIBLE);
            layerType = getArguments().getInt("layer_type");
            selected = effectTypeSpinner.getSelectedItemPosition();
        }
        else {
            // For an existing layer, the type-2 check runs before the text check, so a layer that
            // satisfies both gets the effect section.
            if (PaintActivity.isActiveLayerType2()) {
                effectLayout.setVisibility(View.VISIBLE);
                halftoneLayout.setVisibility(View.GONE);
                layerType = 2;
                selected = effectTypeSpinner.getSelectedItemPosition();
            } else if (PaintActivity.isActiveLayerText()) {
                effectLayout.setVisibility(View.GONE);
                halftoneLayout.setVisibility(View.VISIBLE);
                layerType = 1;
                selected = halftoneTypeSpinner.getSelectedItemPosition();
            }
        }

        // Applies the seek bar enable rule once for the starting selection, since the spinner
        // listeners may not have fired yet.
        updateControlsForSelection(selected);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The target fragment must implement EffectListener, otherwise this cast
                        // throws ClassCastException when the button is pressed.
                        EffectListener listener = (EffectListener) getTargetFragment();
                        if (layerType == 2) {
                            // The effect type is the raw spinner position with no offset, and the
                            // alpha sent is the percent-scaled seek bar value, not the stored
                            // value.
                            listener.applyEffect(effectTypeSpinner.getSelectedItemPosition(),
                                    effectPxSeekBar.getProgress(),
                                    effectAlphaSeekBar.getProgress());
                        } else if (layerType == 1) {
                            // Position p becomes halftone type p + 1, so the first entry sends 1.
                            listener.applyHalftone(halftoneTypeSpinner.getSelectedItemPosition() + 1,
                                    halftoneLineSeekBar.getProgress(),
                                    halftoneAlphaSeekBar.getProgress(),
                                    halftoneAlphaFixCheckBox.isChecked(),
                                    layerAdd);
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

    }

    /**
     * 効果リスナーのインターフェイス
     */
    public interface EffectListener {
        /**
         * 効果 を適用
         *
         * @param effectType  効果の種類
         * @param effectPx    効果px値
         * @param effectAlpha 効果アルファ値
         */
        void applyEffect(int effectType, int effectPx, int effectAlpha);

        /**
         * スクリーントーン を適用
         *
         * @param halftoneType 効果の種類
         * @param halftoneLine 効果line値
         * @param halftoneW 効果w値
         * @param halftoneAlphaFix トーンの明度固定
         * @param layerAdd レイヤー追加時か
         */
        void applyHalftone(final int halftoneType,
                           final int halftoneLine,
                           final int halftoneW,
                           final boolean halftoneAlphaFix,
                           final boolean layerAdd);
    }
}

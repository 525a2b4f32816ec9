/*
 * Edits a copy of a script-driven brush in a dialog and hands the result back to the fragment that
 * opened it. onCreateDialog reads the brush from the arguments. It builds the fixed controls in
 * initProperties, then adds one checkbox or seek bar per script option in setupBrushOptions. Every
 * control writes into editedBrush and calls refreshPreview, so the preview redraws as values
 * change. The confirm handler is attached only once the dialog is shown; it copies editedBrush
 * back into brush and reports it with the original index, and every dismissal also notifies the
 * target fragment.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.model.BrushSettings2;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.BrushPreview;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrushScriptDialog extends DialogFragment {
    protected BrushPreview brushPreview;
    protected EditText titleEdit;
    protected BrivoroSeekBar widthBar;
    protected BrivoroSeekBar opaqueBar;
    protected BrivoroSeekBar minWidthBar;
    protected CheckBox pressWidthCheck;
    /**
     * Working copy that every control writes to; the original brush is only updated from it on
     * confirm.
     */
    protected Brush editedBrush;

    /**
     * Script options as BrushSettings2 objects in the order PaintActivity reports them; each one's
     * default size doubles as its current value, and syncOptions copies them into editedBrush in
     * this same order.
     */
    private List options;
    /**
     * The brush from the arguments; when it is null, control setup is skipped and onShow dismisses
     * the dialog.
     */
    private Brush brush;

    /**
     * Maps the default locale to a language code and returns the script options PaintActivity
     * reports for it. Only exact locale matches count: ja_JP or ja gives "ja", while a locale such
     * as zh_HK or fr_FR falls through to "en".
     */
    private static List loadBrushScriptOptions(boolean loadAll) {
        String languageCode;
        if (Locale.JAPAN.equals(Locale.getDefault()) || Locale.JAPANESE.equals(Locale.getDefault())) {
            languageCode = "ja";
        } else if (Locale.KOREA.equals(Locale.getDefault()) || Locale.KOREAN.equals(Locale.getDefault())) {
            languageCode = "ko";
        } else if (Locale.CHINA.equals(Locale.getDefault()) || Locale.CHINESE.equals(Locale.getDefault()) || Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault())) {
            languageCode = "zh_Hans";
        } else if (Locale.TAIWAN.equals(Locale.getDefault()) || Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault())) {
            languageCode = "zh_Hant";
        } else {
            languageCode = "en";
        }
        // The language and the loadAll flag go to PaintActivity before any option is read; the
        // loop below then queries options by index.
        PaintActivity.nSetBrushScriptParams(languageCode, loadAll);

        List list = new ArrayList();
        // The count is read again on each pass. Each option gives its name and the values at slots
        // 0, 1 and 2, stored as min, max and default size; a count of zero returns an empty list.
        for (int i = 0; i < PaintActivity.nGetBrushScriptOptionCount(); i++) {
            final BrushSettings2 brushSettings = new BrushSettings2();
            brushSettings.setName(PaintActivity.nGetBrushScriptOptionName(i));
            brushSettings.setMinSize(PaintActivity.nGetBrushScriptOptionValue(i, 0));
            brushSettings.setMaxSize(PaintActivity.nGetBrushScriptOptionValue(i, 1));
            brushSettings.setDefaultSize(PaintActivity.nGetBrushScriptOptionValue(i, 2));
            list.add(brushSettings);
        }
        return list;
    }

    /**
     * Packs the list index and the brush into the arguments so they survive fragment re-creation;
     * the index is only handed back unchanged in onBrushUpdated.
     */
    public static DialogFragment newInstance(int index, Brush brush) {
        BrushScriptDialog fragment = new BrushScriptDialog();

        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("brush", brush);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run after initProperties, which creates editedBrush; controls are added in the same
     * order as options.
     */
    private void setupBrushOptions(View view) {
        // Load the script options and sync them into the brush
        editedBrush.setNative(getActivity().getApplicationContext());
        // The options are fetched only after editedBrush has gone through setNative, and mOptions
        // is rebuilt at once so it holds one entry per option before any control can change it.
        options = loadBrushScriptOptions(false);
        syncOptions();

        // Find the layout that holds the brush option views
        final LinearLayout brushPropertiesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutBrushProperties);

        // Inflate brush property
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (Object object : options) {
            View v;
            final BrushSettings2 option2 = (BrushSettings2) object;

            // An option whose max size is exactly 1 is shown as a checkbox, checked when its
            // default is 1; any other max, such as 100, gets a seek bar configured from the
            // option. Example: max 1 and default 0 give an unchecked box.
            if (option2.getMaxSize() == 1) {
                v = inflater.inflate(R.layout.layout_brush_option_checkbox, brushPropertiesLayout, false);
                CheckBox checkBox = (CheckBox) v;
                checkBox.setText(option2.getName());
                checkBox.setChecked(option2.getDefaultSize() == 1);
                // Each listener captures its own option2, writes into it, then rebuilds the whole
                // mOptions list so positions stay aligned with options.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Set the size (1 or 0) as value
                        option2.setDefaultSize(isChecked ? 1 : 0);
                        syncOptions();
                        refreshPreview();
                    }
                });
            } else {
                v = inflater.inflate(R.layout.layout_brush_option_seekbar, brushPropertiesLayout, false);
                BrivoroSeekBar seekBar = (BrivoroSeekBar) v;
                seekBar.setBrushOption(option2);
                // The seek bar commits only on release; dragging does not touch the option or the
                // preview until onStopTrackingTouch.
                seekBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(BrivoroSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                        option2.setDefaultSize(seekBar.getProgress());
                        syncOptions();
                        refreshPreview();
                    }
                });
            }

            // Inflating with attachToRoot false lets the view take layout params from the parent
            // without being added twice; it is added here instead.
            brushPropertiesLayout.addView(v);
        }
    }

    /*
    * Copy the BrushScript option values into editedBrush.mOptions
    * */
    private void syncOptions() {
        // A new list replaces the old one on every call. Each int is widened to long; defaults 1,
        // 40, 0 give [1, 40, 0], and an empty options list leaves mOptions empty.
        editedBrush.mOptions = new ArrayList<Long>();
        for (Object object : options) {
            final BrushSettings2 option3 = (BrushSettings2) object;
            editedBrush.mOptions.add((long) option3.getDefaultSize());
        }
    }

    /**
     * Fills every control from editedBrush before any listener is attached, so the initial fill
     * does not run the handlers. Opacity and minimum width are stored as fractions and shown as
     * percent, truncated: 0.456 shows 45.
     */
    public void initProperties(View view) {
        brushPreview = (BrushPreview) view.findViewById(R.id.brushPreview);
        titleEdit = (EditText) view.findViewById(R.id.edittext_brush_title);
        widthBar = (BrivoroSeekBar) view.findViewById(R.id.seekBarWidth);
        opaqueBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_opaque);
        minWidthBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_min_width);
        pressWidthCheck = (CheckBox) view.findViewById(R.id.checkbox_press_width);
        editedBrush = new Brush();
        // editedBrush is a separate object; getProperty is called with the original here, and the
        // reverse call on confirm moves the edits back.
        editedBrush.getProperty(brush);

        titleEdit.setText(editedBrush.mName);
        widthBar.setProgress((int) editedBrush.mR);
        opaqueBar.setProgress((int)(editedBrush.mOpaque*100));
        minWidthBar.setProgress((int)(editedBrush.mMinR*100));
        pressWidthCheck.setChecked(editedBrush.mPressWidth);

        // The three seek bars write to editedBrush only in onStopTrackingTouch, once per release.
        widthBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mR = widthBar.getProgress();
                refreshPreview();
            }
        });

        opaqueBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                // Dividing by 100.0f turns the percent back into a fraction: progress 80 stores
                // 0.8.
                editedBrush.mOpaque = opaqueBar.getProgress()/100.0f;
                refreshPreview();
            }
        });

        minWidthBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mMinR = minWidthBar.getProgress()/100.0f;
                refreshPreview();
            }
        });

        pressWidthCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox writes on every toggle, unlike the seek bars.
                editedBrush.mPressWidth = pressWidthCheck.isChecked();
                refreshPreview();
            }
        });
    }

    /**
     * Replaces the positive button's click handling so an empty title keeps the dialog open with a
     * warning. AlertDialog.getButton returns null until the dialog is shown, which is why this is
     * called from onShow.
     */
    protected void setupConfirmButton() {
        AlertDialog d = (AlertDialog) getDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleEdit.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_empty_name, Toast.LENGTH_LONG).show();
                } else {
                    editedBrush.mName = titleEdit.getText().toString();
                    // With a non-empty title, the edits move from editedBrush into brush, which
                    // goes to the target fragment with the creation index. The target fragment
                    // must implement BrushDialog.BrushDialogListener or the cast throws.
                    brush.getProperty(editedBrush);
                    int index = getArguments().getInt("index");
                    ((BrushDialog.BrushDialogListener) getTargetFragment()).onBrushUpdated(index, brush);
                    dismiss();
                }
            }
        });
    }

    /**
     * Every control handler ends with this call, so the preview always redraws from the latest
     * editedBrush.
     */
    protected void refreshPreview(){
        //noinspection ConstantConditions
        editedBrush.setNative(getActivity().getApplicationContext());
        brushPreview.invalidate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //noinspection ConstantConditions
        brush = getArguments().getParcelable("brush");

        View view = View.inflate(getActivity(), R.layout.dialog_brush_script, null);
        // With a null brush no controls are built and onShow dismisses. setupBrushOptions must
        // follow initProperties, which creates editedBrush.
        if (brush != null) {
            initProperties(view);
            setupBrushOptions(view);
            refreshPreview();
        }

        // The null listener is a placeholder; onShow swaps in the real handler, replacing the
        // built-in one so a click no longer closes the dialog by itself.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.fix, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Either a missing brush or a missing dialog closes the dialog instead of wiring
                // the confirm button.
                if (brush == null || getDialog() == null) {
                    dismiss();
                    return;
                }
                setupConfirmButton();
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for confirm, cancel and the early dismiss alike, so the target fragment hears about
        // every close; a target fragment must be set here too.
        super.onDismiss(dialog);
        ((BrushDialog.BrushDialogListener) getTargetFragment()).onBrushDialogDismissed();
    }
}

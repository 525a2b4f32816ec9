/*
 * Builds a dialog for choosing a new canvas's width, height, DPI and background, pre-filled from
 * saved preferences or from a paper-size preset. onCreateDialog fills the preset list, restores
 * the last inputs, wires listeners through setListeners and wraps the view in an AlertDialog. On
 * OK, validateInput computes pixel sizes into canvasWidth, canvasHeight and dpi, savePreferences
 * stores the raw inputs, the background choice goes to PaintActivity, and the target fragment is
 * told the size. The two unit spinners mirror each other and convert their field text when the
 * unit changes, while the preset spinner detaches all listeners around its updates so those
 * conversions do not fire.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PageSpec;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import app.util.BrushUtils;
import app.util.Prefs;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Must be shown with a target fragment that implements CanvasCreateListener, because the OK
 * handler casts getTargetFragment() to it; it is also the target of the ColorPickerDialog it
 * opens.
 */
public class CreateCanvasDialog extends DialogFragment
        implements ColorPickerDialog.ColorPickerCallback {

    private EditText widthField;
    private EditText heightField;
    private EditText dpiField;
    private Spinner widthUnitSpinner;
    private Spinner heightUnitSpinner;
    private Spinner paperSizeSpinner;
    /**
     * Pixel width, pixel height and DPI from the last successful validateInput, passed to the
     * listener on OK; width and height are in pixels even when they were entered in millimeters.
     */
    private int canvasWidth, canvasHeight, dpi;
    private RadioGroup backgroundGroup;
    private View colorView;
    /**
     * Background color as an ARGB int, taken from the saved state on recreation, otherwise from
     * preferences, and replaced by onColorSelected.
     */
    private int color;
    /**
     * Mirrors the radio choice, where true means the checkered background; it is written to
     * preferences on OK.
     */
    private boolean checkerBackground;
    private ImageView colorImage;
    private View checkerImage;
    /**
     * While false, a newly created unit listener copies it into its own flag and ignores the next
     * selection event it receives instead of converting the field text.
     */
    private boolean widthUnitEventSeen;
    private boolean heightUnitEventSeen;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Entry 0 stands for the previous values: applyPaperPreset handles position 0 by reloading
        // preferences, so its -1 fields are not used here. The other entries give width and height
        // in pixels or millimeters plus a DPI.
        paperSizes = new ArrayList<PageSpec>();
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_previous), -1, -1, -1, -1, -1, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_rookie), 1200, pixelUnitIndex, 1677, pixelUnitIndex, 350, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_color), 215, millimeterUnitIndex, 333, millimeterUnitIndex, 350, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_gray), 215, millimeterUnitIndex, 333, millimeterUnitIndex, 600, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_b6_color), 134, millimeterUnitIndex, 188, millimeterUnitIndex, 350, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_b6_gray), 134, millimeterUnitIndex, 188, millimeterUnitIndex, 600, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_books_color), 226, millimeterUnitIndex, 315, millimeterUnitIndex, 350, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_books_gray), 226, millimeterUnitIndex, 315, millimeterUnitIndex, 600, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_b5_color), 188, millimeterUnitIndex, 263, millimeterUnitIndex, 350, null));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_b5_gray), 188, millimeterUnitIndex, 263, millimeterUnitIndex, 600, null));

        View rootView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_create_canvas, null);

        widthUnitSpinner = (Spinner) rootView.findViewById(R.id.spinner_canvas_size_width_unit);
        widthField = (EditText) rootView.findViewById(R.id.edittext_canvas_size_width);
        heightUnitSpinner = (Spinner) rootView.findViewById(R.id.spinner_canvas_size_height_unit);
        heightField = (EditText) rootView.findViewById(R.id.edittext_canvas_size_height);
        dpiField = (EditText) rootView.findViewById(R.id.edittext_dpi);

        // Defaults when nothing is saved yet are 1000 x 1414 in unit position 0, which is pixels,
        // at 350 DPI.
        widthUnitSpinner.setSelection(Prefs.getIntPref(getActivity(), "pref_create_canvas_width_unit", 0));
        widthField.setText(Prefs.getStringPref(getActivity(), "pref_create_canvas_width", "1000"));
        heightUnitSpinner.setSelection(Prefs.getIntPref(getActivity(), "pref_create_canvas_height_unit", 0));
        heightField.setText(Prefs.getStringPref(getActivity(), "pref_create_canvas_height", "1414"));
        dpiField.setText(Prefs.getStringPref(getActivity(), "pref_create_canvas_dpi", "350"));

        paperSizeSpinner = (Spinner) rootView.findViewById(R.id.spinner_paper_size);
        ArrayAdapter<PageSpec> paperSizeAdapter = new ArrayAdapter<PageSpec>(getActivity(),
                R.layout.multiline_spinner_item, paperSizes);
        paperSizeAdapter.setDropDownViewResource(R.layout.multiline_spinner_item);
        // The spinner starts at position 0, whose preset reloads these same preference values, so
        // a selection event for it leaves the fields as they are.
        paperSizeSpinner.setAdapter(paperSizeAdapter);

        // A saved state keeps a color that was picked but not yet confirmed; otherwise the last
        // confirmed color is used, white by default.
        if (savedInstanceState == null) {
            color = Prefs.getIntPref(getActivity().getApplicationContext(), "pref_create_canvas_bg_color", Color.WHITE);
        }
        else {
            color = savedInstanceState.getInt("color_code", Color.WHITE);
        }
        colorView = rootView.findViewById(R.id.view_text_color);
        colorView.setBackgroundColor(color);
        colorImage = (ImageView) rootView.findViewById(R.id.image_color);
        checkerImage = rootView.findViewById(R.id.image_checker_bg);
        backgroundGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_background_color);
        // Shows either the color swatch or the checker preview, in step with the radio button
        // checked from the saved background choice.
        checkerBackground = Prefs.getBooleanPref(getActivity(), "pref_checker_bg", false);
        if (checkerBackground) {
            backgroundGroup.check(R.id.radioButton_background_color_clear);
            colorImage.setVisibility(View.GONE);
            colorView.setVisibility(View.GONE);
            checkerImage.setVisibility(View.VISIBLE);
        }
        else {
            backgroundGroup.check(R.id.radioButton_background_color_specification);
            colorImage.setVisibility(View.VISIBLE);
            colorView.setVisibility(View.VISIBLE);
            checkerImage.setVisibility(View.GONE);
        }

        // Both flags start false so each new unit listener ignores the spinner's first selection
        // event instead of treating it as a unit change and converting the loaded values.
        widthUnitEventSeen = false;
        heightUnitEventSeen = false;
        setListeners(rootView);

        AlertDialog dialog = createDialog(rootView);
        // Removes the title bar; the window feature has to be requested before the dialog's
        // content is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;

    }

    private AlertDialog createDialog(View rootView) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // validateInput returns true when the input passes, and only then fills
                        // canvasWidth, canvasHeight and dpi. On failure it has already shown a
                        // toast, and the dialog closes without saving or creating a canvas.
                        boolean errorOccurred = validateInput();
                        if(!errorOccurred) {
                            return;
                        }

                        savePreferences();

                        // The clear choice uses the checkered background with white as its default
                        // color; a chosen color passes only its red, green and blue channels, so
                        // alpha is dropped.
                        switch(backgroundGroup.getCheckedRadioButtonId()) {
                            case R.id.radioButton_background_color_clear:
                                PaintActivity.nSetCheckerBG(true);
                                PaintActivity.nSetDefaultBGColor(255, 255, 255, true);
                                break;
                            case R.id.radioButton_background_color_specification:
                                PaintActivity.nSetCheckerBG(false);
                                PaintActivity.nSetDefaultBGColor(Color.red(color), Color.green(color), Color.blue(color), false);
                                break;
                        }

                        ((CreateCanvasDialog.CanvasCreateListener)getTargetFragment()).onCanvasCreated(canvasWidth, canvasHeight, dpi);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        return dialog;
    }

    /**
     * Detaches every listener that setListeners installs, so programmatic changes to these widgets
     * trigger nothing; used while a preset is applied and on detach.
     */
    private void clearListeners() {
        widthUnitSpinner.setOnItemSelectedListener(null);
        heightUnitSpinner.setOnItemSelectedListener(null);
        paperSizeSpinner.setOnItemSelectedListener(null);
        backgroundGroup.setOnCheckedChangeListener(null);
        colorView.setOnClickListener(null);
    }

    /**
     * Position 0 reloads the values saved on the last OK, with the same defaults as
     * onCreateDialog; any other position copies the preset's units, size text and DPI into the
     * fields. For example, position 1 gives 1200 x 1677 in pixels at 350 DPI.
     */
    private void applyPaperPreset(int position) {
        if (position == 0) {
            widthUnitSpinner.setSelection(Prefs.getIntPref(getActivity(), "pref_create_canvas_width_unit", 0));
            widthField.setText(Prefs.getStringPref(getActivity(), "pref_create_canvas_width", "1000"));
            heightUnitSpinner.setSelection(Prefs.getIntPref(getActivity(), "pref_create_canvas_height_unit", 0));
            heightField.setText(Prefs.getStringPref(getActivity(), "pref_create_canvas_height", "1414"));
            dpiField.setText(Prefs.getStringPref(getActivity(), "pref_create_canvas_dpi", "350"));
        }
        else {
            // The cast is needed because paperSizes is declared as a raw list.
            PageSpec selectedPaperSize = (PageSpec) paperSizes.get(position);
            widthUnitSpinner.setSelection(selectedPaperSize.getWidthUnit());
            heightUnitSpinner.setSelection(selectedPaperSize.getHeightUnit());
            widthField.setText(selectedPaperSize.getWidthText());
            heightField.setText(selectedPaperSize.getHeightText());
            dpiField.setText(selectedPaperSize.getDpi() + "");
        }
    }

    public static DialogFragment newInstance() {
        return new CreateCanvasDialog();
    }

    private void setListeners(View rootView) {
        // When the width unit changes, the width text is converted at the current DPI and then the
        // height spinner is moved to the same unit, so both sizes share one unit. The height
        // listener below does the same the other way round; the spinner moved by setSelection
        // converts its own field only if its position actually changes.
        widthUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // the first selection event is ignored
            boolean initialized = widthUnitEventSeen;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!initialized) {
                    initialized = true;
                    widthUnitEventSeen = true;
                    return;
                }
                // Switching to pixels converts the current number with BrushUtils.cmToPixels at
                // the entered DPI. An empty width or DPI field returns early, which skips both the
                // conversion and the sync of the height spinner.
                if (position == pixelUnitIndex) {
                    if (StringUtils.isEmpty(widthField.getText().toString())) {
                        return;
                    }
                    if (StringUtils.isEmpty(dpiField.getText().toString())) {
                        return;
                    }
                    BigDecimal widthConverted = BrushUtils.cmToPixels(
                            Double.parseDouble(widthField.getText().toString())
                            , Integer.parseInt(dpiField.getText().toString()));
                    widthField.setText(widthConverted.toString());
                }
                else if (position == millimeterUnitIndex) {
                    if (StringUtils.isEmpty(widthField.getText().toString())) {
                        return;
                    }
                    if (StringUtils.isEmpty(dpiField.getText().toString())) {
                        return;
                    }
                    BigDecimal widthConverted = BrushUtils.pixelsToCm(
                            Double.parseDouble(widthField.getText().toString())
                            , Integer.parseInt(dpiField.getText().toString()));
                    widthField.setText(widthConverted.toString());
                }
                // The height listener then converts the height text to the same unit.
                heightUnitSpinner.setSelection(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same steps as the width listener, applied to the height text, ending by moving the width
        // spinner to the same unit.
        heightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // the first selection event is ignored
            private boolean initialized = heightUnitEventSeen;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!initialized) {
                    initialized = true;
                    heightUnitEventSeen = true;
                    return;
                }
                if (position == pixelUnitIndex) {
                    if (StringUtils.isEmpty(heightField.getText().toString())) {
                        return;
                    }
                    if (StringUtils.isEmpty(dpiField.getText().toString())) {
                        return;
                    }
                    BigDecimal heightConverted = BrushUtils.cmToPixels(
                            Double.parseDouble(heightField.getText().toString())
                            , Integer.parseInt(dpiField.getText().toString()));
                    heightField.setText(heightConverted.toString());
                }
                else if (position == millimeterUnitIndex) {
                    if (StringUtils.isEmpty(heightField.getText().toString())) {
                        return;
                    }
                    if (StringUtils.isEmpty(dpiField.getText().toString())) {
                        return;
                    }
                    BigDecimal heightConverted = BrushUtils.pixelsToCm(
                            Double.parseDouble(heightField.getText().toString())
                            , Integer.parseInt(dpiField.getText().toString()));
                    heightField.setText(heightConverted.toString());
                }
                widthUnitSpinner.setSelection(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Records the unit positions, detaches all listeners so that applyPaperPreset's
        // programmatic changes cause no conversions or cross-syncing, then attaches them again. If
        // the preset changed a unit spinner, its flag is reset so the new listener ignores the
        // selection event that spinner delivers afterwards.
        paperSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int widthUnit = widthUnitSpinner.getSelectedItemPosition();
                int heightUnit = heightUnitSpinner.getSelectedItemPosition();
                clearListeners();
                applyPaperPreset(position);
                if (widthUnitSpinner.getSelectedItemPosition() != widthUnit) {
                    widthUnitEventSeen = false;
                }
                if (heightUnitSpinner.getSelectedItemPosition() != heightUnit) {
                    heightUnitEventSeen = false;
                }
                // setListeners reads only fields, so passing the selected item's view here instead
                // of the root view makes no difference.
                setListeners(view);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Keeps the preview images and checkerBackground in step with the radio choice; the chosen
        // color is kept in either case.
        backgroundGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_background_color_clear:
                        colorImage.setVisibility(View.GONE);
                        colorView.setVisibility(View.GONE);
                        checkerImage.setVisibility(View.VISIBLE);
                        checkerBackground = true;
                        break;

                    case R.id.radioButton_background_color_specification:
                        colorImage.setVisibility(View.VISIBLE);
                        colorView.setVisibility(View.VISIBLE);
                        checkerImage.setVisibility(View.GONE);
                        checkerBackground = false;
                        break;
                }
            }
        });
        // Opens the color picker with this dialog as its target, so the chosen color comes back
        // through onColorSelected.
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = ColorPickerDialog.newInstance(color);
                dialog.setTargetFragment(CreateCanvasDialog.this, 0);
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Returns true only when all three fields are filled, pass BrushUtils.isValidIntString, and
     * stay within 600 DPI and 8000 pixels per side; otherwise it shows one toast for the first
     * problem found and returns false. On success it stores the pixel sizes and DPI in the fields
     * the OK handler reads.
     */
    private boolean validateInput() {

        String widthStr = widthField.getText().toString();
        String heightStr = heightField.getText().toString();
        String dpiStr = dpiField.getText().toString();

        boolean errorOccurred = false;
        String errorMessage = null;
        if(StringUtils.isEmpty(widthStr)
                || StringUtils.isEmpty(heightStr)
                || StringUtils.isEmpty(dpiStr)) {
            errorOccurred = true;
            errorMessage = getResources().getString(R.string.message_input_width_height_dpi);
        }
        else if(!BrushUtils.isValidIntString(getActivity().getApplicationContext(), widthStr) || !BrushUtils.isValidIntString(getActivity().getApplicationContext(), heightStr)) {
            errorOccurred = true;
            errorMessage = getResources().getString(R.string.message_over_width_height);
        }
        else if(!BrushUtils.isValidIntString(getActivity().getApplicationContext(), dpiStr)) {
            errorOccurred = true;
            errorMessage = getResources().getString(R.string.message_over_dpi);
        }
        else {
            double widthNum = Double.parseDouble(widthField.getText().toString());
            double heightNum = Double.parseDouble(heightField.getText().toString());
            int dpiNum = Integer.parseInt(dpiField.getText().toString());

            int widthUnitSelectedPosition = widthUnitSpinner.getSelectedItemPosition();
            int heightUnitSelectedPosition = heightUnitSpinner.getSelectedItemPosition();

            // Millimeter sizes are turned into whole pixels before the limit check, through
            // BrushUtils.cmToPixels truncated by intValue, while pixel sizes keep any fraction
            // until the cast below.
            if (widthUnitSelectedPosition == millimeterUnitIndex) {
                widthNum = BrushUtils.cmToPixels(widthNum, dpiNum).intValue();
            }
            if(heightUnitSelectedPosition == millimeterUnitIndex) {
                heightNum = BrushUtils.cmToPixels(heightNum, dpiNum).intValue();

            }

            // DPI is checked first, so input over both limits reports only the DPI message. For
            // example, 601 DPI fails here whatever the size, and 8000 x 8000 pixels passes while
            // 8001 x 100 fails.
            if(dpiNum > 600) {
                errorOccurred = true;
                errorMessage = getResources().getString(R.string.message_over_dpi);
            }
            else if(widthNum > 8000 || heightNum > 8000) {
                errorOccurred = true;
                errorMessage = getResources().getString(R.string.message_over_width_height);
            }
            else {
                // The cast truncates any fraction, so a width of 1000.9 pixels becomes 1000.
                canvasWidth = (int)widthNum;
                canvasHeight = (int)heightNum;

                dpi = dpiNum;
            }
        }

        if(errorOccurred) {
            Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Stores the field text as typed, not the converted pixels, together with the unit positions,
     * color and background choice, so the next dialog and preset position 0 restore exactly what
     * was entered.
     */
    private void savePreferences() {
        String widthStr = widthField.getText().toString();
        String heightStr = heightField.getText().toString();
        String dpiStr = dpiField.getText().toString();

        int widthPosition = widthUnitSpinner.getSelectedItemPosition();
        int heightPosition = heightUnitSpinner.getSelectedItemPosition();

        Prefs.putStringPref(getActivity().getApplicationContext(), "pref_create_canvas_width", widthStr);
        Prefs.putIntPref(getActivity().getApplicationContext(), "pref_create_canvas_width_unit", widthPosition);
        Prefs.putStringPref(getActivity().getApplicationContext(), "pref_create_canvas_height", heightStr);
        Prefs.putIntPref(getActivity().getApplicationContext(), "pref_create_canvas_height_unit", heightPosition);
        Prefs.putStringPref(getActivity().getApplicationContext(), "pref_create_canvas_dpi", dpiStr);
        Prefs.putIntPref(getActivity().getApplicationContext(), "pref_create_canvas_bg_color", color);

        Prefs.putBooleanPref(getActivity().getApplicationContext(), "pref_checker_bg", checkerBackground);

    }

    /**
     * Removes the widget listeners, whose code calls getActivity(), once the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        clearListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the picked color is saved here; onCreateDialog reads it back under the same key.
        outState.putInt("color_code", color);
    }


    /**
     * Called by ColorPickerDialog; the color reaches preferences only when OK is pressed.
     */
    @Override
    public void onColorSelected(int color) {
        colorView.setBackgroundColor(color);
        this.color = color;
    }

    /**
     * This and the next two picker callbacks are not needed by this dialog and do nothing.
     */
    @Override
    public void onMaterialColorSelected(int dialogId, int colorIndex) {
    }

    @Override
    public void onLayerColorSelected(int layerId, String colorHex) {
    }

    @Override
    public void onColorPickerDismissed() {
    }

    /**
     * Implemented by the target fragment; it receives the pixel width, pixel height and DPI after
     * validation succeeds.
     */
    public interface CanvasCreateListener {
        void onCanvasCreated(int width, int height, int dpi);
    }

    /**
     * Positions of the pixel and millimeter entries in both unit spinners; the PageSpec units and
     * the saved unit preferences use the same indexes.
     */
    private static int pixelUnitIndex = 0;
    private static int millimeterUnitIndex = 1;

    private ArrayList paperSizes;
}

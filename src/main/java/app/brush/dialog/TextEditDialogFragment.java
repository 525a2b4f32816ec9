/*
 * Shows a dialog that creates or edits a text object: font, size, spacing, alignment, text and
 * edge colors, rotation and voice input. On confirm it sends those settings as a query to a
 * text-render endpoint and passes the returned bitmap to the PaintActivity native calls. A factory
 * method fills the arguments, and onCreateDialog runs initViews, which fills the widgets from
 * defaults, from the nGet accessors or from a stored TextToolInfo. The positive button validates
 * and starts renderText. Its callback adds or updates the text, saves widget state into
 * TextToolInfo, reports it to the target fragment and dismisses.
 */
package app.brush.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.BitmapLoadTask;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.Font;
import com.brivoro.android.jumppaint.model.FontManager;
import com.brivoro.android.jumppaint.model.FontPreviewImage;
import com.brivoro.android.jumppaint.model.TextToolInfo;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

import app.adapter.FontAdapter;
import app.util.Prefs;
import app.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import static com.brivoro.android.jumppaint.ui.activity.PaintActivity.*;

/**
 * Text edit dialog fragment
 */
@SuppressWarnings("WeakerAccess")
public class TextEditDialogFragment extends DialogFragment implements ColorPickerDialog.ColorPickerCallback {

    /**
     * Holds widget state carried between dialogs. It comes from the "textinfo" argument in create
     * mode and is refilled by saveToTextToolInfo after each successful render, then handed to the
     * target fragment.
     */
    private TextToolInfo textToolInfo;

    /**
     * The target fragment must implement this. applyTextInfo is called after a successful render.
     * onTextDialogDismissed is called on dismissal while a dialog object exists.
     */
    public interface TextEditCallback {
        void applyTextInfo(TextToolInfo textToolInfo);

        void onTextDialogDismissed();
    }

    private View textColorView;
    private EditText textEdit;
    private RadioGroup alignGroup;
    private ToggleButton boldToggle, italicToggle, verticalToggle;
    private CheckBox antialiasCheckBox;
    private BrivoroSeekBar textSizeSeekBar, letterSpacingSeekBar, lineSpacingSeekBar;

    private Spinner fontSpinner;
    private FontAdapter fontAdapter;
    /**
     * Font to preselect in edit mode. It is null in create mode, which makes updateFontList choose
     * the first permitted font instead.
     */
    private String fontName;
    /**
     * Last spinner position that holds a permitted font. It starts at 0, and the spinner snaps
     * back to it when a locked font is chosen.
     */
    private int fontPosition;
    private View loadingView;
    /**
     * The current render request. It is kept so the positive button skips starting a second one
     * while it runs, and so onDetach and onDismiss can cancel it.
     */
    private BitmapLoadTask renderTask;

    /**
     * ARGB color shown in the text swatch. It feeds both the fgcolor URL parameter and nSetText.
     */
    private int textColor = Color.BLACK;

    private View edgeColorView;
    /**
     * The edge color goes only to nSetText and the saved TextToolInfo. It is not part of the
     * render URL.
     */
    private int edgeColor = Color.BLACK;
    private BrivoroSeekBar edgeWidthSeekBar;
    private EditText rotateEdit;
    private ImageButton rotateResetButton;
    private ImageButton rotate90Button;
    private ImageButton rotate180Button;
    private ImageButton rotate270Button;
    private CheckBox edgeRoundCheckBox;
    /**
     * Decides which color onColorSelected changes: true means the text color, false means the edge
     * color. Each swatch sets it before opening the picker.
     */
    private boolean textColorTarget = true;

    /**
     * Returns current align name of String alignment.
     *
     * @return align
     */
    private String getAlignName() {
        String align;
        switch (alignGroup.getCheckedRadioButtonId()) {
            case R.id.radio_text_align_center:
                align = "center";
                break;

            case R.id.radio_text_align_right:
                align = "right";
                break;

            case R.id.radio_text_align_left:
            default:
                align = "left";
                break;
        }
        return align;
    }

    /**
     * Returns current align index of String alignment.
     *
     * @return align
     */
    private int getAlignIndex() {
        int align;
        switch (alignGroup.getCheckedRadioButtonId()) {
            case R.id.radio_text_align_center:
                align = 1;
                break;

            case R.id.radio_text_align_right:
                align = 2;
                break;

            case R.id.radio_text_align_left:
            default:
                align = 0;
                break;
        }
        return align;
    }

    /**
     * Request the server to render text as user's intended styles.
     */
    private void renderText() {
        final Font font = (Font) fontSpinner.getSelectedItem();
        // The selected font's name becomes the font parameter. For example, "Noto Sans" becomes
        // "Noto+Sans", and an ampersand becomes %26 so it cannot start a new query field.
        final String fontFamily = font.getName().replaceAll(" ", "+");
        String text = textEdit.getText().toString();
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is a formality.
            // If it ran, no request would be sent.
            text = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(getActivity(), R.string.message_cannot_text_string,
                    Toast.LENGTH_LONG).show();
            return;
        }

        final String fontParam = fontFamily.replace("&", "%26");

        text = text.replace("\n", "%0D%0A");
        text = text.replace(" ", "+");
        text = text.replace("　", "%E3%80%80");

        // Builds a GET query from the widgets. For example, text size 25 gives fontsize=25 and
        // margin=12 by integer division. An opaque color 0xFF112233 prints as "ff112233", and
        // substring(2) drops the alpha byte to give fgcolor=%23112233. The background is white
        // with alpha 0.
        String url = ApiRequests.apiBaseUrl(getActivity())
                + "/text-api/v1/render/?vertical="
                + verticalToggle.isChecked()
                + "&antialias="
                + (antialiasCheckBox.isChecked() ? "true" : "false")
                + "&justify=true"
                + "&usefonthints=true"
                + "&font="
                + fontParam
                + "&fontstyle="
                + (italicToggle.isChecked() ? "italic" : "normal")
                + "&fontweight="
                + (boldToggle.isChecked() ? "bold" : "normal")
                + "&fontsize="
                + textSizeSeekBar.getProgress()
                + "&dpi="
                + nGetDpi()
                + "&letterspacing="
                + letterSpacingSeekBar.getProgress()
                + "&linespacing="
                + lineSpacingSeekBar.getProgress()
                + "&linealign=" + getAlignName()
                + "&margin=" + (textSizeSeekBar.getProgress() / 2)
                + "&fgcolor="
                + "%23"
                + Integer.toHexString(textColor).substring(2)
                + "&fgalpha=100&bgcolor=%23ffffff&bgalpha=0&text="
                + text;

        // onLoaded applies the bitmap and closes the dialog. onFailure only hides the loading
        // panel, so the dialog stays open for another try.
        renderTask = new BitmapLoadTask(new BitmapLoadTask.BitmapListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The arguments decide between create and update. Without them nothing is applied.
                final Bundle arguments = getArguments();
                if (arguments == null) {
                    return;
                }

                boolean isUpdate = true;
                // In create mode a new text layer is added and offset to the tap point first, with
                // the floats truncated to int. nSetText is then told isUpdate false.
                if (arguments.getBoolean("isCreate", false)) {
                    isUpdate = false;
                    float x = arguments.getFloat("x");
                    float y = arguments.getFloat("y");
                    nAddLayerText();
                    nSetTextOffset((int) x, (int) y);
                }

                // The raw, unencoded text is split on newlines into one string per line for the
                // native side.
                String[] text = textEdit.getText().toString().split("\n");

                int degree = 0;
                try {
                    // Empty or non-numeric rotation falls back to 0. The value is clamped to
                    // 0..360 and converted to radians, so 90 becomes about 1.5708.
                    degree = Integer.valueOf(rotateEdit.getText().toString());
                } catch (NumberFormatException e) {
                    // ignore
                }
                if (degree < 0) {
                    degree = 0;
                } else if (360 < degree) {
                    degree = 360;
                }
                double rotation = (double) degree * (Math.PI / 180.0);

                nSetText(bitmap, text,
                        textColor,
                        getAlignIndex(),
                        boldToggle.isChecked(),
                        italicToggle.isChecked(),
                        verticalToggle.isChecked(),
                        antialiasCheckBox.isChecked(),
                        textSizeSeekBar.getProgress(),
                        letterSpacingSeekBar.getProgress(),
                        lineSpacingSeekBar.getProgress(),
                        ((Font) fontSpinner.getSelectedItem()).getName(),
                        edgeColor,
                        edgeWidthSeekBar.getProgress(),
                        rotation,
                        edgeRoundCheckBox.isChecked(),
                        isUpdate
                );

                // The state is saved before the callback, so the target receives the values used
                // for this render. dismissAllowingStateLoss lets the dialog close even if the
                // result arrives after the host has saved its state.
                TextEditCallback callback = (TextEditCallback) getTargetFragment();
                saveToTextToolInfo();
                callback.applyTextInfo(textToolInfo);

                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(String message) {
                // Shows the server's message and hides the loading overlay.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            }
        });
        // The task receives the application context and the built URL.
        renderTask.execute(getActivity().getApplicationContext(), url);
    }

    /**
     * Initialize views
     *
     * @param view Inflated view
     */
    private void initViews(View view) {
        // Only newInstanceForCreate stores "textinfo". In edit mode textToolInfo stays null, and
        // loadFromTextToolInfo at the end does nothing.
        if (getArguments() != null) {
            this.textToolInfo = getArguments().getParcelable("textinfo");
        }

        loadingView = view.findViewById(R.id.linearLayout_loading_text);
        textEdit = (EditText) view.findViewById(R.id.edittext_text);
        textColorView = view.findViewById(R.id.view_text_color);
        alignGroup = (RadioGroup) view.findViewById(R.id.radio_text_align);
        boldToggle = (ToggleButton) view.findViewById(R.id.toggle_bold);
        italicToggle = (ToggleButton) view.findViewById(R.id.toggle_italic);
        verticalToggle = (ToggleButton) view.findViewById(R.id.toggle_orientation_vertical);
        antialiasCheckBox = (CheckBox) view.findViewById(R.id.checkBox_aa);
        textSizeSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_text_size);
        letterSpacingSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_letter_spacing);
        lineSpacingSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_line_spacing);

        fontSpinner = (Spinner) view.findViewById(R.id.spinner_fontfamily);

        edgeColorView = view.findViewById(R.id.view_text_edge_color);
        edgeWidthSeekBar = view.findViewById(R.id.seekbar_edge_width);
        rotateEdit = view.findViewById(R.id.edittext_text_rotate);
        rotateResetButton = view.findViewById(R.id.button_text_rotate_reset);
        rotate90Button = view.findViewById(R.id.button_text_rotate_90);
        rotate180Button = view.findViewById(R.id.button_text_rotate_180);
        rotate270Button = view.findViewById(R.id.button_text_rotate_270);
        edgeRoundCheckBox = view.findViewById(R.id.check_edge_round);

        // Both swatches clear focus from the two text fields, which hides the keyboard through
        // their focus listeners. They then set textColorTarget and open ColorPickerDialog with
        // this fragment as target, so the chosen color comes back through onColorSelected.
        textColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textEdit.clearFocus();
                rotateEdit.clearFocus();
                textColorTarget = true;
                final DialogFragment fragment = ColorPickerDialog.newInstance(textColor);
                fragment.setTargetFragment(TextEditDialogFragment.this, 0);
                fragment.show(getFragmentManager(), "");
            }
        });

        edgeColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textEdit.clearFocus();
                rotateEdit.clearFocus();
                textColorTarget = false;
                final DialogFragment fragment = ColorPickerDialog.newInstance(edgeColor);
                fragment.setTargetFragment(TextEditDialogFragment.this, 0);
                fragment.show(getFragmentManager(), "");
            }
        });

        // hide the keyboard when the field loses focus
        textEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // The rotation field hides the keyboard on focus loss, the same way as the text field.
        rotateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // The preset buttons only write text into the field. The degrees are parsed later, when
        // rendering or saving.
        rotateResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateEdit.setText("0");
            }
        });

        rotate90Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateEdit.setText("90");
            }
        });

        rotate180Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateEdit.setText("180");
            }
        });

        rotate270Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateEdit.setText("270");
            }
        });

        // Clearing focus fires the text field's focus listener, which hides the keyboard.
        view.findViewById(R.id.button_hide_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textEdit.clearFocus();
            }
        });

        view.findViewById(R.id.button_voice_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First checks that some activity handles speech recognition. One result is
                // requested, and 272 is the request code that onActivityResult matches.
                if (isVoiceInputAvailable(getActivity())) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
                    );
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                    startActivityForResult(intent, 272);
                } else {
                    Toast.makeText(getActivity(), R.string.message_no_voice_input_app,
                            Toast.LENGTH_LONG).show();
                }
            }
        });


        // Arguments are required, and both factory methods set them.
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("EditTextDialogFragment must not null arguments");
        }
        // Create mode selects left alignment, rotation 0 and round edges. Antialiasing is on
        // unless the pref_invalid_aa preference is true.
        if (args.getBoolean("isCreate", false)) {
            ((RadioButton) alignGroup.findViewById(R.id.radio_text_align_left)).setChecked(true);
            boolean useOldText = Prefs
                    .getBooleanPref(getActivity().getApplicationContext(), "pref_invalid_aa", false);
            antialiasCheckBox.setChecked(!useOldText);
            rotateEdit.setText("0");
            edgeRoundCheckBox.setChecked(true);
        } else {
            // Edit mode reads each widget back through the nGet accessors. Rotation comes back in
            // radians and becomes whole degrees via an int cast, which truncates rather than
            // rounds.
            fontName = args.getString("fontName");
            textEdit.setText(nGetTextString());
            textColor = nGetTextColor();
            textColorView.setBackgroundColor(textColor);
            restoreAlignFromNative();
            boldToggle.setChecked(nGetTextBold());
            italicToggle.setChecked(nGetTextItalic());
            verticalToggle.setChecked(nGetTextColumn());
            antialiasCheckBox.setChecked(nGetTextAA());
            textSizeSeekBar.setProgress((int) nGetTextCharSize());
            letterSpacingSeekBar.setProgress((int) nGetTextCharMargin());
            lineSpacingSeekBar.setProgress((int) nGetTextLineMargin());
            double rotation = nGetTextRotate() * (180.0 / Math.PI);
            rotateEdit.setText(String.valueOf((int) rotation));
            edgeColor = nGetTextEdgeColor();
            edgeColorView.setBackgroundColor(edgeColor);
            edgeWidthSeekBar.setProgress((int) nGetTextEdgeWidth());
            edgeRoundCheckBox.setChecked(nGetTextEdgeRound());
        }

        // Puts the cursor after the existing text, so voice input lands at the end unless the user
        // moves it.
        textEdit.setSelection(textEdit.getText().length());

        // Initialize font spinner
        List<Font> fonts = new ArrayList<Font>();
        // The spinner starts with only the default font, so it has a valid selection before the
        // full list arrives.
        fonts.add(new Font(getString(R.string.defult_font_name), getString(R.string.defult_font_label), true));
        fontAdapter = new FontAdapter(getActivity().getApplicationContext(), fonts);
        fontSpinner.setAdapter(fontAdapter);
        // Choosing a font without permission reverts to fontPosition and asks the user to log in.
        // A permitted choice becomes the new fontPosition.
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                Font font = (Font) fontSpinner.getSelectedItem();
                if (!font.getHasPermission()) {
                    // A font without permission can not be selected
                    fontSpinner.setSelection(fontPosition);
                    ToastUtils.showToast(R.string.message_you_need_to_login);
                } else {
                    fontPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The cached list is used when both it and the preview image exist. Otherwise a listener
        // is registered and loading starts, so updateFontList may run after initViews returns and
        // change the spinner selection again.
        FontPreviewImage fontPreviewImage = FontManager.getInstance().getPreviewImage2();
        final List<Font> fontList = FontManager.getInstance().getFonts();
        if (fontPreviewImage != null && fontList != null) {
            updateFontList(fontPreviewImage, fontList);
        } else {
            FontManager.getInstance().setListener(new FontManager.FontListener() {
                @Override
                public void onFontsLoaded(FontPreviewImage previewImage, List fonts) {
                    updateFontList(previewImage, fonts);
                }
            });
            FontManager.getInstance().loadFonts(getActivity().getApplicationContext());
        }

        // This runs last, so a stored TextToolInfo overrides the defaults set above.
        loadFromTextToolInfo();
    }

    /**
     * Check whether the voice input activity is available
     *
     * @param context Context
     * @return true if available
     */
    private static boolean isVoiceInputAvailable(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            final List<ResolveInfo> activities = pm.queryIntentActivities(
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            return activities.size() != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param x        x-coordinate to place text
     * @param y        y-coordinate to place text
     * @param textInfo text information of the object draw with text tool
     * @return new instance
     */
    public static DialogFragment newInstanceForCreate(float x, float y, TextToolInfo textInfo) {
        // Create mode stores the tap position and the previous TextToolInfo, which may be null.
        TextEditDialogFragment fragment = new TextEditDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCreate", true);
        args.putFloat("x", x);
        args.putFloat("y", y);
        args.putParcelable("textinfo", textInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param fontName an initial font name
     * @return new instance
     */
    public static DialogFragment newInstanceForEdit(String fontName) {
        // Edit mode passes only the font name. All other values come from the nGet accessors in
        // initViews.
        TextEditDialogFragment fragment = new TextEditDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCreate", false);
        args.putString("fontName", fontName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores each widget in a TextToolInfo slot, and several slots hold a widget other than their
     * name suggests. The vertical toggle goes into bold, the spinner position into fontSize, the
     * alignment button id into width and the text color into height. loadFromTextToolInfo reads
     * each slot back into the same widget, so the two methods must change together.
     */
    private void saveToTextToolInfo() {
        if (textToolInfo == null) {
            this.textToolInfo = new TextToolInfo();
        }
        this.textToolInfo.setBold(verticalToggle.isChecked());
        this.textToolInfo.setItalic(antialiasCheckBox.isChecked());
        this.textToolInfo.setFontSize(fontSpinner.getSelectedItemPosition());
        this.textToolInfo.setUnderline(italicToggle.isChecked());
        this.textToolInfo.setShadow(boldToggle.isChecked());
        this.textToolInfo.setLineSpacing(textSizeSeekBar.getProgress());
        this.textToolInfo.setPositionX(letterSpacingSeekBar.getProgress());
        this.textToolInfo.setPositionY(lineSpacingSeekBar.getProgress());
        this.textToolInfo.setWidth(alignGroup.getCheckedRadioButtonId());
        this.textToolInfo.setHeight(textColor);
        this.textToolInfo.setStrokeWidth(edgeColor);
        this.textToolInfo.setVertical(edgeRoundCheckBox.isChecked());

        // Rotation is stored as whole degrees without clamping. Unparsable text becomes 0.
        int degree = 0;
        try {
            degree = Integer.valueOf(rotateEdit.getText().toString());
        } catch (NumberFormatException e) {
            // ignore
        }

        this.textToolInfo.setRotation(degree);
        this.textToolInfo.setAlpha(edgeWidthSeekBar.getProgress());
    }

    /**
     * There is nothing to restore when no TextToolInfo was passed.
     */
    private void loadFromTextToolInfo() {
        if (this.textToolInfo == null) {
            return;
        }

        this.verticalToggle.setChecked(this.textToolInfo.isBold());
        this.antialiasCheckBox.setChecked(this.textToolInfo.isItalic());
        // The position is applied to the adapter as it is now, which may still hold only the
        // default font.
        this.fontSpinner.setSelection(this.textToolInfo.getFontSize());
        this.italicToggle.setChecked(this.textToolInfo.isUnderline());
        this.boldToggle.setChecked(this.textToolInfo.isShadow());
        this.textSizeSeekBar.setProgress(this.textToolInfo.getLineSpacing());
        this.letterSpacingSeekBar.setProgress(this.textToolInfo.getPositionX());
        this.lineSpacingSeekBar.setProgress(this.textToolInfo.getPositionY());
        // check takes the saved button id directly, so the id must come from this same layout.
        this.alignGroup.check(this.textToolInfo.getWidth());
        this.textColor = this.textToolInfo.getHeight();
        this.edgeColor = this.textToolInfo.getStrokeWidth();
        this.rotateEdit.setText(String.valueOf(this.textToolInfo.getRotation()));
        this.edgeWidthSeekBar.setProgress(this.textToolInfo.getAlpha());
        this.textColorView.setBackgroundColor(textColor);
        this.edgeColorView.setBackgroundColor(edgeColor);
        this.edgeRoundCheckBox.setChecked(this.textToolInfo.isVertical());
    }

    /**
     * Updates font list
     *
     * @param fontPreviewImage image
     * @param fonts            list
     */
    private void updateFontList(final FontPreviewImage fontPreviewImage, final List<Font> fonts) {
        // The adapter is given the preview image, then cleared and refilled with the loaded list
        // before it is searched.
        fontAdapter.loadPreview(fontPreviewImage);
        fontAdapter.clear();
        fontAdapter.addAll(fonts);
        fontAdapter.notifyDataSetChanged();

        // -1 means no match. In edit mode it stays -1 when fontName is not in the list.
        int select = -1;

        if (!StringUtils.isEmpty(fontName)) {
            for (int i = 0; i < fontAdapter.getCount(); i++) {
                Font font = (Font) fontAdapter.getItem(i);
                if (fontName.equals(font.getName())) {
                    select = i;
                    break;
                }
            }
        } else {
            // select first item that is available
            select = 0;
            // Counts fonts until the first permitted one; for example, permissions false, false,
            // true give 2. If none is permitted, select ends past the last index.
            for (Font f : fonts) {
                if (f.getHasPermission()) {
                    break;
                }
                select += 1;
            }
        }

        // keep the current selection when no font matched
        if (select < 0 || select >= fontAdapter.getCount()) {
            return;
        }

        fontSpinner.setSelection(select);
    }

    /**
     * Decodes the native alignment number 0, 1 or 2. Any other value selects left.
     */
    private void restoreAlignFromNative() {
        int align = nGetTextAlign();
        int buttonId = R.id.radio_text_align_left;
        switch (align) {
            case 1:
                buttonId = R.id.radio_text_align_center;
                break;

            case 2:
                buttonId = R.id.radio_text_align_right;
                break;
        }
        ((RadioButton) alignGroup.findViewById(buttonId)).setChecked(true);
    }

    /**
     * Setup positive button that executes "Fix".
     */
    private void setupPositiveButton() {
        // This is called from the OnShowListener, because the button exists only once the dialog
        // is shown.
        if (getDialog() == null) {
            return;
        }
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    // Replacing the button's own click listener stops the AlertDialog from closing
                    // on press. The dialog is instead dismissed in onLoaded after a successful
                    // render.
                    @Override
                    public void onClick(View v) {
                        if (!validateInput()) {
                            return;
                        }
                        // A press while a render is running is ignored, so at most one request
                        // from this dialog is in flight.
                        if (renderTask == null ||
                                renderTask.getStatus() != AsyncTask.Status.RUNNING) {
                            renderText();
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Validate input
     *
     * @return true if valid
     */
    private boolean validateInput() {
        // Empty text shows a toast, keeps the cursor at the end and blocks the render.
        if (TextUtils.isEmpty(textEdit.getText())) {
            Toast.makeText(getActivity(), R.string.message_confirm_input, Toast.LENGTH_SHORT)
                    .show();
            textEdit.setSelection(textEdit.getText().length());
            return false;
        }

        // A size of 0 is raised to 1 so the request never asks for zero-size text. Input is still
        // accepted as valid.
        if (textSizeSeekBar.getProgress() == 0) {
            textSizeSeekBar.setProgress(1);
        }

        return true;
    }

    @Override
    public void onColorSelected(int color) {
        // textColorTarget, set by the swatch that opened the picker, decides which color and
        // swatch change.
        if (this.textColorTarget) {
            textColorView.setBackgroundColor(color);
            textColor = color;
        } else {
            edgeColorView.setBackgroundColor(color);
            edgeColor = color;
        }
    }

    /**
     * This callback and the next two are part of ColorPickerCallback but do nothing here.
     */
    @Override
    public void onLayerColorSelected(int layer, String trim) {
    }

    @Override
    public void onMaterialColorSelected(int palette, int index) {
    }

    @Override
    public void onColorPickerDismissed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Speech-to-text dialog
        if (requestCode == 272) {
            // Only one result was requested, so element 0 is the recognized text. It is inserted
            // at the cursor rather than replacing the field.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (results != null && textEdit != null) {
                        String spokenText = results.get(0).toString();
                        int cursorPosition = textEdit.getSelectionStart();
                        textEdit.getText().insert(cursorPosition, spokenText);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The views are built and filled before the dialog exists, since initViews needs only the
        // inflated layout.
        View v = View.inflate(getActivity(), R.layout.dialog_edit_text, null);
        initViews(v);

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                .setView(v)
                .setPositiveButton(R.string.fix, null /* listener overriden later */)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // The builder gets a null positive listener. setupPositiveButton replaces the button's
        // handling once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                setupPositiveButton();
            }
        });

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the request and clears the FontManager listener, so neither calls back into a
        // detached fragment.
        if (renderTask != null) {
            renderTask.cancel(true);
            renderTask = null;
        }
        FontManager.getInstance().setListener(null);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only a running render is cancelled. The target is told of the dismissal only while
        // getDialog() is non-null, and the cast requires the target to implement TextEditCallback.
        if (renderTask != null && renderTask.getStatus() == AsyncTask.Status.RUNNING) {
            renderTask.cancel(true);
        }

        if (getDialog() != null) {
            TextEditCallback callback = (TextEditCallback) getTargetFragment();
            callback.onTextDialogDismissed();
        }
        super.onDismiss(dialog);
    }
}

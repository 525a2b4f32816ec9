/*
 * A vertical panel that lets the user choose foreground and background colors, favorite colors,
 * brush opacity and width, and keep two ordered lists: brushes and erasers. Every change is pushed
 * to native drawing through PaintActivity's static methods and reported to a BrushPaletteListener.
 * Construction inflates and binds the layout, then init restores the saved lists, colors and
 * active brush index, and then setListeners wires the controls. The displayed child of the
 * ViewAnimator (0 for brushes, 1 for erasers) decides which adapter and ListView the shared
 * helpers use, and the current brush is the checked row of that list. State is saved when the view
 * is detached.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.adapter.BrushListAdapter;
import app.adapter.FavoriteColorAdapter;
import app.util.BrushUtils;
import app.util.PaintFileUtils;
import app.util.Prefs;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.PaletteColor;

import java.util.ArrayList;
import java.util.List;

import colorpicker.CircleColorPickerListener;

import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * All five seek bars (red, green, blue, alpha, width) report to this class, and onProgressChanged
 * tells them apart by view id.
 */
public class BrushPalette extends LinearLayout implements BrivoroSeekBar.SimpleSeekBarChangeListener {
	private Unbinder unbinder;
	@BindView(R.id.imageViewColorForeground)
	ImageView mImageViewColorForeground;
	@BindView(R.id.imageViewColorBackground)
	ImageView mImageViewColorBackground;
	@BindView(R.id.frameLayoutColorSelector)
	FrameLayout mFrameLayoutColorSelector;
	@BindView(R.id.frameLayoutCheckerPattern)
	FrameLayout mFrameLayoutCheckerPattern;
	@BindView(R.id.seekBarAlpha)
	BrivoroSeekBar mSeekBarAlpha;
	@BindView(R.id.seekBarWidth)
	BrivoroSeekBar mSeekBarWidth;
	@BindView(R.id.imageButtonRgb)
	ImageButton mImageButtonRgb;
	@BindView(R.id.viewAnimatorBrushes)
	ViewAnimator mViewAnimatorBrushes;
	@BindView(R.id.listViewBrush)
	ListView mListViewBrush;
	@BindView(R.id.listViewEraser)
	ListView mListViewEraser;
	@BindView(R.id.gridViewFavoriteColors)
	GridView mGridViewFavoriteColors;
	@BindView(R.id.imageButtonAddBrush)
	ImageButton mImageButtonAddBrush;
	@BindView(R.id.imageButtonRemoveBrush)
	ImageButton mImageButtonRemoveBrush;
	@BindView(R.id.imageButtonUpperBrush)
	CustomImageButton mImageButtonUpperBrush;
	@BindView(R.id.imageButtonLowerBrush)
	CustomImageButton mImageButtonLowerBrush;
	@BindView(R.id.imageButtonAddColor)
	ImageButton mImageButtonAddColor;
	@BindView(R.id.imageButtonRemoveColor)
	CustomImageButton mImageButtonRemoveColor;
	@BindView(R.id.circleColorPickerView)
	NoSelfDetachCircleColorPickerView mCircleColorPickerView;

	/**
	 * Backs the brush page and is stored under the "brush_list" key.
	 */
	private BrushListAdapter brushAdapter;

	/**
	 * Backs the eraser page and is stored under the "eraser_list" key.
	 */
	private BrushListAdapter eraserAdapter;

	private FavoriteColorAdapter favoriteColorAdapter;

	/**
	 * Stays null until setListener is called, so callbacks fired during construction reach no one.
	 */
	private BrushPaletteListener listener;

	/**
	 * Lives in the RGB popup and shows the hex form of the three RGB seek bars.
	 */
	private TextView colorRgbText;

	private BrivoroSeekBar redSeekBar;

	private BrivoroSeekBar greenSeekBar;

	private BrivoroSeekBar blueSeekBar;

	private PopupWindow rgbPopupWindow;

	/**
	 * Set only in init, from the saved "paint_active_brush_number", so the brush list reopens on
	 * the same row; the eraser list always starts at row 0.
	 */
	private int currentBrushIndex = 0;
	private int currentEraserIndex = 0;

	/**
	 * Full ARGB int that mirrors the foreground swatch; only its RGB channels reach native code,
	 * and it is saved under "paint_color_foreground" on detach.
	 */
	private int foregroundColor;

	/**
	 * Swapped with foregroundColor by the color selector and saved under "paint_color_background".
	 */
	private int backgroundColor;

	/**
	 * Constructor
	 *
	 * @param context context
	 * @param attrs   attributes
	 */
	public BrushPalette(Context context, AttributeSet attrs) {
		// Everything is built in the constructor, so the bound views and adapters exist as soon as
		// the palette is created.
		super(context, attrs);

		initView(context);
	}

	/**
	 * Runs before setListeners, because that method needs the RGB seek bars and adapters created
	 * here.
	 */
	private void init() {
		favoriteColorAdapter = new FavoriteColorAdapter(getContext());
		mGridViewFavoriteColors.setAdapter(favoriteColorAdapter);

		mImageButtonRemoveColor.setEnabled(false);

		mFrameLayoutColorSelector.setSelected(true);

		View rgbLayoutView = View.inflate(getContext(), R.layout.layout_popup_rgb, null);

		colorRgbText = (TextView)rgbLayoutView.findViewById(R.id.text_color_rgb);
		redSeekBar = (BrivoroSeekBar)rgbLayoutView.findViewById(R.id.seekbar_color_red);
		greenSeekBar = (BrivoroSeekBar)rgbLayoutView.findViewById(R.id.seekbar_color_green);
		blueSeekBar = (BrivoroSeekBar)rgbLayoutView.findViewById(R.id.seekbar_color_blue);

		rgbPopupWindow = new PopupWindow(rgbLayoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it.
		rgbPopupWindow.setBackgroundDrawable(new ColorDrawable());

		brushAdapter = new BrushListAdapter(getContext(), BrushUtils.loadBrushList(getContext(), "brush_list"));
		mListViewBrush.setAdapter(brushAdapter);

		eraserAdapter = new BrushListAdapter(getContext(), BrushUtils.loadBrushList(getContext(), "eraser_list"));
		mListViewEraser.setAdapter(eraserAdapter);

		foregroundColor = Prefs.getIntPref(getContext().getApplicationContext(), "paint_color_foreground", Color.BLACK);
		backgroundColor = Prefs.getIntPref(getContext().getApplicationContext(), "paint_color_background", Color.WHITE);
		mImageViewColorForeground.setImageDrawable(new ColorDrawable(foregroundColor));
		mImageViewColorBackground.setImageDrawable(new ColorDrawable(backgroundColor));

		int activeBrushIndex = Prefs.getIntPref(getContext().getApplicationContext(), "paint_active_brush_number", 0);
		// A saved index outside 0..count-1 is ignored and row 0 stays checked, for example a saved
		// 5 when only 3 brushes load.
		if (-1 < activeBrushIndex && activeBrushIndex < brushAdapter.getCount()) {
			currentBrushIndex = activeBrushIndex;
		}
		mListViewBrush.setItemChecked(currentBrushIndex, true);
		mListViewEraser.setItemChecked(currentEraserIndex, true);

		// Passing false for changeUi moves the dial to the restored color; passing false for
		// isFavoriteCol leaves no favorite checked.
		setForegroundColor(foregroundColor, false, false);

		// The list row is checked above first, because getCurrentBrush reads the checked row.
		selectBrush(getCurrentBrush());
	}

	/**
	 * Set the seek bars based on the brush
	 *
	 * @param brush the brush
	 */
	private void updateSeekBars(Brush brush) {
		// Opacity 0.0–1.0 maps to progress 0–100 by truncation, so 0.755 gives 75; the width
		// progress is mR truncated to an int.
		mSeekBarAlpha.setProgress((int)(brush.mOpaque * 100));
		mSeekBarWidth.setProgress((int)brush.mR);
	}

	/**
	 * Set the foreground color
	 *
	 * @param color			color to set
	 * @param changeUi		if true, the picker dial is left as it is
	 * @param isFavoriteCol	if true, the color is from the favorite colors
	 */
	private void setForegroundColor(int color, boolean changeUi, boolean isFavoriteCol) {
		// changeUi is true only when the dial itself produced the color (touch end), so the dial
		// is not set back to the value it already shows.
		if (!changeUi) {
			mCircleColorPickerView.setColor(color);
		}
		// A color from anywhere but the favorites grid unchecks the checked favorite and disables
		// the remove button, because that button removes the checked entry.
		if (!isFavoriteCol) {
			int index = mGridViewFavoriteColors.getCheckedItemPosition();
			mGridViewFavoriteColors.setItemChecked(index, false);
			mImageButtonRemoveColor.setEnabled(false);
		}

		mImageViewColorForeground.setImageDrawable(new ColorDrawable(color));

		foregroundColor = color;

		// Only RGB goes to native here; opacity travels on its own path through the alpha seek
		// bar.
		PaintActivity.nSetColor(Color.red(color), Color.green(color), Color.blue(color));

		if (null != listener) {
			listener.onColorChanged(color, mSeekBarAlpha.getProgress());
		}
	}

	/**
	 * Set the up and down buttons enabled/disabled
	 */
	private void updateBrushButtons() {
		boolean enableUpButton;
		boolean enableDownButton;

		// With one item both arrows are disabled; otherwise the first row disables up, the last
		// disables down, and a middle row enables both. For example, with 4 items and row 3
		// checked, only up is enabled.
		if (1 != getCurrentBrushListAdapter().getCount()) {
			if (0 == getCurrentListView().getCheckedItemPosition()) {
				enableUpButton = false;
				enableDownButton = true;
			} else if ((getCurrentListView().getCount() - 1) == getCurrentListView().getCheckedItemPosition()) {
				enableUpButton = true;
				enableDownButton = false;
			} else {
				enableUpButton = true;
				enableDownButton = true;
			}
		} else {
			enableUpButton = false;
			enableDownButton = false;
		}

		mImageButtonUpperBrush.setEnabled(enableUpButton);
		mImageButtonLowerBrush.setEnabled(enableDownButton);
	}

	private BrushListAdapter getCurrentBrushListAdapter() {
		BrushListAdapter adapter;

		// Any child other than 0 is treated as the eraser page.
		if (0 == mViewAnimatorBrushes.getDisplayedChild()) {
			adapter = brushAdapter;
		} else {
			adapter = eraserAdapter;
		}

		return adapter;
	}

	/**
	 * インフレートおよび初期化を行います
	 * @param context context
	 */
	private void initView(Context context) {
		// The layout must be inflated into this view before ButterKnife binds, otherwise the bound
		// fields would have nothing to find.
		View.inflate(context, R.layout.layout_brush_palette, this);
		unbinder = ButterKnife.bind(this);
		this.setOrientation(LinearLayout.VERTICAL);

		init();
		setListeners();
	}

	/**
	 * Set the palette brush (changes native brush too)
	 */
	private void selectBrush(Brush brush) {
		//Ensure the brush has a bitmap loaded
		String bitmapNameToLoad = brush.mBitmapName;

		// The bitmap is loaded from internal storage only when a name exists, nothing is loaded
		// yet, and the name is not an MDP path.
		if (null != bitmapNameToLoad && null == brush.mBitmap && !PaintFileUtils.isMdpPath(brush.mBitmapName)) {
			brush.mBitmap = PaintFileUtils.loadInternalBitmap(getContext(), brush.mBitmapName);
		}

		//Ensure the RGB values are set
		pushColorsToNative();

		//Sync with native
		brush.setNative(getContext());

		//Refresh the list
		getCurrentBrushListAdapter().notifyDataSetChanged();

		updateSeekBars(brush);
		updateBrushButtons();

		if (null != listener) {
			listener.onBrushChanged(brush);
		}
	}

	private void setListeners() {
		//ブラシの太さ、色などの変更時のリスナーを登録
		redSeekBar.setSimpleOnSeekBarChangeListener(this);
		greenSeekBar.setSimpleOnSeekBarChangeListener(this);
		blueSeekBar.setSimpleOnSeekBarChangeListener(this);
		mSeekBarAlpha.setSimpleOnSeekBarChangeListener(this);
		mSeekBarWidth.setSimpleOnSeekBarChangeListener(this);

		//色変更時のリスナー
		mCircleColorPickerView.setListener(new CircleColorPickerListener() {
			// Nothing needs to happen when a drag on the dial starts.
			@Override
			public void onTouchStart() {
			}

			@Override
			public void onColorChanged(int color, float[] hsv, boolean fromUser) {
				// While the user drags, only the swatch previews the color; the color is committed
				// in onTouchEnd.
				if (fromUser) {
					mImageViewColorForeground.setImageDrawable(new ColorDrawable(color));
				}
			}

			@Override
			public void onTouchEnd(int color, float[] hsv) {
				// Commits the dial color without moving the dial back, and clears any checked
				// favorite.
				setForegroundColor(color, true, false);
			}
		});

		//お気に入りカラーのタップ
		mGridViewFavoriteColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A checked favorite now exists, so removing it becomes possible.
				mImageButtonRemoveColor.setEnabled(true);

				favoriteColorAdapter.notifyDataSetChanged();

				int color = (Integer)favoriteColorAdapter.getItem(position);

				// isFavoriteCol is true so the tapped favorite stays checked; the dial is moved to
				// show it.
				setForegroundColor(color, false, true);
			}
		});

		//お気に入りカラーの追加
		mImageButtonAddColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mGridViewFavoriteColors.setItemChecked(0, true);
				mImageButtonRemoveColor.setEnabled(true);
				favoriteColorAdapter.addColorFirst(foregroundColor);
				BrushUtils.saveFavoriteColors(getContext(), favoriteColorAdapter.getColors());
				listener.onFavoriteColorsChanged();
			}
		});

		//お気に入りカラーの削除
		mImageButtonRemoveColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal acts on the checked position; the button is enabled only while a
				// favorite is checked.
				int index = mGridViewFavoriteColors.getCheckedItemPosition();
				mGridViewFavoriteColors.setItemChecked(index, false);
				mImageButtonRemoveColor.setEnabled(false);

				favoriteColorAdapter.removeColor(index);

				BrushUtils.saveFavoriteColors(getContext(), favoriteColorAdapter.getColors());
				listener.onFavoriteColorsChanged();
			}
		});

		//表示色と背景色を変更するボタン
		mFrameLayoutColorSelector.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap on the already-selected color selector swaps foreground and
				// background. A first tap only switches back from checker (mode 1) to color
				// drawing (mode 0).
				if (mFrameLayoutColorSelector.isSelected()) {
					int temp = foregroundColor;

					mImageViewColorForeground.setImageDrawable(new ColorDrawable(backgroundColor));
					mImageViewColorBackground.setImageDrawable(new ColorDrawable(foregroundColor));

					foregroundColor = backgroundColor;
					backgroundColor = temp;

					// Commits the swapped foreground to the dial, to native and to the listener;
					// the background swatch was already updated above.
					setForegroundColor(foregroundColor, false, false);
				} else {
					mFrameLayoutColorSelector.setSelected(true);
					mFrameLayoutCheckerPattern.setSelected(false);
				}

				PaintActivity.nSetBrushDraw(0);

				//Push the foreground and background colors to native
				pushColorsToNative();

				// Only type 10 brushes are re-applied to native after the new colors are pushed.
				if (getCurrentBrush().mType == 10) {
					getCurrentBrush().setNative(getContext());
				}

				if (null != listener) {
					listener.onDrawModeChanged(0);
				}
			}
		});

		//透明色描き機能ボタン
		mFrameLayoutCheckerPattern.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mFrameLayoutColorSelector.setSelected(false);
				mFrameLayoutCheckerPattern.setSelected(true);

				// Mode 1 is the checker-pattern mode; the brush and colors stay unchanged.
				PaintActivity.nSetBrushDraw(1);

				if (null != listener) {
					listener.onDrawModeChanged(1);
				}
			}
		});

		//RGBボタン
		mImageButtonRgb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Seeds the RGB bars from the current foreground before showing the popup; these
				// non-user changes only refresh the hex label in onProgressChanged.
				redSeekBar.setProgress(Color.red(foregroundColor));
				greenSeekBar.setProgress(Color.green(foregroundColor));
				blueSeekBar.setProgress(Color.blue(foregroundColor));

				rgbPopupWindow.showAsDropDown(mImageButtonRgb);
			}
		});

		//Setup brush buttons
		brushAdapter.setListener(new BrushListAdapter.BrushActionListener() {
			@Override
			public void onBrushAction(int position, Brush item) {
				// Row actions in either list are passed to the listener with the row position, for
				// editing.
				listener.onBrushEdited(position, item);
			}
		});

		//Brush list item selection
		mListViewBrush.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Brush conf = (Brush)brushAdapter.getItem(position);
				selectBrush(conf);
			}
		});

		//Long-click on a brush copies it
		mListViewBrush.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Copying happens only after the user confirms in a dialog, and the copy is handed
				// to the listener rather than added here.
				new AlertDialog.Builder(getContext()).setMessage(
						getContext().getResources().getString(R.string.message_brush_copy))
						  .setPositiveButton(getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							  @Override
							  public void onClick(DialogInterface dialog, int which) {
								  Brush original = (Brush)brushAdapter.getItem(position);
								  String newName = original.mName + getContext().getString(R.string.copy_suffix);

								  Brush newBrush = new Brush(original.mType,
										  original.mPressWidth,
										  original.mPressTrans,
										  original.mSoftEdge,
										  original.mR,
										  original.mMinR,
										  original.mOpaque,
										  newName);

								  // The name is set again after getProperty, so the copy keeps its
								  // suffixed name whatever that call assigns.
								  newBrush.getProperty(original);
								  newBrush.mName = newName;

								  // Types 3, 4, 6, 11 and 12 carry a bitmap or MDP file that needs
								  // its own copy, so deleting one brush's files does not touch the
								  // other's.
								  if (3 == original.mType
										  || 11 == original.mType
										  || 4 == original.mType
										  || 6 == original.mType
										  || 12 == original.mType) {

									  //If it's an MDP file, duplicate it instead
									  if (!PaintFileUtils.isMdpPath(original.mBitmapName)) {
										  // The copy shares the same Bitmap object but is saved
										  // under a new "b"-prefixed name based on the time; if
										  // saving fails, no copy is reported.
										  String bitmapNameToLoad = "b" + System.currentTimeMillis();
										  newBrush.mBitmap = original.mBitmap;
										  newBrush.mBitmapName = bitmapNameToLoad;

										  if (!PaintFileUtils.saveBitmapPng(getContext(), bitmapNameToLoad, newBrush.mBitmap)) {
											  return;
										  }
									  } else {
										  // MDP-backed brushes get a duplicated file, with the new
										  // path returned by duplicateMdp, plus the original
										  // options.
										  newBrush.mBitmapName = PaintFileUtils.duplicateMdp(original.mBitmapName, "b");
										  newBrush.mOptions = original.mOptions;
									  }
								  } else if (9 == original.mType) { //Duplicate the script file
									  // Script brushes (type 9) get their own copy of the script
									  // file in internal storage.
									  newBrush.mScriptPath = PaintFileUtils.copyFileToInternal(getContext(), original.mScriptPath);
									  newBrush.mOptions = original.mOptions;
								  }

								  listener.onBrushCopied(position, newBrush);
							  }
						  }).setNegativeButton(getContext().getResources().getString(R.string.cancel), null).show();

				return false;
			}
		});

		//Setup brush buttons
		eraserAdapter.setListener(new BrushListAdapter.BrushActionListener() {
			@Override
			public void onBrushAction(int position, Brush item) {
				listener.onBrushEdited(position, item);
			}
		});

		//Eraser list item selection
		mListViewEraser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Brush conf = (Brush)eraserAdapter.getItem(position);
				selectBrush(conf);
			}
		});

		mImageButtonAddBrush.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the eraser page a default eraser is added directly: type 5, width 10, full
				// opacity. On the brush page the listener is asked to create one, with position -1
				// and no brush.
				if (1 == mViewAnimatorBrushes.getDisplayedChild()) {
					String name = getContext().getString(R.string.eraser);
					Brush newBrush = new Brush(5, true, false, false, 10.0f, 0.0f, 1.0f, name);
					addBrush(newBrush);
				} else {
					listener.onBrushEdited(-1, null);
				}
			}
		});

		//ブラシ削除ボタン
		mImageButtonRemoveBrush.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At least one item must remain in each list.
				if (1 == getCurrentBrushListAdapter().getCount()) {
					Toast.makeText(getContext(), R.string.message_brush_not_empty, Toast.LENGTH_SHORT).show();
				} else {
					int i = getCurrentListView().getCheckedItemPosition();
					// When the last row is removed, the previous row is checked first so the
					// checked position stays valid. For example, with 3 items, removing row 2
					// checks row 1. Removing a middle row leaves the same index checked, which now
					// points to the following brush.
					if (i == getCurrentBrushListAdapter().getCount() - 1) {
						getCurrentListView().setItemChecked(i - 1, true);
					}
					// Files are deleted while the brush can still be read from the adapter, before
					// removeBrush drops it.
					PaintFileUtils.deleteBrushFiles(getContext(), (Brush)getCurrentBrushListAdapter().getItem(i));
					getCurrentBrushListAdapter().removeBrush(i);
					getCurrentBrush().setNative(getContext());
					updateSeekBars(getCurrentBrush());

					updateBrushButtons();
				}
			}
		});

		//ブラシ順反転ボタン
		mImageButtonUpperBrush.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = getCurrentListView().getCheckedItemPosition();
				if (i != 0) {
					// After the swap, the check follows the moved brush to its new row.
					getCurrentBrushListAdapter().moveBrush(i, true);
					getCurrentListView().setItemChecked(i - 1, true);
				}

				updateBrushButtons();
			}
		});


		//ブラシ順反転ボタン
		mImageButtonLowerBrush.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = getCurrentListView().getCheckedItemPosition();
				if (i != getCurrentBrushListAdapter().getCount() - 1) {
					// Same as moving up, but toward the end; the check moves to i + 1.
					getCurrentBrushListAdapter().moveBrush(i, false);
					getCurrentListView().setItemChecked(i + 1, true);
				}

				updateBrushButtons();
			}
		});
	}

	/**
	 * When checkCurrent is true both lists are replaced; when false the given items are appended.
	 * Either way row 0 of each list is checked, the visible list scrolls to the top, native is
	 * updated and both lists are saved.
	 */
	public void setBrushLists(List<Brush> brushList, List<Brush> eraserList, boolean checkCurrent) {
		//Add brushes or erasers, then scroll to the beginning and refresh the native brush
		if (checkCurrent) {
			brushAdapter.clear();
		}
		brushAdapter.addAll(brushList);
		mListViewBrush.setItemChecked(0, true);
		brushAdapter.notifyDataSetChanged();

		if (checkCurrent) {
			eraserAdapter.clear();
		}
		eraserAdapter.addAll(eraserList);
		mListViewEraser.setItemChecked(0, true);
		eraserAdapter.notifyDataSetChanged();

		getCurrentBrush().setNative(getContext());
		updateBrushButtons();
		updateSeekBars(getCurrentBrush());

		getCurrentListView().setSelection(0);

		BrushUtils.saveBrushList(getContext(), "eraser_list", eraserAdapter.getBrushes());
		BrushUtils.saveBrushList(getContext(), "brush_list", brushAdapter.getBrushes());
	}

	/**
	 * A null list is ignored. Colors are parsed with Color.parseColor before anything is cleared,
	 * so a string it cannot parse throws and leaves the adapter unchanged. The result is saved to
	 * storage.
	 */
	public void setFavoriteColors(List<PaletteColor> colors, boolean clearFirst) {
		if (null == colors) {
			return;
		}

		List<Integer> newColors = new ArrayList<>();
		for (PaletteColor color : colors) {
			newColors.add(Color.parseColor(color.getColor()));
		}

		if (clearFirst) {
			favoriteColorAdapter.clear();
		}
		favoriteColorAdapter.addAll(newColors);

		BrushUtils.saveFavoriteColors(getContext(), favoriteColorAdapter.getColors());
	}

	/**
	 * Refresh a brush in the list after editing it
	 *
	 * @param index the old brush's index
	 * @param brush the edited brush
	 */
	public void replaceBrush(int index, Brush brush) {
		// Removing and inserting at the same index keeps the row position; this acts on the
		// visible list only. Native receives the checked brush, which is the edited one only when
		// index is the checked row.
		getCurrentBrushListAdapter().removeBrush(index);
		getCurrentBrushListAdapter().insertBrush(index, brush);
		getCurrentBrush().setNative(getContext());
		updateBrushButtons();
		updateSeekBars(getCurrentBrush());
	}

	/**
	 * Eraser tools show the eraser page; pen and shape tools show the brush page. Any other tool
	 * returns early, leaving the page and native brush unchanged.
	 */
	public void setTool(ToolType toolType) {
		switch (toolType) {
			case ERASER_TOOL:
			case SELECT_ERASER_TOOL:
				mViewAnimatorBrushes.setDisplayedChild(1);
				break;
			case PEN_TOOL:
			case SELECT_PEN_TOOL:
			case DRAW_LINE_TOOL:
			case DRAW_POLYLINE_TOOL:
			case DRAW_CURVE_TOOL:
			case DRAW_POLYGON_TOOL:
			case DRAW_RECT_TOOL:
			case DRAW_ELLIPSE_TOOL:
				mViewAnimatorBrushes.setDisplayedChild(0);
				break;
			default:
				return;
		}

		selectBrush(getCurrentBrush());
	}

	/**
	 * Set the color to the color picker dial
	 * @param color color to set
	 */
	public void setColor(int color) {
		// External color changes also move the dial and uncheck favorites.
		setForegroundColor(color, false, false);
	}

	/**
	 * Replaces the grid contents with the stored favorites.
	 */
	public void reloadFavoriteColors() {
		favoriteColorAdapter.clear();
		favoriteColorAdapter.addAll(BrushUtils.getFavoriteColors(getContext()));
		favoriteColorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onProgressChanged(BrivoroSeekBar msb, int progress, boolean formUser) {
		switch (msb.getId()) {
			case R.id.seekbar_color_red:
			case R.id.seekbar_color_green:
			case R.id.seekbar_color_blue:
				// The color is built with full alpha 0xFF from the three bars; only changes made
				// by the user commit it.
				int c = Color.argb(0xFF, redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
				String sr = BrushUtils.toHexByte(redSeekBar.getProgress());
				String sg = BrushUtils.toHexByte(greenSeekBar.getProgress());
				String sb = BrushUtils.toHexByte(blueSeekBar.getProgress());
				colorRgbText.setText(" #" + sr + sg + sb);

				if (formUser) {
					setForegroundColor(c, false, false);
				}
				break;
			case R.id.seekBarAlpha:
				// Progress 0–100 becomes opacity 0.0–1.0 (40 becomes 0.4), stored in the current
				// brush and sent to native in one expression.
				PaintActivity.nSetBrushOpaque(getCurrentBrush().mOpaque = progress / 100.0f);
				if (null != listener) {
					listener.onOpacityChanged(progress);
				}
				break;
			case R.id.seekBarWidth:
				// Width progress is stored directly as the brush's mR and sent to native; the list
				// is refreshed afterwards.
				PaintActivity.nSetBrushSize(getCurrentBrush().mR = progress);
				getCurrentBrushListAdapter().notifyDataSetChanged();

				if (null != listener) {
					listener.onWidthChanged(progress);
				}
				break;
		}
	}

	/**
	 * progress is a change, not a value: the result is clamped to 0..100, so 90 plus 25 gives 100
	 * and 10 minus 30 gives 0.
	 */
	public void setBrushOpaque(int progress) {
		int newOp = mSeekBarAlpha.getProgress() + progress;
		if (newOp > 100) {
			newOp = 100;
		} else if (newOp < 0) {
			newOp = 0;
		}

		mSeekBarAlpha.setProgress(newOp);
	}

	public int getBrushOpaque() {
		return mSeekBarAlpha.getProgress();
	}

	/**
	 * Like setBrushOpaque, but the upper clamp is the width bar's own maximum.
	 */
	public void setBrushWidth(int progress) {
		int newWidth = mSeekBarWidth.getProgress() + progress;
		if (newWidth > mSeekBarWidth.getMax()) {
			newWidth = mSeekBarWidth.getMax();
		} else if (newWidth < 0) {
			newWidth = 0;
		}

		mSeekBarWidth.setProgress(newWidth);
	}

	public int getBrushWidth() {
		return mSeekBarWidth.getProgress();
	}

	public int getColor() {
		return foregroundColor;
	}

	/**
	 * Get the currently selected brush
	 *
	 * @return selected brush
	 */
	public Brush getCurrentBrush() {
		// Reads the checked row of whichever list is visible, so it changes meaning when setTool
		// switches pages.
		return (Brush)getCurrentBrushListAdapter().getItem(getCurrentListView().getCheckedItemPosition());
	}

	/**
	 * Save preferences
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Saves both lists, both colors and the checked brush-list row, which init reads back on
		// the next construction; the eraser row is not stored.
		BrushUtils.saveBrushList(getContext(), "eraser_list", eraserAdapter.getBrushes());
		BrushUtils.saveBrushList(getContext(), "brush_list", brushAdapter.getBrushes());

		Prefs.putIntPref(getContext().getApplicationContext(), "paint_color_foreground", foregroundColor);
		Prefs.putIntPref(getContext().getApplicationContext(), "paint_color_background", backgroundColor);

		Prefs.putIntPref(getContext().getApplicationContext(), "paint_active_brush_number", mListViewBrush.getCheckedItemPosition());

		// The adapters' row-action listeners are cleared on detach.
		brushAdapter.setListener(null);
		eraserAdapter.setListener(null);

		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Consumes every touch so it does not reach views behind the palette.
		return true;
	}

	public void setListener(BrushPaletteListener listener) {
		this.listener = listener;
	}

	private ListView getCurrentListView() {
		if (0 == mViewAnimatorBrushes.getDisplayedChild()) {
			return mListViewBrush;
		} else {
			return mListViewEraser;
		}
	}

	public void refreshNativeBrush() {
		getCurrentBrush().setNative(getContext());
	}

	/**
	 * Appends to the visible list, checks and scrolls to the new last row, and saves only that
	 * list; a listener must be set.
	 */
	public void addBrush(Brush newBrush) {
		getCurrentBrushListAdapter().add(newBrush);
		getCurrentListView().setItemChecked(getCurrentBrushListAdapter().getCount() - 1, true);
		getCurrentBrushListAdapter().notifyDataSetChanged();
		getCurrentBrush().setNative(getContext());
		updateBrushButtons();
		updateSeekBars(getCurrentBrush());
		getCurrentListView().setSelection(getCurrentBrushListAdapter().getCount() - 1);

		if (1 == mViewAnimatorBrushes.getDisplayedChild()) {
			BrushUtils.saveBrushList(getContext(), "eraser_list", eraserAdapter.getBrushes());
		} else {
			BrushUtils.saveBrushList(getContext(), "brush_list", brushAdapter.getBrushes());
		}

		listener.onBrushChanged(newBrush);
	}

	/**
	 * Reset the color picker
	 */
	public void resetColorPicker() {
		// Clears the dial's listeners, so the dial's touch callbacks stop updating this palette.
		mCircleColorPickerView.clearListeners();
	}

	/**
	 * Push the native color values
	 */
	public void pushColorsToNative() {
		// Both colors go to native as RGB only; their alpha channels are dropped.
		PaintActivity.nSetColor(Color.red(foregroundColor),
				Color.green(foregroundColor),
				Color.blue(foregroundColor));

		PaintActivity.nSetColorBG(Color.red(backgroundColor),
				Color.green(backgroundColor),
				Color.blue(backgroundColor));
	}

	/**
	 * Listener
	 */
	public interface BrushPaletteListener {
		void onBrushChanged(Brush newBrush);

		/**
		 * alpha is the opacity seek bar progress, 0–100.
		 */
		void onColorChanged(int color, int alpha);

		void onOpacityChanged(int progress);

		void onWidthChanged(int progress);

		/**
		 * 0 means color drawing and 1 means checker-pattern drawing.
		 */
		void onDrawModeChanged(int newMode);

		void onFavoriteColorsChanged();

		/**
		 * Called with position -1 and a null brush when a new brush should be created.
		 */
		void onBrushEdited(int position, Brush item);

		void onBrushCopied(int position, Brush newBrush);
	}

}

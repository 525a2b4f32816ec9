/*
 * Holds one painting brush's settings as public fields: a type code, size, opacity and pressure
 * flags, plus option values that matter only to certain types. A brush moves between components as
 * a Parcelable. getProperty copies settings from another brush, and setNative pushes them to the
 * native painter through PaintActivity's static calls, clearing the old options first. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Brushes at version
 * 0 are migrated by convertBrush before their bitmap or scatter options are copied or sent.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import app.util.BrushArtworkIds;
import app.util.PaintFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Brush model class
 */
public class Brush implements Parcelable {

    public static final int BRUSH_DRAW_COLOR = 0;
    public static final int BRUSH_DRAW_TRANSPARENT = 1;
    public static final int BRUSH_DRAW_TRANSPARENT_TMP = 2;

    /**
     * Type codes stored in mType; getProperty and setNative each use mType to choose which option
     * group to copy or send, and setNative passes the code itself to nSetBrushMode.
     */
    public static final int PEN = 0;
    public static final int WC = 1;
    public static final int AIR = 2;
    public static final int BITMAP = 3;
    public static final int SCATTER = 4;
    public static final int ERASER = 5;
    public static final int SCATTER_WC = 6;
    public static final int BLUR = 7;
    public static final int FINGER = 8;
    public static final int SCRIPT = 9;
    public static final int EDGE = 10;
    public static final int BITMAP_WC = 11;
    public static final int BITMAP_PATTERN = 12;

    /**
     * Defaults to PEN; the two-argument-free constructor sets it again, and the Parcel constructor
     * overwrites it with the first int read.
     */
    public int mType = PEN;
    public String mName = null;
    public boolean mPressWidth = true;
    public boolean mPressTrans = true;
    /**
     * Size and minimum radius are passed unchanged to nSetBrushSize and nSetBrushMinR; opacity
     * defaults to 1 and goes to nSetBrushOpaque.
     */
    public float mR = 5;
    public float mMinR = 0;
    public float mOpaque = 1;
    public boolean mSoftEdge = true;
    /**
     * Applied to the native painter only when mType is PEN; setNative sends false for every other
     * type.
     */
    public boolean mIriNuki = false;
    /**
     * Marked transient and left out of writeToParcel, so a brush rebuilt from a Parcel has a null
     * bitmap and setNative then skips nSetBrushBitmap for it.
     */
    public transient Bitmap mBitmap = null;
    /**
     * Besides naming the image, this string is tested with isMdpPath; when it matches, the brush
     * is loaded from the mdp_brush folder by name instead of from mBitmap.
     */
    public String mBitmapName = null;
    /**
     * A value of 0 makes convertBrush rewrite the angle, along and rotate/random options and then
     * set this to 1, so the migration runs once per instance.
     */
    public int mBrushVersion = 0;

    // 水彩系
    public int mOptionWcMix = 70;
    /**
     * Sent as native options 0 and 1 for WC brushes and as options 4 and 5 for BITMAP_WC brushes.
     */
    public int mOptionWcLoad = 30;

    // bitmap
    public int mOptionBmp0_Interval = 50;
    /**
     * For BITMAP these seven are sent as native options 0 to 6 in field order, with Angle at index
     * 2 between Rotate and Random; BITMAP_WC sends only the first four.
     */
    public int mOptionBmp1_Rotate = 0;
    public int mOptionBmp1_Angle = 50;
    public int mOptionBmp2_Random = 100;
    public int mOptionBmp3_Apply = 1;
    public int mOptionBmp4_CJ = 0;
    public int mOptionBmp5_HJ = 0;

    // scatter
    public int mOptionScat0_Strong = 10;
    /**
     * For SCATTER, setNative sends Strong, Size, Random, Along, Angle, Rotate, Apply, CJ, HJ as
     * options 0 to 8, so Along and Angle come before Rotate.
     */
    public int mOptionScat1_Size = 30;
    public int mOptionScat2_Random = 40;
    public int mOptionScat3_Rotate = 100;
    public int mOptionScat3_Along = 0;
    public int mOptionScat3_Angle = 50;
    public int mOptionScat4_Apply = 1;
    public int mOptionScat5_CJ = 30;
    public int mOptionScat6_HJ = 0;

    // scatter water color
    public int mOptionScatWc0_Strong = 20;
    /**
     * SCATTER_WC uses the same index order as SCATTER for its first six values, then Mix and Load
     * as options 6 and 7.
     */
    public int mOptionScatWc1_Size = 70;
    public int mOptionScatWc2_Random = 20;
    public int mOptionScatWc3_Rotate = 100;
    public int mOptionScatWc3_Along = 0;
    public int mOptionScatWc3_Angle = 50;
    public int mOptionScatWc4_Mix = 70;
    public int mOptionScatWc5_Load = 30;
    
    
    // ptn
    public int mOptionPtn_Apply = 0;
    /**
     * For BITMAP_PATTERN the native option order is Apply 0, Random 1, Direction_fix 2, Direction
     * 3, which is not the order these fields are written to the Parcel.
     */
    public int mOptionPtn_Random = 0;
    public int mOptionPtn_Direction = 0;
    public int mOptionPtn_Direction_fix = 0;

    // blur
    public int mOptionBlur_Strong = 40;

    // script
    public Long mArtworkId = null;
    /**
     * When this path is null or names no existing file, setNative fills it by extracting a bundled
     * raw script chosen by mArtworkId.
     */
    public String mScriptPath = null;
    /**
     * Script option values, sent to the native painter by list position: element i becomes option
     * i, narrowed with intValue.
     */
    public List<Long> mOptions = new ArrayList<>();

    // edge
    public int mEdgeWidth = 25;

    // mdp:true
    public boolean mIsMulti = false;

    /**
     * Gives a PEN named "Noname"; every other field keeps its declared default.
     */
    public Brush() {
        mType = PEN;
        mName = "Noname";
    }

    /**
     * Sets only the shared stroke settings; all type-specific options keep their declared
     * defaults, so a caller building a scatter or bitmap brush must set those fields afterwards.
     */
    public Brush(int type, boolean pressWidth, boolean pressTrans, boolean softEdge, float r, float minR, float opaque, String name) {
        mType = type;
        mName = name;
        mPressWidth = pressWidth;
        mPressTrans = pressTrans;
        mSoftEdge = softEdge;
        mR = r;
        mMinR = minR;
        mOpaque = opaque;
    }

    /**
     * Reads values in the same sequence writeToParcel writes them; moving or adding a read on one
     * side only shifts every later value into the wrong field. The version, angle and along fields
     * and the script list come last.
     */
    protected Brush(Parcel in) {
        mType = in.readInt();
        mName = in.readString();
        mPressWidth = in.readByte() != 0;
        mPressTrans = in.readByte() != 0;
        mR = in.readFloat();
        mMinR = in.readFloat();
        mOpaque = in.readFloat();
        mSoftEdge = in.readByte() != 0;
        mIriNuki = in.readByte() != 0;
        mBitmapName = in.readString();
        mOptionWcMix = in.readInt();
        mOptionWcLoad = in.readInt();
        mOptionBmp0_Interval = in.readInt();
        mOptionBmp1_Rotate = in.readInt();
        mOptionBmp2_Random = in.readInt();
        mOptionBmp3_Apply = in.readInt();
        mOptionBmp4_CJ = in.readInt();
        mOptionBmp5_HJ = in.readInt();
        mOptionScat0_Strong = in.readInt();
        mOptionScat1_Size = in.readInt();
        mOptionScat2_Random = in.readInt();
        mOptionScat3_Rotate = in.readInt();
        mOptionScat4_Apply = in.readInt();
        mOptionScat5_CJ = in.readInt();
        mOptionScat6_HJ = in.readInt();
        mOptionScatWc0_Strong = in.readInt();
        mOptionScatWc1_Size = in.readInt();
        mOptionScatWc2_Random = in.readInt();
        mOptionScatWc3_Rotate = in.readInt();
        mOptionScatWc4_Mix = in.readInt();
        mOptionScatWc5_Load = in.readInt();
        mOptionBlur_Strong = in.readInt();
        // Read with readValue because the artwork id is a nullable Long and writeToParcel wrote it
        // with writeValue.
        mArtworkId = (Long) in.readValue(Long.class.getClassLoader());
        mScriptPath = in.readString();
        // readList appends into the list it is given, so a fresh empty list is created here and
        // filled by the final read.
        mOptions = new ArrayList<>();
        mEdgeWidth = in.readInt();
        mOptionPtn_Apply = in.readInt();
        mOptionPtn_Direction_fix = in.readInt();
        mOptionPtn_Random = in.readInt();
        mOptionPtn_Direction = in.readInt();
        mBrushVersion = in.readInt();
        mOptionBmp1_Angle = in.readInt();
        mOptionScat3_Along = in.readInt();
        mOptionScat3_Angle = in.readInt();
        mOptionScatWc3_Along = in.readInt();
        mOptionScatWc3_Angle = in.readInt();
        in.readList(mOptions, List.class.getClassLoader());
    }

    // Migrates option values of version 0 brushes to version 1
    public void convertBrush(){
        // Only version 0 brushes change; other types skip every branch below but still have their
        // version raised to 1.
        if (mBrushVersion == 0 ) {
            if (mType == BITMAP) {
                // Angle is reset to its midpoint default, and any non-zero random value becomes
                // 100 while 0 stays 0, e.g. a stored 37 turns into 100.
                mOptionBmp1_Angle = 50;

                if (mOptionBmp2_Random == 0 ){
                    mOptionBmp2_Random = 0;
                }
                else{
                    mOptionBmp2_Random = 100;
                }
            }

            if (mType == BITMAP_WC) {
                mOptionBmp1_Angle = 50;

                if (mOptionBmp2_Random == 0 ){
                    mOptionBmp2_Random = 0;
                }
                else{
                    mOptionBmp2_Random = 100;
                }
            }

            if (mType == SCATTER) {
                // Along is set to 0 and Angle to 50, and Rotate is reduced to 0 or 100 the same
                // way, e.g. 1 becomes 100.
                mOptionScat3_Along = 0;
                mOptionScat3_Angle = 50;

                if (mOptionScat3_Rotate == 0 ){
                    mOptionScat3_Rotate = 0;
                }
                else{
                    mOptionScat3_Rotate = 100;
                }
            }

            if (mType == SCATTER_WC) {
                mOptionScatWc3_Along = 0;
                mOptionScatWc3_Angle = 50;

                if (mOptionScatWc3_Rotate == 0 ){
                    mOptionScatWc3_Rotate = 0;
                }
                else{
                    mOptionScatWc3_Rotate = 100;
                }
            }


            // Marking the brush migrated makes later calls from getProperty and setNative do
            // nothing, so values the user edits afterwards are not reset.
            mBrushVersion = 1;
        }
    }

    /**
     * Copies the shared settings from src, then copies only the option group of src's type; option
     * fields of other types in this brush keep their current values. The src brush may itself be
     * changed, because its options are migrated in place before they are read.
     */
    public void getProperty(Brush src) {
        mType = src.mType;
        mName = src.mName;
        mPressWidth = src.mPressWidth;
        mPressTrans = src.mPressTrans;
        mR = src.mR;
        mMinR = src.mMinR;
        mOpaque = src.mOpaque;
        mSoftEdge = src.mSoftEdge;
        mIriNuki = src.mIriNuki;
        mBrushVersion = src.mBrushVersion;

        if (mType == WC) {
            mOptionWcMix = src.mOptionWcMix;
            mOptionWcLoad = src.mOptionWcLoad;
        }

        // An mdp brush is loaded by name in setNative, so its bitmap reference is not taken; for a
        // plain image the same Bitmap object is shared between both brushes.
        if (mType == BITMAP) {
            // bitmap
            mIsMulti = PaintFileUtils.isMdpPath(src.mBitmapName);
            if (!mIsMulti) {
                mBitmap = src.mBitmap;
            }
            mBitmapName = src.mBitmapName;

            // Migrating src first means the copied angle and random values are already in the
            // version 1 form.
            src.convertBrush();
            mOptionBmp0_Interval = src.mOptionBmp0_Interval;
            mOptionBmp1_Rotate = src.mOptionBmp1_Rotate;
            mOptionBmp1_Angle = src.mOptionBmp1_Angle;
            mOptionBmp2_Random = src.mOptionBmp2_Random;
            mOptionBmp3_Apply = src.mOptionBmp3_Apply;
            mOptionBmp4_CJ = src.mOptionBmp4_CJ;
            mOptionBmp5_HJ = src.mOptionBmp5_HJ;
        }

        if (mType == SCATTER) {
            // bitmap
            mIsMulti = PaintFileUtils.isMdpPath(src.mBitmapName);
            if (!mIsMulti) {
                mBitmap = src.mBitmap;
            }
            mBitmapName = src.mBitmapName;

            // Along and Angle are copied along with Rotate because the migration above may just
            // have set them on src.
            src.convertBrush();
            mOptionScat0_Strong = src.mOptionScat0_Strong;
            mOptionScat1_Size = src.mOptionScat1_Size;
            mOptionScat2_Random = src.mOptionScat2_Random;
            mOptionScat3_Rotate = src.mOptionScat3_Rotate;
            mOptionScat3_Along = src.mOptionScat3_Along;
            mOptionScat3_Angle = src.mOptionScat3_Angle;
            mOptionScat4_Apply = src.mOptionScat4_Apply;
            mOptionScat5_CJ = src.mOptionScat5_CJ;
            mOptionScat6_HJ = src.mOptionScat6_HJ;
        }

        if (mType == SCATTER_WC) {
            // bitmap
            mIsMulti = PaintFileUtils.isMdpPath(src.mBitmapName);
            if (!mIsMulti) {
                mBitmap = src.mBitmap;
            }
            mBitmapName = src.mBitmapName;

            src.convertBrush();
            mOptionScatWc0_Strong = src.mOptionScatWc0_Strong;
            mOptionScatWc1_Size = src.mOptionScatWc1_Size;
            mOptionScatWc2_Random = src.mOptionScatWc2_Random;
            mOptionScatWc3_Along = src.mOptionScatWc3_Along;
            mOptionScatWc3_Angle = src.mOptionScatWc3_Angle;
            mOptionScatWc3_Rotate = src.mOptionScatWc3_Rotate;
            mOptionScatWc4_Mix = src.mOptionScatWc4_Mix;
            mOptionScatWc5_Load = src.mOptionScatWc5_Load;
        }


        if (mType == BLUR) {
            mOptionBlur_Strong = src.mOptionBlur_Strong;
        }

        if (mType == SCRIPT) {
            mArtworkId = src.mArtworkId;
            mScriptPath = src.mScriptPath;
            // Assigns the same list object, so later changes to the options through either brush
            // appear in both.
            mOptions = src.mOptions;
        }

        if (mType == EDGE) {
            mEdgeWidth = src.mEdgeWidth;
        }

        // Copies only Interval, Rotate, Angle and Random of the bitmap group plus the two
        // water-colour values, matching the six options setNative sends for this type.
        if (mType == BITMAP_WC) {

            // bitmap
            mIsMulti = PaintFileUtils.isMdpPath(src.mBitmapName);
            if (!mIsMulti) {
                mBitmap = src.mBitmap;
            }
            mBitmapName = src.mBitmapName;

            src.convertBrush();

            // bitmap
            mOptionBmp0_Interval = src.mOptionBmp0_Interval;
            mOptionBmp1_Rotate = src.mOptionBmp1_Rotate;
            mOptionBmp1_Angle = src.mOptionBmp1_Angle;
            mOptionBmp2_Random = src.mOptionBmp2_Random;

            // water color
            mOptionWcMix = src.mOptionWcMix;
            mOptionWcLoad = src.mOptionWcLoad;
        }

        // ptn
        if (mType == BITMAP_PATTERN) {
            // bitmap
            mIsMulti = PaintFileUtils.isMdpPath(src.mBitmapName);
            if (!mIsMulti) {
                mBitmap = src.mBitmap;
            }
            mBitmapName = src.mBitmapName;

            mOptionPtn_Apply = src.mOptionPtn_Apply;
            mOptionPtn_Direction_fix = src.mOptionPtn_Direction_fix;
            mOptionPtn_Random = src.mOptionPtn_Random;
            mOptionPtn_Direction = src.mOptionPtn_Direction;
        }


    }

    // Passes this brush's settings to the native painter
    public void setNative(Context context) {
        // Clearing first keeps option values from the previously selected brush from surviving at
        // indices this brush does not set.
        PaintActivity.nClearBrushOption();

        PaintActivity.nSetBrushMode(mType);
        PaintActivity.nSetBrushPressWidth(mPressWidth);
        PaintActivity.nSetBrushPressTrans(mPressTrans);
        PaintActivity.nSetBrushSize(mR);
        PaintActivity.nSetBrushMinR(mMinR);
        PaintActivity.nSetBrushOpaque(mOpaque);
        // Sent with -1, -1 on every call, whatever the brush type.
        PaintActivity.nScriptMarkPoint(-1, -1);
        PaintActivity.nSetBrushSoftEdge(mSoftEdge);
        // Resetting to false before the PEN check means no other type inherits the setting left by
        // an earlier PEN brush.
        PaintActivity.nSetBrushIriNuki(false);
        if (mType == PEN) PaintActivity.nSetBrushIriNuki(mIriNuki);

        if (mType == WC) {
            PaintActivity.nSetBrushOption(0, mOptionWcMix);
            PaintActivity.nSetBrushOption(1, mOptionWcLoad);
        }

        if (mType == BITMAP) {
            // Recomputed from the name on every call because mIsMulti is not stored in the Parcel.
            // Either the in-memory bitmap or the mdp folder under the app's files directory is
            // handed over, and nothing is sent when the needed value is null.
            mIsMulti = PaintFileUtils.isMdpPath(mBitmapName);
            if (!mIsMulti) {
                if (mBitmap != null) {
                    PaintActivity.nSetBrushBitmap(mBitmap);
                }
            } else {
                String mdpFolder = context.getFilesDir().toString() + "/mdp_brush/";
                if (mBitmapName != null) {
                    PaintActivity.nSetBrushMdp(mdpFolder, mBitmapName);
                }
            }

            // Runs the version 0 migration before the options are read, so an old brush reaches
            // the native side with normalised values.
            convertBrush();
            PaintActivity.nSetBrushOption(0, mOptionBmp0_Interval);
            PaintActivity.nSetBrushOption(1, mOptionBmp1_Rotate);
            PaintActivity.nSetBrushOption(2, mOptionBmp1_Angle);
            PaintActivity.nSetBrushOption(3, mOptionBmp2_Random);

            PaintActivity.nSetBrushOption(4, mOptionBmp3_Apply);
            PaintActivity.nSetBrushOption(5, mOptionBmp4_CJ);
            PaintActivity.nSetBrushOption(6, mOptionBmp5_HJ);
        }

        if (mType == SCATTER) {
            mIsMulti = PaintFileUtils.isMdpPath(mBitmapName);
            if (!mIsMulti) {
                if (mBitmap != null) {
                    PaintActivity.nSetBrushBitmap(mBitmap);
                }
            } else {
                String mdpFolder = context.getFilesDir().toString() + "/mdp_brush/";
                if (mBitmapName != null) {
                    PaintActivity.nSetBrushMdp(mdpFolder, mBitmapName);
                }
            }


            convertBrush();
            PaintActivity.nSetBrushOption(0, mOptionScat0_Strong);
            PaintActivity.nSetBrushOption(1, mOptionScat1_Size);
            PaintActivity.nSetBrushOption(2, mOptionScat2_Random);
            PaintActivity.nSetBrushOption(3, mOptionScat3_Along);
            PaintActivity.nSetBrushOption(4, mOptionScat3_Angle);
            PaintActivity.nSetBrushOption(5, mOptionScat3_Rotate);
            PaintActivity.nSetBrushOption(6, mOptionScat4_Apply);
            PaintActivity.nSetBrushOption(7, mOptionScat5_CJ);
            PaintActivity.nSetBrushOption(8, mOptionScat6_HJ);
        }

        if (mType == SCATTER_WC) {
            mIsMulti = PaintFileUtils.isMdpPath(mBitmapName);
            if (!mIsMulti) {
                if (mBitmap != null) {
                    PaintActivity.nSetBrushBitmap(mBitmap);
                }
            } else {
                String mdpFolder = context.getFilesDir().toString() + "/mdp_brush/";
                if (mBitmapName != null) {
                    PaintActivity.nSetBrushMdp(mdpFolder, mBitmapName);
                }
            }

            convertBrush();
            PaintActivity.nSetBrushOption(0, mOptionScatWc0_Strong);
            PaintActivity.nSetBrushOption(1, mOptionScatWc1_Size);
            PaintActivity.nSetBrushOption(2, mOptionScatWc2_Random);
            PaintActivity.nSetBrushOption(3, mOptionScatWc3_Along);
            PaintActivity.nSetBrushOption(4, mOptionScatWc3_Angle);
            PaintActivity.nSetBrushOption(5, mOptionScatWc3_Rotate);
            PaintActivity.nSetBrushOption(6, mOptionScatWc4_Mix);
            PaintActivity.nSetBrushOption(7, mOptionScatWc5_Load);
        }

        if (mType == BLUR) {
            PaintActivity.nSetBrushOption(0, mOptionBlur_Strong);
        }

        if (mType == SCRIPT) {
            // A missing or deleted script file is replaced by extracting the bundled resource that
            // matches the artwork id; if the id matches none of the three, mScriptPath keeps its
            // current value.
            if (mScriptPath == null || !PaintFileUtils.fileExists(mScriptPath)) {
                if (mArtworkId.equals(BrushArtworkIds.GPEN)) {
                    mScriptPath = PaintFileUtils.extractRawResource(context,
                            R.raw.script_gpen, "script_gpen");
                } else if (mArtworkId.equals(BrushArtworkIds.MAPPING_PEN)) {
                    mScriptPath = PaintFileUtils.extractRawResource(context,
                            R.raw.script_mapping_pen, "script_mapping_pen");
                } else if (mArtworkId.equals(BrushArtworkIds.ROTATION_SYMMETRY)) {
                    mScriptPath = PaintFileUtils.extractRawResource(context,
                            R.raw.script_rotation_symmetry, "script_rotation_symmetry");
                }
            }

            // With no path there is no script, so the script options are not sent either.
            if (mScriptPath != null) {
                PaintActivity.nSetBrushScript(mScriptPath);
                if (mOptions != null) {
                    // Each Long is cut to an int with intValue, so a value outside the int range
                    // wraps instead of failing.
                    for (int i = 0; i < mOptions.size(); i++) {
                        PaintActivity.nSetBrushOption(i, mOptions.get(i).intValue());
                    }
                }
            }
        }

        if (mType == EDGE) {
            PaintActivity.nSetBrushOption(0, mEdgeWidth);
        }

        if (mType == BITMAP_WC) {

            // Sends the same bitmap source and first four bitmap options as BITMAP, then the
            // water-colour values at 4 and 5 in place of Apply, CJ and HJ.
            mIsMulti = PaintFileUtils.isMdpPath(mBitmapName);
            if (!mIsMulti) {
                if (mBitmap != null) {
                    PaintActivity.nSetBrushBitmap(mBitmap);
                }
            } else {
                String mdpFolder = context.getFilesDir().toString() + "/mdp_brush/";
                if (mBitmapName != null) {
                    PaintActivity.nSetBrushMdp(mdpFolder, mBitmapName);
                }
            }

            convertBrush();
            PaintActivity.nSetBrushOption(0, mOptionBmp0_Interval);
            PaintActivity.nSetBrushOption(1, mOptionBmp1_Rotate);
            PaintActivity.nSetBrushOption(2, mOptionBmp1_Angle);
            PaintActivity.nSetBrushOption(3, mOptionBmp2_Random);

            PaintActivity.nSetBrushOption(4, mOptionWcMix);
            PaintActivity.nSetBrushOption(5, mOptionWcLoad);

        }

        if (mType == BITMAP_PATTERN) {

            mIsMulti = PaintFileUtils.isMdpPath(mBitmapName);
            if (!mIsMulti) {
                if (mBitmap != null) {
                    PaintActivity.nSetBrushBitmap(mBitmap);
                }
            } else {
                String mdpFolder = context.getFilesDir().toString() + "/mdp_brush/";
                if (mBitmapName != null) {
                    PaintActivity.nSetBrushMdp(mdpFolder, mBitmapName);
                }
            }

            // Sends the soft-edge flag once more after the bitmap has been handed over; the value
            // is the same mSoftEdge sent earlier.
            PaintActivity.nSetBrushSoftEdge(mSoftEdge);

            PaintActivity.nSetBrushOption(0, mOptionPtn_Apply);
            PaintActivity.nSetBrushOption(1, mOptionPtn_Random);
            PaintActivity.nSetBrushOption(2, mOptionPtn_Direction_fix);
            PaintActivity.nSetBrushOption(3, mOptionPtn_Direction);
        }

    }

    @Override
    public int describeContents() {
        // The Parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mName);
        dest.writeByte((byte) (mPressWidth ? 1 : 0));
        dest.writeByte((byte) (mPressTrans ? 1 : 0));
        dest.writeFloat(mR);
        dest.writeFloat(mMinR);
        dest.writeFloat(mOpaque);
        dest.writeByte((byte) (mSoftEdge ? 1 : 0));
        dest.writeByte((byte) (mIriNuki ? 1 : 0));
        dest.writeString(mBitmapName);
        dest.writeInt(mOptionWcMix);
        dest.writeInt(mOptionWcLoad);
        dest.writeInt(mOptionBmp0_Interval);
        dest.writeInt(mOptionBmp1_Rotate);
        dest.writeInt(mOptionBmp2_Random);
        dest.writeInt(mOptionBmp3_Apply);
        dest.writeInt(mOptionBmp4_CJ);
        dest.writeInt(mOptionBmp5_HJ);
        dest.writeInt(mOptionScat0_Strong);
        dest.writeInt(mOptionScat1_Size);
        dest.writeInt(mOptionScat2_Random);
        dest.writeInt(mOptionScat3_Rotate);
        dest.writeInt(mOptionScat4_Apply);
        dest.writeInt(mOptionScat5_CJ);
        dest.writeInt(mOptionScat6_HJ);
        dest.writeInt(mOptionScatWc0_Strong);
        dest.writeInt(mOptionScatWc1_Size);
        dest.writeInt(mOptionScatWc2_Random);
        dest.writeInt(mOptionScatWc3_Rotate);
        dest.writeInt(mOptionScatWc4_Mix);
        dest.writeInt(mOptionScatWc5_Load);
        dest.writeInt(mOptionBlur_Strong);
        // Uses writeValue so a null artwork id survives the round trip and comes back as null.
        dest.writeValue(mArtworkId);
        dest.writeString(mScriptPath);
        dest.writeInt(mEdgeWidth);
        dest.writeInt(mOptionPtn_Apply);
        dest.writeInt(mOptionPtn_Direction_fix);
        dest.writeInt(mOptionPtn_Random);
        dest.writeInt(mOptionPtn_Direction);
        dest.writeInt(mBrushVersion);
        dest.writeInt(mOptionBmp1_Angle);
        dest.writeInt(mOptionScat3_Along);
        dest.writeInt(mOptionScat3_Angle);
        dest.writeInt(mOptionScatWc3_Along);
        dest.writeInt(mOptionScatWc3_Angle);
        // Writes the script option list in a form that readList in the constructor appends back
        // into a new empty list.
        dest.writeList(mOptions);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Brush> CREATOR = new Parcelable.Creator<Brush>() {
        @Override
        public Brush createFromParcel(Parcel parcel) {
            return new Brush(parcel);
        }

        @Override
        public Brush[] newArray(int i) {
            return new Brush[i];
        }
    };
}

/*
 * Holds one set of page settings as plain mutable fields with defaults, each read and written
 * through a matching getter and setter that stores the value as given, with no checks and no
 * derived values. The base, outside and inside size pairs all start at 1000 by 1414 with 350 dpi,
 * so they agree until a caller changes one. No setter keeps the pairs in step with each other.
 * toString lists every field for logging.
 */
package com.brivoro.android.jumppaint.model;

import android.graphics.Color;

/**
 *
 * ComicのInfoクラス
 */
public class ComicInfo {

    /**
     * Width and height default to 1000 by 1414, the same pair PaintInfo sets in its constructor.
     */
    private int mWidth = 1000;
    private int mHeight = 1414;
    private int mDpi = 350;
    /**
     * The outside and inside pairs are stored apart from mWidth and mHeight, so setting one pair
     * leaves the other two at whatever they held.
     */
    private int mOutSideWidth = 1000;
    private int mOutSideHeight = 1414;
    private int mInSideWidth = 1000;
    private int mInSideHeight = 1414;
    /**
     * Bleed and book cover width start at zero, and nothing here clamps them, so a negative value
     * is stored as given.
     */
    private int mBleed = 0;
    /**
     * Defaults to 10; like every int field here it is taken unchanged by its setter.
     */
    private int mFrameWidth = 10;
    private int mBookCoverWidth = 0;
    private boolean mSpread = false;
    private boolean mDefaultKoma = false;
    /**
     * Starts at zero and is not checked against mDefaultKoma; the two are set independently.
     */
    private int mKoma = 0;
    private boolean mKomaRasterrize = false;
    private boolean mTombo = false;
    private boolean mBgClear = false;
    /**
     * Stored as a packed Android color int, defaulting to opaque white; mBgClear is a separate
     * flag, so setting one does not change the other.
     */
    private int mColor = Color.WHITE;
    /**
     * Starts at 32 and is replaced by whatever id setInitLayer receives.
     */
    private int mInitLayer = 32;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }


    public int getDpi() {
        return mDpi;
    }

    public void setDpi(int dpi) {
        this.mDpi = dpi;
    }

    public int getOutSideWidth() {
        return mOutSideWidth;
    }

    public void setOutSideWidth(int width) {
        this.mOutSideWidth = width;
    }

    public int getOutSideHeight() {
        return mOutSideHeight;
    }

    public void setOutSideHeight(int height) {
        this.mOutSideHeight = height;
    }
    public int getInSideWidth() {
        return mInSideWidth;
    }

    public void setInSideWidth(int width) {
        this.mInSideWidth = width;
    }

    public int getInSideHeight() {
        return mInSideHeight;
    }

    public void setInSideHeight(int height) {
        this.mInSideHeight = height;
    }

    public int getBleed() {
        return mBleed;
    }

    public void setBleed(int bleed) {
        this.mBleed = bleed;
    }

    public int getFrameWidth() {
        return mFrameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.mFrameWidth = frameWidth;
    }

    public void setBookCoverWidth(int bookCoverWidth) {
        mBookCoverWidth = bookCoverWidth;
    }
    public int getBookCoverWidth() {
        return mBookCoverWidth;
    }

    public boolean isSpread() {
        return mSpread;
    }

    public void setSpread(boolean bSpread) {
        mSpread = bSpread;
    }

    public boolean isDefaultKoma() {
        return mDefaultKoma;
    }

    public void setDefaultKoma(boolean bDefaultKoma) {
        mDefaultKoma = bDefaultKoma;
    }

    public int getKoma() {
        return mKoma;
    }

    public void setKoma(int n) {
        mKoma = n;
    }

    public boolean isKomaRasterrize() {
        return mKomaRasterrize;
    }

    public void setKomaRasterrize(boolean bKomaRasterrize) {
        mKomaRasterrize = bKomaRasterrize;
    }

    public boolean isTombo() {
        return mTombo;
    }

    public void setTombo(boolean bTombo) {
        mTombo = bTombo;
    }

    public boolean isBgClear() {
        return mBgClear;
    }

    public void setBgClear(boolean bBgClear) {
        mBgClear = bBgClear;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getInitLayer() {
        return mInitLayer;
    }

    public void setInitLayer(int nLayerId) {
        mInitLayer = nLayerId;
    }


    @Override
    public String toString() {
        // Bleed and book cover width are printed inside single quotes although they are ints, so a
        // default object logs mBleed='0' rather than mBleed=0.
        return "ComicInfo{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mDpi=" + mDpi +
                ", mOutSideWidth=" + mOutSideWidth +
                ", mOutSideHeight=" + mOutSideHeight +
                ", mInSideWidth=" + mInSideWidth +
                ", mInSideHeight=" + mInSideHeight +
                ", mBleed='" + mBleed + '\'' +
                ", mFrameWidth=" + mFrameWidth +
                ", mBookCoverWidth='" + mBookCoverWidth + '\'' +
                ", mSpread=" + mSpread +
                ", mDefaultKoma=" + mDefaultKoma +
                ", mKoma=" + mKoma +
                ", mKomaRasterrize=" + mKomaRasterrize +
                ", mTombo=" + mTombo +
                ", mBgClear=" + mBgClear +
                ", mColor=" + mColor +
                ", mInitLayer=" + mInitLayer +
                '}';
    }
}

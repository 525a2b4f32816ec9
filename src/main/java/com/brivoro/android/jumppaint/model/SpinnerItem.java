/*
 * Pairs an id with a label and carries them across an Android Parcel, restoring a null id as null.
 */
package com.brivoro.android.jumppaint.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for Spinner item
 */
public class SpinnerItem implements Parcelable {

    private Long itemId;
    private String label;

    public SpinnerItem(Long itemId, String label) {
        this.itemId = itemId;
        this.label = label;
    }

    private SpinnerItem(Parcel in) {
        this.itemId = (Long) in.readValue(Long.class.getClassLoader());
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the private constructor reads them; swapping one side alone
        // breaks the restore.
        dest.writeValue(this.itemId);
        dest.writeString(this.label);
    }

    public static final Creator<SpinnerItem> CREATOR
            = new Parcelable.Creator<SpinnerItem>() {
        public SpinnerItem createFromParcel(Parcel in) {
            return new SpinnerItem(in);
        }

        public SpinnerItem[] newArray(int size) {
            return new SpinnerItem[size];
        }
    };

    public Long getId() {
        return this.itemId;
    }

    /**
     * Returns the label alone, so any view that renders items through toString shows the label; a
     * null label gives null here.
     */
    @Override
    public String toString() {
        return this.label;
    }
}

/*
 * Carries a number and a label across an Android Parcel. The only constructor is private and reads
 * from a parcel, so instances here come only from CREATOR.
 */
package com.brivoro.android.jumppaint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KomaTemplate implements Parcelable {
    private int number;
    private String label;

    /**
     * Reads in the order writeToParcel writes, int then string; changing one side alone shifts
     * every later field.
     */
    private KomaTemplate(Parcel in) {
        number = in.readInt();
        label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(number);
        parcel.writeString(label);
    }

    public static final Parcelable.Creator<KomaTemplate> CREATOR
            = new Parcelable.Creator<KomaTemplate>() {
        public KomaTemplate createFromParcel(Parcel in) {
            return new KomaTemplate(in);
        }

        public KomaTemplate[] newArray(int size) {
            return new KomaTemplate[size];
        }
    };
}

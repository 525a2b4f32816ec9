/*
 * Pairs a sort id with a name and carries them across an Android Parcel, id first, then name.
 */
package com.brivoro.android.jumppaint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SortInfo implements Parcelable {
    /**
     * Package-private, so classes in this package can read or change them without the getters.
     */
    Long sortId;
    String sortName;

    private SortInfo(Parcel in) {
        // readValue matches writeValue in writeToParcel, so a null id comes back as null; the read
        // order must stay id, then name.
        sortId = (Long)in.readValue(Long.class.getClassLoader());
        sortName = in.readString();
    }

    public Long getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public SortInfo(Long id, String name) {
        sortId = id;
        sortName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.sortId);
        dest.writeString(this.sortName);
    }

    public static final Parcelable.Creator<SortInfo> CREATOR
            = new Parcelable.Creator<SortInfo>() {
        public SortInfo createFromParcel(Parcel in) {
            return new SortInfo(in);
        }

        public SortInfo[] newArray(int size) {
            return new SortInfo[size];
        }
    };
}

/*
 * Read-only pairing of a walkthrough step number with its text, made parcelable for Android;
 * writeToParcel writes step then text, and the private Parcel constructor, reached through
 * CREATOR, reads them in that order.
 */
package com.brivoro.android.jumppaint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WalkthroughItem implements Parcelable {
	private int step;
	private String text;

	/**
	 * コンストラクタ
	 */
	public WalkthroughItem(int step, String text) {
		this.step = step;
		this.text = text;
	}

	public int getStep() {
		return step;
	}

	public String getText() {
		return text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(step);
		parcel.writeString(text);
	}

	public static final Creator<WalkthroughItem> CREATOR = new Creator<WalkthroughItem>() {
		@Override
		public WalkthroughItem createFromParcel(Parcel in) {
			return new WalkthroughItem(in);
		}

		@Override
		public WalkthroughItem[] newArray(int size) {
			return new WalkthroughItem[size];
		}
	};

	private WalkthroughItem(Parcel in) {
		step = in.readInt();
		// A null text written by writeString comes back as null here.
		text = in.readString();
	}
}

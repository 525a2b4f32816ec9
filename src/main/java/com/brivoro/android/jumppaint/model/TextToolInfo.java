/*
 * Mutable set of text tool options (style flags, font size, line spacing, position, box size,
 * stroke width, rotation, alpha and vertical layout) that Android can pass inside a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both lists must change together.
 */
package com.brivoro.android.jumppaint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TextToolInfo implements Parcelable {
	/**
	 * Every field starts at false or zero, so an instance from the public constructor has all
	 * options off and all sizes zero.
	 */
	private	boolean bold = false;
	private	boolean italic = false;
	private	int fontSize = 0;
	private	boolean underline = false;
	private	boolean shadow = false;
	private	int lineSpacing = 0;
	private	int positionX = 0;
	private	int positionY = 0;
	private	int width = 0;
	private	int height = 0;
	private	int strokeWidth = 0;
	private	int rotation = 0;
	private	int alpha = 0;
	private	boolean vertical = false;

	public TextToolInfo() {}

	public boolean isBold() {
		return bold;
	}
	public void setBold(boolean bold) {
		this.bold = bold;
	}
	public boolean isItalic() {
		return italic;
	}
	public void setItalic(boolean italic) {
		this.italic = italic;
	}
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public boolean isUnderline() {
		return underline;
	}
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
	public boolean isShadow() {
		return shadow;
	}
	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}
	public int getLineSpacing() {
		return lineSpacing;
	}
	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}
	public int getPositionX() {
		return positionX;
	}
	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}
	public int getPositionY() {
		return positionY;
	}
	public void setPositionY(int positionY) {
		this.positionY = positionY;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getStrokeWidth() {
		return strokeWidth;
	}
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	public int getRotation() {
		return rotation;
	}
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
	public int getAlpha() {
		return alpha;
	}
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public boolean isVertical() {
		return vertical;
	}
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * Reads must mirror writeToParcel exactly: each boolean comes back from one byte, nonzero
	 * meaning true, and each int from four bytes; a mismatch in order or type shifts every later
	 * field.
	 */
	protected TextToolInfo(Parcel in) {
		bold = in.readByte() != 0;
		italic = in.readByte() != 0;
		fontSize = in.readInt();
		underline = in.readByte() != 0;
		shadow = in.readByte() != 0;
		lineSpacing = in.readInt();
		positionX = in.readInt();
		positionY = in.readInt();
		width = in.readInt();
		height = in.readInt();
		strokeWidth = in.readInt();
		rotation = in.readInt();
		alpha = in.readInt();
		vertical = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Booleans are stored as byte 1 or 0, which the != 0 test on read turns back into true or
		// false.
		parcel.writeByte((byte) (bold ? 1 : 0));
		parcel.writeByte((byte) (italic ? 1 : 0));
		parcel.writeInt(fontSize);
		parcel.writeByte((byte) (underline ? 1 : 0));
		parcel.writeByte((byte) (shadow ? 1 : 0));
		parcel.writeInt(lineSpacing);;
		parcel.writeInt(positionX);
		parcel.writeInt(positionY);
		parcel.writeInt(width);
		parcel.writeInt(height);
		parcel.writeInt(strokeWidth);
		parcel.writeInt(rotation);
		parcel.writeInt(alpha);
		parcel.writeByte((byte) (vertical ? 1 : 0));
	}

	/**
	 * Android rebuilds single instances and arrays through this field, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Creator<TextToolInfo> CREATOR = new Creator<TextToolInfo>() {
		@Override
		public TextToolInfo createFromParcel(Parcel in) {
			return new TextToolInfo(in);
		}

		@Override
		public TextToolInfo[] newArray(int size) {
			return new TextToolInfo[size];
		}
	};
}

/*
 * Describes one material entry (type, id, label, file name, dpi, a jump flag and a category) and
 * moves it between Android components as a Parcel. Both public constructors leave the category
 * non-null by substituting JumpCategory.__EMPTY__. The private parcel constructor reads fields
 * back in exactly the order writeToParcel writes them.
 */
package com.brivoro.android.jumppaint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

/**
 * Model class for Spinner item
 */
public class MaterialItem implements Parcelable {

    private MaterialType materialType;
    private Long id;
    private String label;
    private String fileName;
    private Long dpi;
    private Boolean isJump;
    private JumpCategory category;

    //TODO 生成時にカテゴリも渡してもらいたい。
    public MaterialItem(MaterialType materialType, Long id, String label, String fileName, Long dpi, Boolean isJump, JumpCategory category) {
        this.materialType = materialType;
        this.id = id;
        this.label = label;
        this.fileName = fileName;
        this.dpi = dpi;
        this.isJump = isJump;
        this.category = category;
        // A null category becomes __EMPTY__ because writeToParcel calls toString on it; the
        // shorter constructor sets __EMPTY__ directly.
        if (this.category == null) {
            this.category = JumpCategory.__EMPTY__;
        }
    }

    public MaterialItem(MaterialType materialType, Long id, String label, String fileName, Long dpi, Boolean isJump) {
        this.materialType = materialType;
        this.id = id;
        this.label = label;
        this.fileName = fileName;
        this.dpi = dpi;
        this.isJump = isJump;
        category = JumpCategory.__EMPTY__;
    }

    private MaterialItem(Parcel in) {
        int materialTypeIndex = in.readInt();
        // The type travels as its enum ordinal, with -1 meaning null, so restoring depends on
        // MaterialType having the same constant order on both sides; an ordinal of 2 maps back to
        // values()[2].
        this.materialType = materialTypeIndex == -1 ? null : MaterialType.values()[materialTypeIndex];
        // readValue pairs with writeValue, which lets a null id or dpi come back as null rather
        // than zero.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.label = in.readString();
        this.fileName = in.readString();
        this.dpi = (Long) in.readValue(Long.class.getClassLoader());
        // Any value other than 1 reads as false, and the writer turns null into false, so a null
        // isJump comes back as FALSE, not null.
        this.isJump = in.readInt() == 1;
        // The category is restored from the text that writeToParcel produced with toString.
        this.category = JumpCategory.fromValue(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.materialType == null ? -1 : this.materialType.ordinal());
        dest.writeValue(this.id);
        dest.writeString(this.label);
        dest.writeString(this.fileName);
        dest.writeValue(this.dpi);
        // Writing has a side effect: a null isJump is replaced by false in this object itself
        // before it is written.
        if (this.isJump == null) this.isJump = false;
        dest.writeInt(this.isJump ? 1 : 0);
        // Requires a non-null category; the constructors ensure this, but setCategory accepts any
        // value.
        dest.writeString(this.category.toString());
    }

    public static final Creator<MaterialItem> CREATOR
            = new Parcelable.Creator<MaterialItem>() {
        public MaterialItem createFromParcel(Parcel in) {
            return new MaterialItem(in);
        }

        public MaterialItem[] newArray(int size) {
            return new MaterialItem[size];
        }
    };

    public MaterialType getMaterialType() {
        return materialType;
    }

    public Long getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getDpi() {
        return dpi;
    }

    public Boolean getIsJump() {
        return isJump;
    }

    public JumpCategory getCategory() {
        return category;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDpi(Long dpi) {
        this.dpi = dpi;
    }

    public void setIsJump(Boolean isJump) {
        this.isJump = isJump;
    }

    public void setCategory(JumpCategory category) {
        this.category = category;
    }
}

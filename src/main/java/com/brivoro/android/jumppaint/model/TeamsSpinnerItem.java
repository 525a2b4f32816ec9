/*
 * Wraps a RelatedTeam as a list choice, copying its id and name at construction and also keeping
 * the team object and a selected flag. Only the id and name cross a Parcel, so a restored item has
 * a null team and selected set to false.
 */
package com.brivoro.android.jumppaint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivoro.drive.api.json.resources.RelatedTeam;

/**
 * Model class for Spinner item
 */
public class TeamsSpinnerItem implements Parcelable {

    private Long teamId;
    private String teamName;
    private RelatedTeam team;
    private boolean selected;

    private TeamsSpinnerItem(Parcel in) {
        this.teamId = (Long) in.readValue(Long.class.getClassLoader());
        this.teamName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.teamId);
        dest.writeString(this.teamName);
    }

    public static final Creator<TeamsSpinnerItem> CREATOR
            = new Parcelable.Creator<TeamsSpinnerItem>() {
        public TeamsSpinnerItem createFromParcel(Parcel in) {
            return new TeamsSpinnerItem(in);
        }

        public TeamsSpinnerItem[] newArray(int size) {
            return new TeamsSpinnerItem[size];
        }
    };

    public Long getTeamId() {
        return this.teamId;
    }

    public RelatedTeam getTeam() {
        return this.team;
    }

    /**
     * relatedTeam must be non-null, because its id and name are read at once; later changes to
     * that team's fields do not reach the copied id and name.
     */
    public TeamsSpinnerItem(RelatedTeam relatedTeam, boolean selected) {
        this.teamId = relatedTeam.getId();
        this.teamName = relatedTeam.getName();
        this.team = relatedTeam;
        this.selected = selected;
    }

    /**
     * Returns the copied team name for display, which is null if the team had no name when the
     * item was built.
     */
    @Override
    public String toString() {
        return this.teamName;
    }
}

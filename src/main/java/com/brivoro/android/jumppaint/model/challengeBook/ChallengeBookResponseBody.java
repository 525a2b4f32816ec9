/*
 * Holds two lists of Volume objects, volumes and volumesRibon, which Gson fills from the JSON keys
 * of the same names.
 */
package com.brivoro.android.jumppaint.model.challengeBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChallengeBookResponseBody {

    /**
     * volumes
     */
    @SerializedName("volumes")
    @Expose
    public List<Volume> volumes = new ArrayList<Volume>();
    /**
     * volumesRibon
     */
    @SerializedName("volumesRibon")
    @Expose
    public List<Volume> volumesRibon = new ArrayList<Volume>();

    /**
     * @return The volumes
     */
    public List<Volume> getVolumes() {
        // Both lists start empty, so when the JSON omits a key the getter returns an empty list.
        // An explicit JSON null still replaces the list with null.
        return volumes;
    }

    /**
     * @param volumes The volumes
     */
    public void setVolumes(List<Volume> volumes) {
        // Stores the given list itself, so later changes to that list show through getVolumes.
        this.volumes = volumes;
    }

    /**
     * @return The volumes ribon
     */
    public List<Volume> getVolumesRibon() {
        return volumesRibon;
    }

    /**
     * @param volumes The volumes ribon
     */
    public void setVolumesRibon(List<Volume> volumes) {
        // Replaces volumesRibon, not volumes, despite the parameter name.
        this.volumesRibon = volumes;
    }

}

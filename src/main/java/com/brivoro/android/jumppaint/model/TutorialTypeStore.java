/*
 * Persists the active tutorial type as a string in TutorialPreferences; TutorialViewModel
 * recognises "jump" and "ribon".
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialTypeStore {

    private SharedPreferences prefs;

    public TutorialTypeStore(Context context) {
        this.prefs = context.getSharedPreferences(
                "TutorialPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns "jump" when nothing has been stored yet.
     */
    public String getTutorialType() { return this.prefs.getString("TutorialType", "jump"); }

    public void setTutorialType(String type) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("TutorialType", type);
        editor.apply();
    }

}

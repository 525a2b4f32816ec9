/*
 * Persists the current step of the jump and ribon tutorials as ints in the shared
 * TutorialPreferences file, each reading 0 when unset. TutorialViewModel treats step 1 as the
 * signal to hide the tutorial.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialStepStore {

    private SharedPreferences prefs;

    public TutorialStepStore(Context context) {
        this.prefs = context.getSharedPreferences(
                "TutorialPreferences", Context.MODE_PRIVATE);
    }


    public int getJumpStep() {
        return this.prefs.getInt("TutorialJumpCurrentStep", 0);
    }

    public int getRibonStep() {
        return this.prefs.getInt("TutorialRibonCurrentStep", 0);
    }

    /**
     * apply() updates the in-memory value at once and writes it to disk asynchronously.
     */
    public void setJumpStep(int step) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("TutorialJumpCurrentStep", step);
        editor.apply();
    }

    public void setRibonStep(int step) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("TutorialRibonCurrentStep", step);
        editor.apply();
    }
}

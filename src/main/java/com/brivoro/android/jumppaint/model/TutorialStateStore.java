/*
 * Persists three tutorial flags in the private TutorialPreferences file, which the other tutorial
 * stores also use under different keys. Each setter writes with apply(), so later reads see the
 * new value at once while the disk write happens in the background.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialStateStore {

    private SharedPreferences prefs;

    public TutorialStateStore(Context context) {
        this.prefs = context.getSharedPreferences(
                "TutorialPreferences", Context.MODE_PRIVATE);
    }

    public boolean isTutorialCompleted() {
        return this.prefs.getBoolean("TutorialState", false);
    }

    /**
     * Defaults to true before anything is stored, unlike the other two flags here, which default
     * to false.
     */
    public boolean isInitialState() {
        return this.prefs.getBoolean("TutorialInitialState", true);
    }

    public boolean isRunningState() {
        return this.prefs.getBoolean("TutorialRunningState", false);
    }

    public void setTutorialCompleted(boolean isCompleted) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("TutorialState", isCompleted);
        editor.apply();
    }

    public void setInitialState(boolean isInitial) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("TutorialInitialState", isInitial);
        editor.apply();
    }

    public void setRunningState(boolean isRunning) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("TutorialRunningState", isRunning);
        editor.apply();
    }
}

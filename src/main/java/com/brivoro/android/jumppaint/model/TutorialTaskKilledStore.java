/*
 * Persists one task-killed flag in the shared TutorialPreferences file, reading false until it is
 * set. Writes use apply(), so later reads see the value at once.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialTaskKilledStore {

    private SharedPreferences prefs;

    public TutorialTaskKilledStore(Context context) {
        this.prefs = context.getSharedPreferences(
                "TutorialPreferences", Context.MODE_PRIVATE);
    }

    public boolean isTaskKilled() {
        return this.prefs.getBoolean("TutorialTaskKilledState", false);
    }

    public void setTaskKilled(boolean isTaskKilled) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("TutorialTaskKilledState", isTaskKilled);
        editor.apply();
    }
}

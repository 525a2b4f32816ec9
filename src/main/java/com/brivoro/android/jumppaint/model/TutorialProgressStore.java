/*
 * Reads the tutorial preferences to tell whether the current tutorial has a saved step file on
 * disk.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class TutorialProgressStore {

    private SharedPreferences prefs;

    public TutorialProgressStore(Context context) {
        this.prefs = context.getSharedPreferences(
                "TutorialPreferences", Context.MODE_PRIVATE);
    }

    /**
     * 現在のチュートリアルで保存済みのステップファイルがあるかどうか
     */
    public boolean hasProgress() {
        String mdpPath = this.prefs.getString("TutorialMdpPath", null);
        // If no type is stored, files are matched against the "jump" prefix.
        String type = this.prefs.getString("TutorialType", "jump");
        if (mdpPath == null) {
            return false;
        }
        // list() returns null when the path is not a readable directory, which counts as having no
        // progress.
        String[] names = new File(mdpPath).list();
        if (names == null) {
            return false;
        }
        for (String name : names) {
            // For example, the type "jump" matches "jump_step_3.mdp".
            if (name.startsWith(type + "_step_") && name.endsWith(".mdp")) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Shows the drawing settings from R.xml.settings in a framework PreferenceFragment that fills the
 * activity's content area.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.brivoro.android.jumppaint.R;

/**
 * お絵描き画面の設定
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);

        // After a recreation the fragment manager restores the fragment it already has, so adding
        // it only on first creation prevents a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsPreferenceFragment())
                    .commit();
        }
    }

    public static class SettingsPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Builds the preference screen from XML; the values are saved by the framework's
            // preference storage.
            addPreferencesFromResource(R.xml.settings);
        }
    }
}

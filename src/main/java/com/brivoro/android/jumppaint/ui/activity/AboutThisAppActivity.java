/*
 * Shows the about screen: a toolbar layout whose container is filled with a preference fragment
 * built from the about_this_app XML resource. onCreate sets the layout first, then styles the
 * toolbar, then swaps in the fragment.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brivoro.android.jumppaint.R;

/**
 * "About this app" activity
 */
public class AboutThisAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the toolbar lookup finds nothing.
        setContentView(R.layout.layout_container_with_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.about_this_app);
        // The back arrow only closes this activity and returns no result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back_inverse);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color_white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.primary));

        // replace clears whatever the container holds, so after recreation a restored fragment is
        // swapped for a fresh one rather than stacked.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, new AboutPreferenceFragment())
                .commit();
    }

    public static class AboutPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.about_this_app);
        }
    }
}

/*
 * Hosts a list fragment full-screen and passes the caller's ON_CLICK string through to it as an
 * argument. newIntent puts the string into the intent, onCreate copies it into the fragment
 * arguments, and on detach the shared ArtworkPublishModel and ListCache singletons are cleared
 * unless the activity is only being recreated.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.tutorial.ArtworkListFragment;

import com.brivoro.android.jumppaint.model.ArtworkPublishModel;
import com.brivoro.android.jumppaint.model.ListCache;

/**
 * Artwork list activity.
 */
public class ArtworkListActivity extends BaseActivity {

    public static Intent newIntent(Context context, String onClick) {
        Intent intent = new Intent(context, ArtworkListActivity.class);
        intent.putExtra("ON_CLICK", onClick);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String onClick = getIntent().getStringExtra("ON_CLICK");

        Bundle args = new Bundle();
        args.putString("ON_CLICK", onClick);

        FragmentManager fm = getFragmentManager();
        // The tag check stops a second fragment being added when one was restored after
        // recreation; that fragment keeps its original arguments.
        Fragment f = fm.findFragmentByTag("artworklist_fragment");
        if (f == null) {
            f = ArtworkListFragment.newInstance();
            f.setArguments(args);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(android.R.id.content, f, "artworklist_fragment");
            ft.commit();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipping the clear during a configuration change keeps the cached list data for the
        // recreated activity.
        if (!isChangingConfigurations()) {
            ArtworkPublishModel.getInstance().clearAll();
            ListCache.getInstance().clearAll();
        }
    }
}

/*
 * Hosts a ComicItemListFragment as the whole content view. It passes on the comic id, owner id and
 * two flags that newIntent placed in the intent. The fragment is added only when no fragment with
 * its tag exists yet. After a recreation, the fragment manager's restored copy is kept instead of
 * a second one being stacked on top.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivoro.android.jumppaint.ui.fragment.ComicItemListFragment;

/**
 * 表示中のコミックの作品一覧を持つActivity
 */
public class ComicItemListActivity extends BaseActivity {

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static Intent newIntent(Context context, Long comicId, Long ownerId, boolean isExceeded, boolean isOwner) {
        Intent intent = new Intent(context, ComicItemListActivity.class);
        intent.putExtra("comic_id", comicId);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("is_exceeded", isExceeded);
        intent.putExtra("is_owner", isOwner);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getFragmentManager();
        // The lookup by tag stops a recreated activity from adding a duplicate fragment. Missing
        // extras become 0 for the ids and false for the flags.
        if (fragmentManager.findFragmentByTag("comicItemlist_fragment") == null) {
            Fragment comicItemListFragment = ComicItemListFragment.newInstance(getIntent().getLongExtra("comic_id", 0),
                    getIntent().getLongExtra("owner_id", 0),
                    getIntent().getBooleanExtra("is_exceeded", false),
                    getIntent().getBooleanExtra("is_owner", false));
            fragmentManager.beginTransaction()
                    .replace(android.R.id.content, comicItemListFragment, "comicItemlist_fragment")
                    .commit();
        }

    }
}

/*
 * Shows a list of versions inside this activity's content area, for either an illustration or a
 * comic page, chosen from intent extras. The two createIntent overloads write the extras that
 * onCreate reads back. The fragment is created only when none is already registered under its tag.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivoro.drive.api.json.resources.enums.Type;

import app.tutorial.VersionListFragment;

public class VersionActivity extends BaseActivity {

    /**
     * Callers should pass ILLUSTRATION here, since onCreate reads artwork_id only for that type.
     */
    public static Intent createIntent(Context packageContext, Type type, Long artworkId) {
        Intent intent = new Intent(packageContext, VersionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("artwork_id", artworkId);
        return intent;
    }

    /**
     * Any type other than ILLUSTRATION leads onCreate to read these two ids.
     */
    public static Intent createIntent(Context packageContext, Type type, Long comicId, Long pageId) {
        Intent intent = new Intent(packageContext, VersionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("comic_id", comicId);
        intent.putExtra("page_id", pageId);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        FragmentManager manager = getFragmentManager();

        // After the activity is recreated, the framework restores the fragment under this tag, so
        // building a new one is skipped and no duplicate is added.
        Fragment fragment = manager.findFragmentByTag("version_fragment");
        if (fragment == null) {

            // Every launching intent must carry a type extra, because switching on a null enum
            // throws NullPointerException.
            Type type = (Type) getIntent().getSerializableExtra("type");
            switch (type) {
                case ILLUSTRATION: {
                    // A missing id reads as 0.
                    Long artworkId = getIntent().getLongExtra("artwork_id", 0L);
                    fragment = VersionListFragment.newIllustrationInstance(Type.ILLUSTRATION, artworkId);
                    break;
                }
                // Every type besides ILLUSTRATION builds a comic list, always passing COMICITEM
                // whatever the extra held.
                default: {
                    Long comicId = getIntent().getLongExtra("comic_id", 0L);
                    Long pageId = getIntent().getLongExtra("page_id", 0L);
                    fragment = VersionListFragment.newComicInstance(Type.COMICITEM, comicId, pageId);
                    break;
                }
            }

            // The tag must match the one looked up above for the restore check to work.
            manager.beginTransaction().replace(android.R.id.content, fragment, "version_fragment").commit();
        }
    }

}

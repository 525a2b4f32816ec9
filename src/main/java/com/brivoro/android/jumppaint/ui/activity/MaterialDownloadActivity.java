/*
 * Shows the full-screen material download pager and forwards selections from the material list
 * fragment to it. The pager is added once under the tag "material_download_pager", which
 * onMaterialSelected uses to find it, and the three material loaders are cancelled when the window
 * detaches, unless the activity is only being recreated.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.os.Bundle;

import app.util.WindowUtils;

import app.material.DefaultMaterialLoader;
import app.material.TileMaterialLoader;
import app.material.ToneMaterialLoader;

import app.tutorial.MaterialDownloadFragment;
import app.tutorial.MaterialDownloadFragment2;

public class MaterialDownloadActivity extends BaseActivity implements MaterialDownloadFragment.MaterialSelectionListener {


    @Override
    public void onMaterialSelected(String message) {
        // The pager found by tag refreshes its download button and shows the selection message as
        // a note.
        MaterialDownloadFragment2 fragment2 = (MaterialDownloadFragment2) getFragmentManager().findFragmentByTag("material_download_pager");
        fragment2.updateDownloadButton();
        fragment2.showNote(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // フルスクリーンにする
        WindowUtils.setFullscreen(this);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MaterialDownloadFragment2(), "material_download_pager")
                    .commit();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // During a configuration change downloads keep running, since the recreated activity keeps
        // the same pager; otherwise all three loaders are cancelled.
        if (! isChangingConfigurations()) {
            TileMaterialLoader.getInstance().cancel();
            ToneMaterialLoader.getInstance().cancel();
            DefaultMaterialLoader.getInstance().cancel();
        }
    }
}

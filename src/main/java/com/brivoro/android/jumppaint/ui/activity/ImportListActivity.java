/*
 * Lists files in the app's external storage directory and copies a tapped file into the app's
 * internal files directory under the same name. onCreate checks that storage is mounted, binds the
 * views, fills the list from PaintFileUtils.listMdpFilesIn and installs the listeners. The
 * unbinder created there is released in onDestroy. The directory path is looked up again on each
 * use rather than stored.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.PaintFileUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;

/**
 * 外部ストレージのファイルを選択して、アプリ内へインポートする
 */
public class ImportListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.listViewFile)
    ListView mlistViewFile;

    @BindView(R.id.text_export_file_path)
    TextView textExportFilePath;

    /**
     * Raw adapter of file names; a tapped item is cast back to String before copying.
     */
    private ArrayAdapter fileAdapter;

    /**
     * Holds the binding made in onCreate; onDestroy releases it once.
     */
    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_list);
        if (!PaintFileUtils.checkStorageMounted(getApplicationContext(), R.string.message_externalstorage_not_found)) finish();
        PaintFileUtils.getExternalStorageDir(this);
        // Binding must come before setUpViews and setUpListeners, because both dereference the
        // bound toolbar, list and text view.
        unbinder = ButterKnife.bind(this);
        setUpViews();
        setUpListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * UIコンポーネントの設定
     */
    private void setUpViews() {
        mToolbar.setTitle(getString(R.string.message_select_file));

        // リストのアダプタを設定する
        fileAdapter = new ArrayAdapter(this,
                android.R.layout.simple_expandable_list_item_1,
                PaintFileUtils.listMdpFilesIn(PaintFileUtils.getExternalStorageDir(this)));
        mlistViewFile.setAdapter(fileAdapter);

        // Shows the source directory so the user can see where the listed files are read from.
        textExportFilePath.setText(PaintFileUtils.getExternalStorageDir(this));

        // Phones are fixed to portrait; other devices are locked to whatever orientation they
        // currently have.
        setRequestedOrientation(WindowUtils.isPhone(getApplicationContext()) ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * イベントリスナーの設定
     */
    private void setUpListeners() {

        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        mlistViewFile.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        final String from = PaintFileUtils.getExternalStorageDir(ImportListActivity.this);
                        // The source directory gets a trailing slash added at the call, and the
                        // destination already ends with one, so copyFileWithSameName receives two
                        // directory prefixes plus the bare file name.
                        final String to = getFilesDir().toString() + "/";
                        final String filename = (String) fileAdapter.getItem(position);
                        PaintFileUtils.copyFileWithSameName(from + "/", to, filename);

                        // The toast appears once the copy call returns, because no result from the
                        // copy is checked.
                        Toast.makeText(getApplicationContext(), R.string.message_finished_processing, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}

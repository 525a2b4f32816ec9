/*
 * Offers two bulk operations on the app's local .mdp files: copying them out through an export
 * task, and deleting them all after confirmation. onCreate binds views with ButterKnife,
 * configures the toolbar, orientation and export path label, then attaches listeners; onDestroy
 * releases the bindings. Export needs storage permission: the copy button checks it, requests it
 * with code 1000 or sends the user to app settings, and onRequestPermissionsResult starts the
 * export when granted. Export progress and the outcome are shown through a progress dialog and
 * toasts.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrowserLauncher;
import app.util.PaintFileUtils;
import app.util.StoragePermission;
import app.util.ToastUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.PaintExportTask;

import java.util.ArrayList;
import java.util.List;

/**
 * メンテナンスをするActivity
 */
public class MaintenanceActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.message_local_file_export_bulk)
    TextView mTxtLocalFileExportBulk;

    @BindView(R.id.text_export_file_path)
    TextView textExportFilePath;

    /**
     * Created in startExport right after the task starts, and dismissed by the task's completion
     * or failure callback.
     */
    private ProgressDialog progressDialog;

    private PaintExportTask exportTask;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this activity's own
     * request.
     */
    private int storagePermissionRequestCode = 1000;

    @BindView(R.id.button_local_file_copy)
    Button buttonLocalFileCopy;

    @BindView(R.id.button_local_file_clear)
    Button buttonLocalFileClear;

    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after destruction so the activity stops referencing its
        // views.
        unbinder.unbind();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        unbinder = ButterKnife.bind(this);

        setupToolbarAndStorage();
        setupClickListeners();
    }

    /**
     * ツールバーとストレージの初期設定を行う
     */
    private void setupToolbarAndStorage() {
        mToolbar.setTitle(getString(R.string.initialize));
        
        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Tablets stay in whatever orientation they are in when this screen opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        
        // finish() only schedules closing, so the remaining setup lines still run when storage is
        // missing.
        if (! PaintFileUtils.checkStorageMounted(getApplicationContext(), R.string.message_externalstorage_not_found)) {
            finish();
        }

        // API29以上は出力先のパスを表示しない
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // From API 29 the path label is hidden and the explanation text replaced; earlier
            // versions show the public Downloads directory path.
            textExportFilePath.setVisibility(View.GONE);
            mTxtLocalFileExportBulk.setText(R.string.mdp_export_destination);
        } else {
            textExportFilePath.setText(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        }
    }

    /**
     * クリックリスナーの設定を行う
     */
    private void setupClickListeners() {
        // Toolbarのナビゲーション（戻る）ボタンのイベントハンドラ
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "戻る"ボタンが押されたらこのアクティビティ自身を終了します。
                finish();
            }
        });
         
        buttonLocalFileCopy.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

                // ローカルファイルを一括コピー
                buttonLocalFileCopy.setEnabled(false);

                // The button was just disabled to block repeat taps; it is re-enabled below only
                // when permission is missing, and stays disabled once export starts.
                if (StoragePermission.hasStoragePermission(MaintenanceActivity.this)) {
                    startExport();
                } else {
                    // When the permission can no longer be asked for, the user is sent to app
                    // settings; otherwise the system prompt is shown and its answer arrives in
                    // onRequestPermissionsResult.
                    if (StoragePermission.isStoragePermissionBlocked(MaintenanceActivity.this)) {
                        ToastUtils.showToast(R.string.permission_message_settings);
                        BrowserLauncher.openAppSettings(MaintenanceActivity.this);
                    } else {
                        StoragePermission.requestStoragePermission(MaintenanceActivity.this, storagePermissionRequestCode);
                    }
                    buttonLocalFileCopy.setEnabled(true);
                }
            }
        });

        buttonLocalFileClear.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MaintenanceActivity.this)
                .setMessage(R.string.message_agree_delete)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ローカルファイルをすべて削除
                        for (String filename : (List<String>) PaintFileUtils.listMdpFiles(getApplicationContext())) {
                            // Each listed .mdp file name is removed with deleteFile, which acts on
                            // the app's private files directory; the toast shows after all are
                            // processed.
                            deleteFile(filename);
                        }

                        Toast.makeText(getApplicationContext(), getString(R.string.message_finished_processing), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 何もしない
                    }
                })
                .setCancelable(false)
                .show();
            }
        });
    }

    /**
     * 書き出し処理を開始する
     */
    private void startExport() {
        exportTask = new PaintExportTask(new PaintExportTask.ExportListener() {

            @Override
            public void onProgress(String progress) {
                progressDialog.setMessage(progress);
            }

            @Override
            public void onComplete(Boolean status, ArrayList exportedFiles) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.message_finished_processing, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String message) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }

        });
        
        // The task reads the listed .mdp files from the private files directory, given with a
        // trailing slash so names can be appended, and writes them as MDP with subfolders enabled.
        exportTask.setSubfolderEnabled(true);
        exportTask.execute(getApplicationContext(), PaintFileUtils.listMdpFiles(getApplicationContext()), getFilesDir().toString() + "/", PaintExportTask.ExportFormat.MDP);

        // The dialog cannot be cancelled, so the user waits for onComplete or onFailure to dismiss
        // it.
        progressDialog = ProgressDialog.show(MaintenanceActivity.this, null, getString(R.string.message_processing), false, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Export starts only for request code 1000 with a non-empty result whose first entry is
        // granted; any other result, including other request codes, shows the permission-required
        // toast.
        if (storagePermissionRequestCode == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startExport();
        } else {
            ToastUtils.showToast(R.string.message_permission_reqired);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

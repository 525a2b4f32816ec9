/*
 * Dialog fragment that pulls the user's saved brushes, palette colors and materials from the
 * server and applies them in the app. Each of the three buttons starts one sync. Brushes load
 * through the BrushPreferenceLoader singleton, while palettes and materials load through a
 * JsonRequestTask against a per-user preferences endpoint. Brush and palette results go to the
 * target fragment cast as SyncListener, and materials are handed to MaterialDownloadService. Every
 * sync first calls showProgress, which locks orientation and shows a modal progress dialog, and
 * every callback path ends in restoreOrientation, which dismisses it.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.BrushPreferenceLoader;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.brivoro.android.jumppaint.service.MaterialDownloadService;
import com.brivoro.drive.api.json.preferences.materials.get.response.PrefMaterialsGetResponse;
import com.brivoro.drive.api.json.preferences.palettes.get.response.PrefPalettesGetResponse;
import com.brivoro.drive.api.json.resources.PaletteColor;
import com.brivoro.drive.api.json.resources.StoredMaterial;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存済みデータ同期ダイアログ
 */
public class SyncDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    /**
     * Replaced on every showProgress call; restoreOrientation dismisses only the instance stored
     * here.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.button_sync_brushes)
    Button mButtonSyncBrushes;
    /**
     * Read when the server result arrives, not when the button is tapped, so the state at callback
     * time decides whether brushes overwrite.
     */
    @BindView(R.id.checkBoxOverwriteBrushes)
    CheckBox mCheckBoxOverwriteBrushes;
    @BindView(R.id.button_sync_palettes)
    Button mButtonSyncPalettes;
    @BindView(R.id.checkBoxOverwritePalettes)
    CheckBox mCheckBoxOverwritePalettes;
    @BindView(R.id.button_sync_materials)
    Button mButtonSyncMaterials;
    /**
     * Kept so onDetach can cancel an in-flight request; brushes have no task field because the
     * loader singleton owns that request.
     */
    private JsonRequestTask materialTask;
    private JsonRequestTask paletteTask;

    /**
     * 同期結果をアプリケーションに反映するために、呼び出し元Fragmentが実装すべきリスナー
     */
    public interface SyncListener {
        /**
         * The overwrite flag is the state of the matching checkbox; how it is applied is up to the
         * implementing fragment.
         */
        void applyBrushes(List brushes, List eraserBrushes, boolean overwrite);
        void applyPalettes(List colors, boolean overwrite);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog built below supplies the container
        // through setView.
        View view = View.inflate(getActivity(), R.layout.dialog_sync_data, null);
        unbinder = ButterKnife.bind(this, view);

        mButtonSyncBrushes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncBrushes();
            }
        });

        mButtonSyncPalettes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncPalettes();
            }
        });

        mButtonSyncMaterials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncMaterials();
            }
        });

        // The close button has no listener, so it only dismisses the dialog through AlertDialog's
        // default button behaviour.
        return new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                .setView(view)
                .setNegativeButton(R.string.close, null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the checkbox fields must not be read after this, although
        // late callbacks still read them.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // Clears the loader callback because the brush callbacks call getActivity(), which returns
        // null once the fragment is detached.
        BrushPreferenceLoader.getInstance().setCallback(null);

        // The null checks cover syncs that were never started; each sync call replaces the stored
        // task.
        if (paletteTask != null) paletteTask.cancel(true);
        if (materialTask != null) materialTask.cancel(true);

        super.onDetach();
    }

    private void syncBrushes() {
        showProgress(R.string.message_processing);

        // Passes the application context so the loader does not hold the activity.
        BrushPreferenceLoader.getInstance().loadSelfBrushes(
                getActivity().getApplicationContext(),
                new BrushPreferenceLoader.BrushListCallback() {
                    @Override
                    public void onSuccess(List brushes, List eraserBrushes) {
                        // The caller must have set a target fragment that implements SyncListener;
                        // otherwise this cast throws ClassCastException.
                        SyncListener listener = (SyncListener) getTargetFragment();

                        //消しゴムがないときはデフォルトのものを追加
                        if ((eraserBrushes == null || eraserBrushes.size() == 0) &&
                                mCheckBoxOverwriteBrushes.isChecked()) {
                            // A default eraser is added only when overwrite is checked and the
                            // server sent no erasers (null or empty). For example, overwrite on
                            // with zero erasers yields a one-element list named from
                            // R.string.eraser. With overwrite off, the null or empty list is
                            // passed through as is.
                            eraserBrushes = new ArrayList();
                            String name = getActivity().getApplicationContext().getString(R.string.eraser);
                            eraserBrushes.add(new Brush(5, true, false, false, 20, 0, 1, name));
                        }
                        listener.applyBrushes(brushes, eraserBrushes, mCheckBoxOverwriteBrushes.isChecked());

                        Toast.makeText(getActivity().getApplicationContext(),
                                R.string.message_finished_processing, Toast.LENGTH_LONG).show();

                        // Besides resetting orientation, this dismisses the progress dialog that
                        // syncBrushes opened.
                        restoreOrientation();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The loader's failure message is shown verbatim, and nothing is passed to
                        // the listener.
                        Toast.makeText(getActivity().getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();

                        restoreOrientation();
                    }
                });
    }

    /**
     * プログレスダイアログを表示させる
     * ダイアログの画面回転をさせないため向きを強制する。
     *
     * @param resourceId プログレスダイアログに表示する文字列のリソースID
     */
    private void showProgress(int resourceId) {
        //ダイアログの画面回転をさせないために向きを強制する。
        if (WindowUtils.isPhone(getActivity().getApplicationContext())) {
            //縦画面
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //現在の向きで固定
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // Both final flags are false, so the dialog is not indeterminate and cannot be cancelled
        // with back. Only restoreOrientation closes it.
        progressDialog = ProgressDialog.show(
                getActivity(),
                null,
                getString(resourceId),
                false,
                false
        );
        progressDialog.show();
    }

    /**
     * プログレスダイアログを閉じると同時に端末の向きを元に戻す
     */
    private void restoreOrientation() {
        //ダイアログで向きを固定していたのを戻す
        if (WindowUtils.isPhone(getActivity().getApplicationContext())) {
            //縦画面
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //向きの固定を解除
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Requires a prior showProgress call; without one, progressDialog is null and this throws.
        // On phones, the line above keeps portrait, while on tablets the lock is lifted to
        // UNSPECIFIED.
        progressDialog.dismiss();
    }

    private void syncPalettes() {
        // Positional arguments for JsonRequestTask.execute: context, full endpoint URL, then the
        // request body.
        Object[] params = {
                getActivity().getApplicationContext(),
                ApiRequests.apiBaseUrl(getActivity().getApplicationContext())
                        + "/drive-api/v1/preferences/palettes/self/",
                ApiRequests.emptyBody(),
        };

        showProgress(R.string.message_processing);

        // The response class given here is what the task parses into, and onSuccess below casts
        // back to it.
        paletteTask =
                new JsonRequestTask(PrefPalettesGetResponse.class, new JsonRequestTask.JsonRequestCallback() {
                    public void handleResponse(PrefPalettesGetResponse response) {
                        // An empty color list shows no_data and returns before the listener is
                        // called, so the app's palette is left unchanged. The progress dialog is
                        // still closed first.
                        List<PaletteColor> colorList = response.getBody().getColors();
                        if (colorList.size() == 0) {
                            Toast.makeText(getActivity().getApplicationContext(),
                                    R.string.no_data, Toast.LENGTH_LONG).show();

                            restoreOrientation();
                            return;
                        }

                        SyncListener listener = (SyncListener) getTargetFragment();
                        // The overwrite flag comes from the palette checkbox as it stands when the
                        // response arrives.
                        listener.applyPalettes(colorList, mCheckBoxOverwritePalettes.isChecked());
                        Toast.makeText(getActivity().getApplicationContext(),
                                R.string.message_finished_processing, Toast.LENGTH_LONG).show();

                        restoreOrientation();
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();

                        restoreOrientation();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The task delivers an untyped Object, so the cast must match the class
                        // passed to the JsonRequestTask constructor.
                        handleResponse((PrefPalettesGetResponse) response);
                    }
                });
        paletteTask.execute(params);
    }

    private void syncMaterials() {
        // Same parameter layout as syncPalettes, but pointing at the materials endpoint.
        Object[] params = {
                getActivity().getApplicationContext(),
                ApiRequests.apiBaseUrl(getActivity().getApplicationContext())
                        + "/drive-api/v1/preferences/materials/self/",
                ApiRequests.emptyBody(),
        };

        showProgress(R.string.message_processing);

        materialTask =
                new JsonRequestTask(PrefMaterialsGetResponse.class, new JsonRequestTask.JsonRequestCallback() {

                    public void handleResponse(PrefMaterialsGetResponse response) {
                        // The three categories are flattened into one list in the order tiles,
                        // tones, items, each entry tagged with its MaterialType. For example, 2
                        // tiles, 1 tone and 0 items give three entries: TILE, TILE, TONE.
                        ArrayList<MaterialItem> materialList = new ArrayList<>();
                        List<StoredMaterial> materials;

                        materials = response.getBody().getTiles().getMaterials();
                        for (StoredMaterial material : materials) {
                            // Only the type, id and label come from the server here; the remaining
                            // constructor arguments are fixed.
                            materialList.add(new MaterialItem(
                                    MaterialType.TILE
                                    , material.getId()
                                    , material.getLabel()
                                    , null
                                    , null
                                    , false));
                        }

                        materials = response.getBody().getTones().getMaterials();
                        for (StoredMaterial material : materials) {
                            materialList.add(new MaterialItem(
                                    MaterialType.TONE
                                    , material.getId()
                                    , material.getLabel()
                                    , null
                                    , null
                                    , false));
                        }

                        materials = response.getBody().getItems().getMaterials();
                        for (StoredMaterial material : materials) {
                            materialList.add(new MaterialItem(
                                    MaterialType.ITEM
                                    , material.getId()
                                    , material.getLabel()
                                    , null
                                    , null
                                    , false));
                        }

                        // There is no emptiness check here, unlike the palette path. With zero
                        // materials, the service is still started and the downloading toast still
                        // shows.
                        startMaterialDownload(materialList);

                        // No finished-processing toast is shown because startMaterialDownload
                        // shows its own start-downloading message.
                        restoreOrientation();
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();

                        restoreOrientation();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((PrefMaterialsGetResponse) response);
                    }
                });
        materialTask.execute(params);
    }

    /**
     * ダウンロード開始
     *
     * @param itemArrayList ダウンロードする素材のリスト
     */
    private void startMaterialDownload(ArrayList<MaterialItem> itemArrayList) {
        Context context = getActivity().getApplicationContext();
        // The whole list is packed into one intent. The service is started from the application
        // context, so the download is not tied to this fragment's lifecycle.
        Intent intent = MaterialDownloadService.createDownloadIntent(context, itemArrayList);
        context.startService(intent);
        Toast.makeText(getActivity().getApplicationContext()
                , R.string.message_start_downloading
                , Toast.LENGTH_LONG).show();
    }

}

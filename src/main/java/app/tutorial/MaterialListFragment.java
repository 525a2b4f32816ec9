/*
 * Lists the locally stored materials of one MaterialType and jump category in a grid. A tap either
 * deletes the material (in delete mode) or applies it to the canvas through PaintActivity's static
 * calls. The type and category come from the arguments written by newInstance. onCreateView copies
 * the category into a field, builds the adapter and loads the list, and reload, toggleDeleteMode
 * and onMaterialClick depend on that. A click is checked in this order: restriction, delete mode,
 * terms agreement for JUMP/RIBON, then the active layer's state. After that the material is
 * pasted, and the listener hears about it through onMaterialApplied, or through onMaterialSelected
 * when agreement is missing.
 */
package app.tutorial;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.MaterialStore;
import app.util.Prefs;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.BaseProgressTask;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialViewModel;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.EmptyView;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class MaterialListFragment extends Fragment {

    private GridView gridView;
    private EmptyView emptyView;
    private MaterialGridAdapter adapter;
    private OnMaterialListener listener;

    /**
     * Category kept in string form; it is compared with JUMP/RIBON toString() and converted back
     * with fromValue for each load.
     */
    private String jumpCategory;
    private TutorialViewModel viewModel;
    /**
     * Set in onCreateView from TutorialStateStore.isTutorialCompleted(); while it is true, only
     * TONE materials respond to clicks.
     */
    private boolean restricted = false;


    /**
     * Returns early when the fragment is detached, because the store lookup needs a context. An
     * empty result switches the empty view to its no-item message. A non-empty result leaves the
     * empty view in its loading state, but the grid hides the empty view once it has items.
     */
    private void loadMaterials(JumpCategory jumpCategory) {
        if (getActivity() == null) {
            return;
        }

        List<MaterialItem> list = MaterialStore.filterMaterials(
                getActivity().getApplicationContext(), getMaterialType(), jumpCategory);

        if (list.size() == 0) {
            emptyView.showNoItem();
        }

        // Clearing with notifications off and turning them back on before addAll means the grid is
        // notified once, after the new items are in, instead of drawing an empty state in between.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.setNotifyOnChange(true);
        adapter.addAll(list);
    }

    private MaterialType getMaterialType() {
        // Reads the type serialized by newInstance under "material_type".
        return (MaterialType) getArguments().getSerializable("material_type");
    }

    /**
     * The category is stored as the empty category's string, so this variant loads materials with
     * no jump category.
     */
    public static Fragment newInstance(MaterialType type) {
        Fragment fragment = new MaterialListFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("material_type", type);
        arguments.putString("material_jump_category", JumpCategory.__EMPTY__.toString());
        fragment.setArguments(arguments);

        return fragment;
    }

    public static Fragment newInstance(MaterialType type, JumpCategory jumpCategory) {
        Fragment fragment = new MaterialListFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("material_type", type);
        arguments.putString("material_jump_category", jumpCategory.toString());
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * onCreateView overwrites this field from the arguments, so a value set before the view exists
     * is replaced; call reload after setting it to refresh the grid.
     */
    public void setJumpCategory(String jumpCategory) {
        this.jumpCategory = jumpCategory;
    }

    public void onMaterialClick(int position) {

        // 制限中はtone以外は選択できない
        if (restricted && getMaterialType() != MaterialType.TONE) {
            return;
        }

        // In delete mode a tap removes the material from the store and reloads the grid; nothing
        // is applied to the canvas.
        if (adapter.isDeleteMode()) {
            // 削除モードでは素材を削除する
            MaterialItem item = (MaterialItem) adapter.getItem(position);

            Context applicationContext = getActivity().getApplicationContext();
            MaterialStore.removeMaterial(applicationContext, item);

            // reload
            loadMaterials(JumpCategory.fromValue(jumpCategory));
            return;
        }

        // 利用規約に未同意のJUMP/RIBON素材はリスナーに任せる
        if (!Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_use_materials_agree", false)
                &&
                (jumpCategory.equals(JumpCategory.JUMP.toString())
                        || jumpCategory.equals(JumpCategory.RIBON.toString()))
        ) {
            // Without agreement, JUMP/RIBON taps go to the listener instead of the canvas; with no
            // listener set, the tap is ignored.
            if (listener == null) {
                return;
            }

            listener.onMaterialSelected(position, JumpCategory.fromValue(jumpCategory));
            return;
        }

        // アクティブなレイヤーの状態をチェック
        if (PaintActivity.isActiveLayerHidden()) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_invisible_layer, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (PaintActivity.isActiveLayerFolderOrType4()) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_invalid_layer, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (PaintActivity.isActiveLayerLocked()) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_locked_layer, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        String materialsDir = MaterialStore.getMaterialsDir(getActivity().getApplicationContext());
        String path = materialsDir + "/" + ((MaterialItem) adapter.getItem(position)).getFileName();
        // TONE decodes and pastes on a BaseProgressTask and notifies from finishProgress, then
        // returns so the notification at the end is not sent twice. ITEM adds the bitmap at the
        // canvas centre, for example (500, 400) on a 1000x800 canvas. TILE and any other type
        // paste with the third argument true, where TONE uses false.
        switch (getMaterialType()) {
            case TONE:
                viewModel = new ViewModelProvider((FragmentActivity) getActivity()).get(TutorialViewModel.class);
                viewModel.setRunning(true);
                viewModel.setRunning(false);
                new BaseProgressTask(getActivity(), R.string.message_processing) {
                    @Override
                    protected Void doWork(Void... nothing) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);

                        PaintActivity.nSetIdentity(path);
                        PaintActivity.nSetMaterialImage32(bitmap, path, false);
                        PaintActivity.nMaterialPasteStart(0, 0);
                        return null;
                    }

                    @Override
                    protected void finishProgress(Void item) {
                        super.finishProgress(item);
                        listener.onMaterialApplied(getMaterialType());
                    }
                }.execute();
                return;
            case ITEM:
                PaintActivity.nAddMaterial(
                        BitmapFactory.decodeFile(path),
                        PaintActivity.nWidth() / 2, PaintActivity.nHeight() / 2);
                break;
            case TILE:
                // fallthrough
            default:
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                PaintActivity.nSetIdentity(path);
                PaintActivity.nSetMaterialImage32(bitmap, path, true);
                PaintActivity.nMaterialPasteStart(0, 0);
                break;
        }
        // The ITEM and TILE/default paths notify synchronously here, after the native calls have
        // returned.
        listener.onMaterialApplied(getMaterialType());
    }

    public void reload() {
        loadMaterials(JumpCategory.fromValue(jumpCategory));
    }

    public void setListener(OnMaterialListener listener) {
        this.listener = listener;
    }

    public void toggleDeleteMode() {
        // setDeleteMode redraws the grid, so the delete overlays appear or disappear at once.
        adapter.setDeleteMode(!adapter.isDeleteMode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_material_list, container, false);

        TutorialStateStore tutorialStateStore = new TutorialStateStore(getActivity().getApplicationContext());
        // Read once per view creation; a change in the tutorial state takes effect only the next
        // time the view is created.
        this.restricted = tutorialStateStore.isTutorialCompleted();

        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        emptyView.setNoItemMessage(getString(R.string.message_material_empty));
        emptyView.showLoading();

        // The JUMP default applies only when the key is missing; both newInstance variants always
        // write it.
        jumpCategory = getArguments().getString("material_jump_category", JumpCategory.JUMP.toString());

        String materialsDir = MaterialStore.getMaterialsDir(getActivity().getApplicationContext());

        // The adapter starts empty and is filled by loadMaterials.
        adapter = new MaterialGridAdapter(getActivity(), new ArrayList(), materialsDir);

        // data binding
        gridView = (GridView) view.findViewById(R.id.gridview_material_item_list);
        // The grid shows emptyView whenever the adapter has no items.
        gridView.setEmptyView(emptyView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onMaterialClick(i);
            }
        });

        // load data
        loadMaterials(JumpCategory.fromValue(jumpCategory));

        return view;
    }

    // ====================================================================================
    // static sub classes
    // ====================================================================================

    private static class MaterialGridAdapter extends ArrayAdapter {
        private boolean deleteMode;
        private String materialDir;

        public MaterialGridAdapter(Context context, List data, String materialDir) {
            super(context, R.layout.list_item_materials, data);

            this.materialDir = materialDir;
        }

        public boolean isDeleteMode() {
            return deleteMode;
        }

        public void setDeleteMode(boolean deleteMode) {
            this.deleteMode = deleteMode;
            this.notifyDataSetChanged();
        }

        /**
         * Reuses convertView when the grid offers one. Picasso loads the preview from materialDir
         * scaled to fit inside the image view. The label falls back to the file name when there is
         * no label. The hd marker and the delete overlay are set on every call, because a recycled
         * view keeps its previous visibility.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.list_item_materials, null);
            }

            final MaterialItem item = (MaterialItem) getItem(position);
            if (item != null) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.image_preview);
                File file = new File(materialDir, item.getFileName());
                Picasso.with(getContext())
                        .load(file)
                        .fit()
                        .centerInside()
                        .into(imageView);
            }

            TextView label = (TextView) convertView.findViewById(R.id.textView_material_label);
            label.setText(item != null ?
                    (item.getLabel() != null ? item.getLabel() : item.getFileName()) : "");

            // Only a dpi of exactly 600 shows the hd marker; a null dpi or any other value hides
            // it.
            if (item.getDpi() != null && item.getDpi() == 600) {
                convertView.findViewById(R.id.textView_hd).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.textView_hd).setVisibility(View.GONE);
            }

            if (deleteMode) {
                convertView.findViewById(R.id.frameLayout_delete).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.frameLayout_delete).setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    // ====================================================================================
    // interfaces
    // ====================================================================================

    public interface OnMaterialListener {
        void onMaterialSelected(int position, JumpCategory jumpCategory);

        void onMaterialApplied(MaterialType type);
    }

}

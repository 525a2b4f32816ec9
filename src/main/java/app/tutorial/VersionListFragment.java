/*
 * Shows the saved versions of one illustration or comic page in a grid, and lets the user refresh,
 * delete, upload a replacement file, apply a version, or open one in PaintActivity. onCreateView
 * picks a VersionRepository from the "type" argument and then wires every listener.
 * onActivityCreated either reuses versions the repository already holds or resets it and loads
 * them. Each network action goes through the repository. Its callback refills the grid and moves
 * the ViewAnimator between page 0 (shown before a load finishes), page 1 (the grid) and page 2
 * (the network error page). The apply and open buttons are disabled when a request starts and are
 * enabled again only by a grid click.
 */
package app.tutorial;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.VersionAdapter;
import app.brush.dialog.ImportDialogFragment;
import app.version.ComicVersionSource;
import app.version.IllustrationVersionSource;
import app.version.VersionRepository;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.Version;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.brivoro.drive.api.json.resources.enums.VersionStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * バージョン選択画面
 *
 */
public class VersionListFragment extends Fragment implements ImportDialogFragment.ImportCallback {

    /**
     * Request code for the PaintActivity launch; onActivityResult refreshes the list when a result
     * with this code returns.
     */
    private static final int NEW_VERSION = 400;

    private ViewAnimator viewAnimator;
    private GridView gridView;
    private SwipeRefreshLayout swipeLayout;
    private Toolbar toolbar;
    /**
     * Grid position of the most recently applied version, set by findLatestIndex on every load.
     * Clicking this position enables only the open button.
     */
    private int selectedIndex;
    private Button applyButton;
    private Button openButton;
    private Button networkErrorButton;

    /**
     * Chosen in onCreateView from the "type" argument, and rebuilt the same way by the open button
     * before it launches PaintActivity.
     */
    private VersionRepository repository;
    private VersionAdapter adapter;

    public VersionListFragment() {
    }

    /**
     * 新しいこのフラグメントクラスのインスタンスを作成します。
     */
    public static Fragment newIllustrationInstance(Type materialType, Long artworkId) {
        // The artwork id is unboxed by putLong, so a null id throws a NullPointerException here.
        // onCreateView and the open button read "type" and "artwork_id" back.
        VersionListFragment result = new VersionListFragment();

        Bundle args = new Bundle();
        args.putSerializable("type", materialType);
        args.putLong("artwork_id", artworkId);

        result.setArguments(args);
        return result;
    }

    /**
     * 新しいこのフラグメントクラスのインスタンスを作成します。
     */
    public static Fragment newComicInstance(Type materialType, Long comicId, Long pageId) {
        // Both ids are unboxed by putLong, so null ids throw here. They are stored under
        // "comic_id" and "page_id" for the COMICITEM branches.
        VersionListFragment result = new VersionListFragment();

        Bundle args = new Bundle();
        args.putSerializable("type", materialType);
        args.putLong("comic_id", comicId);
        args.putLong("page_id", pageId);

        result.setArguments(args);
        return result;
    }

    /**
     * Needs the views, adapter and repository to be set already, so it must run after the view
     * lookups and setupAdapter in onCreateView; otherwise adapter.setListener fails.
     */
    private void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The isLoading check keeps a second request from starting while one runs. Both
                // buttons stay disabled until the user clicks a grid item again.
                if (menuItem.getItemId() == R.id.action_refresh && !repository.isLoading()) {
                    swipeLayout.setRefreshing(true);
                    applyButton.setEnabled(false);
                    openButton.setEnabled(false);
                    repository.refresh(getActivity().getApplicationContext());
                }
                // The dialog targets this fragment, so the chosen file path comes back through
                // onFileSelected.
                if (menuItem.getItemId() == R.id.action_replace && !repository.isLoading()) {
                    final ImportDialogFragment dialog = new ImportDialogFragment();
                    dialog.setTargetFragment(VersionListFragment.this, 0);
                    dialog.show(getFragmentManager(), "");
                }
                return false;
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture already shows the spinner itself, so only the buttons and the
                // refresh are handled here.
                if (!repository.isLoading()) {
                    applyButton.setEnabled(false);
                    openButton.setEnabled(false);
                    repository.refresh(getActivity().getApplicationContext());
                }
            }
        });
        networkErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to page 0 before retrying means a second failure shows the error page
                // again instead of a toast, because onFailure tests for page 0.
                viewAnimator.setDisplayedChild(0);
                repository.refresh(getActivity().getApplicationContext());
            }
        });
        adapter.setListener(new VersionAdapter.VersionDeleteListener() {
            @Override
            public void onVersionDelete(Long versionId) {
                // Delete requests are ignored while the repository is loading; otherwise the user
                // must confirm in a dialog.
                if (!repository.isLoading()) {
                    confirmDelete(versionId);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs before the loading check, so the items are redrawn even when the click is
                // otherwise ignored.
                adapter.notifyDataSetChanged();
                if (!repository.isLoading()) {
                    // The version that is already applied can be opened but not applied again.
                    if (position == selectedIndex) {
                        applyButton.setEnabled(false);
                        openButton.setEnabled(true);
                    } else {
                        Version version = adapter.getItem(position);
                        openButton.setEnabled(true);
                        // Open is enabled for any status, but its own handler rejects versions
                        // that are not READY. Apply is enabled only for READY versions.
                        if (!VersionStatus.READY.equals(version.getStatus())) {
                            return;
                        }
                        applyButton.setEnabled(true);
                    }
                }
            }

        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the grid's checked position, not on selectedIndex. Versions that are not
                // READY are ignored with no message.
                Version version = adapter.getItem(gridView.getCheckedItemPosition());
                if (!VersionStatus.READY.equals(version.getStatus())) {
                    return;
                }

                applyButton.setEnabled(false);
                openButton.setEnabled(false);
                swipeLayout.setRefreshing(true);
                repository.applyVersion(getActivity().getApplicationContext(), version.getVersionNumber());
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Version version = adapter.getItem(gridView.getCheckedItemPosition());
                if (!VersionStatus.READY.equals(version.getStatus())) {
                    return;
                }

                applyButton.setEnabled(false);
                openButton.setEnabled(false);
                Intent intent;
                // Rebuilds the repository from the arguments, as onCreateView does. An
                // illustration passes the artwork id with a null page. A comic item passes the
                // comic and page ids and Type.COMIC. Any other type returns without launching,
                // leaving both buttons disabled.
                switch ((Type) getArguments().get("type")) {
                    case ILLUSTRATION:
                        repository = IllustrationVersionSource.create();
                        repository.setArtworkId(getArguments().getLong("artwork_id"));
                        intent = PaintActivity.createVersionIntent(
                                getActivity(),
                                null,
                                false,
                                getArguments().getLong("artwork_id"),
                                null,
                                version.getVersionNumber(),
                                version.getSourceFile().getUrl().toString(),
                                Type.ILLUSTRATION,
                                0, 0, 0);
                        break;
                    case COMICITEM:
                        repository = ComicVersionSource.create();
                        repository.setComicId(getArguments().getLong("comic_id"));
                        repository.setPageId(getArguments().getLong("page_id"));
                        intent = PaintActivity.createVersionIntent(
                                getActivity(),
                                null,
                                false,
                                getArguments().getLong("comic_id"),
                                getArguments().getLong("page_id"),
                                version.getVersionNumber(),
                                version.getSourceFile().getUrl().toString(),
                                Type.COMIC,
                                0, 0, 0);
                        break;
                    default:
                        return;
                }

                // The result is handled in onActivityResult under NEW_VERSION.
                startActivityForResult(intent, NEW_VERSION);
            }
        });

        repository.setCallback(new VersionRepository.VersionRepositoryCallback() {
            @Override
            public void onVersionsLoaded(List<Version> list) {
                // A null or empty list leaves the page, the grid and the spinner as they are.
                if (list == null || list.size() == 0) {
                    return;
                }
                // The applied version becomes both the grid's checked item and the adapter's
                // checked position, before the adapter's items are replaced.
                selectedIndex = findLatestIndex(list);
                viewAnimator.setDisplayedChild(1);
                gridView.setItemChecked(selectedIndex, true);
                adapter.setCheckedPosition(selectedIndex);
                adapter.clear();
                adapter.addAll(list);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onVersionChanged() {
                repository.refresh(getActivity().getApplicationContext());
            }

            @Override
            public void onReloadRequested() {
                repository.refresh(getActivity().getApplicationContext());
            }

            @Override
            public void onFailure(String reason) {
                // A failure during the first load shows the error page with its retry button. Once
                // the grid is visible, the list is kept and the reason is shown as a toast.
                if (viewAnimator.getDisplayedChild() == 0) {
                    viewAnimator.setDisplayedChild(2);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), reason,
                            Toast.LENGTH_LONG).show();
                }
                swipeLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        // Inflates the refresh and replace menu items that setupListeners reacts to.
        toolbar.inflateMenu(R.menu.toolbar_comic_item_version);
        adapter = new VersionAdapter(getActivity(), new ArrayList<Version>());
        gridView.setAdapter(adapter);
    }

    /**
     * Deletion starts only from the positive button; cancel just closes the dialog. Apply is
     * disabled and the spinner shown until the repository reports back.
     */
    private void confirmDelete(final Long versionId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.message_agree_delete)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyButton.setEnabled(false);
                        swipeLayout.setRefreshing(true);
                        repository.deleteVersion(
                                VersionListFragment.this.getActivity().getApplicationContext(),
                                versionId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Returns the index of the version with the latest non-null appliedAt, or 0 when none has one.
     * Equal times keep the earlier index, because only a compareTo result of -1 replaces the
     * choice. Example: appliedAt values null, 10, 30, 30, 20 give index 2.
     */
    private int findLatestIndex(List<Version> list) {
        // A single version is selected whether or not it was ever applied.
        if (list.size() == 1) {
            return 0;
        }
        Date latest = null;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            Date current = list.get(i).getAppliedAt();
            if (current == null) {
                continue;
            }
            if (latest == null) {
                latest = current;
                index = i;
            } else if (latest.compareTo(current) == -1) {
                latest = current;
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onFileSelected(String filePath) {
        // An empty list gives no version number to upload against, so the import is dropped.
        if (adapter.getCount() == 0) {
            return;
        }
        // The upload is tied to the version number of the first item in the grid.
        Version version = adapter.getItem(0);

        applyButton.setEnabled(false);
        openButton.setEnabled(true);
        swipeLayout.setRefreshing(true);

        repository.uploadVersion(
                getActivity().getApplicationContext(),
                filePath,
                version.getVersionNumber());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a state restore, versions the repository still holds are shown at once without a
        // network request. The spinner and selectedIndex are left unchanged.
        if (savedInstanceState != null && repository.getVersions() != null) {
            adapter.clear();
            adapter.addAll(repository.getVersions());
            viewAnimator.setDisplayedChild(1);
        } else {
            // Clears whatever the repository held before loading afresh.
            repository.reset();
            repository.refresh(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code for this request triggers a refresh, including a cancelled activity.
        if (requestCode == NEW_VERSION) {
            swipeLayout.setRefreshing(true);
            applyButton.setEnabled(false);
            openButton.setEnabled(false);
            repository.refresh(getActivity().getApplicationContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_version, container, false);

        toolbar = (Toolbar) result.findViewById(R.id.toolbar);
        viewAnimator = (ViewAnimator) result.findViewById(R.id.viewAnimator);
        swipeLayout = (SwipeRefreshLayout) result.findViewById(R.id.swipe_layout);
        networkErrorButton = (Button) result.findViewById(R.id.button_network_error);
        gridView = (GridView) result.findViewById(R.id.gridview_version);
        applyButton = (Button) result.findViewById(R.id.button_apply);
        openButton = (Button) result.findViewById(R.id.button_open);

        // A comic repository is the default, so an unrecognised type still leaves a non-null
        // repository for the listeners.
        repository = ComicVersionSource.create();

        switch ((Type) getArguments().get("type")) {
            case ILLUSTRATION:
                repository = IllustrationVersionSource.create();
                repository.setArtworkId(getArguments().getLong("artwork_id"));
                break;
            case COMICITEM:
                repository = ComicVersionSource.create();
                repository.setComicId(getArguments().getLong("comic_id"));
                repository.setPageId(getArguments().getLong("page_id"));
                break;
            default:
                break;
        }

        // setupListeners uses the adapter and the menu created here, so the order of these two
        // calls matters.
        setupAdapter();
        setupListeners();
        return result;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The callbacks call getActivity(), which returns null after detach, so later repository
        // responses must not reach them.
        repository.setCallback(null);
    }

    @Override
    public void onFailure() {

    }

}

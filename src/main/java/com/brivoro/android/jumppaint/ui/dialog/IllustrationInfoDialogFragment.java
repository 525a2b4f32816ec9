/*
 * Shows an edit dialog for one artwork's title and description, keyed by the artwork id stored in
 * the fragment arguments. onCreateDialog inflates and binds the layout, creates a private
 * IllustrationRepository, registers its callbacks and starts the detail load, and the save handler
 * is attached only once the dialog is shown. One ViewAnimator switches between a busy panel (child
 * 0), the form (child 1) and a network-error panel with a retry button (child 2), driven by the
 * repository callbacks. A successful save tells the target fragment to refresh and closes the
 * dialog, so the caller must set a target fragment that implements the listener interface.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.IllustrationInfo;
import com.brivoro.android.jumppaint.model.IllustrationRepository;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponseBody;

/**
 * イラストの情報を編集するダイアログ
 */
public class IllustrationInfoDialogFragment extends DialogFragment {
    /**
     * Filled by ButterKnife.bind in onCreateDialog and set back to null in onDestroyView; the
     * click handlers and repository callbacks below read these fields.
     */
    @BindView(R.id.text_team_name) TextView mTextTeamName;
    @BindView(R.id.edittext_title) EditText mEdittextTitle;
    @BindView(R.id.edittext_description) EditText mEdittextDescription;
    @BindView(R.id.button_network_error) Button mButtonNetworkError;
    @BindView(R.id.viewanimator) ViewAnimator mViewanimator;

    private Unbinder unbinder;
    /**
     * Created per dialog in onCreateDialog; it holds the loaded detail body and the pending edit,
     * and its listener is removed in onDetach.
     */
    private IllustrationRepository detailRepository;

    /**
     * 保存したことを呼び出し元(ターゲットのFragment)に知らせるためのインタフェース
     */
    public interface IllustrationInfoDialogFragmentListener {
        /**
         * Called after a successful update so the caller can reload the changed artwork.
         */
        void forceRefresh();
    }

    /**
     * The id goes into the arguments bundle rather than a field, so it survives the fragment being
     * recreated; every load and update reads it back from there.
     */
    public static IllustrationInfoDialogFragment newInstance(Long artworkId) {
        IllustrationInfoDialogFragment fragment = new IllustrationInfoDialogFragment();
        Bundle args = new Bundle();
        args.putLong("artwork_id", artworkId);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View root) {
    }

    /**
     * リポジトリに対するリスナーをセットアップする
     */
    private void setUpLoader() {
        // Each callback moves the animator or shows a toast.
        detailRepository.setListener(new IllustrationRepository.IllustrationListener() {
            @Override
            public void onUpdated() {
                ((IllustrationInfoDialogFragmentListener) IllustrationInfoDialogFragment.this.getTargetFragment()).forceRefresh();
                dismiss();
            }

            @Override
            public void onFailure(String messageText) {
                // 初回ロード時
                if (mViewanimator.getDisplayedChild() == 0) {
                    mViewanimator.setDisplayedChild(2);
                }
                // 一般的なエラー
                else {
                    Toast.makeText(IllustrationInfoDialogFragment.this.getActivity().getApplicationContext(), messageText, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onUpdateFailed(String messageText) {
                // Returns from the busy panel to the form, so the user's edits remain and can be
                // saved again.
                mViewanimator.setDisplayedChild(1);

                Toast.makeText(IllustrationInfoDialogFragment.this.getActivity().getApplicationContext(), messageText, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadCompleted() {

                // The body is read back from the repository rather than passed in; the team, title
                // and description fill the form before it is revealed.
                IllustrationsDetailResponseBody illustrationsDetailResponseBody = detailRepository.getDetailBody();
                mTextTeamName.setText(illustrationsDetailResponseBody.getRelatedTeam().getName());
                mEdittextTitle.setText(illustrationsDetailResponseBody.getTitle());
                mEdittextDescription.setText(illustrationsDetailResponseBody.getDescription());

                mViewanimator.setDisplayedChild(1);
            }
        });

        // Retry when network error
        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to the busy panel before reloading, so a second failure takes onFailure's
                // first branch again.
                mViewanimator.setDisplayedChild(0);
                detailRepository.loadDetail(
                        getActivity().getApplicationContext(),
                        getArguments().getLong("artwork_id"));
            }
        });
    }

    /**
     * 保存ボタンのクリックリスナーをセットアップする
     */
    private void setUpSaveClick() {
        // getButton returns null until the dialog is shown, which is why this runs from onShow.
        AlertDialog dialog = (AlertDialog) getDialog();
        Button buttonPositive = dialog.getButton(Dialog.BUTTON_POSITIVE);
        // Replacing the button's own click handler stops AlertDialog from dismissing on tap, so
        // the dialog stays open until onUpdated calls dismiss.
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a request is running, so repeated taps cannot send
                // overlapping requests.
                if (detailRepository.isBusy()) {
                    return;
                }

                mViewanimator.setDisplayedChild(0);
                // Only the title and description are sent; the team name is display-only.
                IllustrationInfo illustrationInfo = new IllustrationInfo();
                illustrationInfo.setTitle(mEdittextTitle.getText().toString());
                illustrationInfo.setDescription(mEdittextDescription.getText().toString());
                detailRepository.setIllustrationInfo(illustrationInfo);
                detailRepository.updateIllustration(
                        getActivity().getApplicationContext(),
                        getArguments().getLong("artwork_id"));
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = View.inflate(getActivity(), R.layout.dialog_illustration_info, null);
        unbinder = ButterKnife.bind(this, content);
        // The listener must be set before loadDetail so the first callbacks are not missed.
        detailRepository = new IllustrationRepository();
        initViews(content);
        setUpLoader();
        // start loading
        detailRepository.loadDetail(getActivity().getApplicationContext(),
                getArguments().getLong("artwork_id"));

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.project_edit)
                .setView(content)
                .setPositiveButton(R.string.fix, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                setUpSaveClick();
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets the five bound view fields back to null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the callbacks so a request finishing after detach no longer reaches this
        // fragment's views or getActivity.
        detailRepository.setListener((IllustrationRepository.IllustrationListener) null);
    }
}

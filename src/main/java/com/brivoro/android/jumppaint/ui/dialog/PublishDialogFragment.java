/*
 * Dialog that asks for a title for a new illustration and passes it to the target fragment to
 * publish to one team. The team id comes from the fragment arguments. It is sent as a string
 * together with a null artwork id and the empty ruler type.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.resources.enums.ComicRulerType;

/**
 * チームへ投稿する新しいイラストのタイトルを入れるダイアログ。投稿は呼び出し元(ターゲットのFragment)に頼む。
 */
public class PublishDialogFragment extends DialogFragment {

    /**
     * 投稿するイラストのタイトル・チーム・ルーラーの選択を呼び出し元に知らせるためのインタフェース
     */
    public interface PublishDialogFragmentListener extends TeamListDialogFragment.TeamSelectListener {
        /**
         * Extends TeamSelectListener, so the target fragment gets publishToTeam and
         * showPublishError along with these.
         */
        void showSelectDialog(String artworkTitle);
        void updateTitle(String newTitle, Long artworkId, ComicRulerType comicRulerType);
        void onRulerSelected(String articleTitle, Long selectedId, ComicRulerType comicRulerType, int pos);
    }

    /**
     * @param teamId 投稿先のチームのID
     */
    public static DialogFragment newInstance(Long teamId) {
        // The id is kept in the arguments so that it survives recreation of the fragment.
        PublishDialogFragment dialog = new PublishDialogFragment();
        Bundle args = new Bundle();
        // putLong takes a primitive, so a null teamId throws here.
        args.putLong("team_id", teamId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so that the button callback can read the text typed at click time.
        final EditText title = new EditText(getActivity());
        title.setHint(R.string.publish_work_title);
        title.setInputType(InputType.TYPE_CLASS_TEXT);
        // The negative button has no listener and only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.new_illustration_create)
                .setView(title)
                .setPositiveButton(R.string.publish_post, new DialogInterface.OnClickListener() {
                    // The target fragment must implement PublishDialogFragmentListener, or the
                    // cast throws. The title is sent as typed, empty string included.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ((PublishDialogFragmentListener) getTargetFragment()).publishToTeam(title.getText().toString(),
                                null, ComicRulerType.__EMPTY__, String.valueOf(getArguments().getLong("team_id")));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}

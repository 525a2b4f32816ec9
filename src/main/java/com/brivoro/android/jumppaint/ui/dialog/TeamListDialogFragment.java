/*
 * Offers the teams as a single-choice list that leaves out the first entry. A choice either
 * publishes at once with the title from the arguments, or, when no title was given, opens
 * PublishDialogFragment for that team with the same target fragment. Either path ends in
 * publishToTeam on the target fragment.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.SpinnerItem;
import com.brivoro.drive.api.json.resources.enums.ComicRulerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 投稿先のチームを選ぶダイアログ。タイトルが決まっていればそのチームへ投稿し、まだならタイトルを入れるダイアログを出す。
 */
public class TeamListDialogFragment extends DialogFragment {

    /**
     * 選んだチームへの投稿を呼び出し元(ターゲットのFragment)に頼むためのインタフェース
     */
    public interface TeamSelectListener {
        /**
         * artworkId may be null, as both dialogs pass for a new illustration.
         */
        void publishToTeam(String title, Long artworkId, ComicRulerType type, String teamId);
        void showPublishError();
    }

    /**
     * @param selectedIndex 選んでおくチームの位置(-1 なら選ばない)
     * @param teams         チーム(先頭の「すべて」は選べない)
     */
    public static DialogFragment newInstance(int selectedIndex, ArrayList<SpinnerItem> teams) {
        // A null title means choosing a team opens the title dialog instead of publishing.
        return newInstance(selectedIndex, teams, null);
    }

    /**
     * @param selectedIndex 選んでおくチームの位置(-1 なら選ばない)
     * @param teams         チーム(先頭の「すべて」は選べない)
     * @param artworkTitle  投稿するイラストのタイトル
     */
    public static DialogFragment newInstance(int selectedIndex, ArrayList<SpinnerItem> teams, String artworkTitle) {
        TeamListDialogFragment dialog = new TeamListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("selected_index", selectedIndex);
        // The list must start with the non-selectable entry, since onCreateDialog drops index 0.
        args.putParcelableArrayList("teams", teams);
        args.putString("artwork_title", artworkTitle);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list must have at least one element, or subList(1, size) throws.
        List<SpinnerItem> teams = getArguments().<SpinnerItem>getParcelableArrayList("teams");
        // A view over the same list without the first entry. Dialog index i is teams index i + 1,
        // so "which" 0 selects teams.get(1).
        final List<SpinnerItem> choices = teams.subList(1, teams.size());
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) {
            // Labels come from each SpinnerItem's toString.
            names[i] = choices.get(i).toString();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_team)
                .setSingleChoiceItems(names, getArguments().getInt("selected_index"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The choice is handled first and the list dialog is dismissed
                                // afterwards, so a title dialog opened by onTeamSelected stays up.
                                onTeamSelected(choices.get(which).getId());
                                dismiss();
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void onTeamSelected(Long teamId) {
        String title = getArguments().getString("artwork_title");
        // Without a title, the choice opens the title dialog, which publishes to the same target
        // fragment.
        if (title == null) {
            DialogFragment dialog = PublishDialogFragment.newInstance(teamId);
            dialog.setTargetFragment(getTargetFragment(), 0);
            // Shown with an empty tag, so it cannot be looked up by tag later.
            dialog.show(getFragmentManager(), "");
            // With a title, the cast below requires the target fragment to implement
            // TeamSelectListener.
            return;
        }
        ((TeamSelectListener) getTargetFragment())
                .publishToTeam(title, null, ComicRulerType.__EMPTY__, String.valueOf(teamId));
    }
}

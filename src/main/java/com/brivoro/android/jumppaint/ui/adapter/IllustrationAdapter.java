/*
 * Reuses ArtworkListAdapter's rows for illustrations and adds a per-row overflow menu. The menu
 * forwards detail, versions and delete to an ItemActionListener set by the screen. setRelatedTeams
 * turns the teams list into a map keyed by team id for the parent class's team-name display and
 * then redraws.
 */
package com.brivoro.android.jumppaint.ui.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;

import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;
import com.brivoro.drive.api.json.resources.RelatedTeam;

import app.adapter.ArtworkListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * イラスト一覧のアダプタ。行は作品一覧と同じで、メニューは情報・バージョン・削除。
 */
public class IllustrationAdapter extends ArtworkListAdapter {

    /**
     * Callbacks for the overflow menu; each receives the artwork id of the row whose button was
     * pressed.
     */
    public interface ItemActionListener {
        void showInfo(Long artworkId);
        void delete(Long artworkId);
        void showVersions(Long artworkId);
    }

    /**
     * May be null. Menu taps are then consumed and ignored.
     */
    private ItemActionListener itemActionListener;

    public IllustrationAdapter(Context context) {
        super(context);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * 行にチーム名を出すための、イラストの持ち主のチーム
     *
     * @param relatedTeams 一覧に返されたチーム
     */
    public void setRelatedTeams(List<RelatedTeam> relatedTeams) {
        // Keyed by team id. If two teams share an id, the later one in the list wins.
        HashMap<Long, RelatedTeam> ownerTeams = new HashMap<Long, RelatedTeam>();
        for (RelatedTeam team : relatedTeams) {
            ownerTeams.put(team.getId(), team);
        }
        setOwnerTeams(ownerTeams);
        // Rows are redrawn so team names reflect the new map.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent class builds or recycles the row, and only the more button's listener is
        // replaced here.
        View view = super.getView(position, convertView, parent);
        // Each item must be an ArtworkWithAdditionalMetaInfo, or this cast throws.
        final ArtworkWithAdditionalMetaInfo artwork = (ArtworkWithAdditionalMetaInfo) getItem(position);
        // The listener is bound again on every call because recycled rows would otherwise keep the
        // previous artwork's id.
        view.findViewById(R.id.button_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v, artwork.getId());
            }
        });
        return view;
    }

    private void showPopupMenu(View v, final Long artworkId) {
        // The theme wrapper gives the popup the CanvasPopupMenu style.
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(getContext(), R.style.CanvasPopupMenu), v);
        popupMenu.getMenuInflater().inflate(R.menu.popup_illustration_list, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true with no listener still closes the menu without any action.
                if (itemActionListener == null) {
                    return true;
                }
                // Ids other than the three listed fall through and are still reported as handled.
                switch (item.getItemId()) {
                    case R.id.popup_detail:
                        itemActionListener.showInfo(artworkId);
                        break;
                    case R.id.popup_versions:
                        itemActionListener.showVersions(artworkId);
                        break;
                    case R.id.popup_delete:
                        itemActionListener.delete(artworkId);
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }
}

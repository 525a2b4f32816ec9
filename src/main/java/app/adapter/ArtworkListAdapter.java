/*
 * Binds each artwork to a list row showing its thumbnail, title, owning team name, update time,
 * description and an unread marker, with a popup menu per row. getView reuses recycled rows
 * through a view holder kept in the row's tag. It looks up the team by the artwork's owner id in
 * the map given to setOwnerTeams. Menu picks reach the listener from setMenuListener as the
 * artwork id, and are ignored while no listener is set. Two flags, fixed at construction, hide the
 * more button and the unread marker.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ArtworkListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    /**
     * Both flags default to true, so the one-argument constructor shows the more button and the
     * unread marker.
     */
    private boolean showMoreButtons = true;
    private boolean showUnreadBadge = true;
    public ArtworkListAdapter(Context context) {
        super(context, R.layout.list_item_artworks);

        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches a row's child views so that a recycled row skips repeated findViewById lookups.
     */
    private static class ArtworkViewHolder {
        ImageView preview;
        TextView titleView;
        TextView teamNameView;
        TextView updatedAtView;
        TextView memoView;
        TextView commentView;
    }
    /**
     * Reassigned on every getView call to the holder of the row being bound, and read only within
     * that call.
     */
    private ArtworkViewHolder holder;
    public interface ArtworkMenuListener {
        void onDeleteClick(Long artworkId);
        void onDetailClick(Long artworkId);
    }
    private ArtworkMenuListener menuListener;
    /**
     * Starts empty, so until setOwnerTeams is called every row shows an empty team name.
     */
    private Map ownerTeams = new HashMap();
    // ownerIdをキーにしたRelatedTeamの連想配列

    private void showPopupMenu(View v, final ArtworkWithAdditionalMetaInfo artwork) {
        // Wraps the context in the popup style so that the menu takes that theme instead of the
        // host's theme.
        Context wrapper = new ContextThemeWrapper(getContext(), R.style.CanvasPopupMenu);
        PopupMenu popupMenu = new PopupMenu(wrapper, v);
        popupMenu.getMenuInflater().inflate(R.menu.popup_comic_list_menu, popupMenu.getMenu());
        popupMenu.show();
        // Ids not matched by the switch fall through and still return true, so every click counts
        // as handled even when nothing is forwarded.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.popup_delete:
                        if (menuListener != null) {
                            menuListener.onDeleteClick(artwork.getId());
                        }
                        break;
                    case R.id.popup_detail:
                        if (menuListener != null) {
                            menuListener.onDetailClick(artwork.getId());
                        }
                        break;
                }
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
            }
        });
    }

    public void setMenuListener(ArtworkMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Stores the caller's map by reference, so the caller's later changes to it appear on the next
     * getView.
     */
    public void setOwnerTeams(HashMap ownerTeams) {
        this.ownerTeams = ownerTeams;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // children are cached in the tag. Otherwise the holder stored earlier is read back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_artworks, null);
            holder = new ArtworkViewHolder();
            holder.preview = (ImageView) view.findViewById(R.id.image_preview);
            holder.titleView = (TextView) view.findViewById(R.id.text_title);
            holder.teamNameView = (TextView) view.findViewById(R.id.text_teamName);
            holder.updatedAtView = (TextView) view.findViewById(R.id.text_updateAt);
            holder.memoView = (TextView) view.findViewById(R.id.text_memo);
            holder.commentView = (TextView) view.findViewById(R.id.text_comment);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ArtworkViewHolder) view.getTag();
        }
        ArtworkWithAdditionalMetaInfo artwork = (ArtworkWithAdditionalMetaInfo) getItem(position);
        RequestCreator creator;
        // A thumbnail is loaded, with a placeholder, only when its URL is non-empty. Otherwise a
        // transparent color is loaded, so the image left over from a recycled row is replaced.
        if (artwork.getThumbnail() != null && artwork.getThumbnail().getUrl() != null && !TextUtils.isEmpty(artwork.getThumbnail().getUrl().toString())) {
            String urlStr = artwork.getThumbnail().getUrl().toString();
            creator = Picasso.with(this.getContext()).load(urlStr).placeholder(R.drawable.ic_placeholder);
        } else {
            creator = Picasso.with(this.getContext()).load(android.R.color.transparent);
        }
        creator.into(holder.preview);
        holder.titleView.setText(artwork.getTitle());
        // Owners missing from the map get empty text, which clears the team name left by a
        // previous row.
        if (ownerTeams.get(artwork.getOwnerId()) != null) {
            holder.teamNameView.setText(((RelatedTeam) this.ownerTeams.get(artwork.getOwnerId())).getName());
        } else {
            holder.teamNameView.setText("");
        }
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        holder.updatedAtView.setText(df.format(artwork.getUpdatedAt()));
        String memo = artwork.getDescription();
        // The description is hidden when it is empty or equals the undocumented string resource,
        // so that stock text never shows as a memo.
        if (!StringUtils.isEmpty(memo) && !this.getContext().getString(R.string.undocumented).equals(memo)) {
            holder.memoView.setText(memo);
            holder.memoView.setVisibility(View.VISIBLE);
        } else {
            holder.memoView.setVisibility(View.GONE);
        }
        // The marker needs a non-null unread count above zero and the showUnreadBadge flag. A null
        // count is treated as none.
        if (artwork.getRequesterNumberOfUnreadAnnotations() != null && artwork.getRequesterNumberOfUnreadAnnotations() > 0 && showUnreadBadge) {
            holder.commentView.setVisibility(View.VISIBLE);
        } else {
            holder.commentView.setVisibility(View.GONE);
        }

        ImageView button = (ImageView) view.findViewById(R.id.button_more);
        if (showMoreButtons) {
            button.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so a recycled row opens the menu for the
            // artwork it now shows.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(v, artwork);
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Same as the one-argument constructor, but it also sets both display flags.
     */
    public ArtworkListAdapter(Context context, boolean showMoreButtons, boolean showUnreadBadge) {
        super(context, R.layout.list_item_artworks);

        inflater = LayoutInflater.from(context);
        this.showMoreButtons = showMoreButtons;
        this.showUnreadBadge = showUnreadBadge;
    }

}

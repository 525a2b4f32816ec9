/*
 * Binds each comment of an annotation to a row with the author's avatar and name, a new-arrival
 * mark, the creation time, the text and a delete button. Authors are resolved through the map
 * filled by setUsers, keyed by user id. The annotation given to setAnnotation decides which
 * comments count as new and which row loses its delete button. Delete taps pass the comment id and
 * row position to the listener from setDeleteListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.resources.Annotation;
import com.brivoro.drive.api.json.resources.Comment;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CommentListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public CommentListAdapter(Context context) {
        super(context, R.layout.list_item_comments);
        inflater = LayoutInflater.from(context);
    }
    /**
     * Null until setAnnotation is called. While it is null, no comment is marked new and every
     * delete button is shown.
     */
    private Annotation annotation;
    private Map usersById = new HashMap();
    // userIdをキーにしたRelatedUserの連想配列

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    private static class CommentViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView readView;
        TextView updatedAtView;
        TextView memoView;
        ImageView deleteButton;
    }
    private CommentViewHolder holder;

    public interface CommentDeleteListener {
        void onDeleteClick(Long commentId, int position);
    }
    private CommentDeleteListener deleteListener;

    public void setDeleteListener(CommentDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Adds to the map without clearing it, so users from earlier calls remain. A repeated id keeps
     * the user given last.
     */
    public void setUsers(List users) {
        for (RelatedUser user : (List<RelatedUser>) users) {
            usersById.put(user.getId(), user);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_comments, null);
            holder = new CommentViewHolder();
            holder.avatarView = (ImageView) view.findViewById(R.id.image_preview);
            holder.nameView = (TextView) view.findViewById(R.id.text_user_name);
            holder.readView = (TextView) view.findViewById(R.id.text_read);
            holder.updatedAtView = (TextView) view.findViewById(R.id.text_updateAt);
            holder.memoView = (TextView) view.findViewById(R.id.text_memo);
            holder.deleteButton = (ImageView) view.findViewById(R.id.button_delete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CommentViewHolder) view.getTag();
        }
        final Comment comment = (Comment) getItem(position);
        // The comment's author id must be among the users given to setUsers before this row is
        // bound.
        RelatedUser user = (RelatedUser) usersById.get(comment.getAuthorId());
        RequestCreator creator;
        int placeholderId;
        // With a non-empty avatar URL, the generic placeholder shows while the image loads.
        // Otherwise the user icon is both loaded and used as the placeholder.
        if (user.getThumbnail() != null && user.getThumbnail().getUrl() != null && !TextUtils.isEmpty(user.getThumbnail().getUrl().toString())) {
            String urlStr = user.getThumbnail().getUrl().toString();
            creator = Picasso.with(this.getContext()).load(urlStr);
            placeholderId = R.drawable.ic_placeholder;
        } else {
            creator = Picasso.with(this.getContext()).load(R.drawable.ic_user);
            placeholderId = R.drawable.ic_user;
        }
        creator.placeholder(placeholderId).into(holder.avatarView);
        holder.nameView.setText(user.getName());
        // A comment is new when the requester has never read the annotation, or when it was
        // created strictly after the read time. A creation time equal to the read time counts as
        // read.
        if (annotation != null && (annotation.getRequesterReadAt() == null || comment.getCreatedAt().compareTo(annotation.getRequesterReadAt()) > 0)) {
            holder.readView.setText(getContext().getString(R.string.new_arrivals));
        } else {
            holder.readView.setText("");
        }
        // Shows month, day and time only, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);
        holder.updatedAtView.setText(sdf.format(comment.getCreatedAt()));
        holder.memoView.setText(comment.getComment());
        Picasso.with(this.getContext()).load(R.drawable.ic_delete).into(holder.deleteButton);
        // The listener captures this bind's comment and position, so a recycled row reports the
        // comment it now shows.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(comment.getId(), position);
                }
            }
        });
        // The last row is found from the annotation's comment count, not the adapter's own count,
        // so this check relies on both lists having the same order and length. INVISIBLE keeps the
        // button's space, so the row layout does not shift.
        if (annotation != null && annotation.getComments().size() - 1 == position) {
            // 最後の行だけ削除できないようにする
            holder.deleteButton.setEnabled(false);
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // Re-enabling is needed because a recycled row may have been the last one before.
            holder.deleteButton.setEnabled(true);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        return view;
    }

}

/*
 * Binds comic pages and cover items to grid cells that show a thumbnail, a type or page-number
 * label, an unread count and a more button with a popup menu. Screen width, column count and
 * orientation are read once at construction. getView recomputes the thumbnail height from these
 * values and from the direction given to setDirection, then applies it to newly inflated cells.
 * Items without an id become invisible cells. Menu picks go to the listener from setMenuListener
 * with the item and the menu id, so that listener must be set before any menu is opened.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.resources.ComicItem;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PageListAdapter extends ArrayAdapter<ComicItem> {

    public PageListAdapter(Context context, List pages) {
        super(context, R.layout.list_item_pages, pages);
        // These values are read once, so a later configuration change does not reach this adapter.
        this.displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.columnCount = context.getResources().getInteger(R.integer.num_columns_page);
        this.orientation = context.getResources().getConfiguration().orientation;
    }
    private float displayWidth;
    private int orientation;
    private int columnCount;
    /**
     * Null until setDirection is called, and null takes the non-TTB sizing.
     */
    private PageProgressionDirection direction;
    private PageMenuListener menuListener;
    /**
     * Height in pixels of the thumbnail frame, rewritten by updateThumbnailHeight.
     */
    private int thumbnailHeight;

    public interface PageMenuListener {

        void onPageMenuItem(ComicItem item, int menuItemId);
    }

    private void showPopupMenu(View v, final int position) {
        Context wrapper = new ContextThemeWrapper(getContext(), R.style.CanvasPopupMenu);
        PopupMenu popupMenu = new PopupMenu(wrapper, v);
        popupMenu.getMenuInflater().inflate(R.menu.popup_comic_item_list, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // getItem(position) is read at click time, so it gives the item at that position
                // when the menu is used.
                menuListener.onPageMenuItem(getItem(position), item.getItemId());
                return false;
            }
        });
    }

    public void setMenuListener(PageMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setDirection(PageProgressionDirection direction) {
        this.direction = direction;
    }

    /**
     * The cast applies before the division, so width is an integer division of the whole-pixel
     * display width by the column count.
     */
    public void updateThumbnailHeight() {
        // 幅と縦横の状態からプレビューの高さを計算する
        int width = (int) displayWidth / columnCount;
        int landscapeWidth = width / columnCount;
        double rate = 1.414;
        // For top-to-bottom direction the column count is ignored: a third of the display width in
        // landscape and half in portrait, and the same width is used for both orientations.
        if (PageProgressionDirection.TTB.equals(direction)) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) displayWidth / 3;
            } else {
                width = (int) displayWidth / 2;
            }
            landscapeWidth = width;
        }
        // Height is the chosen width times 1.414, truncated. Example with display width 1080 and 3
        // columns, non-TTB: width 360 and landscapeWidth 120 give 509 in portrait and 169 in
        // landscape. For TTB in portrait, width 540 gives 763.
        thumbnailHeight = (int) ((orientation == Configuration.ORIENTATION_LANDSCAPE ? (double) landscapeWidth : width) * rate);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recomputed on every bind, but only newly inflated cells get the height below, so
        // recycled cells keep the height they were inflated with.
        updateThumbnailHeight();

        View view;
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.list_item_pages, null);
            // プレビューのラッパの大きさを変更する
            FrameLayout thumbnailFrame = (FrameLayout) view.findViewById(R.id.layout_thumbnail_frame);
            // Setting the height on the existing layout params before the cell is attached sizes
            // the thumbnail frame.
            thumbnailFrame.getLayoutParams().height = thumbnailHeight;
        } else {
            view = convertView;
        }

        ComicItem comicItem = getItem(position);

        TextView pageView = (TextView) view.findViewById(R.id.text_page_no);
        ImageView previewView = (ImageView) view.findViewById(R.id.image_preview);
        // An id-less item gets no thumbnail, label or button, but INVISIBLE keeps its grid slot.
        boolean enableThumbnail = comicItem.getId() != null;
        if (!enableThumbnail) {
            // IDの無いページは透明にする
            view.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is reset because a recycled cell may have been hidden for an id-less
            // item.
            view.setVisibility(View.VISIBLE);
            RequestCreator creator;
            // A thumbnail is loaded only for a non-empty URL. Otherwise a transparent color
            // replaces any image left from a recycled cell.
            if (comicItem.getThumbnail() != null && comicItem.getThumbnail().getUrl() != null && !TextUtils.isEmpty(comicItem.getThumbnail().getUrl().toString())) {
                String urlStr = comicItem.getThumbnail().getUrl().toString();
                creator = Picasso.with(this.getContext()).load(urlStr).placeholder(R.drawable.ic_placeholder);
            } else {
                creator = Picasso.with(this.getContext()).load(android.R.color.transparent);
            }
            creator.into(previewView);
            String pageText;
            // Each cover, spine and non-page type maps to its own short label. Any other type
            // shows the page string, a space and the ordering; ordering 5 gives the page label
            // followed by " 5".
            if (comicItem.getComicItemType().equals(ComicItemType.COVER)) {
                pageText = this.getContext().getResources().getString(R.string.cover);
            } else if (comicItem.getComicItemType().equals(ComicItemType.COVER_1)) {
                pageText = this.getContext().getResources().getString(R.string.cover1_short);
            } else if (comicItem.getComicItemType().equals(ComicItemType.COVER_2)) {
                pageText = this.getContext().getResources().getString(R.string.cover2_short);
            } else if (comicItem.getComicItemType().equals(ComicItemType.COVER_3)) {
                pageText = this.getContext().getResources().getString(R.string.cover3_short);
            } else if (comicItem.getComicItemType().equals(ComicItemType.COVER_4)) {
                pageText = this.getContext().getResources().getString(R.string.cover4_short);
            } else if (comicItem.getComicItemType().equals(ComicItemType.COVER_14)) {
                pageText = this.getContext().getResources().getString(R.string.cover14_short);
            } else if (comicItem.getComicItemType().equals(ComicItemType.COVER_23)) {
                pageText = this.getContext().getResources().getString(R.string.cover23_short);
            } else if (comicItem.getComicItemType().equals(ComicItemType.SPINE)) {
                pageText = this.getContext().getResources().getString(R.string.spine);
            } else if (comicItem.getComicItemType().equals(ComicItemType.NONPAGE)) {
                pageText = this.getContext().getResources().getString(R.string.other);
            } else {
                pageText = getContext().getResources().getString(R.string.page) + " " + comicItem.getOrdering();
            }
            pageView.setText(pageText);

            TextView commentView = (TextView) view.findViewById(R.id.text_comment);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_comment);
            // The count text and comment icon appear together only for a non-null count above
            // zero, and are hidden together otherwise.
            if (comicItem.getRequesterNumberOfUnreadAnnotations() != null && comicItem.getRequesterNumberOfUnreadAnnotations() > 0) {
                commentView.setText(comicItem.getRequesterNumberOfUnreadAnnotations().toString());
                commentView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                commentView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }

            ImageView button = (ImageView) view.findViewById(R.id.button_more);
            // The position is captured on each bind, so the menu acts on the item now in this
            // cell.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(v, position);
                }
            });
        }

        return view;
    }

}

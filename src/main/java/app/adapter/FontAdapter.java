/*
 * Feeds Font items to a spinner whose drop-down rows show a label and a slice of one shared
 * preview bitmap. loadPreview fetches the image through Picasso into previewTarget. When the
 * bitmap arrives it is stored and notifyDataSetChanged redraws the rows, and each row wraps the
 * bitmap in a PreviewDrawable cut to that font's preview rectangle. Fonts without permission show
 * a login note in the secondary text color.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.PreviewDrawable;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Font;
import com.brivoro.android.jumppaint.model.FontPreviewImage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class FontAdapter extends ArrayAdapter {
    /**
     * Used only for drop-down rows; the layout passed to the constructor serves the collapsed
     * spinner view.
     */
    private static int itemLayoutId = R.layout.list_item_font;
    private Bitmap previewBitmap;

    static class DropDownViewHolder {
        TextView labelView;
        ImageView previewView;
    }

    public FontAdapter(Context context, List fonts) {
        super(context, R.layout.layout_simple_spinner_item, fonts);

    }

    /**
     * A null image is ignored and any bitmap already loaded stays in use.
     */
    public void loadPreview(FontPreviewImage image) {
        if (image == null) {
            return;
        }
        Picasso.with(getContext()).load(image.getUrl()).into(previewTarget);
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and a target held
     * nowhere else could be collected before the image loads.
     */
    private Target previewTarget  = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            previewBitmap = bitmap;
            notifyDataSetChanged();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view;
        DropDownViewHolder holder;
        // The holder is stored as the view's tag, so recycled rows reuse their two child views
        // without looking them up again.
        if (convertView == null) {
            view = inflater.inflate(itemLayoutId, null);
            holder = new DropDownViewHolder();
            holder.labelView = (TextView) view.findViewById(R.id.text_label);
            holder.previewView = (ImageView) view.findViewById(R.id.image_preview);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DropDownViewHolder) view.getTag();
        }

        Font font = (Font)getItem(position);

        if (font != null) {
            if (font.getHasPermission()) {
                holder.labelView.setText(font.getLabel());
                holder.labelView.setTextColor(view.getContext().getResources().getColor(R.color.text_color_primary));
            } else {
                // The login note is appended to the label to show that this font cannot be used
                // yet.
                holder.labelView.setText(font.getLabel() + " ※" + view.getContext().getString(R.string.message_you_need_to_login));
                holder.labelView.setTextColor(view.getContext().getResources().getColor(R.color.text_color_secondary));
            }
            // Until a bitmap has loaded, no preview drawable is set on the row.
            if (previewBitmap != null) {
                PreviewDrawable newDrawable = new PreviewDrawable(previewBitmap, font.getPreviewRect().toRect());
                holder.previewView.setImageDrawable(newDrawable);
            }
        }

        return view;
    }

}

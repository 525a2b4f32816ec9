/*
 * Binds PendingRequest items to grid cells. Each cell is inflated once and then reused. On every
 * bind, the cell's text and icon are filled from the item at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PendingRequest;

import java.util.List;

public class GridItemAdapter extends ArrayAdapter<PendingRequest> {

    /**
     * インフレーター
     */
    private LayoutInflater inflater;

    /**
     * コンストラクタ
     * @param context
     * @param items
     */
    public GridItemAdapter(Context context, List<PendingRequest> items) {
        super(context, R.layout.list_item_grid_item, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // With attachToRoot false, the grid gets layout parameters from parent but adds the
            // view to itself, so the view is not attached twice.
            view = inflater.inflate(R.layout.list_item_grid_item, parent, false);
        }

        // Both the text and the icon are written on every bind, so a reused cell shows none of its
        // previous item's content.
        PendingRequest item = getItem(position);

        TextView textView = (TextView) view.findViewById(R.id.text_grid_text);
        textView.setText(item.getStartIndex());

        ImageView iconView = (ImageView) view.findViewById(R.id.image_grid_icon);
        iconView.setImageResource(item.getCount());

        return view;
    }
}

/*
 * Supplies the rows for a list of canvas positions. A row view handed back by the list is reused
 * as it is, and otherwise the list_item_canvas_position layout is inflated. No item data is
 * written into the row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brivoro.android.jumppaint.R;

import java.util.List;

public class CanvasPositionAdapter extends ArrayAdapter {

    /**
     * インフレーター
     */
    private LayoutInflater inflater;

    public CanvasPositionAdapter(Context context, List items) {
        super(context, R.layout.list_item_canvas_position, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Inflating with a null parent means the root layout parameters are not taken from the
        // list.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_canvas_position, null);
        }

        return view;
    }
}

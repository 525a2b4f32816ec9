/*
 * Adapts a list of favorite colors, stored as Integer ARGB values, to GridView cells, starting
 * from BrushUtils.getFavoriteColors when the adapter is built. addColorFirst and removeColor
 * rebuild the whole list and notify observers. Each cell fills an inner view with its color and
 * gives the checked cell a faint white background.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import app.util.BrushUtils;

import com.brivoro.android.jumppaint.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteColorAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public FavoriteColorAdapter(Context context) {
        super(context, R.layout.list_item_favorite_colors);
        addAll(BrushUtils.getFavoriteColors(getContext()));
        inflater = LayoutInflater.from(context);
    }

    /**
     * Skipping entries equal to color keeps it from appearing twice, so re-adding an existing
     * color moves it to the front: [red, blue, green] plus blue gives [blue, red, green]. Null
     * entries are dropped along the way.
     */
    public void addColorFirst(int color) {
        ArrayList colors = new ArrayList();
        colors.add(color);
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == null || ((Integer) getItem(i)).intValue() == color) {
                continue;
            } else {
                colors.add((Integer) getItem(i));
            }
        }
        clear();
        addAll(colors);
        notifyDataSetChanged();
    }

    /**
     * Returns a copy, so edits to it leave the adapter unchanged.
     */
    public List getColors() {
        ArrayList colors = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            colors.add((Integer) getItem(i));
        }
        return colors;
    }

    public void removeColor(int index) {
        ArrayList colors = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            if (i != index) {
                colors.add((Integer) getItem(i));
            }
        }
        clear();
        addAll(colors);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_favorite_colors, null);
        } else {
            view = convertView;
        }

        int color = (Integer) getItem(position);
        View innerView = view.findViewById(R.id.view_favorite_color);
        innerView.setBackgroundColor(color);
        // 0x30FFFFFF is white at low alpha. Every other cell is set transparent so that a recycled
        // view does not keep an old highlight.
        view.setBackgroundColor(
                position == ((GridView) parent).getCheckedItemPosition() ?
                        0x30FFFFFF :
                        0x00000000);

        return view;
    }

}

/*
 * Adapts a list of Brush objects to ListView rows, each showing the brush's mR value as a whole
 * number, its name, and a check image that is visible only on the list's checked position. Insert,
 * remove and move all copy the current items into a new ArrayList, edit that copy, then clear the
 * adapter, re-add everything and notify. Tapping a row's check image reports that row's position
 * and brush to the listener given to setListener; with no listener set, the tap does nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;

import java.util.ArrayList;
import java.util.List;

public class BrushListAdapter extends ArrayAdapter {

    private BrushActionListener listener;

    public interface BrushActionListener {

        void onBrushAction(int index, Brush brush);

    }

    public BrushListAdapter(Context context, List brushes) {
        super(context, R.layout.list_item_brushes, brushes);
    }

    /**
     * An index equal to getCount() appends, and any smaller index shifts later items down one:
     * with three brushes and index 1, the new brush takes slot 1 and the old slots 1 and 2 move to
     * 2 and 3. A negative index or one past the end makes ArrayList.add throw.
     */
    public void insertBrush(int index, Brush brush) {
        ArrayList newBrushes = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            newBrushes.add((Brush) getItem(i));
        }
        if (index == getCount()) {
            newBrushes.add(brush);
        } else {
            newBrushes.add(index, brush);
        }
        clear();
        addAll(newBrushes);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list, so changing it does not change the adapter's items.
     */
    public List getBrushes() {
        ArrayList newBrushes = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            newBrushes.add((Brush) getItem(i));
        }
        return newBrushes;
    }

    /**
     * An index outside the list skips nothing, but the list is still rebuilt and observers are
     * still notified.
     */
    public void removeBrush(int index) {
        ArrayList newBrushes = new ArrayList();
        for (int i = 0; i < getCount(); i++) {
            if (i == index) {
                continue;
            }
            newBrushes.add((Brush) getItem(i));
        }
        clear();
        addAll(newBrushes);
        notifyDataSetChanged();
    }

    public void setListener(BrushActionListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the brush at index with its neighbour: index 2 moving up gives targetIndex 1, so slots
     * 1 and 2 trade places. index must have a neighbour in the chosen direction, because
     * getItem(targetIndex) is read while building the new list.
     */
    public void moveBrush(int index, boolean up) {
        ArrayList newBrushes = new ArrayList();

        int targetIndex;
        if (up) {
            targetIndex = index - 1;
        } else {
            targetIndex = index + 1;
        }

        for (int i = 0; i < getCount(); i++) {
            if (i == index) {
                newBrushes.add((Brush) getItem(targetIndex));
            } else if (i == targetIndex) {
                newBrushes.add((Brush) getItem(index));
            } else {
                newBrushes.add((Brush) getItem(i));
            }
        }
        clear();
        addAll(newBrushes);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.list_item_brushes, parent, false);
        } else {
            view = convertView;
        }

        Brush brush = (Brush) getItem(position);
        // The int cast drops any fraction before the size is shown.
        String brushSizeStr = String.valueOf((int) brush.mR);
        TextView brushSizeView = (TextView) view.findViewById(R.id.text_brush_size);
        brushSizeView.setText(brushSizeStr);
        TextView brushNameView = (TextView) view.findViewById(R.id.text_brush_name);
        brushNameView.setText(brush.mName);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_check);
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the rows were drawn
                // still receives taps.
                if (listener != null) {
                    listener.onBrushAction(position, (Brush) getItem(position));
                }
            }
        });

        // parent must be a ListView or this cast throws; when nothing is checked, the position
        // never matches and every check image is hidden.
        if (position == ((ListView) parent).getCheckedItemPosition()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        return view;
    }
}

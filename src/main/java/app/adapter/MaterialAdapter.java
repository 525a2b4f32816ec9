/*
 * Shows downloadable materials in a grid, each cell with a thumbnail loaded by Picasso from the
 * item's URL and an optional title. The constructor works out one thumbnail height from the screen
 * width and the column count. Cells apply that height only when they are first inflated, and
 * reused cells keep it.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.resources.AbstractMaterial2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MaterialAdapter extends ArrayAdapter<AbstractMaterial2> {

    /**
     * サムネイルの高さ
     */
    private int thumbnailHeight;


    /**
     * コンストラクタ
     *
     * @param context
     * @param items
     */
    public MaterialAdapter(Context context, List<AbstractMaterial2> items) {
        super(context, R.layout.list_item_material_download, items);

        // 端末の横幅、カラム間も含めた余分の幅を考慮して、サムネイルの高さを計算
        Resources res = getContext().getResources();
        int width = res.getDisplayMetrics().widthPixels;
        double density = res.getDisplayMetrics().density;

        // カラム数を取得
        int numColumns = res.getInteger(R.integer.num_columns_material_download);
        // Column width minus a 4 dp margin per column. Example: width 1080, three columns, density
        // 3.0 gives 360 − (int)(3 × 4 × 3.0) = 360 − 36 = 324 px.
        this.thumbnailHeight = (width / numColumns) - (int)(numColumns * 4 * density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // ビューがまだ作成されていないときだけ作成
        if (view == null) {
            view = View.inflate(getContext(), R.layout.list_item_material_download, null);

            View layout = view.findViewById(R.id.layout_thumbnail_frame);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // The LayoutParams object is changed in place without setLayoutParams, so it takes
            // effect from the first layout pass of the new view.
            params.height = thumbnailHeight;
        }

        AbstractMaterial2 item = getItem(position);

        // サムネイル
        ImageView image = (ImageView) view.findViewById(R.id.image_preview); // サムネイル
        Picasso.with(getContext())
                .load(item.getThumbnail().getUrl().toString())
                .into(image);

        // タイトル
        TextView label = (TextView) view.findViewById(R.id.textView_material_label);
        // With a null title the label is left untouched, so a reused cell keeps whatever text it
        // already showed.
        if (item.getTitle() != null) {
            label.setText(item.getTitle());
        }

        return view;
    }

}

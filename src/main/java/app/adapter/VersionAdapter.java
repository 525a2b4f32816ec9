/*
 * Shows saved versions as grid cells with an A4-proportioned thumbnail, a version label and a
 * delete button. The constructor computes the thumbnail height once. The grid's checked position
 * drives the check mark, and a separately set checkedPosition hides the delete button on one cell.
 * A tap on delete passes the version number to VersionDeleteListener when one is set.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.resources.Version;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class VersionAdapter extends ArrayAdapter<Version> {

    /**
     * リスナ
     */
    private VersionDeleteListener listener;

    /**
     * チェックされたポジション
     */
    private int checkedPosition;

    /*
     * サムネイルの高さ
     */
    private int thumbnailHeight;

    /**
     * コンストラクタ
     *
     * @param context
     * @param items
     */
    public VersionAdapter(Context context, List<Version> items) {
        super(context, R.layout.list_item_version, items);

        // 端末の横幅、カラム間も含めた余分の幅を考慮して、サムネイルの高さを計算
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        double density = dm.density;
        int numColumns = context.getResources().getInteger(R.integer.num_columns_version);
        // The width left after 4 dp gaps on both sides of every column is split per column, then
        // scaled by 1.414 for a portrait A4 shape. Example: width 1080, two columns, density 3.0
        // gives (1080 − 36) / 2 = 522, and 522 × 1.414 ≈ 738 px.
        this.thumbnailHeight = (int) (((width - (4.0 * (numColumns + 1) * density)) / numColumns) * 1.414);
    }

    /**
     * Until this is called, checkedPosition is 0, so the first cell hides its delete button.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setListener(VersionDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // ビューがまだ作成されていないときだけ作成
        if (view == null) {
            view = View.inflate(getContext(), R.layout.list_item_version, null);

            // サムネイルはA4(縦)にする
            FrameLayout layout = (FrameLayout) view.findViewById(R.id.layout_thumbnail_frame);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = thumbnailHeight;
        }

        final Version version = getItem(position);

        TextView text = (TextView) view.findViewById(R.id.text_version_number); //バージョン名
        ImageView thumbnail = (ImageView) view.findViewById(R.id.image_thumbnail); //サムネイル

        RequestCreator requestCreator;

        // The export URL is loaded only when the export file exists, its URL string is non-empty
        // and the version is marked loaded. Otherwise the placeholder drawable is loaded as the
        // image itself.
        if (version.getExportFile() != null && !TextUtils.isEmpty(version.getExportFile().getUrl().toString())
                && version.getIsLoaded()) {
            String filePath = version.getExportFile().getUrl().toString();
            requestCreator = Picasso.with(getContext()).load(filePath);
        } else {
            // 未ダウンロード時のイメージ
            requestCreator = Picasso.with((getContext())).load(R.drawable.ic_placeholder);
        }

        requestCreator.placeholder(R.drawable.ic_placeholder).into(thumbnail);

        // The cast means the adapter must be attached to a GridView. This check mark follows the
        // grid's selection, not checkedPosition.
        if (((GridView) parent).getCheckedItemPosition() == position) {
            // 選択されている時だけチェックを表示
            view.findViewById(R.id.image_checked_item).setVisibility(View.VISIBLE);
        } else {
            // 選択されていない時はチェックを隠す
            view.findViewById(R.id.image_checked_item).setVisibility(View.GONE);
        }

        final ImageView delete = (ImageView) view.findViewById(R.id.image_delete);
        // A new listener is set on every bind so that a reused cell deletes the version it now
        // shows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVersionDelete(version.getVersionNumber());
                }
            }
        });
        // The delete button follows checkedPosition, which can differ from the grid's checked item
        // that shows the check mark.
        if (position == checkedPosition) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }

        // The label is the localized "version" string, a space and the version number, so a null
        // version number would throw here.
        text.setText(getContext().getResources().getString(R.string.version) + " " +
                version.getVersionNumber().toString());

        return view;
    }

    public interface VersionDeleteListener {
        void onVersionDelete(Long versionNumber);
    }
}

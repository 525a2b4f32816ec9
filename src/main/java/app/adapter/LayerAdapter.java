/*
 * Builds each row of the layer list from a PageSettings item. Most layer state is read live from
 * PaintActivity's static n-prefixed methods, keyed by item.getIndex(). The item supplies the name,
 * the folder and bit type (getHeight), the color (getDpi), the nesting depth (getWidth) and the
 * visibility. Each bind sets the thumbnail or folder icon, the state icons, the bit badge, the
 * mask or stencil label, the check mark and the indent. Taps on the check mark and the eye icon go
 * back to the owner through LayerListener. The visibility tap also writes the new state to the
 * native side.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PageSettings;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import java.util.List;

public class LayerAdapter extends ArrayAdapter<PageSettings> {

    /**
     * コンストラクタ
     *
     * @param context
     * @param objects
     */
    public LayerAdapter(Context context, List<PageSettings> objects) {
        super(context, R.layout.list_item_layers, objects);
    }

    /**
     * This listener may be null; both click handlers check it before calling, so taps without a
     * listener only do local work.
     */
    private LayerListener listener;
    public void setListener(LayerListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.list_item_layers, parent,
                    false);
        }

        final PageSettings item = getItem(position);

        ((TextView) view.findViewById(R.id.text_layer_name)).setText(item.getName());
        ImageView thumb = (ImageView) view.findViewById(R.id.image_preview);
        // A getHeight() of 5 marks a folder row. isLocked() picks the opened or closed folder icon
        // instead of a rendered thumbnail.
        if (item.getHeight() == 5) {
            if (item.isLocked()) {
                //展開中
                thumb.setImageResource(R.drawable.ic_folder_opened);
            } else {
                //折り畳み中
                thumb.setImageResource(R.drawable.ic_folder_closed);
            }
        } else {
            // The native side returns the size as {width, height}. A new ARGB_8888 bitmap of that
            // size is made on every bind, and nGetLayerThumb then fills it.
            int[] thumbSize = PaintActivity.nGetLayerThumbSize(item.getIndex());
            Bitmap bmp = Bitmap.createBitmap(thumbSize[0], thumbSize[1], Bitmap.Config.ARGB_8888);
            PaintActivity.nGetLayerThumb(item.getIndex(), bmp);
            thumb.setImageBitmap(bmp);
        }

        TextView optionText = (TextView) view.findViewById(R.id.text_layer_option);
        ImageView clipIcon = (ImageView) view.findViewById(R.id.image_layer_state_clip);
        ImageView draftIcon = (ImageView) view.findViewById(R.id.image_layer_state_draft);
        ImageView lockIcon = (ImageView) view.findViewById(R.id.image_layer_lock);
        ImageView effectIcon = (ImageView) view.findViewById(R.id.image_layer_state_effect);
        ImageView halftoneIcon = (ImageView) view.findViewById(R.id.image_layer_halftone);
        ImageView overlayIcon = (ImageView) view.findViewById(R.id.image_layer_overlay_item);

        // All six state flags are read before any visibility is set, because clip is used again
        // later, both for the indent and to be overridden by the mask type.
        boolean clip= PaintActivity.nGetLayerClipping(item.getIndex());
        boolean draft= PaintActivity.nIsLayerDraft(item.getIndex());
        boolean lock= PaintActivity.nIsLayerLocked(item.getIndex());
        boolean effect= PaintActivity.nGetEffectTypeIndex(item.getIndex()) != 0;
        boolean halftone=PaintActivity.nGetHalftoneTypeIndex(item.getIndex()) != 0;
        int overlayItemNum= PaintActivity.nGetOverlayItemNum(item.getIndex());
        if(clip){
            clipIcon.setVisibility(View.VISIBLE);
        }else{
            clipIcon.setVisibility(View.GONE);
        }

        if(draft){
            draftIcon.setVisibility(View.VISIBLE);
        }else{
            draftIcon.setVisibility(View.GONE);
        }

        if(lock){
            lockIcon.setVisibility(View.VISIBLE);
        }else{
            lockIcon.setVisibility(View.GONE);
        }

        if(effect){
            effectIcon.setVisibility(View.VISIBLE);
        }else{
            effectIcon.setVisibility(View.GONE);
        }

        if(halftone) {
            halftoneIcon.setVisibility(View.VISIBLE);
        }else{
            halftoneIcon.setVisibility(View.GONE);
        }

        if(overlayItemNum>0){
            overlayIcon.setVisibility(View.VISIBLE);
        }else{
            overlayIcon.setVisibility(View.GONE);
        }

        TextView bitText = (TextView) view.findViewById(R.id.text_layer_color);
        // Only getHeight() 0 and 1 show a badge, reading "1" or "8". getDpi() is used as the badge
        // color. The text is white, or black when that color is exactly Color.WHITE, so it stays
        // readable.
        if (item.getHeight() == 0) {
            bitText.setVisibility(View.VISIBLE);
            bitText.setText("1");
            bitText.setBackgroundColor(item.getDpi());
            bitText.setTextColor(Color.WHITE);
            if (item.getDpi() == Color.WHITE) {
                bitText.setTextColor(Color.BLACK);
            }
        } else if (item.getHeight() == 1) {
            bitText.setVisibility(View.VISIBLE);
            bitText.setText("8");
            bitText.setBackgroundColor(item.getDpi());
            bitText.setTextColor(Color.WHITE);
            if (item.getDpi() == Color.WHITE) {
                bitText.setTextColor(Color.BLACK);
            }
        } else {
            bitText.setVisibility(View.INVISIBLE);
        }

        // The mask type is applied after the clip flag, so types 0 and 1 force the clip icon
        // visible even when nGetLayerClipping returned false.
        int maskType = PaintActivity.nGetLayerMaskType(item.getIndex());
        if (maskType == 0) {
            optionText.setText(R.string.layer_name_mask);
            optionText.setVisibility(View.VISIBLE);
            clipIcon.setVisibility(View.VISIBLE);
        } else if (maskType == 1) {
            // A stencil replaces the badge colors with white on black text, or black on white when
            // the layer color is white. Even when the badge is invisible these colors are still
            // set.
            bitText.setBackgroundColor(Color.WHITE);
            bitText.setTextColor(Color.BLACK);
            if (item.getDpi() == Color.WHITE) {
                bitText.setBackgroundColor(Color.BLACK);
                bitText.setTextColor(Color.WHITE);
            }
            optionText.setText(R.string.layer_name_stencil);
            optionText.setVisibility(View.VISIBLE);
            clipIcon.setVisibility(View.VISIBLE);
        } else {
            optionText.setVisibility(View.GONE);
        }

        //レイヤーが選択された時
        final ImageView checkedLayer = (ImageView) view.findViewById(R.id.image_check);
        // The cast means this adapter must be attached to a ListView. The check mark is shown and
        // enabled only on the row that matches the list's checked position.
        if (position == ((ListView) parent).getCheckedItemPosition()) {
            checkedLayer.setEnabled(true);
            checkedLayer.setVisibility(View.VISIBLE);
        } else {
            checkedLayer.setEnabled(false);
            checkedLayer.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind so that the captured position matches the item the
        // reused row now shows.
        checkedLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLayerChecked(position);
                }
            }
        });

        // ドラッグハンドルを非表示にする
        view.findViewById(R.id.imageViewDrag).setVisibility(View.GONE);

        // インデントを設定する
        float density = getContext().getResources().getDisplayMetrics().density;
        int indentLevel = item.getWidth();
        // Clipped, mask and stencil rows are indented one level deeper than getWidth(). For
        // example, getWidth() 2 with clip true at density 2.0 gives level 3 and w = 3 × 2.0 × 12 =
        // 72 px.
        if (clip || maskType == 0 || maskType == 1) {
            ++indentLevel;
        }
        int w = (int) (indentLevel * density * 12);
        // The density is cast to int before it is multiplied, so at density 1.5 the height is 1 ×
        // 48 = 48 px, not 72.
        int h = (int) density * 48;
        view.findViewById(R.id.view_indent_layer).setLayoutParams(new LinearLayout.LayoutParams(
                w, h
        ));

        //可視・不可視アイコンの非表示変更
        final View finalView = view;
        final ImageView visibilityIcon = (ImageView) finalView.findViewById(R.id.image_visibility);
        visibilityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ボタンをタップ時
                // 表示非表示
                visibilityIcon.setImageResource(item.isVisible() ? R.drawable.ic_invisible : R.drawable.ic_visible);
                // The icon is set from the old state before the toggle, so it already shows the
                // new state. notifyDataSetChanged then rebinds rows, which sets the icon again
                // from the toggled item.
                item.setVisible(!item.isVisible());
                // リストを更新
                notifyDataSetChanged();
                // The native side receives the value after the toggle, so it matches the icon
                // shown.
                PaintActivity.nSetLayerVisible(item.getIndex(), item.isVisible());
                if (listener != null) {
                    listener.onVisibilityChanged();
                }
            }
        });
        // デフォルトの表示非表示判定
        visibilityIcon.setImageResource(
                item.isVisible() ? R.drawable.ic_visible : R.drawable.ic_invisible);

        return view;
    }

    /**
     * onLayerChecked receives the adapter position of the tapped check mark. onVisibilityChanged
     * is called after the native visibility has been updated.
     */
    public interface LayerListener {
        void onLayerChecked(int position);

        void onVisibilityChanged();
    }
}

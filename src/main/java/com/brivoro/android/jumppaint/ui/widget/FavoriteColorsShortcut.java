/*
 * A single-choice grid of saved favorite colors that reports the color the user taps. refresh
 * reloads the colors from BrushUtils into the adapter and clears any selection, and setColor
 * checks the entry that matches the current color. Taps go to the Listener given to setListener
 * until release clears it.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapter.FavoriteColorAdapter;
import app.util.BrushUtils;

/**
 * お気に入りカラーを並べ、タップした色を選ぶショートカットです。
 */
public class FavoriteColorsShortcut extends GridView {
    private FavoriteColorAdapter adapter;
    private Listener listener;

    public FavoriteColorsShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);

        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new FavoriteColorAdapter(context);
        setAdapter(adapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the cells so that they show the newly checked position.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // Adapter items are Integer ARGB values, which are unboxed to int for the
                    // listener.
                    listener.onFavoriteSelected((Integer) adapter.getItem(position));
                }
            }
        });
    }

    /**
     * 保存されているお気に入りカラーを読み直します。
     */
    public void refresh() {
        adapter.clear();
        adapter.addAll(BrushUtils.getFavoriteColors(getContext()));
        // Drops the old check, because its position refers to the list that was just replaced.
        clearChoices();
        adapter.notifyDataSetChanged();
    }

    /**
     * 色がお気に入りカラーにあれば選択状態にします。
     *
     * @param color 現在の色
     */
    public void setColor(int color) {
        clearChoices();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares unboxed ints and stops at the first match, so a color saved twice checks
            // only its earliest entry; if nothing matches, no cell stays checked.
            if ((Integer) adapter.getItem(i) == color) {
                setItemChecked(i, true);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * After this, taps still update the checked cell but report nothing.
     */
    public void release() {
        listener = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFavoriteSelected(int ARGB);
    }
}

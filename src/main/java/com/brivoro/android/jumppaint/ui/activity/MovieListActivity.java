/*
 * Shows a list of tutorial videos, each row with a thumbnail and a title, and opens a row's URL in
 * a browser when it is tapped; a footer button opens one more URL. onCreate inflates the layout
 * and binds the toolbar and list view through ButterKnife. setupViews then builds the entries with
 * createMovieItems, wraps them in MovieAdapter and attaches it, and setListeners wires the toolbar
 * back arrow and the row taps. The adapter field is shared: setupViews assigns it and the row-tap
 * listener reads the tapped item from it. The binding made in onCreate is released in onDestroy.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrowserLauncher;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.MovieItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * メイキング動画
 */
public class MovieListActivity extends BaseActivity {
    /**
     * Raw ArrayAdapter over MovieItem objects that draws each row from list_item_movies, so
     * getItem returns Object and callers cast it to MovieItem.
     */
    private static class MovieAdapter extends ArrayAdapter {

        /**
         * Caches the two child views of a row so that a recycled row skips findViewById.
         */
        private static class ViewHolder {
            TextView titleText;
            ImageView imagePreview;
        }

        /**
         * Reassigned on every getView call, so it only refers to the row being built during that
         * call.
         */
        private ViewHolder holder;

        /**
         * getView below inflates rows itself rather than relying on the superclass to do it from
         * this layout id.
         */
        public MovieAdapter(Context context, List<MovieItem> movieItems) {
            super(context, R.layout.list_item_movies, movieItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means no recycled row is available, so a fresh row is inflated
            // and its holder is stored as the view's tag; otherwise the tag from the earlier
            // inflation gives back the same child views.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.list_item_movies, null);
                holder = new ViewHolder();
                holder.imagePreview = convertView.findViewById(R.id.image_preview);
                holder.titleText = convertView.findViewById(R.id.text_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MovieItem item = (MovieItem) getItem(position);
            // Each call starts a fresh load into the holder's ImageView, so a recycled row gets
            // the current item's thumbnail, with ic_placeholder shown until the drawable resource
            // is loaded.
            Picasso.with(getContext()).load(item.getImageResId()).placeholder(R.drawable.ic_placeholder).into(holder.imagePreview);
            holder.titleText.setText(item.getTitle());
            return convertView;
        }
    }

    /**
     * Assigned by ButterKnife.bind in onCreate and reset to null in onDestroy, so these fields are
     * only usable between those two calls.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listViewMovie)
    ListView mListViewMovie;

    private MovieAdapter adapter;
    private Unbinder unbinder;

    /**
     * Builds the entries in display order. Twenty-three entries are always added, and the
     * making_basic entry is put first only when its URL string is non-empty, giving 23 or 24 rows.
     * StringUtils.isEmpty treats null and "" alike. Each entry pairs a drawable with a title
     * string and a URL string whose resource names share the same suffix.
     */
    private ArrayList<MovieItem> createMovieItems() {
        ArrayList<MovieItem> items = new ArrayList<>();

        // An empty url_making_basic drops this entry, so every later entry moves up by one
        // position.
        if (!StringUtils.isEmpty(getString(R.string.url_making_basic))) {
            items.add(new MovieItem(R.drawable.making_basic,
                    getString(R.string.making_basic),
                    getString(R.string.url_making_basic)
            ));
        }
        items.add(new MovieItem(R.drawable.making_add_layer,
                getString(R.string.making_add_layer),
                getString(R.string.url_making_add_layer)
        ));
        items.add(new MovieItem(R.drawable.making_brush_setting,
                getString(R.string.making_brush_setting),
                getString(R.string.url_making_brush_setting)
        ));
        items.add(new MovieItem(R.drawable.making_add_cloud_brush,
                getString(R.string.making_add_cloud_brush),
                getString(R.string.url_making_add_cloud_brush)
        ));
        items.add(new MovieItem(R.drawable.making_line_art,
                getString(R.string.making_line_art),
                getString(R.string.url_making_line_art)
        ));
        items.add(new MovieItem(R.drawable.making_transform,
                getString(R.string.making_transform),
                getString(R.string.url_making_transform)
        ));
        items.add(new MovieItem(R.drawable.making_paste_material,
                getString(R.string.making_paste_material),
                getString(R.string.url_making_paste_material)
        ));
        items.add(new MovieItem(R.drawable.making_save_image,
                getString(R.string.making_save_image),
                getString(R.string.url_making_save_image)
        ));
        items.add(new MovieItem(R.drawable.making_eraser_layer_clear,
                getString(R.string.making_eraser_layer_clear),
                getString(R.string.url_making_eraser_layer_clear)
        ));
        items.add(new MovieItem(R.drawable.making_snap_cross,
                getString(R.string.making_snap_cross),
                getString(R.string.url_making_snap_cross)
        ));
        items.add(new MovieItem(R.drawable.making_shortcut,
                getString(R.string.making_shortcut),
                getString(R.string.url_making_shortcut)
        ));
        items.add(new MovieItem(R.drawable.making_gradation,
                getString(R.string.making_gradation),
                getString(R.string.url_making_gradation)
        ));
        items.add(new MovieItem(R.drawable.making_layer_alpha,
                getString(R.string.making_layer_alpha),
                getString(R.string.url_making_layer_alpha)
        ));
        items.add(new MovieItem(R.drawable.making_fore_back_color,
                getString(R.string.making_fore_back_color),
                getString(R.string.url_making_fore_back_color)
        ));
        items.add(new MovieItem(R.drawable.making_brush_line_symmetry,
                getString(R.string.making_brush_line_symmetry),
                getString(R.string.url_making_brush_line_symmetry)
        ));
        items.add(new MovieItem(R.drawable.making_brush_edge,
                getString(R.string.making_brush_edge),
                getString(R.string.url_making_brush_edge)
        ));
        items.add(new MovieItem(R.drawable.making_brush_rotate_symmetry,
                getString(R.string.making_brush_rotate_symmetry),
                getString(R.string.url_making_brush_rotate_symmetry)
        ));
        items.add(new MovieItem(R.drawable.making_brush_depth,
                getString(R.string.making_brush_depth),
                getString(R.string.url_making_brush_depth)
        ));
        items.add(new MovieItem(R.drawable.making_brush_bitmap,
                getString(R.string.making_brush_bitmap),
                getString(R.string.url_making_brush_bitmap)
        ));
        items.add(new MovieItem(R.drawable.making_brush_speed,
                getString(R.string.making_brush_speed),
                getString(R.string.url_making_brush_speed)
        ));
        items.add(new MovieItem(R.drawable.making_effect_water_edge,
                getString(R.string.making_effect_water_edge),
                getString(R.string.url_making_effect_water_edge)
        ));
        items.add(new MovieItem(R.drawable.making_effect_halftone_layer,
                getString(R.string.making_effect_halftone_layer),
                getString(R.string.url_making_effect_halftone_layer)
        ));
        items.add(new MovieItem(R.drawable.making_filter,
                getString(R.string.making_filter),
                getString(R.string.url_making_filter)
        ));
        items.add(new MovieItem(R.drawable.making_draw_figure_tool,
                getString(R.string.making_draw_figure_tool),
                getString(R.string.url_making_draw_figure_tool)
        ));
        return items;
    }

    /**
     * Must run after binding, since it dereferences mToolbar and mListViewMovie.
     */
    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListViewMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long l) {
                // The adapter field is read when the tap happens, so setupViews must already have
                // set it; position selects the entry in the order createMovieItems built.
                MovieItem movieItem = (MovieItem) adapter.getItem(position);
                BrowserLauncher.openUrl(MovieListActivity.this, movieItem.getUrl());
            }
        });
    }

    /**
     * Sets the toolbar title, attaches the adapter, appends a subscribe button as the list footer
     * and fixes the screen orientation.
     */
    private void setupViews() {
        mToolbar.setTitle(getString(R.string.making_movie));
        adapter = new MovieAdapter(this, createMovieItems());
        mListViewMovie.setAdapter(adapter);

        // The footer is a plain Button built in code rather than from a layout, styled with a
        // background drawable and white text.
        final Button button = new Button(this);
        button.setText(getString(R.string.message_channel_subscribe));
        button.setBackgroundResource(R.drawable.bg_gallery_button_device);
        button.setTextColor(getResources().getColor(R.color.text_color_white));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Locale.getDefault();
                // Opens the youtube_url string resource through the same BrowserLauncher that the
                // rows use.
                BrowserLauncher.openUrl(MovieListActivity.this, getString(R.string.youtube_url));
            }
        });
        mListViewMovie.addFooterView(button);

        // Phones are held in portrait; other devices get SCREEN_ORIENTATION_LOCKED, which keeps
        // whatever orientation is current when this runs.
        setRequestedOrientation(
                WindowUtils.isPhone(getApplicationContext())
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up toolbar
        // and listViewMovie inside it.
        setContentView(R.layout.activity_movie_list);
        unbinder = ButterKnife.bind(this);
        // setupViews runs before setListeners so the adapter exists and the list is filled before
        // any tap is handled.
        setupViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields; a second unbind would throw IllegalStateException
        // from the binding class.
        unbinder.unbind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

/*
 * PagerAdapter that turns each added URL into one zoomable page. A page's view is created when the
 * pager asks for it and removed when the pager lets go of it. The view itself is the key object,
 * so isViewFromObject compares by identity.
 */
package com.brivoro.android.jumppaint.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.GestureTransformableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 画像を1枚ずつ拡大縮小できるページにして並べるアダプター。URLが空の画像（センシティブな画像）はプレースホルダーを表示する。
 */
public class ContentPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Order of insertion is page order, and the list only grows.
     */
    private final List<String> imageUrls = new ArrayList<String>();

    public ContentPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empty strings and null are accepted; they become placeholder pages.
     */
    public void addImageUrl(String url) {
        imageUrls.add(url);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GestureTransformableImageView imageView = new GestureTransformableImageView(context, null);
        String url = imageUrls.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches Picasso.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_placeholder_white_large);
        } else {
            // The same placeholder shows while loading, so empty and loading pages look alike.
            Picasso.with(context).load(url).placeholder(R.drawable.ic_placeholder_white_large).into(imageView);
        }
        // Each page fills the container, and the returned view is the key the pager passes back to
        // destroyItem.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key from instantiateItem is the view, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

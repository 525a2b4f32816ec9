/*
 * Shows timeline tweets as a grid of thumbnails and lets the user open one in a pager or open an
 * export dialog. onCreate binds the views, builds the footer and adapter, registers a keyed
 * listener on the shared TwitterTimeline singleton, then asks it to load. Results come back
 * through that listener, which refills the adapter and switches the ViewAnimator between its
 * children (0 while a retry runs, 1 for the grid, 2 for the error screen). The listener is removed
 * under the same key when the window detaches.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;
import app.util.PaintFileUtils;
import com.brivoro.android.jumppaint.model.TwitterTimeline;
import app.brush.dialog.ExportDialogFragment;
import com.brivoro.android.jumppaint.ui.widget.GridViewWithHeaderAndFooter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import twitter4j.MediaEntity;
import twitter4j.Status;

public class TweetListActivity extends BaseActivity {

    private Unbinder unbinder;

    private static final String TAG = "TweetListActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.gridViewWorks)
    GridViewWithHeaderAndFooter mGridViewWorks;

    @BindView(R.id.button_network_error)
    Button mButtonNetworkError;

    @BindView(R.id.imageButtonFloating)
    ImageButton mImageButtonFloating;

    private TweetWorkAdapter adapter;
    private View progressFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_works);

        // Binding must happen before initViews and setupListeners, since both read the @BindView
        // fields.
        unbinder = ButterKnife.bind(this);

        initViews();
        setupListeners();

        // Called after the listener is registered in setupListeners, so a result delivered during
        // load can reach onLoaded.
        TwitterTimeline.getInstance().load();
    }

    private void initViews() {
        mToolbar.setTitle(R.string.twitter_works);
        mToolbar.setSubtitle(R.string.hashtag_medibangpaint);

        // The footer is inflated against the grid without attaching it; addFooterView attaches it
        // instead, and passing false makes it unselectable.
        progressFooter = getLayoutInflater().inflate(R.layout.list_footer_progress, mGridViewWorks, false);
        progressFooter.setVisibility(View.GONE);
        mGridViewWorks.addFooterView(progressFooter, null, false);

        adapter = new TweetWorkAdapter(this);
        mGridViewWorks.setAdapter(adapter);

        mImageButtonFloating.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGridViewWorks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The grid position is passed on unchanged as the pager's starting index.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(TweetPagerActivity.createIntent(TweetListActivity.this, position));
            }
        });

        mGridViewWorks.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mImageButtonFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is used for the file listing and the toast, not the
                // activity itself.
                Context context = getApplicationContext();

                // With no saved .mdp works there is nothing to export, so a long toast is shown
                // and the dialog is never opened.
                if (PaintFileUtils.listMdpFiles(context).isEmpty()){
                    Toast.makeText(context,R.string.message_no_works_in_gallery, Toast.LENGTH_LONG).show();
                    return;
                }

                ExportDialogFragment dialog = new ExportDialogFragment();
                dialog.show(getFragmentManager(), null);
            }
        });

        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the timeline to reload, then shows child 0 again; the listener later
                // switches to child 1 or 2 depending on the result.
                TwitterTimeline.getInstance().refresh();
                mViewAnimator.setDisplayedChild(0);
            }
        });

        TwitterTimeline.getInstance().addListener(TAG, new TwitterTimeline.TimelineListener() {
            @Override
            public void onLoaded(List<Status> statuses) {
                // Clearing first makes each delivery replace the grid contents rather than append
                // to them.
                adapter.clear();
                adapter.addAll(statuses);
                progressFooter.setVisibility(View.GONE);
                mViewAnimator.setDisplayedChild(1);
            }

            @Override
            public void onError() {
                mViewAnimator.setDisplayedChild(2);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TwitterTimeline.getInstance().removeListener(TAG);
    }

    /**
     * Grid adapter that holds Status objects and sizes each thumbnail square to fit the configured
     * column count.
     */
    private static class TweetWorkAdapter extends ArrayAdapter<Status> {
        private LayoutInflater inflater;
        private int itemSize;

        public TweetWorkAdapter(Context context) {
            super(context, R.layout.list_item_brivoro_work, new ArrayList<Status>());
            final Resources resources = context.getResources();
            this.inflater = LayoutInflater.from(context);

            final int numColumns = resources.getInteger(R.integer.num_columns_brivoro_works);
            // Allows 4 dp of gap between each pair of columns, so 3 columns give 8 dp.
            final float padding = (numColumns-1) * 4;
            // Example: width 1080 px, density 3 and 3 columns give (1080 - 8 * 3) / 3 = 1056 / 3 =
            // 352 px per item. The cast applies before the division, so the result is truncated
            // integer division.
            itemSize =  (int)(resources.getDisplayMetrics().widthPixels
                    - (padding * context.getResources().getDisplayMetrics().density)) / numColumns;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View target;
            if (convertView == null) {
                target = inflater.inflate(R.layout.list_item_brivoro_work, parent, false);
            } else {
                target = convertView;
            }

            Status status = getItem(position);

            ImageView imageView = (ImageView) target.findViewById(R.id.imageViewBrivoroWork);
            // Only rewrites the height when it differs, so a recycled view that already has the
            // right height is left as it is.
            if (imageView.getLayoutParams().height != itemSize) {
                imageView.getLayoutParams().height = itemSize;
            }

            // Recycled views may still have a request pending from an earlier position, so it is
            // cancelled and the old image cleared before loading anything new.
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            MediaEntity[] medias = status.getMediaEntities();
            // Only the first media entity of type "photo" is used, and the loop stops there. A
            // tweet with no photo keeps an empty image.
            for (MediaEntity media: medias){
                if ("photo".equals(media.getType())){
                    RequestCreator creator;
                    // Tweets flagged as possibly sensitive load the placeholder drawable instead
                    // of their media URL.
                    if(!status.isPossiblySensitive()){
                        creator = Picasso.with(getContext()).load(media.getMediaURL());
                    }else{
                        creator = Picasso.with(getContext()).load(R.drawable.ic_placeholder_white_large);
                    }
                    creator.fit().centerCrop()
                            .placeholder(R.drawable.ic_placeholder_white_large)
                            .into(imageView);
                    break;
                }
            }

            return target;
        }
    }
}

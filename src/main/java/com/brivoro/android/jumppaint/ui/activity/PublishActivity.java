/*
 * Drives a multi-page screen for posting a drawing to the web, built on one ViewAnimator whose
 * pages are chosen by fixed indices. The user picks either a local drawing (file paths shown in a
 * grid) or a cloud artwork (a paged list the model fills), sees a preview, and then publishes.
 * setUpViews creates the adapters and starts the model's first loads. setUpListeners wires the
 * buttons and registers a listener through which the model reports loaded artworks, a published
 * URL or a failure. publishModel, the two adapters and publishedUrl are the state those handlers
 * share.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.adapter.ArtworkListAdapter;
import app.util.AnalyticsTracker;
import app.util.PaintFileUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.ArtworkModel;
import com.brivoro.drive.api.json.resources.AbstractArtwork;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Activity for publishing a work to BrivoRo
 */
public class PublishActivity extends BaseActivity {

    /**
     * These are positions passed to setDisplayedChild, so each one must equal the position of its
     * page among the animator's children. Renumbering the pages means changing these values too.
     */
    private final int pageIndexHome = 0;
    private final int pageIndexDeviceGallery = 1;
    private final int pageIndexOnlineGallery = 2;
    private final int pageIndexPreview = 3;
    private final int pageIndexPublishedUrl = 4;
    private final int pageIndexError = 5;
    private final int pageIndexEmpty = 6;
    private final int pageIndexLoading = 7;

    /**
     * The local adapter holds file paths read once in setUpViews. The cloud adapter is refilled
     * wholesale on every onLoadCompleted call.
     */
    private WorkThumbnailAdapter localWorksAdapter;
    private ArtworkListAdapter cloudWorksAdapter;

    /**
     * Created in onCreate before any view setup, because setUpViews and setUpListeners both call
     * into it right away.
     */
    private ArtworkModel publishModel;
    /**
     * Stays null until onPublished delivers a URL; the web button falls back to a fixed URL while
     * it is empty.
     */
    private String publishedUrl;

    /**
     * Kept so onDestroy can release the view bindings; after that the bound fields below are null.
     */
    private Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textViewStepMessage)
    TextView mTextViewStepMessage;
    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.buttonOnlineGallery)
    Button mButtonOnlineGallery;
    @BindView(R.id.buttonDeviceGallery)
    Button mButtonDeviceGallery;
    @BindView(R.id.gridviewWorks)
    GridView mGridviewWorks;
    @BindView(R.id.listViewComic)
    ListView mListViewComic;
    @BindView(R.id.editTextTitle)
    EditText mEditTextTitle;
    @BindView(R.id.buttonPublish)
    Button mButtonPublish;
    @BindView(R.id.buttonBrivoroWeb)
    Button mButtonBrivoroWeb;
    @BindView(R.id.textViewErrorMessage)
    TextView mTextViewErrorMessage;
    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;
    @BindView(R.id.image_preview)
    ImageView mImagePreview;
    @BindView(R.id.layout_thumbnail_frame)
    FrameLayout mLayoutThumbnailFrame;
    @BindView(R.id.buttonCreators)
    Button mButtonCreators;
    @BindView(R.id.textViewPublishErrorMessage)
    TextView mTextViewPublishErrorMessage;

    /**
     * Grid adapter over draft file paths; each cell's thumbnail frame is sized from the grid's
     * width so the cells share a fixed aspect ratio.
     */
    public static class WorkThumbnailAdapter extends ArrayAdapter<String> {
        public WorkThumbnailAdapter(Context context, List<String> objects) {
            super(context, R.layout.list_item_draft_import, objects);
        }

        /**
         * Integer-divides the width among the columns, subtracts a margin of 4dp per column, and
         * scales by 1.414. For example, width 1080, 3 columns and density 2.0 give a margin of 24,
         * so 1.414 × (360 − 24) ≈ 475 px.
         */
        private int calculateThumbnailHeight(int parentWidth) {
            Resources r = getContext().getResources();
            final double SCALE = r.getDisplayMetrics().density;
            final int COLUMN_COUNT = r.getInteger(R.integer.num_columns_publish);
            final int MARGIN = (int) (4 * COLUMN_COUNT * SCALE);
            return (int) (1.414 * ((parentWidth / COLUMN_COUNT) - MARGIN));
        }

        /**
         * Reuses convertView when it is given, resizes its frame to the computed height, and then
         * sets the thumbnail only if one could be loaded.
         */
        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // 親の幅と列数からサムネイルの高さを計算する
            int thumbnailHeight = calculateThumbnailHeight(parent.getWidth());

            View v;
            if (convertView == null) {
                v = View.inflate(getContext(), R.layout.list_item_draft_export, null);
            } else {
                v = convertView;
            }

            // The height is applied on every bind, not only on inflate, because a recycled cell
            // may have been sized for a different grid width.
            v.findViewById(R.id.layout_thumbnail_frame).getLayoutParams().height = thumbnailHeight;

            String filePath = getItem(position);
            // The bitmap is fetched by a direct call each time a cell is bound; no caching happens
            // in this adapter.
            Bitmap bitmap = PaintFileUtils.loadThumbnailFromFilesDir(getContext(), filePath);
            if (bitmap != null) {
                ((ImageView) v.findViewById(R.id.image_preview)).setImageBitmap(bitmap);
            }

            return v;
        }
    }

    /**
     * Starts on the home page, fills the local grid, attaches an empty cloud adapter, and asks the
     * model for the profile and the first page of artworks. The cloud list gets its contents later
     * through onLoadCompleted.
     */
    private void setUpViews() {
        mToolbar.setTitle(getString(R.string.lets_post_brivoro));

        mViewAnimator.setDisplayedChild(pageIndexHome);

        // The local list is read only here, so drafts added while this screen is open do not
        // appear.
        List<String> localArtworks = publishModel.getLocalArtworks(getApplicationContext());
        localWorksAdapter = new WorkThumbnailAdapter(getApplicationContext(), localArtworks);
        mGridviewWorks.setAdapter(localWorksAdapter);

        cloudWorksAdapter = new ArtworkListAdapter(getApplicationContext(), false, false);
        mListViewComic.setAdapter(cloudWorksAdapter);

        publishModel.fetchProfile(getApplicationContext());
        publishModel.loadArtworks(getApplicationContext());

        // The fade animations apply to every later page change made through setDisplayedChild.
        mViewAnimator.setInAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(),
                android.R.anim.fade_in
        ));
        mViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(),
                android.R.anim.fade_out
        ));

        // Phones are fixed to portrait here. Other devices stay free to rotate until a gallery is
        // opened, which then locks their current orientation.
        if (WindowUtils.isPhone(getApplicationContext())) {
            // スマホの場合は画面を縦に固定
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void handleBackPress() {
        showExitDialog();
    }

    /**
     * The positive button finishes the activity; the negative button has no listener, so it only
     * dismisses the dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.message_confirm_finish)
                .setPositiveButton(
                        getString(R.string.close),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Must run after publishModel exists and the views are bound. It also registers the model
     * listener that every later load and publish result passes through.
     */
    private void setUpListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        mButtonOnlineGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackComicClick();

                // The bound views are set to null by unbind, so a click that arrives after
                // teardown returns early.
                if (mViewAnimator == null) {
                    return;
                }

                // マイマンガのリスト表示
                if (publishModel.isLoading()) {
                    // クラウドからのダウンロード中
                    mViewAnimator.setDisplayedChild(pageIndexLoading);
                } else {
                    // Chooses among three pages: loading while the model is still fetching, empty
                    // when nothing has loaded, and otherwise the list. onLoadCompleted moves the
                    // loading page on to the list once the data arrives.
                    if (cloudWorksAdapter.getCount() == 0) {
                        // マイマンガが1つもない
                        mViewAnimator.setDisplayedChild(pageIndexEmpty);
                    } else {
                        mViewAnimator.setDisplayedChild(pageIndexOnlineGallery);
                        // スマホ以外は現在の向きに固定
                        if (!WindowUtils.isPhone(getApplicationContext())) {
                            // Locks the current orientation so a rotation cannot rebuild the
                            // activity and lose the selection in progress.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                        }
                    }
                }
            }
        });

        mButtonDeviceGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackIllustrationClick();

                if (mViewAnimator == null) {
                    return;
                }

                // The empty check uses the local list captured in setUpViews.
                if (localWorksAdapter.getCount() == 0) {
                    mViewAnimator.setDisplayedChild(pageIndexEmpty);
                } else {
                    mViewAnimator.setDisplayedChild(pageIndexDeviceGallery);
                    // スマホ以外は現在の向きに固定
                    if (!WindowUtils.isPhone(getApplicationContext())) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    }
                }
            }
        });

        // Marks the publish as new, records the file path and the illustration type, and switches
        // to the preview page. The title comes later from the edit text when Publish is pressed.
        mGridviewWorks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                publishModel.setNew(true);
                final String filePath = localWorksAdapter.getItem(position);
                publishModel.setFilePath(filePath);
                publishModel.setType(Type.ILLUSTRATION);
                mTextViewTitle.setVisibility(View.GONE);
                mTextViewStepMessage.setText(getString(R.string.message_brivoro_publish_step2));

                // 縦向きの場合はサムネイルを1.7倍に拡大する
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the preview frame is 1.7 times the tapped cell; a 200×283 cell
                    // gives 340×481. In landscape it keeps the cell's own size.
                    mLayoutThumbnailFrame.getLayoutParams().width = (int) (v.getWidth() * 1.7);
                    mLayoutThumbnailFrame.getLayoutParams().height = (int) (v.getHeight() * 1.7);
                } else {
                    mLayoutThumbnailFrame.getLayoutParams().width = v.getWidth();
                    mLayoutThumbnailFrame.getLayoutParams().height = v.getHeight();
                }

                // プレビュー用ビットマップをロード
                Bitmap bitmap = PaintFileUtils.loadThumbnailFromFilesDir(getApplicationContext(), filePath);
                // If no bitmap loads, the preview keeps whatever image it last showed.
                if (bitmap != null) {
                    mImagePreview.setImageBitmap(bitmap);
                    mImagePreview.setAdjustViewBounds(true);
                }

                mViewAnimator.setDisplayedChild(pageIndexPreview);
            }
        });

        mListViewComic.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips paging while the model reports it is loading, so scrolling through many
                // frames does not stack requests.
                if (publishModel.isLoading()) {
                    return;
                }

                // 追加で後ろをロード
                if (3 <= cloudWorksAdapter.getCount()
                        && !publishModel.isAllLoaded()
                        && totalItemCount - 5 <= firstVisibleItem + visibleItemCount) {
                    // Fires when at least 3 items are listed, more pages remain, and the last
                    // visible row is within 5 of the end. With 20 items, first visible 12 and 4
                    // visible, 16 ≥ 15 triggers a load.
                    publishModel.loadNextPage(getApplicationContext());
                }
            }
        });

        mListViewComic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                publishModel.setNew(false);

                // Works on an existing artwork, so the title is copied into the hidden edit text.
                // Publish then saves that same title. The cast throws ClassCastException if the
                // adapter holds a different artwork subtype.
                final AbstractArtwork item = (ArtworkWithAdditionalMetaInfo) cloudWorksAdapter.getItem(position);
                publishModel.setArtworkId(item.getId());
                publishModel.setType(item.getType());
                mEditTextTitle.setText(item.getTitle());
                mEditTextTitle.setVisibility(View.GONE);
                mTextViewTitle.setText(item.getTitle());
                mTextViewStepMessage.setText(getString(R.string.message_brivoro_publish_step2_cloud));

                // 縦向きの場合はサムネイルを1.7倍に拡大する
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutThumbnailFrame.getLayoutParams().width = (int) (v.getWidth() * 1.7);
                    mLayoutThumbnailFrame.getLayoutParams().height = (int) (v.getHeight() * 1.7);
                } else {
                    mLayoutThumbnailFrame.getLayoutParams().width = v.getWidth();
                    mLayoutThumbnailFrame.getLayoutParams().height = v.getHeight();
                }

                // サムネイルの読み込み
                RequestCreator requestCreator;
                // Loads the thumbnail URL with a placeholder only when the URL is non-null and its
                // text is non-empty. Otherwise it requests the platform's transparent colour
                // resource, replacing the previous preview.
                if (item.getThumbnail() != null
                        && item.getThumbnail().getUrl() != null
                        && !TextUtils.isEmpty(item.getThumbnail().getUrl().toString())
                ) {
                    String url = item.getThumbnail().getUrl().toString();
                    requestCreator = Picasso.with(getApplicationContext())
                            .load(url)
                            .placeholder(R.drawable.ic_placeholder);
                } else {
                    requestCreator = Picasso.with(getApplicationContext())
                            .load(android.R.color.transparent);
                }
                requestCreator.into(mImagePreview);
                mImagePreview.setAdjustViewBounds(true);

                mViewAnimator.setDisplayedChild(pageIndexPreview);
            }
        });

        // Copies the edit text into the model, starts the save, and shows the loading page. The
        // outcome arrives later through onPublished or onFailure on the listener.
        mButtonPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!publishModel.isNew()) {
                    Type.ILLUSTRATION.equals(publishModel.getType());
                }

                publishModel.setTitle(mEditTextTitle.getText().toString());
                publishModel.save(getApplicationContext());

                mTextViewStepMessage.setText(getString(R.string.message_brivoro_publish_step3));
                mViewAnimator.setDisplayedChild(pageIndexLoading);
            }
        });

        mButtonBrivoroWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackIllustrationClick();

                if (!publishModel.isNew()) {
                    Type.ILLUSTRATION.equals(publishModel.getType());
                }

                // 投稿直後は投稿先のURL、それ以外はマイマンガリストを開く
                String url = publishedUrl;
                // Before anything has been published, the button opens the fixed URL from
                // resources instead.
                if (StringUtils.isEmpty(url)) {
                    url = getString(R.string.brivoro_myPictures_url);
                }
                startActivity(WebViewActivity.createIntent(getApplicationContext(), url, getString(R.string.brivoro_title)));

            }
        });

        // The model reports back only through this listener. onDetachedFromWindow clears it so
        // results stop reaching the views.
        publishModel.setListener(new ArtworkModel.ArtworkListener() {
            @Override
            public void onPublished(String url) {
                // Stores the URL before switching pages, so the web button on the result page
                // opens the new post.
                publishedUrl = url;
                mViewAnimator.setDisplayedChild(pageIndexPublishedUrl);

                if (!publishModel.isNew()) {
                    Type.ILLUSTRATION.equals(publishModel.getType());
                }
            }

            @Override
            public void onFailure(String message) {
                // The same message goes to both error views, so the error page shows it whichever
                // one its layout displays.
                mTextViewErrorMessage.setText(message);
                mTextViewPublishErrorMessage.setText(message);
                mViewAnimator.setDisplayedChild(pageIndexError);
            }

            @Override
            public void onLoadCompleted() {
                // Replaces the list contents rather than appending, so getArtworks must return
                // every loaded artwork, including earlier pages.
                cloudWorksAdapter.clear();
                cloudWorksAdapter.addAll(publishModel.getArtworks());
                cloudWorksAdapter.setOwnerTeams(publishModel.getRelatedTeams2());
                cloudWorksAdapter.notifyDataSetChanged();
                // Leaves the page unchanged unless the user is waiting on the loading page, so
                // background paging does not pull the user away from another page.
                if (mViewAnimator.getDisplayedChild() == pageIndexLoading) {
                    mViewAnimator.setDisplayedChild(pageIndexOnlineGallery);
                }
            }
        });

        // 作者画面に行くボタン
        mButtonCreators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackPrivacySettingsClick();
                // Opens the fixed list URL in the tabbed web view, whatever publishedUrl holds.
                startActivity(HeaderTabWebViewActivity.createIntent(
                        getApplicationContext(),
                        getString(R.string.brivoro_myPictures_url),
                        getString(R.string.brivoro_title)
                ));
            }
        });
    }

    /**
     * The order matters: views are bound before the model is created, the model before setUpViews,
     * and setUpViews before setUpListeners. Each step uses what the previous one prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        unbinder = ButterKnife.bind(this);

        // 投稿処理を行うモデル
        publishModel = new ArtworkModel();

        setUpViews();
        setUpListeners();

        // The callback is created enabled, so every back press shows the confirm dialog instead of
        // closing the screen at once.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets every bound view field to null; the click handlers check mViewAnimator to guard
        // against this.
        unbinder.unbind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching the model's listener here stops late load or publish results from touching
        // views that are being torn down.
        publishModel.setListener(null);
    }
}

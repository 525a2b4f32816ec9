/*
 * Lists the pages of one challenge book, chosen by the book id and the ribbon flag in the intent,
 * and opens the paint screen for a tapped page. A tap stores the page index, shows a blocking
 * progress dialog and asks the ChallengeFile singleton to load that page's file. The singleton
 * reports back through one listener: onLoadCompleted starts the download, and onDownloadCompleted
 * saves the ids in Prefs and launches PaintActivity. The dialog is closed when a result comes back
 * or when loading fails. Because the singleton holds a single listener, this activity re-registers
 * it before each load and clears it in onDestroy.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.AnalyticsTracker;
import app.util.PaintFileUtils;
import app.util.Prefs;
import app.util.UiUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.challengeBook.Book;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;
import com.brivoro.android.jumppaint.model.challengeBook.Page;
import com.brivoro.android.jumppaint.model.challengeFile.ChallengeFile;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChallengeBookPageListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listViewContest)
    ListView mListViewContest;
    @BindView(R.id.background_image)
    ImageView mBackgroundImage;
    @BindView(R.id.challenge_book_gallery_btn)
    FrameLayout mChallengeBookGalleryBtn;

    private PageListAdapter adapter;
    private ProgressDialog progressDialog;
    private int bookId;
    private Unbinder unbinder;

    private int pageIndex;
    private boolean isRibbon;

    /**
     * Writes the extras that onCreate and setUpViews read back. The ribbon key here is "isRibon",
     * not the "ChallengeRibon" key used by the volume list screen.
     */
    public static Intent newIntent(Context context, int bookId, String title, boolean isRibbon) {
        Intent intent = new Intent(context, ChallengeBookPageListActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("title", title);
        intent.putExtra("isRibon", isRibbon);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_book_page_list);
        unbinder = ButterKnife.bind(this);

        // A missing extra gives 0, which getBook or getRibonBook receives as is.
        bookId = getIntent().getIntExtra("book_id", 0);

        /*
        Intent from Challenge Ribon
         */
        if (getIntent().getBooleanExtra("isRibon", false)) {
            isRibbon = true;
        } else {
            isRibbon = false;
        }

        /*
        Set up ui
         */
        setUpViews();

        /*
        Set up listener
         */
        setUpListeners();

        /*
        make directory in local folder
         */
        if (!PaintFileUtils.ensureDirectory(getApplicationContext().getFilesDir().toString() + "/challenge/")) {
            Toast.makeText(getApplicationContext(), R.string.message_externalstorage_not_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops this activity's listener from the singleton, so load callbacks no longer reach a
        // destroyed screen.
        ChallengeFile.getInstance().setListener(null);

        // Clears the bound view fields; nothing may use them after this.
        unbinder.unbind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        // When the singleton reports nothing loaded, it loads the data and then replaces the
        // adapter's rows with the pages of the same book.
        if (ChallengeBook.getInstance().isLoad() == false) {
            ChallengeBook.getInstance().loadData(getApplicationContext());

            adapter.clear();
            adapter.addAll(getPageList());
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    /**
     * Looks the book up by id in the regular or ribbon collection. An unknown id gives an empty
     * list instead of null.
     */
    private List<Page> getPageList() {

        Book book = null;

        if (!isRibbon) {
            book = ChallengeBook.getInstance().getBook(bookId);
        } else {
            book = ChallengeBook.getInstance().getRibonBook(bookId);
        }

        if (book == null) {
            return new ArrayList<>();
        }

        return book.getPages();
    }

    private void setUpViews() {
        String title = getIntent().getStringExtra("title");
        mToolbar.setTitle(title);

        // Must run before setUpListeners, which attaches the click listener to this adapter.
        adapter = new PageListAdapter(this, getPageList());
        mListViewContest.setAdapter(adapter);

        mBackgroundImage.setImageResource(UiUtils.randomSplashImage());
        mBackgroundImage.setVisibility(View.VISIBLE);

        mChallengeBookGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackDraftChallengeDetail();
                startActivity(new Intent(ChallengeBookPageListActivity.this, DraftListActivity.class));
            }
        });

        // Phones stay in portrait; other devices keep the default orientation here.
        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setUpListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new PageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Registers this activity as the singleton's listener again before each load, in
                // case another screen replaced it.
                setChallengeFileListener();
                showProgress(R.string.message_processing);

                // Saved so onDownloadCompleted, which runs later, can find the same page.
                pageIndex = position;

                Book book = null;

                if (!isRibbon) {
                    book = ChallengeBook.getInstance().getBook(bookId);
                } else {
                    book = ChallengeBook.getInstance().getRibonBook(bookId);
                }

                // position indexes the book's page list, which is the list the adapter was built
                // from.
                Page item = book.getPages().get(position);
                // Starts the chain loadChallengeFile → onLoadCompleted → downloadMdp →
                // onDownloadCompleted.
                ChallengeFile.getInstance().loadChallengeFile(getApplicationContext(), new Long(book.getId()), new Long(item.getId()));
            }
        });

        setChallengeFileListener();
    }

    /**
     * Row adapter for pages. It shows two title lines and a thumbnail, and reports taps through
     * its own listener rather than the ListView's.
     */
    private static class PageListAdapter extends ArrayAdapter {

        private static class ViewHolder {
            ImageView thumbnail;
            FrameLayout lectureArea;
            TextView titleText;
            TextView messageText;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        private OnItemClickListener itemClickListener;

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Device width in pixels, read once in the constructor.
         */
        private float screenWidth;
        private int thumbnailHeight;
        /**
         * Holder of the row being bound. It is reassigned on each getView call.
         */
        private ViewHolder currentHolder;

        public void updateThumbnailHeight() {
            // Takes a third of the width, truncated, and scales it by 1.414. For a 1080 px width:
            // 1080 / 3 = 360, and 360 × 1.414 = 509.04, which becomes 509.
            thumbnailHeight = (int) ((int) screenWidth / 3 * 1.414);
        }

        public PageListAdapter(Context context, List<Page> objects) {
            super(context, R.layout.list_item_challengebook_page_list, objects);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            updateThumbnailHeight();

            Page item = (Page) getItem(position);

            if (null == convertView) {
                convertView = View.inflate(getContext(), R.layout.list_item_challengebook_page_list, null);
                currentHolder = new ViewHolder();
                currentHolder.thumbnail = convertView.findViewById(R.id.book_image);
                currentHolder.lectureArea = convertView.findViewById(R.id.area_lecture);
                currentHolder.titleText = convertView.findViewById(R.id.text_lecture_title);
                currentHolder.messageText = convertView.findViewById(R.id.text_lecture_message);
                // Height is applied only when a row is inflated; recycled rows keep the height set
                // at inflation.
                currentHolder.thumbnail.getLayoutParams().height = thumbnailHeight;
                convertView.setTag(currentHolder);
            } else {
                currentHolder = (ViewHolder) convertView.getTag();
            }
            currentHolder.titleText.setText(item.getTitle1());
            currentHolder.messageText.setText(item.getTitle2());
            // A new listener is set on every bind, so a recycled row reports its current position,
            // not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            // Loads the thumbnail URL into the row, showing the placeholder until the image
            // arrives.
            Picasso.with(getContext()).load(item.getThumbnail().getUrl())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(currentHolder.thumbnail);
            return convertView;
        }
    }

    private void showProgress(int message) {

        // The orientation is locked even when a dialog is already up. The dialog is not
        // cancelable, so the user cannot close it while the load runs.
        lockOrientation();
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(message),
                false, false);
        progressDialog.show();
    }

    /**
     * Points the singleton's callbacks at this activity and drives the steps after a load starts.
     */
    private void setChallengeFileListener() {

        ChallengeFile.getInstance().setListener(new ChallengeFile.ChallengeFileListener() {
            @Override
            public void onLoadCompleted() {
                ChallengeFile.getInstance().downloadMdp(getApplicationContext());
            }

            @Override
            public void onDownloadCompleted(String localfile, String filename) {

                Book book = null;

                if (!isRibbon) {
                    book = ChallengeBook.getInstance().getBook(bookId);
                } else {
                    book = ChallengeBook.getInstance().getRibonBook(bookId);
                }

                // Reads the page at pageIndex, which was stored by the last tap.
                Page item = book.getPages().get(pageIndex);

                // Saves the book and page ids under the downloaded file's name.
                Prefs.putChallengeBookId(getApplicationContext(), filename, new Long(book.getId()));
                Prefs.putChallengePageId(getApplicationContext(), filename, new Long(item.getId()));

                Intent intent = PaintActivity.createChallengeIntent(
                        ChallengeBookPageListActivity.this,
                        filename,
                        1000,
                        1414,
                        350,
                        new Long(book.getId()),
                        new Long(item.getId()),
                        book.getLink().getUrl(),
                        ChallengeFile.getInstance().getModel().getUrl()
                );

                // Static flag on PaintActivity, set to the ribbon mode just before launching it
                // with request code 400.
                PaintActivity.isNativeReady = isRibbon;
                startActivityForResult(intent, 400);
            }

            @Override
            public void onFailure(final String errorMessage) {
                // Shows the failure message and closes the dialog if it is still showing, which
                // also unlocks the orientation.
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    dismissProgress();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning result closes the progress dialog and unlocks the orientation, whatever
        // the request code.
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }
    }

    /**
     * Phones are held in portrait; other devices are locked to their current orientation.
     */
    private void lockOrientation() {
        setRequestedOrientation(WindowUtils.isPhone(getApplicationContext())
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Phones stay in portrait; other devices may rotate freely again.
     */
    private void unlockOrientation() {
        setRequestedOrientation(WindowUtils.isPhone(getApplicationContext())
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private void dismissProgress() {
        // Unlocks before dismissing. Any exception from either step is printed and not passed on.
        try {
            unlockOrientation();
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

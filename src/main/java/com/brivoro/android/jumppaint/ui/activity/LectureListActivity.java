/*
 * Shows a list of lectures above a short list of top categories, both taken from the AppView
 * singleton, with a ViewAnimator switching among content, loading and error pages. onCreate binds
 * the views, builds both adapters from cached data and then wires the listeners. When the
 * singleton flags a reload, a network fetch replaces the cache and both lists. onResume reloads
 * the cached data when AppView reports it unloaded. A tap opens a category's article list, or a
 * lecture's link in a WebView or the browser. The top list is resized to fit all of its rows once
 * it has been laid out.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrowserLauncher;
import app.util.UiUtils;
import app.util.WindowUtils;

import com.bumptech.glide.Glide;
import com.daasuu.bl.BubbleLayout;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.android.jumppaint.model.appView.AppViewResponse;
import com.brivoro.android.jumppaint.model.appView.AppViewResponseBody;
import com.brivoro.android.jumppaint.model.appView.Category;
import com.brivoro.android.jumppaint.model.appView.Lecture;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 特集一覧画面
 */
public class LectureListActivity extends BaseActivity {
	/**
	 * ButterKnife.bind fills these in onCreate, and unbind clears them in onDestroy.
	 */
	@BindView(R.id.toolbar) Toolbar mToolbar;
	@BindView(R.id.listViewContest) ListView mListViewContest;
	@BindView(R.id.listViewTop) ListView mListViewTop;
	@BindView(R.id.background_image) ImageView mBackgroundImage;
	@BindView(R.id.viewAnimator) ViewAnimator mViewAnimator;
	@BindView(R.id.button_network_error) Button mButtonNetworkError;
	
	/**
	 * The nested category adapter of JumpSpecialCategoryListActivity is reused here for the top
	 * list.
	 */
	private JumpSpecialCategoryListActivity.CategoryAdapter categoryAdapter;
	private LectureAdapter lectureAdapter;

	/**
	 * Holds the request most recently started by fetchLectures, so that onDestroy can cancel it;
	 * each call replaces it.
	 */
	private ApiRequestTask2 fetchTask;
	
	private Unbinder unbinder;

    /**
     * setDisplayedChild picks a page by index, so these values depend on the order of the
     * ViewAnimator's children in the layout.
     */
    private final int CHILD_CONTENT = 0;
    private final int CHILD_LOADING = 1;
    private final int CHILD_ERROR   = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecture_list);
        // Binding must come before setupViews, which uses the bound views directly.
        unbinder = ButterKnife.bind(this);
		setupViews();
		// Must run after setupViews, because it attaches listeners to both adapters created there.
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		// A fetch may still be pending, so it is cancelled, with interruption allowed, before
		// teardown.
		if (fetchTask != null) {
			fetchTask.cancel(true);
		}
		super.onDestroy();
        // After this the bound view fields are null.
        unbinder.unbind();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Viewのセットアップ処理
	 */
	private void setupViews() {
		// getLectureList runs before the null check below, and it already switches to the error
		// page when no lectures are cached.
		lectureAdapter = new LectureAdapter(this, getLectureList());
		if(null == mListViewContest) {
			finish();
			return;
		}
		mListViewContest.setAdapter(lectureAdapter);
		mListViewContest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onLectureClicked(position);
			}
		});
		// Shows a splash image chosen by UiUtils as the backdrop.
		mBackgroundImage.setImageResource(UiUtils.randomSplashImage());
		mBackgroundImage.setVisibility(View.VISIBLE);

		// getTopCategories can also switch to the error page, when no categories are cached.
		categoryAdapter = new JumpSpecialCategoryListActivity.CategoryAdapter(this, getTopCategories());
        if(null == mListViewTop) {
            finish();
            return;
        }
		mListViewTop.setAdapter(categoryAdapter);
		mListViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onCategoryClicked(position);
			}
		});

		// The top list is hidden unless a category with id 1 or 3 is cached, and its height is
		// fitted only while it is shown.
		updateTopListVisibility();
		if (hasTopCategories()) {
			ListViewHeights.setHeightToContent(mListViewTop);
		}
		if (WindowUtils.isPhone(getApplicationContext())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        // A pending reload shows the loading page, and setupListeners then starts the fetch.
        // Otherwise a non-empty list shows content. For example, no reload with 0 lectures keeps
        // the error page that getLectureList set.
        if (AppView.getInstance().isReload()) {
            mViewAnimator.setDisplayedChild(CHILD_LOADING);
        } else if (!lectureAdapter.isEmpty()) {
            mViewAnimator.setDisplayedChild(CHILD_CONTENT);
        }
	}

	/**
	 * 各イベントリスナーのセットアップ処理
	 */
	private void setupListeners() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Rows set their own click listener in getView and report through this callback, so taps
		// reach the same handler as the ListView item listener.
		lectureAdapter.setOnLectureClickListener(new LectureAdapter.OnLectureClickListener() {
			@Override
			public void onLectureClick(int position) {
				onLectureClicked(position);
			}
		});

		categoryAdapter.setOnCategoryClickListener(new JumpSpecialCategoryListActivity.CategoryAdapter.OnCategoryClickListener() {
			@Override
			public void onCategoryClick(int position) {
				onCategoryClicked(position);
			}
		});
		// The retry button shows the loading page and then fetches again.
		mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                mViewAnimator.setDisplayedChild(CHILD_LOADING);
                fetchLectures(getApplicationContext());
			}
		});
		// The first fetch starts here, after setupViews has already chosen the loading page.
		if (AppView.getInstance().isReload()) {
			fetchLectures(getApplicationContext());
		}
	}

	/**
	 * Collects the category with id 3 and then the one with id 1, in that fixed order whatever
	 * their order in the cache; if two share an id, the later one wins. For example, cached ids
	 * [1, 5, 3] give [3, 1], and [5] gives an empty list. An empty or null cache also shows the
	 * error page.
	 */
	private List getTopCategories() {
		if (AppView.getInstance().getCategories() == null || AppView.getInstance().getCategories().size() == 0) {
			// ロード失敗用ページ
			mViewAnimator.setDisplayedChild(CHILD_ERROR);
			return new ArrayList<Category>();
		}
		List<Category> categories = AppView.getInstance().getCategories();
		List<Category> topCategories = new ArrayList<>();
		Category contest = null;
		Category news = null;
		for (Category category : categories) {
			if (category.getId() == 3) {
				// お題
				contest = category;
			}
			if (category.getId() == 1) {
				// お知らせ
				news = category;
			}
		}
		if (contest == null && news == null) {
			return new ArrayList<Category>();
		}
		if (contest != null) {
			topCategories.add(contest);
		}
		if (news != null) {
			topCategories.add(news);
		}
		return topCategories;
	}

	/**
	 * When lectures are cached, the singleton's own list is returned and becomes the backing list
	 * of the adapter built from it.
	 */
	private List getLectureList() {
		if (AppView.getInstance().getLectures() == null || AppView.getInstance().getLectures().size() == 0) {
			// ロード失敗用ページ
			mViewAnimator.setDisplayedChild(CHILD_ERROR);
			return new ArrayList<Lecture>();
		}

		return AppView.getInstance().getLectures();
	}

	/**
	 * True exactly when getTopCategories would return a non-empty list, that is, when some cached
	 * category has id 1 or 3.
	 */
	private boolean hasTopCategories() {
		List<Category> topCategories = AppView.getInstance().getCategories();
		if (topCategories == null || topCategories.isEmpty()) {
			return false;
		}
		for (Category category : topCategories) {
			if (category.getId() == 1 || category.getId() == 3) {
				return true;
			}
		}
		return false;
	}

	private void updateTopListVisibility() {
		mListViewTop.setVisibility(hasTopCategories() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 特集ページのデータをロードする
	 *
	 * @param context アプリケーションコンテキスト
	 */
	public void fetchLectures(Context context) {
   
		// Every outcome clears the reload flag, which setupViews and setupListeners check.
		fetchTask = new ApiRequestTask2<>(AppViewResponse.class, new ApiRequestTask2.ApiCallback<AppViewResponse>() {

			@Override
			public void onFailure(String errorMessage) {
				AppView.getInstance().setIsReload(false);
				mViewAnimator.setDisplayedChild(CHILD_ERROR);
			}

			@Override
			public void onSuccess(AppViewResponse response) {
				if (response != null) {
					AppView.getInstance().setIsReload(false);
					AppViewResponseBody body = response.getBody();
					// The cache is updated before the adapters are refilled, so that
					// getTopCategories below reads the new categories.
					AppView.getInstance().setLectures(body.getLectures());
					AppView.getInstance().setCategories(body.getCategories());
					lectureAdapter.clear();
					lectureAdapter.addAll(body.getLectures());
					lectureAdapter.notifyDataSetChanged();

					categoryAdapter.clear();
					categoryAdapter.addAll(getTopCategories());
					categoryAdapter.notifyDataSetChanged();
					updateTopListVisibility();
					// Refits the height, since the number of top rows may have changed.
					if (hasTopCategories()) {
						ListViewHeights.setHeightToContent(mListViewTop);
					}
					mViewAnimator.setDisplayedChild(CHILD_CONTENT);
				} else {
					AppView.getInstance().setIsReload(false);
					mViewAnimator.setDisplayedChild(CHILD_ERROR);
				}
			}
		});

		// Requests the app-view URL built from the context, with an empty body.
		fetchTask.execute(context, ApiRequests.appViewUrl(context), ApiRequests.emptyBody());
	}

	@Override
	protected void onResume() {
		// This runs only when AppView reports its data unloaded. The adapters are then refilled
		// from whatever AppView holds once loadData returns.
		if (!AppView.getInstance().isLoad()) {
			AppView.getInstance().loadData(getApplicationContext());
			lectureAdapter.clear();
			lectureAdapter.addAll(AppView.getInstance().getLectures());
			lectureAdapter.notifyDataSetChanged();

			categoryAdapter.clear();
			categoryAdapter.addAll(getTopCategories());
			categoryAdapter.notifyDataSetChanged();
			updateTopListVisibility();
			if (hasTopCategories()) {
				ListViewHeights.setHeightToContent(mListViewTop);
			}
			// With no lectures, the page chosen earlier stays displayed.
			if (!lectureAdapter.isEmpty()) {
				mViewAnimator.setDisplayedChild(CHILD_CONTENT);
			}
		}
		super.onResume();
	}


	private void onCategoryClicked(int position) {
		Category category = (Category) categoryAdapter.getItem(position);

		// A null item makes the tap do nothing.
		if (category == null) return;

		Intent intent = JumpSpecialArticleListActivity.newIntent(
				LectureListActivity.this,
				category.getId());
		startActivity(intent);
	}

	/** 特集項目がクリックされたとき */
	private void onLectureClicked(int position) {
		Lecture lecture = (Lecture) lectureAdapter.getItem(position);

		// A lecture with no link, or with a null or empty URL, ignores the tap.
		if (lecture.getLink() == null || StringUtils.isEmpty(lecture.getLink().getUrl())) return;

		// Only the exact value "internal" opens the WebView, passing the lecture title; any other
		// value, including null, goes to the browser.
		if ("internal".equals(lecture.getLink().getUrlOpenAs())) {
			// internalの場合
			Intent intent = WebViewActivity.createIntent(LectureListActivity.this, lecture.getLink().getUrl(), lecture.getTitle(), true);
			startActivity(intent);

		} else {
			// internal以外の場合
			BrowserLauncher.openUrl(this, lecture.getLink().getUrl());
		}
	}

	/**
	 * Each row shows an icon loaded with Glide, the parent title, the lecture title and a badge
	 * that appears only for recent lectures.
	 */
	private static class LectureAdapter extends ArrayAdapter {
		public interface OnLectureClickListener {
			void onLectureClick(int position);
		}

		private static class ViewHolder {
			CircleImageView icon;
			ImageView newImage;
			BubbleLayout areaLayout;
			TextView titleText;
			TextView messageText;
		}

		private OnLectureClickListener itemClickListener;
		/**
		 * The holder is a single field, reassigned on every getView call, rather than a local per
		 * row.
		 */
		private ViewHolder holder;

		public LectureAdapter(Context context, List objects) {
			super(context, R.layout.list_item_lecture, objects);
		}

		public void setOnLectureClickListener(OnLectureClickListener listener) {
			this.itemClickListener = listener;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			View view;
			final Lecture item = (Lecture) getItem(position);
			final int pos = position;
			// A new row is inflated and its child lookups are cached in its tag; a recycled row
			// reuses the cached lookups.
			if (convertView == null) {
				view = View.inflate(getContext(), R.layout.list_item_lecture, null);
				holder = new ViewHolder();
				holder.icon = (CircleImageView) view.findViewById(R.id.lecture_icon);
				holder.newImage = (ImageView) view.findViewById(R.id.image_new);
				holder.areaLayout = (BubbleLayout) view.findViewById(R.id.area_lecture);
				holder.titleText = (TextView) view.findViewById(R.id.text_lecture_title);
				holder.messageText = (TextView) view.findViewById(R.id.text_lecture_message);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// The listener is set again on every call, so a recycled row reports its current
			// position.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (itemClickListener != null) {
						itemClickListener.onLectureClick(pos);
					}
				}
			});

			Glide.with(getContext())
					.load(item.getIcon().getUrl())
					.into(holder.icon);

			holder.titleText.setText(item.getParentTitle());
			holder.messageText.setText(item.getTitle());
			holder.newImage.setVisibility(item.isRecent() ? View.VISIBLE : View.GONE);
			return view;
		}
	}

	/**
	 * ListViewの高さを全項目の高さの合計に合わせる
	 */
	public abstract static class ListViewHeights
	{
		/**
		 * Posts the work so that it runs after layout, when the width is known; if the width is
		 * still 0, the screen width is used instead. Each row is measured at the exact width minus
		 * horizontal padding with unspecified height, reusing one view as convertView. The
		 * dividers between rows and the vertical padding are then added. For example, two 120px
		 * rows, a 1px divider and 8px top and bottom padding give 120+120+1+16 = 257.
		 */
		public static void setHeightToContent(final ListView listView) {
			final ListAdapter adapter = listView.getAdapter();
			if (adapter == null) {
				return;
			}
			listView.post(new Runnable() {
				@Override
				public void run() {
					int totalHeight = 0;
          
					final int listViewWidth = listView.getWidth();
					// Clamped at 0, so padding wider than the list cannot give a negative width.
					final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, (listViewWidth > 0 ? listViewWidth : listView.getResources().getDisplayMetrics().widthPixels) - listView.getPaddingLeft() - listView.getPaddingRight()),
							View.MeasureSpec.EXACTLY);
					final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					View view = null;
					for (int i = 0; i < adapter.getCount(); ++i) {
						view = adapter.getView(i, view, listView);
						// Rows inflated without a parent can lack layout params, so they get
						// full-width, wrap-content ones before measuring.
						if (view.getLayoutParams() == null) {
							view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
						}
						view.measure(widthMeasureSpec, heightMeasureSpec);
						totalHeight += view.getMeasuredHeight();
					}
					final ViewGroup.LayoutParams params = listView.getLayoutParams();
					// A count of 0 or 1 adds no divider height, because of the Math.max.
					params.height = totalHeight
							+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1))
							+ listView.getPaddingTop() + listView.getPaddingBottom();
					listView.setLayoutParams(params);
					listView.requestLayout();
				}
			});
		}
	}
}

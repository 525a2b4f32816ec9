/*
 * Shares one hashtag image search between screens. A single static instance keeps the loaded
 * tweets, a tag-keyed listener map and a loading flag. load replays cached tweets or calls
 * refresh, which runs SearchTask in the background. SearchTask's onPostExecute hands the result to
 * deliver on the main thread, and deliver caches it and notifies each listener.
 */
package com.brivoro.android.jumppaint.model;

import android.os.AsyncTask;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import twitter4j.Query;
import twitter4j.Status;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * アプリのハッシュタグが付いた画像ツイート（Twitterの検索結果）。一覧画面と詳細画面が同じ結果を見るため、
 * 読み込んだツイートを持っておき、登録されたリスナーに通知する。
 */
public class TwitterTimeline {

    /**
     * 検索結果を受け取るリスナー
     */
    public interface TimelineListener {
        void onLoaded(List<Status> statuses);

        void onError();
    }

    private static final TwitterTimeline instance = new TwitterTimeline();

    /**
     * Keyed by tag, so a screen that registers again replaces its own listener. The LinkedHashMap
     * keeps notification in insertion order.
     */
    private final Map<String, TimelineListener> listeners = new LinkedHashMap<String, TimelineListener>();
    /**
     * Null until the first successful search; a failed search leaves the previous result in place.
     */
    private List<Status> statuses;
    /**
     * Set by refresh and cleared by deliver. Only load checks it, so calling refresh directly can
     * start a second search while one is running.
     */
    private boolean loading;

    public static TwitterTimeline getInstance() {
        return instance;
    }

    public void addListener(String tag, TimelineListener listener) {
        listeners.put(tag, listener);
    }

    public void removeListener(String tag) {
        listeners.remove(tag);
    }

    /**
     * 読み込み済みならその結果を通知し、まだなら検索する
     */
    public void load() {
        if (statuses != null) {
            // Iterates over a copy so that a listener may add or remove listeners inside its
            // callback without a ConcurrentModificationException.
            for (TimelineListener listener : new ArrayList<TimelineListener>(listeners.values())) {
                listener.onLoaded(statuses);
            }
        } else if (!loading) {
            refresh();
        }
    }

    /**
     * 検索し直す
     */
    public void refresh() {
        loading = true;
        new SearchTask().execute(JumpPaintApp.getAppContext().getString(R.string.hashtag_medibangpaint));
    }

    private void deliver(List<Status> result) {
        loading = false;
        // A null result means the search failed. The cached tweets are kept, and listeners get
        // onError instead.
        if (result != null) {
            statuses = result;
        }
        for (TimelineListener listener : new ArrayList<TimelineListener>(listeners.values())) {
            if (result != null) {
                listener.onLoaded(statuses);
            } else {
                listener.onError();
            }
        }
    }

    /**
     * ハッシュタグの画像ツイートを新しい順に検索する。接続先は twitter4j の設定（REST の base URL）による。
     */
    private static class SearchTask extends AsyncTask<String, Void, List<twitter4j.Status>> {

        @Override
        protected List<twitter4j.Status> doInBackground(String... hashtags) {
            ConfigurationBuilder configuration = new ConfigurationBuilder()
                    .setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY")
                    .setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET")
                    .setOAuthAccessToken("YOUR_TWITTER_ACCESS_TOKEN")
                    .setOAuthAccessTokenSecret("YOUR_TWITTER_ACCESS_TOKEN_SECRET");
            Query query = new Query(hashtags[0] + " filter:images");
            query.setResultType(Query.RECENT);
            // Asks for up to 100 of the most recent tweets that match the hashtag and contain
            // images.
            query.setCount(100);
            try {
                return new TwitterFactory(configuration.build()).getInstance().search(query).getTweets();
            } catch (TwitterException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<twitter4j.Status> result) {
            instance.deliver(result);
        }
    }
}

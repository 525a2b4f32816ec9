/*
 * Holds one process-wide copy of the app's view data (lectures, banners, banner links,
 * announcements, contests, categories, link pairs and the "has recent" flags) and fills it from
 * either a network request or a JSON copy kept in preferences. loadAppView starts an
 * ApiRequestTask2 whose callback copies the response body into the fields, stamps the load time,
 * stores the body as JSON and tells the single registered listener. loadData restores the same
 * fields from that stored JSON, so callers can show the last-known data without a request. clear
 * and refresh reset the fields, and isExpire compares the load time against a fifteen-minute
 * window so callers can decide when to reload.
 */
package com.brivoro.android.jumppaint.model.appView;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.Prefs;

import com.google.gson.Gson;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;

import java.util.List;

public class AppView {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * every screen shares its fields.
     */
    private static AppView ourInstance = new AppView();

    /**
     * True only after a network load or a stored-JSON restore has filled the fields; clear sets it
     * back to false.
     */
    private boolean isLoad = false;
    /**
     * Never set true inside this class; only setIsReload raises it, and every end of a request
     * (success, null result or failure) lowers it again.
     */
    private boolean isReload = false;
    /**
     * 15 * 60 * 1000 = 900000 ms, the age in milliseconds after which isExpire reports the data as
     * stale.
     */
    private Long mExpireInterval = 15 * 60 * 1000l;
    /**
     * Wall-clock milliseconds of the last successful fill; stays null until the first load and
     * after clear.
     */
    private Long mLoadTime;


    /**
     * ＜概要＞
     * レッスン一覧・チャレンジ一覧・お知らせ一覧・ルーキーサイン・MPC・おすすめ一覧のデータ
     * <p/>
     * （contest）
     * コンテスト一覧
     * （categories）
     * 記事一覧
     */
    public List<Lecture> lectures;
    public BannerLink bannerLink1;
    public BannerLink bannerLink2;
    public BannerLink bannerLink3;
    public Banner banner1;
    public Banner banner2;
    public Banner banner3;
    public List<Announce> announces;
    public RookieSignup rookieSignup;
    public List<Contest> contests;
    public boolean announcesHasRecent;
    public boolean challengesHasRecent;
    public boolean challengesHasRecentRibon;
    public boolean contestsHasRecent;
    public boolean lecturesHasRecent;

    public String rookieHeadlineApiEndpoint;
    public Link rookieRecent;
    public Link rookiePopular;

    public String mpcHeadlineApiEndpoint;
    public Link mpcRecent;
    public Link mpcPopular;
    List<Category> categories;
    boolean categoriesHasRecent;

    /**
     * Replaced on each loadAppView call, so isTaskRunning only reflects the most recently started
     * request.
     */
    private ApiRequestTask2 mAppViewTask;
    /**
     * Holds one listener at a time; setListener replaces any earlier one, and a null listener
     * means no callbacks are made.
     */
    private AppViewListener mListener;


    public static AppView getInstance() {
        return ourInstance;
    }

    /**
     * Starts an asynchronous request; the result arrives later through the callback, so the fields
     * are not updated when this method returns.
     */
    public void loadAppView(final Context context) {

        mAppViewTask = new ApiRequestTask2(AppViewResponse.class, new ApiRequestTask2.ApiCallback<AppViewResponse>() {

            @Override
            public void onSuccess(AppViewResponse result) {
                // A null result is treated like a failure, but the message comes from a string
                // resource through the captured context.
                if (result == null) {
                    isReload = false;
                    if (mListener != null) {
                        mListener.onFailure(context.getString(R.string.message_cannot_get_data));
                    }
                } else {
                    isReload = false;
                    // The body is copied, saved and marked loaded only while a listener is
                    // registered; with no listener the result is dropped and isLoad is unchanged.
                    if (mListener != null) {
                        AppViewResponseBody body = result.getBody();
                        lectures = body.getLectures();
                        bannerLink1 = body.getBannerLink1();
                        bannerLink2 = body.getBannerLink2();
                        bannerLink3 = body.getBannerLink3();
                        banner1 = body.getBanner1();
                        banner2 = body.getBanner2();
                        banner3 = body.getBanner3();
                        announces = body.getAnnounces();
                        rookieSignup = body.getRookieSignup();
                        contests = body.getContests();
                        announcesHasRecent = body.getAnnouncesHasRecent();
                        challengesHasRecent = body.getChallengesHasRecent();
                        challengesHasRecentRibon = body.getChallengesHasRecentRibon();
                        contestsHasRecent = body.getContestsHasRecent();
                        lecturesHasRecent = body.getLecturesHasRecent();
                        rookieHeadlineApiEndpoint = body.getRookieHeadlineApiEndpoint();
                        rookieRecent = body.getRookieRecent();
                        rookiePopular = body.getRookiePopular();
                        mpcHeadlineApiEndpoint = body.getMpcHeadlineApiEndpoint();
                        mpcRecent = body.getMpcRecent();
                        mpcPopular = body.getMpcPopular();
                        categories = body.getCategories();
                        categoriesHasRecent = body.getCategoriesHasRecent();
                        isLoad = true;
                        // Stamped before saveData and the listener call, so the listener already
                        // sees isLoad true and a load time for isExpire.
                        mLoadTime = System.currentTimeMillis();
                        // Writes the raw body under the same preference key that loadData reads,
                        // so the next start of the app can restore this response.
                        saveData(context, body);
                        mListener.onLoadCompleted();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                isReload = false;
                if (mListener != null) {
                    mListener.onFailure(message);
                }
            }
        });
        // The request task receives its arguments as an Object array: the context, the URL built
        // by ApiRequests and a third slot left null.
        Object[] params = {context, ApiRequests.appViewUrl(context), null};
        ApiRequests.emptyBody();
        mAppViewTask.execute(params);
    }

    /**
     * Returns quietly when nothing has been stored yet, leaving the fields and isLoad as they
     * were.
     */
    public void loadData(Context context) {
        String json = Prefs.getStringPref(context, "pref_last_appview_info", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // If reading the JSON throws, the exception is swallowed; fields assigned before the throw
        // keep their new values while isLoad and mLoadTime stay unchanged.
        try {
            Gson gson = new Gson();
            AppViewResponseBody body = gson.fromJson(json, AppViewResponseBody.class);
            lectures = body.getLectures();
            bannerLink1 = body.getBannerLink1();
            bannerLink2 = body.getBannerLink2();
            bannerLink3 = body.getBannerLink3();
            banner1 = body.getBanner1();
            banner2 = body.getBanner2();
            banner3 = body.getBanner3();
            announces = body.getAnnounces();
            rookieSignup = body.getRookieSignup();
            contests = body.getContests();
            announcesHasRecent = body.getAnnouncesHasRecent();
            challengesHasRecent = body.getChallengesHasRecent();
            challengesHasRecentRibon = body.getChallengesHasRecentRibon();
            contestsHasRecent = body.getContestsHasRecent();
            lecturesHasRecent = body.getLecturesHasRecent();
            rookieHeadlineApiEndpoint = body.getRookieHeadlineApiEndpoint();
            rookieRecent = body.getRookieRecent();
            rookiePopular = body.getRookiePopular();
            mpcHeadlineApiEndpoint = body.getMpcHeadlineApiEndpoint();
            mpcRecent = body.getMpcRecent();
            mpcPopular = body.getMpcPopular();
            categories = body.getCategories();
            categoriesHasRecent = body.getCategoriesHasRecent();
            isLoad = true;
            // Restored data is stamped with the current time, not the time it was first fetched,
            // so it counts as fresh for the next fifteen minutes.
            mLoadTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    /**
     * Serializes the whole body with Gson; the key must match the one in loadData or restored data
     * will never be found.
     */
    public void saveData(Context context, AppViewResponseBody body) {
        Gson gson = new Gson();
        String json = gson.toJson(body);
        Prefs.putStringPref(context, "pref_last_appview_info", json);
    }

    /**
     * Clears first so isLoad reads false while the new request is in flight, then starts a fresh
     * task that replaces mAppViewTask.
     */
    public void refresh(Context context) {
        this.clear();
        this.loadAppView(context);
    }

    /**
     * Resets every data field to null or false and drops the load time; the stored JSON in
     * preferences is left in place, so loadData can still restore it.
     */
    public void clear() {
        lectures = null;
        bannerLink1 = null;
        bannerLink2 = null;
        bannerLink3 = null;
        banner1 = null;
        banner2 = null;
        banner3 = null;
        announces = null;
        rookieSignup = null;
        contests = null;
        announcesHasRecent = false;
        challengesHasRecent = false;
        challengesHasRecentRibon = false;
        contestsHasRecent = false;
        lecturesHasRecent = false;
        rookieHeadlineApiEndpoint = null;
        rookieRecent = null;
        rookiePopular = null;
        mpcHeadlineApiEndpoint = null;
        mpcRecent = null;
        mpcPopular = null;

        categories = null;
        categoriesHasRecent = false;

        isLoad = false;
        isLoad = false;
        mLoadTime = null;
        isReload = false;
    }



    /**
     * 存在期限を過ぎていければ true
     *
     * @return
     */
    public boolean isExpire() {
        // Example: loaded at time T, a call at T + 900000 gives false (not greater than the
        // interval) and one at T + 900001 gives true.
        return (System.currentTimeMillis() - mLoadTime) > mExpireInterval;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setListener(AppViewListener listener) {
        mListener = listener;
    }

    /**
     * False before the first loadAppView and also when the latest task is pending or finished;
     * only the RUNNING status counts.
     */
    public boolean isTaskRunning() {
        return mAppViewTask != null && mAppViewTask.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean isReload() {
        return isReload;
    }

    /**
     * The caller sets this before starting a reload; the request callbacks clear it when the
     * request ends.
     */
    public void setIsReload(boolean isReload) {
        this.isReload = isReload;
    }

    public List<Lecture> getLectures() {
        return lectures;
    }

    public void setLectures(List<Lecture> lectures) {
        this.lectures = lectures;
    }

    public BannerLink getBannerLink1() {
        return bannerLink1;
    }

    public void setBannerLink1(BannerLink bannerLink1) {
        this.bannerLink1 = bannerLink1;
    }

    public BannerLink getBannerLink2() {
        return bannerLink2;
    }

    public void setBannerLink2(BannerLink bannerLink2) {
        this.bannerLink2 = bannerLink2;
    }

    public BannerLink getBannerLink3() {
        return bannerLink3;
    }

    public void setBannerLink3(BannerLink bannerLink3) {
        this.bannerLink3 = bannerLink3;
    }

    public Banner getBanner1() {
        return banner1;
    }

    public void setBanner1(Banner banner1) {
        this.banner1 = banner1;
    }

    public Banner getBanner2() {
        return banner2;
    }

    public void setBanner2(Banner banner2) {
        this.banner2 = banner2;
    }

    public Banner getBanner3() {
        return banner3;
    }

    public void setBanner3(Banner banner3) {
        this.banner3 = banner3;
    }

    public List<Announce> getAnnounces() {
        return announces;
    }

    public void setAnnounces(List<Announce> announces) {
        this.announces = announces;
    }

    public RookieSignup getRookieSignup() {
        return rookieSignup;
    }

    public void setRookieSignup(RookieSignup rookieSignup) {
        this.rookieSignup = rookieSignup;
    }

    public List<Contest> getContests() {
        return contests;
    }

    public void setContests(List<Contest> contests) {
        this.contests = contests;
    }

    public boolean getAnnouncesHasRecent() {
        return announcesHasRecent;
    }

    public void setAnnouncesHasRecent(boolean announcesHasRecent) {
        this.announcesHasRecent = announcesHasRecent;
    }

    public boolean getChallengesHasRecent() {
        return challengesHasRecent;
    }

    public void setChallengesHasRecent(boolean challengesHasRecent) {
        this.challengesHasRecent = challengesHasRecent;
    }

    public boolean getChallengesHasRecentRibon() {
        return challengesHasRecentRibon;
    }

    public void setChallengesHasRecentRibon(boolean challengesHasRecentRibon) {
        this.challengesHasRecentRibon = challengesHasRecentRibon;
    }

    public boolean getContestsHasRecent() {
        return contestsHasRecent;
    }

    public void setContestsHasRecent(boolean contestsHasRecent) {
        this.contestsHasRecent = contestsHasRecent;
    }

    public boolean getLecturesHasRecent() {
        return lecturesHasRecent;
    }

    public void setLecturesHasRecent(boolean lecturesHasRecent) {
        this.lecturesHasRecent = lecturesHasRecent;
    }

    public String getRookieHeadlineApiEndpoint() {
        return rookieHeadlineApiEndpoint;
    }

    public void setRookieHeadlineApiEndpoint(String rookieHeadlineApiEndpoint) {
        this.rookieHeadlineApiEndpoint = rookieHeadlineApiEndpoint;
    }

    public Link getRookieRecent() {
        return rookieRecent;
    }

    public void setRookieRecent(Link rookieRecent) {
        this.rookieRecent = rookieRecent;
    }

    public Link getRookiePopular() {
        return rookiePopular;
    }

    public void setRookiePopular(Link rookiePopular) {
        this.rookiePopular = rookiePopular;
    }

    public String getMpcHeadlineApiEndpoint() {
        return mpcHeadlineApiEndpoint;
    }

    public void setMpcHeadlineApiEndpoint(String mpcHeadlineApiEndpoint) {
        this.mpcHeadlineApiEndpoint = mpcHeadlineApiEndpoint;
    }

    public Link getMpcRecent() {
        return mpcRecent;
    }

    public void setMpcRecent(Link mpcRecent) {
        this.mpcRecent = mpcRecent;
    }

    public Link getMpcPopular() {
        return mpcPopular;
    }

    public void setMpcPopular(Link mpcPopular) {
        this.mpcPopular = mpcPopular;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public boolean getCategoriesHasRecent() {
        return categoriesHasRecent;
    }

    /**
     * Implemented by the caller and registered with setListener; exactly one of the two methods is
     * called for each request that ends while a listener is set.
     */
    public interface AppViewListener {
        void onLoadCompleted();

        /**
         * Receives either the message passed by the request task or, for a null result, the
         * localized cannot-get-data string.
         */
        void onFailure(String message);
    }
}

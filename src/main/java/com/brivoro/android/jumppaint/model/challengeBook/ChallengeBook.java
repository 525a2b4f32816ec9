package com.brivoro.android.jumppaint.model.challengeBook;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.Prefs;

import com.google.gson.Gson;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;

import java.util.List;

/**
 * Class to process challenge book data
 */
public class ChallengeBook {

    private static ChallengeBook ourInstance = new ChallengeBook();
    public List<Volume> volumes;
    public List<Volume> volumesRibon;
    private boolean isLoad = false;
    private boolean isReload = false;
    private ApiRequestTask2 mChallengeBookTask;
    private Long mExpireInterval = 1000 * 60 * 15L;
    private Long mLoadTime;
    private ChallengeBookListener mListener;

    /**
     * Gets the singleton instance of ChallengeBook
     *
     * @return the instance of ChallengeBook
     */
    public static ChallengeBook getInstance() {
        return ourInstance;
    }

    /**
     * reset data
     */
    public void clear() {
        volumes = null;
        isLoad = false;
        mLoadTime = null;
    }

    /**
     * gets the book whose ID is the specified one
     *
     * @param bookId the book ID
     *
     * @return the corresponding book, or null if it is not found even in the all volumes
     */
    public Book getBook(int bookId) {
        if (volumes == null)
            return null;
        for (Volume volume : volumes) {
            Book book = volume.getBook(bookId);
            if (book != null)
                return book;
        }
        return null;
    }

    /**
     * gets the book whose ID is the specified one from ribon book
     *
     * @param bookId the book ID
     *
     * @return the corresponding book, or null if it is not found even in the all ribon volumes
     */
    public Book getRibonBook(int bookId) {
        if (volumesRibon == null)
            return null;
        for (Volume volume : volumesRibon) {
            Book book = volume.getBook(bookId);
            if (book != null)
                return book;
        }
        return null;
    }

    /**
     * Gets the data of the volume whose ID is the specified one.
     *
     * @param volumeId the volume ID
     *
     * @return the corresponding volume data, or null if it is not found.
     */
    public Volume getVolume(int volumeId) {
        if (volumes == null)
            return null;
        for (Volume volume : volumes) {
            if (volume.getId() == volumeId)
                return volume;
        }
        return null;
    }

    /**
     * Gets the volumes data
     *
     * @return The volumes data
     */
    public List<Volume> getVolumes() {
        return volumes;
    }

    /**
     * Gets the ribon volumes data
     *
     * @return The ribon volumes data
     */
    public List<Volume> getVolumesRibon() {
        return volumesRibon;
    }

    /**
     * the data expired due to time
     *
     * @return true if expired
     */
    public boolean isExpire() {
        long now = System.currentTimeMillis();
        return now - mLoadTime > mExpireInterval;
    }

    /**
     * data is loaded.
     *
     * @return true if load completed
     */
    public boolean isLoad() {
        return isLoad;
    }

    /**
     * Whether the data is to be reloaded
     *
     * @return true if the data is to be reloaded
     */
    public boolean isReload() {
        return isReload;
    }

    /**
     * Whether the data loading task is running.
     *
     * @return true if the task is running.
     */
    public boolean isTaskRunning() {
        return mChallengeBookTask != null && mChallengeBookTask.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    /**
     * load data from web api
     *
     * @param context Context
     */
    public void loadChallengeBook(final Context context) {
        mChallengeBookTask = new ApiRequestTask2<>(ChallengeBookResponse.class, new ApiRequestTask2.ApiCallback<ChallengeBookResponse>() {
            @Override
            public void onSuccess(ChallengeBookResponse result) {
                if (result == null) {
                    isReload = false;
                    if(mListener != null)
                        mListener.onFailure(context.getString(R.string.message_cannot_get_data));
                } else {
                    isReload = false;
                    if(mListener != null) {
                        ChallengeBookResponseBody data = result.getBody();
                        volumes = data.getVolumes();
                        volumesRibon = data.getVolumesRibon();
                        isLoad = true;
                        mLoadTime = System.currentTimeMillis();
                        saveData(context, data);
                        mListener.onLoadCompleted();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                isReload = false;
                if(mListener != null)
                    mListener.onFailure(error);
            }
        });
        Object[] params = new Object[]{context, ApiRequests.apiBaseUrl(context) + "/pub-api/v1/jump_paint_v4/challenge_view/", ApiRequests.emptyBody()};
        mChallengeBookTask.execute(params);
    }

    /**
     * load data from pref
     *
     * @param context context
     */
    public void loadData(Context context) {
        String json = Prefs.getStringPref(context, "pref_last_challenge_info", "");
        if (TextUtils.isEmpty(json))
            return;

        try {
            ChallengeBookResponseBody info = new Gson().fromJson(json, ChallengeBookResponseBody.class);
            volumes = info.getVolumes();
            volumesRibon = info.getVolumesRibon();
            isLoad = true;
            mLoadTime = System.currentTimeMillis();
        } catch (Exception ignored) {
        }
    }

    /**
     * reload data
     *
     * @param context context
     */
    public void refresh(Context context) {
        clear();
        loadChallengeBook(context);
    }

    /**
     * save data
     *
     * @param context   context
     * @param bookModel the data
     */
    public void saveData(Context context, ChallengeBookResponseBody bookModel) {
        Prefs.putStringPref(context, "pref_last_challenge_info", new Gson().toJson(bookModel));
    }

    /**
     * Sets whether the data is to be reloaded
     *
     * @param isReload true if the data is to be reloaded
     */
    public void setIsReload(boolean isReload) {
        this.isReload = isReload;
    }

    /**
     * Sets the listener
     *
     * @param listener the listener
     */
    public void setListener(ChallengeBookListener listener) {
        mListener = listener;
    }

    /**
     * Sets the data
     *
     * @param volumes the volumes data
     */
    public void setVolumes(List<Volume> volumes) {
        this.volumes = volumes;
    }

    /**
     * Sets the data
     *
     * @param volumes the volumes ribon data
     */
    public void setVolumesRibon(List<Volume> volumes) {
        this.volumesRibon = volumes;
    }

    /**
     * responsible class for listener
     */
    public interface ChallengeBookListener {
        /**
         * load completed
         */
        void onLoadCompleted();

        /**
         * failed to load data
         *
         * @param error error message
         */
        void onFailure(String error);
    }
}

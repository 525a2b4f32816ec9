/*
 * Keeps one eagerly created loader that fetches a brush-preferences response from either the
 * user's own endpoint or the default one, then hands it to BrushListLoadTask to build the brush
 * and eraser lists. Both loads share fetchBrushes, which stores the context and callback on the
 * singleton. When the response arrives, the list task is started with the stored context, and
 * results go to whichever callback is set at that moment, so setCallback can redirect or silence a
 * load in progress.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.drive.api.json.preferences.alpacabrushes.get.response.PrefAlpacaBrushesGetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to fetch brush information and create a list
 */
public class BrushPreferenceLoader {

    private BrushListCallback callback;

    private Context context;
    private int count;
    private List brushList;
    private List eraserList;

    static private BrushPreferenceLoader instance;

    public interface BrushListCallback {
        public void onSuccess(List brushes, List erasers);
        public void onFailure(String message);
    }

    public static BrushPreferenceLoader getInstance() {
        return instance;
    }
    
    static {
        instance = new BrushPreferenceLoader();
    }

    /**
     * Each call resets the shared state, so starting a second load replaces the first load's
     * callback, and both then report to the newer one.
     */
    private void fetchBrushes(Context context, BrushListCallback callback, String url) {
        count = 0;
        this.context = context;
        this.callback  = callback;
        brushList = new ArrayList();
        eraserList = new ArrayList();

        // The preferences request runs on the thread pool with an empty request body; a failure
        // goes straight to the callback current at that time.
        new ApiRequestTask2<PrefAlpacaBrushesGetResponse>(
                PrefAlpacaBrushesGetResponse.class,
                new ApiRequestTask2.ApiCallback<PrefAlpacaBrushesGetResponse>() {
                    @Override
                    public void onSuccess(PrefAlpacaBrushesGetResponse response) {
                        startBrushLoad(response);
                    }

                    @Override
                    public void onFailure(String message) {
                        if (BrushPreferenceLoader.this.callback == null) {
                            return;
                        }
                        BrushPreferenceLoader.this.callback.onFailure(message);
                    }
                }).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, url, ApiRequests.emptyBody());
    }

    /**
     * Uses the context and callback held at the moment the response arrives, not those from when
     * the load started.
     */
    private void startBrushLoad(PrefAlpacaBrushesGetResponse response) {
        BrushListLoadTask task = new BrushListLoadTask(new BrushListLoadTask.BrushLoadCallback() {
            @Override
            public void onSuccess(List brushes, List erasers) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(brushes, erasers);
            }

            @Override
            public void onFailure(String message) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(message);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, response);
    }

    /**
     * Clearing the context means a response that arrives afterwards starts the list task with a
     * null context; passing null here drops pending results.
     */
    public void setCallback(BrushListCallback callback) {
        this.callback = callback;
        this.context = null;
    }

    /**
     * Fetch default brush information unique to a user.
     * @param callback Callback function when the result is obtained
     */
    public void loadSelfBrushes(Context context, BrushListCallback callback) {
        String url = ApiRequests.apiBaseUrl(context)
                + "/drive-api/v1/preferences/alpacabrushes/self/";
        fetchBrushes(context, callback, url);
    }

    /**
     * Fetch default brush information
     *
     * @param callback Callback function when the result is obtained
     */
    public void loadDefaultBrushes(Context context, BrushListCallback callback) {
        String url = ApiRequests.apiBaseUrl(context)
                + "/drive-api/v1/preferences/alpacabrushes/default/";
        fetchBrushes(context, callback, url);
    }

    private BrushPreferenceLoader() {
        // Not allowed to be instantiated
    }

}

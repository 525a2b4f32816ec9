/*
 * Keeps one shared challenge file record, a model and a practice entry, which is fetched from a
 * JSON endpoint, cached in shared preferences and used to download the practice file into the
 * app's tmp folder. loadChallengeFile requests the record by file id, then stores both parts,
 * stamps the load time, saves the body and tells the listener; loadData restores the saved body
 * with no network call. downloadMdp reads practice, so a load or a restore must come first. All
 * outcomes go to the one listener, and every caller of getInstance shares this state.
 */
package com.brivoro.android.jumppaint.model.challengeFile;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.Prefs;

import com.google.gson.Gson;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.android.jumppaint.api.TmpMdpDownloadTask;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

public class ChallengeFile {
    private static ChallengeFile ourInstance = new ChallengeFile();

    private boolean isLoad = false;
    private Long mLoadTime;
    /**
     * 15 * 60 * 1000 gives 900000 ms, so a record counts as expired 15 minutes after mLoadTime.
     */
    private Long mExpireInterval = 15 * 60 * 1000L; // margin in millisecond

    public Model model;
    public Practice practice;

    private ChallengeFileListener mListener;

    private JsonRequestTask mChallengeBookPageTask;
    private TmpMdpDownloadTask mFileApiTask;

    public static ChallengeFile getInstance() {
        return ourInstance;
    }

    public void clear() {
        model = null;
        practice = null;
        isLoad = false;
        mLoadTime = null;
    }

    public void downloadMdp(Context context) {
        // Download the practice mdp into the tmp folder
        mFileApiTask = new TmpMdpDownloadTask(
                new TmpMdpDownloadTask.MdpDownloadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        String folderPath = context.getFilesDir().toString() + "/tmp/";
                        // The path is built under the app files directory and ends in "/tmp/";
                        // PaintActivity receives it before the listener does, so the folder is
                        // already set when onDownloadCompleted runs.
                        PaintActivity.nSetTmpFolder(folderPath);
                        if (mListener != null) {
                            mListener.onDownloadCompleted(folderPath, fileName);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (mListener != null) {
                            mListener.onFailure(message);
                        }
                    }
                }
        );
        // Uses the thread pool executor, not the default serial one, so this download need not
        // wait behind other queued AsyncTasks; practice must be non-null here or this line throws.
        mFileApiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, practice.getUrl());
    }

    public Model getModel() {
        return model;
    }

    public Practice getPractice() {
        return practice;
    }

    /**
     * Uses a strict greater-than: a record loaded at t is not expired at t + 900000 and is expired
     * at t + 900001. mLoadTime is null before any load and after clear, and unboxing it then
     * throws NullPointerException, so check isLoad first.
     */
    public boolean isExpire() {
        return System.currentTimeMillis() - mLoadTime >  mExpireInterval;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public boolean isTaskRunning() {
        if (mChallengeBookPageTask != null && mChallengeBookPageTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (mFileApiTask != null && mFileApiTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    public void loadChallengeFile(final Context context, Long bookId, Long fileId) {
        // perform api call
        mChallengeBookPageTask =
                new JsonRequestTask<ChallengeFileResponse>(
                        ChallengeFileResponse.class,
                        new JsonRequestTask.JsonRequestCallback<ChallengeFileResponse>() {
                            @Override
                            public void onSuccess(ChallengeFileResponse data) {
                                //response
                                if (data == null) {
                                    if (mListener != null) {
                                        mListener.onFailure(context.getString(R.string.message_cannot_get_data));
                                    }
                                } else {
                                    // The record is stored only while a listener is set; with
                                    // none, a successful response changes nothing.
                                    if (mListener != null) {
//                                        GET THE RESPONSE BODY
                                        ChallengeFileResponseBody body = data.getBody();
//                                        ACCESS THE MODEL TAG AND GET THE VALUES
                                        ChallengeFile.this.model = body.getModel();
                                        ChallengeFile.this.practice = body.getPractice();

                                        // The fields are set and saved before onLoadCompleted, so
                                        // the listener can read getModel and getPractice at once;
                                        // the saved body replaces the previous one.
                                        isLoad = true;
                                        mLoadTime = System.currentTimeMillis();
                                        saveData(context, body);
                                        mListener.onLoadCompleted();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                if (mListener != null) {
                                    mListener.onFailure(message);
                                }
                            }
                        }
                );
        String path = "/pub-api/v1/jump_paint_v4/challenge_file/" + fileId + "/";
        // Plain execute uses AsyncTask's default serial executor. The URL is the base URL plus the
        // challenge_file path and the file id with a trailing slash, so file id 42 ends in
        // "/challenge_file/42/".
        mChallengeBookPageTask.execute(context,
                ApiRequests.apiBaseUrl(context) + "/pub-api/v1/jump_paint_v4/challenge_file/" + fileId + "/",
                ApiRequests.emptyBody());
    }

    public void loadData(Context context) {
        String json = Prefs.getStringPref(context, "pref_last_challenge_file_info", "");
        if (!TextUtils.isEmpty(json)) {
            // Any parse error, including a stored "null" that makes body null, is swallowed before
            // an assignment, so the record keeps its prior values.
            try {
                Gson gson = new Gson();
                ChallengeFileResponseBody body = gson.fromJson(json, ChallengeFileResponseBody.class);
                model = body.getModel();
                practice = body.getPractice();
                        isLoad = true;
                // This is the restore time, not the original fetch time, so the 15-minute window
                // starts again on each restore.
                mLoadTime = System.currentTimeMillis();

            } catch (Exception e) {
            }
        }
    }

    public void refresh
            (Context context, Long bookId, Long fileId) {
        // Because clear runs first, isLoad stays false while the request runs, and it stays false
        // if the request fails.
        clear();
        loadChallengeFile(context, bookId, fileId);
    }

    public void saveData(Context context, ChallengeFileResponseBody body) {
        Gson gson = new Gson();
        String content = gson.toJson(body);
        Prefs.putStringPref(context, "pref_last_challenge_file_info", content);
    }

    public void setListener(ChallengeFileListener listener) {
        mListener = listener;
    }

    public interface ChallengeFileListener {
        void onLoadCompleted();
        void onFailure(String message);
        void onDownloadCompleted(String folderName, String fileName);
    }
}

/*
 * Sleeps the background thread for a given number of milliseconds, then calls
 * DelayListener.onSuccess on the main thread, unless the task was cancelled first.
 */
package com.brivoro.android.jumppaint.api;

import android.os.AsyncTask;

/**
 * 一定時間待つタスクサービスクラス
 *
 */
public class DelayTask extends AsyncTask {
    private DelayListener listener;

    /**
     * The Boolean result is ignored; any finished, uncancelled run reports success.
     */
    protected void deliverResult(Boolean result) {
        if (listener == null) {
            return;
        }

        listener.onSuccess();
    }

    /**
     * タスクコンストラクタ
     * @param listener リスナー
     */
    public DelayTask(DelayListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // The argument must be boxed as a Long. An int argument would arrive as an Integer and
        // throw a ClassCastException here.
        Long msec = (Long) params[0];
        try {
            // A negative value makes sleep throw IllegalArgumentException. An interrupt ends the
            // wait early but still returns true.
            Thread.sleep(msec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }

    /**
     * タスクが正常に終了した際に呼ばれるリスナー
     */
    public interface DelayListener {
        void onSuccess();
    }
}

/*
 * Exports the named artwork files to shared storage as PNG, transparent PNG, JPEG, MDP or PSD on a
 * background thread, collecting one Uri per exported file. doInBackground reads a Context, a list
 * of file names, a source directory and an ExportFormat. On Android 10 and later it inserts
 * MediaStore rows and copies bytes into them. On older versions it writes into public folders and
 * registers the files with the media scanner. The image formats go through exportToMediaStore or
 * exportToExternalFolder, which load each file into the native PaintActivity engine (temp folder
 * first, then open) before rendering. The first failure stops the loop and leads to onFailure,
 * while full success gives savedUris to onComplete.
 */
package com.brivoro.android.jumppaint.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.util.PaintFileUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * アートワークをエクスポートするためのタスク
 */
public class PaintExportTask extends AsyncTask<Object, String, Boolean> {

    /** ファイルフォーマット */
    public enum ExportFormat {
        /**
         * PNG, PNG_TRANSPARENT and JPEG are rendered by the native engine; MDP copies the source
         * file unchanged; PSD is converted through PaintFileUtils.exportPsd.
         */
        PNG, PNG_TRANSPARENT, JPEG, MDP, PSD
    }

    /** エクスポート結果を受け取るリスナー */
    public interface ExportListener {

        /**
         * エクスポート処理の進捗を伝える
         * @param message 進捗メッセージ
         */
        void onProgress(String message);

        /**
         * すべてのエクスポート処理が完了した時に呼ばれる
         * @param result エクスポート処理の結果(trueなら成功、falseなら失敗)
         * @param uris エクスポートされたURIの配列
         */
        void onComplete(Boolean result, ArrayList uris);

        /**
         * エクスポートに失敗した時に呼ばれる
         * @param errorMessage エラーメッセージ
         */
        void onFailure(String errorMessage);
    }

    /** エクスポート結果を通知するリスナー */
    private ExportListener listener;
    /** エラーメッセージ */
    private String errorMessage;
    /** 保存された画像のuri */
    private ArrayList savedUris;
    /** 保存先をサブフォルダにするかどうか */
    private boolean subfolderEnabled;

    /**
     * タイムスタンプを作成して返す
     * @return タイムスタンプ
     */
    public static String createTimestamp ()
    {
        // Both branches print digits from year down to sub-second; on API 26+ the SSSS pattern
        // gives four fraction digits (18 characters), while the SimpleDateFormat SSS gives
        // milliseconds (17 characters), e.g. a fraction of .789 ends in 7890 versus 789.
        Timestamp ts;
        SimpleDateFormat sdf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        { // APIレベル26以上
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSSS");
            return dtf.format(now);
        } else {
            ts = new Timestamp(System.currentTimeMillis());
            sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            return sdf.format(ts);
        }
    }


    /**
     * Renders one file, read from destinationPath plus mdpFileName (doInBackground passes its
     * source directory here), into a cache file and copies it into a new MediaStore image; returns
     * that content Uri, or null on any failure, which the caller turns into a save error.
     */
    private Uri exportToMediaStore(Context context, PaintExportTask.ExportFormat format, String destinationPath, String mdpFileName)
    {
        // Below Android 10 it writes straight into Pictures/JUMP_PAINT_EXPORT through
        // exportToExternalFolder instead of using MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String directoryName = externalPath + "/" + Environment.DIRECTORY_PICTURES + "/JUMP_PAINT_EXPORT/";
            if (!PaintFileUtils.ensureDirectory(directoryName)) {
                return null;
            } else {
                return exportToExternalFolder(context, format, destinationPath, mdpFileName, directoryName);
            }
        }

        /*
         * 一時作業フォルダ設定
         */
        PaintActivity.nSetTmpFolder(destinationPath);

        /*
         * MDPファイルを開く
         */
        PaintActivity.nOpenMDP(destinationPath + mdpFileName);

        /*
         * エクスポートする
         */
        String cachePath = context.getCacheDir() + "/";
        // The cache file name uses epoch milliseconds, e.g. 5000 gives
        // cacheDir/jump_paint_export_5000.png; the finally block deletes it after the copy.
        Date date = new Date();
        String fileName = "jump_paint_export_" + date.getTime();

        // No case handles MDP or PSD, so isExported stays false for them and the method returns
        // null.
        boolean isExported = false;
        String imagePath = null;
        switch (format) {
            case JPEG: {
                imagePath = cachePath+fileName+".jpeg";
                isExported = PaintActivity.exportJpeg(imagePath);
                break;
            }

            case PNG: {
                imagePath = cachePath+fileName+".png";
                isExported = PaintActivity.nSavePNG(imagePath, false);
                break;
            }

            case PNG_TRANSPARENT: {
                imagePath = cachePath+fileName+".png";
                isExported = PaintActivity.nSavePNG(imagePath, true);
                break;
            }
        }
        if (!isExported) {
            return null;
        }

        File file = new File(imagePath);

        // The visible name comes from createTimestamp, e.g. export followed by 18 digits and .png,
        // and does not depend on the cache file name.
        String timestamp = PaintExportTask.createTimestamp();
        String displayName = "export" + timestamp;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED,
                System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // RELATIVE_PATH places the item under Pictures/JUMP_PAINT_EXPORT on shared storage.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/JUMP_PAINT_EXPORT");

        switch (format) {
            case JPEG: {
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.Images.Media.TITLE, displayName + ".jpeg");
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName + ".jpeg");
                break;
            }
            case PNG:
                /* fall through */
            case PNG_TRANSPARENT: {
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.Images.Media.TITLE, displayName + ".png");
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName + ".png");
                break;
            }
            default: {
                return null;
            }
        }

        // The insert creates the row on the primary external volume and returns its Uri; null
        // means the provider created nothing, so there is nothing to write into.
        uri = resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues);

        if (uri == null) {
            return null;
        }
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

        try
        {
            // 一時ファイルの内容をMediaStoreのURIへコピーする
            InputStream is = new FileInputStream(file);
            // Copies the cache file into the MediaStore item in 1024-byte chunks; on any exception
            // the inserted row is deleted so no empty entry remains, and null is returned.
            OutputStream os = resolver.openOutputStream(uri);
            int c = 0;
            byte[] buff = new byte[1024];
            while ((c = is.read(buff)) > 0) {
                os.write(buff, 0, c);
                continue;
            }
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return null;
        } finally {
            // Runs on both success and failure, so the cache copy never outlives this call.
            file.delete();
        }

        // The final update writes the collected values back onto the row with IS_PENDING set to 0
        // before the Uri is returned.
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, contentValues, null, null);


        return uri;
    }

    private Uri exportToExternalFolder(Context context, PaintExportTask.ExportFormat format, String destinationPath, String mdpFileName, String directoryName)
    {
        Uri savedUri = null;

        // The base name uses epoch milliseconds, e.g. 7000 gives export7000; filePath gets its
        // extension before rendering, and fileName only after the render succeeds.
        String fileName = "export" + System.currentTimeMillis();
        String filePath = directoryName + "/" + fileName;
        /*
         * 一時作業フォルダ設定
         */
        PaintActivity.nSetTmpFolder(destinationPath);

        /*
         * MDPファイルを開く
         */
        PaintActivity.nOpenMDP(destinationPath + mdpFileName);

        /*
         * エクスポートする
         */
        switch (format) {
            case JPEG: {
                filePath += ".jpeg";
                // fileName gains the same extension only on success, so the name given to
                // insertImageToMediaStore matches the file written at filePath.
                boolean isSuccess = PaintActivity.exportJpeg(filePath);
                if (!isSuccess) {
                    errorMessage = context.getString(
                            R.string.message_warning_cannot_save_in_device);
                    return null;
                } else {
                    fileName += ".jpeg";
                }
                break;
            }

            case PNG: {
                filePath += ".png";
                boolean isSuccess = PaintActivity.nSavePNG(filePath, false);
                if (!isSuccess) {
                    errorMessage = context.getString(
                            R.string.message_warning_cannot_save_in_device);
                    return null;
                } else {
                    fileName += ".png";
                }
                break;
            }

            case PNG_TRANSPARENT: {
                filePath += ".png";
                boolean isSuccess = PaintActivity.nSavePNG(filePath, true);
                if (!isSuccess) {
                    errorMessage = context.getString(
                            R.string.message_warning_cannot_save_in_device);
                    return null;
                } else {
                    fileName += ".png";
                }
                break;
            }

            // MDP and PSD are not rendered by this method and give null.
            default: {
                return null;
            }
        }
        //MediaStoreのExternal DBにinsert
        PaintFileUtils.insertImageToMediaStore(context, directoryName, fileName);
        // The result is a file path Uri, not a content Uri like the one exportToMediaStore
        // returns.
        savedUri = Uri.fromFile(new File(filePath));
        return savedUri;
    }

    /**
     * エクスポートファイルをサブフォルダに保存するかどうかを設定する
     * @param enabled true ： サブフォルダにエクスポートファイルを保存する
     */
    public void setSubfolderEnabled(boolean enabled) {
        // Read only in the MDP and PSD branches of doInBackground, and only while it runs, so set
        // it before execute.
        subfolderEnabled = enabled;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // Expected params: Context, List<String> of file names, source directory, ExportFormat.
        // The directory must end with a separator, because file names are appended to it directly.
        Context context = (Context)params[0];
        List<String> fileNames = (List<String>)params[1];
        String sourcePath = (String)params[2];
        ExportFormat exportFormat = (ExportFormat)params[3];
        // Recreated on every run; it holds content Uris on Android 10+ and file Uris below that.
        savedUris = new ArrayList();

        String destinationPath = null;
        // Below Android 10 export needs mounted external storage and the
        // Pictures/JUMP_PAINT_EXPORT folder. On 10+ destinationPath stays null, because only the
        // pre-10 image branch reads it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!PaintFileUtils.isExternalStorageMounted()) {
                errorMessage = context.getString(R.string.message_externalstorage_not_found_cannot_use);
                return false;
            }
            //エクスポート先のフォルダパスを生成
            destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + Environment.DIRECTORY_PICTURES
                    + "/JUMP_PAINT_EXPORT/";
            if (!PaintFileUtils.ensureDirectory(destinationPath)) {
                // ストレージに書き込めなければ何もしない
                errorMessage = context.getString(R.string.message_externalstorage_not_found_cannot_use);
                return false;
            }
        }
        /*
         * エクスポートする（成功したURIをリストに入れる）
         */
        publishProgress(context.getString(R.string.saving) + "..." + "0/" + fileNames.size());

        // Progress starts at 0/N and the count is pre-incremented after each file, e.g. three
        // files give 0/3, 1/3, 2/3, 3/3.
        int exportCount = 0;
        // One name per run, shared by every file, e.g. JUMP_PAINT_EXPORT followed by the timestamp
        // digits; it only names a Downloads subfolder when subfolderEnabled is set.
        String currentTimeStamp = "JUMP_PAINT_EXPORT" + createTimestamp();

        // Files are handled in list order; the first failure returns false at once, so files
        // already exported stay in storage while onFailure receives only the message.
        for(String mdpFileName : fileNames) {
            Uri savedUri = null;
           // The three image formats fall through to one shared path that differs only by Android
           // version.
           switch (exportFormat) {
                case PNG:
                    /* fall through */
                case PNG_TRANSPARENT:
                    /* fall through */
                case JPEG:
                    /*
                    android10以降はスコープストレージ対応としてネイティブ側で一時ファイルを生成した後に
                    mediastoreにinsertする
                     */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        savedUri = exportToMediaStore(context, exportFormat ,sourcePath, mdpFileName);
                    } else {
                        savedUri = exportToExternalFolder(context, exportFormat, sourcePath, mdpFileName, destinationPath + "/");
                    }
                    // A null from either helper becomes the cannot-save message here, whatever the
                    // helper recorded.
                    if (savedUri == null)
                    {
                        errorMessage = context.getString(
                                R.string.message_warning_cannot_save_in_device);
                        return false;
                    }
                    savedUris.add(savedUri);
                break;

                case MDP: {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //android10以降はスコープストレージ対応
                        String timestamp = PaintExportTask.createTimestamp();
                        String displayName = "export" + timestamp;
                        ContentResolver resolver = context.getContentResolver();

                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DATE_ADDED,
                                System.currentTimeMillis());
                        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

                        // MDP goes to the Downloads collection with this MIME type; without
                        // subfolderEnabled no RELATIVE_PATH is supplied.
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/vnd.firealpaca");
                        contentValues.put(MediaStore.Images.Media.TITLE, displayName + ".mdp");
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName + ".mdp");
                        if (subfolderEnabled) {
                            // Environment.DIRECTORY_DOWNLOADS plus currentTimeStamp, so every file
                            // of one run lands in the same folder.
                            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + currentTimeStamp);
                        }

                        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

                        if (uri == null) {
                            errorMessage = context.getString(
                                    R.string.message_warning_cannot_save_in_device);
                            return false;
                        }

                        // The source is sourcePath plus mdpFileName, copied byte for byte with no
                        // native processing.
                        File file = new File(sourcePath + mdpFileName);
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

                        try {
                            // ファイルの内容をMediaStoreのURIへコピーする
                            InputStream is = new FileInputStream(file);
                            OutputStream os = resolver.openOutputStream(uri);
                            // 1 MiB chunks; the loop ends when read returns -1, and only readSize
                            // bytes of each chunk are written.
                            byte[] buffer = new byte[1024 * 1024];
                            while (true) {
                                int readSize = is.read(buffer);
                                if (-1 == readSize) {
                                    break;
                                }
                                os.write(buffer, 0, readSize);
                            }
                            os.flush();
                            is.close();
                            os.close();
                        } catch (IOException e) {
                            // A failed copy ends the whole export with the cannot-save message.
                            errorMessage = context.getString(
                                    R.string.message_warning_cannot_save_in_device);
                            return false;
                        }
                        // The Uri is recorded before the final update, which writes the values
                        // back with IS_PENDING 0.
                        savedUris.add(uri);
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                        resolver.update(uri, contentValues, null, null);
                    } else {
                        //Android9以下の処理
                        String timestamp = PaintExportTask.createTimestamp();
                        String fileName = "export" + timestamp;

                        File exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        if (subfolderEnabled) {
                            File currentDir = new File(exportDir, currentTimeStamp);
                            //サブディレクトリを作成できなかった場合はダウンロードフォルダに保存する
                            if (currentDir.exists() || currentDir.mkdirs()) {
                                exportDir = currentDir;
                            }
                        }
                        // copyFileTo returns the name it wrote; StringUtils.isEmpty treats both
                        // null and empty as a failed copy.
                        String filename = PaintFileUtils.copyFileTo(sourcePath, exportDir.getAbsolutePath() + "/", mdpFileName, fileName + ".mdp");

                        if (StringUtils.isEmpty(filename))
                        {
                            errorMessage = context.getString(
                                    R.string.message_warning_cannot_save_in_device);
                            return false;
                        }

                        // メディアスキャン
                        String path = exportDir.getAbsolutePath() + "/" + filename;
                        File exportedFile = new File(path);
                        // The file Uri is stored before scanning, so a scan error cannot drop it
                        // from the results.
                        Uri fromFileUri = Uri.fromFile(exportedFile);
                        savedUris.add(fromFileUri);

                        try {
                            // The scan is not awaited: the callback is empty and exceptions are
                            // only logged, so the export counts as done once the copy exists.
                            MediaScannerConnection.scanFile(context,
                                    new String[]{exportedFile.getAbsolutePath()},
                                    new String[]{"image/vnd.firealpaca"},
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case PSD: {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //android10以降の処理
                        String cachePath = context.getCacheDir() + "/";
                        // The PSD is first written to the cache as tmp.psd; the returned name
                        // locates it, and an empty result ends the export with false.
                        String fileName = PaintFileUtils.exportPsd(sourcePath, cachePath, mdpFileName, "tmp.psd");
                        if (StringUtils.isEmpty(fileName))
                        {
                            return false;
                        }
                        String timestamp = PaintExportTask.createTimestamp();
                        String displayName = "export" + timestamp;
                        ContentResolver resolver = context.getContentResolver();

                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DATE_ADDED,
                                System.currentTimeMillis());
                        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/vnd.adobe.photoshop");
                        contentValues.put(MediaStore.Images.Media.TITLE, displayName + ".psd");
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName + ".psd");
                        if (subfolderEnabled) {
                            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + currentTimeStamp);
                        }
                        // Same Downloads insert as the MDP branch, with an optional per-run
                        // subfolder.
                        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                        if (uri == null) {
                            errorMessage = context.getString(
                                    R.string.message_warning_cannot_save_in_device);
                            return false;
                        }

                        // The converted cache file, not the source file, is what gets copied into
                        // the MediaStore item.
                        File file = new File(cachePath + fileName);
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

                        try {
                            InputStream is = new FileInputStream(file);
                            OutputStream os = resolver.openOutputStream(uri);

                            // 1 MiB chunks; read returning -1 ends the copy.
                            byte[] buffer = new byte[1024 * 1024];
                            while (true) {
                                int readSize = is.read(buffer);
                                if (-1 == readSize) {
                                    break;
                                }
                                os.write(buffer, 0, readSize);
                            }
                            os.flush();
                            is.close();
                            os.close();
                        } catch (IOException e) {
                            String message = context.getString(
                                    R.string.message_warning_cannot_save_in_device);
                            errorMessage = message;
                            return false;
                        }
                        savedUris.add(uri);
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                        resolver.update(uri, contentValues, null, null);
                    } else {
                        //android9以前の処理
                        String timestamp = PaintExportTask.createTimestamp();
                        String fileName = "export" + timestamp;
                        // Before Android 10 the PSD is written directly into Downloads, or into
                        // the run's subfolder when that can be used.
                        File exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        if (subfolderEnabled) {
                            File currentDir = new File(exportDir, currentTimeStamp);
                            //サブディレクトリを作成できなかった場合はダウンロードフォルダに保存する
                            if (currentDir.exists() || currentDir.mkdirs()) {
                                exportDir = currentDir;
                            }
                        }

                        // exportPsd converts the file and writes it into the export folder; an
                        // empty returned name means the conversion failed.
                        String destFilename = PaintFileUtils.exportPsd(sourcePath, exportDir.getAbsolutePath() + "/", mdpFileName, fileName + ".psd");
                        if (StringUtils.isEmpty(destFilename))
                        {
                            errorMessage = context.getString(
                                    R.string.message_warning_cannot_save_in_device);
                            return false;
                        }

                        // メディアスキャン
                        String path = exportDir.getAbsolutePath() + "/" + destFilename;
                        File exportedFile = new File(path);
                        Uri fromFileUri = Uri.fromFile(exportedFile);
                        savedUris.add(fromFileUri);
                        try {
                            MediaScannerConnection.scanFile(context,
                                    new String[]{exportedFile.getAbsolutePath()},
                                    new String[]{"image/vnd.adobe.photoshop"},
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });
                            // break leaves the switch after a successful scan request; unlike the
                            // MDP branch, an exception from scanFile here ends the export with
                            // false.
                            break;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                }
            }
            // Reported after each file that succeeded, on the UI thread through onProgressUpdate.
            publishProgress(context.getString(R.string.saving) + "..." + ++exportCount + "/" + fileNames.size());
        }

        // Reached only when every file in the list has been exported.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the UI thread with the Boolean from doInBackground.
        deliverResult(result);
    }

    /**
     * 成功あるいは失敗を伝える
     * @param result エクスポートの成功(true)/失敗(false)
     */
    protected void deliverResult(Boolean result) {
        if (listener == null) {
            // NOP
            return;
        }
        // A null Boolean counts as failure; on false, errorMessage as set in doInBackground goes
        // to onFailure.
        if (result != null && result) {
            // onComplete receives the same savedUris list object that doInBackground filled, not a
            // copy.
            listener.onComplete(result, savedUris);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        reportProgress(values);
    }

    /**
     * エクスポートの進捗を伝える
     * @param values エクスポートの進捗
     */
    protected void reportProgress(String... values) {
        // Every publishProgress call in doInBackground passes one string, so only values[0] is
        // forwarded.
        listener.onProgress(values[0]);
    }

    /**
     * コンストラクタ
     * @param listener エクスポート結果を受け取るリスナー
     */
    public PaintExportTask(ExportListener listener) {
        super();
        // The listener is kept until the task finishes; callbacks go to it from onPostExecute and
        // onProgressUpdate.
        this.listener = listener;
    }
}

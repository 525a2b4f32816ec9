/*
 * Gathers static helpers for a painting app's file handling: reading thumbnails and bitmaps,
 * copying and exporting drawing files, keeping a cached drawing in filesDir/tmp, registering
 * images with MediaStore, checking storage state, and listing .mdp files newest first. MDP and PSD
 * work goes through static methods on PaintActivity, and loadThumbnail, exportPsd, restoreCacheMdp
 * and saveTmpMdp each call nSetTmpFolder with their working directory before any other native
 * call. Most helpers report failure by returning null or false rather than throwing. Paths are
 * joined by plain string concatenation, so directory arguments to loadThumbnail, copyFileTo and
 * exportPsd must already end with a separator.
 */
package app.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * ペイント用ファイル操作ユーティリティ。
 */
public abstract class PaintFileUtils {

    // -------------------------------------------------------------------------
    // サムネイル / パス
    // -------------------------------------------------------------------------

    public static Bitmap loadThumbnail(String fileName, String tmpPath) {
        // The full path is a plain concatenation, so tmpPath needs a trailing separator: tmpPath
        // "/files/" and fileName "a.mdp" give "/files/a.mdp". The same folder is handed to
        // nSetTmpFolder before any native thumbnail call.
        String fileAbsPath = tmpPath + fileName;
        PaintActivity.nSetTmpFolder(tmpPath);
        Bitmap bmp;
        // Extension checks are case-sensitive, so a name ending in ".MDP" or ".PNG" falls through
        // to the null return.
        if (fileAbsPath.endsWith(".mdp")) {
            // The size is fetched first so the bitmap can be allocated at the right dimensions;
            // nGetThumbMDP receives only the bitmap, so it relies on the path given in this
            // preceding call, and the two calls must stay in this order.
            int[] size = PaintActivity.nGetThumbSizeMDP(fileAbsPath);
            bmp = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            PaintActivity.nGetThumbMDP(bmp);
        } else if (fileAbsPath.endsWith(".psd")) {
            // Same two-step pattern as the MDP branch: size lookup by path, then a fill of a
            // bitmap allocated at that size.
            int[] size = PaintActivity.nGetThumbSizePSD(fileAbsPath);
            bmp = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            PaintActivity.nGetThumbPSD(bmp);
        } else if (fileAbsPath.endsWith(".png")
                || fileAbsPath.endsWith(".jpg")
                || fileAbsPath.endsWith(".jpeg")) {
            // PNG and JPEG are decoded by BitmapFactory directly with no native call; decodeFile
            // yields null if the file is missing or cannot be decoded.
            bmp = BitmapFactory.decodeFile(fileAbsPath);
        } else {
            return null;
        }
        return bmp;
    }

    /**
     * Resolves a URI to a filesystem path by reading the MediaStore DATA column of the first row;
     * when the resolver returns no cursor, the URI's own path part is returned instead.
     * isAcceptableFile treats a null or empty result as having no path and switches to copying the
     * stream.
     */
    public static String getPathFromUri(Context context, Uri filePath) {
        Cursor c = context.getContentResolver().query(filePath, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c != null) {
            c.moveToFirst();
            String result = c.getString(0);
            c.close();
            return result;
        } else {
            return filePath.getPath();
        }
    }

    // -------------------------------------------------------------------------
    // ファイル存在チェック / ディレクトリ作成
    // -------------------------------------------------------------------------

    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        // True when the path already exists or mkdirs creates it together with any missing
        // parents; false only when creation fails.
        return file.exists() || file.mkdirs();
    }

    public static boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    /**
     * Compares the text from the last dot of the whole string, case-sensitively, so "a.mdp"
     * matches and "a.MDP" does not.
     */
    public static boolean isMdpPath(String path) {
        return ".mdp".equals(getFileExtension(path));
    }

    // -------------------------------------------------------------------------
    // ビットマップデコード
    // -------------------------------------------------------------------------

    public static Bitmap decodeUriBitmap(Context context, Uri selectedImage) {
        // Any failure, from a URI that cannot be opened to data that cannot be decoded, is printed
        // and mapped to null, so callers need only a null check.
        try {
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a file from the app's private files directory by bare name through openFileInput. Any
     * open, decode or close failure yields null; a close failure returns null even after a
     * successful decode.
     */
    public static Bitmap loadInternalBitmap(Context context, String fileName) {
        Bitmap ret = null;
        InputStream is = null;
        try {
            is = context.openFileInput(fileName);
            ret = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            // file could not be opened
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return ret;
    }

    // -------------------------------------------------------------------------
    // フォルダ作成 / ファイルコピー
    // -------------------------------------------------------------------------

    public static void createFolder(String s) {
        // Discards ensureDirectory's result, so callers cannot tell from this call whether the
        // folder exists afterwards.
        ensureDirectory(s);
    }

    /**
     * Copies an existing drawing into its own directory under a new name built from the current
     * time in milliseconds, e.g. prefix "copy_" gives "copy_<millis>.mdp"; returns that new name,
     * or null when the source is missing or the copy fails.
     */
    public static String duplicateMdp(String path, String namePrefix) {
        if (!fileExists(path)) {
            return null;
        }
        File file = new File(path);
        // getParent carries no trailing separator, so one is added here because copyFileTo joins
        // directory and name by concatenation.
        String pathBase = file.getParent() + File.separator;
        String fileBase = file.getName();
        String fileDst = System.currentTimeMillis() + ".mdp";
        if (!TextUtils.isEmpty(namePrefix)) {
            fileDst = namePrefix + fileDst;
        }
        return copyFileTo(pathBase, pathBase, fileBase, fileDst);
    }

    /**
     * Keeps the same file name on both sides; both directories need a trailing separator.
     */
    public static String copyFileWithSameName(String pathSrc, String pathDst, String fileName) {
        return copyFileTo(pathSrc, pathDst, fileName, fileName);
    }

    /**
     * Copies pathSrc+fileSrc to pathDst+fileDst through FileChannels and returns fileDst on
     * success, null on any IOException. An existing destination is overwritten, since
     * FileOutputStream truncates it on open.
     */
    public static String copyFileTo(String pathSrc, String pathDst, String fileSrc, String fileDst) {
        File inputFile = new File(pathSrc + fileSrc);
        File outputFile = new File(pathDst + fileDst);

        try {
            FileInputStream in = new FileInputStream(inputFile);
            FileOutputStream out = new FileOutputStream(outputFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // The whole source, from position 0 for its full size, is handed to one channel
            // transfer.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();
        } catch (IOException e) {
            return null;
        }
        return fileDst;
    }

    // -------------------------------------------------------------------------
    // PSD変換
    // -------------------------------------------------------------------------

    public static String exportPsd(String pathBaseFiles, String pathBasePsd, String fileMdp, String fileDst) {
        // The working folder is set before the drawing is opened and written out as PSD, the same
        // order the other native helpers here follow.
        PaintActivity.nSetTmpFolder(pathBaseFiles);
        PaintActivity.nOpenMDP(pathBaseFiles + fileMdp);
        PaintActivity.nSavePSD(pathBasePsd + fileDst);
        // The native calls report nothing back here, so success is judged by whether the PSD file
        // exists afterwards; only the file name, not the full path, is returned.
        if (!fileExists(pathBasePsd + fileDst)) {
            return null;
        }
        return fileDst;
    }

    // -------------------------------------------------------------------------
    // キャッシュ
    // -------------------------------------------------------------------------

    public static boolean restoreCacheMdp(Context context) {
        // The cached drawing lives at filesDir/tmp/cash.mdp; without it there is nothing to
        // restore, and false is returned with no native call made.
        String w_FilesDir = context.getFilesDir().toString() + "/tmp/";
        String fn_src = "cash.mdp";
        if (!fileExists(w_FilesDir + fn_src)) {
            return false;
        }
        PaintActivity.nSetTmpFolder(w_FilesDir);
        PaintActivity.nOpenMDP(w_FilesDir + fn_src);
        // The cache file is deleted only after it has been opened, so a given cache can be
        // restored once; clearCache removes it without opening it.
        File file = new File(w_FilesDir, fn_src);
        file.delete();
        // Runs last, after the restored drawing has been opened and its cache file removed.
        PaintActivity.nPushEmptyUndo();
        return true;
    }

    // -------------------------------------------------------------------------
    // ブラシファイル削除
    // -------------------------------------------------------------------------

    public static void deleteBrushFiles(Context context, Brush brush) {
        // A null brush is ignored; each of the two file fields is deleted from filesDir only when
        // non-empty, since deleteFile with an empty name would merely ensure the directory.
        if (brush == null) {
            return;
        }
        if (!TextUtils.isEmpty(brush.mBitmapName)) {
            deleteFileInFilesDir(context, brush.mBitmapName);
        }
        if (!TextUtils.isEmpty(brush.mScriptPath)) {
            deleteFileInFilesDir(context, brush.mScriptPath);
        }
    }

    // -------------------------------------------------------------------------
    // PNG保存 / 文字列→ファイル書き込み
    // -------------------------------------------------------------------------

    public static boolean saveBitmapPng(Context context, String fileName, Bitmap bitmap) {
        // Writes the bitmap as PNG into filesDir under fileName, creating the file if absent; the
        // quality value 100 has no effect for the lossless PNG encoder.
        FileOutputStream out = null;
        try {
            String w_FilesDir = context.getFilesDir().toString();
            File internalFile = new File(w_FilesDir, fileName);
            internalFile.createNewFile();
            out = new FileOutputStream(internalFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // ストリームが開けていなければ close に失敗して false
            try {
                // The method's result comes from this finally block: true whenever close succeeds.
                // The outcome of compress and any exception caught above do not change it.
                out.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Stores the string in a new private file named "s" plus the current milliseconds and returns
     * its absolute path, or null for a null context or a failed write; getBytes uses the platform
     * default charset.
     */
    public static String writeStringToFile(Context context, String strValue) {
        if (context == null) {
            return null;
        }
        String fileName = "s" + System.currentTimeMillis();
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(strValue.getBytes());
            fos.close();
            return (context.getFilesDir() + "/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // -------------------------------------------------------------------------
    // MDP保存
    // -------------------------------------------------------------------------

    public static boolean saveTmpMdp(Context context) {
        // Saves the current drawing to filesDir/tmp/tmp.mdp after pointing the native side at that
        // folder; the native call returns nothing here, so success means only that the file exists
        // afterwards.
        String w_FilesDir = context.getFilesDir().toString() + "/tmp/";
        PaintActivity.nSetTmpFolder(w_FilesDir);
        String fn_dst = "tmp.mdp";
        PaintActivity.nSaveMDP(w_FilesDir + fn_dst);
        if (!fileExists(w_FilesDir + fn_dst)) {
            return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------
    // MediaStore 登録
    // -------------------------------------------------------------------------

    public static void insertImageToMediaStore(Context context, String path, String fileName) {
        // Registers a file already written at path+fileName with the external images collection,
        // using fileName for title and display name and the absolute path for the DATA column;
        // path needs a trailing separator. The MIME type is always image/png whatever the file's
        // extension.
        File outFile = new File(path + fileName);
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.TITLE, fileName);
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        cv.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        cv.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        cv.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        cv.put(MediaStore.Images.ImageColumns.DATA, outFile.getAbsolutePath());
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    }

    // -------------------------------------------------------------------------
    // MDP 互換性チェック
    // -------------------------------------------------------------------------

    public static boolean canOpenMdp(String fileName) {
        // Passes the name through unchanged, so it must already be a usable path;
        // canOpenMdpInFolder inserts the "/" between folder and name itself.
        return PaintActivity.nCanOpenMDP(fileName);
    }

    public static boolean canOpenMdpInFolder(String folder, String fileName) {
        return PaintActivity.nCanOpenMDP(folder + "/" + fileName);
    }

    // -------------------------------------------------------------------------
    // 外部ストレージ
    // -------------------------------------------------------------------------

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only yields false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 外部ストレージがマウントされていなければ Toast を表示して false を返す。
     */
    public static boolean checkStorageMounted(Context context, int appNameStringId) {
        if (!isExternalStorageMounted()) {
            // appNameStringId is used as the Toast's string resource id, so it must name a string
            // resource.
            Toast.makeText(context, appNameStringId, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * URI の拡張子が fileType に一致するか確認する。
     * パスが取得できない場合は一時ファイルにコピーして fileType に合う形式で開けるか検証する。
     * fileType: 576 = MDP, 368 = PNG/JPEG
     */
    public static boolean isAcceptableFile(Context context, Uri uri, final int fileType) {
        // With a resolvable path, acceptance is decided from the file name alone; otherwise the
        // content is copied to a private temp file and checked.
        String path = getPathFromUri(context, uri);
        if (!StringUtils.isEmpty(path)) {
            String extension = "";
            File file = new File(path);
            String name = file.getName();
            // The extension is taken from the last dot of the file name and compared
            // case-insensitively: "IMG.JPEG" passes for 368, while "a.png.txt" yields ".txt" and
            // fails.
            int i = name.lastIndexOf(".");
            if (i != -1) {
                extension = name.substring(i);
            }
            if (fileType == 576 && ".mdp".equalsIgnoreCase(extension)) {
                return true;
            }
            if (fileType == 368 && ".png".equalsIgnoreCase(extension)) {
                return true;
            }
            if (fileType == 368 && ".jpg".equalsIgnoreCase(extension)) {
                return true;
            }
            if (fileType == 368 && ".jpeg".equalsIgnoreCase(extension)) {
                return true;
            }
            return false;
        } else {
            // The temp file is tmp.mdp or tmp.png directly in filesDir; any other fileType leaves
            // the suffix empty, giving a file named "tmp" and a false result.
            String ex = "";
            if (fileType == 576) {
                ex = ".mdp";
            } else if (fileType == 368) {
                ex = ".png";
            }
            File file2 = new File(context.getFilesDir(), "tmp" + ex);
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);
                // copyStreamToFile closes the input stream and swallows its own errors, so only a
                // failure to open the URI reaches the catch below.
                copyStreamToFile(is, file2);
                boolean res = false;
                // MDP content counts as acceptable only if nOpenMDP opens the copy; for PNG/JPEG,
                // opening the stream is enough and the image is not decoded.
                if (fileType == 576) {
                    res = PaintActivity.nOpenMDP(file2.getPath());
                }
                if (fileType == 368) {
                    res = true;
                }
                // The temp copy is removed before either result is returned from this branch.
                file2.delete();
                return res;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean hasStoragePermission(Context context) {
        // On SDK 30 and later true is returned without consulting WRITE_EXTERNAL_STORAGE; below
        // that, the granted state of that permission decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true; // Android 11+ (SDK 30+)
        }
        int permission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    // -------------------------------------------------------------------------
    // ストリーム → ファイルコピー
    // -------------------------------------------------------------------------

    public static void copyStreamToFile(InputStream in, File outFile) {
        // Copies in 1 KB chunks until read reports no more data, then closes both streams,
        // including the caller's input. Errors are only printed, so the caller cannot tell a
        // partial copy from a complete one.
        try {
            OutputStream out = new FileOutputStream(outFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    // リソース展開
    // -------------------------------------------------------------------------

    public static String extractRawResource(Context context, int resourceId, String fileName) {
        // An existing file of that name is returned as is, so the resource is extracted only once
        // and a later change to the resource does not replace the copy.
        if (fileExists(context.getFilesDir() + "/" + fileName)) {
            return context.getFilesDir() + "/" + fileName;
        }
        OutputStream out = null;
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resourceId);
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buf = new byte[4096];
            int len = -1;
            // read returns -1 at end of stream and, with a non-empty buffer, never 0, so the >= 0
            // test ends the loop only when the data is exhausted.
            while ((len = in.read(buf, 0, buf.length)) >= 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        } catch (Exception e) {
            return null;
        } finally {
            // Closes again after the normal path; an exception here replaces the path result with
            // null.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return (context.getFilesDir() + "/" + fileName);
    }

    /**
     * Copies a file given by absolute path into filesDir under a new name "s" plus the current
     * milliseconds, in one channel transfer, and returns the new absolute path; null for a null
     * context or any IOException.
     */
    public static String copyFileToInternal(Context context, String fileSrc) {
        if (context == null) {
            return null;
        }
        String fileName = "s" + System.currentTimeMillis();
        File inputFile = new File(fileSrc);
        File outputFile = new File(context.getFilesDir() + "/" + fileName);

        try {
            FileInputStream in = new FileInputStream(inputFile);
            FileOutputStream out = new FileOutputStream(outputFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();
        } catch (IOException e) {
            return null;
        }
        return (context.getFilesDir() + "/" + fileName);
    }

    // -------------------------------------------------------------------------
    // ビットマップ変換
    // -------------------------------------------------------------------------

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // The output keeps the source dimensions, so pixels outside the drawn circle stay
        // transparent in the ARGB_8888 bitmap.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The radius comes from the width alone with integer division: a 200x150 source gets
        // radius 100 centred at (100, 75), so the circle is cut off at top and bottom; a square
        // source gives an inscribed circle.
        float radius = bitmap.getWidth() / 2;
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint);
        return output;
    }

    /**
     * Scales so the shorter side becomes newHeight, keeping the aspect ratio, and only ever
     * shrinks: an 800x600 photo with newHeight 300 has shorter side 600, factor 0.5, result
     * 400x300; a 200x150 photo is returned unchanged. The int casts truncate, so a side can come
     * out one pixel under.
     */
    public static Bitmap scaleDownBitmap(Bitmap photo, int newHeight) {
        final float densityMultiplier = Math.min(photo.getWidth(), photo.getHeight());
        if (densityMultiplier > newHeight) {
            float h = newHeight / densityMultiplier;
            int width = (int) (photo.getWidth() * h);
            int height = (int) (photo.getHeight() * h);
            photo = Bitmap.createScaledBitmap(photo, width, height, true);
        }
        return photo;
    }

    // -------------------------------------------------------------------------
    // キャッシュ削除
    // -------------------------------------------------------------------------

    public static void clearCache(Context context) {
        // Removes the cached drawing from filesDir/tmp without first checking that it exists, then
        // the temp PNG in the same folder.
        String w_FilesDir = context.getFilesDir().toString() + "/tmp/";
        String fn_src = "cash.mdp";
        File file = new File(w_FilesDir, fn_src);
        file.delete();
        clearTmpPng(context);
    }

    /**
     * filesDir 内のファイルを削除。
     */
    public static boolean deleteFileInFilesDir(Context context, String fileName) {
        // Resolves fileName against filesDir; the return rule is that of deleteFile.
        return deleteFile(fileName, context.getFilesDir().toString());
    }

    /**
     * Creates dirPath when missing and returns false only if it cannot be created or an exception
     * occurs. The result of File.delete is ignored, so true is returned whether or not the file
     * existed or was removed; an empty name just ensures the directory.
     */
    public static boolean deleteFile(String fileName, String dirPath) {
        try {
            if (!ensureDirectory(dirPath)) {
                return false;
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    File file = new File(dirPath, fileName);
                    file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes filesDir/tmp/tmp.png if present; clearCache is its only caller in this class.
     */
    private static void clearTmpPng(Context context) {
        String w_FilesDir = context.getFilesDir().toString() + "/tmp/";
        String fn_src = "tmp.png";
        if (!fileExists(w_FilesDir + fn_src)) {
            return;
        }
        File file = new File(w_FilesDir, fn_src);
        file.delete();
    }

    // -------------------------------------------------------------------------
    // チャレンジファイル一覧 / カウント（filesDir/challenge/ 用）
    // -------------------------------------------------------------------------

    public static int countChallengeFiles(Context context) {
        // Counts regular, non-hidden files directly in filesDir/challenge/ whose names end in
        // ".mdp", case-sensitively; directories and other names are skipped.
        String w_FilesDir = context.getFilesDir().toString() + "/challenge/";
        File dir = new File(w_FilesDir);
        File[] files = dir.listFiles();
        List<String> fileList = new ArrayList<String>();
        for (File file : files) {
            if (file == null) {
                continue;
            } else if (!file.isFile() || file.isHidden()) {
                continue;
            } else if (!file.getName().endsWith(".mdp")) {
                continue;
            }
            fileList.add(file.getName());
        }
        return fileList.size();
    }

    /**
     * チャレンジファイルをページ単位で返す（filesDir/challenge/ 用）。
     */
    public static List listChallengeFilesPage(Context context, int page, int listCount) {
        final String w_FilesDir = context.getFilesDir().toString() + "/challenge/";
        File dir = new File(w_FilesDir);
        File[] files = dir.listFiles();
        List<String> fileList = new ArrayList<String>();
        for (File file : files) {
            if (file == null) {
                continue;
            } else if (!file.isFile() || file.isHidden()) {
                continue;
            } else if (!file.getName().endsWith(".mdp")) {
                continue;
            }
            fileList.add(file.getName());
        }
        // Sorts newest first by last-modified time. Math.signum keeps the result in -1..1, whereas
        // casting the long difference straight to int could wrap and flip its sign for a gap of
        // about 25 days or more. A file whose lastModified reads 0 sorts last.
        Collections.sort(fileList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                File leftFile = new File(w_FilesDir + "/" + lhs);
                File rightFile = new File(w_FilesDir + "/" + rhs);
                long startTime = leftFile.lastModified();
                long endTime = rightFile.lastModified();
                return (int) Math.signum(endTime - startTime);
            }
        });
        // Pages count from 1 and both bounds are inclusive: page 2 with listCount 10 selects
        // indices 10 to 19. A page past the end yields an empty list; a page below 1 makes the
        // start index negative.
        int idxStart = (page - 1) * listCount;
        int idxEnd = page * listCount - 1;
        List<String> ret = new ArrayList<String>();
        for (int i = idxStart; (i < fileList.size()) && (i <= idxEnd); i++) {
            String fileName = fileList.get(i);
            ret.add(fileName);
        }
        return ret;
    }

    // -------------------------------------------------------------------------
    // Content URI から表示名を取得
    // -------------------------------------------------------------------------

    /**
     * Content URI または file URI から表示名（ファイル名）を取得する。
     */
    public static String getDisplayName(Context context, Uri filePath) {
        // Reads OpenableColumns.DISPLAY_NAME from the first row; with no cursor it falls back to
        // the last segment of the URI path, and to "" when the URI has no path.
        Cursor c = context.getContentResolver().query(filePath, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (c != null) {
            c.moveToFirst();
            String result = c.getString(0);
            c.close();
            return result;
        }
        String path = filePath.getPath();
        if (path != null) {
            return new File(path).getName();
        }
        return "";
    }

    /**
     * 外部ストレージのファイルディレクトリを取得。
     */
    public static String getExternalStorageDir(Context context) {
        String root = null;
        // Only the first entry of getExternalFilesDirs is used; an entry can be null when that
        // storage is unavailable, and null is returned then or when the directory cannot be
        // created.
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
        if (externalFilesDirs != null) {
            File externalFilesDir = externalFilesDirs[0];
            if (externalFilesDir != null) {
                root = externalFilesDir.getAbsolutePath();
                if (ensureDirectory(root)) {
                    return root;
                }
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // MDP ファイル一覧 / カウント
    // -------------------------------------------------------------------------

    public static int countMdpFiles(Context context) {
        // Same filter as countChallengeFiles, applied to filesDir itself rather than its challenge
        // subfolder.
        String w_FilesDir = context.getFilesDir().toString() + "/";
        File dir = new File(w_FilesDir);
        File[] files = dir.listFiles();
        List<String> fileList = new ArrayList<String>();
        for (File file : files) {
            if (file == null) {
                continue;
            } else if (!file.isFile() || file.isHidden()) {
                continue;
            } else if (!file.getName().endsWith(".mdp")) {
                continue;
            }
            fileList.add(file.getName());
        }
        return fileList.size();
    }

    /**
     * Returns the text from the last dot onward, dot included, or "" when there is no dot or name
     * is null, since the resulting exception is caught. On a whole path the dot may sit in a
     * directory: "a.b/c" gives ".b/c".
     */
    public static String getFileExtension(String name) {
        String ret = "";
        try {
            String extension = "";
            int i = name.lastIndexOf(".");
            if (i != -1) {
                extension = name.substring(i);
            } else {
                extension = "";
            }
            ret = extension;
        } catch (Exception e) {
        } finally {
            // Maps a null or empty result to "", so callers never receive null.
            if (StringUtils.isEmpty(ret)) {
                return "";
            }
        }
        return ret;
    }

    /**
     * Lists .mdp files directly in filesDir, newest first, with the same filter and ordering as
     * the paged variant below but without slicing.
     */
    public static List listMdpFiles(Context context) {
        final String w_FilesDir = context.getFilesDir().toString() + "/";
        File dir = new File(w_FilesDir);
        File[] files = dir.listFiles();
        List<String> fileList = new ArrayList<String>();
        for (File file : files) {
            if (file == null) {
                continue;
            } else if (!file.isFile() || file.isHidden()) {
                continue;
            } else if (!file.getName().endsWith(".mdp")) {
                continue;
            }
            fileList.add(file.getName());
        }
        Collections.sort(fileList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                File leftFile = new File(w_FilesDir + "/" + lhs);
                File rightFile = new File(w_FilesDir + "/" + rhs);
                long startTime = leftFile.lastModified();
                long endTime = rightFile.lastModified();
                return (int) Math.signum(endTime - startTime);
            }
        });
        return fileList;
    }

    /**
     * MDP ファイルをページ単位で返す（filesDir/ 用）。
     */
    public static List listMdpFilesPage(Context context, int page, int listCount) {
        // Combines listMdpFiles' filtering and newest-first sorting with the same 1-based
        // inclusive page slicing as listChallengeFilesPage.
        final String w_FilesDir = context.getFilesDir().toString() + "/";
        File dir = new File(w_FilesDir);
        File[] files = dir.listFiles();
        List<String> fileList = new ArrayList<String>();
        for (File file : files) {
            if (file == null) {
                continue;
            } else if (!file.isFile() || file.isHidden()) {
                continue;
            } else if (!file.getName().endsWith(".mdp")) {
                continue;
            }
            fileList.add(file.getName());
        }
        Collections.sort(fileList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                File leftFile = new File(w_FilesDir + "/" + lhs);
                File rightFile = new File(w_FilesDir + "/" + rhs);
                long startTime = leftFile.lastModified();
                long endTime = rightFile.lastModified();
                return (int) Math.signum(endTime - startTime);
            }
        });
        int idxStart = (page - 1) * listCount;
        int idxEnd = page * listCount - 1;
        List<String> ret = new ArrayList<String>();
        for (int i = idxStart; (i < fileList.size()) && (i <= idxEnd); i++) {
            String fileName = fileList.get(i);
            ret.add(fileName);
        }
        return ret;
    }

    /**
     * 指定フォルダ内の MDP ファイル一覧（更新日時順）。
     */
    public static List listMdpFilesIn(final String strFolder) {
        // The folder is created when missing, and null is returned only if that fails; otherwise
        // the result is a possibly empty list sorted newest first.
        if (!ensureDirectory(strFolder)) {
            return null;
        }
        File dir = new File(strFolder);
        File[] files = dir.listFiles();
        List<String> fileList = new ArrayList<String>();
        for (File file : files) {
            if (file == null) {
                continue;
            } else if (!file.isFile() || file.isHidden()) {
                continue;
            } else if (!file.getName().endsWith(".mdp")) {
                continue;
            }
            fileList.add(file.getName());
        }
        Collections.sort(fileList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                File leftFile = new File(strFolder + "/" + lhs);
                File rightFile = new File(strFolder + "/" + rhs);
                long startTime = leftFile.lastModified();
                long endTime = rightFile.lastModified();
                return (int) Math.signum(endTime - startTime);
            }
        });
        return fileList;
    }

    /**
     * Uses filesDir with a trailing slash both as the file's directory and as the native working
     * folder that loadThumbnail sets.
     */
    public static Bitmap loadThumbnailFromFilesDir(Context context, String fileName) {
        String tmpPath = context.getFilesDir().toString() + "/";
        return loadThumbnail(fileName, tmpPath);
    }

}

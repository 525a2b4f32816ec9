package util;

import android.content.Context;

import app.util.PaintFileUtils;

import java.io.File;
import java.io.IOException;

/**
 * チュートリアル用ファイルの配置ヘルパー
 */
public abstract class TutorialFiles {

    /**
     * assets内のチュートリアル用ファイルを内部ストレージへコピーする
     *
     * @param context   コンテキスト
     * @param assetName assets内のファイル名
     * @param dirName   コピー先のフォルダ名（filesDir直下）
     * @param destName  コピー先のファイル名
     * @return コピー先のファイル
     * @throws IOException assetsのファイルを開けない場合
     */
    public static File copyTutorialFile(Context context, String assetName, String dirName, String destName) throws IOException {
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destName);
        PaintFileUtils.copyStreamToFile(context.getAssets().open(assetName), file);
        return file;
    }
}

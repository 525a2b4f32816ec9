/*
 * Small UI helpers: one links every regex match in a TextView to one fixed URL, one builds a
 * non-cancelable processing dialog, and one picks a splash drawable at random.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.util.Linkify;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UI関連のヘルパー
 */
public abstract class UiUtils {

    /**
     * TextView のテキスト中の一部を正規表現でリンク化(TransformFilter 有り)
     *
     * @param url            リンク URL デフォルト値
     * @param regex          正規表現
     * @param tarTextView     対象となる TextView
     */
    public static void linkifyWithRegex(String url, String regex, TextView tarTextView){
        // The pattern is compiled on every call, and a malformed regex throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        linkifyToUrl(url, pattern, tarTextView);
    }

    /**
     * TextView のテキスト中の一部のテキストをリンク化(TransformFilter 有り)
     *
     * @param url            リンク URL デフォルト値
     * @param pattern        対象文字列のpattern
     * @param tarTextView      対象となる TextView
     */
    public static void linkifyToUrl(String url, Pattern pattern, TextView tarTextView) {

        // 文字毎にリンクを設定
        Linkify.addLinks(tarTextView, pattern, url, null, new Linkify.TransformFilter() {
            // Every match resolves to the same URL, whatever text it matched. Since the URL also
            // serves as the scheme prefix and already starts with itself, nothing more is
            // prepended. The null match filter means every match is linked.
            @Override
            public String transformUrl(final Matcher match, String matchedText) {
                // 押下時のアクションは書かず強制的にリンクのURLを返還
                return url;
            }
        });
    }

    /**
     * 処理中ダイアログを取得
     *
     * @param c Context
     */
    public static ProgressDialog createProcessingDialog(Context c) {
        // The message comes from a string resource. With cancelable false, Back does not dismiss
        // the dialog, so the caller must dismiss it.
        String message = c.getString(R.string.message_processing);
        ProgressDialog progressDialog = new ProgressDialog(c);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * ランダムでスプラッシュ画像のidを取得
     */
    public static int randomSplashImage() {
        int resId = R.drawable.splash_wakagimi;
        // A new Random yields 0 to 11, each about one chance in twelve. Index 0 and the
        // unreachable default both keep the initial resource.
        int splashIndex = new Random().nextInt(12);
        switch (splashIndex) {
            case 1:
                resId = R.drawable.splash_aonohako;
                break;
            case 2:
                resId = R.drawable.splash_blackclover;
                break;
            case 3:
                resId = R.drawable.splash_chainsaw;
                break;
            case 4:
                resId = R.drawable.splash_dandadan;
                break;
            case 5:
                resId = R.drawable.splash_heroaca;
                break;
            case 6:
                resId = R.drawable.splash_jujutsukaisen;
                break;
            case 7:
                resId = R.drawable.splash_kaiju8;
                break;
            case 8:
                resId = R.drawable.splash_mashie;
                break;
            case 9:
                resId = R.drawable.splash_onepiece;
                break;
            case 10:
                resId = R.drawable.splash_sakamoto;
                break;
            case 11:
                resId = R.drawable.splash_spyxfamily;
                break;
            case 0:
            default:
                resId = R.drawable.splash_wakagimi;
                break;
        }

        return resId;
    }
}

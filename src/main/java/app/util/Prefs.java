package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * SharedPreferenceのヘルパー
 */
public abstract class Prefs {
    /**
     * 個別設定のStringを取得する
     *
     * @param c            Context
     * @param key          キー
     * @param defaultValue デフォルト値
     * @return 取得した値
     */
    public static String getStringPref(Context c, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(c).getString(key, defaultValue);
    }

    /**
     * 個別設定のIntを取得する
     *
     * @param c            Context
     * @param key          キー
     * @param defaultValue デフォルト値
     * @return 取得した値
     */
    public static int getIntPref(Context c, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(c).getInt(key, defaultValue);
    }

    /**
     * 個別設定のLongを取得する
     *
     * @param c            Context
     * @param key          キー
     * @param defaultValue デフォルト値
     * @return 取得した値
     */
    public static long getLongPref(Context c, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(c).getLong(key, defaultValue);
    }

    /**
     * 個別設定のBooleanを取得する
     *
     * @param c            Context
     * @param key          キー
     * @param defaultValue デフォルト値
     * @return 取得した値
     */
    public static boolean getBooleanPref(Context c, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(key, defaultValue);
    }

    /**
     * 個別設定のStringを設定する
     *
     * @param c     Context
     * @param key   キー
     * @param value 設定する値
     */
    public static void putStringPref(Context c, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(key, value).commit();
    }

    /**
     * 個別設定のIntを設定する
     *
     * @param c     Context
     * @param key   キー
     * @param value 設定する値
     */
    public static void putIntPref(Context c, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(key, value).commit();
    }

    /**
     * 個別設定のLongを設定する
     *
     * @param c     Context
     * @param key   キー
     * @param value 設定する値
     */
    public static void putLongPref(Context c, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putLong(key, value).commit();
    }

    /**
     * 個別設定のBooleanを設定する
     *
     * @param c     Context
     * @param key   キー
     * @param value 設定する値
     */
    public static void putBooleanPref(Context c, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(key, value).commit();
    }

    /**
     * チャレンジのブックIDを削除する
     *
     * @param c        Context
     * @param filePath ファイルパス
     */
    public static void removeChallengeBookId(Context c, String filePath) {
        String key = "pref_challenge_book_id_" + filePath;
        PreferenceManager.getDefaultSharedPreferences(c).edit().remove(key).commit();
    }


    /**
     * チャレンジのページIDを削除する
     *
     * @param c        Context
     * @param filePath ファイルパス
     */
    public static void removeChallengePageId(Context c, String filePath) {
        String key = "pref_challenge_page_id_" + filePath;
        PreferenceManager.getDefaultSharedPreferences(c).edit().remove(key).commit();
    }


    /**
     * チャレンジのブックIDを取得する
     *
     * @param c        Context
     * @param filePath ファイルパス
     * @return チャレンジのブックID
     */
    public static long getChallengeBookId(Context c, String filePath) {
        String key = "pref_challenge_book_id_" + filePath;
        return Prefs.getLongPref(c, key, 0L);
    }

    /**
     * チャレンジのページIDを取得する
     *
     * @param c        Context
     * @param filePath ファイルパス
     * @return チャレンジのページID
     */
    public static long getChallengePageId(Context c, String filePath) {
        String key = "pref_challenge_page_id_" + filePath;
        return Prefs.getLongPref(c, key, 0L);
    }

    /**
     * チャレンジのブックIDを保存する
     *
     * @param c        Context
     * @param filePath ファイルパス
     * @param id       id
     */
    public static void putChallengeBookId(Context c, String filePath, long id) {
        String key = "pref_challenge_book_id_" + filePath;
        Prefs.putLongPref(c, key, id);
    }


    /**
     * チャレンジのページIDを保存する
     *
     * @param c        Context
     * @param filePath ファイルパス
     * @param id       id
     */
    public static void putChallengePageId(Context c, String filePath, long id) {
        String key = "pref_challenge_page_id_" + filePath;
        Prefs.putLongPref(c, key, id);
    }

    /**
     * ストレージパーミッションが確認済みかどうか
     */
    public static boolean isWriteStorageAsked(Context c) {
        return getBooleanPref(c, "is_write_storage_asked", false);
    }

    /**
     * ストレージパーミッションが確認済みに設定
     */
    public static void setWriteStorageAsked(Context c, boolean isAsked) {
        putBooleanPref(c, "is_write_storage_asked", isAsked);
    }
}

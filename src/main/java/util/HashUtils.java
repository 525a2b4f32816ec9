/*
 * Static helpers that return an MD5 digest as lowercase hex, and a random 32-character hex name
 * taken from a UUID.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * ハッシュ値と名前の生成ヘルパー
 */
public abstract class HashUtils {

    /**
     * MD5を16進数の文字列で返す
     *
     * @param data データ
     * @return MD5（小文字の16進数）
     */
    public static String computeMd5(byte[] data) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking with 0xff turns a negative byte into the range 0–255, so byte -1 prints
                // as "ff" rather than "ffffffff" and the result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ファイル名などに使うランダムな名前を生成する
     *
     * @return ランダムな名前
     */
    public static String generateRandomName() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

/*
 * Holds a dotted numeric version string and orders versions part by part as integers. Construction
 * rejects null and badly formed strings, and compareTo, equals and compareVersion all share one
 * comparison.
 */
package app.util;

/**
 * About this class
 * <p/>
 * Compare the version of form 1.2.3
 */
public class Version2 implements Comparable {

    private String version;

    public final String getVersion() {
        return version;
    }

    /**
     * コンストラクタ
     *
     * @param pVersion バージョン文字列
     */
    public Version2(String pVersion) {
        if (pVersion == null)
            throw new IllegalArgumentException("Version can not be null");
        // The text must be digits separated by single dots: "1.2.3" passes, while "1..2",
        // "1.2-beta" and an empty string throw.
        if (!pVersion.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        version = pVersion;
    }

    /**
     * バージョンを比較する
     *
     * @param other 比較対象
     */
    public int compareVersion(Version2 other) {
        // A null argument compares as lower than this version.
        if (other == null) {
            return 1;
        }
        String[] thisParts = this.getVersion().split("\\.");
        String[] thatParts = other.getVersion().split("\\.");
        // Missing trailing parts count as 0, so "1.2" equals "1.2.0". The comparison is numeric,
        // so "1.10" is greater than "1.9".
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // A part too long for an int makes parseInt throw NumberFormatException, even though
            // the constructor's pattern accepted it.
            int thisPart = i < thisParts.length ?
                    Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ?
                    Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    /**
     * バージョンを比較する
     *
     * @see java.lang.Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(Object that) {
        return compareVersion((Version2) that);
    }

    /**
     * バージョンが等しいかどうか
     *
     * @param that 比較対象
     */
    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        if (this.getClass() != that.getClass())
            return false;
        // Equality is by value, so "1" and "1.0" are equal although their strings differ.
        return this.compareVersion((Version2) that) == 0;
    }
}

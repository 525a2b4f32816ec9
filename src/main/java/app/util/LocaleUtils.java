/*
 * Reports whether the JVM's default locale uses Japanese, English, Chinese or Korean, comparing
 * only the language code so the country and variant never matter.
 */
package app.util;

import java.util.Locale;

/**
 * Utility methods related to locale.
 */
public abstract class LocaleUtils {
    /**
     * Determines whether the locale is supported language.
     *
     * @return true for supported language, false otherwise
     */
    @SuppressWarnings({"RedundantIfStatement", "SimplifiableIfStatement"})
    public static boolean isSupportedLanguage() {
        // The default is read on every call, so a later change to the default locale changes the
        // result.
        Locale currentLocale = Locale.getDefault();
        String language = currentLocale.getLanguage();

        if (Locale.JAPANESE.getLanguage().equals(language)) {
            return true;
        }
        if (Locale.ENGLISH.getLanguage().equals(language)) {
            return true;
        }
        // Both Chinese constants have the language code zh, so any Chinese locale matches here.
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
            return true;
        }
        if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(language)) {
            return true;
        }
        if (Locale.KOREAN.getLanguage().equals(language)) {
            return true;
        }

        language.toString();
        // Every other language falls through to false.
        return false;
    }

}

package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads ad sizes (play-services-ads is not served): the one size the app asks for.
 */
public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}

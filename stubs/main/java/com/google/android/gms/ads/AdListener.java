package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (play-services-ads is not served): the stand-in AdView never calls it.
 */
public abstract class AdListener {

    /**
     * Only onAdLoaded is here; Google's AdListener also has onAdFailedToLoad, onAdOpened and
     * onAdClosed.
     */
    public void onAdLoaded() {
    }
}

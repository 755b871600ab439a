/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: no network. Every callback does nothing
 * until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

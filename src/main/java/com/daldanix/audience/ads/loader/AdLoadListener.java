/*
 * Loader callbacks: success passes the ready loader, failure carries no detail.
 */
package com.daldanix.audience.ads.loader;

public interface AdLoadListener {

    void onAdLoaded(BaseAdLoader baseAdLoader);

    void onAdFailed();
}

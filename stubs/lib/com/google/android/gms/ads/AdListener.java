/* Stand-in for the Mobile Ads SDK (com.google.android.gms.ads), an ad service not served here: banners and interstitials never fill, the rewarded video always does. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

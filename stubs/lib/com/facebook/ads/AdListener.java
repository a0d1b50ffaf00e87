/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service not served here: no ad ever fills. */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

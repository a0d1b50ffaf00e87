/* Stand-in for the Mobile Ads SDK (com.google.android.gms.ads), an ad service not served here: banners and interstitials never fill, the rewarded video always does. */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads at once (answering a little later on the main looper); show() plays the whole ad and
 * rewards it. The reward is the system property luckspin.reward, 10 points unless set.
 */
public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        handler.postDelayed(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, 300);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays and rewards even when nothing is loaded, unlike the real SDK.
     */
    public void show() {
        loaded = false;
        handler.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(() -> Integer.getInteger("luckspin.reward", 10));
            listener.onRewardedVideoAdClosed();
        });
    }

    /** Drops the listener and whatever it was still to hear. */
    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}

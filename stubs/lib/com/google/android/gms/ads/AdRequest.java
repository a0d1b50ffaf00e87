/* Stand-in for the Mobile Ads SDK (com.google.android.gms.ads), an ad service not served here: banners and interstitials never fill, the rewarded video always does. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Answers a load on the main looper a little later, never inside the call. */
    void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, 300);
    }
}

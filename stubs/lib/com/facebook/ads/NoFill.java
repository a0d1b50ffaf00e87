/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service not served here: no ad ever fills. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load on the main looper a little later, never inside the call: no fill. */
class NoFill {

    static void answer(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onError(ad, AdError.NO_FILL), 300);
    }
}

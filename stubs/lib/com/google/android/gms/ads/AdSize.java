/* Stand-in for the Mobile Ads SDK (com.google.android.gms.ads), an ad service not served here: banners and interstitials never fill, the rewarded video always does. */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * These sizes carry no width or height, unlike the real AdSize constants.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}

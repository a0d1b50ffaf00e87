/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service not served here: no ad ever fills. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    /**
     * The ad and the expandable flag are ignored, so this shows no AdChoices icon, unlike the SDK.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}

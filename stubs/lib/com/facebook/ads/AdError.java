/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service not served here: no ad ever fills. */
package com.facebook.ads;

public class AdError {

    /**
     * Carries no error code or message here, unlike the SDK's AdError.
     */
    public static final AdError NO_FILL = new AdError();
}

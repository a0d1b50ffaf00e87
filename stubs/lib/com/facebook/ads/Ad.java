/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service not served here: no ad ever fills. */
package com.facebook.ads;

/**
 * Declares no methods here, unlike the SDK's Ad, which has loadAd and destroy.
 */
public interface Ad {
}

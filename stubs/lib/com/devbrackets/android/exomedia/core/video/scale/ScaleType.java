/* Stand-in for ExoMedia (com.devbrackets.android.exomedia), not served here: a view over the platform VideoView. */
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    /**
     * FIT_XY is the only value here, while ExoMedia's enum has others.
     */
    FIT_XY
}

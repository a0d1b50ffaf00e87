/* Stand-in for the WaveDrawable library (com.race604.drawable.wave), not served here: it shows the drawable it wraps, without the wave. */
package com.race604.drawable.wave;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class WaveDrawable extends DrawableWrapper {

    public WaveDrawable(Drawable drawable) {
        super(drawable);
    }

    public void setIndeterminate(boolean indeterminate) {
    }
}

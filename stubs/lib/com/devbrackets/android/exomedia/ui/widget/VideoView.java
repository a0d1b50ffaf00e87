/* Stand-in for ExoMedia (com.devbrackets.android.exomedia), not served here: a view over the platform VideoView. */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {

    private int repeatMode;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        stopPlayback();
    }

    public void release() {
        stopPlayback();
    }

    /** The platform view scales the video itself. */
    public void setScaleType(ScaleType scaleType) {
    }

    /**
     * Does nothing in this stub, while ExoMedia sizes the view by the video's aspect ratio when
     * this is enabled.
     */
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    /** 0 plays once; any other mode starts the video again when it ends. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(mediaPlayer -> listener.onPrepared());
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        super.setOnCompletionListener(mediaPlayer -> {
            if (repeatMode == 0) {
                listener.onCompletion();
            } else {
                start();
            }
        });
    }
}

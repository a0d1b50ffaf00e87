/*
 * Keeps an off-screen ARGB bitmap the size of the view, paints the scratch drawable into it, and
 * draws that bitmap as the view's only content. onSizeChanged creates the bitmap and its canvas,
 * then refills the cover. clearCanvas repaints the cover only when both the bitmap and the
 * drawable exist, so setScratchDrawable may come before or after layout. Each move of a gesture
 * extends one path and strokes it into the bitmap with a clearing paint. The listener then gets
 * the share of fully transparent pixels.
 */
package beldevik.luck.spin.Activity.CommonClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover drawn over the views beneath it; the finger erases the cover along its path, and the
 * listener hears after each move how much of the card is uncovered, from 0 to 1. A hidden card
 * takes no more of the gesture.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private Drawable mScratchDrawable;
    private OnScratchListener mListener;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private final Path mPath = new Path();
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR mode makes every pixel under the stroke fully transparent in mBitmap, which is
        // exactly what uncovered() counts; the round cap and join keep the erased band unbroken at
        // corners and ends.
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeWidth(UnitHelper.dipToPx(context, 30));
    }

    public void setScratchDrawable(Drawable drawable) {
        mScratchDrawable = drawable;
        clearCanvas();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        mListener = listener;
    }

    /** Puts the whole cover back. */
    public void clearCanvas() {
        if (mBitmap != null && mScratchDrawable != null) {
            // The bitmap is wiped to transparent before drawing, so any see-through areas of the
            // drawable count as uncovered from the start.
            mBitmap.eraseColor(0);
            mScratchDrawable.setBounds(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mScratchDrawable.draw(mCanvas);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            clearCanvas();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap, mCanvas is null as well. Returning false here, even on ACTION_DOWN,
        // leaves the whole gesture to the views beneath.
        if (mBitmap == null || getVisibility() != VISIBLE) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(event.getX(), event.getY());
                // Claiming the DOWN event is what makes the later MOVE events of the same gesture
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                // The whole path from the DOWN point is stroked again on each move; clearing
                // pixels that are already clear changes nothing, so the result equals erasing just
                // the newest segment.
                mCanvas.drawPath(mPath, mErasePaint);
                invalidate();
                if (mListener != null) {
                    mListener.onScratch(this, uncovered());
                }
                return true;
            default:
                return true;
        }
    }

    private float uncovered() {
        int[] pixels = new int[mBitmap.getWidth() * mBitmap.getHeight()];
        mBitmap.getPixels(pixels, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        int clear = 0;
        for (int pixel : pixels) {
            // Only pixels whose alpha byte, the top eight bits, is zero count. For example, in a
            // 100 x 50 view, 1250 clear pixels give 1250 / 5000 = 0.25.
            if (pixel >>> 24 == 0) {
                clear++;
            }
        }
        return (float) clear / pixels.length;
    }
}

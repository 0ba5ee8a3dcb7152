/*
 * Keeps one bitmap and one matrix. setWaterMark replaces both, onDraw paints the bitmap through
 * the matrix, and touch events edit the matrix in place, so each gesture builds on the transform
 * the previous ones left.
 */
package apps.funny.face.changer.free.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one sticker over the photo. While it holds a sticker it takes every touch: one finger
 * drags the sticker, two fingers scale it about their midpoint.
 */
public class EmojiFaceStickerView extends View
{
    private Bitmap sticker;
    private final Matrix matrix = new Matrix();
    /**
     * The pointer position at the last event, used for drag deltas, and the distance between the
     * first two pointers at the last event.
     */
    private float lastX, lastY, lastSpan;

    public EmojiFaceStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the sticker, replacing the previous one, at the given matrix or centred when it is null. */
    public void setWaterMark(Bitmap bitmap, Matrix position) {
        sticker = bitmap;
        if (position != null)
            matrix.set(position);
        else
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        if (sticker != null)
            canvas.drawBitmap(sticker, matrix, null);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the screen goes on dragging from where it is
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Guards the division against a zero span, as when no pointer-down has set
                    // lastSpan. A span that grows from 100 to 150 scales by 1.5 about the fingers'
                    // midpoint.
                    if (lastSpan > 0 && span > 0) {
                        float scale = span / lastSpan;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    // One finger moves the sticker by the change since the last event: going from
                    // (10,10) to (14,7) shifts it by (4,-3).
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

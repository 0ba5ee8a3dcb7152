/*
 * Keeps strokes as two parallel lists, a path and the paint it started with. A touch down opens a
 * new pair, moves extend the newest path, and every frame redraws all pairs in order, so later
 * strokes cover earlier ones. The colour and width setters affect only strokes started afterwards.
 */
package apps.funny.face.changer.free.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import apps.funny.face.changer.free.EmojiFaceEditingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finger painting over the photo. Each stroke keeps the colour and width set when it started;
 * each finished stroke is one ACTION_PAINT entry on the editor's undo stack.
 */
public class EmojiFacePaintingView extends View
{
    private static final int ACTION_PAINT = 1;
    private final List<Path> paths = new ArrayList<Path>();
    /**
     * Always the same length as paths; index i styles path i.
     */
    private final List<Paint> paints = new ArrayList<Paint>();
    private int paintColor = Color.BLACK;
    private int strokeWidth = 5; // seek_paint starts at 10

    public EmojiFacePaintingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    /** 0 removes the newest stroke, 2 removes them all. */
    public void performAction(int action) {
        // Undo on an empty list only redraws, and so does any action other than 0 or 2.
        if (action == 0 && !paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
        } else if (action == 2) {
            paths.clear();
            paints.clear();
        }
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++)
            canvas.drawPath(paths.get(i), paints.get(i));
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // getAction is not masked, so a second finger's down and up match no case, and moves
        // extend the path with the first pointer's position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(paintColor);
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                Path path = new Path();
                path.moveTo(x, y);
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                paths.get(paths.size() - 1).lineTo(x, y);
                // The undo entry is pushed only when a stroke ends, so one stroke is one entry
                // however many moves it had.
                EmojiFaceEditingActivity.undoStack.push(ACTION_PAINT);
                break;
        }
        invalidate();
        return true;
    }
}

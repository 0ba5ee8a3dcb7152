/*
 * Each stroke copies the newest visible picture into a new mutable bitmap, shown by its own
 * full-size ImageView stacked on top, and then paints circular dabs into that copy. Undo therefore
 * only hides layers from the top. The number of hidden layers lives in the editor's undoCount, and
 * the undo and redo stacks are shared with the other tools. Turning the tool off collapses the
 * stack into img_main.
 */
package apps.funny.face.changer.free.smulge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import apps.funny.face.changer.free.EmojiFaceEditingActivity;
import apps.funny.face.changer.free.EmojiFacePhotoResizeActivity;
import apps.funny.face.changer.free.R;

/**
 * Smudges the photo in img_main. Each stroke is a full-size layer added to the end of rel_main,
 * after its four base children, so that the editor's undo can hide it and its reset remove it.
 */
public class SmudgeController implements View.OnTouchListener
{
    /**
     * ACTION_SMUDGE is the undo-stack value for one stroke; BASE_CHILDREN is the number of
     * rel_main children that come before the first layer.
     */
    private static final int ACTION_SMUDGE = 0, BASE_CHILDREN = 4;
    private final RelativeLayout mainLayout;
    /**
     * An alpha of 160 out of 255 makes each smear partly see-through, so colour builds up over
     * repeated dabs.
     */
    private final Paint smearPaint = new Paint();
    private boolean smudgeEnabled, eraserMode;
    /**
     * The brush circle's radius in bitmap pixels: 20 paints circles 40 pixels across.
     */
    private int brushSize = 20; // seek_eraser starts at 20
    private Bitmap layer;
    private ImageView layerView;
    private float lastX, lastY;

    public SmudgeController(Activity activity, boolean smudgeEnabled) {
        this.smudgeEnabled = smudgeEnabled;
        mainLayout = activity.findViewById(R.id.rel_main);
        // Shows the scaled photo, so this must be built after the launcher has stored
        // originalBitmap.
        EmojiFaceEditingActivity.mainImage = activity.findViewById(R.id.img_main);
        EmojiFaceEditingActivity.mainImage.setImageBitmap(EmojiFacePhotoResizeActivity.originalBitmap);
        EmojiFaceEditingActivity.mainImage.setOnTouchListener(this);
        smearPaint.setAlpha(160);
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    /**
     * Turning smudging off flattens its layers into img_main and drops their undo entries, so
     * that the other tools' views stay the only children after the base ones.
     */
    public void setSmudgeEnabled(boolean smudgeEnabled) {
        this.smudgeEnabled = smudgeEnabled;
        if (smudgeEnabled)
            return;
        ImageView newest = newestVisibleLayer();
        if (newest != null)
            EmojiFaceEditingActivity.mainImage.setImageDrawable(newest.getDrawable());
        // The hidden layers are removed along with the rest, which is why undoCount returns to 0
        // below.
        mainLayout.removeViews(BASE_CHILDREN, mainLayout.getChildCount() - BASE_CHILDREN);
        EmojiFaceEditingActivity.undoStack.removeIf(action -> action == ACTION_SMUDGE);
        EmojiFaceEditingActivity.undoCount = 0;
    }

    /** The newest layer that undo has not hidden, or null. */
    private ImageView newestVisibleLayer() {
        // Hidden layers are always the top ones. With 6 children and undoCount 1 the index is 4,
        // the first layer; with undoCount 2 it is 3, below the base count, so the result is null.
        int index = mainLayout.getChildCount() - EmojiFaceEditingActivity.undoCount - 1;
        return index >= BASE_CHILDREN ? (ImageView) mainLayout.getChildAt(index) : null;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (!smudgeEnabled)
            return false;
        // view coordinates to bitmap pixels
        float scale = (float) EmojiFacePhotoResizeActivity.originalBitmap.getWidth() / v.getWidth();
        float x = event.getX() * scale, y = event.getY() * scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // dabs every quarter brush along the path, each smearing from the one before
                int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / Math.max(1, brushSize / 4f));
                // Captured here because dab moves lastX and lastY after every step.
                float fromX = lastX, fromY = lastY;
                for (int i = 1; i <= steps; i++)
                    dab(fromX + (x - fromX) * i / steps, fromY + (y - fromY) * i / steps);
                layerView.invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Drops the layers undo hid, then adds a copy of the newest picture as the stroke's layer. */
    private void startStroke() {
        int hidden = EmojiFaceEditingActivity.undoCount;
        // A new stroke discards the layers undo hid, which are the top undoCount children,
        // together with the redo history.
        mainLayout.removeViews(mainLayout.getChildCount() - hidden, hidden);
        EmojiFaceEditingActivity.undoCount = 0;
        EmojiFaceEditingActivity.redoStack.clear();
        ImageView newest = newestVisibleLayer();
        // The copy starts from the newest visible picture, so strokes stack; the cast needs
        // img_main's drawable to be a BitmapDrawable, which setImageBitmap gives.
        Bitmap picture = ((BitmapDrawable) (newest != null ? newest : EmojiFaceEditingActivity.mainImage).getDrawable()).getBitmap();
        layer = picture.copy(Bitmap.Config.ARGB_8888, true);
        layerView = new ImageView(mainLayout.getContext());
        layerView.setScaleType(ImageView.ScaleType.FIT_XY);
        layerView.setImageBitmap(layer);
        mainLayout.addView(layerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        EmojiFaceEditingActivity.undoStack.push(ACTION_SMUDGE);
    }

    /** One circle of the brush at (x, y): smeared from the last dab, or the original in eraser mode. */
    private void dab(float x, float y) {
        Canvas canvas = new Canvas(layer);
        Path circle = new Path();
        circle.addCircle(x, y, brushSize, Path.Direction.CW);
        canvas.clipPath(circle);
        if (eraserMode) {
            // Drawing the whole original under the circle clip restores only the pixels inside the
            // circle.
            canvas.drawBitmap(EmojiFacePhotoResizeActivity.originalBitmap, 0, 0, null);
        } else {
            // A square twice the brush wide around the previous dab. intersect trims it to the
            // bitmap in place and returns false when they do not overlap.
            Rect source = new Rect((int) lastX - brushSize, (int) lastY - brushSize, (int) lastX + brushSize, (int) lastY + brushSize);
            if (source.intersect(0, 0, layer.getWidth(), layer.getHeight()) && !source.isEmpty()) {
                Bitmap patch = Bitmap.createBitmap(layer, source.left, source.top, source.width(), source.height());
                // The patch moves by the step between dabs: with the previous centre at 100, the
                // new one at 105 and brush 20, columns 80 to 120 are drawn starting at 85.
                canvas.drawBitmap(patch, source.left + x - lastX, source.top + y - lastY, smearPaint);
            }
        }
        lastX = x;
        lastY = y;
    }
}

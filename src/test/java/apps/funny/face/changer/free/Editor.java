package apps.funny.face.changer.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: starts the app from its launcher on a photo and drives the editor it opens. */
class Editor {
    /** A photo whose left half is red and right half blue. */
    static File photo(File dir) throws IOException {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++)
            for (int y = 0; y < 100; y++)
                photo.setPixel(x, y, Color.RED);
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Launches the launcher, answers its photo request with the file, and returns the intent it starts, or null. */
    static Intent pick(File photo, int resultCode) {
        Activity launcher = Robolectric.buildActivity(EmojiFacePhotoResizeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadow.receiveResult(request, resultCode, photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        return shadow.getNextStartedActivity();
    }

    static EmojiFaceEditingActivity open(File photo) {
        Intent intent = pick(photo, Activity.RESULT_OK);
        assertEquals(EmojiFaceEditingActivity.class.getName(), intent.getComponent().getClassName());
        EmojiFaceEditingActivity editor = Robolectric.buildActivity(EmojiFaceEditingActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A one-finger drag in the coordinates of the view, dispatched to the window. */
    static void drag(Activity activity, View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i, action,
                    at[0] + fromX + (toX - fromX) * i / 10, at[1] + fromY + (toY - fromY) * i / 10, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The photo square as saving captures it. */
    static Bitmap capture(EmojiFaceEditingActivity activity) {
        return activity.layoutCapturer.captureLayout(activity.findViewById(R.id.rel_main));
    }
}

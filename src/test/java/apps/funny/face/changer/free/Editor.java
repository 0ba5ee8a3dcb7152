/*
 * Drives the app the way a user would under Robolectric. It writes a two-colour photo, launches
 * the launcher and answers its picker with that file, then builds the editor from the intent the
 * launcher started. It sends clicks, one-finger drags, two-finger pinches and dialog answers
 * through the activity's window. After each action it runs the main looper until idle, so posted
 * work has finished before a test asserts.
 */
package apps.funny.face.changer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: starts the app from its launcher on a photo and drives the editor it opens. */
class Editor {
    /** A photo whose left half is red and right half blue. */
    static File photo(File dir) throws IOException {
        // 100 by 100; once scaled into the editor's square, the colour boundary sits at the middle
        // column.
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

    /** Starts the manifest's launcher, answers its photo request with the file, and returns the intent it starts, or null. */
    static Intent pick(File photo, int resultCode) {
        // Resolves the launcher from the manifest, so the assertion below fails if the manifest
        // names another activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("apps.funny.face.changer.free");
        assertEquals(EmojiFacePhotoResizeActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs onCreate with no saved state, so the launcher's image request is the first
        // activity it starts.
        Activity launcher = Robolectric.buildActivity(EmojiFacePhotoResizeActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // A null photo sends the result with no data. The returned intent is null when the
        // launcher started nothing, as for a cancelled or unreadable pick.
        shadow.receiveResult(request, resultCode, photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        return shadow.getNextStartedActivity();
    }

    static EmojiFaceEditingActivity open(File photo) {
        Intent intent = pick(photo, Activity.RESULT_OK);
        assertNotNull("the photo could not be read: no editor opened", intent);
        assertEquals(EmojiFaceEditingActivity.class.getName(), intent.getComponent().getClassName());
        // The editor reads the photo the launcher left in static fields, so it must be built after
        // pick.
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
        // Event coordinates are window coordinates, so the view's offset in the window is added;
        // dispatching to the activity lets normal hit testing choose the receiver.
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Eleven events: down at step 0, up at step 10, and moves in between, each a tenth of
            // the way. From 40 to 320, every step adds 28 pixels and 1 ms.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i, action,
                    at[0] + fromX + (toX - fromX) * i / 10, at[1] + fromY + (toY - fromY) * i / 10, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Two fingers on the view, centred on (x, y), moving from one gap between them to another. */
    static void pinch(Activity activity, View view, float x, float y, float fromGap, float toGap) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[2];
        // Down for finger 0, pointer-down for finger 1 (index 1 in the pointer-index bits), one
        // move, then pointer-up for finger 1.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT};
        long time = SystemClock.uptimeMillis();
        for (int step = 0; step < actions.length; step++) {
            // The first two events use the starting gap, and the move and the lift use the end
            // gap, so the whole scale change arrives in the single move.
            float gap = step < 2 ? fromGap : toGap;
            for (int i = 0; i < 2; i++) {
                fingers[i] = new MotionEvent.PointerProperties();
                fingers[i].id = i;
                points[i] = new MotionEvent.PointerCoords();
                // The fingers sit gap/2 to the left and right of the centre on one row, so their
                // distance equals the gap.
                points[i].x = at[0] + x + (i == 0 ? -gap : gap) / 2;
                points[i].y = at[1] + y;
            }
            // The first event carries only finger 0; the rest carry both fingers.
            int count = step == 0 ? 1 : 2;
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time + step, actions[step], count, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        idle();
    }

    /** Answers the newest dialog with its positive button. */
    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Sets the open colour picker's red, green and blue bars to the colour and presses OK. */
    static void pickColour(int colour) {
        ViewGroup picker = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        int[] channels = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        for (int i = 0; i < 3; i++)
            ((SeekBar) picker.getChildAt(i + 1)).setProgress(channels[i]);
        yes();
    }

    /** The photo square as saving captures it. */
    static Bitmap capture(EmojiFaceEditingActivity activity) {
        return activity.layoutCapturer.captureLayout(activity.findViewById(R.id.rel_main));
    }
}

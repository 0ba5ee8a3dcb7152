/*
 * Turns a laid-out view into a bitmap by drawing it onto a canvas of the same size. It writes such
 * a bitmap as a lossless PNG into the public Pictures folder, one file per counter value.
 */
package apps.funny.face.changer.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Captures the edited photo and writes it into the Pictures folder. */
public class ImageSaver
{
    public ImageSaver(Context context) {
        // the public Pictures folder needs nothing of the context
    }

    public Bitmap captureLayout(RelativeLayout layout) {
        // Uses the layout's current size, so it must already be laid out; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a PNG named by the counter and returns the file's absolute path. */
    public String saveImage(int counter, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name depends only on the counter, so a repeated counter overwrites the earlier file;
        // counter 0 gives funny_face_0.png.
        File file = new File(dir, "funny_face_" + counter + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageSaver", "cannot write " + file, e);
        }
        // When writing fails, the error is logged and the path is still returned.
        return file.getAbsolutePath();
    }
}

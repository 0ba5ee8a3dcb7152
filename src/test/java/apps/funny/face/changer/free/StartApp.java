/*
 * Runs the editor on a given photo under Robolectric and saves a drawing of its whole window as a
 * PNG, so the screen can be looked at without a device.
 */
package apps.funny.face.changer.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: mvn -B -ntp test -Dtest=StartApp -Dphoto=PATH. The launcher's photo request is
 * answered with PATH; a picture of the editor's window is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // With no -Dphoto the property is null, and new File(null) throws NullPointerException
        // before any editor opens.
        View window = Editor.open(new File(System.getProperty("photo"))).getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; an unmeasured window would give zero,
        // and createBitmap throws on a zero width or height.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editor window written to target/screen.png");
    }
}

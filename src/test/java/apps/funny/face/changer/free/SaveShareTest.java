/*
 * Runs the edit-and-save path twice on one photo. It checks that the counter numbers the files and
 * is stored back, that each saved file equals the captured layout pixel for pixel, and that it is
 * handed to the media scanner. It then opens the share screen on the first save to check that it
 * shows that file and sends it.
 */
package apps.funny.face.changer.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** Done saves the edited photo under the next number; the share screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Edits with a paint stroke, presses Done and returns the share screen's intent. */
    private Intent editAndSave(File photo) {
        EmojiFaceEditingActivity editor = Editor.open(photo);
        Editor.click(editor, R.id.img_paint);
        Editor.drag(editor, editor.findViewById(R.id.rel_main), 40, 60, 320, 60);
        Bitmap edited = Editor.capture(editor);
        shadowOf(editor).clickMenuItem(R.id.action_done);
        assertTrue(editor.isFinishing());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(EmojiFaceShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("message");
        // PNG is lossless, so the decoded file matches the capture exactly only if nothing changed
        // between capture and save.
        assertTrue(edited.sameAs(BitmapFactory.decodeFile(path)));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        return share;
    }

    @Test
    public void doneSavesUnderTheNextNumberAndShareSendsTheImage() throws Exception {
        File photo = Editor.photo(folder.getRoot());
        Intent first = editAndSave(photo);
        // The counter in preferences "add" starts at 0, names the first file, and is stored as 1
        // after saving.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("add", Context.MODE_PRIVATE).getInt("counter", 0));
        assertTrue(first.getStringExtra("message").endsWith("_0.png"));
        // The second run goes through the launcher again, which hands the editor the stored value
        // 1.
        assertTrue(editAndSave(photo).getStringExtra("message").endsWith("_1.png"));

        EmojiFaceShareActivity screen = Robolectric.buildActivity(EmojiFaceShareActivity.class, first).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_share)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(first.getStringExtra("message"))));
        screen.findViewById(R.id.btn_share).performClick();
        // The started activity is the chooser, so the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // A content scheme shows the stream was handed over through the media store rather than as
        // a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}

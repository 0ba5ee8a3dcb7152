/*
 * Checks how the editor is entered and left. A picked photo must fill the square main layout, and
 * a cancelled or unreadable pick must open nothing. Back must ask through a dialog before
 * finishing, while the up button finishes at once. Each test makes its photo in a fresh temporary
 * folder, which JUnit deletes afterwards.
 */
package apps.funny.face.changer.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher opens the editor on the picked photo; Back and up leave it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPhotoOpensTheEditorShowingItInTheSquare() throws Exception {
        EmojiFaceEditingActivity editor = Editor.open(Editor.photo(folder.getRoot()));
        int size = ScreenUtils.getLayoutSize(editor);
        View main = editor.findViewById(R.id.rel_main);
        assertEquals(size, main.getWidth());
        assertEquals(size, main.getHeight());
        // The resized photo is read from a static field, so it is the one from the editor just
        // opened; its width must equal the square's side.
        assertEquals(size, EmojiFacePhotoResizeActivity.originalBitmap.getWidth());
        // Sampling 10 px in from each edge at mid-height expects the test photo drawn unflipped
        // across the square, red on the left and blue on the right.
        assertEquals(Color.RED, Editor.capture(editor).getPixel(10, size / 2));
        assertEquals(Color.BLUE, Editor.capture(editor).getPixel(size - 10, size / 2));
    }

    @Test
    public void cancelledOrUnreadablePickOpensNoEditor() throws Exception {
        // A cancelled result on a good photo and an OK on a zero-byte file from newFile must both
        // give null.
        assertNull(Editor.pick(Editor.photo(folder.getRoot()), Activity.RESULT_CANCELED));
        assertNull(Editor.pick(folder.newFile("empty.png"), Activity.RESULT_OK));
    }

    @Test
    public void backAsksBeforeLeavingAndUpLeaves() throws Exception {
        EmojiFaceEditingActivity editor = Editor.open(Editor.photo(folder.getRoot()));
        editor.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Showing the dialog must not finish the activity; only the positive answer does.
        assertFalse(editor.isFinishing());
        Editor.yes();
        assertTrue(editor.isFinishing());

        // A second editor is opened because the first is already finishing; android.R.id.home is
        // the id the up button reports as a menu item.
        EmojiFaceEditingActivity second = Editor.open(Editor.photo(folder.getRoot()));
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
    }
}

/*
 * Walks the text tool from start to end. Text typed in the dialog appears on the photo, and the
 * colour, font and size buttons restyle it. The edit button reopens the same dialog, and undo
 * hides the text. pixelsOf checks what is drawn, not the view's state, by capturing the photo and
 * counting exact-colour pixels inside the text view's bounds.
 */
package apps.funny.face.changer.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Typed text on the photo, its colour, font and size, the dialog's buttons and undo. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Counts the pixels of the colour in the text's place on the captured photo. */
    private static int pixelsOf(EmojiFaceEditingActivity editor, TextView text, int colour) {
        Bitmap photo = Editor.capture(editor);
        int count = 0;
        // The view's left, top, right and bottom are used directly as photo coordinates. Only
        // exact matches count, so anti-aliased edges are missed, and callers test for more than
        // zero, not a total.
        for (int x = text.getLeft(); x < text.getRight(); x++)
            for (int y = text.getTop(); y < text.getBottom(); y++)
                if (photo.getPixel(x, y) == colour)
                    count++;
        return count;
    }

    @Test
    public void typedTextShowsInItsColourFontAndSizeAndUndoHidesIt() throws Exception {
        EmojiFaceEditingActivity editor = Editor.open(Editor.photo(folder.getRoot()));
        TextView text = editor.findViewById(R.id.txt_view);
        Editor.click(editor, R.id.img_text);
        // This dialog object is kept because the edit button is later expected to show the very
        // same one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Hello you");
        dialog.findViewById(R.id.img_edit_done).performClick();
        // Idling lets posted work run before the view and the capture are checked.
        Editor.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Hello you", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(pixelsOf(editor, text, 0xFFFF0000) > 0); // red on the blue half

        Editor.click(editor, R.id.color_btn);
        Editor.pickColour(Color.YELLOW);
        assertTrue(pixelsOf(editor, text, Color.YELLOW) > 0);
        Editor.click(editor, R.id.font_btn);
        // The third entry of the font list must set Typeface.MONOSPACE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Typeface.MONOSPACE, text.getTypeface());
        Editor.click(editor, R.id.size_btn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Editor.idle();
        // getTextSize is in pixels. After idling, the nine characters at the fourth size entry
        // must make the view wider than 150 px.
        assertEquals(48f, text.getTextSize(), 0.01f);
        assertTrue(text.getWidth() > 150);

        Editor.click(editor, R.id.edit_btn);
        assertTrue(dialog.isShowing());
        // Cancel must close the reopened dialog.
        dialog.findViewById(R.id.img_edit_cancel).performClick();
        assertFalse(dialog.isShowing());

        Editor.click(editor, R.id.img_undo_paint);
        // Undo must hide the view rather than remove it. An invisible view keeps its bounds, so
        // pixelsOf still scans the old place and must find no yellow.
        assertEquals(View.INVISIBLE, text.getVisibility());
        assertEquals(0, pixelsOf(editor, text, Color.YELLOW));
    }
}

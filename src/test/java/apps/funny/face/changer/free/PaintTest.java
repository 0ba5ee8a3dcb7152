/*
 * Paints two horizontal strokes over the red half of the photo and reads pixels back from the
 * captured layout. Pixels on a stroke's row take its colour, pixels a few rows off keep the
 * photo's red, and after one undo only the older stroke remains.
 */
package apps.funny.face.changer.free;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Strokes in black, then in the picked colour and width; undo takes the newest back. */
@RunWith(RobolectricTestRunner.class)
public class PaintTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void strokesTakeTheColourAndWidthSetBeforeThemAndUndoRemovesTheNewest() throws Exception {
        EmojiFaceEditingActivity editor = Editor.open(Editor.photo(folder.getRoot()));
        Editor.click(editor, R.id.img_paint);
        Editor.drag(editor, editor.findViewById(R.id.rel_main), 40, 60, 320, 60);
        Bitmap first = Editor.capture(editor);
        assertEquals(Color.BLACK, first.getPixel(100, 60));
        // Six rows below the line lies outside the first stroke, so the photo shows through.
        assertEquals(Color.RED, first.getPixel(100, 66));

        Editor.click(editor, R.id.rel_color);
        Editor.pickColour(Color.GREEN);
        ((SeekBar) editor.findViewById(R.id.seek_paint)).setProgress(30);
        Editor.drag(editor, editor.findViewById(R.id.rel_main), 40, 160, 320, 160);
        Bitmap second = Editor.capture(editor);
        assertEquals(Color.GREEN, second.getPixel(100, 166));
        assertEquals(Color.BLACK, second.getPixel(100, 60));

        Editor.click(editor, R.id.img_undo_paint);
        Bitmap undone = Editor.capture(editor);
        assertEquals(Color.RED, undone.getPixel(100, 160));
        assertEquals(Color.BLACK, undone.getPixel(100, 60));
    }
}

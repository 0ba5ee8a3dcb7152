/*
 * Each test opens the editor on the two-colour photo with the smudge tool selected and drags
 * horizontally across the red-blue boundary. It then checks pixels of the captured layout and the
 * child count of rel_main, four of whose children are base views.
 */
package apps.funny.face.changer.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Smudge, eraser, undo and reset on a 360 px photo, red left of x 180 and blue right of it. */
@RunWith(RobolectricTestRunner.class)
public class SmudgeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EmojiFaceEditingActivity editor;
    private RelativeLayout main;

    @Before
    public void openSmudge() throws Exception {
        editor = Editor.open(Editor.photo(folder.getRoot()));
        main = editor.findViewById(R.id.rel_main);
        Editor.click(editor, R.id.img_smulge);
    }

    private int pixel(int x, int y) {
        // Captures afresh for each pixel, so every read sees the current layer stack.
        return Editor.capture(editor).getPixel(x, y);
    }

    @Test
    public void dragSmearsAlongItsPathAndEraserPutsThePhotoBack() {
        ((SeekBar) editor.findViewById(R.id.seek_eraser)).setProgress(40);
        // Starts in the red at x 140 and ends at 260, dragging red into the blue.
        Editor.drag(editor, main, 140, 100, 260, 100);
        Bitmap smudged = Editor.capture(editor);
        assertTrue(Color.red(smudged.getPixel(200, 100)) > 40);
        // Row 130 still changes, while rows 150 and 200 stay pure blue, which bounds the enlarged
        // brush's reach.
        assertTrue(Color.red(smudged.getPixel(200, 130)) > 40);
        assertEquals(Color.BLUE, smudged.getPixel(200, 150));
        assertEquals(Color.BLUE, smudged.getPixel(200, 200));
        assertEquals(Color.RED, smudged.getPixel(100, 200));

        Editor.click(editor, R.id.img_eraser);
        Editor.drag(editor, main, 140, 100, 260, 100);
        assertEquals(Color.BLUE, pixel(200, 100));
    }

    @Test
    public void undoHidesTheNewestStrokesAndResetRemovesThem() {
        Editor.drag(editor, main, 140, 100, 260, 100);
        Editor.drag(editor, main, 140, 250, 260, 250);
        // Four base views plus one layer per stroke.
        assertEquals(6, main.getChildCount());
        Editor.click(editor, R.id.img_undo_paint);
        // The first undo hides only the newest layer, so the row 250 stroke disappears while row
        // 100 stays smeared.
        assertEquals(Color.BLUE, pixel(200, 250));
        assertNotEquals(Color.BLUE, pixel(200, 100));
        Editor.click(editor, R.id.img_undo_paint);
        assertEquals(Color.BLUE, pixel(200, 100));

        // a new stroke drops the two hidden layers first
        Editor.drag(editor, main, 140, 300, 260, 300);
        // Six children, less the two hidden layers, plus the new one: 5.
        assertEquals(5, main.getChildCount());
        shadowOf(editor).clickMenuItem(R.id.action_reset);
        Editor.yes();
        assertEquals(4, main.getChildCount());
        assertEquals(Color.BLUE, pixel(200, 300));
    }

    @Test
    public void anotherToolKeepsTheSmudgeButLeavesUndoAndResetToItsOwnViews() {
        Editor.drag(editor, main, 140, 100, 260, 100);
        Editor.click(editor, R.id.img_paint);
        // Switching tools flattened the layer into img_main, so the count is back to four yet the
        // smear remains.
        assertEquals(4, main.getChildCount());
        assertNotEquals(Color.BLUE, pixel(200, 100));
        Editor.click(editor, R.id.img_undo_paint);
        shadowOf(editor).clickMenuItem(R.id.action_reset);
        Editor.yes();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.view_glass).getVisibility());
        assertSame(main, editor.findViewById(R.id.view_glass).getParent());
        assertSame(main, editor.findViewById(R.id.sticker_view).getParent());
        // Reset also brings back the unsmudged photo and keeps the glass and sticker views in
        // rel_main.
        assertEquals(Color.BLUE, pixel(200, 100));

        Editor.click(editor, R.id.img_smulge);
        assertEquals("You can't apply Smudge now", ShadowToast.getTextOfLatestToast());
    }
}

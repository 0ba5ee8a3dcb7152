/*
 * Checks the sticker gallery. Setup opens an editor on a test photo and switches to the objects
 * panel, then each test picks a sticker type and taps an item. tap ties the item to its drawable
 * by comparing bitmaps and returns the drawable's centre colour. The tests then look for that
 * colour on a capture of the photo where the sticker should now be.
 */
package apps.funny.face.changer.free;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gallery of each type puts its sticker on the photo; a drag moves it, a spread scales it. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EmojiFaceEditingActivity editor;
    private Gallery gallery;

    @Before
    public void openObjects() throws Exception {
        editor = Editor.open(Editor.photo(folder.getRoot()));
        gallery = editor.findViewById(R.id.object_gallery);
        Editor.click(editor, R.id.img_objects);
    }

    /** Taps the gallery item and returns the sticker's colour, after checking the gallery shows it. */
    private int tap(int position, int drawable) {
        Bitmap sticker = BitmapFactory.decodeResource(editor.getResources(), drawable);
        // The centre pixel serves as the sticker's mark; the drag check relies on it differing
        // from the photo underneath.
        int colour = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        ImageView item = (ImageView) gallery.getAdapter().getView(position, null, gallery);
        assertTrue(sticker.sameAs(((BitmapDrawable) item.getDrawable()).getBitmap()));
        // The id argument is simply the position again.
        gallery.performItemClick(item, position, position);
        Editor.idle();
        return colour;
    }

    @Test
    public void eachTypesItemGoesOnThePhoto() {
        Editor.click(editor, R.id.img_object_beard);
        // Each sticker is expected centred at (180, 180), so the hat must cover the beard at that
        // point.
        assertEquals(tap(4, R.drawable.fess_funny_face_beard_5), Editor.capture(editor).getPixel(180, 180));
        Editor.click(editor, R.id.img_object_hat);
        assertEquals(tap(3, R.drawable.fess_funny_face_hat_3), Editor.capture(editor).getPixel(180, 180));
    }

    @Test
    public void oneFingerDragsAndTwoFingersScale() {
        RelativeLayout main = editor.findViewById(R.id.rel_main);
        int colour = tap(0, R.drawable.fess_funny_face_hair_1);
        // Dragging from (180, 180) to (260, 200) moves the 100 x 50 hair by 80 right and 20 down.
        // It spanned x 130 to 230 and now spans 210 to 310, so (150, 180) was inside its old place
        // and is outside the new one.
        Editor.drag(editor, main, 180, 180, 260, 200);
        Bitmap moved = Editor.capture(editor);
        assertEquals(colour, moved.getPixel(260, 200));
        assertNotEquals(colour, moved.getPixel(150, 180));

        // hair_1 is 100 x 50: spread three times about its centre
        Editor.pinch(editor, main, 260, 200, 20, 60);
        Bitmap scaled = Editor.capture(editor);
        // Spreading from 20 to 60 is a factor of three, giving 300 x 150 about (260, 200). That
        // reaches x = 110 and y = 125, so (130, 200) and (260, 140), which were outside the
        // unscaled sticker, now lie inside it.
        assertEquals(colour, scaled.getPixel(130, 200));
        assertEquals(colour, scaled.getPixel(260, 140));
    }
}

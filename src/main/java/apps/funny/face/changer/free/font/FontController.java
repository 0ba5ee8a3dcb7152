/*
 * Offers two list dialogs over the text tool's view: one sets its typeface from four fixed
 * choices, the other its text size. Each choice applies as soon as it is tapped, and nothing is
 * remembered here.
 */
package apps.funny.face.changer.free.font;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import apps.funny.face.changer.free.R;

/** The text tool's font and size pickers; the choice is set on txt_view. */
public class FontController
{
    private static final String[] FONT_NAMES = {"Sans", "Serif", "Monospace", "Bold"};
    /**
     * Parallel to FONT_NAMES: the tapped list position selects the typeface at the same index.
     */
    private static final Typeface[] FONTS = {Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
    private static final String[] SIZES = {"16", "24", "32", "48", "64"};
    private final Activity activity;
    private final TextView textView;

    public FontController(Activity activity) {
        this.activity = activity;
        textView = activity.findViewById(R.id.txt_view);
    }

    public void showFontPicker() {
        new AlertDialog.Builder(activity).setTitle("Font")
                .setItems(FONT_NAMES, (dialog, which) -> textView.setTypeface(FONTS[which]))
                .show();
    }

    public void showSizePicker() {
        new AlertDialog.Builder(activity).setTitle("Size")
                .setItems(SIZES, (dialog, which) -> textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(SIZES[which])))
                .show();
    }
}

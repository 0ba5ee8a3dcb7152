// Stand-in for the AmbilWarna colour picker under its obfuscated name: a dialog with a swatch and
// red, green and blue SeekBars that start from the given colour. OK hands on the chosen colour.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class a {
    public interface a_2 {
        /** Cancel */
        void a(a dialog);

        /** OK, with the chosen colour */
        void a(a dialog, int color);
    }

    private final SeekBar[] bars = new SeekBar[3];
    private final AlertDialog dialog;

    public a(Context context, int color, final a_2 listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(channels[i]);
            bars[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    swatch.setBackgroundColor(color());
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        // Closing the dialog with Back or an outside touch calls neither listener method here,
        // unlike AmbilWarna, whose cancel listener reports it as a Cancel.
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton("OK", (d, which) -> listener.a(this, color()))
                .setNegativeButton("Cancel", (d, which) -> listener.a(this))
                .create();
    }

    private int color() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    /** show */
    public void d() {
        dialog.show();
    }
}

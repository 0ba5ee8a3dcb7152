/*
 * Supplies the side length of the square photo, read from the current display metrics.
 */
package apps.funny.face.changer.free;

import android.content.Context;

public class ScreenUtils {
    /** The side of the square photo: the display's width in pixels. */
    public static int getLayoutSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * A plain view with no drawing or touch handling of its own.
 */
package apps.funny.face.changer.free.gestures;

import android.content.Context;
import android.view.View;

public class EmojiFaceSandboxView extends View {
    public EmojiFaceSandboxView(Context context) {
        super(context);
    }
}

/*
 * Feeds a sticker gallery. It builds drawable names from a type word and a running number, looks
 * each one up by name, and shows it in an ImageView that fills the gallery's height.
 */
package apps.funny.face.changer.free;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The sticker gallery of one type: 0 hair, 1 beard, 2 glasses, 3 hat. Position i shows the
 * drawable at index i of the editing activity's array for that type.
 */
public class StickerAdapter extends BaseAdapter
{
    private static final String[] NAMES = {"hair", "beard", "glasses", "hat"};
    /**
     * Per type, the first and last number used in the drawable names; hat counts from 0, the
     * others from 1.
     */
    private static final int[] FIRST = {1, 1, 1, 0}, LAST = {20, 15, 11, 11};
    private final Context context;
    private final int type;

    public StickerAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public int getCount() {
        // Hair gives 20 - 1 + 1 = 20 items, hat 11 - 0 + 1 = 12.
        return LAST[type] - FIRST[type] + 1;
    }

    public Object getItem(int position) {
        return getItemId(position);
    }

    public long getItemId(int position) {
        // Position 0 of hat looks up fess_funny_face_hat_0; a name with no matching drawable gives
        // id 0.
        return context.getResources().getIdentifier("fess_funny_face_" + NAMES[type] + "_" + (FIRST[type] + position),
                "drawable", context.getPackageName());
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the gallery's recycled view when it is an ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageResource((int) getItemId(position));
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}

/*
 * Runs once per launch. On a fresh start it asks any app for an image; when one comes back, it
 * decodes it and scales it into a square whose side is the display width. It leaves the bitmap and
 * that side in static fields for the editor to read, and copies the stored counter into the editor
 * before starting it. It always finishes afterwards, so leaving the editor does not come back
 * here.
 */
package apps.funny.face.changer.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: asks for a photo, scales it into the square the editor works on and opens the
 * editor.
 */
public class EmojiFacePhotoResizeActivity extends Activity
{
    private static final int PICK_PHOTO = 1;
    public static int imageSize;
    public static Bitmap originalBitmap;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start asks, so a recreated instance does not open a second picker.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap photo = BitmapFactory.decodeStream(in);
                // A stream that is not a decodable image gives null; then no editor opens, but the
                // activity still finishes below.
                if (photo != null) {
                    imageSize = ScreenUtils.getLayoutSize(this);
                    originalBitmap = Bitmap.createScaledBitmap(photo, imageSize, imageSize, true);
                    EmojiFaceEditingActivity.shareCounter = getSharedPreferences("add", MODE_PRIVATE).getInt("counter", 0);
                    startActivity(new Intent(this, EmojiFaceEditingActivity.class));
                }
            } catch (IOException e) {
                Log.e("PhotoResize", "cannot read the photo", e);
            }
        }
        finish();
    }
}

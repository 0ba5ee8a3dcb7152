/*
 * Shows the image file named in the intent's "message" extra. When the button is pressed, it adds
 * that file to the media store and offers the resulting content URI to a chooser of apps that
 * accept images.
 */
package apps.funny.face.changer.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

/** Shows the saved picture (its path in extra "message") and shares it. */
public class EmojiFaceShareActivity extends Activity implements View.OnClickListener
{
    private String imagePath;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imagePath = getIntent().getStringExtra("message");
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // a content:// URI from the media store, which the receiving app may read
            String uri = MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, new File(imagePath).getName(), null);
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share"));
        } catch (FileNotFoundException e) {
            Log.e("Share", "cannot read " + imagePath, e);
        }
    }
}

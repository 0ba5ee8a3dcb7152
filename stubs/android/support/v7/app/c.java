// Stand-in for the support library's AppCompatActivity under its obfuscated name: a plain Activity
// whose toolbar becomes the platform action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class c extends Activity {
    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar */
    public a f() {
        // Never null, unlike AppCompatActivity's getSupportActionBar.
        return new a(getActionBar());
    }

    /** onSupportActionModeStarted */
    public void b(android.support.v7.view.b mode) {
    }
}

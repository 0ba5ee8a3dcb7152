// Stand-in for the support library's ActionBar under its obfuscated name: hands each call on to
// the platform android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;

/**
 * Keeps no state of its own; display options, the custom view and its layout params, and the
 * themed context all live in the wrapped platform ActionBar.
 */
public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void b(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void c(boolean homeButton) {
        actionBar.setHomeButtonEnabled(homeButton);
    }

    public Context b() {
        return actionBar.getThemedContext();
    }

    public void a(int options, int mask) {
        actionBar.setDisplayOptions(options, mask);
    }

    public void a(View view, a_2 layoutParams) {
        actionBar.setCustomView(view, layoutParams);
    }

    public static class a_2 extends ActionBar.LayoutParams {
        public a_2(int width, int height) {
            super(width, height);
        }
    }
}

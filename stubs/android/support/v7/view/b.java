// Stand-in for the support library's ActionMode under its obfuscated name; nothing starts one.
package android.support.v7.view;

public class b {
}

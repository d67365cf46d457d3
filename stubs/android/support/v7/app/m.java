/*
 * Stand-in for the support library's compat activity, which the app's build reached under this
 * shrunk name; no served package holds a class of that name. It is a plain android.app.Activity,
 * so SetupActivity runs with the platform's own activity and action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class m extends Activity {
}

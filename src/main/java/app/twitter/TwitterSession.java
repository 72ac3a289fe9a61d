/*
 * Keeps one editor on a private preferences file; clearSession writes null for its three keys and
 * commits synchronously.
 */
package app.twitter;

import android.content.Context;
import android.content.SharedPreferences;

public final class TwitterSession {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public TwitterSession(Context context) {
        this.prefs = context.getSharedPreferences("Twitter_Preferences4", 0);
        this.editor = this.prefs.edit();
    }

    public final void clearSession() {
        this.editor.putString("auth_key4", null);
        this.editor.putString("auth_secret_key4", null);
        this.editor.putString("user_name4", null);
        this.editor.commit();
    }
}

package app.calendar.ui;

import android.content.Context;

/**
 * Casts the returned manager, so the typed loadUrlString and loadResourceId calls can be reached.
 */
public final class GlideHolder {

    /**
     * Returns the app's request manager for the given context.
     */
    public static GlideRequestManager get(Context context) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(context);
    }


}

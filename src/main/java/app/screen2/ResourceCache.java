package app.screen2;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/** The drawables loaded for the current screen; a new screen starts with none. */
public final class ResourceCache {

    public static final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();

    public static void reset() {
        drawables.clear();
    }
}

package app.secure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.screen2.ResourceCache;

/** Drawables by name: a drawable resource of the app, or a resource id given as a number. */
public final class DrawableLoader {

    /** An unknown name that is not a number throws NumberFormatException. */
    public static Drawable loadDrawable(Context context, String name) {
        Drawable drawable = ResourceCache.drawables.get(name);
        if (drawable == null) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            drawable = context.getResources().getDrawable(id != 0 ? id : Integer.parseInt(name));
            ResourceCache.drawables.put(name, drawable);
        }
        return drawable.getConstantState().newDrawable().mutate();
    }

    /** The named drawable, else the fallback one. */
    public static Drawable loadDrawable(Context context, String name, String fallback) {
        try {
            return loadDrawable(context, name);
        } catch (Exception e) {
            return fallback == null ? null : loadDrawable(context, fallback);
        }
    }

    /** The drawable as a bitmap of its own size. */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}

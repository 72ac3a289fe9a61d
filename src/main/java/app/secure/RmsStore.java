package app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import app.screen2.ScreenLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * The record store of the screens. Memory data lives until the app ends; records are kept in the
 * app's preferences file "rms", so they outlive it.
 */
public final class RmsStore {

    public static boolean immersiveMode;
    public static final HashMap<String, Object> memory = new HashMap<String, Object>();

    public static void save(String key, Object value) {
        memory.put(key, value);
    }

    public static Object load(String key) {
        return memory.get(key);
    }

    public static boolean hasMemoryData(String key) {
        return memory.containsKey(key);
    }

    public static void removeMemoryData(String key) {
        memory.remove(key);
    }

    public static SharedPreferences records() {
        return ScreenLayout.appContext.getSharedPreferences("rms", Context.MODE_PRIVATE);
    }

    public static void update(String key, String value) {
        records().edit().putString(key, value).apply();
    }

    public static String readRecord(String key) {
        return records().getString(key, null);
    }

    public static void deleteRecord(String key) {
        records().edit().remove(key).apply();
    }

    public static int newId() {
        return View.generateViewId();
    }

    public static int toScreenId(String id) {
        return Integer.parseInt(id.trim());
    }

    public static String parseUrl(String url) {
        return url == null ? null : url.trim();
    }

    /** Stores a picked image as the PNG file type + name in the app's files, where the screens read it. */
    public static void saveBitmap(Context context, String name, Bitmap bitmap, String type) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), type + new File(name).getName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            new File(context.getFilesDir(), type + new File(name).getName() + ".png").delete();
        }
    }
}

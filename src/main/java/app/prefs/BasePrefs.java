package app.prefs;

import android.graphics.Color;

/**
 * Base of the notification settings.
 */
public class BasePrefs
{
    /**
     * True when Color.parseColor accepts the value, e.g. "#FF0000" or "red"; null and "" are not.
     */
    public boolean isValidColor(String color)
    {
        try {
            Color.parseColor(color);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}

package app.screen2;

import android.view.View;

import java.util.HashMap;
import java.util.Vector;

/** The error layouts and styled entries of one screen; a new screen clears them. */
public class StyleMap {

    public final ScreenLayout screen;
    public Vector<View> errorRelativeLayoutList;
    public Vector<String> errorRelativeLayoutId;
    public final HashMap<String, Object> entries = new HashMap<String, Object>();
    public final Vector<String> keys = new Vector<String>();

    public StyleMap(ScreenLayout screen) {
        this.screen = screen;
    }
}

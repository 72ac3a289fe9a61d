package app.screen2;

import android.content.Context;
import android.widget.LinearLayout;

/** The actions that a floating button opens. */
public class FloatingActionMenu extends LinearLayout {

    public boolean isOpen;

    public FloatingActionMenu(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void close() {
        isOpen = false;
        setVisibility(GONE);
    }

    /** Closes the menu; true when it was open. */
    public boolean dismiss() {
        boolean wasOpen = isOpen;
        close();
        return wasOpen;
    }
}

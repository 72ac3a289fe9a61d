package app.screen2;

import android.content.Context;
import android.widget.LinearLayout;

/** A component of one repetition of a grid; sendable is cleared once its value is submitted. */
public abstract class RepeatorTag extends LinearLayout implements Component {

    public boolean sendable = true;
    public int repeatorIndex = -1;

    public RepeatorTag(Context context) {
        super(context);
    }

    public int getRepeatorIndex() {
        return repeatorIndex;
    }
}

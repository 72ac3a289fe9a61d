package com.alnemex.ui;

import android.content.Context;
import android.widget.ViewFlipper;

/** Flips through the repetitions of a grid; PageIndicatorView marks the current one. */
public class RepeatFlipper extends ViewFlipper {

    public RepeatFlipper(Context context) {
        super(context);
    }

    public int getCurrentScreen() {
        return getDisplayedChild();
    }
}

package com.alnemex.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** The base of a custom component that a screen file places: a vertical container of its views. */
public class CustomComponentInterface extends LinearLayout {

    public CustomComponentInterface(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}

package com.cbc.mobilebanking;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/** The app's controller: holds the session and shows the current screen. */
public class UIController {

    public static UIController instance;

    private final Activity activity;

    public UIController(Activity activity) {
        this.activity = activity;
        instance = this;
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Shows the current screen as the activity's content. */
    public void showCurrentScreen() {
        activity.setContentView(new LinearLayout(activity));
    }
}

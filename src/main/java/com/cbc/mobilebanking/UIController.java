package com.cbc.mobilebanking;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

/** The app's controller: holds the session and shows the current screen. */
public class UIController {

    public static UIController instance;

    private final Activity activity;

    /** Session data: a reply's values land here, the handlers read and set them. */
    private final HashMap<String, String> sessionData = new HashMap<String, String>();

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

    public String getSessionData(String key) {
        return sessionData.get(key);
    }

    public void setSessionData(String key, String value) {
        sessionData.put(key, value);
    }

    public void deleteSessionData(String key) {
        sessionData.remove(key);
    }

    /** The one action executor: every name the engine gives it ends here. */
    public void performAction(String actionId, boolean param1, boolean param2, View view) {
    }

    /** Shows the current screen as the activity's content. */
    public void showCurrentScreen() {
        activity.setContentView(new LinearLayout(activity));
    }
}

package com.cbc.mobilebanking;

import android.os.Bundle;

import com.alnemex.ui.AlnemexBaseActivity;

/** The launcher: creates the one UIController, which shows the screens. */
public class MainActivity extends AlnemexBaseActivity {

    public static UIController uiController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiController = new UIController(this);
        uiController.showCurrentScreen();
    }

    /** Back: the handlers hear it, then the previous screen is shown. */
    @Override
    public void onBackPressed() {
        uiController.onBackPressed();
    }

    public UIController getUIControllerObject() {
        return uiController;
    }
}

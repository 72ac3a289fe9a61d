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

    public UIController getUIControllerObject() {
        return uiController;
    }
}

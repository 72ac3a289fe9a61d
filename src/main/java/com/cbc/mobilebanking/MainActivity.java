package com.cbc.mobilebanking;

import android.content.Intent;
import android.os.Bundle;

import com.alnemex.ui.AlnemexBaseActivity;
import com.alnemex.util.FaceBookManager;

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

    /** A Facebook sign-in comes back here, to the SDK. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FaceBookManager.getInstance(this).getFacebook().authorizeCallback(requestCode, resultCode, data);
    }

    public UIController getUIControllerObject() {
        return uiController;
    }
}

package com.cbc.mobilebanking;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.screen2.FeatureFlags;

import com.alnemex.ui.AlnemexBaseActivity;
import com.alnemex.util.FaceBookManager;
import com.google.firebase.FirebaseApp;

/** The launcher: creates the one UIController, which shows the screens. */
public class MainActivity extends AlnemexBaseActivity {

    public static UIController uiController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Firebase app of res/values/google_services.xml: push tokens for the TENS registration.
        FirebaseApp.initializeApp(this);
        // The tweet editor's client (TweetComposer) takes the app's Twitter consumer key and secret from here.
        FeatureFlags.setUserName(getString(R.string.twitter_consumer_key));
        FeatureFlags.setApiKey(getString(R.string.twitter_consumer_secret));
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

    /** DeviceRegistrar asks for the notification permission with 502 and sends nothing until it is granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 502 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uiController.registerPush();
        }
    }

    public UIController getUIControllerObject() {
        return uiController;
    }
}

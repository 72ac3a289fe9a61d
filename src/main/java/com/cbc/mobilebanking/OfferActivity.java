package com.cbc.mobilebanking;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Opened from a push notification (deeplink, or button one without a URL): shows what its intent carries. */
public class OfferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}

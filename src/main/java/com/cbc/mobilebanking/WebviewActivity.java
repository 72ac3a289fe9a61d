package com.cbc.mobilebanking;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.constants.AppConstants;

/** Opened from a "richmedia" push: shows the page that its intent names. */
public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.loadUrl(getIntent().getStringExtra(AppConstants.htmlUrlExtra));
        setContentView(web);
    }
}

/*
 * Fills the screen with a WebView that shows a GIF bundled in the app's assets. JavaScript, DOM
 * storage and file access are turned on before the page loads. The WebViewClient keeps every
 * navigation inside this same WebView.
 */
package app.calendar.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.CustomComponentInterface;

public class WebViewCard extends CustomComponentInterface {

    public WebView webView;

    public Context context;
    public DisplayMetrics displayMetrics;
    public int screenWidth;
    public int screenHeight;

    public WebViewCard(final Context context, UIController uiController){
        super(context);

        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight= displayMetrics.heightPixels;

        RelativeLayout container = new RelativeLayout(this.context);
        // The container uses the full screen size read at construction, not the size of the parent
        // view.
        container.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

        webView = new WebView(this.context);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );

        String path = "file:///android_asset/congratulations.gif";
        webView.loadUrl(path);

        // The client is set after loadUrl, but it is still in place before the load's callbacks
        // arrive on the main thread.
        webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true keeps every link inside this
                        // WebView instead of handing it to another app.
                        view.loadUrl(url);
                        return true;
                    }
                }
        );
        container.addView(webView);
        this.addView(container);
    }
}

/*
 * Shows a sign-in page in a no-title dialog, with a coloured title bar above a WebView. The
 * content is sized to the screen minus margins scaled by density. AuthWebViewClient shows
 * progressDialog while each page loads. On a load error it reports to the listener and closes the
 * dialog. When navigation reaches redirectUrl, it passes the full URL to the listener's onComplete
 * and closes. progressDialog is created in onCreate, so the client's callbacks depend on onCreate
 * having run.
 */
package app.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoginDialog extends Dialog
{
    public TwitterClient.AuthListener listener;
    public String authUrl;
    public String redirectUrl = null;
    public ProgressDialog progressDialog;
    public WebView webView;
    public LinearLayout container;
    public TextView titleView;
    public static final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(-1, -1);
    public static final float[] portraitMargins = { 40.0F, 60.0F };
    public static final float[] landscapeMargins = { 20.0F, 60.0F };

    /**
     * redirectUrl must be non-null, because shouldOverrideUrlLoading calls startsWith with it.
     */
    public LoginDialog(Context context, String authUrl, TwitterClient.AuthListener listener, String redirectUrl) {
        super(context);
        this.authUrl = authUrl;
        this.listener = listener;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        this.progressDialog = new ProgressDialog(getContext());
        // Feature 1 is Window.FEATURE_NO_TITLE; the progress dialog cannot be cancelled, so it
        // stays up until onPageFinished dismisses it.
        this.progressDialog.requestWindowFeature(1);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.container = new LinearLayout(getContext());
        this.container.setOrientation(1);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(1);
        this.titleView = new TextView(getContext());
        this.titleView.setText("Twitter");
        this.titleView.setTextColor(-1);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setBackgroundColor(-4466711);
        this.titleView.setPadding(6, 4, 4, 4);
        this.titleView.setCompoundDrawablePadding(6);
        this.container.addView(this.titleView);
        this.webView = new WebView(getContext());
        // Cache, password saving and JavaScript settings are applied before loadUrl, so the first
        // page already uses them.
        this.webView.clearCache(true);
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        // The byte argument only selects the constructor that delegates to the no-argument one.
        this.webView.setWebViewClient(new AuthWebViewClient((byte) 0));
        this.webView.getSettings().setJavaScriptEnabled(false);
        this.webView.loadUrl(this.authUrl);
        this.webView.setLayoutParams(fillParams);
        this.container.addView(this.webView);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        float density = getContext().getResources().getDisplayMetrics().density;
        float[] margins;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; each margin pair is in dp as
        // horizontal then vertical.
        if (getContext().getResources().getConfiguration().orientation == 2) {
            margins = landscapeMargins;
        } else {
            margins = portraitMargins;
        }
        // Margins are converted to pixels and rounded; at density 2.0 on a 720x1280 portrait
        // screen, 40*2+0.5 truncates to 80 and 60*2+0.5 to 120, leaving 640x1160.
        addContentView(this.container,
                new LinearLayout.LayoutParams(display.getWidth() - (int) (margins[0] * density + 0.5F),
                display.getHeight() - (int) (margins[1] * density + 0.5F)));
    }

    /**
     * Static accessors through which the inner client reads the dialog's fields.
     */
    public static TwitterClient.AuthListener getListener(LoginDialog loginDialog)
    {
        return loginDialog.listener;
    }

    public static ProgressDialog getProgressDialog(LoginDialog loginDialog) {
        return loginDialog.progressDialog;
    }

    public final class AuthWebViewClient extends WebViewClient
    {
        public AuthWebViewClient()
        {
        }

        public AuthWebViewClient(byte ignored)
        {
            this();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The listener is told about the error before the dialog closes.
            LoginDialog.getListener(LoginDialog.this).onError(description);
            LoginDialog.this.dismiss();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            LoginDialog.getProgressDialog(LoginDialog.this).show();
        }

        @Override
        public final void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            LoginDialog.getProgressDialog(LoginDialog.this).dismiss();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // The redirect URL carries the authorization result back to the listener
            if (url.startsWith(LoginDialog.this.redirectUrl)) {
                LoginDialog.getListener(LoginDialog.this).onComplete(url);
                LoginDialog.this.dismiss();
                return true;
            }
            // Returning false lets the WebView load the URL: URLs containing "authorize" load, and
            // any other non-redirect URL is not loaded.
            return !url.contains("authorize");
        }
    }
}

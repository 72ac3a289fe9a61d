/*
 * Gives WebView JavaScript the lng and lat strings of a Screen2Data as doubles, parsing them on
 * every call. A null or non-numeric value throws.
 */
package app.screen2;

import android.webkit.JavascriptInterface;

public final class StreetViewJsBridge {
    public Screen2Data data;

    public StreetViewJsBridge(Screen2Data screen2Data) {
        this.data = screen2Data;
    }

    @JavascriptInterface
    public final double getstviewLang() {
        return Double.parseDouble(this.data.lng);
    }

    @JavascriptInterface
    public final double getstviewLat() {
        return Double.parseDouble(this.data.lat);
    }
}

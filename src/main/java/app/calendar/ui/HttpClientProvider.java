package app.calendar.ui;

import okhttp3.OkHttpClient;

/**
 * The app's one HTTP client for images, shared by every Glide load.
 */
public final class HttpClientProvider {

    public static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}

package app.twitter;

import android.content.Context;
import android.util.Base64;

import com.cbc.mobilebanking.R;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Posts statuses to the Twitter API at the "twitter_server" setting (or the twitter.server
 * property), with a bearer token that the API issues for the consumer key and secret.
 */
public final class TwitterClient {

    /** The result of the authorization page that LoginDialog shows. */
    public interface AuthListener {
        void onComplete(String url);

        void onError(String message);
    }

    public final String server;
    public final String consumerKey;
    public final String consumerSecret;
    public String accessToken;

    /** An empty token: one is asked for with the key and secret before the first post. */
    public TwitterClient(Context context, String consumerKey, String consumerSecret, String accessToken) {
        this.server = System.getProperty("twitter.server", context.getString(R.string.twitter_server));
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.accessToken = accessToken;
    }

    /** Posts the status; a refusal throws with the API's error text (e.g. "Status is a duplicate."). */
    public final JSONObject updateStatus(String status) throws Exception {
        if (accessToken == null || accessToken.equals("")) {
            String credentials = URLEncoder.encode(String.valueOf(consumerKey), "UTF-8") + ":"
                    + URLEncoder.encode(String.valueOf(consumerSecret), "UTF-8");
            accessToken = post("/oauth2/token", "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP),
                    "grant_type=client_credentials").getString("access_token");
        }
        return post("/1.1/statuses/update.json", "Bearer " + accessToken, "status=" + URLEncoder.encode(status, "UTF-8"));
    }

    private JSONObject post(String path, String authorization, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", authorization);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            boolean ok = connection.getResponseCode() / 100 == 2;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
                    Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String reply = body.hasNext() ? body.next() : "";
                if (!ok) {
                    throw new IOException(connection.getResponseCode() + " " + reply);
                }
                return new JSONObject(reply);
            }
        } finally {
            connection.disconnect();
        }
    }
}

// Stand-in for Facebook's Graph server (graph.facebook.com), which this machine cannot reach: a Robolectric shadow of the Facebook SDK's connection to it (Request.createConnection), named in robolectric.properties; it answers the profile request ("me") with its own user of the access token that Facebook's sign-in gave (facebook/users.json).
package facebook;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The SDK builds, sends and reads the request itself; the connection answers it as the server would. */
@Implements(className = "com.facebook.Request", isInAndroidSdk = false)
public class GraphServer {
    /** The users by access token: what "me" answers for each. */
    static final JsonObject USERS = JsonParser.parseReader(new InputStreamReader(
            GraphServer.class.getResourceAsStream("users.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    @Implementation
    protected static HttpURLConnection createConnection(URL url) {
        Uri request = Uri.parse(url.toString());
        JsonObject user = USERS.getAsJsonObject(String.valueOf(request.getQueryParameter("access_token")));
        boolean me = request.getPath().endsWith("/me");
        String body = me && user != null ? user.toString() : "{\"error\":{\"type\":\"OAuthException\",\"code\":"
                + (me ? "190,\"message\":\"Invalid OAuth access token.\"}}" : "2500,\"message\":\"Unknown path components\"}}");
        return new HttpURLConnection(url) {
            @Override
            public int getResponseCode() {
                return me && user != null ? HTTP_OK : HTTP_BAD_REQUEST;
            }

            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public InputStream getErrorStream() {
                return getInputStream();
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}

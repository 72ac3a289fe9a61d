// Stand-in for the Twitter API: issues bearer tokens to the apps of twitter/apps.properties (POST /oauth2/token) and keeps the statuses posted with them (POST /1.1/statuses/update.json).
package twitter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Run: java twitter.TwitterServer [port]. */
public class TwitterServer {
    /** The statuses posted, oldest first. */
    public final List<String> statuses = new CopyOnWriteArrayList<>();
    /** The consumer key of each token issued. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Properties apps = new Properties();
    private final HttpServer server;

    public TwitterServer(int port) throws IOException {
        apps.load(TwitterServer.class.getResourceAsStream("apps.properties"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth2/token", e -> answer(e, token(e)));
        server.createContext("/1.1/statuses/update.json", e -> answer(e, update(e)));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Twitter stand-in on port " + new TwitterServer(args.length > 0 ? Integer.parseInt(args[0]) : 8096).port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Basic base64(key:secret) of an app in apps.properties and grant_type=client_credentials: a new bearer token for that key. */
    private JsonObject token(HttpExchange e) throws IOException {
        String auth = e.getRequestHeaders().getFirst("Authorization");
        String[] credentials = auth == null || !auth.startsWith("Basic ") ? new String[] { "" }
                : new String(java.util.Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        String key = URLDecoder.decode(credentials[0], "UTF-8");
        if (credentials.length < 2 || !URLDecoder.decode(credentials[1], "UTF-8").equals(apps.getProperty(key))
                || !form(e).contains("grant_type=client_credentials")) {
            return error(403, 99, "Unable to verify your credentials");
        }
        // Each call issues a fresh token and leaves earlier ones valid, whereas Twitter returns
        // the app's existing bearer token until it is invalidated.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, key);
        JsonObject reply = new JsonObject();
        reply.addProperty("token_type", "bearer");
        reply.addProperty("access_token", token);
        return reply;
    }

    /** status=TEXT with a token issued here: kept, unless it is empty, over 140 characters or already kept. */
    private JsonObject update(HttpExchange e) throws IOException {
        String auth = e.getRequestHeaders().getFirst("Authorization");
        // Any bearer token issued here may post, whereas Twitter refuses app-only bearer tokens
        // for statuses/update and needs a user's OAuth 1.0a credentials.
        if (auth == null || !tokens.containsKey(auth.replaceFirst("^Bearer ", ""))) {
            return error(401, 89, "Invalid or expired token.");
        }
        String status = "";
        for (String pair : form(e).split("&")) {
            if (pair.startsWith("status=")) {
                status = URLDecoder.decode(pair.substring(7), "UTF-8");
            }
        }
        if (status.isEmpty() || status.codePointCount(0, status.length()) > 140) {
            return error(403, 186, "Status is empty or over 140 characters.");
        }
        // Duplicates are checked against every status posted here with any token, where Twitter
        // checks only the same account's recent statuses.
        if (statuses.contains(status)) {
            return error(403, 187, "Status is a duplicate.");
        }
        statuses.add(status);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", statuses.size());
        reply.addProperty("text", status);
        return reply;
    }

    private static String form(HttpExchange e) throws IOException {
        return new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject error(int status, int code, String message) {
        JsonObject error = new JsonObject(), reply = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        reply.add("errors", errors);
        reply.addProperty("status", status);
        return reply;
    }

    private static void answer(HttpExchange e, JsonObject reply) throws IOException {
        int status = reply.has("status") ? reply.remove("status").getAsInt() : 200;
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json");
        e.sendResponseHeaders(status, body.length);
        e.getResponseBody().write(body);
        e.close();
    }
}

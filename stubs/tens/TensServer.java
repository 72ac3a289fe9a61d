// Stand-in for the TENS push server: registers, deregisters and updates the devices of the apps in tens/apps.properties, kept in memory.
package tens;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Serves the paths of res/raw/librarytensconfig.xml under /tens/device/; run: java tens.TensServer [port]. */
public class TensServer {
    /** Devices by "appId/deviceUniqueId": what the app sent, plus appsAuthToken and deviceRegistrationStatus. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Properties appKeys = new Properties();
    private final HttpServer server;

    public TensServer(int port) throws IOException {
        appKeys.load(TensServer.class.getResourceAsStream("apps.properties"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/tens/device/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("TENS stand-in on port " + new TensServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095).port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status;
        try {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            status = answer(exchange.getRequestURI().getPath().substring("/tens/device/".length()), request, reply);
        } catch (RuntimeException e) {
            status = 400;
            reply.addProperty("responseText", "Bad request: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private int answer(String api, JsonObject request, JsonObject reply) {
        String appId = text(request, "appId");
        if (appId.isEmpty() || !text(request, "appKey").equals(appKeys.getProperty(appId))) {
            reply.addProperty("responseText", "Unknown app or app key");
            return 403;
        }
        String key = appId + "/" + text(request, "deviceUniqueId");
        JsonObject device = devices.get(key);
        if (api.equals("register")) {
            if (text(request, "deviceToken").isEmpty() || text(request, "deviceUniqueId").isEmpty()) {
                reply.addProperty("responseText", "deviceToken and deviceUniqueId are required");
                return 400;
            }
            // A device that shows its token again keeps it; otherwise it gets a new one.
            String token = device != null && text(device, "appsAuthToken").equals(text(request, "appAuthToken"))
                    ? text(device, "appsAuthToken") : UUID.randomUUID().toString();
            device = request.deepCopy();
            device.remove("appKey");
            device.addProperty("appsAuthToken", token);
            device.addProperty("deviceRegistrationStatus", "Active");
            devices.put(key, device);
            reply.addProperty("responseText", "Device registered");
        } else if (device == null) {
            reply.addProperty("responseText", "Device not registered");
            return 404;
        } else if (api.equals("deregister")) {
            if (!text(device, "appsAuthToken").equals(text(request, "appAuthToken"))) {
                reply.addProperty("responseText", "Wrong appAuthToken");
                return 403;
            }
            device.addProperty("deviceRegistrationStatus", "Inactive");
            reply.addProperty("responseText", "Device deregistered");
        } else if (api.equals("updateProfile")) {
            for (String field : new String[]{"userName", "phoneNumber", "emailId", "customerId", "alternateId"}) {
                device.addProperty(field, text(request, field));
            }
            reply.addProperty("responseText", "Profile updated");
        } else {
            reply.addProperty("responseText", "Unknown API " + api);
            return 404;
        }
        reply.addProperty("appsAuthToken", text(device, "appsAuthToken"));
        reply.addProperty("deviceRegistrationStatus", text(device, "deviceRegistrationStatus"));
        return 200;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}

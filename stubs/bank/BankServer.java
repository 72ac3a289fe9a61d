// Stand-in for the bank's server: a small bank seeded from bank.json that answers
// each action the app sends ({"action": id, "data": {...}} POSTed as JSON) with a reply
// "<html>SCREENID~TITLE~MESSAGE~KEYS~v0~v1...", computed from the request and its own state. It serves
// HTTPS with the certificate of bank.p12, which the app pins (res/raw/prod.cer). Beyond sign-in, sign-up and
// the branch locator, it answers only a signed-in user: after LOGOUT, until the next sign-in, it refuses.
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BankServer {

    public static final int PAGE_SIZE = 5;

    private final HttpsServer server;
    /** The bank's state, as seeded from bank.json. */
    final JsonObject bank;

    /** The answers of each flow's actions; null for an action that is not theirs. */
    interface Actions {
        String answer(BankServer server, String action, JsonObject data);
    }

    /** One line a flow: the answers beyond sign-in and top-up. */
    final List<Actions> actions = new ArrayList<>();
    /** Every request received, in order. */
    public final List<JsonObject> requests = new ArrayList<>();
    private int nextReference = 100001;
    /** The user signed in; null before a sign-in and after a sign-out. */
    String signedIn;
    /** The actions of one who is not signed in: sign-in, sign-up, PIN reset and the branch locator. */
    private static final List<String> GUEST_ACTIONS = List.of("LGN", "LGNVALID", "LOGOUT", "REGVALID", "MPINRSTV",
            "BATLNEAR", "BATLSRCH", "BATLDTL");
    /** The top-up that TOPPRECOM checked, waiting for TOPCOM. */
    private JsonObject pendingTopUp;

    public BankServer(int port) throws Exception {
        this(port, "bank.p12");
    }

    /** A server with the key pair and certificate of another keystore here (password "bankserver"). */
    public BankServer(int port, String keystore) throws Exception {
        bank = JsonParser.parseReader(new InputStreamReader(
                BankServer.class.getResourceAsStream("bank.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The answers of the flows, one line each:
        actions.add(new FacebookActions());
        actions.add(new DealsActions());
        actions.add(new WalletActions());
        actions.add(new ChecksActions());
        actions.add(new GiftActions());
        actions.add(new TransferActions());
        actions.add(new RequestToPayActions());
        actions.add(new AccountHistoryActions());
        actions.add(new RemittanceActions());
        actions.add(new BillPayActions());
        actions.add(new WidgetActions());
        actions.add(new FaqActions());
        actions.add(new SettingsActions());
        actions.add(new FingerprintActions());
        actions.add(new QuickPayActions());
        actions.add(new RedeemActions());
        actions.add(new MerchantPayActions());
        actions.add(new PayeeListActions());
        actions.add(new LocatorActions());
        actions.add(new QrActions());
        actions.add(new LoanActions());
        actions.add(new TopUpFavouriteActions());
        actions.add(new HistoryActions());
        actions.add(new ReloadActions());
        actions.add(new ChargeActions());
        actions.add(new PersonalActions());
        actions.add(new AccountGridActions());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(BankServer.class.getResourceAsStream(keystore), "bankserver".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "bankserver".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/bank", exchange -> {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] reply = answer(request).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/bank";
    }

    public void stop() {
        server.stop(0);
    }

    synchronized String answer(JsonObject request) {
        requests.add(request);
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        if (signedIn == null && !GUEST_ACTIONS.contains(request.get("action").getAsString())) {
            return reply("100", "Sign In", "Please sign in first.", "");
        }
        switch (request.get("action").getAsString()) {
            case "LGN":
                return signIn(data);
            case "LOGOUT":
                signedIn = null;
                return reply("100", "Sign In", "", "");
            case "MTULST":
            case "PULLMTULST": // a pull on the list: from its start, as the app sends no page
                return topUpList(number(data, "page", 1));
            case "TOPINP":
                JsonObject merchant = TransferActions.find(bank.getAsJsonArray("merchants"), "id", text(data, "merchant"));
                return reply("70001", "Top Up", "", "MTUMERCHANT,MFRACCTS,MTUTYPES", merchant == null ? "" : merchant.get("name").getAsString(),
                        join(bank.getAsJsonArray("accounts"), "number"), "acctNum@plateNum@pmilesNum");
            case "TOPPRECOM":
                return topUpConfirm(data);
            case "TOPCOM":
                return topUp(data);
            default:
                for (Actions more : actions) {
                    String reply = more.answer(this, request.get("action").getAsString(), data);
                    if (reply != null) {
                        return reply;
                    }
                }
                return reply("1000", "", "Service not available", "");
        }
    }

    private String signIn(JsonObject data) {
        for (JsonElement user : bank.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("id").getAsString().equals(text(data, "userid"))
                    && u.get("password").getAsString().equals(text(data, "password"))) {
                signedIn = u.get("id").getAsString();
                // LOGINMODE: signed in (a guest has none, or "0")
                return reply("1000", "Dashboard", "", "MCUSTID,MCUSTNAME,LOGINMODE", u.get("id").getAsString(),
                        u.get("name").getAsString(), "1");
            }
        }
        return reply("100", "Sign In", "Invalid user ID or password.", "");
    }

    /** A page of the top-up merchants; MBFVPAGEINDX is the page sent, MBFVBLKSCRL "1" on the last. */
    private String topUpList(int page) {
        JsonArray merchants = bank.getAsJsonArray("merchants");
        if ((page - 1) * PAGE_SIZE >= merchants.size()) {
            // past the last page: the list shown stays, and its end holds the next tap
            return reply("70000", "Top Up", "No more billers.", "MBFVBLKSCRL", "1");
        }
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, merchants.size()); i++) {
            shown.add(merchants.get(i));
        }
        return reply("70000", "Top Up", "", "MTUNAME,MTUID,MTUTYPE,MBFVPAGEINDX,MBFVBLKSCRL", join(shown, "name"),
                join(shown, "id"), join(shown, "type"), String.valueOf(page), page * PAGE_SIZE >= merchants.size() ? "1" : "0");
    }

    private String topUpConfirm(JsonObject data) {
        JsonObject account = account(text(data, "fromacct"));
        double amount = amount(data);
        if (account == null || amount <= 0) {
            return reply("70001", "Top Up", "Please enter a valid account and amount.", "");
        }
        if (amount > account.get("balance").getAsDouble()) {
            return reply("70001", "Top Up", "Insufficient balance.", "");
        }
        if (TopUpFavouriteActions.target(data, null) == null) {
            return reply("70001", "Top Up", "Please choose Top Up To and enter the number.", "");
        }
        pendingTopUp = data;
        return reply("70002", "Confirm Top Up", "", "MTUFROM,MTUAMT", text(data, "fromacct"), money(amount));
    }

    /** Makes the top-up that the last TOPPRECOM confirmed. */
    private String topUp(JsonObject data) {
        JsonObject pending = pendingTopUp;
        pendingTopUp = null;
        JsonObject account = pending == null ? null : account(text(pending, "fromacct"));
        double amount = pending == null ? -1 : amount(pending);
        if (account == null || amount <= 0 || amount > account.get("balance").getAsDouble()) {
            return reply("70001", "Top Up", "The top-up could not be made.", "");
        }
        double balance = account.get("balance").getAsDouble() - amount;
        account.addProperty("balance", balance);
        String reference = String.valueOf(nextReference++);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("reference", reference);
        transaction.addProperty("account", text(pending, "fromacct"));
        transaction.addProperty("amount", -amount);
        bank.getAsJsonArray("transactions").add(transaction);
        return reply("70003", "Top Up", "", "MTUREF,MTUBAL", reference, money(balance));
    }

    // ---------------------------------------------------------------- helpers

    /** The reply of a screen: each key is sent in mode 1 (to the session). */
    static String reply(String screen, String title, String message, String keys, String... values) {
        // KEYS starts with the status entry "A" (no mode: not stored), whose value is field 4, so
        // that every reply has its four fields and more.
        StringBuilder out = new StringBuilder("<html>").append(screen).append('~').append(title).append('~')
                .append(message).append("~A");
        String[] names = keys.isEmpty() ? new String[0] : keys.split(",");
        for (int i = 0; i < names.length; i++) {
            out.append(",1*").append(names[i]);
        }
        out.append("~0");
        for (String value : values) {
            out.append('~').append(value);
        }
        return out.toString();
    }

    JsonObject account(String number) {
        for (JsonElement account : bank.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("number").getAsString().equals(number)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    static String join(JsonArray items, String field) {
        StringBuilder out = new StringBuilder();
        for (JsonElement item : items) {
            out.append(out.length() == 0 ? "" : "@").append(item.getAsJsonObject().get(field).getAsString());
        }
        return out.toString();
    }

    static String text(JsonObject data, String name) {
        JsonElement value = data.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int number(JsonObject data, String name, int fallback) {
        String value = text(data, name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    static double amount(JsonObject data) {
        try {
            return Double.parseDouble(text(data, "amount").replace(",", ""));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Runs the server on the port given (default 8089), until stopped. */
    public static void main(String[] args) throws Exception {
        BankServer server = new BankServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("bank server at " + server.url());
    }

}

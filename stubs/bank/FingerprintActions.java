// Stand-in answers of fingerprint sign-in (app.security.fingerprint): turning it on for the user signed in
// (SUCRPL_touchActivate, a new key the app keeps) and the sign-in with a finger (LGNVALID with that key).
package bank;

import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class FingerprintActions implements BankServer.Actions {

    /** The users that turned fingerprint sign-in on, by the key given to their device. */
    private final Map<String, String> keys = new HashMap<>();

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "SUCRPL_touchActivate":
                if (server.signedIn == null) {
                    return reply("100", "Sign In", "Please sign in first.", "");
                }
                String key = UUID.randomUUID().toString();
                keys.put(key, server.signedIn);
                // mode 2: the app keeps the key on the device
                return reply("1000", "Dashboard", "Fingerprint sign-in is on.", "cbctouchIDkey", key)
                        .replace(",1*cbctouchIDkey", ",2*cbctouchIDkey");
            case "LGNVALID":
                String user = keys.get(String.valueOf(text(data, "cbctouchIDkey")));
                for (JsonElement u : server.bank.getAsJsonArray("users")) {
                    if (u.getAsJsonObject().get("id").getAsString().equals(user)) {
                        server.signedIn = user;
                        return reply("1000", "Dashboard", "", "MCUSTID,MCUSTNAME,LOGINMODE", user,
                                u.getAsJsonObject().get("name").getAsString(), "1");
                    }
                }
                return reply("100", "Sign In", "Fingerprint sign-in is not turned on for this device.", "");
            default:
                return null;
        }
    }
}

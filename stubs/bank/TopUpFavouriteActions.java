// Stand-in answers of the top-up favourites (TopUpScreen on 2007, 71011 and 71008): a top-up just
// made, or a merchant and number entered, saved under an alias.
package bank;

import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TopUpFavouriteActions implements BankServer.Actions {

    /** The favourites saved: merchant, number and alias. */
    final JsonArray favourites = new JsonArray();

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "MTUINP":
                return reply("71008", "Add Favourite", "", "MTUNAME,MTUID", BankServer.join(server.bank.getAsJsonArray("merchants"), "name"),
                        BankServer.join(server.bank.getAsJsonArray("merchants"), "id"));
            case "MTUADD":
                return data.has("quickflip") ? saveLast(server, data) : save(server, text(data, "merchant"), text(data, "account"), null);
            default:
                return null;
        }
    }

    /** From 2007: the top-up confirmed last (its TOPINP merchant and TOPPRECOM number), when quickflip is 1. */
    private String saveLast(BankServer server, JsonObject data) {
        String merchant = null, number = null;
        for (JsonObject request : server.requests) {
            JsonObject sent = request.getAsJsonObject("data");
            if ("TOPINP".equals(request.get("action").getAsString())) {
                merchant = text(sent, "merchant");
            } else if ("TOPPRECOM".equals(request.get("action").getAsString())) {
                number = target(sent, number);
            }
        }
        return "1".equals(text(data, "quickflip")) ? save(server, merchant, number, text(data, "alias")) : favourites(server, "");
    }

    /** The number a top-up (TOPPRECOM) is for: its account, plate or miles number; else the fallback. */
    static String target(JsonObject sent, String fallback) {
        for (String field : new String[] { "accountnum", "platenum", "pmilesnum" }) {
            fallback = sent.has(field) && !text(sent, field).isEmpty() ? text(sent, field) : fallback;
        }
        return fallback;
    }

    private String save(BankServer server, String merchant, String number, String alias) {
        JsonObject found = null;
        for (JsonElement m : server.bank.getAsJsonArray("merchants")) {
            found = m.getAsJsonObject().get("id").getAsString().equals(merchant) ? m.getAsJsonObject() : found;
        }
        if (found == null || number == null || number.isEmpty()) {
            return reply(alias == null ? "71008" : "2007", "Add Favourite", "Please pick a merchant and enter the number.", "");
        }
        JsonObject favourite = new JsonObject();
        favourite.addProperty("merchant", merchant);
        favourite.addProperty("number", number);
        favourite.addProperty("alias", alias == null || alias.isEmpty() ? found.get("name").getAsString() : alias);
        favourites.add(favourite);
        return favourites(server, "Saved to your favourites.");
    }

    private String favourites(BankServer server, String message) {
        StringBuilder shown = new StringBuilder();
        for (JsonElement f : favourites) {
            shown.append(shown.length() == 0 ? "" : "@").append(f.getAsJsonObject().get("alias").getAsString())
                    .append(" ").append(f.getAsJsonObject().get("number").getAsString());
        }
        return reply("71011", "Favourites", message, "MTUFAVS", shown.toString());
    }
}

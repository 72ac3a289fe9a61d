// Stand-in answers of the mobile reload (MobileNumberScreen): a prepaid load to a mobile number,
// paid from the customer's first account.
package bank;

import static bank.BankServer.money;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ReloadActions implements BankServer.Actions {

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        if (!action.equals("RLCONF")) {
            return null;
        }
        String mobile = text(data, "rlMobileNo");
        double amount = BankServer.amount(data);
        JsonObject account = server.bank.getAsJsonArray("accounts").get(0).getAsJsonObject();
        if (mobile == null || !mobile.matches("9\\d{9}") || amount <= 0) {
            return reply("90020", "Reload", "Please enter a mobile number (9XXXXXXXXX) and an amount.", "");
        }
        if (amount > account.get("balance").getAsDouble()) {
            return reply("90020", "Reload", "Insufficient balance.", "");
        }
        account.addProperty("balance", account.get("balance").getAsDouble() - amount);
        JsonArray transactions = server.bank.getAsJsonArray("transactions");
        JsonObject reload = new JsonObject();
        reload.addProperty("reference", "RL" + (100001 + transactions.size()));
        reload.addProperty("account", account.get("number").getAsString());
        reload.addProperty("details", "Reload 0" + mobile);
        reload.addProperty("amount", -amount);
        transactions.add(reload);
        return reply("1000", "Dashboard", "Reloaded " + money(amount) + " to 0" + mobile + ". Reference "
                + reload.get("reference").getAsString() + ".", "");
    }
}

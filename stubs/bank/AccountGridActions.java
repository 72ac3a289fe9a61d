// Stand-in answer of the account grid (AccountGridHandler, screen 90230): the customer's deposit
// accounts and loans with their balances, each balance list joined by "~" (sent as "<>").
package bank;

import static bank.BankServer.money;
import static bank.BankServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountGridActions implements BankServer.Actions {

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        if (!action.equals("ACCSUM")) {
            return null;
        }
        JsonArray accounts = server.bank.getAsJsonArray("accounts"), loans = null;
        for (BankServer.Actions flow : server.actions) {
            loans = flow instanceof ChargeActions ? ((ChargeActions) flow).loans : loans;
        }
        return reply("90230", "Account Summary", "", "MIBACCGRD1,MIBACCGRD2,MPBACCGRD,MPBACCGRD2", names(accounts),
                balances(accounts), names(loans), balances(loans));
    }

    private static String names(JsonArray items) {
        StringBuilder out = new StringBuilder();
        for (JsonElement item : items) {
            out.append(out.length() == 0 ? "" : "@").append(item.getAsJsonObject().get("name").getAsString()).append(" ")
                    .append(item.getAsJsonObject().get("number").getAsString());
        }
        return out.toString();
    }

    private static String balances(JsonArray items) {
        StringBuilder out = new StringBuilder();
        for (JsonElement item : items) {
            out.append(out.length() == 0 ? "" : "<>").append(money(item.getAsJsonObject().get("balance").getAsDouble()));
        }
        return out.toString();
    }
}

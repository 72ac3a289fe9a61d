// Stand-in answers of the transaction history (TxnHistoryScreen): the accounts to pick from, then
// pages of an account's transactions from the history of accounts.json and the bank's own.
package bank;

import static bank.BankServer.money;
import static bank.BankServer.number;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HistoryActions implements BankServer.Actions {

    private final JsonArray history = LoanActions.seed("history");
    /** The account whose history is shown: the one picked last, at first the first one. */
    private String account;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "RECTXN":
                StringBuilder labels = new StringBuilder();
                for (JsonElement a : server.bank.getAsJsonArray("accounts")) {
                    labels.append(labels.length() == 0 ? "" : "@").append(a.getAsJsonObject().get("name").getAsString())
                            .append(" ").append(a.getAsJsonObject().get("number").getAsString());
                }
                return reply("15000", "Accounts", "", "MHISACCT,MHISACCTNO", labels.toString(),
                        BankServer.join(server.bank.getAsJsonArray("accounts"), "number"));
            case "TRXHIS":
                account = data.has("account") ? text(data, "account") : account != null ? account
                        : server.bank.getAsJsonArray("accounts").get(0).getAsJsonObject().get("number").getAsString();
                return page(server, Math.max(1, number(data, "page", 1)));
            default:
                return null;
        }
    }

    /** Newest first; the last page blocks the next scroll. */
    private String page(BankServer server, int page) {
        JsonArray mine = new JsonArray();
        JsonArray made = server.bank.getAsJsonArray("transactions");
        for (int i = made.size() - 1; i >= 0; i--) {
            if (made.get(i).getAsJsonObject().get("account").getAsString().equals(account)) {
                JsonObject t = made.get(i).getAsJsonObject().deepCopy();
                t.addProperty("date", "Today");
                t.addProperty("details", t.has("details") ? t.get("details").getAsString()
                        : "Reference " + (t.has("reference") ? t.get("reference").getAsString() : ""));
                mine.add(t);
            }
        }
        for (JsonElement t : history) {
            if (t.getAsJsonObject().get("account").getAsString().equals(account)) {
                mine.add(t);
            }
        }
        StringBuilder rows = new StringBuilder();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, mine.size()); i++) {
            JsonObject t = mine.get(i).getAsJsonObject();
            rows.append(rows.length() == 0 ? "" : "@").append(t.get("date").getAsString()).append(" ")
                    .append(t.get("details").getAsString()).append(" ").append(money(t.get("amount").getAsDouble()));
        }
        String last = page * BankServer.PAGE_SIZE >= mine.size() ? "1" : "0";
        return reply("18001", account, "", "MTXNLIST,MPGINDX,MNOMORETXN,MBLOCKSCROLL,MNOTXNTB0", rows.toString(),
                String.valueOf(page), last, last, "No more transactions to display.");
    }
}

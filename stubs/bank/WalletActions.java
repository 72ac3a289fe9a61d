// Stand-in answers of the e-wallets (WalletForm): the customer's wallets, the wallet types, adding
// and renaming a wallet, and a transfer from an account to a wallet; seeded from accounts.json.
package bank;

import static bank.BankServer.money;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WalletActions implements BankServer.Actions {

    private final JsonArray wallets = LoanActions.seed("wallets");
    private final JsonArray types = LoanActions.seed("wallettypes");
    /** The type picked for a wallet being added; the wallet being edited. */
    private String type;
    private JsonObject editing;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "EWLLTLST":
                return list(server, "");
            case "WLLTLST":
                StringBuilder names = new StringBuilder();
                for (JsonElement t : types) {
                    names.append(names.length() == 0 ? "" : "@").append(t.getAsString());
                }
                return reply("52003", "Wallet Type", "", "MWLTTYPES", names.toString());
            case "WALLETADD":
                type = text(data, "wallettype");
                editing = null;
                return reply("52004", "Add Wallet", "", "MWALLETMODE,MWLTTYPE0", "add", type);
            case "EWLLTEDT":
                editing = wallets.get(Integer.parseInt(text(data, "wallet"))).getAsJsonObject();
                return reply("52004", "Edit Wallet", "", "MWALLETMODE,MWLTNICKINP0,MEDITWLTTYPE0,MWLTTOACC0,MWLTTYPE0", "edit",
                        editing.get("nickname").getAsString(), editing.get("type").getAsString(),
                        editing.get("account").getAsString(), "");
            case "EWLLTCNF":
                return save(server, text(data, "walletnickname"), text(data, "wallettoaccinput"));
            case "FTPRECNF":
                return data.has("ftamount") ? transfer(server, data) : null;
            default:
                return null;
        }
    }

    private String list(BankServer server, String message) {
        StringBuilder names = new StringBuilder(), indexes = new StringBuilder();
        for (int i = 0; i < wallets.size(); i++) {
            JsonObject w = wallets.get(i).getAsJsonObject();
            names.append(i == 0 ? "" : "@").append(w.get("nickname").getAsString()).append(" (")
                    .append(w.get("type").getAsString()).append(") ").append(w.get("account").getAsString());
            indexes.append(i == 0 ? "" : "@").append(i);
        }
        return reply("52001", "My Wallets", message, "MWLTNAME,MWLTIDX,MWLTACCTS", names.toString(), indexes.toString(),
                BankServer.join(server.bank.getAsJsonArray("accounts"), "number"));
    }

    /** A new wallet of the type picked, or the new nickname of the one edited. */
    private String save(BankServer server, String nickname, String account) {
        if (nickname == null || nickname.trim().isEmpty()) {
            return reply("52004", "Wallet", "Please enter a nickname.", "");
        }
        if (editing != null) {
            editing.addProperty("nickname", nickname.trim());
            editing = null;
            return list(server, "Wallet renamed.");
        }
        if (type == null || account == null || !account.matches("09\\d{9}")) {
            return reply("52004", "Add Wallet", "Please pick the wallet type and enter its number (09XXXXXXXXX).", "");
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("nickname", nickname.trim());
        wallet.addProperty("type", type);
        wallet.addProperty("account", account);
        wallets.add(wallet);
        type = null;
        return list(server, "Wallet added.");
    }

    private String transfer(BankServer server, JsonObject data) {
        JsonObject account = server.account(text(data, "ftfrom"));
        String to = text(data, "ftto");
        double amount;
        try {
            amount = Double.parseDouble(text(data, "ftamount").replace(",", ""));
        } catch (RuntimeException e) {
            amount = -1;
        }
        if (account == null || to == null || to.isEmpty() || amount <= 0) {
            return reply("52005", "Transfer to Wallet", "Please pick the account and the wallet, and enter an amount.", "");
        }
        if (amount > account.get("balance").getAsDouble()) {
            return reply("52005", "Transfer to Wallet", "Insufficient balance.", "");
        }
        JsonObject wallet = wallets.get(Integer.parseInt(to)).getAsJsonObject();
        account.addProperty("balance", account.get("balance").getAsDouble() - amount);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("reference", "WT" + (100001 + server.bank.getAsJsonArray("transactions").size()));
        transaction.addProperty("account", text(data, "ftfrom"));
        transaction.addProperty("details", "To " + wallet.get("type").getAsString() + " " + wallet.get("account").getAsString());
        transaction.addProperty("amount", -amount);
        server.bank.getAsJsonArray("transactions").add(transaction);
        return list(server, "Sent " + money(amount) + " to " + wallet.get("nickname").getAsString() + ". Reference "
                + transaction.get("reference").getAsString() + ".");
    }
}

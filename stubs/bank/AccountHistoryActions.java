// Stand-in answers of the account details (AccountFormHandler): pages of an account's transactions
// (the history of transfers.json, then what the flows did in bank.json), the nicknames of the
// accounts of bank.json, shown and saved, and opening an account of a product of transfers.json at a
// branch picked from its pages, funded from another account.
package bank;

import static bank.BankServer.money;
import static bank.BankServer.number;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountHistoryActions implements BankServer.Actions {

    private final JsonObject seed = TransferActions.seed("transfers.json");
    private final JsonArray history = seed.getAsJsonArray("history");
    /** The account whose history is shown; the product chosen for a new account. */
    private String shown;
    private JsonObject product;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "CASADTL":
            case "TRXHIS":
                // TRXHIS from the account details (15001, with its account list) only.
                if (action.equals("TRXHIS") && !data.has("acct")) {
                    return null;
                }
                String chosen = text(data, "acct");
                shown = TransferActions.account(server, chosen != null && !chosen.isEmpty() ? chosen : shown)
                        .get("number").getAsString();
                return history(server, action.equals("CASADTL") ? 1 : Math.max(1, number(data, "page", 1)), "");
            case "ACCPER":
                return data.has("accAlias") ? rename(server, data) : nicknames(server);
            case "ACOPIN":
                product = TransferActions.find(seed.getAsJsonArray("products"), "code", text(data, "openact"));
                return product == null ? reply("15004", "Open an Account", "", "MPRODNAME,MPRODCODE",
                        BankServer.join(seed.getAsJsonArray("products"), "name"), BankServer.join(seed.getAsJsonArray("products"), "code"))
                        : reply("15005", "Open an Account", "", "MPRODNAME0,MFRACCTS", product.get("name").getAsString(),
                                BankServer.join(server.bank.getAsJsonArray("accounts"), "number"));
            case "BRCHSCRL":
                return branches(Math.max(1, number(data, "page", 1)));
            case "ACCOCMP":
                return open(server, data);
            default:
                return null;
        }
    }

    /** A page of the shown account's transactions; MPGINDX is the page sent, the last one blocks more. */
    private String history(BankServer server, int page, String message) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : history) {
            if (row.getAsJsonObject().get("account").getAsString().equals(shown)) {
                rows.add(row);
            }
        }
        for (JsonElement row : server.bank.getAsJsonArray("transactions")) {
            if (row.getAsJsonObject().get("account").getAsString().equals(shown)) {
                rows.add(row);
            }
        }
        StringBuilder lines = new StringBuilder();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, rows.size()); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            lines.append(lines.length() == 0 ? "" : "@").append(row.has("description") ? row.get("description").getAsString()
                    : row.get("reference").getAsString()).append("  ").append(money(row.get("amount").getAsDouble()));
        }
        String last = page * BankServer.PAGE_SIZE >= rows.size() ? "1" : "0";
        JsonObject account = server.account(shown);
        return reply("15001", "Account History", message,
                "MACCLIST,MACCNAME,MACCBAL,MTXNLIST,MPGINDX,MNOMORETXN,MBLOCKSCROLL,MNOTXNTB0,MSHOWACC",
                BankServer.join(server.bank.getAsJsonArray("accounts"), "number"), account.get("name").getAsString(),
                money(account.get("balance").getAsDouble()), lines.toString(), String.valueOf(page), last, last,
                "No more transactions to show.", "0");
    }

    /** The accounts with their nicknames, to edit: "~" lists (sent as "<>") of numbers and ids. */
    private String nicknames(BankServer server) {
        JsonArray accounts = server.bank.getAsJsonArray("accounts");
        StringBuilder numbers = new StringBuilder(), keys = new StringBuilder("MPERACC0,MPERACCID0,MSHOWACC");
        String[] values = new String[3 + 2 * accounts.size()];
        for (int i = 0; i < accounts.size(); i++) {
            JsonObject account = accounts.get(i).getAsJsonObject();
            numbers.append(account.get("number").getAsString()).append("<>");
            keys.append(",MPERACCNO").append(i).append(",MPERALIAS").append(i);
            values[3 + 2 * i] = account.get("number").getAsString();
            values[4 + 2 * i] = account.get("name").getAsString();
        }
        values[0] = numbers.toString();
        values[1] = numbers.toString();
        values[2] = "1";
        return reply("22000", "Account Nicknames", "", keys.toString(), values);
    }

    /** A page of the branches: "ACCOPEN|id|name" values, MPGINDX the page sent; the last one blocks more. */
    private String branches(int page) {
        JsonArray all = seed.getAsJsonArray("branches");
        StringBuilder names = new StringBuilder(), values = new StringBuilder();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, all.size()); i++) {
            JsonObject branch = all.get(i).getAsJsonObject();
            names.append(names.length() == 0 ? "" : "@").append(branch.get("name").getAsString());
            values.append(values.length() == 0 ? "" : "@").append("ACCOPEN|").append(branch.get("id").getAsString())
                    .append('|').append(branch.get("name").getAsString());
        }
        String last = page * BankServer.PAGE_SIZE >= all.size() ? "1" : "0";
        return reply("15010", "Branches", "", "MBRNAME,MBRVAL,MPGINDX,MNOMOREBR,MBLOCKSCROLL,MNOBRANCHTXT0",
                names.toString(), values.toString(), String.valueOf(page), last, last, "No more branches to show.");
    }

    /** Opens an account of the product chosen at the branch sent, with its first deposit from another account. */
    private String open(BankServer server, JsonObject data) {
        JsonObject from = TransferActions.account(server, text(data, "fundfrm"));
        double deposit = TransferActions.parse(text(data, "initdep"));
        JsonObject branch = TransferActions.find(seed.getAsJsonArray("branches"), "id", String.valueOf(text(data, "aobranchid")));
        if (product == null || branch == null || deposit < 0 || deposit > from.get("balance").getAsDouble()) {
            return reply("15007", "Open an Account", "Please choose a branch and a deposit you can fund.", "");
        }
        JsonArray accounts = server.bank.getAsJsonArray("accounts");
        JsonObject account = new JsonObject();
        account.addProperty("number", String.format("1001-2345-%02d", accounts.size() + 1));
        account.addProperty("name", TransferActions.empty(text(data, "accalias")) ? product.get("name").getAsString()
                : text(data, "accalias").trim());
        account.addProperty("balance", deposit);
        account.addProperty("branch", branch.get("id").getAsString());
        accounts.add(account);
        from.addProperty("balance", from.get("balance").getAsDouble() - deposit);
        shown = account.get("number").getAsString();
        product = null;
        return history(server, 1, "Your " + account.get("name").getAsString() + " account is open at "
                + branch.get("name").getAsString() + ".");
    }

    /** Saves the nicknames sent ("|" lists of nicknames and account numbers), then shows the history. */
    private String rename(BankServer server, JsonObject data) {
        String[] names = text(data, "accAlias").split("\\|");
        String[] numbers = text(data, "accNum").split("\\|");
        for (int i = 0; i < Math.min(names.length, numbers.length); i++) {
            JsonObject account = server.account(numbers[i]);
            if (account != null) {
                account.addProperty("name", names[i]);
            }
        }
        if (shown == null) {
            shown = TransferActions.account(server, null).get("number").getAsString();
        }
        return history(server, 1, "Your account nicknames are saved.");
    }
}

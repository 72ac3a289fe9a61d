// Stand-in answers of the merchant payment flow: the saved merchants (MPLST), the merchant directory with
// search and pages (MRCLST), the payment form (MPPRLST), its check (MPPRECNF) and the payment or its
// repeating schedule (MPPCMP).
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MerchantPayActions implements BankServer.Actions {

    private int nextReference = 500001;
    private JsonObject merchant;
    private JsonObject pending;
    /** The repeating payments scheduled. */
    final JsonArray schedules = new JsonArray();

    public String answer(BankServer server, String action, JsonObject data) {
        JsonObject lists = ListsSeed.of(server);
        switch (action) {
            case "MPLST":
                JsonArray saved = lists.getAsJsonArray("savedmerchants");
                return BankServer.reply("51000", "Pay Merchant", "", "MPMNAME,MPMID", BankServer.join(saved, "name"), BankServer.join(saved, "id"));
            case "MRCLST":
                return directory(lists.getAsJsonArray("directory"), BankServer.text(data, "keyword"), BankServer.number(data, "page", 1));
            case "MPPRLST":
                merchant = null;
                for (JsonElement m : lists.getAsJsonArray("directory")) {
                    if (m.getAsJsonObject().get("id").getAsString().equals(BankServer.text(data, "payeelist"))) {
                        merchant = m.getAsJsonObject();
                    }
                }
                if (merchant == null) {
                    return BankServer.reply("51000", "Pay Merchant", "Please choose a merchant.", "");
                }
                return BankServer.reply("51003", "Pay Merchant", "", "MPRNAME0,MFRACCTS", merchant.get("name").getAsString(),
                        BankServer.join(server.bank.getAsJsonArray("accounts"), "number"));
            case "MPPRECNF":
                JsonObject account = server.account(BankServer.text(data, "fromacct"));
                double amount = amount(data);
                if (merchant == null || account == null || amount <= 0 || BankServer.text(data, "startdate") == null
                        || BankServer.text(data, "startdate").isEmpty()) {
                    return BankServer.reply("51003", "Pay Merchant", "Please enter the account, amount and date.", "");
                }
                if (amount > account.get("balance").getAsDouble()) {
                    return BankServer.reply("51003", "Pay Merchant", "Insufficient balance.", "");
                }
                pending = data;
                return BankServer.reply("51002", "Confirm Payment", "", "MPCMERCH0,MPCAMT0,MPCDATE0,MPCREPEAT0",
                        merchant.get("name").getAsString(), BankServer.money(amount), BankServer.text(data, "trdate"),
                        "YES".equals(BankServer.text(data, "repeat")) ? "Every " + BankServer.text(data, "freq") : "Once");
            case "MPPCMP":
                return pay(server);
            default:
                return null;
        }
    }

    private String directory(JsonArray all, String keyword, int page) {
        JsonArray found = new JsonArray();
        for (JsonElement m : all) {
            if (keyword == null || m.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                found.add(m);
            }
        }
        JsonArray shown = ListsSeed.page(found, Math.max(page, 1));
        String last = ListsSeed.last(found, Math.max(page, 1));
        return BankServer.reply("51006", "Merchants", "", "MRCNAME,MRCID,MPPGINDX,MPMLKSCRL,MPNOMORE,MNOMERCTXT0",
                BankServer.join(shown, "name"), BankServer.join(shown, "id"), String.valueOf(Math.max(page, 1)), last, last,
                "No more merchants to display");
    }

    /** The payment checked last: paid now, or scheduled when it repeats. */
    private String pay(BankServer server) {
        JsonObject data = pending;
        pending = null;
        JsonObject account = data == null ? null : server.account(BankServer.text(data, "fromacct"));
        double amount = data == null ? -1 : amount(data);
        if (account == null || amount <= 0 || amount > account.get("balance").getAsDouble()) {
            return BankServer.reply("51003", "Pay Merchant", "The payment could not be made.", "");
        }
        String reference = String.valueOf(nextReference++);
        if ("YES".equals(BankServer.text(data, "repeat"))) {
            JsonObject schedule = data.deepCopy();
            schedule.addProperty("merchant", merchant.get("id").getAsString());
            schedules.add(schedule);
            return BankServer.reply("51004", "Pay Merchant", "Your payment is scheduled every " + BankServer.text(data, "freq")
                    + " from " + BankServer.text(data, "startdate") + ".", "MPREF0,MPBAL0", reference,
                    BankServer.money(account.get("balance").getAsDouble()));
        }
        account.addProperty("balance", account.get("balance").getAsDouble() - amount);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("reference", reference);
        transaction.addProperty("account", BankServer.text(data, "fromacct"));
        transaction.addProperty("amount", -amount);
        transaction.addProperty("name", merchant.get("name").getAsString());
        server.bank.getAsJsonArray("transactions").add(transaction);
        return BankServer.reply("51004", "Pay Merchant", "", "MPREF0,MQPTKEY,MPBAL0", reference, reference,
                BankServer.money(account.get("balance").getAsDouble()));
    }

    private static double amount(JsonObject data) {
        try {
            return Double.parseDouble(BankServer.text(data, "amt").replace(",", ""));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}

// Stand-in answers of the quick pay flow: the list (QPLST), one quick pay (QPINIT), its review (QPCNF),
// payment (QPCOMP), deletion (QPDEL) and adding a made payment by its reference (QPADD).
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class QuickPayActions implements BankServer.Actions {

    private int nextReference = 700001;
    /** The quick pay that QPINIT opened; the amount confirmed for it (its own, or the one QPCNF reviewed), which QPCOMP pays. */
    private JsonObject open;
    private double confirmed = -1;

    public String answer(BankServer server, String action, JsonObject data) {
        JsonArray quickPays = ListsSeed.of(server).getAsJsonArray("quickpays");
        switch (action) {
            case "QPLST":
                return list(quickPays, "", "");
            case "QPINIT":
                open = find(quickPays, BankServer.text(data, "qplist"));
                // Pay without review pays the quick pay's own amount, which its question names.
                confirmed = open == null ? -1 : open.get("amount").getAsDouble();
                return open == null ? list(quickPays, "Please choose a quick pay.", "") : review(open, confirmed);
            case "QPCNF":
                confirmed = amount(data);
                return open == null ? list(quickPays, "Please choose a quick pay.", "") : review(open, confirmed);
            case "QPCOMP":
                return pay(server, quickPays, find(quickPays, BankServer.text(data, "qpid")), amount(data));
            case "QPDEL":
                JsonObject gone = find(quickPays, BankServer.text(data, "qpid"));
                quickPays.remove(gone);
                return list(quickPays, gone == null ? "There is no such quick pay." : gone.get("name").getAsString() + " is removed.", ",OQPFETCH");
            case "QPADD":
                return add(server, quickPays, BankServer.text(data, "qptkey"), BankServer.text(data, "alias"));
            default:
                return null;
        }
    }

    /** Screen 1008: names (0), source accounts (1), amounts (2), count (4) and ids (5). */
    private static String list(JsonArray quickPays, String message, String moreKeys) {
        return BankServer.reply("1008", "Quick Pay", message, "MQPAYEELST0,MQPAYEELST1,MQPAYEELST2,MQPAYEELST4,MQPAYEELST5,OQPLST" + moreKeys,
                BankServer.join(quickPays, "name"), BankServer.join(quickPays, "from"), BankServer.join(quickPays, "amount"),
                String.valueOf(quickPays.size()), BankServer.join(quickPays, "id"), "1", "1");
    }

    /** The quick pay's form; with its confirmation text (NQPCNFMSG0) for the amount confirmed. */
    private static String review(JsonObject quickPay, double amount) {
        String money = BankServer.money(amount);
        if (quickPay.has("mobile")) {
            // 1811, a quick pay to a mobile number: MQPCON is its receive mode, 1 ATM, 2 deposit, 3 payout partner
            return BankServer.reply("1811", "Quick Pay", "", "MQPNAME0,MQPFROM0,MQPAMT0,MQPIDKEY,MCONFQP0,MIBFTPOP,MQPRECV0,MQPCON,NQPCNFMSG0",
                    quickPay.get("name").getAsString(), quickPay.get("from").getAsString(), money, quickPay.get("id").getAsString(),
                    "QPCNF", "1", "+63" + quickPay.get("mobile").getAsString(),
                    String.valueOf(1 + java.util.Arrays.asList("ATM", "Deposit to Account", "Payout Partner").indexOf(quickPay.get("mode").getAsString())),
                    "Send " + money + " to +63" + quickPay.get("mobile").getAsString() + "?");
        }
        return BankServer.reply("1802", "Quick Pay", "", "MQPNAME0,MQPFROM0,MQPAMT0,MQPIDKEY,MCONFQP0,MIBFTPOP,NQPCNFMSG0",
                quickPay.get("name").getAsString(), quickPay.get("from").getAsString(), money, quickPay.get("id").getAsString(),
                "QPCNF", "1", "Pay " + money + " from " + quickPay.get("from").getAsString() + " for " + quickPay.get("name").getAsString() + "?");
    }

    private String pay(BankServer server, JsonArray quickPays, JsonObject quickPay, double amount) {
        JsonObject account = quickPay == null ? null : server.account(quickPay.get("from").getAsString());
        if (account == null || amount <= 0 || amount != confirmed || amount > account.get("balance").getAsDouble()) {
            return list(quickPays, "The payment could not be made.", "");
        }
        account.addProperty("balance", account.get("balance").getAsDouble() - amount);
        String reference = String.valueOf(nextReference++);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("reference", reference);
        transaction.addProperty("account", quickPay.get("from").getAsString());
        transaction.addProperty("amount", -amount);
        transaction.addProperty("name", quickPay.get("name").getAsString());
        server.bank.getAsJsonArray("transactions").add(transaction);
        return list(quickPays, "Paid " + BankServer.money(amount) + " for " + quickPay.get("name").getAsString() + ". Reference "
                + reference + ".", "");
    }

    /** A payment made before, by its reference, becomes a quick pay (named by the alias given). */
    private static String add(BankServer server, JsonArray quickPays, String reference, String alias) {
        for (JsonElement made : server.bank.getAsJsonArray("transactions")) {
            JsonObject transaction = made.getAsJsonObject();
            if (transaction.get("reference").getAsString().equals(reference)) {
                JsonObject quickPay = new JsonObject();
                quickPay.addProperty("id", "QP" + reference);
                quickPay.addProperty("name", alias != null && !alias.trim().isEmpty() ? alias.trim()
                        : transaction.has("name") ? transaction.get("name").getAsString() : "Payment " + reference);
                quickPay.addProperty("from", transaction.get("account").getAsString());
                quickPay.addProperty("amount", -transaction.get("amount").getAsDouble());
                quickPays.add(quickPay);
                return list(quickPays, quickPay.get("name").getAsString() + " is added to Quick Pay.", "");
            }
        }
        return list(quickPays, "There is no payment to add.", "");
    }

    private static JsonObject find(JsonArray quickPays, String id) {
        for (JsonElement quickPay : quickPays) {
            if (quickPay.getAsJsonObject().get("id").getAsString().equals(id)) {
                return quickPay.getAsJsonObject();
            }
        }
        return null;
    }

    private static double amount(JsonObject data) {
        try {
            return Double.parseDouble(BankServer.text(data, "transamt").replace(",", ""));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}

// Stand-in answers of the loan and charge payments (ChargeFormHandler): the customer's loans, a
// payment to one from an account, and the charges that an account is to pay by auto-debit.
package bank;

import static bank.BankServer.money;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ChargeActions implements BankServer.Actions {

    /** The customer's loans, as the payments leave them (the account summary shows them). */
    final JsonArray loans = LoanActions.seed("loans");
    /** The loan picked last, which the payment and auto-debit forms are for. */
    private JsonObject loan;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "LPINPUT":
            case "LADAINP":
                loan = find(text(data, "loan"));
                if (loan == null) {
                    return loans("");
                }
                String accounts = BankServer.join(server.bank.getAsJsonArray("accounts"), "number");
                return action.equals("LPINPUT")
                        ? reply("15030", "Pay Loan", "", "MLPLOAN,MLPDUE,MLPACCTS", name(loan), money(loan.get("due").getAsDouble()), accounts)
                        : reply("15041", "Auto-Debit", "", "MLPLOAN,MLPACCTS", name(loan), accounts);
            case "LPCONF":
                return pay(server, data);
            case "LADACONF":
                return autoDebit(server, data);
            default:
                return null;
        }
    }

    private JsonObject find(String number) {
        for (JsonElement l : loans) {
            if (l.getAsJsonObject().get("number").getAsString().equals(number)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(JsonObject loan) {
        return loan.get("name").getAsString() + " " + loan.get("number").getAsString();
    }

    private String loans(String message) {
        StringBuilder labels = new StringBuilder();
        for (JsonElement l : loans) {
            labels.append(labels.length() == 0 ? "" : "@").append(name(l.getAsJsonObject())).append(" balance ")
                    .append(money(l.getAsJsonObject().get("balance").getAsDouble()));
        }
        return reply("15021", "Loans", message, "MLNNAME,MLNNUM", labels.toString(), BankServer.join(loans, "number"));
    }

    private String pay(BankServer server, JsonObject data) {
        JsonObject account = server.account(text(data, "fromacct"));
        double amount = BankServer.amount(data);
        if (loan == null || account == null || amount <= 0 || amount > account.get("balance").getAsDouble()
                || amount > loan.get("balance").getAsDouble()) {
            return reply("15030", "Pay Loan", "Please pick an account and enter an amount it covers.", "");
        }
        account.addProperty("balance", account.get("balance").getAsDouble() - amount);
        loan.addProperty("balance", loan.get("balance").getAsDouble() - amount);
        JsonObject payment = new JsonObject();
        payment.addProperty("reference", "LP" + (100001 + server.bank.getAsJsonArray("transactions").size()));
        payment.addProperty("account", text(data, "fromacct"));
        payment.addProperty("details", "Payment to " + name(loan) + " " + text(data, "remarks"));
        payment.addProperty("amount", -amount);
        server.bank.getAsJsonArray("transactions").add(payment);
        return loans("Paid " + money(amount) + " to " + name(loan) + ". Reference "
                + payment.get("reference").getAsString() + ".");
    }

    /** cadacheck: the charges ticked, each followed by "@". */
    private String autoDebit(BankServer server, JsonObject data) {
        String charges = text(data, "cadacheck");
        if (loan == null || server.account(text(data, "fromacct")) == null || charges == null || charges.isEmpty()) {
            return reply("15041", "Auto-Debit", "Please pick an account and tick at least one charge.", "");
        }
        loan.addProperty("autodebit", text(data, "fromacct"));
        loan.addProperty("charges", charges);
        return loans("Account " + text(data, "fromacct") + " will pay these charges of " + name(loan) + ": "
                + charges.substring(0, charges.length() - 1).replace("@", ", ") + ".");
    }
}

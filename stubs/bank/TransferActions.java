// Stand-in answers of fund transfers (RecurringTransferScreen) and pay to mobile (BankingFormHandler):
// pages of the other accounts, or of the banks of a new payee (BANKLIST), the transfer input with its
// recurrence, its check and debit (kept for its day when it repeats or is dated later); the pay to
// mobile input, its check and payment, whose receiver deposits it (reference, amount and passcode) to
// an account of a bank picked from pages of banks. Seeded from transfers.json; moves the money of the
// accounts of bank.json.
package bank;

import static bank.BankServer.join;
import static bank.BankServer.money;
import static bank.BankServer.number;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

class TransferActions implements BankServer.Actions {

    private final JsonObject seed = seed("transfers.json");
    private final JsonArray payees = seed.getAsJsonArray("payees");
    /** The transfer that FTINPUT checked, waiting for FTPRECNF; the payment that PTMPRECOM checked. */
    private JsonObject transfer, payment;
    /** Payments to mobile numbers that wait for their receiver to deposit them; transfers kept for their day. */
    private final JsonArray toReceive = new JsonArray(), scheduled = new JsonArray();
    /** The frequency picked on 50013 for the transfer being entered. */
    private JsonObject frequency;
    private boolean picking;
    private int nextReference = 500001;

    static JsonObject seed(String file) {
        return JsonParser.parseReader(new InputStreamReader(BankServer.class.getResourceAsStream(file),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "FTTXNTO":
                return payees(Math.max(1, number(data, "page", 1)));
            case "FTINPUT":
                // From 50003 the transfer's check, from 50002 its new payee, from 50006 the new payee's bank.
                return data.has("amt0") ? check(server, data) : data.has("accno") ? newPayee(server, data)
                        : data.has("bankid") ? newPayeeForm(text(data, "bankid"), "", data) : input(server, data);
            case "BANKLIST":
                return banks(Math.max(1, number(data, "page", 1)), "50006", text(data, "keyword"));
            case "TXFRQDRP":
                // The frequency of a transfer being entered (50003) only; picking holds until it is chosen.
                picking = data.has("amt0");
                return !picking ? null : reply("50013", "Frequency", "", "MFREQNAME,MFREQCODE", join(seed.getAsJsonArray("frequencies"),
                        "name"), join(seed.getAsJsonArray("frequencies"), "code"));
            case "TXFRQINP":
                if (!picking) {
                    return null;
                }
                picking = false;
                frequency = find(seed.getAsJsonArray("frequencies"), "code", text(data, "freqCategory"));
                return reply("50003", "Transfer", "", "MFREQ0", frequency == null ? "" : frequency.get("name").getAsString());
            case "FTPRECNF":
                return transfer(server);
            case "PTMINP":
            case "PTMEGFT":
                return reply("16009", "Pay to Mobile", "", "MEGIFT,MDEPACC,MAXIP,MPSNEGMSG,MFRACCTS,MPTMMODES",
                        action.equals("PTMEGFT") ? "1" : "0", action.equals("PTMEGFT") ? "0" : "1", "5000",
                        "An eGift above PHP 5000.00 goes only to a mobile number registered with us. Send it?",
                        join(server.bank.getAsJsonArray("accounts"), "number"), String.join("@", strings("receivemodes")));
            case "PTMPRECOM":
                return checkPayment(server, data);
            case "PTMCOM":
                return pay(server);
            case "RDBANKLST":
                return banks(Math.max(1, number(data, "page", 1)), "1242", null);
            case "RTMDEPINP":
                JsonObject bank = find(seed.getAsJsonArray("banks"), "id", text(data, "bankid"));
                return reply("1240", "Receive Money", "", "MBANKID,MRFMBANK0", bank == null ? "" : bank.get("id").getAsString(),
                        bank == null ? "" : bank.get("name").getAsString());
            case "RTMDEPPRE":
                return deposit(server, data);
            default:
                return null;
        }
    }

    /** A page of the other accounts: "index|name" values, the page sent, and the end of the list. */
    private String payees(int page) {
        StringBuilder names = new StringBuilder(), values = new StringBuilder();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, payees.size()); i++) {
            String name = payees.get(i).getAsJsonObject().get("name").getAsString();
            names.append(names.length() == 0 ? "" : "@").append(name);
            values.append(values.length() == 0 ? "" : "@").append(i).append('|').append(name);
        }
        String last = page * BankServer.PAGE_SIZE >= payees.size() ? "1" : "0";
        return reply("50008", "Transfer to Other Accounts", "", "MOTANAME,MOTAVAL,MOTAPGINDX,MOTANOMORE,MOTABLKSCRL,MNOPAYTXT0",
                names.toString(), values.toString(), String.valueOf(page), last, last, "No more accounts to show.");
    }

    /** The transfer input for the account chosen ("index" or "index|name"). */
    private String input(BankServer server, JsonObject data) {
        String chosen = text(data, "tootheracc");
        int index = chosen == null || chosen.isEmpty() ? -1 : Integer.parseInt(chosen.split("\\|")[0]);
        if (index < 0 || index >= payees.size()) {
            return reply("50000", "Transfers", "Please choose the account to transfer to.", "");
        }
        transfer = payees.get(index).getAsJsonObject().deepCopy();
        return transferInput(server);
    }

    /** The input (50003) of the transfer to the account chosen, its frequency not yet picked. */
    private String transferInput(BankServer server) {
        frequency = null;
        return reply("50003", "Transfer", "", "MTOACCNAME,MFRACCTS,MACGRID4,MSYSTEMDATE,MFREQ0",
                transfer.get("name").getAsString(), join(server.bank.getAsJsonArray("accounts"), "number"), "1",
                new SimpleDateFormat("dd/MMM/yyyy").format(new Date()), "");
    }

    /** The new payee's form (50002) for a payee at that bank, filled with those values (blank for a new one). */
    private String newPayeeForm(String bankId, String message, JsonObject values) {
        JsonObject bank = find(seed.getAsJsonArray("banks"), "id", String.valueOf(bankId));
        if (bank == null) {
            return reply("50006", "Banks", "Please choose a bank.", "");
        }
        return reply("50002", "New Payee", message, "MFTBANKID,MBANKNAME0,MPAYVALNCK0,MPAYVALACN0", bankId,
                bank.get("name").getAsString(), message.isEmpty() ? "" : text(values, "payeename"), message.isEmpty() ? "" : text(values, "accno"));
    }

    /** The transfer input for a new payee: an account number at the bank picked, kept among the other accounts when asked to. */
    private String newPayee(BankServer server, JsonObject data) {
        String account = String.valueOf(text(data, "accno")).trim();
        if (!account.matches("[0-9-]{6,20}")) {
            return newPayeeForm(text(data, "bankid"), "Please enter the payee's account number.", data);
        }
        String name = empty(text(data, "payeename")) ? account : text(data, "payeename").trim();
        transfer = new JsonObject();
        transfer.addProperty("name", name);
        transfer.addProperty("account", account);
        transfer.addProperty("bank", text(data, "bankid"));
        if ("1".equals(text(data, "savepayee"))) {
            JsonObject saved = transfer.deepCopy();
            saved.addProperty("name", empty(text(data, "alias")) ? name : text(data, "alias").trim());
            payees.add(saved);
        }
        return transferInput(server);
    }

    /** Checks the amount, the account and the recurrence, then asks for the confirmation. */
    private String check(BankServer server, JsonObject data) {
        JsonObject from = account(server, text(data, "fromacc"));
        double amount = parse(text(data, "amt0"));
        String error = transfer == null ? "Please choose the account to transfer to."
                : amount <= 0 ? "Please enter a valid amount."
                : amount > from.get("balance").getAsDouble() ? "Insufficient balance." : null;
        String schedule = "One time";
        if (error == null && "Recurring@".equals(text(data, "repeat"))) {
            int times = (int) parse(text(data, "repeatfor"));
            int days = (int) parse(text(data, "noofdays"));
            boolean everyN = frequency != null && frequency.get("code").getAsString().equals("07");
            error = frequency == null ? "Please choose how often to repeat the transfer."
                    : everyN && days < 1 ? "Please enter the number of days between transfers."
                    : times < 1 ? "Please enter how many times to repeat the transfer." : null;
            schedule = (everyN ? "Every " + days + " days" : frequency == null ? "" : frequency.get("name").getAsString())
                    + ", " + times + " times";
        }
        String day = text(data, "calendarsched");
        Boolean now = RemittanceActions.now(empty(day) ? new SimpleDateFormat("dd/MM/yyyy").format(new Date()) : day,
                "Recurring@".equals(text(data, "repeat")));
        error = error == null && now == null ? "Please enter the date as dd/MM/yyyy." : error;
        if (error != null) {
            return reply("50003", "Transfer", error, "");
        }
        transfer.addProperty("from", from.get("number").getAsString());
        transfer.addProperty("amount", amount);
        transfer.addProperty("schedule", schedule);
        transfer.addProperty("now", now);
        return reply("16002", "Confirm Transfer", "", "MFTFROM,MFTTO,MFTAMT,MFTSCHED", from.get("number").getAsString(),
                transfer.get("name").getAsString(), money(amount), schedule);
    }

    /** Makes the transfer that FTINPUT checked, or keeps it for its day when it repeats or is dated later. */
    private String transfer(BankServer server) {
        JsonObject pending = transfer;
        transfer = null;
        boolean later = pending != null && pending.has("now") && !pending.get("now").getAsBoolean();
        String reference = later ? "T" + nextReference++ : pending == null || !pending.has("amount") ? null
                : debit(server, pending.get("from").getAsString(), pending.get("amount").getAsDouble(),
                        "Transfer to " + pending.get("name").getAsString());
        if (reference == null) {
            return reply("50003", "Transfer", "The transfer could not be made.", "");
        }
        if (later) {
            pending.addProperty("reference", reference);
            scheduled.add(pending);
        }
        return reply("50005", "Transfer Done", later ? "Your transfer is scheduled." : "", "MFTREF,MFTBAL,MFTSCHED", reference,
                money(account(server, pending.get("from").getAsString()).get("balance").getAsDouble()),
                pending.get("schedule").getAsString());
    }

    private String checkPayment(BankServer server, JsonObject data) {
        JsonObject from = account(server, text(data, "fromacc"));
        String mobile = text(data, "receiverMobileNo");
        double amount = parse(text(data, "amount"));
        String error = mobile == null || !mobile.matches("9\\d{9}") ? "Please enter the 10-digit mobile number (9XXXXXXXXX)."
                : empty(text(data, "receiverFirstName")) || empty(text(data, "receiverLastName")) ? "Please enter the receiver's name."
                : empty(text(data, "receiveMode")) ? "Please choose how the receiver gets the money."
                : amount <= 0 ? "Please enter a valid amount."
                : amount > from.get("balance").getAsDouble() ? "Insufficient balance." : null;
        if (error != null) {
            return reply("16009", "Pay to Mobile", error, "");
        }
        payment = new JsonObject();
        payment.addProperty("from", from.get("number").getAsString());
        payment.addProperty("to", text(data, "receiverFirstName") + " " + text(data, "receiverLastName") + " +63" + mobile);
        payment.addProperty("amount", amount);
        payment.addProperty("mode", text(data, "receiveMode"));
        // an eGift carries the picture picked on 16021 and its message (its lines sent as %0A)
        String gift = null;
        for (BankServer.Actions flow : server.actions) {
            gift = flow instanceof GiftActions ? ((GiftActions) flow).picked : gift;
        }
        payment.addProperty("gift", gift == null ? "" : gift);
        payment.addProperty("message", empty(text(data, "cegiftmsg")) ? "" : text(data, "cegiftmsg").replace("%0A", "\n"));
        return reply("16010", "Confirm Payment", "", "MPTMTO,MPTMAMT,MPTMMODE,N16010_cPTMconfimg0,MEGIFTMSG0", payment.get("to").getAsString(),
                money(amount), text(data, "receiveMode"), payment.get("gift").getAsString(), payment.get("message").getAsString());
    }

    private String pay(BankServer server) {
        JsonObject pending = payment;
        payment = null;
        String reference = pending == null ? null : debit(server, pending.get("from").getAsString(),
                pending.get("amount").getAsDouble(), "Pay to mobile " + pending.get("to").getAsString());
        if (reference == null) {
            return reply("16009", "Pay to Mobile", "The payment could not be made.", "");
        }
        pending.addProperty("reference", reference);
        pending.addProperty("passcode", String.format("%06d", Math.abs(reference.hashCode() * 7919L) % 1000000));
        toReceive.add(pending);
        return reply("16011", "Payment Sent", "", "MPTMREF,MPTMPASS,MPTMBAL", reference, pending.get("passcode").getAsString(),
                money(account(server, pending.get("from").getAsString()).get("balance").getAsDouble()));
    }

    /** A page of the banks (those whose name holds the keyword, if any) on that screen; MBKPGINDX is the page sent, the last one blocks more. */
    private String banks(int page, String screen, String keyword) {
        JsonArray all = new JsonArray();
        for (JsonElement bank : seed.getAsJsonArray("banks")) {
            if (empty(keyword) || bank.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword.trim().toLowerCase())) {
                all.add(bank);
            }
        }
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, all.size()); i++) {
            shown.add(all.get(i));
        }
        String last = page * BankServer.PAGE_SIZE >= all.size() ? "1" : "0";
        return reply(screen, "Banks", "", "MBKNAME,MBKID,MBKPGINDX,MBKNOMORE,MBKBLKSCR,MNOBANKTXT0", join(shown, "name"),
                join(shown, "id"), String.valueOf(page), last, last, "No more banks to show.");
    }

    /** The receiver's deposit of a payment "Deposit to Account": into an account here, or sent on to another bank. */
    private String deposit(BankServer server, JsonObject data) {
        JsonObject paid = find(toReceive, "reference", String.valueOf(text(data, "txnReferenceNo")));
        if (paid == null || !"Deposit to Account".equals(paid.get("mode").getAsString())
                || !paid.get("passcode").getAsString().equals(text(data, "passcode"))
                || Math.abs(parse(text(data, "txnAmount")) - paid.get("amount").getAsDouble()) > 0.005) {
            return reply("1240", "Receive Money", "The reference, amount or passcode is not right.", "");
        }
        JsonObject to = server.account(String.valueOf(text(data, "destAccountNo")));
        if (empty(text(data, "bankname")) || "China Banking Corporation".equals(text(data, "bankname")) && to == null) {
            return reply("1240", "Receive Money", "Please choose the bank and enter the account number.", "");
        }
        toReceive.remove(paid);
        if (to != null) {
            to.addProperty("balance", to.get("balance").getAsDouble() + paid.get("amount").getAsDouble());
        }
        return reply("1241", "Money Received", "", "MRFMREF,MRFMTO,N1241_cDTAegiftcomp0", paid.get("reference").getAsString(),
                text(data, "destAccountNo") + (to == null ? " at " + text(data, "bankname") : " (balance "
                        + money(to.get("balance").getAsDouble()) + ")"), paid.get("gift").getAsString());
    }

    /** Takes the amount from the account, as a transaction of that description; its reference, or null. */
    String debit(BankServer server, String number, double amount, String description) {
        JsonObject account = server.account(number);
        if (account == null || amount <= 0 || amount > account.get("balance").getAsDouble()) {
            return null;
        }
        account.addProperty("balance", account.get("balance").getAsDouble() - amount);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("reference", "T" + nextReference++);
        transaction.addProperty("account", number);
        transaction.addProperty("amount", -amount);
        transaction.addProperty("description", description);
        server.bank.getAsJsonArray("transactions").add(transaction);
        return transaction.get("reference").getAsString();
    }

    /** The account of that number, or the first account when none was chosen. */
    static JsonObject account(BankServer server, String number) {
        JsonObject account = number == null ? null : server.account(number);
        return account != null ? account : server.bank.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number.replace(",", ""));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private String[] strings(String key) {
        JsonArray items = seed.getAsJsonArray(key);
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = items.get(i).getAsString();
        }
        return out;
    }
}

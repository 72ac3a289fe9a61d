// Stand-in answers of the bill payment flow (BillPaymentHandler): pages of the user's saved billers
// and of the biller lookup, the payment form, its schedule, confirmation and payment, over the
// billers of payments.json.
package bank;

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
import java.util.Locale;

class BillPayActions implements BankServer.Actions {

    private final JsonArray billers = seed().getAsJsonArray("billers");
    /** The payment being made: the form of BPINP, then the schedule of BPPRECNF; the payments kept for their day. */
    private JsonObject pending;
    private final JsonArray scheduled = new JsonArray();

    /** This flow's seed file, stubs/bank/payments.json. */
    static JsonObject seed() {
        return JsonParser.parseReader(new InputStreamReader(BankServer.class.getResourceAsStream("payments.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "BPLIST":
                return page("21000", "MBP", "MBPPAGEINDX", data, null);
            case "BLRLST":
                return data.has("keyword") ? page("21006", "MBLR", "MBLRPGINDX", data, text(data, "keyword"))
                        : page("21000", "MBP", "MBPPAGEINDX", data, null);
            case "BLRDTL":
                return form(server, text(data, "billerlist"), "1");
            case "BPINP":
                return data.has("amount") ? schedule(server, data) : form(server, text(data, "payeelist"), "0");
            case "BPPRECNF":
                if (pending == null) {
                    return reply("21000", "Pay Bills", "Please start the payment again.", "MBPSHOWSAVE", "0");
                }
                Boolean now = RemittanceActions.now(text(data, "calendarschedmain"), "Recurring@".equals(text(data, "repeat")));
                if (now == null) {
                    return reply("51007", "Schedule", "Please enter the date as dd/MM/yyyy.", "");
                }
                pending.add("schedule", data);
                pending.addProperty("now", now);
                return reply("21003", "Confirm Payment", "", "MBPBILLER,MBPFROM,MBPAMT,MBPSCHED",
                        name(text(pending, "billerlist")), text(pending, "fromacc"), money(BankServer.amount(pending)),
                        "Recurring@".equals(text(data, "repeat")) ? text(data, "frequency") + ", " + text(data, "repeatfor")
                                + " times from " + text(data, "calendarschedmain") : "Once on " + text(data, "calendarschedmain"));
            case "BPCONF":
                return pay(server);
            default:
                return null;
        }
    }

    /** A page of the saved billers (lookup: the billers whose name holds the keyword); the last page says so. */
    private String page(String screen, String prefix, String pageKey, JsonObject data, String keyword) {
        JsonArray all = new JsonArray();
        for (JsonElement biller : billers) {
            JsonObject b = biller.getAsJsonObject();
            if (keyword == null ? b.get("saved").getAsBoolean()
                    : b.get("name").getAsString().toLowerCase(Locale.US).contains(keyword.toLowerCase(Locale.US))) {
                all.add(b);
            }
        }
        int page = Math.max(1, number(data, "page", 1));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, all.size()); i++) {
            shown.add(all.get(i));
        }
        String last = page * BankServer.PAGE_SIZE >= all.size() ? "1" : "0";
        return reply(screen, "Pay Bills", "", prefix + "NAME," + prefix + "ID," + pageKey + ",MNOMORETXN,MBLOCKSCROLL,MNOBPTXT0",
                BankServer.join(shown, "name"), BankServer.join(shown, "id"), String.valueOf(page), last, last,
                "No more billers to display.");
    }

    /** The payment form of a biller, paid from the first account unless another is chosen. */
    private String form(BankServer server, String biller, String showSave) {
        return reply("21002", "Pay Bills", "", "MBILLERNAME,MBILLERINDEX,MFROMACCINDEX,MBPSHOWSAVE", name(biller), biller,
                server.bank.getAsJsonArray("accounts").get(0).getAsJsonObject().get("number").getAsString(), showSave);
    }

    private String schedule(BankServer server, JsonObject data) {
        JsonObject account = server.account(text(data, "fromacc"));
        double amount = BankServer.amount(data);
        if (name(text(data, "billerlist")) == null || account == null || amount <= 0
                || amount > account.get("balance").getAsDouble()) {
            return reply("21002", "Pay Bills", "Please enter an amount within your balance.", "MBPSHOWSAVE", "0");
        }
        if ("1".equals(text(data, "savebiller"))) {
            for (JsonElement biller : billers) {
                if (biller.getAsJsonObject().get("id").getAsString().equals(text(data, "billerlist"))) {
                    biller.getAsJsonObject().addProperty("saved", true);
                }
            }
        }
        pending = data;
        return reply("51007", "Schedule", "", "MSYSTEMDATE", new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(new Date()));
    }

    /** Pays the confirmed bill from its account, or keeps it for its day: the reference and the balance left. */
    private String pay(BankServer server) {
        JsonObject account = pending == null ? null : server.account(text(pending, "fromacc"));
        if (account == null || BankServer.amount(pending) > account.get("balance").getAsDouble()) {
            return reply("21002", "Pay Bills", "The payment could not be made.", "MBPSHOWSAVE", "0");
        }
        boolean now = !pending.has("now") || pending.get("now").getAsBoolean();
        double balance = account.get("balance").getAsDouble() - (now ? BankServer.amount(pending) : 0);
        account.addProperty("balance", balance);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("reference", "BP" + (server.bank.getAsJsonArray("transactions").size() + scheduled.size() + 1));
        transaction.addProperty("account", account.get("number").getAsString());
        transaction.addProperty("amount", -BankServer.amount(pending));
        transaction.add("schedule", pending.get("schedule"));
        (now ? server.bank.getAsJsonArray("transactions") : scheduled).add(transaction);
        pending = null;
        return reply("21004", "Bill Paid", now ? "" : "Your payment is scheduled.", "MBPREF,MBPBAL",
                transaction.get("reference").getAsString(), money(balance));
    }

    private String name(String biller) {
        for (JsonElement b : billers) {
            if (b.getAsJsonObject().get("id").getAsString().equals(biller)) {
                return b.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }
}

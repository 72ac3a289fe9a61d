// Stand-in answers of remittance (OutwardRemittanceScreen, RecurringRemittanceScreen, PayeeFormPage,
// PtclListPage): the remittance payees with their add and edit form, ZIP, province and city search and deletion, the fee and exchange rate
// of a remittance, sending it (now, or scheduled for a later date), and pages of the remittances
// sent, by status (More: the next page of the list filtered last), and one of them by its reference
// number (REMINQ). Seeded from remittance.json; debits the accounts of bank.json.
package bank;

import static bank.BankServer.join;
import static bank.BankServer.money;
import static bank.BankServer.number;
import static bank.BankServer.reply;
import static bank.BankServer.text;
import static bank.TransferActions.empty;
import static bank.TransferActions.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

class RemittanceActions implements BankServer.Actions {

    private final JsonObject seed = TransferActions.seed("remittance.json");
    private final JsonArray payees = seed.getAsJsonArray("payees");
    private final JsonArray remittances = seed.getAsJsonArray("remittances");
    private final double fee = seed.get("fee").getAsDouble();
    /** The payee of the remittance being entered (16201), the beneficiary of the outward one (16601). */
    private JsonObject payee;
    private JsonObject outward;
    private int nextReference = 8;
    /** The inputs of the payee form (16101) and the keys under which a reply fills them. */
    private static final String[][] FORM = { { "tiaddPFNiInp", "MAPFNINP0" }, { "tiaddPMNiInp", "MAPMNINP0" },
            { "tiaddPLNiInp", "MAPLNINP0" }, { "tiaddPSiInp", "MAPSTRINP0" }, { "tiaddPZCiInp", "MAPZIPINP0" },
            { "tiaddPPiInp", "MAPPIINP0" }, { "tiaddPCMiInp", "MAPCMIINP0" }, { "tiaddPMNoiInp", "MAPNMBR0" },
            { "tiaddPEAiInp", "MAPEMLINP0" }, { "tiaddPNMiInp", "MAPNNINP0" } };
    /** The payee that the form edits; null while it adds one. */
    private JsonObject editing;
    /** The payee form's values sent with its province or city search (PRVSRCH, CTYSRCH), which the pick fills again. */
    private JsonObject searching;
    /** How often the remittance being entered repeats, as picked on 50013. */
    private final JsonArray frequencies = TransferActions.seed("transfers.json").getAsJsonArray("frequencies");
    private JsonObject frequency;
    /** The status of the remittances listed last ("" or null: all). */
    private String listed;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "RCRTINP":
                frequency = null;
                payee = TransferActions.find(payees, "id", text(data, "payee"));
                return payee == null ? reply("16100", "Remittance", "", "MRPNAME,MRPID", join(payees, "name"), join(payees, "id"))
                        : reply("16201", "Send Remittance", "", "MRCPNAME,MFRACCTS,MFCRRNCY0,MFEEVAL0,MERCRRNCY0,MEXRATEVAL0,MSERVERDATE,MFREQNAME,MFREQCODE",
                                payee.get("name").getAsString(), join(server.bank.getAsJsonArray("accounts"), "number"), "PHP",
                                money(fee), payee.get("currency").getAsString(), rate(payee.get("currency").getAsString()),
                                new SimpleDateFormat("ddMMyyyy").format(new Date()), join(frequencies, "name"), join(frequencies, "code"));
            case "RADDPAYEE":
                editing = null;
                return reply("16101", "Add Payee", "", "MAEDHEADER0", "Add Payee");
            case "REDTPAYEE":
                editing = TransferActions.find(payees, "id", text(data, "editpayee"));
                return editing == null ? reply("16100", "Remittance", "Please choose a payee.", "") : form(editing, "", "MAEDHEADER0", "Edit Payee");
            case "RDELPAYEE":
                JsonObject deleted = TransferActions.find(payees, "id", text(data, "delpayee"));
                payees.remove(deleted);
                return reply("16100", "Remittance", deleted == null ? "Please choose a payee." : deleted.get("name").getAsString()
                        + " is no longer a payee.", "MRPNAME,MRPID", join(payees, "name"), join(payees, "id"));
            case "ZIPSRCH":
                JsonArray place = seed.getAsJsonObject("zips").getAsJsonArray(String.valueOf(text(data, "tiaddPZCiInp")));
                JsonObject typed = data.deepCopy();
                if (place != null) {
                    typed.addProperty("tiaddPPiInp", place.get(0).getAsString());
                    typed.addProperty("tiaddPCMiInp", place.get(1).getAsString());
                }
                return place == null ? form(typed, "", "MZIPERROR,MZIPERRORTXT0", "1", "ZIP code " + text(data, "tiaddPZCiInp")
                        + " was not found.") : form(typed, "", "MZIPERROR", "0");
            case "PRVSRCH":
            case "CTYSRCH":
                // from the payee form (16101), or again from the search list (16105) with the text typed there
                searching = data.has("tiaddPFNiInp") ? data.deepCopy() : searching;
                return search(action.equals("PRVSRCH"), text(data, "tiaddPPiInp"), text(data, "srchtxt"));
            case "PRVSUB":
            case "CTYSUB":
                return searching == null ? null : action.equals("PRVSUB") ? picked(text(data, "provinces"), null) : picked(null, text(data, "cities"));
            case "RPAYEECNF":
                return addPayee(data);
            case "REMLST":
                // More asks for the next page alone: the list paged is the one listed last, by its status.
                int page = Math.max(1, number(data, "remPage", 1));
                listed = page > 1 && !data.has("tbPCTLl") ? listed : text(data, "tbPCTLl");
                return remittances(page, listed);
            case "QPINIT":
                // From the outward remittance form (16600) only; other quick pays are not remittances.
                return data.has("ocrccurrency") ? quote(server, data) : null;
            case "RCRTCOMP":
                return sendOutward(server, data);
            case "RCRTCONF":
                return send(server, data);
            case "REMINQ":
                // The remittance of the reference number typed on 19000.
                String ref = String.valueOf(text(data, "iRemitRefNo")).trim();
                JsonObject found = TransferActions.find(remittances, "ref", ref.toUpperCase(Locale.US));
                return reply("19000", "Track Remittance", found == null ? "No remittance has the reference " + ref + "."
                        : found.get("ref").getAsString() + " to " + found.get("payee").getAsString() + ", PHP "
                        + money(found.get("amount").getAsDouble()) + (found.get("status").getAsString().equals("A") ? ", active." : ", closed."), "");
            case "TXFRQINP":
                // How often the remittance being entered repeats, picked on 50013 from the frequencies of 16201.
                if (payee == null) {
                    return null;
                }
                frequency = TransferActions.find(frequencies, "code", text(data, "freqCategory"));
                return reply("16201", "Send Remittance", "", "MFREQ0", frequency == null ? "" : frequency.get("name").getAsString());
            default:
                return null;
        }
    }

    /** Adds the payee of the form, or saves the one edited; a refusal fills the form again with what was typed. */
    private String addPayee(JsonObject data) {
        String mobile = text(data, "tiaddPMNoiInp");
        if (empty(text(data, "tiaddPFNiInp")) || empty(text(data, "tiaddPLNiInp"))) {
            return form(data, "Please enter the payee's first and last name.", "");
        }
        if (mobile == null || !mobile.matches("9\\d{9}")) {
            return form(data, "Please enter the 10-digit mobile number (9XXXXXXXXX).", "");
        }
        JsonObject added = editing != null ? editing : new JsonObject();
        if (editing == null) {
            added.addProperty("id", "RP" + (payees.size() + 1));
            added.addProperty("currency", "USD");
            payees.add(added);
        }
        for (String[] input : FORM) {
            added.addProperty(input[0], text(data, input[0]));
        }
        added.addProperty("name", text(data, "tiaddPFNiInp").trim() + " " + text(data, "tiaddPLNiInp").trim());
        String message = added.get("name").getAsString() + (editing != null ? "'s details are saved." : " is now a payee.");
        editing = null;
        return reply("16100", "Remittance", message, "MRPNAME,MRPID", join(payees, "name"), join(payees, "id"));
    }

    /** The payee form (16101) filled with those values (a payee's, or those typed), a message, and more keys with their values. */
    private String form(JsonObject values, String message, String keys, String... more) {
        StringBuilder names = new StringBuilder(keys);
        String[] all = Arrays.copyOf(more, more.length + FORM.length);
        for (int i = 0; i < FORM.length; i++) {
            names.append(names.length() == 0 ? "" : ",").append(FORM[i][1]);
            String value = text(values, FORM[i][0]);
            all[more.length + i] = value == null ? "" : value;
        }
        return reply("16101", editing == null ? "Add Payee" : "Edit Payee", message, names.toString(), all);
    }

    /** 16105: the provinces of the ZIP codes known, or the cities of that province (all for none), named with the text typed. */
    private String search(boolean provinces, String province, String typed) {
        Set<String> found = new LinkedHashSet<>();
        for (JsonElement zip : seed.getAsJsonObject("zips").asMap().values()) {
            JsonArray place = zip.getAsJsonArray();
            String name = place.get(provinces ? 0 : 1).getAsString();
            if ((provinces || empty(province) || place.get(0).getAsString().equalsIgnoreCase(province.trim()))
                    && (empty(typed) || name.toLowerCase(Locale.US).contains(typed.trim().toLowerCase(Locale.US)))) {
                found.add(name);
            }
        }
        return reply("16105", provinces ? "Province" : "City", found.isEmpty() ? "Nothing is found." : "", "MPRVLST,MCTYLST,MSRCHTXT0",
                provinces ? String.join("@", found) : "", provinces ? "" : String.join("@", found), typed == null ? "" : typed);
    }

    /** The payee form again with the province picked (its city kept only if it is one of that province's), or the city picked and its province. */
    private String picked(String province, String city) {
        JsonObject typed = searching.deepCopy();
        if (province != null) {
            typed.addProperty("tiaddPPiInp", province);
        }
        String kept = city != null ? city : text(typed, "tiaddPCMiInp");
        typed.addProperty("tiaddPCMiInp", "");
        for (JsonElement place : seed.getAsJsonObject("zips").asMap().values()) {
            if (place.getAsJsonArray().get(1).getAsString().equals(kept)
                    && (province == null || place.getAsJsonArray().get(0).getAsString().equals(province))) {
                typed.addProperty("tiaddPPiInp", place.getAsJsonArray().get(0).getAsString());
                typed.addProperty("tiaddPCMiInp", kept);
            }
        }
        return form(typed, "", "");
    }

    /** A page of the remittances of that status ("" or null: all), from the start index of the page. */
    private String remittances(int page, String status) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : remittances) {
            if (empty(status) || row.getAsJsonObject().get("status").getAsString().equals(status)) {
                rows.add(row);
            }
        }
        StringBuilder names = new StringBuilder(), refs = new StringBuilder();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, rows.size()); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            names.append(names.length() == 0 ? "" : "@").append(row.get("ref").getAsString()).append(' ')
                    .append(row.get("payee").getAsString()).append(' ').append(money(row.get("amount").getAsDouble()))
                    .append(row.get("status").getAsString().equals("A") ? " Active" : " Closed");
            refs.append(refs.length() == 0 ? "" : "@").append(row.get("ref").getAsString());
        }
        String last = page * BankServer.PAGE_SIZE >= rows.size() ? "1" : "";
        return reply("16400", "Remittances", "", "MREMNAME,MREMREF,MREMPAGE,MREMSTRTINDX,MREMPTCLIST,MBFVBLKSCRL,MBFVNOMORE,MNOBILLTXT0",
                names.toString(), refs.toString(), String.valueOf(page), String.valueOf(page * BankServer.PAGE_SIZE),
                "A_Active-C_Closed", last, last.isEmpty() ? "0" : "1", "No more remittances to show.");
    }

    /** The fee, amount and exchange rate of an outward remittance. */
    private String quote(BankServer server, JsonObject data) {
        String currency = String.valueOf(text(data, "ocrccurrency")).trim().toUpperCase(Locale.US);
        double amount = parse(text(data, "ocrcamount"));
        if (!seed.getAsJsonObject("rates").has(currency)) {
            return reply("16600", "Outward Remittance", "We do not send remittances in " + currency + ".", "");
        }
        if (amount <= 0 || empty(text(data, "ocrcname")) || empty(text(data, "ocrcacct"))) {
            return reply("16600", "Outward Remittance", "Please enter the beneficiary, the account and a valid amount.", "");
        }
        outward = new JsonObject();
        outward.addProperty("name", text(data, "ocrcname").trim());
        outward.addProperty("currency", currency);
        return reply("16601", "Outward Remittance", "", "MOCRCNAME,MFRACCTS,MFCRRNCY0,MOCRCFVAL0,MOCRCPAVAL0,MERCRRNCY0,MOCRCERVAL0",
                outward.get("name").getAsString(), join(server.bank.getAsJsonArray("accounts"), "number"), "PHP",
                money(fee), money(amount), currency, rate(currency));
    }

    /** Sends the outward remittance: the total must be the fee and the amount entered. */
    private String sendOutward(BankServer server, JsonObject data) {
        double amount = parse(text(data, "tiocrcPAval"));
        double total = parse(text(data, "tiocrcTAval"));
        if (outward == null || amount <= 0 || Math.abs(total - amount - fee) > 0.005) {
            return reply("16601", "Outward Remittance", "Please check the amount and try again.", "");
        }
        return sent(server, data, outward.get("name").getAsString(), total, true, "16601");
    }

    /** Sends a remittance to the payee chosen: today's from the account now, a later one when its date comes. */
    private String send(BankServer server, JsonObject data) {
        double total = parse(text(data, "tiCPCTAiInp"));
        Boolean now = now(text(data, "tiRemTranDateInp"), "true".equals(text(data, "repeatRem")));
        if (now == null) {
            return reply("16201", "Send Remittance", "Please enter the date of the remittance.", "");
        }
        if (payee == null || total <= fee) {
            return reply("16201", "Send Remittance", "Please enter a valid amount.", "");
        }
        boolean everyN = "true".equals(text(data, "repeatRem")) && frequency != null && frequency.get("code").getAsString().equals("07");
        if (everyN && parse(text(data, "noofdaysRem")) < 1) {
            return reply("16201", "Send Remittance", "Please enter every how many days the remittance repeats.", "");
        }
        String reply = sent(server, data, payee.get("name").getAsString(), total, now, "16201");
        return everyN ? reply.replace("is scheduled.", "is scheduled every " + (int) parse(text(data, "noofdaysRem")) + " days.") : reply;
    }

    /**
     * Whether a remittance, transfer or payment of that day (dd/MM/yyyy) goes out now: not when it
     * repeats or its day is still to come, when the bank keeps it for its day; null for no such day.
     */
    static Boolean now(String day, boolean repeats) {
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(day);
            return !repeats && !date.after(new Date());
        } catch (Exception e) {
            return null;
        }
    }

    private String sent(BankServer server, JsonObject data, String name, double total, boolean now, String screen) {
        JsonObject from = TransferActions.account(server, text(data, "fromacc"));
        if (now && total > from.get("balance").getAsDouble()) {
            return reply(screen, "Remittance", "Insufficient balance.", "");
        }
        String reference = String.format(Locale.US, "RM%04d", nextReference++);
        if (now) {
            from.addProperty("balance", from.get("balance").getAsDouble() - total);
            JsonObject transaction = new JsonObject();
            transaction.addProperty("reference", reference);
            transaction.addProperty("account", from.get("number").getAsString());
            transaction.addProperty("amount", -total);
            transaction.addProperty("description", "Remittance to " + name);
            server.bank.getAsJsonArray("transactions").add(transaction);
        }
        JsonObject remittance = new JsonObject();
        remittance.addProperty("ref", reference);
        remittance.addProperty("payee", name);
        remittance.addProperty("amount", total);
        remittance.addProperty("status", now ? "C" : "A");
        remittance.addProperty("repeat", "true".equals(text(data, "repeatRem")));
        remittances.add(remittance);
        return reply("16203", "Remittance", now ? "" : "Your remittance is scheduled.", "MRCTREF,MRCTBAL,MCSTITLE0,MQPTKEY",
                reference, money(from.get("balance").getAsDouble()), name, reference);
    }

    private String rate(String currency) {
        return seed.getAsJsonObject("rates").get(currency).getAsString();
    }
}

// Stand-in answers of the check services (CheckQuantityForm, CheckRangeForm, StopCheckForm):
// checkbook requests, the status of the checks issued and stop payment orders, over the check data
// of payments.json. The dropdown lists go as "~" lists of labels and of codes (rows joined by "<>").
package bank;

import static bank.BankServer.money;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

class ChecksActions implements BankServer.Actions {

    private final JsonObject checks = BillPayActions.seed().getAsJsonObject("checks");
    private int nextReference = 1;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        String account = server.bank.getAsJsonArray("accounts").get(1).getAsJsonObject().get("number").getAsString();
        switch (action) {
            case "RQCHKINP":
                return reply("90201", "Checkbook Request", "", "MCHKACC0,NDRPQTY0,NDRPQTY5,NDCHKTYP0,NDCHKTYP5,NDPCKTYP0,NDPCKTYP5",
                        account, column("quantities", 0), column("quantities", 1), column("types", 0), column("types", 1),
                        column("pickups", 0), column("pickups", 1));
            case "RQCHKCONF":
                return request(data);
            case "STCHKINP":
                return reply("90220", "Check Status", "", "MDRPNOC0,MDRPNOC5,MCSCHKNOTYP0,MNOCCODE0", column("counts", 0),
                        column("counts", 1), "Single check", "S");
            case "STCHKLST":
                return list(data);
            case "STCHKDTL":
                return detail(text(data, "cnocimage"));
            case "CCINPUT":
                return reply("90210", "Stop Check Payment", "", "MDCCCA0,NMNOOFCH0,NMNOOFCH5,NMREASON0,NMREASON5", account,
                        column("counts", 0), column("counts", 1), column("reasons", 0), column("reasons", 1));
            case "CCCONF":
                return stop(data);
            default:
                return null;
        }
    }

    /** Part (0: label, 1: code) of each "label|code" row of a list, joined by "<>". */
    private String column(String list, int part) {
        StringBuilder out = new StringBuilder();
        for (JsonElement row : checks.getAsJsonArray(list)) {
            out.append(out.length() == 0 ? "" : "<>").append(row.getAsString().split("\\|")[part]);
        }
        return out.toString();
    }

    private String label(String list, String code) {
        for (JsonElement row : checks.getAsJsonArray(list)) {
            if (row.getAsString().endsWith("|" + code)) {
                return row.getAsString().split("\\|")[0];
            }
        }
        return null;
    }

    private String request(JsonObject data) {
        String quantity = label("quantities", text(data, "quantity"));
        String type = label("types", text(data, "checktype"));
        String pickup = label("pickups", text(data, "pickuptype"));
        String representative = text(data, "cchkrep");
        if (quantity == null || type == null || pickup == null
                || "R".equals(text(data, "pickuptype")) && (representative == null || representative.trim().isEmpty())) {
            return reply("90201", "Checkbook Request", "Please choose the quantity, type and pickup.", "MCBNOR", "1");
        }
        return reply("90202", "Checkbook Requested", "", "MCHKREF,MCHKSUMMARY", "CB" + (nextReference++),
                quantity + ", " + type + ", " + pickup + ("R".equals(text(data, "pickuptype")) ? " (" + representative + ")" : ""));
    }

    /** The issued checks whose numbers lie in the range asked (a single check: from alone). */
    private JsonArray issued(String noOfChecks, String from, String to) {
        JsonArray found = new JsonArray();
        try {
            long first = Long.parseLong(from.trim());
            long last = "R".equals(noOfChecks) ? Long.parseLong(to.trim()) : first;
            for (JsonElement check : checks.getAsJsonArray("issued")) {
                long number = check.getAsJsonObject().get("number").getAsLong();
                if (number >= first && number <= last) {
                    found.add(check);
                }
            }
        } catch (RuntimeException e) {
        }
        return found;
    }

    private String list(JsonObject data) {
        JsonArray found = issued(text(data, "noOfChecks"), text(data, "chkStatFromNo"), text(data, "chkStatToNo"));
        if (found.size() == 0) {
            return reply("90220", "Check Status", "No issued check has these numbers.", "MCHKNOS", "");
        }
        StringBuilder descriptions = new StringBuilder();
        for (JsonElement check : found) {
            JsonObject c = check.getAsJsonObject();
            descriptions.append(descriptions.length() == 0 ? "" : "@").append(c.get("number").getAsString()).append(" ")
                    .append(money(c.get("amount").getAsDouble())).append(" ").append(c.get("status").getAsString());
        }
        return reply("90221", "Checks", "", "MCHKNOS,MCHKDESC", BankServer.join(found, "number"), descriptions.toString());
    }

    /** A check: its amount, status and picture (MNOCLNK, a Base64 PNG). */
    private String detail(String number) {
        JsonArray found = issued("S", number == null ? "" : number, null);
        if (found.size() == 0) {
            return reply("90221", "Checks", "This check was not found.", "MCHKAMT", "");
        }
        JsonObject check = found.get(0).getAsJsonObject();
        BufferedImage picture = new BufferedImage(240, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D pen = picture.createGraphics();
        pen.setColor(Color.WHITE);
        pen.fillRect(0, 0, 240, 100);
        pen.setColor(Color.BLACK);
        pen.drawString("Check " + number + "   " + money(check.get("amount").getAsDouble()), 10, 50);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return reply("90222", "Check " + number, "", "MCHKAMT,MCHKSTAT,MNOCLNK", money(check.get("amount").getAsDouble()),
                check.get("status").getAsString(), Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** Stops payment of outstanding checks; a check already cleared cannot be stopped. */
    private String stop(JsonObject data) {
        String reason = null;
        for (JsonElement row : checks.getAsJsonArray("reasons")) {
            reason = row.getAsString().endsWith("|" + text(data, "reason")) ? row.getAsString() : reason;
        }
        JsonArray found = issued(text(data, "checkno"), text(data, "cfrchno"), text(data, "ctochno"));
        for (JsonElement check : found) {
            if (!"Outstanding".equals(check.getAsJsonObject().get("status").getAsString())) {
                return reply("90210", "Stop Check Payment", "Check " + check.getAsJsonObject().get("number").getAsString()
                        + " has already been paid.", "MDCCCA0", text(data, "cfrchno"));
            }
        }
        if (found.size() == 0 || reason == null) {
            return reply("90210", "Stop Check Payment", "No outstanding check has these numbers.", "MDCCCA0", "");
        }
        for (JsonElement check : found) {
            check.getAsJsonObject().addProperty("status", "Stopped");
        }
        return reply("90211", "Payment Stopped", "", "MSTOPREF,MSTOPCHKS", "SP" + (nextReference++), BankServer.join(found, "number"));
    }
}

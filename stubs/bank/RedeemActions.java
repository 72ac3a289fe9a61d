// Stand-in answers of the fund redemption flow: the funds held (TSRACLST), the redemption form of one
// (TSRINP), its check (TSRCONF: full, or partial by units or by amount) and the redemption (TSRCOM).
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RedeemActions implements BankServer.Actions {

    private int nextReference = 800001;
    private JsonObject fund;
    private double units;

    public String answer(BankServer server, String action, JsonObject data) {
        JsonArray funds = ListsSeed.of(server).getAsJsonArray("funds");
        switch (action) {
            case "TSRACLST":
                StringBuilder names = new StringBuilder();
                for (JsonElement held : funds) {
                    JsonObject f = held.getAsJsonObject();
                    names.append(names.length() == 0 ? "" : "@").append(f.get("name").getAsString()).append(" (")
                            .append(BankServer.money(f.get("units").getAsDouble())).append(" units)");
                }
                return BankServer.reply("15049", "Investments", "", "MFUNDNAME,MFUNDID", names.toString(), BankServer.join(funds, "id"));
            case "TSRINP":
                fund = null;
                for (JsonElement held : funds) {
                    if (held.getAsJsonObject().get("id").getAsString().equals(BankServer.text(data, "fund"))) {
                        fund = held.getAsJsonObject();
                    }
                }
                if (fund == null) {
                    return BankServer.reply("15049", "Investments", "Please choose a fund.", "");
                }
                // Lists of rows travel joined by "<>" (UIController.onReply).
                return BankServer.reply("15053", "Redeem", "", "MRDMFRMACC0,NDPARTFUL0,NDPARTFUL5,NDAMTUNIT0,NDAMTUNIT5",
                        fund.get("name").getAsString(), "Full Redemption<>Partial Redemption", "F<>P", "Units<>Amount", "U<>A");
            case "TSRCONF":
                return check(data);
            case "TSRCOM":
                if (fund == null || units <= 0) {
                    return BankServer.reply("15053", "Redeem", "Please check the redemption first.", "");
                }
                double proceeds = units * fund.get("navpu").getAsDouble();
                fund.addProperty("units", fund.get("units").getAsDouble() - units);
                JsonObject account = server.account(fund.get("account").getAsString());
                account.addProperty("balance", account.get("balance").getAsDouble() + proceeds);
                units = 0;
                return BankServer.reply("15055", "Redeem", "", "MRDMREF0,MRDMLEFT0,MRDMPROCEEDS0", String.valueOf(nextReference++),
                        BankServer.money(fund.get("units").getAsDouble()), BankServer.money(proceeds));
            default:
                return null;
        }
    }

    /** The units that the request redeems: all (F), or a number of units (P, U) or their worth in money (P, A). */
    private String check(JsonObject data) {
        units = 0;
        if (fund == null) {
            return BankServer.reply("15049", "Investments", "Please choose a fund.", "");
        }
        double held = fund.get("units").getAsDouble();
        double navpu = fund.get("navpu").getAsDouble();
        double value;
        try {
            value = Double.parseDouble(BankServer.text(data, "redeemVal").replace(",", ""));
        } catch (RuntimeException e) {
            value = -1;
        }
        if ("F".equals(BankServer.text(data, "redeemType"))) {
            units = held;
        } else if ("P".equals(BankServer.text(data, "redeemType")) && value > 0) {
            units = "A".equals(BankServer.text(data, "redeemInput")) ? value / navpu
                    : "U".equals(BankServer.text(data, "redeemInput")) ? value : 0;
        }
        if (units <= 0 || units > held) {
            units = 0;
            return BankServer.reply("15053", "Redeem", "Please enter units or an amount within your holdings.", "");
        }
        return BankServer.reply("15054", "Confirm Redemption", "", "MRDMUNITS0,MRDMPROCEEDS0", BankServer.money(units),
                BankServer.money(units * navpu));
    }
}

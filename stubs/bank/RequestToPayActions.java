// Stand-in answers of request to pay (BankingFormHandler, screens 25000-25005): MPPINP opens the
// registration form (25000), or the registration made (25003); FTXNFROM from a form picks the account
// that requests pay into, with the form's nickname, mobile number and e-mail as its cache (MCACHE*);
// MPPUPD opens the registration for update (25005, which BankingFormHandler fills from
// MCACHENAME, MCACHEMOBILE, MCACHEEMAIL and MCACHEACC); MPPCMP checks the confirmed
// account, mobile number or e-mail and nickname and registers them, revoking the one they replace. MPPCMP
// also completes a merchant payment: it is a registration's only while a form answered here waits for it.
package bank;

import static bank.BankServer.join;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonObject;

class RequestToPayActions implements BankServer.Actions {

    /** The customer's registration: account, type ("Mobile Number" or "Email Address"), value and nickname. */
    private JsonObject registration;
    /** A registration form answered here waits for its MPPCMP; any other request in between ends it. */
    private boolean form;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        boolean waiting = form;
        form = action.equals("MPPINP") && registration == null || action.equals("MPPUPD") && registration != null
                || action.equals("FTXNFROM") && data.has("nicknameinput") && waiting;
        switch (action) {
            case "MPPINP":
                return registration != null ? registered("")
                        : reply("25000", "Request to Pay", "", "MFRACCTS,MPPTYPE,MMPPREGTYPE0,MPPACCTNO",
                                accounts(server), "mobile", "Mobile Number", "");
            case "FTXNFROM":
                // the account of a registration form only; the form comes back with what it sent
                if (!form) {
                    return null;
                }
                JsonObject account = server.account(String.valueOf(text(data, "fromacc")));
                return reply(registration == null ? "25000" : "25005", "Request to Pay",
                        account == null ? "Please choose the account." : "", "MCACHEACC,MPPACCTNO,MCACHENAME,MCACHEMOBILE,MCACHEEMAIL",
                        account == null ? "" : account.get("number").getAsString(), account == null ? "" : account.get("number").getAsString(),
                        text(data, "nicknameinput"), text(data, "mobinpand"), text(data, "emailinput"));
            case "MPPUPD":
                if (registration == null) {
                    return null;
                }
                boolean mobile = registration.get("type").getAsString().equals("Mobile Number");
                String value = registration.get("value").getAsString();
                return reply("25005", "Request to Pay", "", "MFRACCTS,MPPTYPE,MMPPREGTYPE0,MCACHEACC,MPPACCTNO,"
                        + "MCACHENAME,MCACHEMOBILE,MCACHEEMAIL", accounts(server), mobile ? "mobile" : "email",
                        registration.get("type").getAsString(), registration.get("account").getAsString(),
                        registration.get("account").getAsString(), registration.get("nickname").getAsString(),
                        mobile ? value.substring(3) : "", mobile ? "" : value);
            case "MPPCMP":
                return waiting ? register(server, data) : null;
            default:
                return null;
        }
    }

    private static String accounts(BankServer server) {
        return join(server.bank.getAsJsonArray("accounts"), "number");
    }

    private String register(BankServer server, JsonObject data) {
        String type = text(data, "confirmtypertp"), value = text(data, "confirmtypevaluertp");
        String nickname = text(data, "confirmnicknamertp");
        String error = server.account(String.valueOf(text(data, "confirmaccnumrtp"))) == null ? "Please choose the account."
                : "Mobile Number".equals(type) ? (value != null && value.matches("\\+639\\d{9}") ? null : "Please enter a valid mobile number.")
                : "Email Address".equals(type) ? (value != null && value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null : "Please enter a valid e-mail address.")
                : "Please choose how requests reach you.";
        if (error == null && (nickname == null || nickname.trim().isEmpty())) {
            error = "Please enter a nickname.";
        }
        if (error != null) {
            form = true;
            return reply("25001", "Request to Pay", error, "");
        }
        String replaced = registration == null || registration.get("value").getAsString().equals(value) ? ""
                : "The registration of " + registration.get("value").getAsString() + " is revoked.";
        registration = new JsonObject();
        registration.addProperty("account", text(data, "confirmaccnumrtp"));
        registration.addProperty("type", type);
        registration.addProperty("value", value);
        registration.addProperty("nickname", nickname);
        return registered(replaced);
    }

    /** 25003: the registration, with the message of the one it revoked. */
    private String registered(String revoked) {
        return reply("25003", "Request to Pay", "", "MRTPACCNUM0,MRTPTYPE0,MRTPTYPEVAL0,MRTPNICKNAME0,MREVOKEMSG",
                registration.get("account").getAsString(), registration.get("type").getAsString(),
                registration.get("value").getAsString(), registration.get("nickname").getAsString(), revoked);
    }
}

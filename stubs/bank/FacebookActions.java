// Stand-in answers of sign-up and PIN reset (FacebookFormHandler): a registration by e-mail or with a
// Facebook id, for which a one-time code is sent, and a PIN reset for a registered user, found by
// e-mail and mobile number or by Facebook id.
package bank;

import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FacebookActions implements BankServer.Actions {

    /** The registrations received. */
    final JsonArray registrations = new JsonArray();

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "REGVALID":
                registrations.add(data);
                return reply("10320", "Verify", "", "MREGMSG", "FACEBOOK".equals(text(data, "onboardchannel"))
                        ? "Welcome " + text(data, "name") + ": we sent a one-time code to " + text(data, "mobilebanking") + "."
                        : "We sent a one-time code to " + text(data, "email") + ".");
            case "MPINRSTV":
                for (JsonElement registration : registrations) {
                    JsonObject r = registration.getAsJsonObject();
                    boolean facebook = "FACEBOOK".equals(text(data, "resetchannel"));
                    if (facebook ? String.valueOf(text(data, "fbID")).equals(text(r, "fbID"))
                            : String.valueOf(text(data, "email")).equals(text(r, "email"))
                                    && String.valueOf(text(data, "mobilebanking")).equals(text(r, "mobilebanking"))) {
                        return reply("10620", "Reset PIN", "", "MRSTMSG", "We sent a one-time code to "
                                + text(r, "mobilebanking") + " to set a new PIN.");
                    }
                }
                return reply("10600", "Reset PIN", "We found no registration with these details.", "MRSTMSG", "");
            default:
                return null;
        }
    }
}

// Stand-in answers of the personal details (PersonalDetailsScreen): the name and e-mail (10051),
// then the addresses and the work (10052), kept on the customer's record.
package bank;

import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonObject;

class PersonalActions implements BankServer.Actions {

    /** The customer's details as last saved, and those of 10051 waiting for 10052. */
    final JsonObject details = new JsonObject();
    private JsonObject entered;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "PRSINP":
                if (empty(data, "firstname") || empty(data, "lastname")) {
                    return reply("10051", "Personal Details", "Please enter your first and last name.", "");
                }
                entered = data.deepCopy();
                return reply("10052", "Address and Work", "", "");
            case "PRSCNF":
                String error = entered == null ? "Please enter your name first."
                        : empty(data, "presaddr") ? "Please enter your present address."
                        : "0".equals(text(data, "sameaddress")) && empty(data, "permaddr") ? "Please enter your permanent address."
                        : "1".equals(text(data, "employed")) && empty(data, "company") ? "Please enter your company."
                        : "0".equals(text(data, "employed")) && empty(data, "business") ? "Please enter your business." : null;
                if (error != null) {
                    return reply("10052", "Address and Work", error, "");
                }
                for (String name : entered.keySet()) {
                    details.add(name, entered.get(name));
                }
                for (String name : data.keySet()) {
                    details.add(name, data.get(name));
                }
                entered = null;
                return reply("1000", "Dashboard", "Thank you, " + text(details, "firstname") + ". Your details are updated.", "");
            default:
                return null;
        }
    }

    private static boolean empty(JsonObject data, String name) {
        return text(data, name) == null || text(data, name).trim().isEmpty();
    }
}

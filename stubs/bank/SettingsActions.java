// Stand-in answers of the settings flow: the alert switches (CHGCSET), push (CHGSETP) and the device settings and login type (CHGDSET).
package bank;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class SettingsActions implements BankServer.Actions {

    /** The user's settings by name: emailswitch, smsswitch, ..., pushswitch, logintype. */
    final Map<String, String> settings = new HashMap<>();

    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "CHGCSET":
                String type = BankServer.text(data, "switchtype");
                String value = type == null ? null : BankServer.text(data, type);
                if (value == null) {
                    return BankServer.reply("800", "Settings", "There is no change to save.", "");
                }
                settings.put(type, value);
                return BankServer.reply("800", "Settings", "Your setting is saved: " + value + ".", "");
            case "CHGSETP":
                return BankServer.reply("800", "Settings", "Save your device settings to apply the change.", "");
            case "CHGDSET":
                if (BankServer.text(data, "paccess") != null) {
                    settings.put("logintype", BankServer.text(data, "paccess"));
                    return BankServer.reply("800", "Settings", "You will sign in with " + settings.get("logintype") + ".", "");
                }
                if (BankServer.text(data, "pushswitch") != null) {
                    settings.put("pushswitch", BankServer.text(data, "pushswitch"));
                }
                return BankServer.reply("800", "Settings", "Your device settings are saved.", "");
            default:
                return null;
        }
    }
}

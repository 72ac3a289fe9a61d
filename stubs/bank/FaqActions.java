// Stand-in answers of the FAQ flow: FAQLST lists the help topics, each with the address of its page;
// FBINPUT keeps the feedback sent from the FAQs (its lines joined by %0A).
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FaqActions implements BankServer.Actions {

    /** The feedback received, one a row, its lines whole. */
    private final java.util.List<String> feedback = new java.util.ArrayList<>();

    public String answer(BankServer server, String action, JsonObject data) {
        if (action.equals("FBINPUT")) {
            String[] lines = String.valueOf(BankServer.text(data, "cfeedMsg")).split("%0A");
            feedback.add(String.join("\n", lines));
            return BankServer.reply("1018", "FAQs", "Thank you. Your feedback of " + lines.length + " lines is number "
                    + feedback.size() + ".", "");
        }
        if (!action.equals("FAQLST")) {
            return null;
        }
        JsonArray faq = ListsSeed.of(server).getAsJsonArray("faq");
        StringBuilder links = new StringBuilder();
        for (JsonElement topic : faq) {
            links.append(links.length() == 0 ? "" : "@").append("faqurl>").append(server.url().replace("/bank", "/faq/"))
                    .append(topic.getAsJsonObject().get("id").getAsString()).append('>');
        }
        return BankServer.reply("1018", "FAQs", "", "MFAQTOPIC,MFAQLINK", BankServer.join(faq, "topic"), links.toString());
    }
}

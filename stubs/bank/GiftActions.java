// Stand-in answers of the eGift pictures of pay to mobile (BankingFormHandler): EGIFT lists the gifts,
// of the category sent (egfltrgrid) or all, with their pictures on the bank's image host; EGIFCAT
// lists the categories; PTMEGFT with the gift tapped (gptmimglst) gives the form back its picture,
// which the payment then carries (TransferActions). Seeded from gifts.json.
package bank;

import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

class GiftActions implements BankServer.Actions {

    private final JsonArray gifts = TransferActions.seed("gifts.json").getAsJsonArray("gifts");
    /** The picture of the gift picked for the payment being entered; null for none. */
    String picked;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        try {
            switch (action) {
                case "EGIFT":
                    return gifts(text(data, "egfltrgrid"));
                case "EGIFCAT":
                    Set<String> categories = new LinkedHashSet<>();
                    categories.add("All");
                    for (JsonElement gift : gifts) {
                        categories.add(gift.getAsJsonObject().get("category").getAsString());
                    }
                    return reply("16022", "eGift Categories", "", "MEGFTCATS,ISBACKBUTTON", String.join("@", categories), "NO");
                case "PTMINP":
                case "PTMEGFT":
                    if (!data.has("gptmimglst")) {
                        // a new payment from 16008: no gift picked yet
                        picked = null;
                        return null;
                    }
                    JsonObject gift = TransferActions.find(gifts, "id", text(data, "gptmimglst"));
                    if (gift == null) {
                        return reply("16021", "eGift", "Please choose a gift.", "");
                    }
                    picked = WidgetActions.image(gift.get("id").getAsString());
                    return reply("16009", "Pay to Mobile", "", "N16009_cegiftimginput0", picked);
                default:
                    return null;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 16021: the gifts of that category (all for none or "All"), ids and pictures as "~" lists. */
    private String gifts(String category) throws IOException {
        boolean all = category == null || category.isEmpty() || category.equals("All");
        StringBuilder ids = new StringBuilder(), pictures = new StringBuilder();
        for (JsonElement item : gifts) {
            JsonObject gift = item.getAsJsonObject();
            if (all || gift.get("category").getAsString().equals(category)) {
                ids.append(ids.length() == 0 ? "" : "<>").append(gift.get("id").getAsString());
                pictures.append(pictures.length() == 0 ? "" : "<>").append(WidgetActions.image(gift.get("id").getAsString()));
            }
        }
        return reply("16021", "eGift", "", "MEGIFTLST2,N16021_cPTMimglist0,MEGFLTRNAME0", ids.toString(), pictures.toString(),
                all ? "All" : category);
    }
}

// Stand-in answers of the deals (FavouriteDealsScreen): pages of the nearby and the latest deals, a
// deal, the favourites the app keeps (favids) and a search by category, over the deals of
// payments.json.
package bank;

import static bank.BankServer.number;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class DealsActions implements BankServer.Actions {

    private final JsonArray deals = BillPayActions.seed().getAsJsonArray("deals");
    private static final List<String> CATEGORIES = Arrays.asList("Dining", "Travel", "Shopping");

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "DEALNRBY":
                return page("20100", "MND", data, null, false);
            case "DEALLTST":
                return page("20200", "MLD", data, null, true);
            case "DEALSRCH":
                return page(text(data, "sinit"), "20100".equals(text(data, "sinit")) ? "MND" : "MLD", data,
                        text(data, "scatlist"), !"20100".equals(text(data, "sinit")));
            case "DEALFAVE":
                JsonArray favourites = new JsonArray();
                List<String> ids = Arrays.asList(String.valueOf(text(data, "favids")).split(","));
                for (JsonElement deal : deals) {
                    if (ids.contains(deal.getAsJsonObject().get("id").getAsString())) {
                        favourites.add(deal);
                    }
                }
                return reply("20300", "Favourite Deals", "", "MFDNAME,MFDID,MNOMOREFD", BankServer.join(favourites, "name"),
                        BankServer.join(favourites, "id"), "1");
            case "DEALDTL":
            case "DEALDTLX":
                for (JsonElement deal : deals) {
                    JsonObject d = deal.getAsJsonObject();
                    if (d.get("id").getAsString().equals(text(data, "prodId"))) {
                        return reply("20500", "Deal", "", "MPRODID,MDLNAME,MDLCAT", d.get("id").getAsString(),
                                d.get("name").getAsString(), d.get("category").getAsString());
                    }
                }
                return reply("20100", "Deals", "This deal has ended.", "MPRODID", "");
            default:
                return null;
        }
    }

    /** A page of the deals (latest only, of the categories named when given), with the categories to search. */
    private String page(String screen, String prefix, JsonObject data, String categories, boolean latest) {
        JsonArray all = new JsonArray();
        for (JsonElement deal : deals) {
            JsonObject d = deal.getAsJsonObject();
            if ((!latest || d.get("latest").getAsBoolean())
                    && (categories == null || Arrays.asList(categories.split(",")).contains(d.get("category").getAsString()))) {
                all.add(d);
            }
        }
        int page = Math.max(1, number(data, "page", 1));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, all.size()); i++) {
            shown.add(all.get(i));
        }
        return reply(screen, "Deals", "", prefix + "NAME," + prefix + "ID,MPGINDX,MNOMORE" + prefix.substring(1)
                + ",MCATLIST0,MCATLIST1,MCATGRD2", BankServer.join(shown, "name"), BankServer.join(shown, "id"),
                String.valueOf(page), page * BankServer.PAGE_SIZE >= all.size() ? "1" : "0", "1<>2<>3",
                String.join("<>", CATEGORIES), "0<>1<>2");
    }
}

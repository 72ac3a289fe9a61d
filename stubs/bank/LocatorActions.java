// Stand-in answers of the branch and ATM locator: nearby or by channel with pages (BATLNEAR), search
// (BATLSRCH) and one location with its directions and share texts (BATLDTL).
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class LocatorActions implements BankServer.Actions {

    /** The place of the last nearby search, for its later pages. */
    private String lat, lng;

    public String answer(BankServer server, String action, JsonObject data) {
        JsonArray locations = ListsSeed.of(server).getAsJsonArray("locations");
        String typed = BankServer.text(data, "keywordValue");
        String keyword = typed != null && !typed.isEmpty() ? typed : BankServer.text(data, "keyword");
        switch (action) {
            case "BATLNEAR":
                // The phone's place (loc0) asks for the nearby list, whatever channel was looked at before.
                String screen = BankServer.text(data, "loc0") == null && BankServer.text(data, "toscreen") != null
                        ? BankServer.text(data, "toscreen") : "1042";
                String type = screen.equals("11102") ? "atm" : screen.equals("11103") ? "br" : null;
                int page = BankServer.number(data, "page", 1);
                if (BankServer.text(data, "loc0") != null || page == 1) {
                    lat = BankServer.text(data, "loc0");
                    lng = BankServer.text(data, "loc1");
                }
                return list(screen, locations, type, keyword, lat, lng, page);
            case "BATLSRCH":
                return list("11105", locations, BankServer.text(data, "channel"), keyword, null, null, 1);
            case "BATLDTL":
                for (JsonElement l : locations) {
                    JsonObject at = l.getAsJsonObject();
                    if (at.get("id").getAsString().equals(BankServer.text(data, "code"))) {
                        return detail(at);
                    }
                }
                return BankServer.reply("1045", "Branches and ATMs", "Please choose a location.", "");
            default:
                return null;
        }
    }

    /** A page of the locations of one type (null: all) that match the keyword, nearest first when the request has a location. */
    private static String list(String screen, JsonArray locations, String type, String keyword, String lat, String lng, int page) {
        List<JsonObject> found = new ArrayList<>();
        boolean search = keyword != null && !keyword.isEmpty() && !keyword.equals("<empty>");
        for (JsonElement l : locations) {
            JsonObject at = l.getAsJsonObject().deepCopy();
            String text = (at.get("name").getAsString() + " " + at.get("address").getAsString()).toLowerCase(Locale.ROOT);
            if ((type == null || type.equals(at.get("type").getAsString())) && (!search || text.contains(keyword.toLowerCase(Locale.ROOT)))) {
                found.add(at);
            }
        }
        if (lat != null && lng != null) {
            for (JsonObject at : found) {
                at.addProperty("km", km(Double.parseDouble(lat), Double.parseDouble(lng), at.get("lat").getAsDouble(), at.get("lng").getAsDouble()));
                at.addProperty("name", at.get("name").getAsString() + String.format(Locale.US, " (%.1f km)", at.get("km").getAsDouble()));
            }
            found.sort(Comparator.comparingDouble(at -> at.get("km").getAsDouble()));
        }
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonArray shown = ListsSeed.page(all, page);
        return BankServer.reply(screen, "Branches and ATMs", shown.size() == 0 ? "No locations found." : "",
                "MLOCNAME,MLOCID,MPGINDX,MBLOCKSCROLL,MCCODE", BankServer.join(shown, "name"), BankServer.join(shown, "id"),
                String.valueOf(page), ListsSeed.last(all, page), type == null ? "" : type);
    }

    private static String detail(JsonObject at) {
        String name = at.get("name").getAsString(), address = at.get("address").getAsString();
        String position = at.get("lat").getAsString() + "," + at.get("lng").getAsString();
        String map = "https://maps.google.com/?q=" + position;
        String text = name + ", " + address + " " + map;
        return BankServer.reply("11204", name, "", "MLOCNAME0,MLOCADDR0,MLOCDIRLBL,MLOCPOS,MSMSMSG,MEMSUB,MEMMSG,MWAMSG,MLINEMSG,"
                + "MINSTAMSG,MTWMSG,MGPMSG,MGPURL,MFBNAME,MFBDTL,MFBURL", name, address, "Directions to " + name, position,
                text, name, text, text, text, text, text, name + ", " + address, map, name, address, map);
    }

    /** The distance of two places on the earth, in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}

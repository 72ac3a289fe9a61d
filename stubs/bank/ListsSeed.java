// Stand-in seed of the bank's list flows (FAQ, quick pay, funds, payees, merchants, locations): lists.json, one copy a server.
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

final class ListsSeed {

    private static final Map<BankServer, JsonObject> seeds = new WeakHashMap<>();

    /** The lists of that server, as its flows have changed them. */
    static synchronized JsonObject of(BankServer server) {
        return seeds.computeIfAbsent(server, s -> JsonParser.parseReader(new InputStreamReader(
                ListsSeed.class.getResourceAsStream("lists.json"), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** Page n (from 1) of the items, each with its position in the whole list as "index". */
    static JsonArray page(JsonArray items, int page) {
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, items.size()); i++) {
            JsonObject item = items.get(i).getAsJsonObject().deepCopy();
            item.addProperty("index", i);
            shown.add(item);
        }
        return shown;
    }

    /** "1" when page n is the last one. */
    static String last(JsonArray items, int page) {
        return page * BankServer.PAGE_SIZE >= items.size() ? "1" : "0";
    }
}

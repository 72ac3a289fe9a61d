// Stand-in answers of the payee lists: payees (MFTPLST), billers (MBPLST), saved merchants (MMPLST) and the
// remittance inbox (RINLST) by pages; one payee, biller or merchant to edit (MFTPINP, MBPINP, MMPINP) and
// its change or deletion (MFTPCMP, MBPCMP, MMPCMP).
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class PayeeListActions implements BankServer.Actions {

    /** The list and position of the entry being edited. */
    private String editList;
    private int editIndex = -1;

    public String answer(BankServer server, String action, JsonObject data) {
        JsonObject lists = ListsSeed.of(server);
        int page = BankServer.number(data, "page", 1);
        switch (action) {
            case "MFTPLST":
                return page(lists, "payees", page, "");
            case "MBPLST":
                return page(lists, "billers", page, "");
            case "MMPLST":
                return page(lists, "savedmerchants", page, "");
            case "RINLST":
                return page(lists, "inbox", page, "");
            case "MFTPINP":
                return edit(lists, "payees", "1601", BankServer.text(data, "payeeindex"));
            case "MBPINP":
                return edit(lists, "billers", "1603", BankServer.text(data, "billerindex"));
            case "MMPINP":
                return edit(lists, "savedmerchants", "1603", BankServer.text(data, "billerindex"));
            case "MFTPCMP":
                return change(lists, "payees", BankServer.text(data, "delpayee"), BankServer.text(data, "alias"));
            case "MBPCMP":
                return change(lists, editList == null ? "billers" : editList, BankServer.text(data, "delbiller"), BankServer.text(data, "alias"));
            case "MMPCMP":
                return change(lists, "savedmerchants", "YES".equals(BankServer.text(data, "isdelete"))
                        ? BankServer.text(data, "payeelist") : null, BankServer.text(data, "alias"));
            default:
                return null;
        }
    }

    /** A page of a list, with the keys of its screen: labels, positions, page, end of list and its note. */
    private static String page(JsonObject lists, String list, int page, String message) {
        JsonArray items = lists.getAsJsonArray(list);
        JsonArray shown = ListsSeed.page(items, page);
        String last = ListsSeed.last(items, page);
        String labels = BankServer.join(shown, "name"), indexes = BankServer.join(shown, "index");
        switch (list) {
            case "payees":
                return BankServer.reply("1600", "Payees", message, "MOTANAME,MOTAINDX,MOTAPGINDX,MOTABLKSCRL,MOTANOMORE,MNOPAYTXT0",
                        labels, indexes, String.valueOf(page), last, last, "No more payees to display");
            case "billers":
                return BankServer.reply("1602", "Billers", message, "MBPNAME,MBPINDX,MBPPAGEINDX,MBPBLKSCRL,MBPNOMORE,MNOBPTXT0",
                        labels, indexes, String.valueOf(page), last, last, "No more billers to display");
            case "savedmerchants":
                return BankServer.reply("1604", "Merchants", message, "MMPNAME,MMPINDX,MPPAGEINDX,MPMLSCRL,MPNOMORE,MNOBPTXT0",
                        labels, indexes, String.valueOf(page), last, last, "No more merchants to display");
            default:
                return BankServer.reply("900", "Inbox", message, "MIBXNAME,MIBXINDX,MIBXPGINDX,MIBXBLKSCRL,MIBXNOMORE,MSHOWINBTXT0",
                        labels, indexes, String.valueOf(page), last, last, "No more remittances to display");
        }
    }

    private String edit(JsonObject lists, String list, String screen, String index) {
        JsonArray items = lists.getAsJsonArray(list);
        editList = list;
        editIndex = index == null || !index.matches("\\d+") ? -1 : Integer.parseInt(index);
        if (editIndex < 0 || editIndex >= items.size()) {
            return page(lists, list, 1, "Please choose an entry.");
        }
        JsonObject item = items.get(editIndex).getAsJsonObject();
        return BankServer.reply(screen, "Edit", "", "MPYNAME0,MPYACCT0", item.get("name").getAsString(),
                item.has("account") ? item.get("account").getAsString() : item.get("id").getAsString());
    }

    /** Deletes the entry at position delete, or renames the one being edited to alias. */
    private String change(JsonObject lists, String list, String delete, String alias) {
        JsonArray items = lists.getAsJsonArray(list);
        if (delete != null && delete.matches("\\d+") && Integer.parseInt(delete) < items.size()) {
            String name = items.remove(Integer.parseInt(delete)).getAsJsonObject().get("name").getAsString();
            return page(lists, list, 1, name + " is deleted.");
        }
        if (alias != null && !alias.isEmpty() && list.equals(editList) && editIndex >= 0 && editIndex < items.size()) {
            items.get(editIndex).getAsJsonObject().addProperty("name", alias);
            return page(lists, list, 1, "Saved.");
        }
        return page(lists, list, 1, "There is nothing to change.");
    }
}

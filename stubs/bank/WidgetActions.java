// Stand-in answers of the widget screens: CALSET confirms a calendar reminder, WDGSLD the amount
// set on the slider, WDGAZ and WDGFAV list the merchants (A-Z lists, drag-sort list; WDGORD
// saves the favourites' order), WDGOVW gives the accounts overview with the main
// branch's position; and the bank's image host, which serves a small PNG for any
// address /img/<name>.png over plain HTTP on a free port of this machine.
package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class WidgetActions implements BankServer.Actions {

    static HttpServer images;
    /** Every image address asked for, in order. */
    public static final java.util.List<String> served = new java.util.ArrayList<>();

    /** The address of an image of the bank's image host. */
    public static synchronized String image(String name) throws IOException {
        if (images == null) {
            images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            images.createContext("/img", exchange -> {
                served.add(exchange.getRequestURI().getPath());
                BufferedImage picture = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                picture.setRGB(0, 0, Color.ORANGE.getRGB());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(picture, "png", png);
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    png.writeTo(out);
                }
            });
            images.start();
        }
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/img/" + name + ".png";
    }

    public String answer(BankServer server, String action, JsonObject data) {
        try {
            if (action.equals("CALSET")) {
                return BankServer.reply("99002", "Reminder", "", "MCSTITLE,MCSNOD,MCSRPT,MCSMINS", BankServer.text(data, "title"),
                        BankServer.text(data, "every"), BankServer.text(data, "times"), BankServer.text(data, "minutes"));
            }
            if (action.equals("WDGSLD")) {
                // The form sends the amount slider's value; the slider bar has no value to send.
                double amount = TransferActions.parse(BankServer.text(data, "amount"));
                return amount <= 0 ? BankServer.reply("99004", "Amounts", "Please set the amount.", "")
                        : BankServer.reply("1000", "Dashboard", "Saved: " + BankServer.money(amount) + ".", "");
            }
            if (action.equals("WDGFAV") || action.equals("WDGORD")) {
                // The favourites in the order saved last (WDGORD: ids joined by "@"), else every merchant.
                if (action.equals("WDGORD")) {
                    server.bank.addProperty("favouriteorder", BankServer.text(data, "favourites"));
                }
                String order = BankServer.text(server.bank, "favouriteorder");
                JsonArray favourites = order == null ? server.bank.getAsJsonArray("merchants") : new JsonArray();
                for (String id : order == null ? new String[0] : order.split("@")) {
                    JsonObject merchant = TransferActions.find(server.bank.getAsJsonArray("merchants"), "id", id);
                    if (merchant != null) {
                        favourites.add(merchant);
                    }
                }
                return BankServer.reply("99005", "Favourite merchants", action.equals("WDGORD") ? "Your favourite merchants are saved." : "",
                        "MAZNAMES,MAZIDS", BankServer.join(favourites, "name"), BankServer.join(favourites, "id"));
            }
            if (action.equals("WDGOVW")) {
                JsonObject branch = ListsSeed.of(server).getAsJsonArray("locations").get(0).getAsJsonObject();
                return BankServer.reply("99006", "Overview", "", "MOVNAMES,MOVBAL,MBRLAT,MBRLNG",
                        BankServer.join(server.bank.getAsJsonArray("accounts"), "name"),
                        BankServer.join(server.bank.getAsJsonArray("accounts"), "balance"),
                        branch.get("lat").getAsString(), branch.get("lng").getAsString());
            }
            if (action.equals("WDGAZ")) {
                StringBuilder icons = new StringBuilder();
                StringBuilder addresses = new StringBuilder();
                for (JsonElement merchant : server.bank.getAsJsonArray("merchants")) {
                    icons.append(icons.length() == 0 ? "" : "@").append("cbc_appicon");
                    addresses.append(addresses.length() == 0 ? "" : "@")
                            .append(image(merchant.getAsJsonObject().get("id").getAsString()));
                }
                return BankServer.reply("99003", "Merchants", "", "MAZNAMES,MAZIDS,MAZICONS,MAZIMGS",
                        BankServer.join(server.bank.getAsJsonArray("merchants"), "name"),
                        BankServer.join(server.bank.getAsJsonArray("merchants"), "id"), icons.toString(), addresses.toString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}

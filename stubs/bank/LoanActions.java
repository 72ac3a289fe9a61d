// Stand-in answers of the loan products flow (LoanProductScreen): pages of products, the home and
// auto loan calculators and contact-me requests, over the products of accounts.json.
package bank;

import static bank.BankServer.money;
import static bank.BankServer.number;
import static bank.BankServer.reply;
import static bank.BankServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

class LoanActions implements BankServer.Actions {

    private final JsonArray products = seed("products");
    /** The contact-me requests received. */
    final JsonArray contacts = new JsonArray();

    /** An array of this flow's seed file, stubs/bank/accounts.json. */
    static JsonArray seed(String key) {
        return JsonParser.parseReader(new InputStreamReader(BankServer.class.getResourceAsStream("accounts.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray(key);
    }

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "PRDLST":
                return page("1".equals(text(data, "catinp")), Math.max(1, number(data, "page", 1)));
            case "PRDCAL":
                return data.has("vehprc") ? autoLoan(data) : homeLoan(data);
            case "PRDSUB":
                return contact(data);
            default:
                return null;
        }
    }

    /** A page of the products (loans only: screen 12001, else 12000); the last one blocks more scrolls. */
    private String page(boolean loans, int page) {
        JsonArray all = new JsonArray();
        for (JsonElement product : products) {
            if (!loans || product.getAsJsonObject().get("loan").getAsBoolean()) {
                all.add(product);
            }
        }
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * BankServer.PAGE_SIZE; i < Math.min(page * BankServer.PAGE_SIZE, all.size()); i++) {
            shown.add(all.get(i));
        }
        String last = page * BankServer.PAGE_SIZE >= all.size() ? "1" : "0";
        return reply(loans ? "12001" : "12000", loans ? "Loans" : "Products", "",
                "MPRDNAME,MPRDCODE,MPRDPGIND,MPRDNOMORE,MPRDBLKSC,MNOPRODTXT0", BankServer.join(shown, "name"),
                BankServer.join(shown, "code"), String.valueOf(page), last, last, "No more products to display.");
    }

    private JsonObject product(String code) {
        for (JsonElement product : products) {
            if (product.getAsJsonObject().get("code").getAsString().equals(code)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /** The monthly payment of an amount over years at a yearly rate in percent. */
    private static double monthly(double amount, double years, double rate) {
        double r = rate / 1200, n = years * 12;
        return r == 0 ? amount / n : amount * r / (1 - Math.pow(1 + r, -n));
    }

    private static double value(JsonObject data, String name) {
        try {
            return Double.parseDouble(text(data, name).replace(",", ""));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private String homeLoan(JsonObject data) {
        double amount = value(data, "hlamount"), years = value(data, "hlterm"), rate = value(data, "hlint");
        double tax = value(data, "hlannltax"), insurance = value(data, "hlannlins");
        if (amount <= 0 || years <= 0 || rate < 0) {
            return reply("12002", "Home Loan", "Please enter the loan amount, term and interest rate.", "");
        }
        double payment = monthly(amount, years, rate) + (Math.max(tax, 0) + Math.max(insurance, 0)) / 12;
        return reply("12002", "Home Loan", "", "MOGRD", "Monthly payment: " + money(payment));
    }

    /** 20% down, the rest over five years at the auto loan's rate. */
    private String autoLoan(JsonObject data) {
        double price = value(data, "vehprc");
        if (price <= 0) {
            return reply("12003", "Auto Loan", "Please enter the vehicle price.", "");
        }
        double payment = monthly(price * 0.8, 5, product("AL01").get("rate").getAsDouble());
        return reply("12003", "Auto Loan", "", "AUTOGRD", "Down payment: " + money(price * 0.2)
                + ", monthly payment: " + money(payment));
    }

    private String contact(JsonObject data) {
        JsonObject product = product(text(data, "contactme"));
        String name = text(data, "name"), mobile = text(data, "mobile");
        if (product == null || name == null || name.isEmpty() || mobile == null || !mobile.matches("9\\d{9}")) {
            return reply("807", "Contact Me", "Please enter your name and a mobile number (9XXXXXXXXX).", "");
        }
        JsonObject request = new JsonObject();
        request.addProperty("product", product.get("code").getAsString());
        request.addProperty("name", name);
        request.addProperty("mobile", text(data, "cntrycode") + mobile);
        contacts.add(request);
        return reply("1000", "Dashboard", "Thank you, " + name + ". We will call you at " + text(data, "cntrycode")
                + mobile + " about our " + product.get("name").getAsString() + ".", "");
    }
}

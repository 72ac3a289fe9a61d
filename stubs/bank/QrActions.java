// Stand-in answers of the QR flow (QrShareHandler): a QR of the bank names an account, a nickname and
// an amount ("CBCQR|account|nickname|amount"); it is made on request (a PNG), edited (EDTQR, EDTCMP) and
// read on import.
package bank;

import static bank.BankServer.reply;
import static bank.BankServer.text;
import static bank.TransferActions.empty;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

class QrActions implements BankServer.Actions {

    /** The parts of the QR made last, which EDTQR offers to edit. */
    private String[] made;

    @Override
    public String answer(BankServer server, String action, JsonObject data) {
        switch (action) {
            case "CRTQR":
            case "EDTQR":
                boolean edit = action.equals("EDTQR") && made != null;
                return reply("40002", "Create QR", "", "MQRACCTS,MMINNICKNAME,MMAXNICKNAME,MNICKNAMEMSG,MQREDITACT0,MQREDITNICK0,MQREDITAMTEN0",
                        BankServer.join(server.bank.getAsJsonArray("accounts"), "number"), "3", "20",
                        "The nickname needs at least 3 characters.", edit ? made[1] : "", edit ? made[2] : "", edit ? made[3] : "");
            case "QRCRTPAYE":
                return create(server, data, text(data, "qreditact"), "40003");
            case "EDTCMP":
                // The account stays the edited QR's unless another is picked.
                return made == null ? reply("40002", "Create QR", "Please create a QR code first.", "")
                        : create(server, data, empty(text(data, "qreditact")) ? made[1] : text(data, "qreditact"), "40009");
            case "QRDET":
                return details(server, text(data, "qrCode"));
            default:
                return null;
        }
    }

    /** A new QR for an account of the user, shown on that screen: its picture (MSECUREIMG, Base64 PNG) and its text. */
    private String create(BankServer server, JsonObject data, String account, String screen) {
        String code = "CBCQR|" + account + "|" + text(data, "qreditnname") + "|" + text(data, "qreditamten");
        if (server.account(account) == null) {
            return reply("40002", "Create QR", "Please choose an account.", "MQRACCTS", "");
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            made = code.split("\\|", -1);
            return reply(screen, "My QR", "", "MSECUREIMG,MQRNICK0,MQRCODE",
                    Base64.getEncoder().encodeToString(png.toByteArray()), text(data, "qreditnname"), code);
        } catch (Exception e) {
            return reply("40002", "Create QR", "The QR code could not be made.", "MQRCODE", "");
        }
    }

    /** What an imported QR names; another code sends the scanner back with a prompt (MPOPUPMSG). */
    private String details(BankServer server, String code) {
        String[] parts = code == null ? new String[0] : code.split("\\|", -1);
        JsonObject account = parts.length == 4 && parts[0].equals("CBCQR") ? server.account(parts[1]) : null;
        if (account == null) {
            return reply("40000", "QR", "", "MPOPUPMSG", "This is not a QR code of the bank.");
        }
        return reply("40001", "QR Details", "", "MQRRECIPNAME0,MQRRECIPACCNUM0,MQRNICK0,MQRAMNT0",
                account.get("name").getAsString(), parts[1], parts[2], parts[3]);
    }
}

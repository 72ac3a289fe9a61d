/*
 * Runs QR import and creation flows against the bank server, with native graphics so that real
 * pixels can be encoded and decoded with ZXing. Importing uses `importPicture`, which feeds a
 * generated picture through `pickInGallery` and then waits for the bank's reply. The creation
 * tests go from 40000 to the create screen 40002 and on to the shown code. They check the field
 * limits, the temporary image file, and the pictures written by Save and Share, which `read`
 * decodes back to text.
 */
package app.qrshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.screen.FlowChecks;

/** QR import from the gallery (mxbarcodegallery_, read by ResultHandler), and the QR made by the bank. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrImportFlowTest extends FlowChecks {

    /** Opens the QR screen, taps Import and picks this picture in the gallery. */
    private void importPicture(Bitmap picture) throws Exception {
        // The camera permission is granted before the QR screen 40000 opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        run("40000", "40000");
        tap("importqr");
        pickInGallery(picture);
        // Waits in 5 ms rounds, running the main looper each time. The loop always makes 10
        // rounds, then goes on for up to 300 rounds in all (about 1.5 s) while a second request
        // has been sent but the screen is still 40000. For a picture without a code no second
        // request is sent, so the loop stops after the 10 rounds.
        for (int i = 0; i < 300 && (server.requests.size() > 1 && "40000".equals(ui.getApplicationCurrentScreenID())
                || i < 10); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Bitmap code(String text) throws Exception {
        // Encodes the text as a 240 × 240 QR matrix.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Copies the matrix pixel by pixel: a set module becomes black and any other
                // becomes white, so the picture is a plain opaque bitmap the gallery path can
                // decode.
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    @Test
    public void importedCodeIsSentAndItsAccountShown() throws Exception {
        importPicture(code("CBCQR|1001-2345-02|Lunch|150.00"));
        assertEquals("40001", ui.getApplicationCurrentScreenID());
        // The request at index 1 is the QRDET lookup that the import causes.
        assertEquals("QRDET", server.requests.get(1).get("action").getAsString());
        assertEquals("CBCQR|1001-2345-02|Lunch|150.00", sent(1, "qrCode"));
        // An imported code is sent with `isFromAccList` 0.
        assertEquals("0", sent(1, "isFromAccList"));
        assertEquals("Checking", shown("recipname"));
    }

    @Test
    public void scannedMailCodeWritesToTheFirstLinesAddress() throws Exception {
        // mxbarcodegallery_ with no action and mode 1: an e-mail code opens the mail app
        run("mxbarcodegallery__1_1", "1000");
        // The mail code carries the address on its mailto line and the SUBJECT and BODY lines
        // after it.
        pickInGallery(code("mailto:support@example.org\nSUBJECT:Card blocked\nBODY:Please help"));
        Intent mail = shadowOf(ui.getActivity()).getNextStartedActivity();
        // Skips any other started activities until the ACTION_SEND intent for mail.
        while (!Intent.ACTION_SEND.equals(mail.getAction())) {
            mail = shadowOf(ui.getActivity()).getNextStartedActivity();
        }
        assertArrayEquals(new String[] { "support@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Card blocked", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Each line of the code lands in its own extra: the address in EXTRA_EMAIL, SUBJECT in
        // EXTRA_SUBJECT and BODY in EXTRA_TEXT.
        assertEquals("Please help", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pictureWithoutCodeShowsTheMessage() throws Exception {
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // An all-white picture holds no code to find.
        blank.eraseColor(Color.WHITE);
        importPicture(blank);
        assertEquals(ui.getMessage("EC9001"), message());
        // Only the first request was made, so nothing was sent for the blank picture.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void nicknameAndAmountAreCutToTheirLimitsAndAShortNicknameIsRefused() throws Exception {
        run("40000", "40000");
        run("createqr", "40002");
        set("qreditnname", "abcdefghijklmnopqrstuvwxy");
        // A 25-character nickname is cut to its first 20 characters.
        assertEquals("abcdefghijklmnopqrst", shown("qreditnname"));
        set("qreditamten", "123456789012");
        // A 12-digit amount is cut to its first 10 digits.
        assertEquals("1234567890", shown("qreditamten"));
        set("qreditnname", "ab");
        open("create", "40002");
        assertEquals("The nickname needs at least 3 characters.", message());
        // The 2-character nickname is refused on the device, so the count stays at the two
        // requests made so far.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void createdCodeKeepsItsPictureWhileShown() throws Exception {
        run("40000", "40000");
        run("createqr", "40002");
        tap("qreditact_1");
        set("qreditnname", "Lunch");
        set("qreditamten", "0");
        run("create", "40003");
        // An amount of 0 is sent as an empty `qreditamten`.
        assertEquals("", sent(1, "qreditamten"));
        assertEquals("bisecureimage", ui.getSessionData("MSECUREIM0"));
        // The session names the image as "bisecureimage", and the file is written to the app's
        // private files as bisecureimage.png.
        assertTrue(ui.getContext().getFileStreamPath("bisecureimage.png").exists());
        // The screen shows the picture.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) ui.findComponent("qrimage"))
                .getDrawable()).getBitmap());
        run("mxback", "40002");
        // Going back from 40003 deletes that file, so it exists only while the code is shown.
        assertFalse(ui.getContext().getFileStreamPath("bisecureimage.png").exists());
    }

    /**
     * Creates a code with account choice `qreditact_1` and nickname Lunch, and no amount, ending
     * on 40003.
     */
    private void createCode() throws Exception {
        run("40000", "40000");
        run("createqr", "40002");
        tap("qreditact_1");
        set("qreditnname", "Lunch");
        run("create", "40003");
    }

    @Test
    public void createdCodeAndItsEditAreSavedAndShared() throws Exception {
        // READ_MEDIA_IMAGES is granted so that Save can write into the public Pictures folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        createCode();
        tap("save");
        assertEquals("Your QR code is saved in Pictures/Downloads.", message());
        share();
        Intent chooser = shadowOf((Activity) ui.getContext()).getNextStartedActivity();
        // Share starts a chooser, and the ACTION_SEND intent is wrapped inside it as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is a content Uri served by the app's file provider authority.
        assertEquals("com.cbc.mobilebanking.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // The edit keeps the account; 40009 shows the edited QR, which Save and Share give.
        run("edit", "40002");
        assertEquals("Lunch", shown("qreditnname"));
        set("qreditnname", "Dinner");
        set("qreditamten", "75");
        // Updating leads to 40009, which shows the edited code.
        run("update", "40009");
        assertEquals("Dinner", shown("nickname"));
        tap("save");
        // Saved files are found in Pictures/Downloads by the name prefix ACMEQR_Dinner_, since the
        // rest of the name is not fixed.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Downloads")
                .listFiles((dir, name) -> name.startsWith("ACMEQR_Dinner_"));
        // The saved picture decodes to the edited nickname and amount, with the account unchanged.
        assertEquals("CBCQR|1001-2345-02|Dinner|75", read(saved[0]));
        share();
        // Share writes its picture to cbcshareimg.png in the app's files, and that picture holds
        // the same edited code.
        assertEquals("CBCQR|1001-2345-02|Dinner|75", read(ui.getContext().getFileStreamPath("cbcshareimg.png")));
    }

    @Test
    public void aCodeThatCannotBeSavedIsToldSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // a file where the Downloads folder goes: the folder cannot be made
        assertTrue(new File(pictures, "Downloads").createNewFile());
        createCode();
        tap("save");
        assertEquals("Your QR code could not be saved.", message());
    }

    private void share() {
        tap("share");
        // The share dialog must be confirmed with its positive button. Idling the main looper then
        // lets the chooser start before the caller reads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The QR code in a picture file. */
    private static String read(File file) throws Exception {
        // Decodes the file into an ARGB bitmap and reads its pixels row by row.
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // The pixels are binarized with HybridBinarizer and decoded by QRCodeReader. A picture
        // without a readable code makes `decode` throw, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
    }
}

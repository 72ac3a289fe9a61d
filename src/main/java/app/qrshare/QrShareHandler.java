/*
 * Handles screen events for the QR screens: screen loads, form submissions, screen closes, failed
 * requests and loaded field data, all through the UIController and its session store.
 * onScreenLoaded clears session keys and sets three navigation flags, which processFormData later
 * reads to send numeric screen actions on to screen 40000, the dashboard or the stored return
 * action. Closing certain screens starts one of two image flows: saving a cropped screen capture
 * to the public Pictures folder after a permission check, or sharing it through a chooser after a
 * confirmation dialog. A secure image is kept as a private file, re-encoded on screens 40003 and
 * 40009 and deleted on other screen loads.
 */
package app.qrshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QrShareHandler extends BaseScreenHandler {

    public UIController uiController;
    /**
     * Taken from the controller once, in the constructor. Several methods cast it to MainActivity
     * or Activity, so it must be that activity.
     */
    public Context activityContext;

    // Navigation flags carried across login / QR screens
    public boolean qrLoginPending;
    /**
     * Set when screen 40000 loads. A numeric action taken from screen 16002 then leads back to
     * 40000 instead of its own target.
     */
    public boolean qrNavPending;
    /**
     * Set on screen 1032 by the last check in processFormData. It is read only after the other two
     * flags, so a pending nav or login takes priority over it.
     */
    public boolean continuePending;

    /**
     * The context is read here once. A controller whose context changes later leaves this handler
     * holding the old one.
     */
    public QrShareHandler(UIController uiController) {
        super(uiController);
        this.uiController = uiController;
        this.activityContext = uiController.getContext();
    }


    @Override
    public void onScreenLoaded(String appId) {
        // Each key is removed along with its "0" twin, so screen 40000 opens with no recipient,
        // amount, schedule or remark left over from an earlier transfer.
        if (appId.equals("40000")) {
            deleteSessionData("N16002_fttoaccnum");
            deleteSessionData("N16002_fttoaccnum0");
            deleteSessionData("N16002_qrrecipbank");
            deleteSessionData("N16002_qrrecipbank0");
            deleteSessionData("N16002_qrrecipname");
            deleteSessionData("N16002_qrrecipname0");
            deleteSessionData("N16002_qrrecipaccnum");
            deleteSessionData("N16002_qrrecipaccnum0");
            deleteSessionData("N16002_ftamount");
            deleteSessionData("N16002_ftamount0");

            deleteSessionData("N16002_calendarsched");
            deleteSessionData("N16002_calendarsched0");
            deleteSessionData("N16002_frequency");
            deleteSessionData("N16002_frequency0");
            deleteSessionData("N16002_noofdays");
            deleteSessionData("N16002_noofdays0");
            deleteSessionData("N16002_repeatfor");
            deleteSessionData("N16002_repeatfor0");

            deleteSessionData("N16002_remarks");
            deleteSessionData("N16002_remarks0");

            deleteSessionData("MPTOTHT");
            deleteSessionData("MPTOTHT0");
            deleteSessionData("MTTXT");
            deleteSessionData("MTTXT0");
            deleteSessionData("MQRRECIPBANK");
            deleteSessionData("MQRRECIPBANK0");
            deleteSessionData("MQRRECIPNAME");
            deleteSessionData("MQRRECIPNAME0");
            deleteSessionData("MQRRECIPACCNUM");
            deleteSessionData("MQRRECIPACCNUM0");
            deleteSessionData("MQRAMNT");
            deleteSessionData("MQRAMNT0");

            deleteSessionData("MCALENDAR");
            deleteSessionData("MCALENDAR0");
            deleteSessionData("MFREQ");
            deleteSessionData("MFREQ0");

            qrNavPending = true;

            // A pending popup message is shown once and then removed, with scanning paused so no
            // scan lands behind the prompt. Without a message, the import button flag is set, and
            // onScreenClosed("IMPORTQR") needs that flag.
            if(getSessionData("MPOPUPMSG") != null) {
                uiController.pauseBarcodeScanning();
                uiController.showImportPrompt(getSessionData("MPOPUPMSG"), false);
                deleteSessionData("MPOPUPMSG");
            }
            else {
                setSessionData("ENABLEIMPORTBTN", "1");
                uiController.resumeBarcodeScanning();
            }
        } else if (appId.equals("1000") || appId.equals("1008") || appId.equals("1080") || appId.equals("1010") || appId.equals("1032") || appId.equals("1027")) {

            // These screens clear all three flags, so no reroute is carried past them.
            qrLoginPending = false;
            qrNavPending = false;
            continuePending = false;
        } else if(appId.equals("40003") || appId.equals("40009")){
            // The stored Base64 image is written to bisecureimage.png, read back as a bitmap,
            // shrunk and re-encoded as JPEG by encodeBitmapBase64, and written again. The file
            // ends up holding the resized version.
            String oldBase64Str = getSessionData("MSECUREIMG");

            saveBase64Image(activityContext, oldBase64Str);

            Bitmap secureImgBm = UIController.loadPngBitmap(activityContext, "bisecureimage.png");

            String newBase64Str = encodeBitmapBase64(secureImgBm);

            saveBase64Image(activityContext, newBase64Str);

            setSessionData("MSECUREIM0", "bisecureimage");
        }

        // Every screen other than 40003 and 40009 drops the secure image file. That includes 40000
        // and the numeric screens above.
        if(!appId.equals("40003") && !appId.equals("40009")){
            deleteSecureImage();
        }
    }


    @Override
    public FormData processFormData(FormData formData) {

        String action = formData.getAction();
        String appId = uiController.getApplicationCurrentScreenID();

        // Any action containing CRTQR, or exactly EDTQR, wipes the edit-screen session keys before
        // the branches below run, so an edit form starts empty.
        if (action.contains("CRTQR") || action.equals("EDTQR")) {
            deleteSessionData("MQREDITACT0");
            deleteSessionData("MQREDITNICK0");
            deleteSessionData("MQREDITAMTEN0");
            deleteSessionData("MQREDITAMTDIS0");

            deleteSessionData("N40002_qreditnname");
            deleteSessionData("N40002_qreditnname0");
            deleteSessionData("N40002_qreditamtdis");
            deleteSessionData("N40002_qreditamtdis0");
            deleteSessionData("N40002_qreditamten");
            deleteSessionData("N40002_qreditamten0");
            deleteSessionData("N40002_qreditact");
            deleteSessionData("N40002_qreditact0");
            deleteSessionData("N40002_qreditactsrv");
            deleteSessionData("N40002_qreditactsrv0");
        }
        if(action.equals("QRCRTPAYE")){

            // A null field, or an amount left empty, counts as zero. A non-numeric string makes
            // parseDouble throw NumberFormatException.
            double amntEntered = 0;
            if (formData.getFormData("qreditamten") != null && !formData.getFormData("qreditamten").isEmpty()) {
                amntEntered = Double.parseDouble(formData.getFormData("qreditamten"));
            }

            double amntDisplayed = 0;
            if (formData.getFormData("qreditamtdis") != null && !formData.getFormData("qreditamtdis").isEmpty()) {
                amntDisplayed = Double.parseDouble(formData.getFormData("qreditamtdis"));
            }

            // Zero amounts are sent as empty strings. For example "0.00" parses to 0 and becomes
            // "".
            if(amntEntered == 0){
                formData.setFormData("qreditamten", "");
            }

            if(amntDisplayed == 0){
                formData.setFormData("qreditamtdis", "");
            }

        }

        // The minimum comes from session key MMINNICKNAME and is 0 when that key is missing or
        // empty. A shorter nickname shows MNICKNAMEMSG and sets the action to the current screen
        // id with no request, so the user stays on screen 40002.
        if ((action.equals("QRCRTPAYE") || action.equals("EDTCMP")) && appId.equals("40002")) {
            int minNickNameLength = 0;
            if (getSessionData("MMINNICKNAME") != null && getSessionData("MMINNICKNAME").length() > 0)
                minNickNameLength = Integer.parseInt(getSessionData("MMINNICKNAME"));

            if (formData.getFormData("qreditnname").length() < minNickNameLength) {
                uiController.showImportPrompt(getSessionData("MNICKNAMEMSG"), false);
                formData.setAction(appId);
                formData.setCommunicationRequired(false);
                return formData;
            }
        }

        //QR Specific
        if (action.equals("LGNVALID")) {

            // A non-empty MQRLOGINMSG0 marks the login as QR-started. qrLoginPending then sends
            // the next numeric action to the dashboard.
            if (getSessionData("MQRLOGINMSG0") != null && getSessionData("MQRLOGINMSG0").length() > 0) {
                formData.setFormData("isQR", "true");
                qrLoginPending = true;
                qrNavPending = false;
            } else {
                formData.setFormData("isQR", "false");
            }
        } else if (action.equals("REGDEV") || action.equals("MCONTINUE")) {
            if (getSessionData("MQRLOGINMSG0") != null && getSessionData("MQRLOGINMSG0").length() > 0) {
                formData.setFormData("isQR", "true");
                qrLoginPending = true;
                qrNavPending = false;
            }
        } else if (action.equals("LOGOUT")) {
            //Delete remaining session data
            deleteSessionData("MQRLOGINMSG");
            deleteSessionData("MQRLOGINMSG0");
        } else if (action.equals("1000") || action.equals("1008") || action.equals("1080") || action.equals("1010")
                || action.equals("1006") || action.equals("1027") || action.equals("1032")) {
            // Checked in a fixed order: the nav reroute applies only from screen 16002, then the
            // pending login, then the pending continue. Each flag is cleared as it is used, so it
            // fires once.
            if (qrNavPending && appId.equals("16002")) {
                qrNavPending = false;
                formData.setAction("40000");
                formData.setCommunicationRequired(false);
                return formData;
            }
            else if (qrLoginPending) {
                qrLoginPending = false;
                formData.setAction("DSHBRD");
                formData.setCommunicationRequired(true);
                return formData;
            }
            else if(continuePending){
                continuePending = false;

                deleteSessionData("MQRLOGINMSG");
                deleteSessionData("MQRLOGINMSG0");

                // The continue path drops the QR login message and returns to whatever action the
                // controller recorded, with no request made.
                formData.setAction(uiController.getReturnAction());
                formData.setCommunicationRequired(false);
                return formData;
            }
        } else if (action.equals("CRTQR")) {
            // The exact "CRTQR" action is matched here, before the startsWith branch below. A
            // plain "CRTQR" therefore never reaches the split, which needs a part after "|".
            deleteSessionData("MQREDITACT");
            deleteSessionData("MQREDITACT0");
            deleteSessionData("MQREDITAMT");
            deleteSessionData("MQREDITAMT0");
            deleteSessionData("N40002_qreditnname");
            deleteSessionData("N40002_qreditnname0");
            deleteSessionData("N40002_qreditamt");
            deleteSessionData("N40002_qreditamt0");
            deleteSessionData("N40002_qreditact");
            deleteSessionData("N40002_qreditat0");
        } else if (action.startsWith("CRTQR")) {
            // Action format: "<action>|<list flag>"
            String[] request = action.split("\\|");
            String origAction = request[0];
            // Flag 0 clears cashcardslist and flag 1 clears accountlist. Any other number clears
            // neither. A non-numeric flag makes parseInt throw.
            int iverifyQRCasa = Integer.parseInt(request[1]);
            if (iverifyQRCasa == 0) {
                formData.setFormData("cashcardslist", null);

            } else if (iverifyQRCasa == 1) {
                formData.setFormData("accountlist", null);

            }
            formData.setAction(origAction);
            formData.setCommunicationRequired(true);
            return formData;

        } else if (action.startsWith("QRDET")) {
            // isFromAccList is "1" only when the request comes from screen 16006. An imported QR
            // value is passed once as qrCode and then removed from the session.
            if (appId.equals("16006")) {
                formData.setFormData("isFromAccList", "1");
            }else{
                formData.setFormData("isFromAccList", "0");
            }

            if(getSessionData("MIMPORTQRVAL") != null){
                formData.setFormData("qrCode", getSessionData("MIMPORTQRVAL"));
                deleteSessionData("MIMPORTQRVAL");
            }

        }

        // On screen 1032, any action other than SUACC and the stored MCONTBTN0 action arms
        // continuePending. The next numeric action then leaves through getReturnAction, unless one
        // of the other two flags is still set.
        if(!action.equals("SUACC") && getSessionData("MCONTBTN0") != null && !action.equals(getSessionData("MCONTBTN0")) && appId.equals("1032")){
            qrLoginPending = false;

            continuePending = true;
        }

        return formData;

    }



    @Override
    public void onFieldChanged(String changedVal, String fieldId) {

        super.onFieldChanged(changedVal, fieldId);

    }




    @Override
    public void onScreenClosed(String screenId) {

        // The save runs only when permission is already held. If not, checkStoragePermission
        // issues a request and returns false, so nothing is saved on this close.
        if (screenId.equals("SAVETODEV")) {
            if (checkStoragePermission())
                saveQrToGallery();
        } else if(screenId.equals("share")){
            // The share runs only after the user confirms this dialog. showConfirmDialog calls
            // triggerShare from its positive button.
            String conMsg = "You will be directed to a page or application outside of the Acme Wallet App." +
                    "\n\nDo you want to continue?";
            showConfirmDialog(conMsg, false);
        } else if(screenId.equals("IMPORTQR")){
            // Import starts only while ENABLEIMPORTBTN is set and camera permission is not denied.
            // Deleting the flag lets only one import run per load of screen 40000.
            if(uiController.getSessionData("ENABLEIMPORTBTN") != null && ContextCompat.checkSelfPermission(activityContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
                uiController.pauseBarcodeScanning();
                uiController.deleteSessionData("ENABLEIMPORTBTN");
                performAction("mxbarcodegallery_QRDET_1_5", false, false, null);
            }
        }

        // The base handler runs after the QR-specific handling, for every screen id.
        super.onScreenClosed(screenId);

    }

    /**
     * The output is a square whose side is 65% of the display width. For example, a 1080 px wide
     * display gives (int)(1080*0.65) = 702, so a 702x702 bitmap. The JPEG bytes are Base64-encoded
     * with NO_WRAP, which gives a single line.
     */
    public final String encodeBitmapBase64(Bitmap bm){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MainActivity) activityContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;

        int dispWdth = (int) (displayWidth * 0.65);

        Bitmap resizedBm = Bitmap.createScaledBitmap(bm, dispWdth, dispWdth, false);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        resizedBm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The capture is written to cbcshareimg.png in private storage and shared through the
     * FileProvider authority "<package>.provider". FLAG_GRANT_READ_URI_PERMISSION lets the chosen
     * app read that file. If the file is not there, nothing is shown.
     */
    public final void triggerShare() {
        Bitmap scrnBm = captureScreen();

        saveShareImage(scrnBm);

        File imagePath = activityContext.getFileStreamPath("cbcshareimg.png");
        if (imagePath.exists()) {
            String fileMsg = "File exists: " + imagePath.getAbsolutePath();

            Uri contentUri = FileProvider.getUriForFile(activityContext, activityContext.getPackageName() + ".provider", imagePath);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setData(contentUri);
            // The MIME type is guessed from the ".png" ending of the URI. The chooser starts with
            // request code 230, and a missing handler activity is caught and ignored.
            String mimeType = URLConnection.guessContentTypeFromName(contentUri.toString());
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            try {
                ((MainActivity) activityContext).startActivityForResult(Intent.createChooser(shareIntent, "Share QR Code"), 230);
            } catch (android.content.ActivityNotFoundException ex) {

            }
        }
    }

    /**
     * Yes calls triggerShare and Cancel only dismisses, so the share never runs without a
     * confirmation.
     */
    public void showConfirmDialog(String myMessage, boolean isCancelable) {

        new AlertDialog.Builder(activityContext)
                .setMessage(myMessage)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        triggerShare();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(isCancelable)
                .show();
    }

    /**
     * The crop skips the top eighth of the root view and keeps 76.6% of its height when
     * width/height is above 0.55, otherwise 70%. For example, 1080x1920 gives a ratio of 0.5625,
     * so the crop starts at y=240 with height (int)(1920*0.766) = 1470. Since 1/8 + 0.766 < 1, the
     * crop stays inside the view.
     */
    public final Bitmap captureScreen() {
        View rootview = ((MainActivity) activityContext).getWindow().getDecorView().getRootView();
        // The drawing cache must be on before getDrawingCache is read below. It is turned off
        // again after cropping.
        rootview.setDrawingCacheEnabled(true);

        double imageWidth = rootview.getMeasuredWidth();
        double imageHeight = rootview.getMeasuredHeight();

        int fromwidth = rootview.getMeasuredWidth();
        int fromcacheheight = rootview.getMeasuredHeight() / 8;

        int fortyone = (int) (imageHeight * 0.766);
        int fortythree = (int) (imageHeight * 0.7);

        // Manufacturer and model are upper-cased and joined with a space so they can be matched
        // against the fixed string below.
        String deviceMana = Build.MANUFACTURER.toUpperCase();
        String deviceModel = Build.MODEL.toUpperCase();
        String deviceMandModel = deviceMana + " " + deviceModel;

        Bitmap areaOfScreenshotToCapture = null;

        double imageHeightWidthRatio = imageWidth / imageHeight;

        if (imageHeightWidthRatio > 0.55) {
            areaOfScreenshotToCapture = Bitmap.createBitmap(rootview.getDrawingCache(), 0, fromcacheheight, fromwidth, fortyone);
        } else {
            areaOfScreenshotToCapture = Bitmap.createBitmap(rootview.getDrawingCache(), 0, fromcacheheight, fromwidth, fortythree);
        }

        // This device always uses the shorter crop
        if (deviceMandModel.equals("SHARP 403SH")) {
            areaOfScreenshotToCapture = Bitmap.createBitmap(rootview.getDrawingCache(), 0, fromcacheheight, fromwidth, fortythree);
        }

        rootview.setDrawingCacheEnabled(false);

        return areaOfScreenshotToCapture;
    }

    /**
     * Only bisecureimage.png is removed. The check passes if either file exists.
     */
    public void deleteSecureImage() {
        File bisecureImgPath = activityContext.getFileStreamPath("bisecureimage.png");

        File cbcshareimgPath = activityContext.getFileStreamPath("cbcshareimg.png");
        if (bisecureImgPath.exists() || cbcshareimgPath.exists()) {
            bisecureImgPath.delete();

        }
    }

    /**
     * A null string writes nothing. The old file is removed before the new one is opened, and any
     * failure, including bad Base64, is printed and swallowed, which can leave no file at all.
     */
    public void saveBase64Image(Context context, String base64Str) {
        if(base64Str != null) {
            try {

                File bisecureImgPath = activityContext.getFileStreamPath("bisecureimage.png");
                if (bisecureImgPath.exists()) {
                    bisecureImgPath.delete();
                }

                activityContext.deleteFile("bisecureimage.png");

                // The file is opened through the context passed in, while the delete above goes
                // through the handler's own context.
                FileOutputStream fosBbg = context.openFileOutput("bisecureimage.png", Context.MODE_PRIVATE);

                byte[] decodedString = Base64.decode(base64Str, Base64.DEFAULT);

                fosBbg.write(decodedString);
                fosBbg.flush();
                fosBbg.close();

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MODE_PRIVATE replaces the previous capture each time. PNG is lossless, so the quality value
     * of 100 has no effect.
     */
    public final void saveShareImage(Bitmap bmp) {

        FileOutputStream out = null;
        try {
            out = activityContext.openFileOutput("cbcshareimg.png", Context.MODE_PRIVATE);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same crop as sharing, written to the public Pictures folder rather than private storage.
     */
    public void saveQrToGallery() {
        Bitmap qrBm = captureScreen();
        saveBitmapToFile(qrBm);
    }

    public final void saveBitmapToFile(Bitmap bmp) {
        File pictureFile = createPictureFile();
        FileOutputStream fos;

        // A null file means the folder could not be created, so the failure message is shown and
        // nothing is written.
        if (pictureFile == null) {
            uiController.showInfoDialog(uiController.getMessage("QR_SAVE_FAILED"));
            return;
        }

        try {
            fos = new FileOutputStream(pictureFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            String scanPath = pictureFile.getAbsolutePath();
            // The media scan makes the new file visible to gallery apps. Its completion callback
            // does nothing, and the success prompt is shown without waiting for it.
            MediaScannerConnection.scanFile(activityContext, new String[] { scanPath }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            uiController.showImportPrompt(uiController.getMessage("QR_SAVE_SUCCESS"), false);
        } catch (IOException e) {
            uiController.showInfoDialog(uiController.getMessage("QR_SAVE_FAILED"));
        }
    }

    /**
     * The folder is "Downloads" under the public Pictures directory, created when it is missing.
     * The name is ACMEQR_, then MQRNICK0, "_" and the time. A missing nickname becomes the text
     * "null" through string concatenation.
     */
    public final File createPictureFile() {
        // Create folder
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Downloads");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }

        // Create file name
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddyyyyhhmmss");
        // The time pattern uses hh, a 12-hour field with no AM/PM marker.
        String picNamePrefix = "ACMEQR_";
        String picName = picNamePrefix + getSessionData("MQRNICK0") + "_" + simpleDateFormat.format(new Date()) + ".jpg";

        // Return file
        File newFile = new File(file.getPath() + File.separator + picName);

        return newFile;
    }

    /**
     * Returns true only when every permission needed for the API level is held. API 33 and up
     * needs READ_MEDIA_IMAGES (request code 1001), API 29–32 needs READ_EXTERNAL_STORAGE (code
     * 300), and anything older needs both write and read external storage (code 300). Otherwise it
     * starts a request and returns false.
     */
    public boolean checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            int permissionCheck = ContextCompat.checkSelfPermission((Activity) activityContext, android.Manifest.permission.READ_MEDIA_IMAGES);

            List<String> permArr = new ArrayList<String>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permArr.add(android.Manifest.permission.READ_MEDIA_IMAGES);
            }

            if (!permArr.isEmpty()) {
                String[] toBeAsked = new String[permArr.size()];
                ActivityCompat.requestPermissions((Activity) activityContext, permArr.toArray(toBeAsked), 1001);

                return false;
            } else {
                return true;
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {

            int permissionCheck = ContextCompat.checkSelfPermission((Activity) activityContext, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> permArr = new ArrayList<String>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permArr.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!permArr.isEmpty()) {
                String[] toBeAsked = new String[permArr.size()];
                ActivityCompat.requestPermissions((Activity) activityContext, permArr.toArray(toBeAsked), 300);

                return false;
            } else {
                return true;
            }

        } else {
            int permissionCheck = ContextCompat.checkSelfPermission((Activity) activityContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheck2 = ContextCompat.checkSelfPermission((Activity) activityContext, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> permArr = new ArrayList<String>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permArr.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                permArr.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!permArr.isEmpty()) {
                String[] toBeAsked = new String[permArr.size()];
                ActivityCompat.requestPermissions((Activity) activityContext, permArr.toArray(toBeAsked), 300);

                return false;
            } else {
                return true;
            }

        }

    }

    /**
     * Returns the message code unchanged, ignoring PI and msg.
     */
    @Override
    public String resolveMessage(String msgCode, String PI, String msg) {

        return msgCode;

    }

    @Override
    public void onRequestFailed(String requestAction) {
        // A failure on action 153, 155 or 40000 drops the QR login message, so the next LGNVALID
        // or REGDEV is not treated as a QR login.
        if( requestAction.equals("153") || requestAction.equals("155") || requestAction.equals("40000") ){
            deleteSessionData("MQRLOGINMSG");
            deleteSessionData("MQRLOGINMSG0");
        }
    }

    @Override
    public void onDataLoaded(String data, String viewId){
        // The nickname is cut to MMAXNICKNAME characters. That key must hold an integer here, or
        // parseInt throws.
        if(viewId.equals("qreditnname") && uiController.getApplicationCurrentScreenID().equals("40002")){
            int maxLength = Integer.parseInt(getSessionData("MMAXNICKNAME"));

            if(data.length() > maxLength){
                updateComponent("g56", viewId, "tx", data.substring(0, maxLength));
            }
        } else if(viewId.equals("qreditamten") && uiController.getApplicationCurrentScreenID().equals("40002")){
            // Only amounts without a "." are capped at 10 characters. For example "12345678901"
            // becomes "1234567890", while "12345678901.5" is left unchanged.
            int maxLength = 10;

            if(!data.contains(".")){
                if(data.length() > maxLength){
                    updateComponent("g57", viewId, "tx", data.substring(0, maxLength));
                }
            }


        }
    }

    /**
     * Dismissed dialogs need no handling here.
     */
    @Override
    public void onDialogDismissed(String s) {

    }
}

package com.cbc.mobilebanking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.action.ResultListener;
import app.banking.form.AccountFormHandler;
import app.banking.forms.BankingFormHandler;
import app.banking.recurringtransfer.RecurringTransferScreen;
import app.billpay.BillPaymentHandler;
import app.charge.AccountGridHandler;
import app.charge.ChargeFormHandler;
import app.checks.CheckQuantityForm;
import app.checks.CheckRangeForm;
import app.checks.StopCheckForm;
import app.deals.FacebookFormHandler;
import app.dialog.DeviceRegistrar;
import app.deals.FavouriteDealsScreen;
import app.list.FaqLinkHandler;
import app.list.FingerprintSettingsHandler;
import app.loan.LoanProductScreen;
import app.locator.NearbyLocatorScreen;
import app.lookup.SocialShareHandler;
import app.mobilenumber.MobileNumberScreen;
import app.navigation.NavigationScreen;
import app.payee.RepeatPaymentScreen;
import app.payee2.PayeeListScreen;
import app.personal.PersonalDetailsScreen;
import app.qrshare.QrShareHandler;
import app.quickpay.QuickPayScreen;
import app.recurring.OutwardRemittanceScreen;
import app.recurring.PayeeFormPage;
import app.recurring.PtclListPage;
import app.recurring.RecurringRemittanceScreen;
import app.redemption.RedeemFormHandler;
import app.screen.BaseScreenHandler;
import app.screen2.Component;
import app.screen2.ScreenLayout;
import app.screen2.TouchHelper;
import app.secure.WebClient;
import app.topup.TopUpScreen;
import app.txnhistory.TxnHistoryScreen;
import app.wallet.form.WalletForm;

import com.alnemex.ui.FormData;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import engine.core.model.XmlParser;
import com.alnemex.util.AlnemexUtils;

/**
 * The app's controller: holds the session, runs every action through the screen handlers, sends
 * requests to the bank's server and shows the screen that each reply names.
 */
public class UIController {

    public static UIController instance;

    /** The screen shown at start. */
    public static final String START_SCREEN = "100";

    private final Activity activity;
    public Context appContext;
    public Context context;

    /** Session data: a reply's values land here, the handlers read and set them. */
    private final HashMap<String, String> sessionData = new HashMap<String, String>();
    private final SharedPreferences preferences;
    public final ArrayList<BaseScreenHandler> handlers = new ArrayList<BaseScreenHandler>();

    public String currentScreenId = START_SCREEN;
    public boolean redrawn;
    private final ArrayList<String> screenHistory = new ArrayList<String>();
    /** The screen that mxpop_ showed as a popup over the one before. */
    private String popup;
    private String pendingMessage = "";
    public int animation = AlnemexUtils.RIGHT_TO_LEFT;
    private boolean showCropOnPopup;
    private int[] cropFrameDimenInPrcnt;

    /** Read by the login (FacebookFormHandler) and the calendar reminder. */
    public boolean pendingLocationCheck;
    public boolean pendingFeedbackCheck;
    public String pendingToken;
    public String pushTokenPref;
    public String lastPayload;
    public String frequencyLabel;
    public final DeviceInfo deviceInfo = new DeviceInfo();

    /** What the device holds for the screens: the images of the gift list. */
    public static class DeviceInfo {
        public String imageList;
    }

    public UIController(Activity activity) {
        this.activity = activity;
        this.appContext = activity;
        this.context = activity;
        this.preferences = activity.getSharedPreferences("mycbcpref", Context.MODE_PRIVATE);
        instance = this;
        pushTokenPref = activity.getSharedPreferences("PUSH_TOKEN_FILE", Context.MODE_PRIVATE).getString("PUSHTOKEN", null);
        handlers.add(new OutwardRemittanceScreen(this));
        handlers.add(new PayeeFormPage(this));
        handlers.add(new PtclListPage(this));
        handlers.add(new RecurringRemittanceScreen(this));
        handlers.add(new AccountFormHandler(this));
        handlers.add(new BankingFormHandler(this));
        handlers.add(new RecurringTransferScreen(this));
        handlers.add(new BillPaymentHandler(this));
        // The QR handler clears the secure image before the check handlers write theirs.
        handlers.add(new QrShareHandler(this));
        handlers.add(new CheckQuantityForm(this));
        handlers.add(new CheckRangeForm(this));
        handlers.add(new StopCheckForm(this));
        handlers.add(new FacebookFormHandler(this));
        handlers.add(new FavouriteDealsScreen(this));
        handlers.add(new NavigationScreen(this));
        handlers.add(new FaqLinkHandler(this));
        handlers.add(new FingerprintSettingsHandler(this));
        handlers.add(new QuickPayScreen(this));
        handlers.add(new RedeemFormHandler(this));
        handlers.add(new RepeatPaymentScreen(this));
        handlers.add(new PayeeListScreen(this));
        handlers.add(new SocialShareHandler(this));
        handlers.add(new NearbyLocatorScreen(this));
        handlers.add(new LoanProductScreen(this));
        handlers.add(new TopUpScreen(this));
        handlers.add(new WalletForm(this));
        handlers.add(new TxnHistoryScreen(this));
        handlers.add(new MobileNumberScreen(this));
        handlers.add(new ChargeFormHandler(this));
        handlers.add(new AccountGridHandler(this));
        handlers.add(new PersonalDetailsScreen(this));
    }

    public Context getContext() {
        return activity;
    }

    public Context getContextObject() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getApplicationCurrentScreenID() {
        return currentScreenId;
    }

    /**
     * The screen loaded last: while the handlers hear that a new screen loads, the one it follows;
     * the handlers compare it with screen ids.
     */
    public String getPendingMessage() {
        return pendingMessage;
    }

    /** The screen before the current one: where a flow returns to. */
    public String getReturnAction() {
        return screenHistory.isEmpty() ? START_SCREEN : screenHistory.get(screenHistory.size() - 1);
    }

    // ---------------------------------------------------------------- session, preferences, messages

    public String getSessionData(String key) {
        return sessionData.get(key);
    }

    public void setSessionData(String key, String value) {
        sessionData.put(key, value);
    }

    public void deleteSessionData(String key) {
        sessionData.remove(key);
    }

    /** Removes a stored record of the record store, and its copy in the session. */
    public void deleteDBData(String key) {
        app.secure.RmsStore.deleteRecord(key);
        sessionData.remove(key);
    }

    public void savePreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getPreferenceString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A message by key: the one the bank's server sent into the session, else the bundled string
     * of that name, else "Problem in message", which BaseScreenHandler.getMessageOrDefault knows.
     */
    public String getMessage(String key) {
        String message = sessionData.get(key);
        if (message == null) {
            int id = activity.getResources().getIdentifier(key, "string", activity.getPackageName());
            message = id == 0 ? "Problem in message" : activity.getString(id);
        }
        return message;
    }

    /** "a@b@c", a list the bank's server sends, or "a~b~c", one the handlers build, as its parts; null as none. */
    public String[] splitList(String list) {
        return list == null || list.isEmpty() ? new String[0] : list.split("[@~]");
    }

    /** "a~b~c" as its parts; null as none. */
    public String[] splitTildeList(String list) {
        return list == null ? new String[0] : list.split("~");
    }

    /** Appends the values of one "~" list to another's, so both show in one grid. */
    public void mergeSessionLists(String target, String source) {
        String merged = sessionData.get(target);
        String more = sessionData.get(source);
        if (more != null) {
            sessionData.put(target, merged == null || merged.isEmpty() ? more : merged + "~" + more);
        }
    }

    /** Copies the values of a detail (key, key0, key1, ...) to another key. */
    public void copyDetailSession(String from, String to) {
        String value = sessionData.get(from);
        if (value != null) {
            sessionData.put(to, value);
        }
    }

    // ---------------------------------------------------------------- actions, requests, replies

    /**
     * The one action executor: every name the engine gives it ends here. An MX action runs on the
     * device; a numeric id opens that screen; any other id is a request to the bank's server.
     */
    public void performAction(String actionId, boolean param1, boolean param2, View view) {
        if (actionId == null) {
            return;
        }
        // Every handler hears the action (two may watch the same list); any one of them stops it.
        boolean intercepted = false;
        for (BaseScreenHandler handler : handlers) {
            intercepted |= handler.shouldInterceptAction(actionId, param1);
        }
        if (intercepted) {
            return;
        }
        if (actionId.startsWith("mx")) {
            performDeviceAction(actionId);
            return;
        }
        if (screenLayout != null) {
            // The screen collects its values, then hands them to submit: checked on the device
            // (mandatory fields) for a view's action, as they stand for one with no view (the
            // finger's sign-in, a handler's own request), as ScreenStateTask chooses.
            touchHelper.pageState.screenId = actionId;
            new app.screen2.ScreenStateRunnable(touchHelper.pageState, view != null, false).run();
        } else {
            submit(actionId, new String[0], isNonNumeric(actionId));
        }
    }

    /** Passes the action's values along the handler chain, then sends it or opens its screen. */
    public void submit(String actionId, String[] nameValues, boolean communicationRequired) {
        FormData formData = new FormData(actionId, nameValues, communicationRequired);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            keepValue(nameValues[i], nameValues[i + 1]);
        }
        if (currentScreenId.equals("99001")) {
            // The reminder's repeat frequency, chosen on its screen, for the calendar's repeat rule;
            // none picked repeats every "Every" days, as the screen first asked (MCSNOD).
            String frequency = sessionData.get("N99001_frequency");
            frequencyLabel = frequency == null || frequency.isEmpty() ? "DAILY" : frequency;
        }
        for (BaseScreenHandler handler : handlers) {
            formData = handler.processFormData(formData);
        }
        if (!formData.isCommunicationRequired()) {
            if (!isNonNumeric(formData.getAction())) {
                // the screen shown again on the device keeps what was entered (XmlParser.fill)
                redrawn = formData.getAction().equals(currentScreenId);
                showScreen(formData.getAction());
                redrawn = false;
            }
            return;
        }
        for (BaseScreenHandler handler : handlers) {
            // A request is checked first: the handlers check the values of the screen that sends
            // it, by the screen's id, as ScreenLayout.validateAndSubmit asks (a dropdown opened on
            // the device is not checked).
            String error = handler.buildRequestPayload(new FormData(currentScreenId, nameValues, false));
            if (error != null) {
                showInfoDialog(error);
                return;
            }
        }
        final String action = formData.getAction();
        for (BaseScreenHandler handler : handlers) {
            handler.onLoadingChanged(true, action);
        }
        new WebClient(serverUrl(), new ResultListener() {
            @Override
            public void onResult(String reply) {
                onReply(action, reply);
            }
        }).send(formData.getAsJSONString());
    }

    /** Keeps a value entered on the current screen, as N<screen>_<name> and as its first value (name0), under which the handlers read it. */
    private void keepValue(String name, String value) {
        sessionData.put("N" + currentScreenId + "_" + name, value);
        sessionData.put("N" + currentScreenId + "_" + name + "0", value);
    }

    /** The bank's server address, from the bundled environment file, or the bank.server setting. */
    public String serverUrl() {
        Properties environment = new Properties();
        try (InputStream in = activity.getResources().openRawResource(R.raw.sit)) {
            environment.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("environment file", e);
        }
        return System.getProperty("bank.server", environment.getProperty("server"));
    }

    /**
     * A reply is "<html>SCREENID~TITLE~MESSAGE~KEYS~v0~v1...": KEYS is a comma list of
     * "mode*NAME", and the value of the i-th name is field i+4. Each NAME=value goes to the
     * session (in mode 2 to the preferences too), then screen SCREENID is shown. A value cannot
     * hold "~": the rows of a "~" list (as the handlers split them) travel joined by "<>".
     */
    public void onReply(String action, String reply) {
        // A pull or a list's end may ask again once this answer is in.
        TouchHelper.refreshInProgress = TouchHelper.isScrollRefreshing = ScreenLayout.isScrollEndAction = false;
        for (BaseScreenHandler handler : handlers) {
            handler.onLoadingChanged(false, action);
        }
        if (reply == null || !reply.startsWith("<html>")) {
            for (BaseScreenHandler handler : handlers) {
                handler.onRequestFailed(action);
            }
            for (BaseScreenHandler handler : handlers) {
                handler.onActionPerformed(action, false, null);
            }
            showInfoDialog(getMessage("EC9000"));
            return;
        }
        String message = reply;
        for (BaseScreenHandler handler : handlers) {
            message = handler.resolveMessage(message, action, currentScreenId);
        }
        String[] fields = message.substring("<html>".length()).split("~", -1);
        if (action.equals("LOGOUT")) {
            // The session ends: what the signed-in user entered and received goes with it.
            sessionData.clear();
        }
        String[] keys = fields.length > 3 ? fields[3].split(",") : new String[0];
        for (int i = 0; i < keys.length; i++) {
            int star = keys[i].indexOf('*');
            if (star >= 0 && i + 4 < fields.length) {
                sessionData.put(keys[i].substring(star + 1), fields[i + 4].replace("<>", "~"));
                if (keys[i].startsWith("2*")) {
                    // mode 2: kept on the device as well (the fingerprint sign-in's key)
                    savePreference(keys[i].substring(star + 1), fields[i + 4]);
                }
            }
        }
        joinPush(action, fields[0]);
        for (BaseScreenHandler handler : handlers) {
            handler.onActionPerformed(action, true, fields[0]);
        }
        boolean loaded = false;
        if (currentScreenId.equals(popup) && fields[0].equals(getReturnAction())) {
            // A reply that names the screen under the popup closes the popup.
            goBack();
        } else {
            loaded = loadScreen(fields[0], true);
        }
        if (action.equals("LOGOUT")) {
            // back from the sign-in screen reaches no screen of the session that ended
            screenHistory.clear();
        }
        if (loaded) {
            // with the animation that the handlers chose for this change
            showInAnimator();
        }
        if (fields.length > 2 && !fields[2].isEmpty()) {
            for (BaseScreenHandler handler : handlers) {
                handler.onMessageShown(fields[2]);
            }
            showInfoDialog(fields[2]);
        }
    }

    /**
     * After a sign-in (a reply that leaves the sign-in screen) the device registers with the
     * TENS push server under its Firebase token; on sign-out it deregisters.
     */
    private void joinPush(String action, String screenId) {
        if ((action.equals("LGN") || action.equals("LGNVALID")) && !START_SCREEN.equals(screenId)) {
            registerPush();
        } else if (action.equals("LOGOUT")) {
            new DeviceRegistrar(activity).deleteDeviceToken(activity);
        }
    }

    /** Registers the device with TENS under its Firebase token; also once the notification permission is granted. */
    public void registerPush() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            keepPushToken(activity, token);
            try {
                new DeviceRegistrar(activity).sendRegistration(activity,
                        new JSONObject().put("customerId", getSessionData("MCUSTID")), token);
            } catch (JSONException e) {
            }
        });
    }

    /**
     * Keeps the push token that Firebase handed the app where the device settings (PUSH_TOKEN_FILE)
     * and the sign-in (pushTokenPref) read it.
     */
    public static void keepPushToken(Context context, String token) {
        context.getSharedPreferences("PUSH_TOKEN_FILE", Context.MODE_PRIVATE).edit().putString("PUSHTOKEN", token).apply();
        if (instance != null) {
            instance.pushTokenPref = token;
        }
    }

    /** Shows a screen: the handlers hear that the old one closed and the new one loaded. */
    public void showScreen(String screenId) {
        if (loadScreen(screenId, false)) {
            showInAnimator();
        }
    }

    /**
     * Lays a screen out (false for none): the handlers hear that the old one closed and the new one
     * loaded, and for a reply's screen they put back what it shows from their own state (the amounts
     * they compute, the rows their flags hide), as onRequestFailed then onDialogDismissed.
     */
    private boolean loadScreen(String screenId, boolean reply) {
        if (screenId == null || screenId.isEmpty()) {
            return false;
        }
        String previous = currentScreenId;
        for (BaseScreenHandler handler : handlers) {
            handler.onScreenClosed(previous);
        }
        int back = screenHistory.lastIndexOf(screenId);
        if (back >= 0) {
            // Back to a screen the flow came from: the screens after it are left, and what was
            // entered on them goes; a later visit starts empty.
            for (String left : screenHistory.subList(back + 1, screenHistory.size())) {
                forgetValues(left);
            }
            forgetValues(previous);
            screenHistory.subList(back, screenHistory.size()).clear();
        } else if (!screenId.equals(previous)) {
            screenHistory.add(previous);
        }
        currentScreenId = screenId;
        popup = screenId.equals(popup) ? popup : null;
        // The handlers prepare the session data that the screen shows before it is laid out; what
        // they hide, show or write meanwhile is applied to the new screen's views.
        loadingVisibility = new HashMap<String, Boolean>();
        loadingUpdates = new ArrayList<Runnable>();
        for (BaseScreenHandler handler : handlers) {
            handler.onScreenLoaded(screenId);
        }
        if (reply) {
            for (BaseScreenHandler handler : handlers) {
                handler.onRequestFailed(screenId);
            }
            for (BaseScreenHandler handler : handlers) {
                handler.onDialogDismissed(screenId);
            }
        }
        HashMap<String, Boolean> visibility = loadingVisibility;
        ArrayList<Runnable> updates = loadingUpdates;
        loadingVisibility = null;
        loadingUpdates = null;
        showCurrentScreen();
        for (Map.Entry<String, Boolean> hide : visibility.entrySet()) {
            setVisibleState(hide.getKey(), null, hide.getValue());
        }
        for (Runnable update : updates) {
            update.run();
        }
        pendingMessage = screenId;
        return true;
    }

    private HashMap<String, Boolean> loadingVisibility;
    private ArrayList<Runnable> loadingUpdates;

    /** Drops what was entered on a screen that the flow left (N<screen>_...). */
    private void forgetValues(String screenId) {
        sessionData.keySet().removeIf(key -> key.startsWith("N" + screenId + "_"));
    }

    public void onBackPressed() {
        for (BaseScreenHandler handler : handlers) {
            handler.onBackPressed();
        }
        goBack();
    }

    /** Back to the screen before: for mxback and mxclosepop. */
    public void goBack() {
        if (screenHistory.isEmpty()) {
            activity.finish();
            return;
        }
        forgetValues(currentScreenId);
        popup = null;
        currentScreenId = screenHistory.remove(screenHistory.size() - 1);
        showCurrentScreen();
        for (BaseScreenHandler handler : handlers) {
            handler.onDialogDismissed(currentScreenId);
        }
        for (BaseScreenHandler handler : handlers) {
            handler.onScreenLoaded(currentScreenId);
        }
        showInAnimator();
        pendingMessage = currentScreenId;
    }

    /** Actions that run on the device: only the prefixes the app's code fires. */
    public void performDeviceAction(String actionId) {
        String[] parts = actionId.split("_");
        if (actionId.equals("mxback") || actionId.equals("mxclosepop") && currentScreenId.equals(popup)) {
            goBack();
        } else if ((actionId.startsWith("mxshd_") || actionId.startsWith("mxsh_")) && parts.length > 1) {
            // A pull on a list, or a button that opens a chooser or another flow: the named action with
            // no view (so without the screen's check); only an mxshd_ one keeps the screen change animation.
            if (actionId.startsWith("mxsh_")) {
                setAnimation(0);
            }
            performAction(parts[1], true, false, null);
        } else if (actionId.startsWith("mxpop_") && parts.length > 2) {
            // A popup of another screen shows over the current one, which mxclosepop shows again
            // with what was entered on it.
            for (Object field : ScreenLayout.pendingItemsCopy) {
                if (field instanceof Component && ((Component) field).getNameValue() != null
                        && ((Component) field).getDataValue() != null) {
                    keepValue(((Component) field).getNameValue(), ((Component) field).getDataValue()[0]);
                }
            }
            popup = parts[2].equals(currentScreenId) ? null : parts[2];
            showScreen(parts[2]);
        } else if (actionId.startsWith("mxcall_")) {
            new app.secure.CallLauncher(activity, null).dial(actionId.substring("mxcall_".length()));
        } else if (actionId.startsWith(AlnemexUtils.MX_BARCODE_GALLERY) && parts.length > 3) {
            // mxbarcodegallery_TAG_AUTOLAUNCH_MODE: the code read from an image picked in the gallery
            // is saved as MIMPORTQRVAL (which the import request sends), then TAG runs.
            final app.qr.scan.ResultHandler reader = new app.qr.scan.ResultHandler(activity, parts[3], parts[1], parts[2]);
            reader.savedKey = "MIMPORTQRVAL";
            pickPicture(parts[0], new Intent(Intent.ACTION_PICK).setType("image/*"), reader::handleBitmap);
        } else if (actionId.startsWith(AlnemexUtils.MX_GALLERY) || actionId.startsWith(AlnemexUtils.MX_CAMERA)) {
            // mxgallery_KEY:COMPONENT:GRID[_mxclosepop] (mxcamera_ alike): the picture picked or
            // taken is stored as KEY, where the handlers' image steps take it, and shown in
            // COMPONENT; with _mxclosepop the popup it was chosen in closes.
            final boolean close = actionId.endsWith("_" + AlnemexUtils.CLOSE_POPUP);
            final String[] target = actionId.substring(parts[0].length() + 1)
                    .replace("_" + AlnemexUtils.CLOSE_POPUP, "").split(":");
            pickPicture(parts[0], actionId.startsWith(AlnemexUtils.MX_GALLERY) ? new Intent(Intent.ACTION_PICK)
                    .setType("image/*") : new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), picture -> {
                        if (picture != null && target.length > 2) {
                            savePng(cropped(picture), target[0]);
                            if (hasPngFile(target[0])) {
                                updateImageForImageComponent(target[2], target[1], target[0]);
                            }
                        }
                        if (close) {
                            performAction(AlnemexUtils.CLOSE_POPUP, true, false, null);
                        }
                    });
        } else if (actionId.startsWith("mxclose_") || actionId.startsWith(AlnemexUtils.MXAPI)) {
            // A choice made in a popup or menu, or a call to the app (mxapi_): the handlers hear
            // it as the view that closed.
            for (BaseScreenHandler handler : handlers) {
                handler.onScreenClosed(actionId.substring(actionId.indexOf('_') + 1));
            }
        } else if (actionId.startsWith("mxphonebook_") && parts.length > 3) {
            pickContact(parts[2], parts[3]);
        } else if (actionId.startsWith(AlnemexUtils.MXUSRAP_CORD)) {
            // The named request with the device's last known location, which the screen attaches
            // (loc0, loc1).
            locateDevice();
            ScreenLayout.locationRequested = true;
            performAction(actionId.substring(AlnemexUtils.MXUSRAP_CORD.length()), true, false, null);
        } else if (actionId.startsWith(AlnemexUtils.MXSMS)) {
            share(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body",
                    actionId.substring(AlnemexUtils.MXSMS.length())), null);
        } else if (actionId.startsWith(AlnemexUtils.MXEMAIL)) {
            // mxemail_SUBJECT_MESSAGE
            String[] mail = actionId.substring(AlnemexUtils.MXEMAIL.length()).split("_", 2);
            share(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, mail[0])
                    .putExtra(Intent.EXTRA_TEXT, mail.length > 1 ? mail[1] : ""), null);
        } else if (actionId.startsWith(AlnemexUtils.MX_WHATSAPP)) {
            // mxwhatsapp_MESSAGE_IMAGE (the message holds no "_"; "dealsnoimage": no picture)
            String text = actionId.substring(AlnemexUtils.MX_WHATSAPP.length());
            share(new Intent(Intent.ACTION_SEND).setPackage("com.whatsapp").putExtra(Intent.EXTRA_TEXT,
                    text.substring(0, text.lastIndexOf('_'))), text.substring(text.lastIndexOf('_') + 1));
        } else if (actionId.startsWith(AlnemexUtils.MX_INSTAGRAM)) {
            // mxinstagram_IMAGE_MESSAGE (the message holds no "_")
            String text = actionId.substring(AlnemexUtils.MX_INSTAGRAM.length());
            share(new Intent(Intent.ACTION_SEND).setPackage("com.instagram.android").putExtra(Intent.EXTRA_TEXT,
                    text.substring(text.lastIndexOf('_') + 1)), text.substring(0, text.lastIndexOf('_')));
        } else if (actionId.startsWith(AlnemexUtils.MX_LINE)) {
            // mxline__MESSAGE: LINE's own link for a text message
            openUri("line://msg/text/" + Uri.encode(actionId.substring(AlnemexUtils.MX_LINE.length() + 1)));
        } else if (actionId.startsWith(AlnemexUtils.MXFACEBOOK)) {
            // mxfacebook_PERMISSIONS: the sign-up with Facebook; the handlers hear that the session
            // opens (its form shows) while Facebook's sign-in runs; no share asked for it.
            deleteSessionData("SFBNAVIGATION");
            initiateFacebookLogin(actionId.substring(AlnemexUtils.MXFACEBOOK.length()).split(","),
                    activity.getString(R.string.app_id));
            for (BaseScreenHandler handler : handlers) {
                handler.onSessionError(null, com.facebook.SessionState.OPENING);
            }
        } else if (actionId.startsWith(AlnemexUtils.MX_GOOGLEPLUS)) {
            // mxgoogleplus_MESSAGE_URL
            String[] post = actionId.substring(AlnemexUtils.MX_GOOGLEPLUS.length()).split("_", 2);
            share(new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus").putExtra(Intent.EXTRA_TEXT,
                    (post[0] + " " + (post.length > 1 ? post[1] : "")).trim()), null);
        } else if (actionId.startsWith(AlnemexUtils.MXTWITTER)) {
            // mxtwitter_MESSAGE: the tweet editor, prefilled with the message
            String tweet = actionId.substring(AlnemexUtils.MXTWITTER.length());
            new app.twitter.TweetComposer(activity, tweet, "", tweet);
        }
    }

    /**
     * Hands a message (and the stored PNG of that name, when the app holds one) to the app the
     * intent names, through the app's file provider.
     */
    private void share(Intent intent, String image) {
        if (intent.getData() == null) {
            intent.setType("text/plain");
        }
        if (image != null && hasPngFile(image)) {
            intent.setType("image/png").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                    androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".share",
                            new File(activity.getFilesDir(), image + ".png")));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showInfoDialog(getMessage("EC9002"));
        }
    }

    /**
     * A picked picture cut to the crop frame that the handlers set with setShowCropOnPopup: the
     * frame's percent of its width and height, about its middle.
     */
    private Bitmap cropped(Bitmap picture) {
        if (!showCropOnPopup || cropFrameDimenInPrcnt == null) {
            return picture;
        }
        int width = Math.max(1, picture.getWidth() * cropFrameDimenInPrcnt[0] / 100);
        int height = Math.max(1, picture.getHeight() * cropFrameDimenInPrcnt[1] / 100);
        return Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
    }

    /**
     * Starts the intent for a picture (the gallery's or the camera's); the picture that comes back
     * goes to done (null when it cannot be read).
     */
    private void pickPicture(String key, Intent intent, java.util.function.Consumer<Bitmap> done) {
        ((androidx.activity.ComponentActivity) activity).getActivityResultRegistry().register(key,
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
                    Intent data = result.getData();
                    if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                        return;
                    }
                    if (data.getData() == null) {
                        // the camera's picture, handed back in the result itself
                        done.accept((Bitmap) data.getParcelableExtra("data"));
                        return;
                    }
                    try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                        done.accept(BitmapFactory.decodeStream(in));
                    } catch (java.io.IOException e) {
                        done.accept(null);
                    }
                }).launch(intent);
    }

    /**
     * mxphonebook_SCREEN_ACTION_FIELD: the number of the contact picked goes into FIELD as
     * {"Contact":{"Phone":{"MOBILE|HOME|WORK|CUSTOM":number}}}, then ACTION runs.
     */
    private void pickContact(final String action, final String field) {
        ((androidx.activity.ComponentActivity) activity).getActivityResultRegistry().register("mxphonebook",
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                        return;
                    }
                    try (android.database.Cursor row = activity.getContentResolver().query(result.getData().getData(),
                            new String[] { Phone.NUMBER, Phone.TYPE }, null, null, null)) {
                        if (row != null && row.moveToFirst()) {
                            int type = row.getInt(1);
                            String kind = type == Phone.TYPE_MOBILE ? "MOBILE" : type == Phone.TYPE_HOME ? "HOME"
                                    : type == Phone.TYPE_WORK ? "WORK" : "CUSTOM";
                            ((Component) findComponent(field)).setOptions(5, new String[] { new org.json.JSONObject()
                                    .put("Contact", new org.json.JSONObject().put("Phone",
                                            new org.json.JSONObject().put(kind, row.getString(0)))).toString() });
                            performAction(action, isNonNumeric(action), false, null);
                        }
                    } catch (org.json.JSONException e) {
                    }
                }).launch(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI));
    }

    /**
     * The animation of the next screen change, used once: a type of ScreenLayout.setScreenAnimation
     * (a slide, as after each change; 0 for none), or -1 for the engine's own
     * (ScreenLayout.animationIndex, which is none).
     */
    public void setAnimation(int animation) {
        this.animation = animation;
    }

    /**
     * Puts the screen laid out last on show through ScreenLayout's animator, with the animation
     * of this change as the engine's once-only override.
     */
    private void showInAnimator() {
        if (ScreenLayout.screenAnimator != null && ScreenLayout.screenAnimator.getContext() != activity) {
            // the animator of an earlier start of the app
            ScreenLayout.screenAnimator = null;
        }
        ((ViewGroup) screenLayout.getParent()).removeView(screenLayout);
        ScreenLayout.activeGridIndex = animation;
        animation = AlnemexUtils.RIGHT_TO_LEFT;
        ScreenLayout.setScreenAnimation(ScreenLayout.animationIndex);
        ScreenLayout.addChildInAnimatorView(screenLayout);
        activity.setContentView(ScreenLayout.getScreenAnimator());
    }

    // ---------------------------------------------------------------- screen and components

    /** Shows the current screen as the activity's content. */
    public void showCurrentScreen() {
        if (touchHelper == null) {
            touchHelper = new TouchHelper(activity);
        }
        screenLayout = new ScreenLayout(activity, touchHelper);
        AlnemexUtils.vscreenPrimManager = screenLayout;
        if (!isNonNumeric(currentScreenId)) {
            screenLayout.setScreenId(Integer.parseInt(currentScreenId));
        }
        try {
            if (AlnemexUtils.parseXML == null) {
                AlnemexUtils.parseXML = new XmlParser();
            }
            AlnemexUtils.parseXML.layout(activity, screenLayout, touchHelper, currentScreenId);
        } catch (Exception e) {
            showInfoDialog(getMessage("EC9003"));
        }
        screenLayout.addGridsToScrLayout2();
        screenLayout.addView(screenLayout.getScreen(), new LinearLayout.LayoutParams(-1, -1));
        activity.setContentView(screenLayout);
    }

    /** The controller and the layout of the screen on show. */
    public TouchHelper touchHelper;
    public ScreenLayout screenLayout;

    /** A component of the current screen by its id. */
    public View findComponent(String componentId) {
        return activity.getWindow().getDecorView().findViewWithTag(componentId);
    }

    public void updateComponent(String gridId, String componentId, String property, String value) {
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(property, value);
        updateComponentWithProperties(gridId, componentId, properties);
    }

    /** Sets properties of a component: "tx" is its text. */
    public void updateComponentWithProperties(String gridId, String componentId, HashMap<String, String> properties) {
        if (loadingUpdates != null) {
            loadingUpdates.add(() -> updateComponentWithProperties(gridId, componentId, properties));
            return;
        }
        View view = findComponent(componentId);
        for (Map.Entry<String, String> property : properties.entrySet()) {
            if ("tx".equals(property.getKey()) && view instanceof Component) {
                ((Component) view).setOptions(5, new String[] { property.getValue() });
            } else if ("tx".equals(property.getKey()) && view instanceof TextView) {
                ((TextView) view).setText(property.getValue());
            }
        }
    }

    /** Hides a grid or component (hide true) or shows it again. */
    public void setVisibleState(String componentId, String gridId, boolean hide) {
        if (loadingVisibility != null) {
            loadingVisibility.put(componentId, hide);
            return;
        }
        View view = findComponent(componentId);
        if (view != null) {
            view.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /** Builds a grid again from the screen file and the session, after its data changed. */
    public void reDesignGrid(String gridId) {
        if (loadingUpdates != null) {
            // the screen being loaded is laid out from the session as it is then
            return;
        }
        View view = findComponent(gridId);
        if (view instanceof app.screen2.CellView) {
            try {
                AlnemexUtils.parseXML.refill(activity, screenLayout, touchHelper, currentScreenId, (ViewGroup) view);
            } catch (Exception e) {
                showInfoDialog(getMessage("EC9003"));
            }
        }
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    /** Lets the screen's components take taps again after one was handled. */
    public void resetComponentClick() {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setEnabled(true);
        }
    }

    public void clearTextInputSearchContent(boolean keepFocus) {
        View search = findComponent("search");
        if (search instanceof TextView) {
            ((TextView) search).setText("");
            if (!keepFocus) {
                search.clearFocus();
            }
        }
    }

    /** Puts the named image (a drawable or a stored PNG) into an image component; none (null) keeps its own. */
    public void updateImageForImageComponent(String gridId, String componentId, String image) {
        if (loadingUpdates != null) {
            loadingUpdates.add(() -> updateImageForImageComponent(gridId, componentId, image));
            return;
        }
        View view = findComponent(componentId);
        if (view instanceof ImageView && image != null) {
            showImage((ImageView) view, image);
        }
    }

    /** Shows the named image (a drawable or a stored PNG) in an image view. */
    public void showImage(ImageView view, String image) {
        int id = activity.getResources().getIdentifier(image, "drawable", activity.getPackageName());
        if (id != 0) {
            view.setImageResource(id);
        } else {
            view.setImageBitmap(loadPngBitmap(activity, image));
        }
    }

    // ---------------------------------------------------------------- dialogs

    public void showInfoDialog(String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A message with no button: it goes when tapped outside. */
    public void showSilentDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** A prompt over the scanner: dismissing it resumes scanning. */
    public void showImportPrompt(String message, boolean cancelable) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> resumeBarcodeScanning()).show();
    }

    public static void showMinCharDialog(Context context) {
        new AlertDialog.Builder(context).setMessage(instance.getMessage("MIN_CHAR"))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Asks the user to turn on location, with a way to the location settings. */
    public static void showLocationServicesDialog(final Context context) {
        new AlertDialog.Builder(context).setMessage(instance.getMessage("LOCATION_SERVICES"))
                .setPositiveButton(android.R.string.ok, (d, w) -> context.startActivity(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public boolean barcodeScanningPaused;

    public void pauseBarcodeScanning() {
        barcodeScanningPaused = true;
    }

    public void resumeBarcodeScanning() {
        barcodeScanningPaused = false;
    }

    // ---------------------------------------------------------------- transfers

    /**
     * The action to run for a transfer amount: the action itself when the amount is a positive
     * number, else the current screen (no request) after telling the user.
     */
    public String validateTransferAmount(String action, String amount) {
        try {
            if (amount != null && Double.parseDouble(amount.replace(",", "")) > 0) {
                return action;
            }
        } catch (NumberFormatException e) {
        }
        showInfoDialog(getMessage("AMOUNT_VAL"));
        return currentScreenId;
    }

    /** True for an action id that is not a screen number. */
    public boolean isNonNumeric(String value) {
        return value == null || !value.matches("\\d+");
    }

    /** Keeps the screen a transfer was entered from, so its reply knows the transfer type. */
    public void handleTransferType(String screenId) {
        sessionData.put("MTRANSFERSCREEN", screenId);
    }

    // ---------------------------------------------------------------- images

    /** A stored PNG by its name, with or without ".png" (QrShareHandler names the file). */
    public static Bitmap loadPngBitmap(Context context, String name) {
        return BitmapFactory.decodeFile(new File(context.getFilesDir(), name.endsWith(".png") ? name : name + ".png").getPath());
    }

    public boolean hasPngFile(String name) {
        return new File(activity.getFilesDir(), name + ".png").exists();
    }

    public void deleteImageWithFilename(String name) {
        new File(activity.getFilesDir(), name + ".png").delete();
    }

    /** Stores a Base64 PNG as the check image that the screens show. */
    public void saveSecureImageFromBase64(Context context, String base64) {
        byte[] png = Base64.decode(base64, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "bisecureimage.png"))) {
            out.write(png);
        } catch (Exception e) {
            showInfoDialog(getMessage("EC9001"));
        }
    }

    private void saveScaled(String source, String target, int size) {
        Bitmap bitmap = loadPngBitmap(activity, source);
        if (bitmap == null) {
            return;
        }
        savePng(Bitmap.createScaledBitmap(bitmap, size, size * bitmap.getHeight() / bitmap.getWidth(), true), target);
    }

    /** Stores a picture as the PNG of that name. */
    private void savePng(Bitmap bitmap, String name) {
        File file = new File(activity.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new java.io.IOException("png");
            }
        } catch (Exception e) {
            file.delete();
            showInfoDialog(getMessage("EC9001"));
        }
    }

    public void updateScaledPayeeImage(String source, String target) {
        saveScaled(source, target, 96);
    }

    public void updateScaledPayeeImageAlt(String source, String target) {
        saveScaled(source, target, 192);
    }

    public void updateScaledCoverImage(String source, String target) {
        saveScaled(source, target, 720);
    }

    public void setShowCropOnPopup(boolean show) {
        showCropOnPopup = show;
    }

    /** The crop frame of the next picked image, in percent of width and height. */
    public void setCustomCropFrameDimenInPrcnt(int[] dimen) {
        cropFrameDimenInPrcnt = dimen;
    }

    // ---------------------------------------------------------------- device

    public boolean isWazeInstalled() {
        try {
            activity.getPackageManager().getPackageInfo("com.waze", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens Waze at "lat,lng". */
    public void openWaze(String location) {
        openUri("waze://?ll=" + location + "&navigate=yes");
    }

    /**
     * Directions from the device's place to "lat,lng" on the app's own map (app.map.directions):
     * unlike Waze and the sharing apps, the locator checks for no app before it comes here.
     */
    public void openMaps(String location) {
        locateDevice();
        app.map.directions.DirectionsOverlay.open(activity, location);
    }

    /** The device's last known place, as ScreenLayout.latitude and longitude (kept when it has none). */
    private void locateDevice() {
        try {
            android.location.Location fix = ((android.location.LocationManager) activity.getSystemService(
                    Context.LOCATION_SERVICE)).getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            if (fix != null) {
                ScreenLayout.latitude = fix.getLatitude();
                ScreenLayout.longitude = fix.getLongitude();
            }
        } catch (SecurityException noPermission) {
        }
    }

    private void openUri(String uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            showInfoDialog(getMessage("EC9002"));
        }
    }

    public boolean hasFingerprintSupport() {
        FingerprintManager manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * Signs in to Facebook with the given permissions; Facebook's own server answers it. The
     * session that the client opened becomes the active one; the flow that asked for it hears its
     * state through onSessionError, with the error if there is one: the share (SFBNAVIGATION
     * SFBSOCIAL) or else the sign-up.
     */
    public void initiateFacebookLogin(String[] permissions, String appId) {
        final com.facebook.android.Facebook facebook = com.alnemex.util.FaceBookManager.getInstance(activity).getFacebook();
        facebook.authorize(activity, permissions,
                new com.facebook.android.Facebook.DialogListener() {
                    public void onComplete(android.os.Bundle values) {
                        com.facebook.Session.setActiveSession(facebook.getSession());
                        facebookSessionChanged(null);
                    }

                    public void onFacebookError(com.facebook.android.FacebookError e) {
                        facebookSessionChanged(e);
                    }

                    public void onError(com.facebook.android.DialogError e) {
                        facebookSessionChanged(new Exception(e.getMessage()));
                    }

                    public void onCancel() {
                    }
                });
    }

    private void facebookSessionChanged(Exception error) {
        com.facebook.Session session = com.facebook.Session.getActiveSession();
        boolean share = "SFBSOCIAL".equals(getSessionData("SFBNAVIGATION"));
        for (BaseScreenHandler handler : handlers) {
            if (handler instanceof SocialShareHandler == share) {
                handler.onSessionError(error, session == null ? null : session.getState());
            }
        }
    }
}

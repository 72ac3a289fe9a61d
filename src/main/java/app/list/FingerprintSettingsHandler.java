/*
 * Drives the login-method and notification settings screens. Loading screen 813 or 1089 writes the
 * offered login types, their descriptions and their count into session data, based on the device's
 * fingerprint support. Screen 800 enables the device-lock switch. Each switch toggle stores an
 * ON/OFF value in session data and fires an action. processFormData then copies that value into
 * the outgoing form and deletes it, so each toggle is sent once. The chosen login type is mapped
 * back to its text label and saved as a device preference.
 */
package app.list;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;
import com.cbc.mobilebanking.UIController;
import com.cbc.mobilebanking.settings.SettingsLoginType;
import com.alnemex.ui.FormData;

public class FingerprintSettingsHandler extends BaseScreenHandler {
    /**
     * Controller kept for this handler; context is taken from it at construction and used for
     * system services and shared preferences.
     */
    public UIController uiController;
    public Context context = null;
    /**
     * True only while screen 800 is loaded; onFieldChanged ignores devicelock changes at any other
     * time.
     */
    public boolean devicelockEnabled = false;

    public FingerprintSettingsHandler(UIController controller) {
        super(controller);
        this.uiController = controller;
        this.context = controller.getContext();
    }

    /**
     * Builds "~"-joined lists of login types and their descriptions in the same order, and stores
     * the entry count in MLGNTYPEGRD4. processFormData later reads the type list by the position
     * the user picks.
     */
    public final void populateFingerprintOptions() {

        String msgFacial = getMessage("TYPEFACIAL");
        String fcDesc = getMessage("FACIALDESC");
        String msgFingerprint = getMessage("TYPETOUCH");
        String fpDesc = getMessage("TOUCHDESC");
        String msgPassCode = getMessage("PrimaryAccessPasscode");
        String psDesc = getMessage("PrimaryAccessPasscodeDec");

        // check device compatibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FingerprintManager exists only from API 23 (M), which is why this branch is guarded
            // and older devices get the two-entry list.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            // Without fingerprint hardware only facial and passcode are offered, for example
            // "<facial>~<passcode>" with count "2".
            if (fingerprintManager.isHardwareDetected() == false) {
                // hardware not detected, allow passcode
                String logTypes = msgFacial + "~" + msgPassCode;
                String descs = fcDesc + "~" + psDesc;
                setSessionData("MLOGTYPE0", logTypes);
                setSessionData("MLOGDESC0", descs);
                setSessionData("MLGNTYPEGRD4", "2");
            } else {
                // check if fingerprints enrolled
                if (fingerprintManager.hasEnrolledFingerprints() == false) {
                    // not enrolled
                    String logTypes = msgFacial + "~" + msgFingerprint + "~" + msgPassCode;
                    String descs = fcDesc + "~" + fpDesc + "~" + psDesc;
                    setSessionData("MLOGTYPE0", logTypes);
                    setSessionData("MLOGDESC0", descs);
                    // Fingerprint is listed even when no prints are enrolled, so the count here is
                    // "3", the same as in the enrolled case.
                    setSessionData("MLGNTYPEGRD4", "3");
                } else {
                    // enrolled
                    String logTypes = msgFacial + "~" + msgFingerprint + "~" + msgPassCode;
                    String descs = fcDesc + "~" + fpDesc + "~" + psDesc;
                    setSessionData("MLOGTYPE0", logTypes);
                    setSessionData("MLOGDESC0", descs);
                    setSessionData("MLGNTYPEGRD4", "3");
                }
            }
        } else {
            // android version not supported so allow enter passcode
            String logTypes = msgFacial + "~" + msgPassCode;
            String descs = fcDesc + "~" + psDesc;
            setSessionData("MLOGTYPE0", logTypes);
            setSessionData("MLOGDESC0", descs);
            setSessionData("MLGNTYPEGRD4", "2");
        }
    }

    @Override
    public void onScreenLoaded(String screenId) {
        super.onScreenLoaded(screenId);
        // Only the two login-type screens rebuild the options list, and they do it each time they
        // load.
        if (screenId.equals("813") || screenId.equals("1089")) {
            populateFingerprintOptions();
        }
        // Reset on every other screen, so a devicelock change made elsewhere sends nothing.
        if (screenId.equals("800")) {
            devicelockEnabled = true;
        } else {
            devicelockEnabled = false;
        }
    }

    @Override
    public FormData processFormData(FormData formData) {
        // The action and the controller's current screen id pick one of three branches. CHGDSET on
        // screen 800 is tested before the general CHGDSET branch, so that screen never reaches the
        // login-type handling.
        String screenId = getController().getApplicationCurrentScreenID();
        String action = formData.getAction();
        if (action.equals("CHGDSET") && screenId.equals("800")) {
            // A pending push-switch value sends the switch state, plus the saved push token if one
            // exists. Deleting the key afterwards stops it from being sent again.
            if (getSessionData("pushswitch") != null) {
                SharedPreferences preference = context.getSharedPreferences("PUSH_TOKEN_FILE", Context.MODE_PRIVATE);
                String pushToken = preference.getString("PUSHTOKEN", null);
                if (pushToken != null) {
                    formData.setFormData("pdevicetkn", pushToken);
                }
                formData.setFormData("pushswitch", getSessionData("pushswitch"));
                deleteSessionData("pushswitch");
            }
            if (getSessionData("ssetl") != null) {
                formData.setFormData("ssetl", getSessionData("ssetl"));
                deleteSessionData("ssetl");
            }
        } else if (action.equals("CHGCSET")) {
            formData.setFormData("switchtype", getSessionData("switchtype"));
            deleteSessionData("switchtype");
            if (getSessionData("emailswitch") != null) {
                formData.setFormData("emailswitch", getSessionData("emailswitch"));
                deleteSessionData("emailswitch");
            } else if (getSessionData("smsswitch") != null) {
                formData.setFormData("smsswitch", getSessionData("smsswitch"));
                deleteSessionData("smsswitch");
            } else if (getSessionData("ibswitch") != null) {
                formData.setFormData("ibswitch", getSessionData("ibswitch"));
                deleteSessionData("ibswitch");
            } else if (getSessionData("ctpswitch") != null) {
                formData.setFormData("ctpswitch", getSessionData("ctpswitch"));
                deleteSessionData("ctpswitch");
            } else if (getSessionData("devicelock") != null) {
                formData.setFormData("devicelock", getSessionData("devicelock"));
                deleteSessionData("devicelock");
            }
        } else if (action.equals("CHGDSET")) {
            // MLOGTYPE0 and MLGNTYPEGRD4 come from populateFingerprintOptions, so this branch
            // relies on a login-type screen having loaded first.
            String types = getSessionData("MLOGTYPE0");
            String grointype = getSessionData("MLGNTYPEGRD4");
            // Value "1" sends the whole type string as paccess and saves facial as the device
            // login type.
            if (grointype.equals("1")) {
                formData.setFormData("paccess", types);
                getController().savePreference("MDEVICELOGINTYPE", AppUtils.getLoginTypeCode(SettingsLoginType.LOGIN_TYPE_FACIAL));
            } else if (grointype.equals("2")) {
                String[] typeArray = types.split("~");
                String reqType = typeArray[Integer.parseInt(formData.getFormData("logintype"))];
                formData.setFormData("paccess", reqType);
                if (formData.getFormData("logintype").equals("0")) {
                    getController().savePreference("MDEVICELOGINTYPE", AppUtils.getLoginTypeCode(SettingsLoginType.LOGIN_TYPE_FACIAL));
                } else if (formData.getFormData("logintype").equals("1")) {
                    getController().savePreference("MDEVICELOGINTYPE", AppUtils.getLoginTypeCode(SettingsLoginType.LOGIN_TYPE_USERNAMEPASSWORD));
                }
            }
        }
        return formData;
    }

    @Override
    public void onFieldChanged(String newValue, String fieldId) {
        // Each toggle maps "1" to an ON token and any other value to OFF. The push switch uses
        // action CHGSETP; the others record switchtype and use CHGCSET, after which
        // processFormData forwards the stored value.
        if (fieldId.equals("pushswitch")) {
            if (newValue.equals("1"))
                setSessionData("pushswitch", "TOUCH_ID_ON");
            else
                setSessionData("pushswitch", "TOUCH_ID_OFF");
            performAction("CHGSETP", true, false, null);
        } else if (fieldId.equals("emailswitch")) {
            setSessionData("switchtype", fieldId);
            if (newValue.equals("1"))
                setSessionData("emailswitch", "EMAIL_NOTIFY_ON");
            else
                setSessionData("emailswitch", "EMAIL_NOTIFY_OFF");
            performAction("CHGCSET", true, false, null);
        } else if (fieldId.equals("smsswitch")) {
            setSessionData("switchtype", fieldId);
            if (newValue.equals("1"))
                setSessionData("smsswitch", "SMS_NOTIFY_ON");
            else
                setSessionData("smsswitch", "SMS_NOTIFY_OFF");
            performAction("CHGCSET", true, false, null);
        } else if (fieldId.equals("ibswitch")) {
            setSessionData("switchtype", fieldId);
            if (newValue.equals("1"))
                setSessionData("ibswitch", "IB_ON");
            else
                setSessionData("ibswitch", "IB_OFF");
            performAction("CHGCSET", true, false, null);
        } else if (fieldId.equals("ctpswitch")) {
            setSessionData("switchtype", fieldId);
            if (newValue.equals("1"))
                setSessionData("ctpswitch", "CTP_ON");
            else
                setSessionData("ctpswitch", "CTP_OFF");
            performAction("CHGCSET", true, false, null);
        } else if (fieldId.equals("devicelock")) {
            // Device-lock changes are acted on only while screen 800 is shown, and they send Y or
            // N rather than ON/OFF tokens.
            if (devicelockEnabled == true) {
                setSessionData("switchtype", fieldId);
                if (newValue.equals("1"))
                    setSessionData("devicelock", "Y");
                else
                    setSessionData("devicelock", "N");
                performAction("CHGCSET", true, false, null);
            }
        }
    }
}

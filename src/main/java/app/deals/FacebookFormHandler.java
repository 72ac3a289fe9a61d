/*
 * Validates and fills in form submissions for the registration, PIN reset, login, device switch,
 * one-time code and address screens, and reacts to Facebook session changes. processFormData
 * branches on the form's action code. Invalid input replaces the action with "-5", turns off
 * communication and shows an alert whose button action is "mxclosepop"; valid input is copied into
 * or out of session data and passed on. Facebook profile data fetched in onSessionError is written
 * to session keys such as "FBID". The REGVALID, MPINRSTV and Continue branches later read those
 * keys to choose between the Facebook and email paths. The static fbLoggedIn flag, shared by all
 * instances, decides where each session change navigates.
 */
package app.deals;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;
import app.screen.model.DialogHelper;

import com.cbc.mobilebanking.UIController;
import com.cbc.mobilebanking.common.constants.CommonSystemMessages;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.Facebook;
import com.facebook.model.GraphUser;
import com.alnemex.ui.FormData;
import com.alnemex.util.FaceBookManager;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session data written here through setSessionData is read back by later calls of processFormData,
 * so the order in which screens submit matters; for example, REGOTACR resends the "Email" and
 * "Phone" values saved by an earlier REGVALID.
 */
public class FacebookFormHandler extends BaseScreenHandler {

    /**
     * Inclusive bounds on the mobile number's length, checked by REGVALID and MPINRSTV. With these
     * values a number of 8 to 20 characters passes, 7 characters yields MOBILE_VAL and 21 yields
     * MOBILE_MAXLENGTH. The fields are public and mutable, so changing them changes both checks.
     */
    public int minMobileLength = 8;
    public int maxMobileLength = 20;

    /**
     * Static, so one value is shared by every handler instance. onSessionError reads it to choose
     * between 10610 and 10300 on close, to decide whether opening runs 10310, and to decide
     * whether a finished profile fetch goes on to MPINRSTV.
     */
    public static boolean fbLoggedIn;

    public FacebookFormHandler(UIController controller) {
        super(controller);
        getCurrentTitle();

    }

    /**
     * Looks up the telephony service from the application context and delegates to AppUtils. The
     * MPINRSTS and LGN branches call it inside a try that swallows exceptions; the DEVUSRA branch
     * calls it outside one.
     */
    public final String getDeviceId() {
        Context context = getAppContext();
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        return AppUtils.getDeviceId(telephonyManager, context);
    }

    @Override
    public FormData processFormData(FormData data) {

        String action = data.getAction();
        // This check stands before the main branch chain, so for LGN these fields are added and
        // the LGN branch below still runs. REGSUB has no branch of its own and goes on to the
        // final setAction.
        if (action.equalsIgnoreCase("LGN") || action.equalsIgnoreCase("REGSUB")) {

            // The product id is always copied and the distribution key only when non-blank. When
            // both flags are set, reqScreen becomes 30500 because the location check is tested
            // first.
            if (getController().pendingLocationCheck || getController().pendingFeedbackCheck) {
                String prodId = getSessionData("MPRODID");
                String distKey = getSessionData("MPRODDISTKEY");
                data.setFormData("prodId", prodId);
                if (distKey != null && !"".equals(distKey.trim())) {
                    data.setFormData("prodDistKey", distKey);
                }
                if (getController().pendingLocationCheck) {
                    data.setFormData("reqScreen", "30500");
                } else if (getController().pendingFeedbackCheck) {
                    data.setFormData("reqScreen", "40500");
                }

            }
        }

        // Name, email and mobile are saved to session before validation, so even rejected values
        // are kept under "Name", "Email" and "Phone" and reused by REGOTACR.
        if (action.equals("REGVALID")) {

            String name = data.getFormData("name");
            String email = data.getFormData("email");
            String mobile = data.getFormData("mobilebanking");
            setSessionData("Name", name);
            setSessionData("Email", email);
            setSessionData("Phone", mobile);
            // Blank fields are checked first and get the generic MANDATORY_VAL message. Only
            // non-blank input reaches the length and format checks, so the length() calls there
            // never see null.
            if (isBlank(name) || isBlank(email) || isBlank(mobile)) {
                data.setAction("-5");
                data.setCommunicationRequired(false);
                DialogHelper.showAlertDialog(getController(),
                        null, getMessage("MANDATORY_VAL"),
                        getLabel(CommonSystemMessages.LABEL_OK),
                        "mxclosepop");
            } else if (mobile.length() < minMobileLength || mobile.length() > maxMobileLength || !AppUtils.isValidEmail(email) || name.length() <= 0) {
                data.setAction("-5");
                data.setCommunicationRequired(false);
                String message = "";
                // The message follows a fixed priority: name, then email format, then a mobile
                // that is too short, then one that is too long. For example, a valid email with
                // mobile "1234567" (7 characters) gets MOBILE_VAL.
                if (name.length() == 0) {
                    message = getMessage("NAME_VAL");
                } else if (!AppUtils.isValidEmail(email)) {
                    message = getMessage("EMAIL_VAL");
                } else if (mobile.length() < minMobileLength) {
                    message = getMessage("MOBILE_VAL");
                } else if (mobile.length() > maxMobileLength) {
                    message = getMessage("MOBILE_MAXLENGTH");
                }
                DialogHelper.showAlertDialog(getController(),
                        null, message,
                        getLabel(CommonSystemMessages.LABEL_OK),
                        "mxclosepop");
            } else {
                // With a stored Facebook id the request carries that id and the FACEBOOK channel.
                // Otherwise it carries the literal string "null" and the EMAIL channel. Both
                // choices are mirrored into the FBIDVal and onboardchannel session keys.
                if (getSessionData("FBID") != null) {
                    data.setFormData("fbID", getSessionData("FBID"));
                    data.setFormData("onboardchannel", "FACEBOOK");
                    setSessionData("FBIDVal",getSessionData("FBID"));
                    setSessionData("onboardchannel","FACEBOOK");
                } else {
                    data.setFormData("fbID", "null");
                    data.setFormData("onboardchannel", "EMAIL");
                    setSessionData("FBIDVal",null);
                    setSessionData("onboardchannel","EMAIL");
                }
            }


            return data;
        } else if (action.equals("MPINRSTV")) {

            String email = data.getFormData("email");
            String mobile = data.getFormData("mobilebanking");
            // A blank email or mobile is still accepted when a Facebook id is stored, and a
            // FACEBOOK reset is sent. FBID is deleted as it is used, so a second submit with empty
            // fields gets the MANDATORY_VAL alert.
            if (isBlank(email) || isBlank(mobile)) {
                if (getSessionData("FBID") != null) {
                    data.setFormData("fbID", getSessionData("FBID"));
                    data.setFormData("resetchannel", "FACEBOOK");
                    deleteSessionData("FBID");
                } else {

                    data.setAction("-5");
                    data.setCommunicationRequired(false);
                    DialogHelper.showAlertDialog(getController(),
                            null, getMessage("MANDATORY_VAL"),
                            getLabel(CommonSystemMessages.LABEL_OK),
                            "mxclosepop");
                }
                return data;
            } else if (!AppUtils.isValidEmail(data.getFormData("email")) ||
                    data.getFormData("mobilebanking").length() < minMobileLength || data.getFormData("mobilebanking").length() > maxMobileLength) {
                data.setAction("-5");
                data.setCommunicationRequired(false);
                // Message priority mirrors REGVALID without the name check: email format first,
                // then a mobile that is too short, then one that is too long.
                String message = "";
                if (!AppUtils.isValidEmail(data.getFormData("email"))) {
                    message = getMessage("EMAIL_VAL");
                } else if (data.getFormData("mobilebanking").length() < minMobileLength) {
                    message = getMessage("MOBILE_VAL");
                } else if (data.getFormData("mobilebanking").length() > maxMobileLength) {

                    message = getMessage("MOBILE_MAXLENGTH");
                }
                DialogHelper.showAlertDialog(getController(),
                        null, message,
                        getLabel(CommonSystemMessages.LABEL_OK),
                        "mxclosepop");
            } else {

                // When both fields are valid, a stored FBID still switches the request to the
                // FACEBOOK channel and is consumed. Otherwise the reset goes by EMAIL with no fbID
                // field.
                if (getSessionData("FBID") != null) {
                    data.setFormData("fbID", getSessionData("FBID"));
                    data.setFormData("resetchannel", "FACEBOOK");
                    deleteSessionData("FBID");
                } else {
                    data.setFormData("resetchannel", "EMAIL");

                }
            }
            return data;
        } else if (action.equals("MPINRSTS")) {
            String mpinVal = null;

            // Adds device identity and the new PIN kept under "mpinval", and blanks the MmPIN
            // field. Any exception is caught and ignored, keeping the fields set before it, and
            // the action still reaches the final setAction.
            try {
                data.setFormData("DeviceID", getDeviceId());
                data.setFormData("deviceName", Build.MANUFACTURER);
                data.setFormData("deviceModel", AppUtils
                        .getDeviceModelInfo());

                mpinVal = getSessionData("mpinval");
                data.setFormData("newmpin", mpinVal);
                data.setFormData("MmPIN", "");

            } catch (Exception e) {
                String.valueOf(e);
            }
        } else if (action.equals("10340")) {
            // The chosen country is kept under two session keys; the Continue branch later
            // overwrites CountryName with the address form's country.
            String country = data.getFormData("country");
            setSessionData("N10340_countryName1", country);
            setSessionData("CountryName", country);
        } else if (action.equals("LGN")) {
            // Both branches write the same translation value, so customerkey is set whether or not
            // that value is null.
            if (getTranslation("customerKey") != null) {
                data.setFormData("customerkey",
                        getTranslation("customerKey"));
            } else {
                data.setFormData("customerkey", getTranslation("customerKey"));
            }
            // A PIN stored under MUSERPINVAl moves into the mpin field and the MuserPin field is
            // blanked, together with device id, device key and model. Failures inside are
            // swallowed.
            if (getSessionData("MUSERPINVAl") != null) {
                try {
                    data.setFormData("mpin", getSessionData("MUSERPINVAl"));
                    data.setFormData("MuserPin", "");
                    data.setFormData("DeviceID", getDeviceId());
                    data.setFormData("dkey", getTranslation("devKey"));
                    data.setFormData("deviceModel", AppUtils
                            .getDeviceModelInfo());
                } catch (Exception e) {
                    String.valueOf(e);
                }
            }
            // The controller's tokens are attached only when present, as gc and psc.
            if (getController().pendingToken != null) {
                data.setFormData("gc", getController().pendingToken);
            }
            if (getController().pushTokenPref != null) {
                data.setFormData("psc", getController().pushTokenPref);
            }
        }
        // This is a separate if rather than part of the chain above, but none of the earlier
        // actions equals DEVUSRA. With a stored switch PIN, the request is filled from session and
        // both PIN keys are deleted after use. Without one, userEmail must be non-blank and valid,
        // and is then saved as MuserEmail for the next pass.
        if (action.equals("DEVUSRA")) {
            if (getSessionData("MswitchmPIN") != null) {
                data.setFormData("DeviceID", getDeviceId());
                data.setFormData("deviceName", Build.MANUFACTURER);
                data.setFormData("deviceModel", AppUtils
                        .getDeviceModelInfo());
                data.setFormData("email", getSessionData("MuserEmail"));
                data.setFormData("MuserPin", "");
                try {
                    data.setFormData("mpin", getSessionData("MswitchmPIN"));
                } catch (Exception e) {
                    String.valueOf(e);
                }
                deleteSessionData("MUSERPINVAl");
                deleteSessionData("MswitchmPIN");
            } else {
                String email = data.getFormData("userEmail");
                if (email != null && !"".equals(email.trim())) {
                    if (AppUtils.isValidEmail(data.getFormData("userEmail"))) {
                        setSessionData("MuserEmail", data
                                .getFormData("userEmail"));
                    } else {
                        data.setAction("-5");
                        data.setCommunicationRequired(false);
                        DialogHelper.showAlertDialog(getController(), null,
                                getMessage("EMAIL_VAL"), getLabel(CommonSystemMessages.LABEL_OK), "mxclosepop");
                    }
                } else {

                    data.setAction("-5");
                    data.setCommunicationRequired(false);
                    DialogHelper.showAlertDialog(getController(), null,
                            getMessage("MANDATORY_FIELD_VAL"), getLabel(CommonSystemMessages.LABEL_OK), "mxclosepop");

                }
            }
            return data;
        }
        if (action.equals("REGOTACV")) {
            // Blanks the MotacPin session value and sends the code saved under MOTACVAl as
            // otacinput.
            setSessionData("MotacPin", "");
            data.setFormData("otacinput", getSessionData("MOTACVAl"));
            return data;
        } else if (action.equals("REGOTACR")) {
            // The resend uses the email and phone saved by REGVALID, and blanks the MotacPin form
            // field.
            data.setFormData("email",
                    getSessionData("Email"));
            data.setFormData("mobilebanking",
                    getSessionData("Phone"));
            data.setFormData("MotacPin", "");
            return data;
        } else if (action.equals("Continue")) {

            // The action always becomes "-5" with no communication. On success the next screen is
            // reached through performAction("10350") rather than through this request.
            data.setAction("-5");
            data.setCommunicationRequired(false);
            String address1 = data.getFormData("address1");
            String address2 = data.getFormData("address2");
            String city = data.getFormData("city");
            String state = data.getFormData("state");
            String pincode = data.getFormData("pincode");
            String country = data.getFormData("country");
            if (isBlank(address1) || isBlank(city) || isBlank(state) || isBlank(pincode) || isBlank(country)) {
                String message = null;
                // The first blank field in the order address, city, state, pincode, country picks
                // the message. address2 is optional and never checked.
                if (isBlank(address1)) {
                    message = getMessage("Address_Val");
                } else if (isBlank(city)) {
                    message = getMessage("City_Val");
                } else if (isBlank(state)) {
                    message = getMessage("state_val");
                } else if (isBlank(pincode)) {
                    message = getMessage("pincode_val");
                } else if (isBlank(country)) {
                    message = getMessage("country_val");
                }
                DialogHelper.showAlertDialog(getController(),
                        null, message,
                        getLabel(CommonSystemMessages.LABEL_OK),
                        "mxclosepop");

            } else {
                // Copies fbImageUrl into Mimage0 only while a Facebook id is stored. The address
                // is then saved and MPINVAl and MPINRESET are cleared before moving on.
                if (getSessionData("FBID") != null) {
                    setSessionData("Mimage0", getSessionData("fbImageUrl"));

                }
                setSessionData("Address1", address1);
                setSessionData("Address2", address2);
                setSessionData("City", city);
                setSessionData("Pincode", pincode);
                setSessionData("State", state);
                setSessionData("CountryName", country);
                deleteSessionData("MPINVAl");
                deleteSessionData("MPINRESET");
                performAction("10350", false, false, null);
            }
            return data;
        }

        // The action is written back unchanged for every path that does not return earlier.
        data.setAction(action);
        return data;
    }

    @Override
    public void onRequestFailed(String message) {
        super.onRequestFailed(message);
    }

    @Override
    public void onSessionError(Exception exception, SessionState session) {

        Facebook facebook = FaceBookManager.getInstance(getAppContext()).getFacebook();
 
        facebook.getSession();
        // The profile request uses the SDK's active Session, while the state tests below use the
        // state argument.
        Session session1 = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            String accesstoken = facebook.getAccessToken();
            Hashtable<String, Object> params = new Hashtable<>();
            params.put("limit", "5000");
            params.put("local", "en_US");
 
            // Runs after this method has returned, once the profile response arrives. It writes
            // the id, name, optional email and image URLs into session before choosing where to
            // go, so the next screen sees the stored values.
            Request.newMeRequest(session1, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser graphUser, Response response) {
                 String facebookId = graphUser.getId(); 
                 String facebookName = graphUser.getName();
                    String facebookEmail = (String) graphUser.asMap().get("email");
                    // Builds a 100 by 100 picture URL from the user's id and stores it under
                    // Mimage0.
                    String imgUrl = "https://graph.facebook.com/" + facebookId + "/picture?height=100&type=normal&width=100";
                    storeFbImageUrl(FacebookFormHandler.this, "Mimage0", imgUrl);
                    storeFbId(FacebookFormHandler.this,"FBID",facebookId);
                    storeFbName(FacebookFormHandler.this, "N10310_name0", facebookName);
                    // The email is stored only when the profile includes one.
                    if (!(facebookEmail == null)) {
                        storeFbEmail(FacebookFormHandler.this, "N10310_email0", facebookEmail);
                    }
                    JSONObject objectInner = graphUser.getInnerJSONObject();
                    String imgUrlNorm = null; 
                    try {
                         // Reads picture.data.url from the raw profile JSON. A missing key throws
                         // JSONException, and Nimage is then set to empty, just as it is when the
                         // URL is null.
                         imgUrlNorm = objectInner.getJSONObject("picture").getJSONObject("data").getString("url");
                        if (!(imgUrlNorm == null)) {
                            storeFbPhotoUrl(FacebookFormHandler.this, "N10350_photo0", imgUrlNorm);
                            storeNimage(FacebookFormHandler.this,"Nimage",imgUrlNorm);
                        } else {
                            storeEmptyNimage(FacebookFormHandler.this,"Nimage","");
                        }
                    } catch (JSONException e) {
                        storeEmptyNimageOnError(FacebookFormHandler.this,"Nimage","");
                        e.printStackTrace();
                    }
                    // Users already logged in go on to MPINRSTV; the others stay on the screen and
                    // have grids g6 and g7 redrawn.
                    if (isFbLoggedIn()) {
                        navigateTo(FacebookFormHandler.this, "MPINRSTV", true, false, null);
                    } else {
 
                        getController6(FacebookFormHandler.this).reDesignGrid("g6");
                        getController7(FacebookFormHandler.this).reDesignGrid("g7");
                    }
                    } 
            }).executeAsync();
        } else if (session != null && session.isClosed()) {
            // A closed session leads to 10610 when logged in and to 10300 otherwise.
            if (fbLoggedIn) {
                performAction("10610", false, false, null);
            } else {
                performAction("10300", false, false, null);
            }
        } else if (session == SessionState.OPENING) {
            if (!fbLoggedIn) {
                performAction("10310", false, false, null);
            } 
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Each store helper below only calls setSessionData with the given handler, key and value. The
     * key chosen by the caller, not the helper's name, decides where the value lands.
     */
    public static void storeFbImageUrl(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    public static void storeFbId(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    /**
     * Returns the same controller as getController7; the profile callback uses each one to redraw
     * a different grid.
     */
    public static UIController getController6(FacebookFormHandler handler) {
        return handler.getController();
    }

    public static UIController getController7(FacebookFormHandler handler) {
        return handler.getController();
    }

    public static void storeFbName(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    public static void storeFbEmail(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    public static void storeFbPhotoUrl(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    public static void storeNimage(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    public static void storeEmptyNimage(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    public static void storeEmptyNimageOnError(FacebookFormHandler handler, String key, String value) {
        handler.setSessionData(key, value);
    }

    public static boolean isFbLoggedIn() {
        return fbLoggedIn;
    }

    /**
     * Forwards to performAction on the given handler, letting the anonymous callback trigger
     * navigation.
     */
    public static void navigateTo(FacebookFormHandler handler, String action, boolean forward, boolean isNotEditMode, View view) {
        handler.performAction(action, forward, isNotEditMode, view);
    }

    /**
     * True for null, empty or whitespace-only input. Short-circuiting keeps trim() from running on
     * null.
     */
    public static boolean isBlank(String str) {
        return isNull(str) || "".equals(str.trim());
    }
 
}

/*
 * Static helpers with no shared state, used across screens: JPEG-to-Base64 encoding of bitmaps,
 * BigDecimal amount arithmetic, device description and identifier lookup, login-type codes, lookup
 * in '~'-delimited screen records, email and password validation, and date and time strings. The
 * amount helpers chain together: each truncates its inputs with scaleToTwoDecimals, computes a
 * result, then passes it through roundAmountForCurrency. The other methods stand alone and can be
 * called in any order.
 */
package app.screen.model;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cbc.mobilebanking.settings.SettingsLoginType;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    /* ------------------------------------------------------------------ */
    /*  Bitmap                                                             */
    /* ------------------------------------------------------------------ */

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        // Compresses at JPEG quality 20 of 100 into memory; NO_WRAP keeps the Base64 text on one
        // line. A null bitmap throws NullPointerException.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    /* ------------------------------------------------------------------ */
    /*  Currency / BigDecimal helpers                                      */
    /* ------------------------------------------------------------------ */

    public static BigDecimal roundAmountForCurrency(BigDecimal amount, String currency) {
        // Rounds up, away from zero, in only two cases: an empty currency code with more than two
        // decimals goes to two places, and JPY with any decimals goes to whole units. For example,
        // (1.231, empty) gives 1.24 and (1.5, JPY) gives 2, while (1.231, USD) comes back
        // unchanged. A null currency throws NullPointerException.
        if (amount.scale() > 2 && currency.equals("")) {
            amount = amount.setScale(2, BigDecimal.ROUND_UP);
        } else if (amount.scale() > 0 && currency.equals("JPY")) {
            amount = amount.setScale(0, BigDecimal.ROUND_UP);
        }
        return amount;
    }

    public static BigDecimal scaleToTwoDecimals(BigDecimal amount) {
        // ROUND_DOWN truncates toward zero, so 2.349 becomes 2.34 and -2.349 becomes -2.34;
        // shorter scales are padded, so 5 becomes 5.00.
        return amount.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal divideAmounts(BigDecimal total, BigDecimal calc) {
        BigDecimal scaledTotal = scaleToTwoDecimals(total);
        BigDecimal scaledCalc = scaleToTwoDecimals(calc);
        // Computes calc divided by total. This divide overload keeps the dividend's scale of 2 and
        // rounds up: total 3 and calc 10 give 10.00 / 3.00 = 3.34, which the empty-currency
        // rounding then leaves as is. A zero total throws ArithmeticException.
        BigDecimal result = scaledCalc.divide(scaledTotal, RoundingMode.UP);

        return roundAmountForCurrency(result, "");
    }

    public static BigDecimal divideAmountsRounded(BigDecimal total, BigDecimal calc) {
        BigDecimal scaledTotal = scaleToTwoDecimals(total);
        BigDecimal scaledCalc = scaleToTwoDecimals(calc);
        BigDecimal result = scaledCalc.divide(scaledTotal, RoundingMode.UP);

        // Same quotient as divideAmounts, then JPY rounding takes it up to a whole number: total 3
        // and calc 10 give 3.34, then 4.
        return roundAmountForCurrency(result, "JPY");
    }

    public static BigDecimal addAmounts(BigDecimal total, BigDecimal calc) {
        BigDecimal previousTotal = scaleToTwoDecimals(total);
        // Only total is truncated; calc keeps its own scale, so the sum can carry more than two
        // decimals before rounding up: total 1.239 and calc 0.005 give 1.23 + 0.005 = 1.235,
        // returned as 1.24.
        BigDecimal amount = calc;
        BigDecimal result = previousTotal.add(amount);

        return roundAmountForCurrency(result, "");
    }

    /* ------------------------------------------------------------------ */
    /*  Device info                                                        */
    /* ------------------------------------------------------------------ */

    public static final String getDeviceModelInfo() {

        // Joins manufacturer, model and OS release with single spaces; a null part is skipped
        // along with its space, and if all three are null the result is empty.
        String deviceInfo = "";
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceManufacturer != null) {
            deviceInfo = deviceInfo + deviceManufacturer + " ";
        }
        String deviceMode = Build.MODEL;
        if (deviceMode != null) {
            deviceInfo = deviceInfo + deviceMode + " ";
        }
        String deviceVersion = Build.VERSION.RELEASE;
        if (deviceVersion != null) {
            deviceInfo = deviceInfo + deviceVersion;
        }
        return deviceInfo;
    }

    /* ------------------------------------------------------------------ */
    /*  IMEI                                                               */
    /* ------------------------------------------------------------------ */

    @SuppressLint("MissingPermission")
    public static String getDeviceId(TelephonyManager telephonyManager, Context context) {
        String imei = "";
        // When the permission is missing, this only asks for it; imei stays the empty string and
        // not null, so the ANDROID_ID lookup below is skipped and that call returns empty. The
        // request is asynchronous, and the cast needs the context to be an Activity.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE},
                    9);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                imei = telephonyManager.getDeviceId();
            } else {
                // From Android Q the IMEI is not readable, so the ANDROID_ID fallback below is
                // used instead.
                imei = null;
            }
        }

        // if the IMEI is unavailable then get the alternate IMEI
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    /* ------------------------------------------------------------------ */
    /*  String utilities                                                   */
    /* ------------------------------------------------------------------ */

    public static String getLoginTypeCode(SettingsLoginType loginType) {
        String loginTypeCode = "";
        // A null loginType throws NullPointerException at the switch; enum values not listed here
        // map to "-1".
        switch (loginType) {
            case LOGIN_TYPE_FACIAL:
                loginTypeCode = "0";
                break;
            case LOGIN_TYPE_TOUCH:
                loginTypeCode = "1";
                break;
            case LOGIN_TYPE_USERNAMEPASSWORD:
                loginTypeCode = "2";
                break;
            case LOGIN_TYPE_PATTERN:
                loginTypeCode = "3";
                break;
            case LOGIN_TYPE_GESTURE:
                loginTypeCode = "4";
                break;
            default:
                loginTypeCode = "-1";
                break;
        }
        return loginTypeCode;
    }

    /**
     * Parse a "~"-delimited screen payload and look up a field value by key name.
     * Returns <code>null</code> when <code>key</code> is not found in the payload.
     */
    public static String lookupRecordValue(String screenData, String key) {
        // Field 3 holds comma-separated entries, each starting with a count before '*'. The counts
        // are summed as the entries are walked, and an entry whose whole text equals key, ignoring
        // case, takes the field at its running sum plus 3. With "a~b~c~1*X,2*Y~v1~v2~v3", key
        // "1*X" gives v1 and key "2*Y" gives v3. The last matching entry wins; fewer than four
        // fields or a non-numeric count throws.
        String data[] = screenData.split("\\~");
        String l = data[3];
        String arr[] = l.split("\\," );
        int j = 0;
        String fieldName = null;
        for (int i = 0; i < arr.length; i++) {
            String t = arr[i];
            String p[] = t.split("\\*" );
            j += Integer.parseInt(p[0]);
            if (key.equalsIgnoreCase(arr[i])) {
                fieldName = data[j + 3];
            }
        }
        return fieldName;
    }

    /* ------------------------------------------------------------------ */
    /*  Email validation                                                   */
    /* ------------------------------------------------------------------ */

    public static final boolean isValidEmail(String email) {
        boolean valid = true;
        if (email != null) {
            email = email.trim();
        }

        // The address is trimmed, then must contain both '@' and '.' somewhere, so "a@b" fails
        // here.
        if (email == null || email.length() == 0 || email.indexOf('@') == -1 || email.indexOf('.') == -1) {
            valid = false;
        } else {
            String domain = email.substring(email.indexOf('@'));
            if (domain == null || domain.length() == 0 || domain.indexOf('.') == -1 || domain.lastIndexOf('.') == domain.length() - 1) {
                valid = false;
            } else {
                valid = !Pattern.compile("[\\\\!\"%(),:;<>\\[\\]{|}/^&\\*]+").matcher(email).find();
            }
        }

        return valid;
    }

    public static final boolean isValidEmailAddress(String email) {
        boolean valid = true;

        // Same rules as isValidEmail, except the input is trimmed only before the pattern check
        // and not before the '@' and '.' checks, and a null address throws NullPointerException.
        if (email.indexOf('@') == -1 ||
                email.indexOf('.') == -1) {
            valid = false;
        } else {
            String domain = email.substring(email.indexOf('@'));
            if (domain == null || domain.indexOf('.') == -1 || domain.lastIndexOf('.') == domain.length() - 1) {
                valid = false;
            } else {
                Pattern pattern;
                Matcher matcher;
                String EMAIL_PATTERN = "[\\\\!\"%(),:;<>\\[\\]{|}/^&\\*]+";
                pattern = Pattern.compile(EMAIL_PATTERN);
                matcher = pattern.matcher(email.trim());
                valid = !matcher.find();
            }
        }
        return valid;
    }

    /**
     * Returns null for an acceptable password, otherwise the code for the first rule broken,
     * checked in this order: empty after trimming (INVALID_P3), no uppercase (P1), no lowercase
     * (P5), no digit (P2), fewer than eight characters or no special character (P3), then a
     * repeated or ascending run (P4).
     */
    public static final String validatePassword(String str) {

        if (str != null) {
            str = str.trim();
        }
        if (str == null || str.length() == 0) {
            return "INVALID_P3";
        } else {
            if (str != null) {
                // Each of these symbols becomes '@' before any check, so they count as the special
                // character the later pattern requires, and the run check sees '@' in their place;
                // "Xk7mQp2#" is tested as "Xk7mQp2@".
                str = str.replace(']', '@');
                str = str.replace('[', '@');
                str = str.replace('}', '@');
                str = str.replace('{', '@');
                str = str.replace(')', '@');
                str = str.replace('(', '@');
                str = str.replace('\\', '@');
                str = str.replace('-', '@');
                str = str.replace('_', '@');
                str = str.replace('=', '@');
                str = str.replace('+', '@');
                str = str.replace('#', '@');
                str = str.replace('/', '@');
                str = str.replace('^', '@');
                str = str.replace('"', '@');
            }

            // Passwords must contain at least 1 Uppercase letter.
            if (!str.matches(".*[A-Z]+.*")) {
                return "INVALID_P1";
            } else if (!str.matches(".*[a-z]+.*")) {
                return "INVALID_P5";
            } else {
                boolean ok = str.matches("(.*[0-9]+.*){1}");
                if (!ok) {
                    return "INVALID_P2";
                } else {

                    ok = true;
                    if (ok) {
                        // At least eight characters, including a special character
                        ok = str.matches("^.*(?=.{8,})(?=.*[a-z])(?=.*?[0-9])(?=.*[$@$!%*?&\u00a5\u20ac\u00a3.\u02c6|;:,<>'`~])(?=.*[A-Z]).*$");
                    }

                    if (!ok) {
                        return "INVALID_P3";
                    }
                }
            }


            char[] array = str.toCharArray();
            // The loop stops one short of the end so array[i + 1] exists; the i < length - 2 guard
            // does the same for array[i + 2].
            for (int i = 0; i < str.length() - 1; i++) {
                //Sequence checking
                String text = Character.toString(array[i]);
                // Only a letter or digit at position i starts a check, so a pair that begins with
                // a symbol, such as "@@", is allowed.
                boolean ok = text.matches("^[a-zA-Z0-9]+$");

                if (ok) {
                    // Reject repeated characters and ascending runs of three
                    if (array[i] == array[i + 1]) {
                        return "INVALID_P4";

                    } else if (i < str.length() - 2) {

                        // Ascending means consecutive character codes: "Abcd1234!" fails at b, c,
                        // d, and "Passw0rd!" fails earlier on the repeated s.
                        if (array[i + 1] == array[i] + 1 && array[i + 2] == array[i + 1] + 1) {
                            return "INVALID_P4";
                        }

                    }
                }
            }
            return null;

        }
    }

    public static final boolean isAlphanumeric(String str) {

        if (str != null) {
            str = str.trim();
        }

        if (str == null || str.length() == 0) {
            return false;
        } else {
            return str.matches("^[A-Za-z0-9]+$");
        }
    }

    /* ------------------------------------------------------------------ */
    /*  Date helpers                                                       */
    /* ------------------------------------------------------------------ */

    public static String getCurrentTimeText() {

        //Get Current time
        Calendar cal = Calendar.getInstance();
        // Formats twelve-hour time in the default locale and time zone; the replacements turn
        // locale markers written "a.m." and "p.m." into AM and PM. They are regexes, so each '.'
        // matches any character.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        String gmtTime = sdf.format(cal.getTime());
        gmtTime = gmtTime.replaceAll("p.m.", "PM");
        gmtTime = gmtTime.replaceAll("a.m.", "AM");
        return gmtTime;
    }

    public static String getTimeZoneName() {

        Date timeZoneDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        // Only the instant comes from the GMT calendar; the formatter uses the default time zone,
        // so the result is that zone's short name, such as "GMT+05:30" or an abbreviation.
        SimpleDateFormat timeZoneFormat = new SimpleDateFormat("z", Locale.getDefault());
        return timeZoneFormat.format(timeZoneDate);
    }

    public static String getTodayDate() {

        DateFormat df = new SimpleDateFormat("ddMMyyyy");
        Date today = new Date();
        return df.format(today);
    }

    public static String getTomorrowDate() {

        Calendar calendar = Calendar.getInstance();

        // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of a year gives
        // the first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendar.getTime();

        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

        String tomorrowAsString = dateFormat.format(tomorrow);
        return tomorrowAsString;
    }

    public static String formatDateDisplay(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        try {
            // Parsing is lenient by default, so day 32 of month 1 rolls into month 2. Text that
            // doesn't parse leaves d null, and formatting null then throws NullPointerException.
            d = formatter.parse(date);
        } catch (ParseException e) {
            String.valueOf(e);
        }

        String dateRes = new SimpleDateFormat("dd MMM yyyy").format(d);
        return dateRes;
    }

    public static String getExpiryDate() {

        Calendar calendar = Calendar.getInstance();

        // Adds 365 days rather than one calendar year, so when the span includes 29 February the
        // result is one day before the same date next year.
        calendar.add(Calendar.DAY_OF_YEAR, 365);
        Date tomorrow = calendar.getTime();

        DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

        String tomorrowAsString = dateFormat.format(tomorrow);
        return tomorrowAsString;
    }

}

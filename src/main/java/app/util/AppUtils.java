/*
 * Static helpers for network state, an offline toast, PendingIntent flag sets that depend on the
 * Android version, and a Luhn checksum test for 15-digit IMEIs.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

public class AppUtils {

    public static int sharedFlags;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Returns true whenever an active network exists, without asking whether it is connected.
        return networkInfo != null;
    }

    public static void showOfflineToast(Context context) {
        try {
            Toast.makeText(context, "Internet is disconnected. Please check your internet settings", Toast.LENGTH_SHORT).show();
        } catch (Exception ignore) {
        }
    }

    public static int immutableFlags() {
        // From API level S on, each flag set also carries a mutability flag; older versions get
        // only the base flag.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;
    }

    public static int mutableFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT;
    }

    /**
     * Adds the decimal digits, so 16 gives 1 + 6 = 7; zero and negative inputs give 0.
     */
    public static int sumDigits(int i) {
        int sum = 0;
        while (i > 0) {
            sum = sum + (i % 10);
            i = i / 10;
        }
        return sum;
    }

    public static boolean isValidImei(long imei, String deviceId) {
        String imeiStr = Long.toString(imei);
        // Uses the shared length when the two strings agree and deviceId's length otherwise; only
        // 15 passes.
        int length = imeiStr.length() == deviceId.length() ? imeiStr.length() : deviceId.length();
        if(length != 15) return false;
        int sum = 0;
        // Runs the Luhn check from the rightmost digit: the digits at even i, which are the 2nd,
        // 4th and so on from the right, are doubled and their digits summed, so 7 becomes 14 and
        // adds 5.
        for (int i = length; i >= 1; i--) {
            int curDigit = (int) (imei % 10);
            if (i % 2 == 0) {
                curDigit = curDigit * 2;
            }
            sum = sum + sumDigits(curDigit);
            imei = imei / 10;
        }
        return sum % 10 == 0;
    }
}

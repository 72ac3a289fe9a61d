/*
 * Screen handler that passes messages through unchanged and gives a helper that splits
 * tilde-separated session values into arrays.
 */
package app.charge;

import android.content.Context;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;

public class AccountGridHandler extends BaseScreenHandler {

    public AccountGridHandler(UIController uiController) {
        super(uiController);
        Context context = uiController.appContext;
    }

    /**
     * Returns an empty array for null input, otherwise splits on "~", so "a~b~c" gives three
     * elements and a string with no "~" gives one element.
     */
    public String[] splitValues(String str) {
        return (str == null || str.length() < 0) ? new String[0] : str.split("~");
    }

    /**
     * Shows the first argument unchanged and ignores the other two.
     */
    @Override
    public String resolveMessage(String str, String str2, String str3) {
        return str;
    }

    @Override
    public void onRequestFailed(String errorCode) {
        if (errorCode.equals("90230")) {
            String[] tokens = splitValues(getSessionData("MIBACCGRD2"));
            String[] durations = splitValues(getSessionData("MPBACCGRD2"));
            String reservedUse = getSessionData("MIBACCGRD1");
            String authMethods = getSessionData("MPBACCGRD2");
            String type = getSessionData("MPBACCGRD");

        }
    }
}

/*
 * Screen handler for the wallet add, edit and transfer screens that carries their inputs in
 * session data across navigation. processFormData copies entered values into cache keys when
 * certain actions are sent, onScreenLoaded copies those caches back into the screen's prefill keys
 * and deletes everything once a screen outside each flow loads, and buildRequestPayload checks
 * nickname or remarks against a character list and returns an error text or null.
 */
package app.wallet.form;

import android.content.Context;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

public class WalletForm extends BaseScreenHandler {
    /**
     * Reset to null at the start of each buildRequestPayload call, so an earlier failure does not
     * carry over.
     */
    public String error;
    /**
     * Read from session on each screen load; expected to be "add" or "edit" on screen 52004.
     */
    public String mode;
    public String nickname;
    public String amount;
    public String remarks;
    public String toAccount;

    public WalletForm(UIController controller) {
        super(controller);
        Context context = controller.getContextObject();
    }

    @Override
    public void onScreenLoaded(String id) {
        //If "add", prefill data with cached data; if "edit", prefill data with wallet data
        mode = getSessionData("MWALLETMODE");
        // On 52004 the prefill comes from different sources: in add mode from the caches filled by
        // processFormData, in edit mode from the selected wallet's session values.
        if (id.equals("52004")) {
            if (mode.equals("add")) {
                setSessionData("O52004_walletnickname0",getSessionData("WLTNAMECACHE"));
                setSessionData("O52004_wallettoaccinput0",getSessionData("WLTACCCACHE"));
            }
            if (mode.equals("edit")) {
                setSessionData("O52004_walletnickname0",getSessionData("MWLTNICKINP0"));
                setSessionData("O52004_disabledType0",getSessionData("MEDITWLTTYPE0"));
                setSessionData("O52004_disabledAcc0",getSessionData("MWLTTOACC0"));
            }
        }
        // Screen 52005 always restores the cached amount and remarks and copies the from-account
        // value into its other key.
        if (id.equals("52005")) {
            setSessionData("N52005_ftfrom0", getSessionData("O52005_ftfrom0"));
            setSessionData("O52005_ftamount0",getSessionData("WLTAMTCACHE"));
            setSessionData("O52005_remarks0",getSessionData("WLTRMKSCACHE"));
        }

        //clear wallet add/edit data once outside the wallet screens
        if (!id.equals("52004") && !id.equals("52001") && !id.equals("52003") && !id.equals("1006")) {
            deleteSessionData("MWLTNICKINP0");
            deleteSessionData("MEDITWLTTYPE0");
            deleteSessionData("MWLTTOACC0");
            deleteSessionData("WLTNAMECACHE");
            deleteSessionData("WLTACCCACHE");

            deleteSessionData("O52004_walletnickname0");
            deleteSessionData("O52004_wallettypeinput0");
            deleteSessionData("O52004_wallettoaccinput0");
            deleteSessionData("O52004_disabledType0");
            deleteSessionData("O52004_disabledAcc0");

            deleteSessionData("N52004_walletnickname0");
            deleteSessionData("N52004_wallettypeinput0");
            deleteSessionData("N52004_wallettoaccinput0");
            deleteSessionData("N52004_disabledType0");
            deleteSessionData("N52004_disabledAcc0");
        }

        //clear wallet transfer data once outside the transfer screens
        if (!id.equals("52005") && !id.equals("16006") && !id.equals("16004") && !id.equals("1006")) {
            deleteSessionData("WLTAMTCACHE");
            deleteSessionData("WLTRMKSCACHE");

            deleteSessionData("O52005_ftamount0");
            deleteSessionData("O52005_remarks0");
            deleteSessionData("O52005_ftfrom0");

            deleteSessionData("N52005_ftamount0");
            deleteSessionData("N52005_remarks0");
            deleteSessionData("N52005_ftfrom0");
        }

    }

    @Override
    public void onScreenClosed(String id) {
    }

    @Override
    public String resolveMessage(String messageCode, String code, String description) {
        // The superclass result is ignored and the message code is returned unchanged.
        super.resolveMessage(messageCode, code, description);
        return messageCode;
    }

    @Override
    public boolean shouldInterceptAction(String s, boolean b) {
        return super.shouldInterceptAction(s, b);
    }

    @Override
    public void onFieldChanged(String fileId, String value) {
    }

    @Override
    public FormData processFormData(FormData data) {
        //action validation based on current screen and action
        String action = data.getAction();
        String screen = getCurrentScreenId();

        //Caches wallet name for edit or cache for new wallet addition
        if ((action.equals("WLLTLST") || action.equals("EWLLTCNF")) && screen.equals("52004")) {
            nickname = data.getFormData("walletnickname");
            toAccount = data.getFormData("wallettoaccinput");

            setSessionData("WLTNAMECACHE",nickname);
            setSessionData("WLTACCCACHE",toAccount); //needs to be cached because session data is deleted on exit
        }

        // The amount and remarks typed on 52005 are saved so onScreenLoaded can restore them when
        // the user comes back.
        if ((action.equals("FTXNFROM") || action.equals("FTPRECNF")) && screen.equals("52005")) {
            amount = data.getFormData("ftamount");
            remarks = data.getFormData("remarks");

            setSessionData("WLTAMTCACHE", amount);
            setSessionData("WLTRMKSCACHE", remarks);
        }

        // Starting a new wallet from 52003 drops the cached and prefilled account so the add form
        // opens without one; the nickname cache is kept.
        if (action.equals("WALLETADD") && screen.equals("52003")) {
            deleteSessionData("WLTACCCACHE");
            deleteSessionData("O52004_wallettoaccinput0");
        }

        // The form data goes to the superclass unchanged after the caching above.
        super.processFormData(data);
        return data;
    }

    @Override
    public String buildRequestPayload(FormData data) {
        String payload = null;
        error = null;

        // Both fields are read on every screen, but each is only checked on its own screen.
        nickname = data.getFormData("walletnickname");
        remarks = data.getFormData("remarks");

        //Handles nickname regex
        if (getCurrentScreenId().equals("52004") && (!nickname.trim().matches("^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$"))) {
            error = "Nickname may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
        }
        //Handles remarks regex
        if (getCurrentScreenId().equals("52005")) {
            // Empty remarks count as valid on 52005 and return null before any check.
            if (remarks.equals(""))
                return null;
            else if (!remarks.trim().matches("^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$")) {
                error = "Remarks may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
            }
        }

        // Null means the input passed; otherwise the error text itself is returned as the payload.
        if (error == null)
            payload = null;
        else
            payload = error;

        return payload;
    }

    @Override
    public void onRequestFailed(String errorMsg) {
    }
}

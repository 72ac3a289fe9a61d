/*
 * Prepares requests and screen state for a top-up flow spread over several screen ids.
 * processFormData uses the current screen and the form's action to add a page number, clear
 * session fields or hide input groups. resolveMessage reads the page index out of server replies
 * so the next list request asks for the following page. Three availability flags and the selected
 * account are shared by processFormData, onDialogDismissed and onRequestFailed, which restore
 * visibility and the reference grid from them.
 */
package app.topup;

import android.content.Context;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import java.util.HashMap;

public class TopUpScreen extends BaseScreenHandler
{

    public UIController mUIController;
    /**
     * Next page to request. It is 0 until resolveMessage parses a page index, and nothing in this
     * class resets it.
     */
    public int page;
    /**
     * Each flag is false only for the one input group that screen 70011 reported as the chosen
     * type; dismissing dialog 70000 sets all three back to true.
     */
    public boolean accountAvailable = true;
    public boolean plateAvailable = true;
    public boolean pmilesAvailable = true;
    public String selectedAccount = "";

    public TopUpScreen(UIController controller)
    {
        super(controller);
        
        mUIController = controller;
        Context context = mUIController.appContext;
    }

    @Override
    public FormData processFormData(FormData FormsData)
    {
        String screenId = this.getController().getApplicationCurrentScreenID();
        String actionId = FormsData.getAction();

        // Page 0 means no reply has set it yet, so the first request asks for page 1.
        if (actionId.equalsIgnoreCase("MTULST") && screenId.equals("70000")){
            if(page == 0) {
                FormsData.setFormData("page", "1");
            } else {
                FormsData.setFormData("page", Integer.toString(page));
            }
        }
        
        if (actionId.equals("TOPINP") && screenId.equals("70000"))
        {
            // Removes the previous entry's N70001 values so a new TOPINP starts without them in
            // session.
            deleteSessionData("N70001_account");
            deleteSessionData("N70001_accountnum");
            deleteSessionData("N70001_platenum");
            deleteSessionData("N70001_pmilesnum");
            deleteSessionData("N70001_amount");
            deleteSessionData("N70001_remarks");
        }

        if (actionId.equals("TOPFAVINP") && screenId.equals("70000"))
        {
            deleteSessionData("MFRACN0");
            deleteSessionData("N70004_nickname");
            deleteSessionData("N70004_amount");
            deleteSessionData("N70004_remarks");
        }

        if (actionId.equals("MTUEDT") && screenId.equals("70000"))
        {
            deleteSessionData("N71009_c154");
        }

        if (actionId.equals("MTUINP") && screenId.equals("71011"))
        {
            deleteSessionData("N71008_account");
        }

        if (actionId.equals("TOPPRECOM") && screenId.equals("70001"))
        {
            // Only the number fields of groups whose flag is true are removed; the value of a
            // group flagged false stays in session.
            if(accountAvailable)
                deleteSessionData("N70001_accountnum");
            if(plateAvailable)
                deleteSessionData("N70001_platenum");
            if(pmilesAvailable)
                deleteSessionData("N70001_pmilesnum");
        }

        if(screenId.equals("70011"))
        {
            // cToAcct2 names the chosen type and cToAcct1 the account. Example: "plateNum" leaves
            // account and pmiles true and sets plate false. A type matching none of the three
            // names sets all three true. A null type keeps the previous flags, but visibility is
            // still reapplied below.
            String type = FormsData.getFormData("cToAcct2");
            String acc = FormsData.getFormData("cToAcct1");
            if(type != null) {
                selectedAccount = acc;
                accountAvailable = !type.equalsIgnoreCase("acctNum");
                plateAvailable = !type.equalsIgnoreCase("plateNum");
                pmilesAvailable = !type.equalsIgnoreCase("pmilesNum");
            }
            setVisibleState("account", null, accountAvailable);
            setVisibleState("plate", null, plateAvailable);
            setVisibleState("pmiles", null, pmilesAvailable);
        }

        // The base processing runs after all the changes above, on the same FormData that is
        // returned.
        super.processFormData(FormsData);
        return FormsData;
    }

    @Override
    public void onFieldChanged(String id, String value)
    {
        super.onFieldChanged(id, value);

        String screenId = this.getController().getApplicationCurrentScreenID();

        // On screen 2007, field 1 changing to quickflip empties the tx property of component g40
        // through an alias update. A null value would throw here before the id and screen are
        // checked.
        if (value.equalsIgnoreCase("quickflip") && id.equals("1") && screenId.equals("2007"))
        {
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("tx", "");
            mUIController.updateComponentWithProperties("g40", "alias", attrs);
        }
    }

    @Override
    public void onRequestFailed(String id)
    {
        // After the base handler runs, the reference grid's tx is set to selectedAccount. That
        // value is "" at first, the last account chosen on 70011, or "Please Select" after dialog
        // 70000 was dismissed.
        super.onRequestFailed(id);
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("tx", selectedAccount);
        this.getController().updateComponentWithProperties("refgrid", "reference", configMap);
    }

    @Override
    public void onDialogDismissed(String id)
    {
        super.onDialogDismissed(id);

        // Dismissing 70000 starts over with every group visible; dismissing 70001 reapplies the
        // stored flags to the three groups.
        if(id.equals("70000")) {
            accountAvailable = true;
            plateAvailable = true;
            pmilesAvailable = true;
            selectedAccount = "Please Select";
        } else if(id.equals("70001")) {
            setVisibleState("account", null, accountAvailable);
            setVisibleState("plate", null, plateAvailable);
            setVisibleState("pmiles", null, pmilesAvailable);
        }
    }

    @Override
    public boolean shouldInterceptAction(String gridId, boolean isSubmit)
    {
        boolean blockScroll = false;

        // For the top-up list grid the base class is never consulted. MBFVBLKSCRL equal to "1"
        // intercepts once and clears the flag; a null, empty or other value lets the action
        // through.
        if ("mxshd_MTULST_topup".equals(gridId))
        {

            String m_CPGSCRL = getSessionData("MBFVBLKSCRL");

            if (m_CPGSCRL == null || m_CPGSCRL.equals("")) {
                return blockScroll;
            } else{

                if(m_CPGSCRL.equals("1")){
                    setSessionData("MBFVBLKSCRL", null);
                    return true;
                } else {
                    return blockScroll;
                }
            }
        }

        return super.shouldInterceptAction(gridId, isSubmit);
    }

    @Override
    public String resolveMessage(String sMessage, String actionID, String screenID){
        String[] sessions = sMessage.split("\\~");
        // Field 3 is read for every message; one with fewer than four '~'-separated fields is
        // returned as it is.
        if (sessions.length < 4)
            return sMessage;
        // Field 3 is a comma list of names, and the value for name i is in field i + 4. Example:
        // "<html>70000~a~b~x,1*MBFVPAGEINDX~y~3" matches at i = 1, reads field 5 ("3") and sets
        // page to 4. A non-numeric value makes parseInt throw NumberFormatException.
        String[] partSession = sessions[3].split("\\,");

        if(sMessage.startsWith("<html>70000~")) {

            // The next page to request follows the page index sent by the server
            for (int i = 0; i < partSession.length; i++) {

                if (partSession[i].equalsIgnoreCase("1*MBFVPAGEINDX")) {
                    page = Integer.parseInt(sessions[i + 4]);
                    page ++;
                }
            }
        }

        return sMessage;
    }
}

/*
 * Keeps a page counter for paginated transaction requests. The counter is reset when screen 15000
 * loads or when RECTXN is sent from 18001. resolveMessage advances it from the page index in 18001
 * replies, and processFormData writes it into TRXHIS requests. shouldInterceptAction reads session
 * flags to block a grid's scroll once and to show a no-more-items toast.
 */
package app.txnhistory;

import android.content.Context;

import app.screen.BaseScreenHandler;
import app.screen.model.CustomToast;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

public class TxnHistoryScreen extends BaseScreenHandler {

    /**
     * Page the next TRXHIS request asks for; 0 means no index has been parsed yet, and it is sent
     * as page 1.
     */
    public int page;
    public UIController mUIController;

    public TxnHistoryScreen(UIController controller)
    {
        super(controller);
        mUIController = controller;
        Context context = mUIController.appContext;
    }

    @Override
    public void onScreenLoaded(String sScreenID)
    {

        if (sScreenID.equals("15000"))
        {
            // Reset before the base handler runs, so each load of 15000 starts pagination over.
            page = 0;
        }

        super.onScreenLoaded(sScreenID);
    }

    @Override
    public FormData processFormData(FormData FormsData)
    {
        String screenId = this.getCurrentScreenId();
        String actionId = FormsData.getAction();

        /**
         * Reset pagination
         */
        if (actionId.equalsIgnoreCase("RECTXN") && screenId.equalsIgnoreCase("18001"))
        {
            page = 0;
        }

        /**
         * Update Paginated request
         */
        if (actionId.equalsIgnoreCase("TRXHIS") && screenId.equalsIgnoreCase("18001"))
        {
            if(page == 0)
                FormsData.setFormData("page", "1");
            else
                FormsData.setFormData("page", Integer.toString(page));
        }

        // Returns the same FormData, with at most the page field added.
        return FormsData;
    }

    @Override
    public boolean shouldInterceptAction(String gridId, boolean isSubmit)
    {
        boolean intercept = true;
        String blockScroll = null;
        // Any value other than "1" means no toast, so the "10" default keeps a missing or empty
        // session value from triggering one.
        String nomoreItems = "10";

        // Both grids follow the same rule: MBLOCKSCROLL equal to "1" intercepts once and is
        // cleared, while null, empty or other values let the action through. The toast is shown
        // regardless of that result.
        if ("mxsh_BRCHSCRL_gridBiz".equals(gridId))
        {
        	blockScroll = getSessionData("MBLOCKSCROLL");
            
            nomoreItems = getSessionData("MNOMOREBR");
            if(nomoreItems == null || nomoreItems.equals("")){
            	nomoreItems = "10";
            }

            if(blockScroll == null || blockScroll.equals("")){
            	intercept = false;
            } else {
            	if(blockScroll.equals("1")){
            		setSessionData("MBLOCKSCROLL", null);
            	} else {
            		intercept = false;
            	}
            }

            if (nomoreItems.equalsIgnoreCase("1")){
            	new CustomToast(mUIController, mUIController.getContext(), getSessionData("MNOTXNTB0"), "3");
            }

            return intercept;
        }
        else if ("mxshd_TRXHIS_txngridn".equals(gridId))
        {
        	blockScroll = getSessionData("MBLOCKSCROLL");
            
            nomoreItems = getSessionData("MNOMORETXN");
            if(nomoreItems == null || nomoreItems.equals("")){
            	nomoreItems = "10";
            }
            
            if(blockScroll == null || blockScroll.equals("")){
            	intercept = false;
            } else {
                if(blockScroll.equals("1")){
                    setSessionData("MBLOCKSCROLL", null);
                } else {
                	intercept = false;
                }
            }

            // For the transaction grid the toast also needs page > 2, which holds only after a
            // reply reported a page index of 2 or more.
            if (nomoreItems.equalsIgnoreCase("1") && page > 2){
            	new CustomToast(mUIController, mUIController.getContext(), getSessionData("MNOTXNTB0"), "3");
            }

            return intercept;
        }

        // Any other grid falls back to the base decision.
        return super.shouldInterceptAction(gridId, isSubmit);
    }

    @Override
    public String resolveMessage(String sMessage, String actionID, String screenID){
        String[] sessions = sMessage.split("\\~");
        // Field 3 is read before the screen check, so a message of fewer than four '~'-separated
        // fields is returned as it is.
        if (sessions.length < 4)
            return sMessage;
        // Name i in field 3 maps to field i + 4, so an MPGINDX value of 2 sets page to 3.
        String[] partSession = sessions[3].split("\\,");
        if(sMessage.startsWith("<html>18001~")) {
            // The next page to request follows the page index sent by the server
            for (int i = 0; i < partSession.length; i++) {

                if (partSession[i].equalsIgnoreCase("1*MPGINDX")) {
                    page = Integer.parseInt(sessions[i + 4]);
                    page ++;
                }
            }
        }

        return sMessage;
    }


}

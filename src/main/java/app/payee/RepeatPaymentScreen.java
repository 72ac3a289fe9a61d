/*
 * Handles the hooks for the repeat payment screens. It clears entered values when screens 51000,
 * 51004 or 50007 load, and fills outgoing requests with the repeat flag, frequency, end value, a
 * date-time stamp and the merchant list page. It also switches field states as the repeat option
 * and the save checkboxes change. The repeatSelected flag is written by onFieldChanged and
 * onRequestFailed, and onDialogDismissed reads it to restore the frequency field. pageIndex is set
 * by resolveMessage from a screen 51006 response and is sent back by processFormData on the next
 * keyword-free merchant list request.
 */
package app.payee;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;
import app.screen.model.CustomToast;

/**
* GUI behaviors using hooks for handling Repeat Payment screens.
*/
public class RepeatPaymentScreen extends BaseScreenHandler {

	/**
	 * Next merchant list page to request, stored as the server's page index plus one. It stays 0
	 * until resolveMessage has parsed a response.
	 */
	public int pageIndex;
	public UIController uiController;
	public Context context = null;
	/**
	 * True while the repeat option is on; onDialogDismissed uses it to restore the frequency field
	 * state.
	 */
	public boolean repeatSelected;
	
	public RepeatPaymentScreen(UIController controller) {
		super(controller);
		this.uiController=controller;
		this.context = controller.appContext;
	}

	/**
	 * Removes five session keys, including both amount entries and the MISREPEATPUR flag set by
	 * onFieldChanged, so a reloaded screen starts empty.
	 */
	public final void clearFormFields() {
        deleteSessionData("MPINPRIGHT0");
        deleteSessionData("N51003_amt");
        deleteSessionData("N51003_amt0");
        deleteSessionData("MISREPEATPUR");
        deleteSessionData("MPRNAME0");
    }
	
	/**
	 * Shows a single-button alert whose button only cancels it. It relies on the context stored by
	 * the constructor.
	 */
	public final void showMessage(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
        .show();
    }
	
	@Override
	public void onScreenLoaded(String screenID) {
		super.onScreenLoaded(screenID);
        // Only these three screen ids reset the form; other screens keep their session values.
        if (screenID.equals("51000") || screenID.equals("51004") || screenID.equals("50007")) {
            clearFormFields();
        }
    }
	 
    @Override
    public FormData processFormData(FormData formData) {
		String currentScreen = getController().getApplicationCurrentScreenID();
        String action = formData.getAction();

        // Only the value "1" counts as repeat, so null or any other value stores "NO". Frequency
        // and end are copied only in the repeat case.
        if (action.equals("51005")) {
            if (formData.getFormData("repeatpur") != null && formData.getFormData("repeatpur").equals("1")) {
                setSessionData("N51005_repeat0", "YES");
                setSessionData("N51005_frq0", formData.getFormData("freq"));
                setSessionData("N51005_end0", formData.getFormData("ends"));
            } else {setSessionData("N51005_repeat0", "NO");}
        }

        // An empty or missing payee selection is stopped on the device. The action becomes "-5"
        // with no communication, and the early return skips every later step.
        if (currentScreen.equals("51000") && action.equals("MPPRLST") && (formData.getFormData("payeelist") == null || formData.getFormData("payeelist").equals(""))) {
            String message = getMessage("SELECT_MERCHANT");
            showMessage(message);
            formData.setAction("-5"); //No backend request for this action.
            formData.setCommunicationRequired(false);
            return formData;
        }

        if (action.equals("MPPRECNF")) { //Add time
            // The start date and the current time are joined with one space to form the
            // transaction date.
            formData.setFormData("trdate", formData.getFormData("startdate") + " " + AppUtils.getCurrentTimeText());
            if (formData.getFormData("repeatpur") != null && formData.getFormData("repeatpur").equals("1")) {
            	formData.setFormData("repeat", "YES");
            } else { formData.setFormData("repeat", "NO"); }
        }

        // Without a keyword, the list continues at pageIndex. A keyword search restarts at page 1.
        if (currentScreen.equals("51006") && action.equals("MRCLST")) {
            if (formData.getFormData("keyword") == null || formData.getFormData("keyword").equals("")) {
                formData.setFormData("page", Integer.toString(pageIndex));
            } else {
                formData.setFormData("page", "1");
            }
        }
        
        return formData;
    }
    
    @Override
    public void onFieldChanged(String formID, String fieldID) {
        super.onFieldChanged(formID, fieldID);
        
        // For repeatpur, formID carries the selected value. Turning repeat on clears all four
        // start date keys, sets both calendar keys to tomorrow, and redraws purdategrid so it
        // shows the new dates.
        if (fieldID.equals("repeatpur") && formID.equals("1")) {
        	deleteSessionData("N51003_startdate");
        	deleteSessionData("N51003_startdate0");
        	deleteSessionData("N51003_startdate1");
        	deleteSessionData("N51003_startdate2");
        	repeatSelected = true;
        	setSessionData("MISREPEATPUR", "1");
            setVisibleState("frequency", null, false);
            setSessionData("MPCALENDAR0", AppUtils.getTomorrowDate());
        	setSessionData("MPCALENDAR2", AppUtils.getTomorrowDate());
            reDesignGrid("purdategrid");
        } else if (fieldID.equals("repeatpur") && formID.equals("0")) {
        	deleteSessionData("N51003_startdate");
        	deleteSessionData("N51003_startdate0");
        	deleteSessionData("N51003_startdate1");
        	deleteSessionData("N51003_startdate2");
            repeatSelected = false;
            deleteSessionData("MISREPEATPUR");
            setVisibleState("frequency", null, true);
            setSessionData("MPCALENDAR0", AppUtils.getTodayDate());
            setSessionData("MPCALENDAR2", AppUtils.getTodayDate());
            reDesignGrid("purdategrid");
        } else if (fieldID.equals("savemerchant")) {
            if (formID.equals("1")) {
                setVisibleState("aliasgd", null, false);
            } else {
                setVisibleState("aliasgd", null, true);
            }
        } else if (fieldID.equals("addqppur")) {
            if (formID.equals("1")) {
                setVisibleState("fpaliaspur", null, false);
                setVisibleState("fppurbtn", null, false);
           	} else {
           		setVisibleState("fpaliaspur", null, true);
           		setVisibleState("fppurbtn", null, true);
           	}
        }
    }

	@Override
	public void onRequestFailed(String formID) {
        super.onRequestFailed(formID);
        // A failed 51003 request resets repeatpur0 to "0" and the frequency state to true.
        // repeatSelected is recomputed from N51003_repeatpur, and a missing value gives false.
        if (formID.equals("51003")) {
			setVisibleState("frequency", null, true);
			setSessionData("N51003_repeatpur0", "0");
			repeatSelected = "1".equals(getSessionData("N51003_repeatpur"));
			setSessionData("MPCALENDAR0", AppUtils.getTodayDate());
		}
		if (formID.equals("51004")) {
			setVisibleState("fpaliaspur", null, true);
			setVisibleState("fppurbtn", null, true);
		  }
    }
    
    @Override
    public void onDialogDismissed(String formID) {
        super.onDialogDismissed(formID);
        // Re-applies the frequency state from repeatSelected after a 51003 dialog closes. Other
        // forms are left alone.
        if(formID.equals("51003") && repeatSelected) {
            setVisibleState("frequency", null, false);
        }
        if(formID.equals("51003") && !repeatSelected) {
        	setVisibleState("frequency", null, true);
        }
    }
    
    @Override
    public boolean shouldInterceptAction(String action, boolean canForward) {
       
        // For the merchant list scroll action, the action is intercepted only when MPMLKSCRL is
        // "1". The flag is then cleared so the next scroll passes. A null or empty flag leaves
        // interceptAction false.
        if ("mxsh_MRCLST_merchantlist".equals(action)) {
        	String mKey = getSessionData("MPMLKSCRL");
            String noMerchantValue = getSessionData("MPNOMORE");
            if(noMerchantValue == null || noMerchantValue.equals("")) {
            	// A missing MPNOMORE value defaults to "10", so only an explicit "1" shows the
            	// toast.
            	noMerchantValue = "10";
            }
            
            boolean interceptAction = false;
            
            if (!(mKey != null && !mKey.equals(""))) {}
            else if(mKey.equals("1")) {
               setSessionData("MPMLKSCRL", null) ;
               interceptAction = true;
            }

            if(noMerchantValue.equals("1")) {
				new CustomToast(this.uiController, uiController.getContext(), getSessionData("MNOMERCTXT0"), "3");
			}
            return interceptAction;
        } else {
           return super.shouldInterceptAction(action, canForward);
        }        

    }
    

    @Override
    public String resolveMessage(String response, String screenID, String screenTitle) {
    	// The response is split on '~', and its fourth part is a comma list of field names; the
    	// value for name j sits at element j+4. With names "a,1*MPPGINDX" and element 5 equal to
    	// "3", pageIndex becomes 4. A response of fewer than four parts is returned as it is, and
    	// the index must parse as an integer.
    	String[] responseLvl3 = response.split("\\~");
		if (responseLvl3.length < 4)
			return response;
		String[] responseLvl4 = responseLvl3[3].split("\\,");
		if(response.startsWith("<html>51006~")) {
			// The next page to request follows the page index sent by the server.
			for(int j = 0; j < responseLvl4.length; j++ ) {
				if(responseLvl4[j].equalsIgnoreCase("1*MPPGINDX")) {
					int p = Integer.parseInt(responseLvl3[j+4]);
					this.pageIndex = p + 1;
				}
			}
		}
        return response;
    }

    @Override
    public void onScreenClosed(String screenID) {}

}

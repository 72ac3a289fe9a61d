/*
 * Fills and maintains the quick pay payee lists and attaches session values to outgoing quick pay
 * requests. On screen 1008, onScreenLoaded reads five translated lists through readPayeeList and
 * mirrors each non-empty one into an M-prefixed session key. processFormData chooses one branch
 * per action: it either copies session keys into form fields or, on screen 1802, passes the amount
 * through controller validation. An OQPFETCH response makes resolveMessage clear the stored lists
 * and their session mirrors on the UI thread, and a QPLST response redraws the grid. The static
 * helpers each forward one call to the given instance.
 */
package app.quickpay;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import lib.view.dialog.options.OptionsDialog;
import lib.view.dialog.options.OptionsDialog.OptionListener;
import lib.view.dialog.options.OptionsDialog.OptionsDialogBuilder;

/**
 * GUI behaviors using hooks for handling the Quick Pay screens.
 */
public class QuickPayScreen extends BaseScreenHandler {
	/**
	 * Refreshed from the controller at the start of every processFormData call.
	 */
	public String currentScreenId = null;
	public UIController uiController;

	public QuickPayScreen(UIController controller) {
		super(controller);
		this.uiController = controller;
		Context context = controller.appContext;
	}

	@Override
	public void onScreenLoaded(String formId) {
		super.onScreenLoaded(formId);

		// Suffixes 0, 1, 2, 3 and 5 are read here. A null or empty result leaves that list's
		// existing session mirror unchanged.
		if (formId.equals("1008")) { // Populate Quick Pay List
			String list0;
			String list1;
			String list2;
			String list3;
			String list5;
			
			String payeeListStr = null;
            
			payeeListStr = readPayeeList("QPAYEELST0");
            if(payeeListStr != null && payeeListStr.length() > 0) {
            	list0 = payeeListStr;
            	setSessionData("MQPAYEELST0", list0);
            }
            
            payeeListStr = readPayeeList("QPAYEELST1");
            if(payeeListStr != null && payeeListStr.length() > 0) {
            	list1 = payeeListStr;
            	setSessionData("MQPAYEELST1", list1);
            }
            
            payeeListStr = readPayeeList("QPAYEELST2");
            if(payeeListStr != null && payeeListStr.length() > 0) {
            	list2 = payeeListStr;
                setSessionData("MQPAYEELST2", list2);
            }
            
            payeeListStr = readPayeeList("QPAYEELST3");
            if(payeeListStr != null && payeeListStr.length() > 0) {
            	list3 = payeeListStr;
                setSessionData("MQPAYEELST3", list3);
            }
            
            payeeListStr = readPayeeList("QPAYEELST5");
            if(payeeListStr != null && payeeListStr.length() > 0) {
            	list5 = payeeListStr;
                setSessionData("MQPAYEELST5", list5);
            }
		}
	}
	
	/**
	 * Gets the translation for the key. A null result, or one that contains the key itself, is
	 * returned untouched. Otherwise every "<>" becomes "~" and one trailing "~" is dropped, so
	 * "A<>B<>" becomes "A~B".
	 */
	public final String readPayeeList(String key) {
		String payeeListStr = getTranslation(key);
		if (payeeListStr != null && !payeeListStr.contains(key)) {
			payeeListStr = payeeListStr.replace("<>", "~");
            if (payeeListStr.length() > 0 && payeeListStr.charAt(payeeListStr.length() - 1) == '~') {
            	payeeListStr = payeeListStr.substring(0, payeeListStr.length() - 1);
            }
		}
		return payeeListStr;
	}
	
    @Override
	public FormData processFormData(FormData formData) {
		currentScreenId = getController().getApplicationCurrentScreenID();
		String action = formData.getAction();

		// QPADD copies the token only when MQPTKEY exists. Otherwise evaluation falls through to
		// the later branches.
		if (action.equals("QPADD") && getSessionData("MQPTKEY") != null) {
			formData.setFormData("qptkey", getSessionData("MQPTKEY"));
		} else if ((action.equals("QPDEL") || (action.equals("QPCOMP") && getSessionData("MQPIDKEY") != null))) {
			formData.setFormData("qpid", getSessionData("MQPIDKEY"));
		} else if (action.equals("QPINIT")) {
			// Only the first present key of MQPTRANS, MQPPAY and MQPPUR is sent, and it is deleted
			// so it is used once. Any remaining keys wait for a later QPINIT.
			if (getSessionData("MQPTRANS") != null) {
				formData.setFormData("qptrans", getSessionData("MQPTRANS"));
				deleteSessionData("MQPTRANS");
			} else if (getSessionData("MQPPAY") != null) {
				formData.setFormData("qppay", getSessionData("MQPPAY"));
				deleteSessionData("MQPPAY");
			} else if (getSessionData("MQPPUR") != null) {
				formData.setFormData("qppur", getSessionData("MQPPUR"));
				deleteSessionData("MQPPUR");
			}
		} else if (currentScreenId.equals("1802") && action.equals(getSessionData("MCONFQP0"))
				&& getSessionData("MIBFTPOP") != null && getSessionData("MIBFTPOP").equals("1")) {
			// On screen 1802, this applies only when the action matches MCONFQP0 and MIBFTPOP is
			// "1". The validated result replaces the action, and communication is requested only
			// when isNonNumeric reports that result as non-numeric.
			String actionz = uiController.validateTransferAmount(action, formData.getFormData("transamt"));
			formData.setAction(actionz);
			formData.setCommunicationRequired(uiController.isNonNumeric(actionz));
		}
		// Runs for every action, whichever branch above was taken.
		uiController.handleTransferType(currentScreenId);
		return formData;
	}
	
	@Override
	public void onScreenClosed(String screenID) {
        // When QUICKPAY closes with NQPCNFMSG0 set, the user is asked to confirm. Button index 0
        // submits QPCOMP, and any other button or a dismissal does nothing.
        if (screenID.equals("QUICKPAY")) {
            final String qpcnfmsg = getSessionData("NQPCNFMSG0");
            
            if(qpcnfmsg != null) {
            	final FragmentActivity activity = getMainActivity();
            	
            	OptionListener listener = new OptionListener() {
					
					@Override
					public void onDismiss(OptionsDialog dialog, boolean isCanceled) {
					}
					
					@Override
					public void onButtonClick(OptionsDialog dialog, int which) {
		                if (which == 0) {
	                		// Submits through the static wrapper, which forwards to this
	                		// instance's performAction.
	                		QuickPayScreen.performAction(QuickPayScreen.this, "QPCOMP", true, false, null);
		                }
					}
				};
				
	            OptionsDialogBuilder builder = 
	                OptionsDialog.createBuilder(activity, activity.getSupportFragmentManager());
	            builder.setTitle("Message");
	            builder.setNegativeButton("Cancel");
	            builder.setPositiveButton("Ok", getSessionData("NQPCNFMSG0"));
	            builder.setCancelable(true);
	            builder.setListener(listener);
	            builder.show();
            }
        }
    }
	
    @Override
	public String resolveMessage(final String screenResponse, String actionID, String param2) {
		// Matches are by substring, so one response can trigger both branches. Both blocks are
		// posted with runOnUiThread and may run after the unchanged response is returned. The cast
		// requires the controller's context to be a MainActivity.
		if (screenResponse.contains("OQPFETCH")) {
            final MainActivity activity = (MainActivity) getController().getContext();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Deletes the stored lists QPAYEELST and suffixes 0 to 5, then their session
                	// mirrors, and finally the OQPFETCH key.
                	clearPayeeList(QuickPayScreen.this, "QPAYEELST");
                    clearPayeeItem0(QuickPayScreen.this, "QPAYEELST0");
                    clearPayeeItem1(QuickPayScreen.this, "QPAYEELST1");
                    clearPayeeItem2(QuickPayScreen.this, "QPAYEELST2");
                    clearPayeeItem3(QuickPayScreen.this, "QPAYEELST3");
                    clearPayeeItem4(QuickPayScreen.this, "QPAYEELST4");
                    clearPayeeItem5(QuickPayScreen.this, "QPAYEELST5");
                    
                    clearMirrorPayeeList(QuickPayScreen.this, "MQPAYEELST");
                    clearMirrorPayeeItem0(QuickPayScreen.this, "MQPAYEELST0");
                    clearMirrorPayeeItem1(QuickPayScreen.this, "MQPAYEELST1");
                    clearMirrorPayeeItem2(QuickPayScreen.this, "MQPAYEELST2");
                    clearMirrorPayeeItem3(QuickPayScreen.this, "MQPAYEELST3");
                    clearMirrorPayeeItem4(QuickPayScreen.this, "MQPAYEELST4");
                    clearMirrorPayeeItem5(QuickPayScreen.this, "MQPAYEELST5");
                    clearFetchFlag(QuickPayScreen.this, "OQPFETCH");
                }
            });
		}
		if (screenResponse.contains("QPLST")) {
            final MainActivity activity = (MainActivity) getController().getContext();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Redraws qplstgrid so it shows the newly received list.
                	refreshPayeeGrid(QuickPayScreen.this, "qplstgrid");
                }
            });
		}
        return screenResponse;
    }
    
	/**
	 * Each list helper removes one stored entry through deleteDbData. The mirror and flag helpers
	 * below use deleteSessionData instead.
	 */
	public static void clearPayeeList(QuickPayScreen screen, String key) {
		screen.deleteDbData(key);
	}
	public static void clearPayeeItem0(QuickPayScreen screen, String key) {
		screen.deleteDbData(key);
	}
	public static void clearPayeeItem1(QuickPayScreen screen, String key) {
		screen.deleteDbData(key);
	}
	public static void clearPayeeItem2(QuickPayScreen screen, String key) {
		screen.deleteDbData(key);
	}
	public static void clearPayeeItem3(QuickPayScreen screen, String key) {
		screen.deleteDbData(key);
	}
	public static void clearPayeeItem4(QuickPayScreen screen, String key) {
		screen.deleteDbData(key);
	}
	public static void clearPayeeItem5(QuickPayScreen screen, String key) {
		screen.deleteDbData(key);
	}
	public static void clearFetchFlag(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void clearMirrorPayeeList(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void clearMirrorPayeeItem0(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void clearMirrorPayeeItem1(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void clearMirrorPayeeItem2(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void clearMirrorPayeeItem3(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void clearMirrorPayeeItem4(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void clearMirrorPayeeItem5(QuickPayScreen screen, String key) {
		screen.deleteSessionData(key);
	}
	public static void refreshPayeeGrid(QuickPayScreen screen, String key) {
		screen.reDesignGrid(key);
	}
	/**
	 * Lets the anonymous dialog listener call performAction on the given screen instance.
	 */
	public static void performAction(QuickPayScreen screen, String action, boolean isSubmit, boolean isContentView, View v) {
		screen.performAction(action, isSubmit, isContentView, v);
	}
}

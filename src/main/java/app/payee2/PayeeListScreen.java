/*
 * Runs four paged lists, started by the actions MFTPLST, MBPLST, RINLST and MMPLST, with per-list
 * page counters. In onScreenClosed, an edit tap stores the selected index in session data and
 * fires an input action, while a delete tap stores the index and shows a yes/no dialog before a
 * completion action. processFormData copies those session values and the page numbers into
 * outgoing requests. resolveMessage records the page index returned for each list screen, and
 * shouldInterceptAction stops extra scroll loads once per block flag and toasts when a no-more
 * flag is "1".
 */
package app.payee2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.CustomToast;

public class PayeeListScreen extends BaseScreenHandler {
	/**
	 * Next page to request for each list. It is reset to 1 when the list action is fired from a
	 * screen other than the list's own, and set by resolveMessage to the reply's page index plus
	 * one.
	 */
	public int payeePageIndex;
	public int billerPageIndex;
	public int insurancePageIndex;
	public int merchantPageIndex;
	/**
	 * The constructor's controller, kept for building CustomToast messages.
	 */
	public UIController controller10;

	/**
	 * These static helpers only forward to the instance's setSessionData or performAction; the
	 * dialog listeners call them with PayeeListScreen.this.
	 */
	public static void resetPayeeDeleteFlag(PayeeListScreen payeeListScreen,
			String key, String value) {
		payeeListScreen.setSessionData(key, value);
	}

	public static void resetBillerDeleteFlag(PayeeListScreen payeeListScreen,
			String key, String value) {
		payeeListScreen.setSessionData(key, value);
	}

	public static void resetMerchantDeleteFlag(
			PayeeListScreen payeeListScreen, String key, String value) {
		payeeListScreen.setSessionData(key, value);
	}

	public static void navigateToScreen(PayeeListScreen payeeListScreen,
			String screenID, boolean fireAction, boolean goForward, View v) {
		payeeListScreen.performAction(screenID, fireAction, goForward, v);
	}

	public PayeeListScreen(UIController controller) {
		super(controller);
		this.controller10 = controller;
	}

	/**
	 * "Yes" fires screenId (MFTPCMP, MBPCMP or MMPCMP) as an action. "No" sets all three delete
	 * flags to "NO", not only the one for the tapped list, so a later MMPCMP sends no merchant
	 * index.
	 */
	public final void confirmDelete(String message, final String screenId) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getController().appContext);

		alertDialogBuilder.setMessage(message);

		alertDialogBuilder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						navigateToScreen(PayeeListScreen.this, screenId, true,
								false, null);
						dialog.cancel();
					}
				});

		alertDialogBuilder.setNegativeButton(android.R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						resetPayeeDeleteFlag(PayeeListScreen.this,
								"MISDELETEPAYEE", "NO");
						resetBillerDeleteFlag(PayeeListScreen.this,
								"MISDELETEBILLER", "NO");
						resetMerchantDeleteFlag(PayeeListScreen.this,
								"MISDELETEMERCHANT", "NO");
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	@Override
	public FormData processFormData(FormData data) {
		String currentScreenId = getController().getApplicationCurrentScreenID();
		String action = data.getAction();

		// The index saved by the matching edit tap is sent with the request; MBPINP and MMPINP
		// both use the "billerindex" field.
		if (action.equals("MFTPINP")) {
			String payeeIndex = getSessionData("MFTEDTINDX");
			data.setFormData("payeeindex", payeeIndex);
		}
		if (action.equals("MBPINP")) {
			String payeeIndex = getSessionData("MBPEDTINDX");
			data.setFormData("billerindex", payeeIndex);
		}
		if (action.equals("MMPINP")) {
			String payeeIndex = getSessionData("MMPEDTINDX");
			data.setFormData("billerindex", payeeIndex);
		}

		if (action.equals("MMPCMP")) {

			// .equals is called on the session value, so MISDELETEMERCHANT must already be set by
			// an MPEDTPAYEE/MPDELPAYEE tap or the "No" button. The index is added only for "YES",
			// while "isdelete" is always sent.
			if (getSessionData("MISDELETEMERCHANT").equals("YES")) {
				String merchant = getSessionData("MMPDELINDX");
				data.setFormData("payeelist", (merchant));
			}
			data.setFormData("isdelete", (getSessionData("MISDELETEMERCHANT")));
		}

		// Each list follows the same paging rule. From another screen the counter resets to 1. On
		// the list's own screen, a non-null "c81" forces page 1 and otherwise the counter is sent;
		// for example, on 1600 with payeePageIndex 3 and no c81, the page is "3".
		if(!currentScreenId.equals("1600")){
			if(action.equals("MFTPLST")){
				payeePageIndex = 1;
				data.setFormData("page", Integer.toString(payeePageIndex));
			}}


		if(currentScreenId.equals("1600")){
			if(action.equals("MFTPLST")){
				if (data.getFormData("c81") != null) {
					data.setFormData("page", ("1"));
				}
				else {
					data.setFormData("page", Integer.toString(payeePageIndex));
				}
			}}


		// Screen 51003 matches neither branch, so MBPLST fired there gets no "page" field and
		// billerPageIndex is left unchanged.
		if(!currentScreenId.equals("1602") && !currentScreenId.equals("51003")){
			if (action.equals("MBPLST")) {
				billerPageIndex = 1;
				data.setFormData("page", Integer.toString(billerPageIndex));
			}}

		if(currentScreenId.equals("1602")){
			if(action.equals("MBPLST")){
				if (data.getFormData("c81") != null) {
					data.setFormData("page", ("1"));
				} else {
					data.setFormData("page", Integer.toString(billerPageIndex));
				}
			}}


		// Same rule for RINLST, whose own screen is 900.
		if(!currentScreenId.equals("900")){
			if(action.equals("RINLST")){
				insurancePageIndex = 1;
				data.setFormData("page", Integer.toString(insurancePageIndex));
			}}


		if(currentScreenId.equals("900")){
			if(action.equals("RINLST")){
				if (data.getFormData("c81") != null) {
					data.setFormData("page", ("1"));
				} else {
					data.setFormData("page", Integer.toString(insurancePageIndex));}
			}}


		// Same rule for MMPLST, whose own screen is 1604.
		if(!currentScreenId.equals("1604")){
			if (action.equals("MMPLST")) {
				merchantPageIndex = 1;
				data.setFormData("page", Integer.toString(merchantPageIndex));
			}}


		if(currentScreenId.equals("1604")){
			if(action.equals("MMPLST")){
				if (data.getFormData("c81") != null) {
					data.setFormData("page", ("1"));
				} else {
					data.setFormData("page", Integer.toString(merchantPageIndex));
				}
			}}




		return data;
	}

	@Override
	public void onScreenClosed(String metadata) {

		// Each tap arrives as "PREFIX|index", and data[1] needs the '|'. An edit tap stores the
		// index, marks the delete flag "NO" and fires the input action at once.
		if (metadata.startsWith("FTEDTPAYEE")) {

			String[] data = metadata.split("\\|");

			if (data.length > 0) {
				setSessionData("MFTEDTINDX", data[1]);
				setSessionData("MISDELETEPAYEE", "NO");
				performAction("MFTPINP", true, false, null);
			}
		} else if (metadata.startsWith("FTDELPAYEE")) {

			// A delete tap stores the index and marks "YES" before the confirm dialog, so the
			// completion action finds both values if the user accepts.
			String[] data = metadata.split("\\|");
			if (data.length > 0) {
				setSessionData("MFTDELINDX", data[1]);
				setSessionData("MISDELETEPAYEE", "YES");
				confirmDelete("Are you sure want to delete this Payee?",
						"MFTPCMP");
			}
		}

		else if (metadata.startsWith("BPEDTPAYEE")) {
			String[] data = metadata.split("\\|");
			if (data.length > 0) {
				setSessionData("MBPEDTINDX", data[1]);
				setSessionData("MISDELETEBILLER", "NO");
				performAction("MBPINP", true, false, null);
			}
		} else if (metadata.startsWith("BPDELPAYEE")) {
			String[] data = metadata.split("\\|");
			if (data.length > 0) {
				setSessionData("MBPDELINDX", data[1]);
				setSessionData("MISDELETEBILLER", "YES");
				confirmDelete("Are you sure want to delete this Biller?",
						"MBPCMP");
			}
		} else if (metadata.startsWith("MPEDTPAYEE")) {
			String[] data = metadata.split("\\|");
			if (data.length > 0) {
				setSessionData("MMPEDTINDX", data[1]);
				setSessionData("MISDELETEMERCHANT", "NO");
				performAction("MMPINP", true, false, null);
			}
		} else if (metadata.startsWith("MPDELPAYEE")) {
			String[] data = metadata.split("\\|");
			if (data.length > 0) {
				setSessionData("MMPDELINDX", data[1]);
				setSessionData("MISDELETEMERCHANT", "YES");
				confirmDelete("Are you sure want to delete this Merchant?",
						"MMPCMP");
			}
		}

		// The base class handles every metadata value after the local branches.
		super.onScreenClosed(metadata);

	}

	@Override
	public boolean shouldInterceptAction(String actionID, boolean flag) {
		boolean shouldIntercept = false;

		// The scroll check below repeats for each list with its own keys. A block flag of "1"
		// intercepts the action once and clears the flag. A missing no-more flag defaults to "10",
		// which never equals "1"; a no-more value of "1" shows the session text as a toast whether
		// or not the action is intercepted.
		if ("mxsh_MFTPLST_tootheracc".equals(actionID)) {

			String blockScroll = getSessionData("MOTABLKSCRL");
			String noMoreTransactions;
			noMoreTransactions = getSessionData("MOTANOMORE");
			if (noMoreTransactions == null || noMoreTransactions.equals(""))
				noMoreTransactions = "10";
			if (blockScroll == null || blockScroll.equals("")
					|| !blockScroll.equals("1")) {
				shouldIntercept = false;
			} else {
				setSessionData("MOTABLKSCRL", null);
				shouldIntercept = true;
			}
			if (noMoreTransactions.equalsIgnoreCase("1")){
				new CustomToast(controller10, controller10.getContext(),
						getSessionData("MNOPAYTXT0"), "3");}

		} else if ("mxsh_MBPLST_payeelist".equals(actionID)) {

			// Biller list: MBPBLKSCRL and MBPNOMORE, with the toast text from MNOBPTXT0.
			String blockScroll = getSessionData("MBPBLKSCRL");
			String noMoreTransactions;
			noMoreTransactions = getSessionData("MBPNOMORE");
			if (noMoreTransactions == null || noMoreTransactions.equals(""))
				noMoreTransactions = "10";
			if (blockScroll == null || blockScroll.equals("")
					|| !blockScroll.equals("1")) {
				shouldIntercept = false;
			} else {
				setSessionData("MBPBLKSCRL", null);
				shouldIntercept = true;
			}
			if (noMoreTransactions.equalsIgnoreCase("1")){
				new CustomToast(controller10, controller10.getContext(),
						getSessionData("MNOBPTXT0"), "3");}

		}

		else if ("mxsh_RINLST_txninp".equals(actionID)) {

			// RINLST list: MIBXBLKSCRL and MIBXNOMORE, with the toast text from MSHOWINBTXT0.
			String blockScroll = getSessionData("MIBXBLKSCRL");
			String noMoreTransactions;
			noMoreTransactions = getSessionData("MIBXNOMORE");
			if (noMoreTransactions == null || noMoreTransactions.equals(""))
				noMoreTransactions = "10";
			if (blockScroll == null || blockScroll.equals("")
					|| !blockScroll.equals("1")) {
				shouldIntercept = false;
			} else {
				setSessionData("MIBXBLKSCRL", null);
				shouldIntercept = true;
			}
			if (noMoreTransactions.equalsIgnoreCase("1")){
				new CustomToast(controller10, controller10.getContext(),
						getSessionData("MSHOWINBTXT0"), "3");}

		} else if ("mxsh_MMPLST_payeelist".equals(actionID)) {

			// Merchant list: MPMLSCRL and MPNOMORE.
			String blockScroll = getSessionData("MPMLSCRL");
			String noMoreTransactions;
			noMoreTransactions = getSessionData("MPNOMORE");
			if (noMoreTransactions == null || noMoreTransactions.equals(""))
				noMoreTransactions = "10";
			if (blockScroll == null || blockScroll.equals("")
					|| !blockScroll.equals("1")) {
				shouldIntercept = false;
			} else {
				setSessionData("MPMLSCRL", null);
				shouldIntercept = true;
			}
			if (noMoreTransactions.equalsIgnoreCase("1")){
				new CustomToast(controller10, controller10.getContext(),
						getSessionData("MNOBPTXT0"), "3");}

		}

		else {
			// Any other action ID gets the base class's decision.
			shouldIntercept = super.shouldInterceptAction(actionID, flag);
		}
		return shouldIntercept;
	}

	@Override
	public String resolveMessage(final String html, final String sessionValue,
                                 final String strErrorMsgLocalized) {
		String incomingData = "";
		// The reply is split on "~"; field 3 lists attribute names, and attribute i's value sits
		// in field i + 4. For example, "<html>1600~a~b~x,1*MOTAPGINDX~v~4" gives i = 1, so field 5
		// holds "4" and payeePageIndex becomes 5. A reply of fewer than four fields is returned
		// unchanged, and the value must parse as an int.
		String[] datafull = html.split("\\~");
		if (datafull.length < 4)
			return html;
		incomingData = datafull[3];
		String[] IncomingAttributes = incomingData.split("\\,");

		// Each list screen has its own attribute name: MBPPAGEINDX for 1602, MOTAPGINDX for 1600,
		// MIBXPGINDX for 900 and MPPAGEINDX for 1604. The html is returned as received either way.
		if (html.startsWith("<html>" + "1602" + "~")) {
			for (int i = 0; i < IncomingAttributes.length; i++) {
				if (IncomingAttributes[i].equalsIgnoreCase("1*MBPPAGEINDX")) {
					// Locating in the metadata where the page index is sent
					String selectedIndexString = datafull[i + 4];
					// Parse this page index to an int
					billerPageIndex = Integer.parseInt(selectedIndexString);
					billerPageIndex = billerPageIndex + 1;
				}
			}
		}


		if (html.startsWith("<html>" + "1600" + "~")) {
			for (int i = 0; i < IncomingAttributes.length; i++) {
				if (IncomingAttributes[i].equalsIgnoreCase("1*MOTAPGINDX")) {
					// Locating in the metadata where the page index is sent
					String selectedIndexString = datafull[i + 4];
					// Parse this page index to an int
					payeePageIndex = Integer.parseInt(selectedIndexString);
					payeePageIndex = payeePageIndex + 1;
				}
			}
		}

		if (html.startsWith("<html>" + "900" + "~")) {
			for (int i = 0; i < IncomingAttributes.length; i++) {
				if (IncomingAttributes[i].equalsIgnoreCase("1*MIBXPGINDX")) {
					// Locating in the metadata where the page index is sent
					String selectedIndexString = datafull[i + 4];
					// Parse this page index to an int
					insurancePageIndex = Integer.parseInt(selectedIndexString);
					insurancePageIndex = insurancePageIndex + 1;
				}
			}
		}



		if (html.startsWith("<html>" + "1604" + "~")) {
			for (int i = 0; i < IncomingAttributes.length; i++) {
				if (IncomingAttributes[i].equalsIgnoreCase("1*MPPAGEINDX")) {
					// Locating in the metadata where the page index is sent
					String selectedIndexString = datafull[i + 4];
					// Parse this page index to an int
					merchantPageIndex = Integer.parseInt(selectedIndexString);
					merchantPageIndex = merchantPageIndex + 1;
				}
			}
		}









		return html;
	}
}

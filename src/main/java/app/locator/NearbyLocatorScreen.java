/*
 * Drives the branch and ATM locator screens. processFormData fills the outgoing request for the
 * current action and screen ID with the selected grid code, channel, page, destination screen and
 * keyword. resolveMessage reads the page index in a reply and stores the next page in
 * guestPageIndex (screen 11101) or loggedInPageIndex (screen 1042). Those counters feed the "page"
 * field of the next BATLNEAR request and the end-of-list toast in shouldInterceptAction.
 * onScreenClosed opens directions, jumps to another channel, or resets paging and fires a near-me
 * search. Session keys such as MCCODE, toScreenID, keywordValue and MBLOCKSCROLL carry values
 * between these calls.
 */
package app.locator;

import android.content.Context;
import android.location.LocationManager;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.CustomToast;

public class NearbyLocatorScreen extends BaseScreenHandler {
	/**
	 * Static, so it is shared by every instance and reassigned by each constructor; it is read
	 * only for the GPS check in the NEARBYME branch of onScreenClosed.
	 */
	public static LocationManager locationManager;
	/**
	 * Next page to request on screen 11101 (guest) and 1042 (logged in). Each is set to 1 when a
	 * fresh search starts and to the reply's page index plus one by resolveMessage.
	 */
	public int guestPageIndex, loggedInPageIndex;
	/**
	 * Refreshed at the start of processFormData and shouldInterceptAction, so it holds the screen
	 * that is current when those run.
	 */
	public String currentScreenId = null;
	public Context context = null;
	public UIController uiController;

	public NearbyLocatorScreen(final UIController controller) {
		super(controller);
		uiController = controller;
		context = controller.appContext;
		locationManager = (LocationManager) context.getSystemService(Context
				.LOCATION_SERVICE);
	}

	@Override
	public FormData processFormData(FormData data) {
		currentScreenId = getController().getApplicationCurrentScreenID();
		String action = data.getAction();

		if ((action.equals("BATLNEAR") || action.equals("BATLSRCH") || action
				.equals("BATLAR")) && currentScreenId.equalsIgnoreCase("11102")) {
		}
		if ((action.equals("BATLNEAR") || action.equals("BATLSRCH") || action
				.equals("BATLAR")) && currentScreenId.equalsIgnoreCase("11103")) {
		}
		if ((action.equals("BATLNEAR") || action.equals("BATLSRCH") || action
				.equals("BATLAR")) && currentScreenId.equalsIgnoreCase("11105")) {
		}
		if ((action.equals("BATLNEAR") || action.equals("BATLSRCH") || action
				.equals("BATLAR")) && currentScreenId.equalsIgnoreCase("20902")) {
		}
		if ((action.equals("BATLNEAR") || action.equals("BATLSRCH") || action
				.equals("BATLAR")) && currentScreenId.equalsIgnoreCase("1045")) {
		}
		// The selected row is sent as "code", read from the grid field that belongs to the current
		// screen; on any other screen gridVal stays null and null is what is passed on.
		if (action.equals("BATLDTL")) {
			data.setCommunicationRequired(true);
			String gridVal = null;
			if (currentScreenId.equalsIgnoreCase("11101")
					|| currentScreenId.equalsIgnoreCase("1042"))
				gridVal = data.getFormData("locate_all_gridrept");
			else if (currentScreenId.equalsIgnoreCase("11102"))
				gridVal = data.getFormData("locate_atm_gridrept");
			else if (currentScreenId.equalsIgnoreCase("11103"))
				gridVal = data.getFormData("locate_br_gridrept");
			else if (currentScreenId.equalsIgnoreCase("11105"))
				gridVal = data.getFormData("locate_pin_gridrept");

			data.setFormData("code", gridVal);
		}

		// The channel from MCCODE is used once and then deleted, so a later search does not resend
		// it.
		if (action.equals("BATLSRCH")) {
			String channelType = getSessionData("MCCODE");
			if (channelType != null) {
				data.setFormData("channel", (channelType));
				deleteSessionData("MCCODE");
			}
		} else {
			// A BATLNEAR outside 11101 restarts guest paging at 1. On 1042 the "page" set here is
			// then overwritten below; with loggedInPageIndex 3 and no keyword, the request ends
			// with page "3".
			if (!currentScreenId.equals("11101")) {
				if (action.equals("BATLNEAR")) {
					guestPageIndex = 1;
					data.setFormData("page", (Integer.toString(guestPageIndex)));

				}
			}
		}

		// On 11101 and 1042 a non-empty keyword forces page "1"; without one, the screen's own
		// counter is sent.
		if (action.equalsIgnoreCase("BATLNEAR")) {
			if (currentScreenId.equalsIgnoreCase("1042")
					|| currentScreenId.equals("11101")) {
				if (data.getFormData("keywordValue") != null
						&& !data.getFormData("keywordValue").equals("")) {
					data.setFormData("page", ("1"));
				} else if (currentScreenId.equalsIgnoreCase("1042")) {
					data.setFormData("page", (Integer.toString(loggedInPageIndex)));
				} else {
					data.setFormData("page", (Integer.toString(guestPageIndex)));
				}
			}
		}

		// toScreenID is the value that the LOCCHANNEL branch of onScreenClosed saved; it is
		// forwarded as "toscreen".
		if (currentScreenId.equals("20902") || currentScreenId.equals("1045")) {
			if (action.equals("BATLNEAR")) {
				if (getSessionData("toScreenID") != null) {
					data.setFormData("toscreen", (getSessionData("toScreenID")));
				}
			}
		}

		if (currentScreenId.equals("1045")) {
			if (action.equals("BATLNEAR")) {
				if (getSessionData("toScreenID") != null) {
					data.setFormData("toscreen", (getSessionData("toScreenID")));
				}
			}
		}

		// The session keyword is moved into the request and then deleted together with
		// N11101_keyword0, so it is sent with one search only. This includes the "<empty>" literal
		// that NEARBYME and LOCATOR store.
		if (currentScreenId.equals("11101") || currentScreenId.equals("1042")) {
			if (action.equals("BATLNEAR")) {
				if (getSessionData("keywordValue") != null) {
					data.setFormData("keyword", (getSessionData("keywordValue")));
					deleteSessionData("keywordValue");
					deleteSessionData("N11101_keyword0");
				}
			}
		}

		return data;
	}

	@Override
	public void onScreenClosed(String metadata) {

		// Metadata in the form "DIRECTION|destination" is split on '|'. Field 1 goes to Waze when
		// it is installed and to the maps app otherwise. It needs at least one '|', or the index
		// access throws.
		if (metadata.contains("DIRECTION")) {

			String metaString;
			metaString = metadata.split("\\|")[1];
			if ((metaString != null) && !"".equals(metaString)) {
				if (getController().isWazeInstalled())
					getController().openWaze(metaString);
				else
					getController().openMaps(metaString);
			}

		} else if (metadata.startsWith("LOCCHANNEL")) {
			// "LOCCHANNEL|action|screen": the screen is saved for a later BATLNEAR to send as
			// "toscreen", then the action is fired.
			String[] data = metadata.split("\\|");

			setSessionData("toScreenID", data[2]);
			performAction(data[1], true, false, null);

		} else if (metadata.equals("NEARBYME")) {

			// The keyword and both page counters are reset before a new near-me search.
			setSessionData("keywordValue", "<empty>");
			deleteSessionData("N11101_keyword");

			guestPageIndex = 1;
			loggedInPageIndex = 1;
			// Despite the variable's name, this tests the GPS provider.
			boolean netWorkEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// With GPS off, MNOALLGC is set to "1" and the user is sent to 1042 when LOGINMODE is
			// present and not "0", or to 11101 otherwise; then the location-services dialog is
			// shown. With GPS on, the search is fired directly.
			if (netWorkEnabled == false) {
				String loginMode = getSessionData("LOGINMODE");
				setSessionData("MNOALLGC", "1");
				if (loginMode != null && !loginMode.equals("0")) {
					performAction("1042", false, false, null);
				} else {
					performAction("11101", false, false, null);
				}
				UIController.showLocationServicesDialog(context);

			} else {
				performAction("mxcord_BATLNEAR", true, false, null);
			}

		} else if (metadata.equals("LOCATOR")) {
			// Same reset as NEARBYME, but the search is fired without checking GPS.
			setSessionData("keywordValue", "<empty>");
			deleteSessionData("N11101_keyword");

			guestPageIndex = 1;
			loggedInPageIndex = 1;
			performAction("mxcord_BATLNEAR", true, false, null);

		}
	}

	@Override
	public void onDialogDismissed(String dialogName) {

		super.onDialogDismissed(dialogName);

		// Closing either locator dialog clears that screen's keyword field and rebuilds grid g25.
		if (dialogName.equals("11101")) {
			setSessionData("N11101_keyword0", "");
			reDesignGrid("g25");
		}
		if (dialogName.equals("1042")) {
			setSessionData("N1042_keyword0", "");
			reDesignGrid("g25");
		}

	}

	/**
	 * For the two locator scroll actions, interception is consumed once per "1" in MBLOCKSCROLL.
	 * All other actions defer to the base class.
	 */
	@Override
	public boolean shouldInterceptAction(String actionID, boolean flag) {

		boolean shouldIntercept = false;
		currentScreenId = getController().getApplicationCurrentScreenID();

		if ("mxshd_BATLNEAR_locate_all_gridrept".equals(actionID)
				|| "mxshd_BATLNEAR_locate".equals(actionID)) {
			String blockScroll = getSessionData("MBLOCKSCROLL");

			if (blockScroll != null && !blockScroll.equals("")
					&& blockScroll.equals("1")) {
				// Clearing the flag means the next scroll action is not intercepted until
				// MBLOCKSCROLL is "1" again.
				setSessionData("MBLOCKSCROLL", null);
				shouldIntercept = true;
			}

			if (shouldIntercept) {
				boolean scroll = false;
				// The toast appears only when interception happens and the screen's counter is
				// past 2; for example, guestPageIndex 3 on 11101 shows "No more locations to
				// display".
				if (currentScreenId.equals("11101") && guestPageIndex > 2)
					scroll = true;
				else if (currentScreenId.equals("1042") && loggedInPageIndex > 2)
					scroll = true;

				if (scroll) {
					new CustomToast(uiController, context,
							"No more locations to display", "3");
				}

			}

		} else {
			shouldIntercept = super.shouldInterceptAction(actionID, flag);
		}
		return shouldIntercept;

	}

	@Override
	public String resolveMessage(final String html, final String sessionValue,
			final String strErrorMsgLocalized) {
		String incomingData = "";
		// The reply is split on "~". Field 3 is a comma list of attribute names, and the value of
		// attribute i sits in field i + 4. For example, "<html>11101~a~b~X,1*MPGINDX~v0~2" gives i
		// = 1, so field 5 holds "2" and guestPageIndex becomes 3. A reply of fewer than four
		// fields is returned as it is, and the value must parse as an int.
		String[] datafull = html.split("\\~");
		if (datafull.length < 4)
			return html;
		incomingData = datafull[3];
		String[] IncomingAttributes = incomingData.split("\\,");
		if (html.startsWith("<html>" + "11101" + "~")) {
			for (int i = 0; i < IncomingAttributes.length; i++) {
				if (IncomingAttributes[i].equalsIgnoreCase("1*MPGINDX")) {
					// Locating in the metadata where the page index is sent
					String pageIndex = datafull[i + 4];
					// Parse this page index to an int
					guestPageIndex = Integer.parseInt(pageIndex);
					guestPageIndex = guestPageIndex + 1;
				}
			}
		}

		// Same parsing for replies to screen 1042, which feeds loggedInPageIndex and so the page
		// sent by the next BATLNEAR on 1042.
		if (html.startsWith("<html>" + "1042" + "~")) {
			for (int i = 0; i < IncomingAttributes.length; i++) {
				if (IncomingAttributes[i].equalsIgnoreCase("1*MPGINDX")) {
					// Locating in the metadata where the page index is sent
					String pageIndex = datafull[i + 4];
					// Parse this page index to an int
					loggedInPageIndex = Integer.parseInt(pageIndex);
					loggedInPageIndex = loggedInPageIndex + 1;
				}
			}
		}

		return html;
	}
}

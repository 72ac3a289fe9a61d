/*
 * Manages the deals screens: it keeps favourite deal ids in a private SharedPreferences store
 * named CBC_FAVOURITE_DEALS and adds paging and favourite data to outgoing deal requests.
 * processFormData rewrites each outgoing action and attaches the comma-joined favourite ids built
 * by collectFavouriteIds. resolveMessage reads the page index from list replies into nearbyPage or
 * latestPage, which the next request sends back as "page". onScreenClosed toggles a favourite when
 * a heart is tapped, changes its icon, and schedules delayed reloads. Shared fields carry state
 * between these callbacks, so the order of calls matters.
 */
package app.deals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.cbc.mobilebanking.UIController;
import com.cbc.mobilebanking.common.constants.CommonSystemMessages;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.DialogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FavouriteDealsScreen  extends BaseScreenHandler{
	
	/**
	 * Next page to request for the nearby list (screen 20100). resolveMessage sets it to the
	 * reply's index plus one, and zero means page "1" is sent.
	 */
	public int nearbyPage;
	public int latestPage;
	/**
	 * Screen the category search started from. reloadDeals requests nearby deals for "20100" and
	 * the latest deals for any other value.
	 */
	public String initScreen = "20200";
	/**
	 * Built during DEALSRCH and cleared afterwards. Because it is null again at the next search,
	 * the first category picked then replaces categoryNames instead of appending to it.
	 */
	public String categoryIds = null;
	public String categoryNames = null;
	/**
	 * Filled by collectFavouriteIds. Every caller resets it to null after copying it, because the
	 * next collect would otherwise append to the old list.
	 */
	public String favouriteIds = null;
	public SharedPreferences prefs = null;
	/**
	 * Last ENABLED or DISABLED state of each deal id toggled in onScreenClosed.
	 */
	public Map<String, String> favStates = new HashMap<String, String>();
	public String favState;
	/**
	 * Set when a DEALFROMMENU dialog closes and used up by the next DEALLTST request, which then
	 * starts again at page 1.
	 */
	public boolean fromMenu = false;
	/**
	 * Screen id from the previous onRequestFailed call. Together with the current id it decides
	 * the animation.
	 */
	public String lastScreen = "";
	/**
	 * Captured at the start of each processFormData call. onScreenLoaded also reads it.
	 */
	public String currentScreen = null;

	public FavouriteDealsScreen(UIController c) {
		super(c);
	}


	public String getFavState() {
		return favState;
	}
	
	public void setFavState(String favState) {
		this.favState = favState;
	}
	
	
	/**
	 * A deal counts as a favourite if its id is a key in the store. The stored value is never
	 * read.
	 */
	public final boolean isFavourite(String id) {
		prefs = getAppContext().getSharedPreferences("CBC_FAVOURITE_DEALS",
				Context.MODE_PRIVATE);
		return prefs.contains(id);
	}
	
	/**
	 * Returns true once 25 or more entries are stored, and shows the limit alert as a side effect.
	 * For example, 24 stored entries give false so a 25th can be added, while 25 give the alert
	 * and true. Any exception leaves the result false.
	 */
	public final boolean isFavouritesFull() {
		boolean result = false;
		try {
			prefs = getAppContext().getSharedPreferences("CBC_FAVOURITE_DEALS",
					Context.MODE_PRIVATE);

			Map<String, String> map = (Map<String, String>) prefs.getAll();
			if (map != null && map.size() >= 25) {
				DialogHelper
				.showAlertDialog(getController(), "Information",
						getLocalizedText(CommonSystemMessages.MSG_ERROR_MAX_FAVORITES),
						getLocalizedText(CommonSystemMessages.LABEL_OK), "mxclosepop");
				result = true;
			}
		} catch (Exception e) {
			// ignored, the list is treated as not full
		}
		return result;
	}

	/**
	 * Appends every stored key to favouriteIds with commas, so keys A and B give "A,B". The order
	 * follows getAll's map. An empty store leaves the field unchanged.
	 */
	public final void collectFavouriteIds() {
		try {
			prefs = getAppContext().getSharedPreferences("CBC_FAVOURITE_DEALS",
					Context.MODE_PRIVATE);
			Map<String, String> map = (Map<String, String>) prefs.getAll();

			if (map != null) {
				Iterator it = map.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pair = (Map.Entry) it.next();
					if (favouriteIds == null) {
						favouriteIds = (String) pair.getKey();
					} else {
						favouriteIds = favouriteIds + "," + (String) pair.getKey();
					}

				}
			}

		} catch (Exception e) {
			// ignored, ids collected so far are kept
		}
	}

	public final void navigateLatestDeals(){
		performAction("DEALLTST", true, false, null);
	}
	/**
	 * Re-requests whichever list the search started from, using initScreen.
	 */
	public final void reloadDeals() {
		if (initScreen.equals("20100")) {
			performAction("mxcord_DEALNRBY", true, false, null);
		} else {
			performAction("DEALLTST", true, false, null);
		}

	}

	@Override
	public void onScreenLoaded(final String screenId) {
		// Loading screen 20900 clears Nskey, unless the last processed form came from screen
		// 20901.
		if(screenId.equalsIgnoreCase("20900") && !currentScreen.equalsIgnoreCase("20901"))
			setSessionData("Nskey", "");
		super.onScreenLoaded(screenId);
		if (screenId.equals("20500")) {

			// On the detail screen the heart icon is chosen by whether the session's product id is
			// a favourite.
			String id = getSessionData("MPRODID");
			if (isFavourite(id)) {

				setSessionData("MDLFAVIMG0",
						"icon_heart_red");
			} else {
				setSessionData("MDLFAVIMG0",  "icon_heart_grey");
			}

		}
		if (screenId.equals("20100")) {
			if(initScreen.equals("20100"))
				setSessionData("N20901_sinit", "20100");
			else
				setSessionData("N20901_sinit", "20200");
		}
	}

	/**
	 * The checks below run one after another on actionType. Earlier blocks can rewrite it, for
	 * example "PULLDEALLTST" becomes "DEALLTST" with latestPage set to 0, so the block at 263 then
	 * sends page "1". The final value is written back as the form's action.
	 */
	@Override
	public FormData processFormData(FormData formData) {
		currentScreen = getController().getApplicationCurrentScreenID();
		String actionType = formData.getAction();

		if (actionType.equals("PULLDEALNRBY")) {
			nearbyPage = 0;
			actionType = "DEALNRBY";
		}

		if (actionType.equals("PULLDEALLTST")) {
			latestPage = 0;
			actionType = "DEALLTST";
		}

		if (actionType.equals("PULLDEALFAVE")) {
			actionType = "DEALFAVE";
		}

		if (actionType.equalsIgnoreCase("20900")) {

			if (currentScreen.equalsIgnoreCase("20901")) {
			}
		}
		
		// Going back from the category screen becomes a local move to 20900 with no server call.
		if (actionType.equalsIgnoreCase("DCATBACK")) {
			formData.setAction("20900");
			formData.setCommunicationRequired(false);
			actionType = "20900";
		}
		// catgrid holds selected row positions separated by "@", which index into the
		// "~"-separated id and name lists. For example, "0@2" with MCATLIST0 "a~b~c" gives
		// categoryIds "a,c". A position that is not a number throws NumberFormatException.
		if (actionType.equalsIgnoreCase("DEALSRCH")) {

			String selectedGrid = getSessionData("catgrid");
			if(formData.getFormData("sinit")!=null)
				initScreen = formData.getFormData("sinit");
			if (selectedGrid == null || selectedGrid.equals("")) {
				formData.setFormData("c13", "0");
				formData.setCommunicationRequired(false);
				DialogHelper.showAlertDialog(getController(), "Information",
						getLocalizedText(CommonSystemMessages.MSG_SEARCH_CATEGORY_REQ),
						getLocalizedText(CommonSystemMessages.LABEL_OK), "mxclosepop");
				setSessionData("MCATEGORY1",
						getLocalizedText(CommonSystemMessages.LABEL_SEL_CATEGORY));
				
				// "-5" matches none of the later blocks, so it is the action that setAction sends.
				actionType = -5 + "";
			} else

			{
				String[] selValues = selectedGrid.split("@");
				String[] catIds = this.getSessionData("MCATLIST0")
						.split("~");
				String[] catNames = this.getSessionData("MCATLIST1").split(
						"~");

				for (int i = 0; i < selValues.length; i++) {
					int pos = Integer.parseInt(selValues[i]);
					for (int j = 0; j < catIds.length; j++) {
						// A position beyond the list length matches no j and adds nothing.
						if (j == pos) {
							if (categoryIds != null && categoryNames != null) {
								categoryIds = categoryIds + "," + catIds[j];
								categoryNames = categoryNames + "," + catNames[j];
							} else {
								categoryIds = catIds[j];
								categoryNames = catNames[j];
							}
						}
					}

				}
				// The ids go to the session, while the names stay in categoryNames for the second
				// DEALSRCH block below.
				setSessionData("MCATEGORY1", categoryIds);
				categoryIds = null;
			}

		}
		if (actionType.equalsIgnoreCase("DEALFAVE")) {
			collectFavouriteIds();
			// favids is added only when at least one favourite is stored.
			if (favouriteIds != null && favouriteIds != "") {
				formData.setFormData("favids", favouriteIds);
			}
			favouriteIds = null;
		}

		// The search sends the category names, the starting screen and the favourites. Names that
		// are empty, for example after onDialogDismissed cleared them, block the request and show
		// the alert.
		if (actionType.equalsIgnoreCase("DEALSRCH")) {
			if (categoryNames != null && !categoryNames.equalsIgnoreCase("")) {

				formData.setFormData("scatlist", categoryNames);
				formData.setFormData("sinit", initScreen);
				collectFavouriteIds();
				if (favouriteIds != null && favouriteIds != "") {
					formData.setFormData("favids", favouriteIds);
				}
				favouriteIds = null;
			} else {
				formData.setCommunicationRequired(false);
				DialogHelper.showAlertDialog(getController(), "Information",
						getLocalizedText(CommonSystemMessages.MSG_SEARCH_CATEGORY_REQ),
						getLocalizedText(CommonSystemMessages.LABEL_OK), "mxclosepop");
				actionType = -5 + "";
			}
		}
	
		// A nearby request from any other screen starts again at page 1. A request from 20100
		// itself continues paging in the block at 253.
		if (actionType.equalsIgnoreCase("DEALNRBY")&& !currentScreen.equalsIgnoreCase("20100")) {
			collectFavouriteIds();
			nearbyPage = 0;
			formData.setFormData("page", "1");
			if (favouriteIds != null && favouriteIds != "") {
				formData.setFormData("favids", favouriteIds);
			}
			favouriteIds = null;
		}

		// A latest-deals request that began from the menu resets paging once and clears the flag.
		if (actionType.equalsIgnoreCase("DEALLTST") && fromMenu) {
			latestPage =0;
			fromMenu = false;
			formData.setFormData("page", "1");
		}
		
		if (actionType.equalsIgnoreCase("DEALNRBY")&& currentScreen.equalsIgnoreCase("20100")) {
			collectFavouriteIds();
			if(nearbyPage==0) formData.setFormData("page", "1");
			else 	formData.setFormData("page", Integer.toString(nearbyPage));
			if (favouriteIds != null && favouriteIds != "") {
				formData.setFormData("favids", favouriteIds);
			}
			favouriteIds = null;
		}
		
		if (actionType.equalsIgnoreCase("DEALLTST")&& currentScreen.equalsIgnoreCase("20200")) {
			collectFavouriteIds();
			if(latestPage==0) formData.setFormData("page", "1");
			else  formData.setFormData("page", Integer.toString(latestPage));
			if (favouriteIds != null && favouriteIds != "") {
				formData.setFormData("favids", favouriteIds);
			}
			favouriteIds = null;
		}
		
		// The product id comes from the list holder of the current screen. It falls back to the
		// session's MPRODID and then to "na", and isfav reports whether that id is stored.
		if (actionType.equalsIgnoreCase("DEALDTL")|| "DEALDTLX".equalsIgnoreCase(actionType)) {
			String prodId = "";
			if (currentScreen.equalsIgnoreCase("20100")) {
					prodId = formData.getFormData("ndeals");
			} else if (currentScreen.equalsIgnoreCase("20200")) {
				prodId = formData.getFormData("ldeals");
			} else if (currentScreen.equalsIgnoreCase("20300")) {
				prodId = formData.getFormData("fdeals");
			}else if(currentScreen.equalsIgnoreCase("21100")||currentScreen.equalsIgnoreCase("21500")){
				prodId = formData.getFormData("locarpopup");
			}
			else
				prodId = getSessionData("MPRODID");

			if (prodId == null || prodId.equals(""))
				prodId = getSessionData("MPRODID");
			if (prodId == null || prodId.equals(""))
				prodId = "na";
			// After the fallbacks, only an id made of whitespace skips setting prodId.
			if (prodId != null && !prodId.trim().equals("")) {
				formData.setFormData("prodId", prodId);
			}
			if (isFavourite(prodId)) {
				formData.setFormData("isfav", "1");
			} else {
				formData.setFormData("isfav", "0");
			}

		}
		// The map action sends the session's product key as "vall".
		if (actionType.equalsIgnoreCase("DEALOMAP")) {
			formData.setFormData("vall", getSessionData("MPRODKEY"));
		}
			
		formData.setAction(actionType);
		return formData;

	}

	/**
	 * A commandId such as "fav|<dealId>|<row>" toggles that deal. On the three list screens the
	 * row is added to the component name, for example "ndfav3". The detail screen 20500 uses only
	 * the deal id.
	 */
	@Override
	public void onScreenClosed(final String commandId) {

		if (commandId.startsWith("fav")) {
			String currentScreenId = getController()
					.getApplicationCurrentScreenID();
			boolean isFavSelected = false;
			String favPressed = null;
			String componentName = null;
			String holderName = null;
			String componentClicked = null;
			String[] idTokens = commandId.split("\\|");
			favPressed = idTokens[1];
			if (currentScreenId.equalsIgnoreCase("20100")) {
				componentClicked = idTokens[2];
				holderName = "ndeals";
				componentName = "ndfav";
			} else if (currentScreenId.equalsIgnoreCase("20200")) {
				componentClicked = idTokens[2];
				holderName = "ldeals";
				componentName = "ldfav";
			} else if (currentScreenId.equalsIgnoreCase("20300")) {
				componentClicked = idTokens[2];
				holderName = "fdeals";
				componentName = "fdfav";
			} else if (currentScreenId.equalsIgnoreCase("20500")) {
				holderName = "ddtl";
				componentName = "dlfavimg";
			}
			if (componentClicked != null)
				componentName = componentName + componentClicked;

			prefs = getAppContext().getSharedPreferences("CBC_FAVOURITE_DEALS",
					Context.MODE_PRIVATE);
			String imgLink = null;
			if (favPressed != null || favPressed != "") {
				isFavSelected = prefs.contains(favPressed);
				SharedPreferences.Editor editor = prefs.edit();
				// Tapping an existing favourite removes it. Tapping any other deal adds it only
				// while fewer than 25 are stored.
				if (isFavSelected) {
					editor.remove(favPressed);
					editor.commit();
					setFavState("DISABLED");
					imgLink = "icon_heart_grey";
				} else {
					// isFavouritesFull shows its own alert. When it returns true nothing is
					// stored and the deal stays shown as not a favourite.
					if (!isFavouritesFull()) {
						// Only the key matters, because isFavourite checks whether the key is
						// present.
						editor.putString(favPressed, "data");
						editor.commit();
						setFavState("ENABLED");
						
						imgLink = "icon_heart_red";
					} else {
						setFavState("DISABLED");
						imgLink = "icon_heart_grey";
					}

				}
			}
		
			// Both branches show the icon chosen above. They differ only in the state recorded in
			// favStates.
			if ("ENABLED".equalsIgnoreCase(getFavState())) {
				getController().updateImageForImageComponent(holderName,
						componentName, imgLink);
				favStates.put(favPressed, "ENABLED");
			} else {
				getController().updateImageForImageComponent(holderName,
						componentName,imgLink);
				favStates.put(favPressed, "DISABLED");
			}

			getController().resetComponentClick();

		}
		// The grid selection from MCATGRD2 is rewritten with "@" separators, the form DEALSRCH
		// splits on, and the grid is redrawn.
		if (commandId.contains("DEALSELALL")) {
			String selectedValue = getSessionData("MCATGRD2");
			selectedValue = selectedValue.replace("~", "@");
			
			setSessionData("Ncatgrid", selectedValue);
			setSessionData("catgrid", selectedValue);
			getController().reDesignGrid("catgrid");

		}
		// The runnable is posted to the UI thread with a delay, so the reload happens 500 ms
		// after the dialog closes.
		if(commandId.contains("SHOWPROMOLIST")){
			new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
				
				@Override
				public void run() {
					// short delay before reloading
					reloadDeals();

				}
			}, 500);
			}
		if(commandId.contains("DEALFROMMENU")){
			// Set before the delayed navigation so the DEALLTST block in processFormData sees it.
			fromMenu = true;
			new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
				
				@Override
				public void run() {
					// short delay before navigating
					navigateLatestDeals();

				}
			}, 500);
			}

	}
	
	@Override
	public void onRequestFailed(final String screenId) {
		// Each listed pair of previous and current screen ids, in either direction, sets animation
		// -1.
		if((lastScreen.equals("20200") && screenId.equals("20500"))||(lastScreen.equals("20500") && screenId.equals("21200"))|| (lastScreen.equals("21100")&& screenId.equals("20500"))||(lastScreen.equals("20500") && screenId.equals("20600"))|| (lastScreen.equals("20600")&& screenId.equals("21200"))){
			setAnimation(-1);
		}else if((lastScreen.equals("20500") && screenId.equals("20200"))||(lastScreen.equals("21200") && screenId.equals("20500"))|| (lastScreen.equals("20500")&& screenId.equals("21100"))||(lastScreen.equals("20600") && screenId.equals("20500"))|| (lastScreen.equals("21200")&& screenId.equals("20600"))){
			setAnimation(-1);
		}
		// Records this screen so the next failure can be compared with it.
		lastScreen = screenId;
		super.onRequestFailed(screenId);
		// After a 1008 failure both lists start again from the first page.
		if(screenId.equalsIgnoreCase("1008")){
			nearbyPage = 0;
			latestPage = 0;	
		}
	}
	@Override
	public void onDialogDismissed(final String dialogId) {
		// When one of the three list dialogs is dismissed, the "nomoredata" component is made
		// visible.
		if (dialogId.equalsIgnoreCase("20100")|| dialogId.equalsIgnoreCase("20300")||dialogId.equalsIgnoreCase("20200")) {
			getController().setVisibleState("nomoredata", null, true);
		}
		// These dialogs reset the category selection, which empties categoryNames so the next
		// search asks for a category again.
		if (dialogId.equalsIgnoreCase("1008")||dialogId.equalsIgnoreCase("10101")||dialogId.equalsIgnoreCase("10110")||dialogId.equalsIgnoreCase("10111")) {
			setSessionData("Ncatgrid", "");
			setSessionData("catgrid", "");
			categoryNames ="";
			setSessionData("MCATEGORY1",getLocalizedText(CommonSystemMessages.LABEL_SEL_CATEGORY));
		}
		super.onDialogDismissed(dialogId);
	}
	
	@Override
	public boolean shouldInterceptAction(String actionType, boolean isDynamicAction) {

		// Applies only to the loads that scrolling the three deal lists triggers.
		if ("mxshd_DEALNRBY_ndeals".equals(actionType)
				|| "mxshd_DEALLTST_ldeals".equals(actionType)
				|| "mxshd_DEALFAVE_fdeals".equals(actionType)) {
			String blockScroll = getSessionData("MBLOCKSCROLL");
			String nomore = getSessionData("MNOMOREND");
			String nomore_feature = getSessionData("MNOMOREFD");
			String nomore_latest = getSessionData("MNOMORELD");
			if(nomore==null||nomore.equals("")) nomore = "10";
			if(nomore_feature==null||nomore_feature.equals("")) nomore_feature = "10";
			if(nomore_latest==null||nomore_latest.equals("")) nomore_latest = "10";
			// A session flag of "1" makes this method return true once and then clears the flag,
			// so only one load is affected.
			if (blockScroll != null && !blockScroll.equals("")
					&& blockScroll.equals("1")) {
				setSessionData("MBLOCKSCROLL", null);
				return true;
			}
			
			if (nomore.equalsIgnoreCase("1")||nomore_feature.equalsIgnoreCase("1")||nomore_latest.equalsIgnoreCase("1")) {
			}
			return false;
		}
		return super.shouldInterceptAction(actionType, isDynamicAction);
	}

	@Override
	public String resolveMessage(final String replyMessage,
			final String screenFormId, final String singleItem) { // Process the
																	// incoming
																	// reply
		String modifiedReply = replyMessage;

		// The reply is returned unchanged; it is only read to pick up the page index. A reply with
		// fewer than four "~" tokens is returned at once.
		String[] tokens = replyMessage.split("\\~");
		// tokens[3] is a comma list of field names, and the value for name j is at tokens[j+4].
		if (tokens.length < 4)
			return modifiedReply;

		// the field list is the fourth token, the values follow it
		String vpc = tokens[3];
		String members[] = vpc.split("\\,");

		// The reply prefix decides which list's page counter is set. For example, names
		// "A,1*MPGINDX" with tokens[5] = "2" set the page to 3. A value that is not a number
		// throws NumberFormatException.
		if (replyMessage.startsWith("<html>20100")) {
			for(int j=0;j<members.length;j++) {
			if(members[j].equalsIgnoreCase("1*MPGINDX")){
				nearbyPage = Integer.parseInt(tokens[j+4]);
				nearbyPage = nearbyPage+1;
			}
			}
		}
		if (replyMessage.startsWith("<html>20200")) {
		for(int j=0;j<members.length;j++) {
			if(members[j].equalsIgnoreCase("1*MPGINDX")){
				latestPage = Integer.parseInt(tokens[j+4]);
				latestPage = latestPage+1;
			}
		}
		}
		return modifiedReply;
	}
}

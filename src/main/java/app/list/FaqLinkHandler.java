/*
 * When a closed-screen event contains faqurl, the second ">"-separated segment is stored as the
 * web view address, then action 1019 runs to open it.
 */
package app.list;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;

public class FaqLinkHandler extends BaseScreenHandler {

	public FaqLinkHandler(UIController uiController) {
		super(uiController);
	}

	@Override
	public void onScreenClosed(String event) {
		if (event.contains("faqurl")) {
			String selectedFAQ[] = event.split(">");
			String webURL = null;
			if (selectedFAQ[1] != null) {
				webURL = selectedFAQ[1];
			}
			setSessionData("NWEBVIEW0", webURL);
			performAction("1019",false,false,null);
		}
	}
}

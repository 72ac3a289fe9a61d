/*
 * Drives the loan-product screens by hooking the base screen handler's lifecycle callbacks. Three
 * fields carry state across requests and screen closings: pageIndex, showLoans and contactTarget.
 * processFormData adds page, category, contact and housing-loan values to outgoing forms.
 * resolveMessage reads the next page number from list responses. onScreenClosed resets paging and
 * fires a new list request, and shouldInterceptAction consults session flags before the product
 * grid action proceeds.
 */
package app.loan;

import android.content.Context;

import com.cbc.mobilebanking.UIController;
import com.facebook.SessionState;
import com.alnemex.ui.FormData;
import com.alnemex.util.AlnemexUtils;

import app.screen.BaseScreenHandler;
import app.screen.model.CustomToast;

public class LoanProductScreen extends BaseScreenHandler {
   /**
    * Holds the page to send with PRDLST requests. onScreenClosed sets it to 1, and resolveMessage
    * sets it to the server's page value plus one.
    */
   public int pageIndex;
   public String lastAction = "";
   /**
    * This is a boxed Boolean, which is auto-unboxed in the PRDLST checks. It starts as FALSE, so
    * it is never null here.
    */
   public Boolean showLoans = Boolean.FALSE;
   /**
    * Holds the value sent as "contactme" on PRDSUB. It keeps "0" until a CONTACTME-x screen
    * closes.
    */
   public String contactTarget = "0";
   public UIController controller;
   public Context context;

   public LoanProductScreen(UIController uiController) {
      super(uiController);
      this.controller = uiController;
      this.context = uiController.getContext();
   }

   public void onScreenLoaded(String loadedScreen) {
      if (loadedScreen.equals("12001")) {
         this.deleteSessionData("MOGRD");
         this.deleteSessionData("AUTOGRD");
      }

      // Seeds the country code only when screen 807 loads while the pending message is 12000 or
      // 12001.
      if ((this.getController().getPendingMessage().equals("12000") || this.getController().getPendingMessage().equals("12001")) && loadedScreen.equals("807")) {
         this.setSessionData("MCNTRYCODE1", "+63");
      }

      super.onScreenLoaded(loadedScreen);
   }

   public FormData processFormData(FormData forma) {
      StringBuffer sbCurrency = new StringBuffer();
      String formData[][] = forma.getFormDataAsArray();
      int rowCount = formData != null ? formData.length : 0;

      for(int row = 0; row < rowCount; ++row) {
         int columnCount = formData[row] != null ? formData[row].length : 0;

         for(int column = 1; column < columnCount; ++column) {
            sbCurrency.append("~");
            sbCurrency.append(formData[row][column]);
         }
      }

      String action = forma.getAction();
      String currentView = this.getCurrentScreenId();
      if (action.equals("PRDCAL") && currentView.equals("12003")) {
         forma.setFormData("vehprc", this.getSessionData("N12003_vehprc0"));
      }

      // The two PRDLST branches differ only in catinp: 1 when showLoans is set, 0 otherwise. The
      // else-if for PRDSUB binds to the second check.
      if (action.equals("PRDLST") && this.showLoans) {
         forma.setFormData("catinp", "1");
         forma.setFormData("page", Integer.toString(this.pageIndex));
      }

      if (action.equals("PRDLST") && !this.showLoans) {
         forma.setFormData("catinp", "0");
         forma.setFormData("page", Integer.toString(this.pageIndex));
      } else if (action.equals("PRDSUB")) {
         forma.setFormData("contactme", this.contactTarget);
      }

      // Defaults for the housing-loan tax and insurance are stored on screen 12001, ahead of the
      // 12002 calculation that may overwrite them.
      if (currentView.equals("12001")) {
         this.setSessionData("N12002_hlannltax0", "500");
         this.setSessionData("N12002_hlannlins0", "5000");
      }

      if (action.equals("PRDCAL") && currentView.equals("12002")) {
         String hlannltax = forma.getFormData("hlannltax");
         String hlannlins = forma.getFormData("hlannlins");
         String hlamount = this.getSessionData("N12002_hlamount0");
         String hlterm = this.getSessionData("N12002_hlterm0");
         String hlint = this.getSessionData("N12002_hlint0");
         forma.setFormData("hlamount", hlamount);
         forma.setFormData("hlterm", hlterm);
         forma.setFormData("hlint", hlint);
         // An empty field stores "0" rather than keeping the default. Example: a blank hlannltax
         // saves "0", while "750" saves "750".
         if (hlannltax.length() > 0) {
            this.setSessionData("N12002_hlannltax0", hlannltax);
         }

         if (hlannltax.equals("")) {
            this.setSessionData("N12002_hlannltax0", "0");
         }

         if (hlannlins.length() > 0) {
            this.setSessionData("N12002_hlannlins0", hlannlins);
         }

         if (hlannlins.equals("")) {
            this.setSessionData("N12002_hlannlins0", "0");
         }
      }

      this.lastAction = action;
      forma.setAction(action);
      return forma;
   }

   public void onScreenClosed(String closedScreen) {
      // "SHOW-LOANS" matches neither later check, so it only triggers a category-1 list request
      // from page 1.
      if (closedScreen.equals("SHOW-LOANS")) {
         this.pageIndex = 1;
         this.showLoans = true;
         this.performAction("PRDLST", true, false, null);
      }

      if (closedScreen.equals("PRDLST")) {
         this.pageIndex = 1;
         this.showLoans = false;
         this.performAction("PRDLST", true, false, null);
      } else if (closedScreen.contains("CONTACTME")) {
         // Example: closing "CONTACTME-2" sets contactTarget to "2". Then, from screen 12000 or
         // 12001, action 807 is performed.
         String parts[] = closedScreen.split("-");
         if (parts[1] != null) {
            this.contactTarget = parts[1];
         }

         if (this.getCurrentScreenId().equals("12000")) {
            this.performAction("807", false, false, null);
         } else if (this.getCurrentScreenId().equals("12001")) {
            this.performAction("807", false, false, null);
         }
      }

   }

   public void onSessionError(Exception e, SessionState state) {
      super.onSessionError(e, state);
   }

   public void onRequestFailed(String screen) {
      // screenAnimationDuration belongs to AlnemexUtils, so every screen after this one uses 500 as
      // well.
      AlnemexUtils.screenAnimationDuration = 500;
      String currentTitle = this.getCurrentTitle();
      // The first group of pairs covers moving from 12000 or 12001 onward, and the second covers
      // the same moves in reverse. In both cases the animation is set to -1.
      if (currentTitle.equals("12000") && screen.equals("807") || currentTitle.equals("12001") && screen.equals("807") || currentTitle.equals("12001") && screen.equals("12002") || currentTitle.equals("12001") && screen.equals("12003")) {
         this.setAnimation(-1);
      } else if (currentTitle.equals("807") && screen.equals("12000") || currentTitle.equals("807") && screen.equals("12001") || currentTitle.equals("12002") && screen.equals("12001") || currentTitle.equals("12003") && screen.equals("12001")) {
         this.setAnimation(-1);
      }

      super.onRequestFailed(screen);
   }

   public void onDialogDismissed(String screen) {
      super.onDialogDismissed(screen);
      if (screen.equals("12000") || screen.equals("12001")) {
         this.getController().setVisibleState("nomoreprd", null, true);
      }

   }

   public void onMessageShown(String message) {
      super.onMessageShown(message);
   }

   public boolean shouldInterceptAction(String actionName, boolean flag) {
      boolean intercepted = false;
      if ("mxsh_PRDLST_gridBiz".equals(actionName)) {
         String blockScroll = this.getSessionData("MPRDBLKSC");
         String noMore = this.getSessionData("MPRDNOMORE");
         // An absent or empty MPRDNOMORE falls back to "10", which is not "1", so no toast
         // appears.
         if (noMore == null || noMore.equals("")) {
            noMore = "10";
         }

         // A block-scroll flag of "1" is consumed, by being cleared to null, and it makes this
         // call report the action as intercepted. Only that one call is affected.
         if (blockScroll != null && !blockScroll.equals("") && blockScroll.equals("1")) {
            this.setSessionData("MPRDBLKSC", null);
            intercepted = true;
         }

         if (noMore.equalsIgnoreCase("1")) {
            new CustomToast(this.controller, this.context, this.getSessionData("MNOPRODTXT0"), "3");
         }

         return intercepted;
      } else {
         return super.shouldInterceptAction(actionName, flag);
      }
   }

   public String resolveMessage(String response, String tag, String extra) {
      // fields are '~'-separated; index 3 lists the keys whose values follow from index 4
      String[] respme = response.split("\\~");
      // Example: "<html>12000~a~b~K1,1*MPRDPGIND~x~3" puts key index 1's value at respme[5], which
      // is "3". pageIndex becomes 4, the next page to request. A response of fewer than four
      // fields is returned as it is.
      if (respme.length < 4)
         return response;
      String datane = respme[3];
      String keys[] = datane.split("\\,");
      // Responses for 12000 and 12001 are handled identically. Other responses leave pageIndex
      // unchanged. A value that is not numeric makes parseInt throw NumberFormatException.
      if (response.startsWith("<html>" + "12000" + "~")) {
         for(int i = 0; i < keys.length; ++i) {
            if (keys[i].equalsIgnoreCase("1*MPRDPGIND")) {
               this.pageIndex = Integer.parseInt(respme[i + 4]);
               ++this.pageIndex;
            }
         }
      }

      if (response.startsWith("<html>" + "12001" + "~")) {
         for(int i = 0; i < keys.length; ++i) {
            if (keys[i].equalsIgnoreCase("1*MPRDPGIND")) {
               this.pageIndex = Integer.parseInt(respme[i + 4]);
               ++this.pageIndex;
            }
         }
      }

      return response;
   }
}

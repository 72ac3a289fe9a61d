/*
 * Prepares mobile-number data on the form-handling path of the base screen handler. For action
 * 90020 it parses the number from a contact in JSON form, keeps its last ten characters in
 * session, and shows a toast if none is found. Later, on RLCONF, the stored number is copied back
 * into the form. buildRequestPayload returns an error message when that stored number is not ten
 * characters long.
 */
package app.mobilenumber;

import android.content.Context;
import android.widget.Toast;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import org.json.JSONException;
import org.json.JSONObject;

import app.screen.BaseScreenHandler;

public class MobileNumberScreen extends BaseScreenHandler {
   /**
    * Records the current screen id on each processFormData call, and the later checks in that
    * method compare against it.
    */
   public String currentCode = null;

   public MobileNumberScreen(UIController uiController) {
      super(uiController);
      Context appContext = uiController.appContext;
   }

   public FormData processFormData(FormData formData) {
      this.currentCode = this.getCurrentScreenId();
      // Because the action must equal "90020", the three inequality checks always hold. The branch
      // is therefore entered only for action 90020 with a non-empty rlMobileNo.
      if (formData.getAction() != null && !formData.getAction().equals("FTXNFROM") && !formData.getAction().equals("RLPRDLST") && !formData.getAction().equals("16008") && formData.getAction().equals("90020") && formData.getFormData("rlMobileNo") != null && formData.getFormData("rlMobileNo").length() > 0) {
         String mnum = null;

         try {
            JSONObject obj = null;

            // If parsing fails, obj stays null. The next line then throws NullPointerException,
            // which the generic catch turns into the same empty value and toast.
            try {
               obj = new JSONObject(formData.getFormData("rlMobileNo"));
            } catch (JSONException e) {
               e.printStackTrace();
            }

            JSONObject phoneObject = obj.getJSONObject("Contact").getJSONObject("Phone");
            // Phone types are tried in order, MOBILE, HOME, WORK, then CUSTOM, and the first one
            // present wins.
            if (phoneObject.optString("MOBILE", null) != null) {
               mnum = phoneObject.getString("MOBILE").replaceAll(" ", "");
            } else if (phoneObject.optString("HOME", null) != null) {
               mnum = phoneObject.getString("HOME").replaceAll(" ", "");
            } else if (phoneObject.optString("WORK", null) != null) {
               mnum = phoneObject.getString("WORK").replaceAll(" ", "");
            } else if (phoneObject.optString("CUSTOM", null) != null) {
               mnum = phoneObject.getString("CUSTOM").replaceAll(" ", "");
            }

            // keep only the last 10 digits
            if (mnum != null) {
               // Example: "+63 900 123 4567" becomes "+639001234567", which is 13 characters, so
               // the value stored is "9001234567". Numbers of ten characters or fewer are kept
               // whole.
               this.setSessionData("N90020_rlMobileNo", mnum.substring(Math.max(mnum.length() - 10, 0)));
            } else {
               throw new JSONException("No mobile number defined");
            }
         } catch (JSONException e) {
            String.valueOf(e);
            this.setSessionData("N90020_rlMobileNo", "");
            Toast.makeText(this.getAppContext(), "No mobile number defined", 1).show();
         } catch (Exception e) {
            String.valueOf(e);
            this.setSessionData("N90020_rlMobileNo", "");
            Toast.makeText(this.getAppContext(), "No mobile number defined", 1).show();
         }
      }

      // On screen 70000 both MISMOB keys are removed, and MISMOB is then set to "99".
      if (this.currentCode.equals("70000")) {
         this.deleteSessionData("MISMOB");
         this.deleteSessionData("MISMOB0");
         this.setSessionData("MISMOB", "99");
      }

      if ("RLCONF".equals(formData.getAction()) && this.currentCode.equals("90020")) {
         formData.setFormData("rlMobileNo", this.getSessionData("N90020_rlMobileNo"));
      }

      return formData;
   }

   public String buildRequestPayload(FormData formData) {
      if (formData.getAction().equals("90020")) {
         String rlMobileNo = this.getSessionData("N90020_rlMobileNo");
         // A null stored number passes, and so does a ten-character one. Any other length,
         // including the "" stored after a failed lookup, returns the message. Otherwise the
         // method returns null.
         if (rlMobileNo != null && rlMobileNo.length() != 10) {
            return "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
         }
      }

      return null;
   }
}

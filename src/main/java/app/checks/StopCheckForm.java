/*
 * Handles a stop-check request. Entering the flow resets the stored choices to single-check mode.
 * Actions 90213 and 90214 build the check-number and reason dropdowns from session lists, and
 * action 90210 maps the chosen indexes to labels and codes. The check-number code in MDCCVAL0 ("S"
 * or "R") sets MCKHC to "1" or "2". buildRequestPayload uses MCKHC to require either one number or
 * a from/to pair, plus a reason. CCCONF copies the stored codes into the request.
 */
package app.checks;

import android.content.Context;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

public class StopCheckForm extends BaseScreenHandler{

	public StopCheckForm(UIController parentActivity) {
		super(parentActivity);
		Context context = parentActivity.context;
	}

	
/*method to split values*/
	
	public String[] splitList(String val){
		String lstStr[] = null;
		if(val!=null && val.length() >= 0){
			lstStr = val.split("~");
		}else{
			lstStr = new String[0];
		}
		
		return lstStr;
	}
	
	/*method for loading check number appears on the account*/
	
	public void loadCheckNumbers()
	{
		// The count comes from NMNOOFCH5. Labels from NMNOOFCH0, cut at their first '|', fill
		// MCHKNOVL0, with "90210" and "0" repeated per entry in the parallel lists.
		String AmntVal[] = splitList(getSessionData("NMNOOFCH5"));
		String cVal="";
		setSessionData("MCHKNDR4", ""+AmntVal.length);
		AmntVal = splitList(getSessionData("NMNOOFCH0"));
		String UDCVal="";
		String dVal="";
		String eVal="";
		for(int i = 0; i < AmntVal.length; i++)
		{
			String fAmntVal[] = null;
			fAmntVal = AmntVal[i].split("\\|");
			eVal += fAmntVal[0] + "~";
			dVal += fAmntVal[0] + "~";
			cVal += "90210" + "~";
			UDCVal += "0" + "~";
		}
		setSessionData("MCHKNDR0", cVal);
		setSessionData("MCHKNDR1", UDCVal);
		setSessionData("MCHKNOVL0", eVal);
		
	}
	
	/*method for loading check reasons */
	
	public void loadCheckReasons()
	{
		// Same pattern for reasons, reading NMREASON5 for the count and NMREASON0 for the labels.
		String AmntVal[] = splitList(getSessionData("NMREASON5"));
		String cVal="";
		setSessionData("MCHKRSN4", ""+AmntVal.length);
		AmntVal = splitList(getSessionData("NMREASON0"));
		String UDCVal="";
		String dVal="";
		String eVal="";
		for(int i = 0; i < AmntVal.length; i++)
		{
			String fAmntVal[] = null;
			fAmntVal = AmntVal[i].split("\\|");
			eVal += fAmntVal[0] + "~";
			dVal += fAmntVal[0] + "~";
			cVal += "90210" + "~" ;
			UDCVal += "0" + "~";
		}
		setSessionData("MCHKRSN0", cVal);
		setSessionData("MCHKRSN1", UDCVal);
		setSessionData("MRSNVAL0", eVal);
	}

	
	
	@Override
	public FormData processFormData(FormData formData) {
		String formid = getCurrentScreenId();
		
		// On screens 1205 and 90201 this runs for any action, on 90220 only for CCINPUT. The
		// defaults "1" and "S" match the mapping applied after a selection.
		if(formid.equals("1205") || formid.equals("90201") || (formid.equals("90220") && formData.getAction().equals("CCINPUT"))) {
			deleteSessionData("MDCCCA0"); 
			deleteSessionData("MDNOOFCH0"); 
			deleteSessionData("MDFRCHNO0"); 
			deleteSessionData("MDTOCHNO0"); 
			deleteSessionData("N90210_cfrchno"); 
			deleteSessionData("N90210_ctochno");
			deleteSessionData("MDREASON0"); 
			setSessionData("MCKHC","1");
			setSessionData("MDCCVAL0","S");
		}
		
		/*setting value for multiple options for check to bank either range of check or single check*/
		if(formData.getAction().equals("90213")) { 
			// Changing the number choice discards the entered from/to values.
			deleteSessionData("N90210_cfrchno"); 
			deleteSessionData("N90210_ctochno");
			String val =  getSessionData("NMNOOFCH0");
			if(val != null && val.length() > 0){
				setSessionData("MCHKON","1");
				loadCheckNumbers(); 
		  }else { 
			  setSessionData("MCHKON","2"); 
		  }
		}
		
		/* setting value for multiple options for check reason*/
		if(formData.getAction().equals("90214")) {
			String val =  getSessionData("NMREASON0"); 
			if(val != null && val.length() > 0){
				setSessionData("MRSNON","1");
				loadCheckReasons(); 
			}else { 
				setSessionData("MRSNON","2"); 
			}
	}
		
		if(formData.getAction().equals("90210")) {
			String checknodrop = formData.getFormData("gcheckno2");
			String reasondrop = formData.getFormData("gdropreason3");
			
			if(checknodrop != null && checknodrop.length() > 0)
			{
				
				// The index selects the same position in both lists. For example, "0" with
				// NMNOOFCH0 "Single|a~Range|b" and NMNOOFCH5 "S~R" stores "Single|a" and "S".
				int index = Integer.parseInt(checknodrop);
				String str[] = splitList(getSessionData("NMNOOFCH0"));
				String str1[] = splitList(getSessionData("NMNOOFCH5"));
				String eles = str[index];
				String eles1 = str1[index];
				setSessionData("MDNOOFCH0",eles);
				setSessionData("MDCCVAL0",eles1);
				
			}
			
			if(reasondrop != null && reasondrop.length() > 0)
			{
				
				int index = Integer.parseInt(reasondrop);
				String str[] = splitList(getSessionData("NMREASON0"));
				String str1[] = splitList(getSessionData("NMREASON5"));
				String eles = str[index];
				String eles1 = str1[index];
				setSessionData("MDREASON0",eles);
				setSessionData("MDREASONC",eles1);
				
			}
			
			// MDCCVAL0 must already be set, either by the reset above or by a selection. Other
			// codes leave MCKHC unchanged.
			if(getSessionData("MDCCVAL0").equals("S")){
				setSessionData("MCKHC","1");
			}
			else if(getSessionData("MDCCVAL0").equals("R")){
				setSessionData("MCKHC","2");
			}
		
		}
		
		// Sends the codes, not the labels.
		if(formData.getAction().equals("CCCONF") && formid.equals("90210")){
			formData.setFormData("checkno",getSessionData("MDCCVAL0"));
			formData.setFormData("reason",getSessionData("MDREASONC"));
		}
		
		if((formData.getAction().equals("CCINPUT")) && (formid.equals("90201") || formid.equals("90220")))
		{
			setSessionData("MDCCVAL0","S");
		}
		
		return formData;
	}
	
	@Override
	public String buildRequestPayload(FormData formData) {
		
		// Checks run in order and only the first missing value is reported. An MCKHC other than
		// "1"/"2" returns null.
		String errMsg = null;
		if(formData.getAction().equals("90210")){
			
			String fromCheckNo = formData.getFormData("cfrchno");
			String toCheckNo = formData.getFormData("ctochno");
			String reason = formData.getFormData("creason");
			String checkType = getSessionData("MCKHC");
			if(checkType!=null && checkType.equalsIgnoreCase("2"))
			{
				// A value that trims to "0" is rejected, but "00" passes.
				if(fromCheckNo.equalsIgnoreCase("") || fromCheckNo.trim().equalsIgnoreCase("0")){
					errMsg = "Please enter the from check number.";
				}
				else if(toCheckNo.equalsIgnoreCase("")|| toCheckNo.trim().equalsIgnoreCase("0")){
					errMsg = "Please enter the to check number.";
				}
				else if(reason.equalsIgnoreCase("")){
					errMsg = "Please select the reason for request for SPO.";
				}
			}
			else if(checkType!=null && checkType.equalsIgnoreCase("1"))
			{
				if(fromCheckNo.equalsIgnoreCase("") || fromCheckNo.trim().equalsIgnoreCase("0")){
					errMsg = "Please enter the check number.";
				}
				else if(reason.equalsIgnoreCase("")){
					errMsg = "Please select the reason for request for SPO.";
				}
			}
	
		}
		
		
		return errMsg;
	}
	
}

/*
 * Handles the share screen: a closing event names a channel, which is stored in mChannel and sent
 * to that channel's method. Most channels read preset text from session data and use a blank when
 * the value is empty or equals its own key name. They then pass an underscore-joined command to
 * performAction. Viber is opened directly by an intent, and a missing Instagram, Line, Viber or
 * WhatsApp app opens its store page instead. Facebook takes two steps: shareToFacebook clears any
 * session and starts login, then onSessionError shows the feed dialog once the session is open.
 */
package app.lookup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.cbc.mobilebanking.social.constants.SocialMediaChannel;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.alnemex.ui.FormData;
import com.alnemex.util.FaceBookManager;

public class SocialShareHandler extends BaseScreenHandler {
	
	/**
	 * Set by onScreenClosed before each shareToChannel call; stays INVALID until the first share
	 * event.
	 */
	public SocialMediaChannel mChannel = SocialMediaChannel.INVALID;	
	/**
	 * Static, so every instance shares it. When true, the next Instagram share sends
	 * "dealsnoimage" instead of MINSTAIMG, and the flag is then reset.
	 */
	public static boolean useDealsImage = false;
	
	//Facebook AppId
	public String appId = "YOUR_FACEBOOK_APP_ID";
	
	public SocialShareHandler(
			UIController UiController) {
		super(UiController);
	}
	
	/**
	 * Clears the controller's text search input before the base handling runs; the same form
	 * object is returned.
	 */
	@Override
	public FormData processFormData(FormData formData)
	{
		getController().clearTextInputSearchContent(false);
		super.processFormData(formData);
		return formData;
	}
	
	@Override
	public void onScreenClosed(String event) {
		if(event.contains("SHARE-FACEBOOK")){
			mChannel = SocialMediaChannel.FACEBOOK;
			shareToChannel();
		}else if(event.contains("SHARE-TWITTER")){
			mChannel = SocialMediaChannel.TWITTER;
			shareToChannel();
		}else if(event.contains("SHARE-GOOGLEPLUS")){
			mChannel = SocialMediaChannel.GOOGLEPLUS;			
			shareToChannel();
		}else if(event.contains("SHARE-WHATSAPP")){
			mChannel = SocialMediaChannel.WHATSAPP;			
			shareToChannel();
		}else if(event.contains("SEND-EMAIL")){
			mChannel = SocialMediaChannel.EMAIL;			
			shareToChannel();
		}else if(event.contains("SEND-SMS")){
			mChannel = SocialMediaChannel.SMS;			
			shareToChannel();
		}else if(event.contains("SHARE-LINE")){
			mChannel = SocialMediaChannel.LINE;			
			shareToChannel();
		}else if(event.contains("SHARE-INSTAGRAM")){
			mChannel = SocialMediaChannel.INSTAGRAM;			
			shareToChannel();
		}else if(event.contains("SHARE-VIBER")){
			mChannel = SocialMediaChannel.VIBER;			
			shareToChannel();
		}
	}
	
	
	/**
	 * Dispatches on mChannel; INVALID, or any channel not listed, calls nothing.
	 */
	public void shareToChannel() {
		// get message group data from passed data
		
		String data = null;
		data = getSessionData("MSHRPTSGRD");
		
		String message = "";
		
		if(mChannel==SocialMediaChannel.WHATSAPP){
			message = getMessage("PSSWHATAPP");
		}else if(mChannel==SocialMediaChannel.EMAIL){
			message = getMessage("PSSEMAIL");
		}else if(mChannel==SocialMediaChannel.SMS){
			message = getMessage("PSSSMS");
		}else if(mChannel==SocialMediaChannel.LINE){
			message = getMessage("PSSLINE");
		}else if(mChannel==SocialMediaChannel.INSTAGRAM){
			message = getMessage("PSSINSTAGRAM");
		}else{
			message = getMessage("PSSDEFAULT");
		}
		
		if(mChannel==SocialMediaChannel.FACEBOOK){
			shareToFacebook();
		}else if(mChannel==SocialMediaChannel.TWITTER){
			shareToTwitter();
		}else if(mChannel==SocialMediaChannel.GOOGLEPLUS){
			shareToGooglePlus();
		}else if(mChannel==SocialMediaChannel.WHATSAPP){
			shareToWhatsapp();
		}else if(mChannel==SocialMediaChannel.EMAIL){
			shareByEmail();
		}else if(mChannel==SocialMediaChannel.SMS){
			shareBySms();
		}else if(mChannel==SocialMediaChannel.LINE){
			shareToLine();
		}else if(mChannel==SocialMediaChannel.INSTAGRAM){
			shareToInstagram();
		}else if(mChannel==SocialMediaChannel.VIBER){
			shareToViber();
		}
	}
	
	/**
	 * Closes any active session and clears its token so login starts fresh. It then sets
	 * SFBNAVIGATION to SFBSOCIAL and starts login asking for publish permission with appId. The
	 * feed dialog is shown later from onSessionError.
	 */
	public void shareToFacebook() {
		
		FaceBookManager.getInstance(getMainActivity()).getFacebook();
		// start from a fresh facebook session
		Session fbApiSession = Session.getActiveSession();
		if(fbApiSession!=null){
			fbApiSession.closeAndClearTokenInformation(); 
		}
		String[] writePer={"publish_actions"};
		getController().setSessionData("SFBNAVIGATION", "SFBSOCIAL");
		getController().initiateFacebookLogin(writePer, appId);
	
	}
	/**
	 * Builds the feed parameters from five session keys. Each value that is missing, blank or
	 * equal to its own key name becomes a single space.
	 */
	public final void showFacebookFeedDialog(){

		Session currentSession = Session.getActiveSession();
		String facebookName = getSessionData("MFBNAME");
		String facebookDetail = getSessionData("MFBDTL");
		String facebookImageUrl = getSessionData("MFBIURL");
		String facebookUrl = getSessionData("MFBURL");
		String facebookCaption = getSessionData("MFBCAPTION");
		
		if(facebookName==null || facebookName.trim().equals("") || facebookName.equals("MFBNAME")){
			facebookName = " ";
		}
		if(facebookDetail==null || facebookDetail.trim().equals("") || facebookDetail.equals("MFBDTL")){
			facebookDetail = " ";
		}
		if(facebookImageUrl==null || facebookImageUrl.trim().equals("")|| facebookImageUrl.equals("MFBIURL")){
			facebookImageUrl = " ";
		}
		if(facebookUrl==null || facebookUrl.trim().equals("")|| facebookUrl.equals("MFBURL")){
			facebookUrl = " ";
		}
		if(facebookCaption==null || facebookCaption.trim().equals("") || facebookCaption.equals("MFBCAPTION")){
			facebookCaption = " ";
		}
		
		Bundle params = new Bundle();
		params.putString("name",facebookName);
		params.putString("caption",facebookCaption);
		params.putString("description",facebookDetail);
		params.putString("link",facebookUrl);
		params.putString("picture",facebookImageUrl);
		
		// A successful result with no post_id means the dialog closed without posting, so the
		// session and its token are cleared. When error is set, nothing happens.
		WebDialog.OnCompleteListener oncomplete = new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error == null) {
					final String postId = values.getString("post_id");
					if (postId == null) {
						// nothing was posted, close fb session.
						Session currentSession1=Session.getActiveSession();
						currentSession1.closeAndClearTokenInformation();
					}
				}
			}
		};
		
		WebDialog feedDialog = (
			new WebDialog.FeedDialogBuilder(getMainActivity(),
					Session.getActiveSession(),
					params))
				.setOnCompleteListener(oncomplete)
				.build();
			feedDialog.show();
	}
	
	/**
	 * Sends "mxemail_<subject>_<message>": subject "Hi" and message "Deal" give "mxemail_Hi_Deal",
	 * and a blank part becomes a space.
	 */
	public void shareByEmail(){
		
		String memsg = " ";
		String mesub = " ";
		String mebody=" ";
		memsg = getSessionData("MEMMSG");
		mesub = getSessionData("MEMSUB");
		if(memsg==null || memsg.trim().equals("") || memsg.equals("MEMMSG")){
			memsg = " ";
		}
		if(mesub==null || mesub.trim().equals("") || mesub.equals("MEMSUB")){
			mesub = " ";
		}
		mebody = mesub+"_"+memsg;
		performAction("mxemail"+"_"+mebody,false,false,null);
	}
	
	/**
	 * Same fallback as email, giving "mxsms_<text>".
	 */
	public void shareBySms(){
		
		String mdefault = " ";
		mdefault = getSessionData("MSMSMSG");
		if(mdefault==null || mdefault.trim().equals("") || mdefault.equals("MSMSMSG")){
			mdefault = " ";
		}
		performAction("mxsms"+"_"+mdefault,false,false,null);
		
	}
	
	/**
	 * The URL falls back to an empty string, not a space, so a missing URL gives
	 * "mxgoogleplus_<text>_".
	 */
	public void shareToGooglePlus(){
		
		String mdefault = " ";
		String mgpurl = " ";
		mdefault = getSessionData("MGPMSG");
		mgpurl = getSessionData("MGPURL");
		if(mdefault==null || mdefault.trim().equals("") || mdefault.equals("MGPMSG")){
			mdefault = " ";
		}
		if(mgpurl==null || mgpurl.trim().equals("") || mgpurl.equals("MGPURL")){
			mgpurl = "";
		}
		performAction("mxgoogleplus"+"_"+mdefault+"_"+mgpurl,false,false,null);
		
	}
	
	public void shareToInstagram() {

		Activity parentActivity = getMainActivity();

		String mdefault = " ";
		mdefault = getSessionData("MINSTAMSG");
		// Underscores become spaces, so the text cannot add extra fields to the "_"-separated
		// command.
		mdefault = mdefault.replace("_", " ");
		String igImg = getSessionData("MINSTAIMG");
		
		PackageManager packageManager = parentActivity.getPackageManager();
		boolean appInstalled = false;
  		String uri = "com.instagram.android";
		// getPackageInfo throws NameNotFoundException when the package is not installed, which is
		// how the app's presence is detected.
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
 			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		if(appInstalled){
			if(mdefault==null || mdefault.trim().equals("") || mdefault.equals("MINSTAMSG")){
				mdefault = " ";
			}
	  		// The flag is cleared after one use, so later shares send MINSTAIMG again unless it is
	  		// set anew.
	  		performAction("mxinstagram"+"_"+(useDealsImage?"dealsnoimage":igImg)+"_"+mdefault,false,false,null);
	  		useDealsImage = false;
	  		
		}else{
	  		String url = "market://details?id=" + uri;
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    parentActivity.startActivity(i);  			
		}
	
	}

	public void shareToLine() {

		Activity parentActivity = getMainActivity();

		String mtdefault = " ";
		mtdefault = getSessionData("MLINEMSG");
		mtdefault = mtdefault.replace("_", " ");
		
		PackageManager packageManager = parentActivity.getPackageManager();
		boolean appInstalled = false;
  		String uri = "jp.naver.line.android"; 
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
 			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		if(appInstalled){
			if(mtdefault==null || mtdefault.trim().equals("") || mtdefault.equals("MLINEMSG")){
				mtdefault = "  ";
			}
	  		// The command has an empty middle field, giving "mxline__<text>"; the fallback text
	  		// here is two spaces.
	  		performAction("mxline"+"_"+"_"+mtdefault,false,false,null);
	  		
		}else{
	  		String url = "market://details?id=" + uri;
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    parentActivity.startActivity(i);  			
		}
	
	}
	
	/**
	 * Gives "mxtwitter_<text>", with a single space when the text is missing or equals its key
	 * name.
	 */
	public void shareToTwitter(){
		
		String mdefault = " ";
		mdefault = getSessionData("MTWMSG");
		if(mdefault==null || mdefault.trim().equals("") || mdefault.equals("MTWMSG")){
			mdefault = " ";
		}
		
		performAction("mxtwitter"+"_"+mdefault,false,false,null);
		
	}
	
	public void shareToViber(){

		Activity parentActivity = getMainActivity();

		String mdefault = " ";
		mdefault = getSessionData("MLINEMSG");
		mdefault = mdefault.replace("_", " ");
		
		PackageManager packageManager = parentActivity.getPackageManager();
		boolean appInstalled = false;
  		String uri = "com.viber.voip";
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
 			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		if(appInstalled){
			
			if(mdefault==null || mdefault.trim().equals("") || mdefault.equals("MLINEMSG")){
				mdefault = " ";
			}
			// Viber is launched directly, with the text URL-encoded into its forward link, rather
			// than through performAction.
			String url = "viber://forward?text="+Uri.encode(mdefault);
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    parentActivity.startActivity(i);
			
		}else{
	  		String url = "market://details?id=" + uri;
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    parentActivity.startActivity(i);  			
		}
	
	}
	
	public void shareToWhatsapp(){
		
		Activity parentActivity = getMainActivity();

		String wadefault = " ";
		wadefault = getSessionData("MWAMSG");
		wadefault = wadefault.replace("_", " ");
		String waImg = getSessionData("MWAIMG");
		
		PackageManager packageManager = parentActivity.getPackageManager();
		boolean appInstalled = false;
  		String uri = "com.whatsapp";
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
 			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		if(appInstalled){
			
			if(wadefault==null || wadefault.trim().equals("") || wadefault.equals("MWAMSG")){
				wadefault = "  ";
			}
			// A missing image is sent as "dealsnoimage", giving "mxwhatsapp_<text>_dealsnoimage".
			if(waImg == null || waImg.trim().equals("")){
				waImg = "dealsnoimage";
			}
			performAction("mxwhatsapp"+"_"+wadefault+"_"+waImg,false,false,null);
		}else{
	  		String url = "market://details?id=" + uri;
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    parentActivity.startActivity(i);  			
		}
		
	}
	
	@Override
	public void onItemSelected(int index, String value) {

	}

	/**
	 * Runs after Facebook login. Only an opened session leads to the feed dialog, so a failed or
	 * cancelled login shows nothing.
	 */
	@Override
	public void onSessionError(Exception e,SessionState state){

			FaceBookManager.getInstance(getAppContext()).getFacebook().getSession();
			Session fbApiSession = Session.getActiveSession();
			if (state!=null && state.isOpened()) {
				showFacebookFeedDialog();
			}
	}
 	@Override
 	public void onLoadingChanged(boolean isLoading, String message) {


 	}
}

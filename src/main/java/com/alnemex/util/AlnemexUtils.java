/*
 * Holds the process-wide constants and shared mutable state that the rest of the app reads from
 * one class. Its members include action prefixes such as "mxurl_", permission request codes, and
 * integer style codes whose values match positions in the elements key table. It also holds image
 * resource names, error texts, and per-session fields such as device identifiers, screen ids and
 * version maps. Every member is a static field and there are no methods, so other code reads and
 * writes these fields directly. Finals set to constant expressions are compiled into their
 * callers, while non-final fields can be reassigned at runtime and every reader sees the new
 * value. A few initializers run when the class is first initialized: the ARGB colors are built
 * with shifts and masks, prevTime records the clock, and URL_WIDTH_HEIGHT copies
 * ScreenLayout.screenHeight and screenWidth at that moment into a fragment such as
 * "h=1920&w=1080".
 */
package com.alnemex.util;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.alnemex.ui.RepeatFlipper;

import engine.core.model.XmlParser;
import engine.core.model.Style;
import app.screen2.ComponentMarker;
import app.screen2.ScreenLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keep tells the code shrinker (R8 or ProGuard) not to remove or rename this class, which matters
 * when its fields are reached by name rather than through direct references.
 */
@Keep
public class AlnemexUtils {

	/**
	 * Both are compile-time constants: javac copies the literal into every class that reads them.
	 * A static final primitive or String set from a constant expression here takes a new value in
	 * other classes only after those classes are recompiled too.
	 */
	public static final boolean TRUE=true;
	public static final boolean FALSE=false;

	/**
	 * As a constant true, an if (SHOW_LOGS) guard elsewhere is resolved at compile time. Setting
	 * it to false lets the guarded code be dropped from callers, but only once they are
	 * recompiled.
	 */
	public static final boolean SHOW_LOGS=true;

	public static final int C2DM_MESSAGE_ID = 101;
	/**
	 * Non-final, so it can be replaced at runtime before it is used; unlike the finals, it is read
	 * fresh on each access.
	 */
	public static String certificateName="clientcertificate";

	public static boolean USE_ZOOM_ANIMATIONS = false;
	/**
	 * Both the array reference and its three entries are writable. Reassigning the field or
	 * changing one element is seen by every reader, and declaring the field final would still not
	 * protect the entries.
	 */
	public static String[] DYNAMIC_RESPONSE_KEYS={"N","M","O"};
	public static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String PUSH_SERVICE_KEY = "push_service";
	public static final String PUSH_NOTIFICATION = "push_notification";
	public static final String PUSH_BADGE = "badgeValue";
	public static final String PUSH_SCREENID = "screenId";
	public static final String PUSH_SERVICE_ID = "sdata";
	public static final String PUSH_RAW_MSG = "raw_message";
	//Settings / preferences
	public static final String PUSH_PREFERENCE_BADGE = "MTBADG";
	/**
	 * The push preference modes are 0, 1 and 2; any other stored number matches none of them.
	 */
	public static final int PUSH_PREFERENCE_OFF = 0;
	public static final int PUSH_PREFERENCE_ON_LIB = 1;
	public static final int PUSH_PREFERENCE_ON_CLIENT = 2;
	public static final String NO_IMG = "Img Unavail";
	/**
	 * Mutable global flags like this one are neither volatile nor guarded by a lock, so under the
	 * Java memory model a write on one thread is not guaranteed to be seen by another.
	 */
	public static boolean  voiceRecognitionIsOn =false;
	/**
	 * Action codes kept as strings, so they must be compared with equals rather than ==. GETPHONE
	 * is "-4" and ENTER_PIN is "-5".
	 */
	public static final String GETPHONE="-4";
	public static final String PHONE_NO="pn";
	public static final String ENTER_PIN="-5";
	public static final String MSG_ID_HEADERTEXT = "im_htx";
	public static final String MSG_ID_FROMSDCARD = "im_gal";
	public static final String MSG_ID_FROMFB = "im_fb";
	public static final String MSG_ID_FROMCAMERA = "im_cam";

	public static final String WEAR_IMEI_ONMOBILE = "wear.imei";
	public static final String REG_WEAR_IMEI_ONMOBILE = "reg.wear.imei";
	
	/**
	 * Five int states declared on one line: 0 for AVAILABLE and the distinct negatives -1, -2, -4
	 * and -5 for the rest. A test such as state < 0 therefore separates AVAILABLE from all the
	 * others.
	 */
	public static final int AVAILABLE = 0,UNAVAILABLE = -2,SELECTED = -4,HIGHLIGHTED = -5,BOOKED = -1;

	/**
	 * Starts at 0. As a byte it holds -128 to 127, and a larger int cast into it wraps, e.g.
	 * (byte) 200 is -56.
	 */
	public static byte compType=0;
	public static String[] currentScreen_ids = null;
	public static String[] redirectedScreen_ids = null;
    /**
     * Single-letter prefixes: SCREEN_PREFIX joined with "12" gives "s12", and THEME_PREFIX with
     * the same id gives "t12".
     */
    public static final String SCREEN_PREFIX       	      = "s";
    public static final String THEME_PREFIX               = "t";
	public static final String TAG_ALNEMEX				  = "alnemex://";
	public static final String TAG_EMPTY                  = "";
	public static final String TAG_DOT                    = ".";
	public static final String TAG_AND_OPERATOR           = "&";
	public static final String TAG_SPACE                  = " ";
	public static final String TAG_GET_IMEI               = "getIMEI";
	/**
	 * WebView runs a URL starting with "javascript:" as script in the loaded page, so this prefix
	 * followed by an expression forms a call that can be passed to loadUrl.
	 */
	public static final String TAG_JAVASCRIPT             = "javascript:";
	public static final String TAG_U                      = "u";
	public static final String TAG_APPLICATION_ID         = "ai";
	public static final String SCRIPT_TAG_START           = "<script>";
	public static final String SCRIPT_TAG_END             = "</script>";
	public static final String TAG_CONTENTID              = "contentId";
	public static final String TAG_THREE                  = "3";
	public static final String TAG_AT                     = "@";
	public static final String TAG_AND_HEIGHT             = "&h=";
	public static final String TAG_DECIMAL                = ".00";
	public static final String TAG_UNDERSCORE             = "_";
	public static final String TAG_DASH                   = "-";
	public static final String TAG_ONE                    = "1";
	public static final String TAG_TWO                    = "2";
	public static final String TAG_QUESTION_MARK          = "?";
	/**
	 * The value is a backtick (`), not an apostrophe, whatever the name suggests.
	 */
	public static final String TAG_SINGLE_QUOTE           = "`";
	public static final String CACHE_SUBDIRECTORY   = "shareTemp";
	public static final String WEAR_TOKEN_KEY = "wtok";
	public static final String WEAR_TOKEN_ON_MOBILE = "weartokenonmobile";
	public static String DEFAULT_FB_FRIEND_IMAGENAME = "fb_item";
	public static String IMAGE_CIRCLE_LOAD = "xc_app_loading";
	public static String IMAGE_LDR = "xc_im_def";
	public static final byte COMP_LEFT_ALIGN                   		= 0;
	public static final byte COMP_CENTER_ALIGN                 		= 1;
	public static final byte COMP_RIGHT_ALIGN                  		= 2;
	/**
	 * Most action prefixes end in an underscore and so match the start of longer strings such as
	 * "mxurl_home". A few, such as MXBACK, MXUSRCALL and MX_EXIT, have no underscore and stand as
	 * whole values.
	 */
	public static final String MXACTIONSHEET = "mxactionsheet_";
	public static final String MXACTIONSLIDE = "mxslide_";
	/**
	 * "mxslide_" is itself a prefix of "mxslide_left" and "mxslide_right", so
	 * startsWith(MXACTIONSLIDE) is true for both directions. The longer values must be tested
	 * first to tell them apart.
	 */
	public static final String MXACTIONSLIDE_LEFT = "mxslide_left";
	public static final String MXACTIONSLIDE_RIGHT = "mxslide_right";
	public static final String MXURL= "mxurl_";
	public static final String MXSMS= "mxsms_";
	public static final String MXEMAIL= "mxemail_";
	public static final String MXFACEBOOK= "mxfacebook_";
	public static final String MX_GOOGLEPLUS= "mxgoogleplus_";
	public static final String MX_LINE= "mxline_";
	public static final String MX_WHATSAPP= "mxwhatsapp_";
	public static final String MXBACK = "mxback";
	public static final String MXTWITTER= "mxtwitter_";
	public static final String MXUSRALERTCALL= "mxusralertcall_";
	public static final String MXUSRCALL = "mxusrcall";
	public static final String MXSESNDATA = "mxsesn_";
	public static final String MX_AUTH = "mxauth_";
	public static final String MXSH = "mxsh_";
	public static final String MXSH_DISABLE = "mxshd_";
	public static final String MXCHTH = "mxchth_";
	public static final String MXLANG = "mxlang_";
	public static final String MX_CAPTUREIMG = "mxcapture_";
	public static final String MX_COMBO = "mxcombo_";
	public static final String MX_CLEARSIGNATURE = "mxsignclear_";
	public static final String MX_SAVESIGNATURE = "mxsignsave_";
	public static final String MX_EXPND_SCREEN = "mxexp_";
	public static final String MX_TOGGLE_LAYER = "mxanimatelayer_";
	public static final String MX_DLT_GRIDROW = "mxdelgrd_";
	public static final String MX_DLTUNDO_GRIDROW = "mxundelgrd_";
	public static final String MX_NATIVE_POP = "mxalertpop_";
	public static final String MX_DELPOPUP = "mx_delpopup";
	public static final String MX_POPOUT = "mxpopout_";
	public static final String MX_COUNTRY = "mxcountry_";
	public static final String MXPOP  = "mxpop_";
	/**
	 * MXUSRAP_NO_US ("mxusrap") is a prefix of MXUSRAP ("mxusrap_"), so startsWith on the shorter
	 * one also matches every underscored value. The order of such checks decides which branch
	 * wins.
	 */
	public static final String MXUSRAP  = "mxusrap_";
	public static final String MXUSRAP_CORD  = "mxcord_";
	public static final String MXUSRAP_NO_US  = "mxusrap";
	public static final String MX_SHOWHOVER  = "mxshowhover_";
	public static final String MX_HIDEHOVER = "mxhidehover_";
	public static final String MXBCRQ = "mxbcrq_";
	public static final String MX_PHONEBOOK = "mxphonebook_";
	public static final String MX_GCODE = "mxgeocode_";
	public static final String MXAPI = "mxapi_";
	public static final String MX_BARCODE_GALLERY = "mxbarcodegallery_";
	public static final String MX_TRIGGER_CALL = "mxcall_";
	/**
	 * A regular expression, not a literal: \\? escapes the question mark and | means "or". So
	 * "pay?a=1&b=2".split(URL_SPITTER) gives ["pay", "a=1", "b=2"].
	 */
	public static final String URL_SPITTER = "\\?|&";
	public static final String MX_GALLERY = "mxgallery_";
	public static final String MX_CAMERA = "mxcamera_";
	public static final String MX_EX_APP = "mxexapp_";
	public static final String MX_INSTAGRAM = "mxinstagram_";

	public static final String MX_EXIT  = "mxexit";
	/**
	 * Navigation codes held as text of signed numbers, so "-1" must be matched with equals rather
	 * than parsed. Among CANCEL_ACTION, EXIT, MENU_ACTION, PREV_SCREEN, PREDF_SCREEN and
	 * LOGOUT_OR_EXIT_POPUP, only MENU_ACTION ("100") is positive.
	 */
	public static final String CANCEL_ACTION  = "-2";
	public static final String EXIT  = "-1";
	public static final String MENU_ACTION  = "100";
	public static final String PREV_SCREEN  = "-101";
	public static final String PREDF_SCREEN  = "-102";
	public static final String LOGOUT_OR_EXIT_POPUP  = "-104";
	public static final String IMAGE_BACK_NON_FOCUS="backnonfocus";
	public static final String IMAGE_REFRESH="xc_webv_refresh";
	public static final String IMAGE_TRANSPARENT="imgtransp";
	public static final String IMAGE_FORWARD_NON_FOCUS="forwardnonfocus";
	public static final String IMAGE_STOP_NON_FOCUS="stopnonfocus";
	public static final String IMAGE_BACKFOCUS="backfocus";
	public static final String IMAGE_FORWARD_FOCUS="forwardfocus";
	public static final String IMAGE_STOP_FOCUS="stopfocus";

	/**
	 * Fixed name fragments kept as finals, so they are inlined wherever they are concatenated.
	 */
	public static final String URL_IMAGE_NAME_ADDITION       	      = "session_";
	public static final String FILESYSTEM_NAME_ADDITION       	      = "InternalFS";
	/**
	 * Named after their values (50, 25, 96 and 75) rather than after a purpose, so editing a value
	 * here would leave its name wrong.
	 */
	public static final int FIFTY  = 50;
	public static final int TWENTY_FIVE  = 25;
	public static final int NINTY_SIX  = 96;
	public static final int SEVENTY_FIVE  = 75;
	public static final String LOC0="loc0";
	public static final String LOC1="loc1";
	public static final String CUR_LOCATION = "curr_loc";
	@SuppressWarnings("UnusedDeclaration")
	public static final String GOMAP = "gomap";
	public static final String CLOSE_POPUP = "mxclosepop";
	public static final String CANCEL="Cancel";
	public static final int ONE = 1;
	public static final int TWO = 2;
	public static final int THREE = 3;
	public static final int FOUR = 4;
	public static final int FIVE = 5;
	public static final int SIX = 6;
	public static final int SEVEN = 7;
	public static final int EIGHT = 8;
	public static final int TEN = 10;
	public static final int HUNDRED = 100;
	/**
	 * The value -11111 differs from every other int declared in this class, so a comparison
	 * against it cannot match any code listed here.
	 */
	public static final int INVALID_NUM = -11111;
	public static String IMAGE_CLOSE_BTN="mp_close";
	/**
	 * Four related families each number their cases from 0: progress alignment 0–3, button state
	 * 0–3, text state 0–3 and button type 0–2. Values overlap across families, so the family has
	 * to be known from where the value is read.
	 */
	public static final int BUTTON_PROGRESS_ALIGNMENT_LEFT = 0;
	public static final int BUTTON_PROGRESS_ALIGNMENT_CENTER = 1;
	public static final int BUTTON_PROGRESS_ALIGNMENT_RIGHT = 2;
	public static final int BUTTON_PROGRESS_ALIGNMENT_CENTER_HORIZONTAL = 3;
	public static final int BUTTON_STATE_NORMAL = 0;
	public static final int BUTTON_STATE_LOADING = 1;
	public static final int BUTTON_STATE_SUCCESS = 2;
	public static final int BUTTON_STATE_FAILURE = 3;
	public static final int BUTTON_TEXT_STATE_NORMAL = 0;
	public static final int BUTTON_TEXT_STATE_LOADING = 1;
	public static final int BUTTON_TEXT_STATE_SUCCESS = 2;
	public static final int BUTTON_TEXT_STATE_FAILURE = 3;
	public static final int BUTTON_TYPE_NORMAL = 0;
	public static final int BUTTON_TYPE_CIRCULAR_PROGRESS = 1;
	public static final int BUTTON_TYPE_HORIZONTAL_PROGRESS = 2;
	/**
	 * Style code 48, the position of "bgsd" in elements.
	 */
	public static final int BUTTON_DEACTIVE_IMAGE = 48;
	public static final String BUTTON_BACK_TEXT = "Back";
	public static final String BUTTON_FORWARD_TEXT = "Forward";
	public static final String BUTTON_REFRESH_TEXT = "Refresh";
	public static final String BUTTON_STOP_TEXT = "Stop";


	/**
	 * Starts null, so every reader has to handle null until the field is assigned.
	 */
	public static String popupScreenId = null;
	public static final String SIGN_KEY = "SGN";

	public static final int NUMERIC   = 1;
	public static final int CURRENCY  = 5;
	//SCBR
	public static final int SCBR_TYPE = 3;
	public static final int STATEMENT = 4;
	public static final int USERDEFINE = 6;
	public static final int FILL_SCBR = 4;
	public static final int FILL_SCL = 5;

	//Animation
	public static final long ANIM_DEFAULT_SPEED                         = 750;
	public static long SHRINKING_ANIM_DEFAULT_SPEED                     = 250;
	
	/**
	 * These numbers match positions of keys in elements: 0 is "bgc", 1 is "bgi", 2 is "fbgc", and
	 * FOCUS_BACKGROUND_IMAGE (84) is "fbgi".
	 */
	public static final int BACKGROUND_COLOR                            = 0;
	public static final int BACKGROUND_IMAGE                            = 1;
	public static final int FOCUS_BACKGROUND_COLOR 						= 2;
	public static final int FOCUS_BACKGROUND_IMAGE 						= 84;
	public static final int TEXT_PADDING                   		        = 6;
	public static final int TEXTINPUT_BORDER                   		    = 66;
	/**
	 * Direction and zoom codes 2–5 and 7–9 share numbers with other families, e.g. LEFT_TO_RIGHT 2
	 * equals FOCUS_BACKGROUND_COLOR 2. Which meaning applies depends on where the value is read.
	 */
	public static final int LEFT_TO_RIGHT							    = 2;
	public static final int RIGHT_TO_LEFT								= 3;
	public static final int BOTTOM_TO_TOP								= 4;
	public static final int TOP_TO_BOTTOM								= 5;
	public static final int ZOOM_IN										= 7;
	public static final int ZOOM_OUT									= 8;
	public static final int FOLDING_ANIMATION							= 9;
	public static final int DRAG_BG                                     = 60;
	public static final int IMAGE_WIDTH                                 = 70;
	public static final int IMAGE_CURVE_SIZE                            = 35;
    public static final int FILL_BG_ICON                               = 36;
    /**
     * These ints equal Android's ActivityInfo screen orientation constants: 0 landscape, 1
     * portrait, 8 reverse landscape and 9 reverse portrait, the values taken by
     * setRequestedOrientation.
     */
    public static int ORIENTATION_PORTAIT = 1;
    public static int ORIENTATION_PORTAIT_BOTTOMTOP = 9;
    public static int ORIENTATION_LANDCAPE = 0;
    public static int ORIENTATION_LANDCAPE_LEFT = 8;
    /**
     * String codes paired with the ints above: portrait "1", landscape "2", landscape-left "3" and
     * bottom-top portrait "4". This numbering differs from the ints, so converting between the two
     * needs this pairing; arithmetic on the values will not do it.
     */
    public static String ORIENTATION_PORTAIT_MAP = "1";
    public static String ORIENTATION_PORTAIT_BOTTOMTOP_MAP = "4";
    public static String ORIENTATION_LANDCAPE_MAP = "2";
    public static String ORIENTATION_LANDCAPE_LEFT_MAP = "3";

	/**
	 * Per-density adjustments: low and medium densities start at -2 and the rest at 0, with
	 * separate sets for custom fonts and tablets below. All are non-final, so they can be retuned
	 * at runtime and later readers see the change.
	 */
	public static int LOWDENSITY_FONT_ADJUST = -2;
	public static int MEDIUMDENSITY_FONT_ADJUST = -2; 
	public static int HIGHDENSITY_FONT_ADJUST = 0; 
	public static int EXTRAHIGHDENSITY_FONT_ADJUST = 0; 
	public static int EXTRAEXTRAHIGHDENSITY_FONT_ADJUST = 0;

	public static int TABLET_CUSTOMFONT_ADJUST = 5; 
	public static int LOWDENSITY_CUSTOMFONT_ADJUST = -7; 
	public static int MEDIUMDENSITY_CUSTOMFONT_ADJUST = -5; 
	public static int HIGHDENSITY_CUSTOMFONT_ADJUST = 0; 
	public static int EXTRAHIGHDENSITY_CUSTOMFONT_ADJUST = 0; 
	public static int EXTRAEXTRAHIGHDENSITY_CUSTOMFONT_ADJUST = 0; 

	public static int TABLET_FONT_ADJUST = 5;
	/**
	 * Not initialized, so as a static int it starts at 0. Likewise every uninitialized int in this
	 * class starts at 0, every boolean at false and every reference at null.
	 */
	public static int deviceDensity;
	public static boolean showFixedBottomGrid;
	public static final int BB_BUTTON_COMMONPADDING                     		= 4;
	public static final int BB_BUTTON_HPADDING                           		= 10;
	public static final int BB_BUTTON_TEXT_LENTH                           		= 23;
	public static final int BB_BUTTON_TEXT_MAXLENTH                        		= 25;
	public static final int BB_MIDDLE_TEXT_LENTH                          	    = 30;
	public static final int TWO_HUNDRED_FIFTY_FIVE                              = 0xff;
	public static final int TWO_HUNDRED_TWENTY_FIVE                             = 0xe1;
	//Colors
	public static final int COLOR_WHITE                                         = TWO_HUNDRED_FIFTY_FIVE << 24 | TWO_HUNDRED_FIFTY_FIVE << 16 | TWO_HUNDRED_FIFTY_FIVE << 8 | TWO_HUNDRED_FIFTY_FIVE;
	/**
	 * Because & binds tighter than |, this evaluates as 0xFF000000 | (0xFFFFFFFF & 0xFFFF0000),
	 * which is 0xFFFF0000, opaque red.
	 */
	public static final int COLOR_RED                                           = TWO_HUNDRED_FIFTY_FIVE << 24 | COLOR_WHITE & 0xFFFF0000;
	/**
	 * The same pattern gives 0xFF000000 | (0xFFFFFFFF & 0xFF000000) = 0xFF000000: full alpha with
	 * every color channel at zero.
	 */
	public static final int COLOR_BLACK                                         = TWO_HUNDRED_FIFTY_FIVE << 24 | COLOR_WHITE & 0xFF000000;
	/**
	 * Masking white with 0xFF0000FF keeps only alpha and blue, giving 0xFF0000FF.
	 */
	public static final int COLOR_BLUE                                          = TWO_HUNDRED_FIFTY_FIVE << 24 | COLOR_WHITE & 0xFF0000FF;
	//Text Styles
	public static final int FONT_PLAIN    = 1;
	public static final int FONT_BOLD     = 2;
	public static final int FONT_ITALICS  = 3;
	public static final int FONT_UNDERLINE = 4;
	public static final int FONT_BOLD_ITALIC = 5;
	public static final int SMALL_FONT = 10;
	public static final int MEDIUM_FONT = 12;
	public static final int LARGE_FONT = 16;
	public static final int EXTRA_LARGE_FONT = 18;
	public static final int ALPHA_VALUE = 94;
	public static final int IMAGE_CURVE = 6;
	/**
	 * Starts at -1, a value no count can take, so an unset field can be told apart from a real
	 * count of 0.
	 */
	public static int HorizFloatTypeCount = -1;
	/**
	 * Null until assigned. Hashtable also rejects null keys and values with NullPointerException,
	 * so every put into it needs non-null strings.
	 */
	public static Hashtable<String, String> releamAction = null;
	public static final String EXPANDABLE_SESSION = "EXPSTATE";
	public static final String    PAYMENT_RESULT        				= "86";
	public static final int CONTROL  = 1;
	/**
	 * Vector synchronizes each single call but not a sequence of calls, so a size check followed
	 * by get can still interleave with another thread's removal.
	 */
	public static Vector<String> voiceToActionData;

	/**
	 * Request codes for permission prompts. The values 1 to 33 and 35 are each used once in this
	 * block, and 4 is CALENDER_PERMISSION_REQUEST further down, so a result handler can tell every
	 * request apart by its code.
	 */
	public static final int CAMERA_PERMISSION_REQUEST = 1;
	public static final int STORAGE_PERMISSION_REQUEST = 2;
	public static final int CONTACTS_PERMISSION_REQUEST = 3;
	public static final int LOCATION_PERMISSION_REQUEST = 5;
	public static final int POSTHANDLESCRBGEVENT_PHONE_PERMISSION_REQUEST = 6;
	public static final int SMS_PERMISSION_REQUEST = 7;
	public static final int PICKER_CAMERA_PERMISSION_REQUEST = 8;
	public static final int PICKER_STORAGE_PERMISSION_REQUEST = 9;
	public static final int DISPATCHCAMERA_PERMISSION_REQUEST = 10;
	public static final int CALENDERDEL_PERMISSION_REQUEST = 11;
	public static final int CONTACTSPICK_PERMISSION_REQUEST = 12;
	public static final int CAMERACOMPONENT_PERMISSION_REQUEST = 13;
	public static final int QRCAMERA_PERMISSION_REQUEST = 14;
	public static final int ARCAMERA_PERMISSION_REQUEST = 15;
	public static final int MAPLOCATION_PERMISSION_REQUEST = 16;
	public static final int HANDLEUIEVENT_PHONE_PERMISSION_REQUEST = 17;
	public static final int REQSTATICSCREEN_PHONE_PERMISSION_REQUEST = 18;
	public static final int SENDBGREQ_PHONE_PERMISSION_REQUEST = 19;
	public static final int SENDACKTOCKEN_PHONE_PERMISSION_REQUEST = 20;
	public static final int INIT_PHONE_PERMISSION_REQUEST = 21;
	public static final int JSTOMOBILESENDBG_PHONE_PERMISSION_REQUEST = 22;
	public static final int CORDLOCATION_PERMISSION_REQUEST = 23;
	public static final int LISTCORDLOCATION_PERMISSION_REQUEST = 24;
	public static final int WHATSAPP_STORAGE_PERMISSION_REQUEST = 25;
	public static final int INSTAGRAM_STORAGE_PERMISSION_REQUEST = 26;
	public static final int LINE_STORAGE_PERMISSION_REQUEST = 27;
	public static final int CONTACTS_AUTOTEXTINPUT = 28;
	public static final int PHONE_STATE_PERMISSION_REQUEST = 29;
	public static final int PHONE_STATE_PERMISSION_REQUEST_INIT = 30;
	public static final int HANDLESCREENEVENT_PHONE_PERMISSION_REQUEST = 31;
	public static final int SCREENLEVEL_LOCATION_PERMISSION_REQUEST = 32;
	public static final int USERCORD_PHONE_PERMISSION_REQUEST = 33;
	public static final int QRCODE_STORAGE_PERMISSION_REQUEST = 35;


	/**
	 * Style codes 64, 63 and 61, matching "vali", "tval" and "lbga" in elements.
	 */
	public static final int COMPONENT_VERTICAL_ALLIGNMENT               = 64;
	public static final int TEXT_VERTICAL_ALLIGNMENT                    = 63;
	public static final int LABEL_BG									= 61;

	//style codes..
	public static final int COVERFLOW_ANGLE 							= 156;

	/**
	 * Codes 157–159 match "stbg", "bthal" and "btval" in elements, as COVERFLOW_ANGLE 156 matches
	 * "ca".
	 */
	public static final int SEARCH_TI_BACKGROUND_IMAGE                  = 157;
	public static final int BTN_TEXT_HORIZONTAL_ALLIGNMENT              = 158;
	public static final int BTN_TEXT_VERTICAL_ALLIGNMENT                = 159;

	/**
	 * Button style codes 177–182 sit at "cpa", "bsi", "bsc", "bstc", "im" and "ic" in elements.
	 */
	public static final int BUTTON_PROGRESSBAR_ALIGNMENT                = 177;
	public static final int BUTTON_STATES_BACKGROUND_IMAGE              = 178;
	public static final int BUTTON_STATES_BACKGROUND_COLOR              = 179;
	public static final int BUTTON_STATES_TITLE_COLOR                   = 180;
	public static final int BUTTON_PROGRESS_ANIMATION_IMAGE             = 181;
	public static final int BUTTON_PROGRESS_ANIMATION_IMAGE_FRAME_COUNT = 182;
	/**
	 * A non-final default that can be reassigned before it is read. The device and app fields
	 * after it start null or unset, so each must be checked or assigned before use.
	 */
	public static String          CLIENT_XML               				= "alnemex_client_config";
	public static String		deviceId;
	public static String 		cvAndroidID;
	public static String		cvDeviceUUId;
	public static String 		cvDeviceAdvertisingId;
	/**
	 * Final Strings with literal values, so like the booleans above they are inlined into every
	 * class that reads them.
	 */
	public static final String cvmobileJuixVersion       				= "6.5.0";
	public static final String cvclientGroupId                       	= "AALSSB";
	public static     String    cvclientAppId;
	public static 	  String	cvphoneCommErrMesg						= null;
	public static 	  String	cvpopUpErrMesg							= null;
	public static 	  String	cvappId;
	public static  	  String	cvappDeviceIMEI							= null;
	public static 	  String	cvappupdateURL							= null;
	public static     String  cvappCurrPhoneNum	    				= null;
	public static     boolean   simpleURL                               = false;
	/**
	 * Keypad values and key codes are not initialized and stay 0 until assigned; 0 therefore
	 * cannot be told apart from a code that really is 0.
	 */
	public static     int       backUPKeyPadVal;
	public static     int       typeOfKeyPad;
	/**
	 * Style code 53, the position of "zl" in elements; SCREEN_ANIMATION_ID below is 54, "sef".
	 */
	public static final int     ZOOM_LEVEL                          	= 53;
	public static     int       CLEAR_KEY;
	public static     int       STAR_KEY;

	public static     int       SOFT_KEY_LEFT;
	public static     int       SOFT_KEY_RIGHT;
	public static     int       SOFT_KEY_FIRE;

	public static final int LABEL_FONT_COLOR 							 = 22;
	public static final int LABEL_FONT_SIZE							  	 = 23;
	public static final int LABEL_FONT_STYLE							 = 24;

	/**
	 * Scope codes 0–3 for applying a style: whole table, one cell, rows or columns.
	 */
	public static final int APPLY_STYLE_TABLE                            = 0;
	public static final int APPLY_STYLE_CELL	                         = 1;
	public static final int APPLY_STYLE_ROWS	                         = 2;
	public static final int APPLY_STYLE_COLS	                         = 3;
	public static final int STACKGRID_XPADDING		      				 = 175;
	public static final int STACKGRID_YPADDING		     				 = 176;

	public static final String DEFAULTTRANSPIMAGE  = "and_default";
	public static       String AMP           = "&";
	public static String IMAGE_CURRENT_LOCATION            = "mp_currloc";
	public static final String TAG_ORIENTATION_DATA       = "OD";
	/**
	 * A time zone ID in the "GMT+hh:mm" form that java.util.TimeZone.getTimeZone accepts. An ID
	 * that method cannot parse makes it return GMT without an error.
	 */
	public static       String sGMTTime      = "GMT+08:00";
	public static final String POPUP_MESSAGETEXT   		  = "MPST";

	public static String IMAGE_MP_MARK				 	 = "xc_mp_mark_def";

	public static String loutserviceId;

	public static String TEXTINPUT_BGIMAGE     = "xc_tinp_bgimage";
	public static String TEXTINPUT_SPACEIMAGE     = "xc_tinp_spaceimg";
	public static boolean disableHandleEvent = false;
	public static boolean disableTabberEvent = false;
	public static final int SCREEN_ANIMATION_ID = 54;

	public static int            AR_NAVIGATOR_POSITION                    = 2;
	/**
	 * Style code 139, the position of "mso" in elements.
	 */
	public static final int MASTER_SCREEN_OFFSET	     = 139;
	
	public static boolean bbWithBottomBar=false;

	/**
	 * Handshake results numbered 1–5. hshk_status further down starts at -1, which is none of
	 * them.
	 */
	public static final int HSHK_NETWORK_ERROR = 1;
	public static final int HSHK_SERVER_ERROR = 2;
	public static final int HSHK_EXPIRE = 3;
	public static final int HSHK_INPROGRESS = 4;
	public static final int HSHK_SUCCESS = 5;

	public static boolean clientWithMap=false;
	
	public static int COVERFLOW_REFLECTION_RATIO;

	public static       boolean showPopupOnWebviewLoading  = true;
	public static       boolean notDismissLoadingPopup        = false;
	public static String loutScreenName = "LogoutScrID";

	public static ScreenLayout vscreenPrimManager;

	public static boolean useVoice = true;

	public static boolean showValidation               = false;
	public static String  valPopupMesg                 = null;
	/**
	 * The same number kept once as a String and once as an int. Change both together so that
	 * string and int comparisons keep agreeing.
	 */
	public static String  sScreenIdPopup               = "99999";
	public static int     iInboxPopupScreenId          = 99999;
	public static boolean showPopupScreen;
	/**
	 * Codes 107 and 106 match "mxw" and "mnw" in elements.
	 */
	public static final int MAXIMUM_WIDTH                = 107;
	public static final int MINIMUM_WIDTH                = 106;
	public static boolean callChangeSize=false;

	public static final String LOGOUT_SCREENID = "LogoutScrID";

	/**
	 * The page script calls Android.getFromLatLong, Android.getToLatLong and Android.getResponse.
	 * The object a WebView exposes under the name in STREETVIEW_INTERFACE_NAME ("Android") must
	 * therefore provide all three. On a directions error the script reports the pair ("error",
	 * "error") through getResponse.
	 */
	public static String MAP_STREETVIEW_DATA = "<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" /><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\" /><script\tsrc=\"http://maps.google.com/maps?file=api&v=2.x&key=YOUR_MAPS_API_KEY\"\ttype=\"text/javascript\"></script><script type=\"text/javascript\">     var map;    var directionsPanel;    var directions;var polyline;function initialize() {if (GBrowserIsCompatible()) {map = new GMap2(document.getElementById(\"map_canvas\"));directionsPanel = document.getElementById(\"route\");directions = new GDirections(map, directionsPanel);GEvent.addListener(directions, \"load\", directioninfo);GEvent.addListener(directions, \"error\", handleErrors);loadDirections();}}function handleErrors(){\tAndroid.getResponse(\"error\",\"error\");\t   \t}function loadDirections() {var from=Android.getFromLatLong();var to=Android.getToLatLong();directions.load(\"from: \" + from + \" to: \" +to, {getPolyLine: true});}function directioninfo() {polyline = directions.getPolyline(); var count = polyline.getVertexCount();var i=0; var latlong=0;var descStep=\"\"; Android.getResponse(latlong,descStep);}</script></head><body style=\"margin: 0px; padding: 0px;\" onload=\"initialize()\"><div id=\"map_canvas\" style=\"width: 100%; height: 100%\"></div><div id=\"route\" style=\"width: 25%; height: 100%; float: right;\"></div></body></html>";

	public static ComponentMarker browserBridge = null;

	/**
	 * The Constant File path to be loaded in the WebViewClient <br>
	 * For Street View.
	 */
	public static final String STREETVIEW_FILE_PATH = "file:///android_asset/streetview.html";
	/**
	 * The Constant Interface name used by WebViewClient <br> 
	 * For Street View.
	 */
	public static final String STREETVIEW_INTERFACE_NAME = "Android";


	public static String IMAGE_FACEBOOK = "imgfacebook";
	public static String IMAGE_TWITTER = "twitter";


	public static String PROMO_TWEET_DATA = null;


	//////AR SENSOR ORIENTATION
	public static String IMAGE_COMPASS_LOCATOR = "ar_radar";
	public static String IMAGE_OUTER_COMPASS_LOCATOR = "ar_compass";
	public static final int SENSITIVITY_LIGHT = 11;
	public static final int SENSITIVITY_MEDIUM = 13;
	public static final int SENSITIVITY_HARD = 15;

	/**
	 * Hover gesture positions run from 0 (none) to 4.
	 */
	public static final int HOVER_GRID_GESTURE_POSITION_NONE = 0;
	public static final int HOVER_GRID_GESTURE_POSITION_LEFT_TO_RIGHT = 1;
	public static final int HOVER_GRID_GESTURE_POSITION_RIGHT_TO_LEFT = 2;
	public static final int HOVER_GRID_GESTURE_POSITION_TOP_TO_BOTTOM = 3;
	public static final int HOVER_GRID_GESTURE_POSITION_BOTTOM_TO_TOP = 4;
	public static final int FRAME_DURATION = 144;
	/**
	 * Codes 144 and 143 match "and" and "stm" in elements. "and" occurs again at 192, so a search
	 * by key finds 144 first.
	 */
	public static final int ANIMATION_DELAY = 143;
	/** To handle the scroll of the screen if total height of the components is more than the visible screen */
	public static boolean EnableScreenFullScroll=false;

	public static boolean initialBitmapAnim;

	public static final String    TAG_ZERO           = "0";
	public static final int NINTY_TWO = 92;
	public static       byte    listtype = 0;

	public static final String CALENDAR_EVENTS = "CALENDAR_EVENTS";
	public static final String ERROR = "error";
	
	/**
	 * All three start at -1, before the first index 0, so none of them points at a valid position
	 * until it is set.
	 */
	public static int tabberIndex = -1;
	public static int tabberPrevIndex = -1;
	public static int tabberscroll = -1;
	
	public static boolean isCustomtabberGridMenu = false;

	public static boolean isCustomCombobox = false;
	/**
	 * GESTURE_NONE is 1 while HOVER_GRID_GESTURE_POSITION_NONE is 0, so the two "none" values are
	 * not interchangeable.
	 */
	public static final int GESTURE_NONE = 1;
	
	/**
	 * Error screen id 
	 */
	public static int ERROR_SCREEN_ID = 0;

	
	/**
	 * Hashtable methods are synchronized and reject null keys or values. These three maps are
	 * built when the class is initialized and then shared, so an entry put by one caller stays
	 * visible to all until it is removed.
	 */
	public static Hashtable<String, Vector<String>> screenStylesMap = new Hashtable<String, Vector<String>>();
	public static Hashtable<String,Style> screenStyleHash = new Hashtable<String,Style>();
	public static Hashtable<String,Style> styleHash = new Hashtable<String,Style>();
	/**
	 * Short style keys in an order where each key's index equals the matching int code, e.g.
	 * COMP_WIDTH 43 is "w" and COMP_YPOS 46 is "y"; the row markers give the index of each row's
	 * first entry. There are 193 entries, indexed 0 to 192. Some keys repeat ("x" and "y" at 45–46
	 * and 96–97, "iscu" at 95 and 108, "and" at 144 and 192), so a search by key returns the lower
	 * index.
	 */
	public static final String [] elements =
		{
		/*0*/				"bgc", "bgi", "fbgc", "sbt", "sbbg",
		/*5*/				"sbsc", "imc", "bgbc", "bgbw", "thc",
		/*10*/				"tac", "tuc", "tcc", "tbc", "tblc",
		/*15*/				"tsel", "thlc", "txc", "ftxc", "txfz",
		/*20*/				"txfs", "txal", "lbc", "lbfz", "lbfs",
		/*25*/				"lbr", "rbr", "tbr", "bbr", "gcsh",
		/*30*/				"gcsv", "fgef", "flef", "efs", "tcs",
		/*35*/				"scs", "bgai", "sbg", "ix", "iy",
		/*40*/				"grhp","grvp", "tlsc","w","h",
		/*45*/				"x","y", "iar","bgsd","tch",
		/*50*/				"lbs","txsz","cst","zl","sef",
		/*55*/				"txch","dtxfz","dtxc","idf","ftxhc",
		/*60*/				"dbg","lbga","dtxfzu","tval","vali",
		/*65*/				"grps","igt","grs","lbal","lbch",
		/*70*/				"imgw","hali","cca","gcw","lnbg",
		/*75*/				"rnbg","igt","lbw","ggs","cw",
		/*80*/				"ing","bt","islt","lit","fbgi",
		/*85*/				"ggn","ivsr","thal","uw","thi",
		/*90*/				"fsc","fsx","fsy","fsr","alf",
		/*95*/				"iscu","x","y","gcsr","gcsb",
		/*100*/				"bgi1","bgi2","bgi3","fbgi1","fbgi2",
		/*105*/				"fbgi3","mnw","mxw", "iscu", "cnor",
		/*110*/			"ctod", "cact", "csel", "ctpc", "ctsc",
		/*115*/			"ftxhc", "lsi", "psi_txfs", "psi_txsz", "psi_txch",
		/*120*/				"psi_ftxhc", "psi_thal","psi_tval", "ish", "ibr",	
		/*125*/				"mni","mxi","isf","isb","gef",	
/*130*/				"ial","cimg","cco","sdo","cpd",	
		/*135*/				"opd","cade","csde","imth","mso",
/*140*/				"nol","fnt","ivs","stm","and",
		/*145*/			"icbt","pio","cf","bgim","osn",
		/*150*/			"tac","icbg", "hbc", "hfc", "hfch",
		/*155*/				"fias","ca","stbg","bthal","btval",
		/*160*/				"ipir","plsc","pih","msso", "mss",
		/*165*/				"pvsf", "icla","sfbgi","sfbgc","pies",
		/*170*/				"dci", "dim", "brc", "hos", "bgv",
		/*175*/				"sghp", "sgvp", "cpa", "bsi", "bsc",
		/*180*/				"bstc", "im", "ic", "mgip", "gmc",
		/*185*/				"gni", "gnc", "nsi", "nsc", "sglc",
		/*190*/				"fta", "itfs", "and"
		};

	public static String DEFAULT_PAGE_FLOW = "defaultpageflow";
	
	public static String defaultCountryCode    = null;
	public static String currentCountryCode    = null;
	public static String intSuffix = "en";
	

	/**
	 * Starts at -1, which is outside the range of any array index.
	 */
	public static int mergeValue  = -1;
	public static boolean isHybridInternational = false;
	public static String[] langPrefixArray;
	public static boolean[] langAlignmentArray;
	public static String[] handShakeServiceId                           = null;
	public static String                   themeSuffix           = "";
	public static String IMAGE_BOTHARROW = "botharrow";
	public static String IMAGE_NEXT = "next";
	public static String IMAGE_UP = "up";
	public static String IMAGE_DOWN = "down";
	public static String IMAGE_TEXT_SPINNER = "text_spinner";
	public static final String IMG_SPLASH_BG = "splash_bg";
	public static String IMAGE_TIMEPICKER = "img_timepicker";
	public static String IMAGE_RIGHT_ARROW_SEL = "right_arrow_sel";
	public static String IMAGE_LEFT_ARROW_SEL = "left_arrow_sel";
	public static String IMAGE_CAL_PREV = "cal_prev";
	public static String IMAGE_CAL_NEXT = "cal_next";
	public static String IMAGE_CAL_PREV_GREY = "cal_prev_gray";
	public static String IMAGE_CAL_NEXT_GREY = "cal_next_gray";
	public static String IMG_WEB_BG = "xc_webv_bg";
	public static String IMG_WEB_STOP = "wv_stopnonfocus";
	public static String IMG_WEB_NEXT = "wv_forwardnonfocus";
	public static String IMG_WEB_REFRESH = "wv_refreshnonfocus";
	public static String IMG_WEB_BACK_NON_FOCUS = "wv_backnonfocus";
	public static String IMG_WEB_HOME = "wv_homenonfocus";
	public static String IMG_WEB_STOP_SEL = "wv_stopfocus";
	public static String IMG_WEB_NEXT_SEL = "wv_forwardfocus";
	public static String IMG_WEB_REFRESH_SEL = "wv_refreshfocus";
	public static String IMG_WEB_BACK_FOCUS = "wv_backfocus";
	public static String IMG_WEB_HOME_SEL = "wv_homefocus";
	public static String IMG_WEB_STOP_DIS = "wv_stopnondisable";
	public static String IMG_WEB_NEXT_DIS = "wv_forwarddisable";
	public static String IMG_WEB_REFRESH_DIS = "wv_refreshnondisable";
	public static String IMG_WEB_BACK_DIS = "wv_backnondisable";
	public static String IMG_WEB_HOME_DIS = "wv_homenondisable";


	/**
	 * final fixes only the references. The maps themselves stay mutable and, being HashMaps, are
	 * unsynchronized and accept null keys and values, unlike the Hashtables above.
	 */
	public static final HashMap<String, String> themeVersionMap = new HashMap<String, String>();
	public static final HashMap<String, String> screenVersionMap = new HashMap<String, String>();
	public static final HashMap<String, String> imageVersionMap = new HashMap<String, String>();
	public static final HashMap<String, String> diffScreenVersionMap = new HashMap<String, String>();
	public static final HashMap<String, String> diffThemeVersionMap = new HashMap<String, String>();
	public static final HashMap<String, String> diffImageVersionMap = new HashMap<String, String>();
	/**
	 * A Vector, so each single add or remove is synchronized.
	 */
	public static final Vector<String> updatedcmsImageNames = new Vector<String>();
	
	/**
	 * Both start at -1: the timestamp sits below any real clock value, and the status is outside
	 * HSHK_NETWORK_ERROR to HSHK_SUCCESS (1–5).
	 */
	public static long      hshk_timeStamp           = -1;
	public static int       hshk_status              = -1;

	public static String	   REMOTE_WIPE_RESPONSE_KEY                      	 = "REMOTEWIPE";
	public static String	   REMOTE_WIPE_RESPONSE_SCREENKEY                    	 = "REMOTEWIPESCREEN";
	

	public static String IMAGE_NAV_BTN_BACK_RIGHT_NORMAL = "imgNavBtnBackRightL";
	public static String IMAGE_NAV_BTN_BACK_HOVERL = "imgNavBtnBackHoverL";
	public static String IMAGE_RIGHT_NAV_BTN_BACK_HOVERL = "imgRightNavBtnBackHoverL";
	public static String IMAGE_NAV_BTN_BACK_LEFT_NORMAL = "imgNavBtnBackNormalL";

	public static String IMAGE_NAV_BTN_SMALL_NORMAL ="imgNavBtnSmallNormal";
	public static String IMAGE_NAV_BTN_SMALL_HOVER ="imgNavBtnSmallHover";
	public static final String COMP_CACHE_PREFIX = "N";
	public static final String ERROR_MESSAGE = "Sorry, Location Not Found";
	public static boolean isAppSecurityEncryptionEnabled = false;
	public static String FONT_FOLDERNAME = "fontfile";
	public static String FONT_TYPE = "otf";
	
	public static boolean UPDATEANIMATION=true;
	
	
	public static String  IMG_ERR_MSGID_FILESIZE="IMGFILESIZEERR";
	public static String  IMG_ERR_MSGID_HEIGHTWIDTH="IMGWIDTHHEIGHTERR";
	public static String  IMG_ERR_MSGID_FORMAT="IMGFORMATERR";
	public static String  IMG_ERR_MSGID_SMALLFILESIZE="IMGSMALLFILESIZEERR";
	
	public static boolean showActionBar = false;
    public static String TransparentActionBarIcon = "and_def";
    public static String Left_Drawer_Image = "ic_drawer";
    public static boolean isOSSpecificNative = false;
    public static int mapDescriptorBottomPadding = -1;

	public static final int AUTOTEXTINOUT_DELETE = 171;
	/**
	 * Each entry begins with a dot, so a match on ".value" needs that dot and is not found inside
	 * ".lbtnvalue" or ".rbtnvalue".
	 */
	public static final String[] SCRIPT_SUPPORT_VARAIBLENAMES = {".style",".disabled",".value",".backgroundImage",".backgroundColor",".color",".placeholder",".onclick",".base64imagedata",".src", ".mvalue ", ".lbtnvalue", ".rbtnvalue", ".lbackgroundImage", ".rbackgroundImage"};
	
	/**
	 * SDK Versions
	 */

	public static final int ICE_CREAM_SANDWICH = 14;
	/**
	 * These values equal Android's Build.VERSION_CODES API levels, for comparison with
	 * Build.VERSION.SDK_INT: 14 is Ice Cream Sandwich, 21 Lollipop, 29 Android 10 and 33 Android
	 * 13.
	 */
	public static final int ICE_CREAM_SANDWICH_MR1 = 15;
	public static final int JELLY_BEAN = 16;
	public static final int JELLY_BEAN_MR1 = 17;
	public static final int JELLY_BEAN_MR2 = 18;
	public static final int KITKAT = 19;
	public static final int LOLLIPOP = 21;
	public static final int MARSHMALLOW = 23;
	public static final int NOUGAT = 24;
	public static final int NOUGAT_25 = 25;
	public static final int OREO = 26;
	public static final int OREO_27 = 27;
	public static final int PIE = 28;
	public static final int ANDROID_10 = 29;
	public static final int ANDROID_11 = 30;
	public static final int ANDROID_12 = 31;
	public static final int ANDROID_13 = 33;
	/**
	 * Older API levels carry the OS_VERSION suffix: 4, 7, 8, 11 and 13.
	 */
	public static final int ECLAIR_MR1_OS_VERSION = 7;
	public static final int FROYO_OS_VERSION = 8;
	public static final int HONEYCOMB_OS_VERSION = 11;
	public static final int HONEYCOMB_MR2_OS_VERSION = 13;
	public static final int DONUT_OS_VERSION = 4;

	public static final int ZERO = 0;
	public static boolean USE_IMEI_ENCRYPTION = true;
	public static  String IMAGE_BALOON_CHAT = "ar_balloon";
	public static  String IMAGE_LEFT_ARROW = "left_arrow";
	public static  String IMAGE_RIGHT_ARROW = "right_arrow";

	public static  String IMAGE_EYE = "ar_eye";
	public static  String IMAGE_LOCK = "ar_viewlock";
	public static  String IMAGE_UNLOCK = "ar_viewunlock";
	public static  String IMAGE_LOGIN_SCREEN = "loginscreen";
	public static  final String POPUP_BTN1_ACTION          		= "MPACT1";
	public static  final String POPUP_BTN1_TEXT             		= "MPBT1";
	public static  final String POPUP_BTN2_ACTION          		= "MPACT2";
	public static  final String POPUP_BTN2_TEXT              		= "MPBT2";
	public static final String POPUP_TYPE = "MPTY";
	public static final String POPUP_BTN1_CR = "MPBT1CR";
	public static final String POPUP_BTN1_VR = "MPBT1VR";
	public static final String POPUP_BTN2_CR = "MPBT2CR";
	public static final String POPUP_BTN2_VR = "MPBT2VR";
	public static final int AUTOTEXTINPUT = 10;
	public static final String ANDROID = "Android", ATMNAND = "ATMNAND";
	public static final String WRONG_MSG = "Problem in message";

	public static String          POPUP_SCREENID        						= null;

	/**
	 * The cookie name includes its '=', so a value is appended directly: COOKIE + "x1" gives
	 * "alnemexBridge=x1".
	 */
	public static final String         COOKIE                	    = "alnemexBridge=";

	/**
	 * Indexed from 0 at Sunday. java.util.Calendar numbers SUNDAY as 1, so its DAY_OF_WEEK value
	 * minus one gives the index; Calendar.WEDNESDAY (4) maps to WEEKS[3], "Wed".
	 */
	public static String[] WEEKS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri",
			"Sat"};

	public static String OriginalThemeId="1";
	public static int currentAnimation = 0;
	public static int progressBarSize  = 30;

	public static boolean isProgessScreenPopup = true;
	public static boolean isOrtSupported       = true;
	public static boolean isStillinLoadingScreen=true;

	public static int listRowHeight         = 15;

	public static boolean deviceOrtSupport = false;
	public static String   progressScrText = null;
	/**
	 * Sizes and durations given here as defaults that can be reassigned at runtime.
	 */
	public static int      screenAnimationDuration = 500;
	public static boolean  iscutomloading=false  ;



	
	  public static final int FB_FRIENDSLIST_LIMIT = 1000;
	  public static String IMAGE_BIRD = "ar_bird";
	
	
	public static String mobileCountryCode   = null;
	public static String mobileOperatorCode  = null;
	public static String mobileAreaCode      = null;

	public static boolean  isFramePop                                  = false;	
	public static boolean  displayBottomBarOnTop                       = true;

	/**
	 * ArrayList is not synchronized, so changes made from more than one thread need outside
	 * locking.
	 */
	public static ArrayList<String> parsedPageflowNames   = new ArrayList<String>();

	public static boolean  sessionFromCookie           = false;
	public static int      ChildStyleID                = 0;	
	public static boolean  isInternational             = false;
	public static boolean   hideStatusBar                              = false;
	public static String GPSMESSAGE = "Enable WirelessNetwork And GPS connection" ;	
		
		public static String GPSYES = "Yes";
		public static String GPSNO = "No";
		public static boolean autoLangSelection = false;
		
		public static String vdebugStr = "";

		public static boolean startSMSconn = true;

		/**
		 * Width and height start at 0 until assigned; dividing an int by either of them while it
		 * is still 0 throws ArithmeticException.
		 */
		public static int sWidth = 0;
		
		public static int sHeight = 0;

		/**
		 * Colon and semicolon are not special characters in a regular expression, so passing
		 * either to String.split splits on it literally.
		 */
		public static final String SPLITTER_COLLON = ":";
		public static final String SPLITTER_SEMICOLON = ";";
		/**
		 * Style code 148, the position of "bgim" in elements; TXT_FONT_FAMILY 141 below is "fnt".
		 */
		public static final int MASKING_IMAGE = 148;

		public static boolean gridCellWidthSpecifed = false;
		

		public static final int TXT_FONT_FAMILY = 141;
		public static int[] resetScreenID = null;
		public static String[] mergingKeys = null;

		/**
		 * Starts null; no array exists until one is assigned.
		 */
		public static Bitmap[] bmpArray = null;
		/**
		 * Gauge style codes 185–192 match "gni" through the final "and" in elements, so 192 is the
		 * last valid index there.
		 */
		public static final int GAUGE_ANIMATION_DURATION = 192;
		public static final int GAUGE_INNER_SEGMENT_TEXT_FONT_SIZE = 191;
		public static final int GAUGE_TEXT_ALIGNMENT = 190;
		public static final int GAUGE_INNER_SEGMENT_LINE_COLOR = 189;
		public static final int GAUGE_NEEDLE_SCREW_COLOR = 188;
		public static final int GAUGE_NEEDLE_SCREW_IMAGE = 187;
		public static final int GAUGE_NEEDLE_COLOR = 186;
		public static final int GAUGE_NEEDLE_IMAGE = 185;
		
		public static String[] langType;
		
		
		public static boolean showBottombarOnTop       = false;
		/**
		 * Codes 155 and 147 match "fias" and "cf" in elements.
		 */
		public static final int FIT_IMAGE_BY_ASPECTRATIO                      = 155;
		public static final int CUSTOM_FONT      					          = 147;
		public static String COMBO_CALNDR_HEADERTEXT_KEY = "MCMBCLHDRTXT0";
		public static boolean SUPPORT_FIRSTLAST_GRID_ROW_BG         = true;	
		/**
		 * One-element defaults: langSuffix holds "en", matching intSuffix above, and countrySuffix
		 * holds one entry.
		 */
		public static String[] langSuffix    = {"en"};
		public static String[] countrySuffix    = {""};
		public static String PACKAGENAME;
		
		public static boolean isLanguageAllignmentChanged = false;
		public static final String    SV                    = "sv";
		public static       int repeatValue  = 0;
		/**
		 * Written fully qualified although RepeatFlipper is imported; both forms name the same
		 * type.
		 */
		public static com.alnemex.ui.RepeatFlipper repeatorFlipper = null;
		
		  public static final String IDENTIFIER_ALPHALIST_HEADER = "####";
		  /**
		   * Permission code 4, which fills the gap left in the request-code block above.
		   */
		  public static final int CALENDER_PERMISSION_REQUEST = 4;
		  public static String IMG_ALPHALIST_ITEM = "xc_alphalist_item_image_def";

		  public static String[] wearRegServiceId                               = null;
		  
		  public static boolean isDefaultPageFlow = true;
public static     boolean   encodingUsingUTF16                  = false;
		  
		  public static long latLongTimeInterval = 0;
		  public static String latLongServiceId = null;
		  public static boolean isPagination = false;
		  public static boolean isFlipper = false;
		  public static int noOfRows = 0;
		  public static int noOfPages = 0;	
			public static boolean wasGPSENABLED = false;

		  /**
		   * Codes 43–46 match "w", "h", "x" and "y" in elements.
		   */
		  public static final int COMP_WIDTH = 43;
		  public static final int COMP_HEIGHT = 44;
		  public static final int COMP_XPOS = 45;
		  public static final int COMP_YPOS = 46;
		  
		  public static boolean DRAW_LINE_FOR_NON_GROUPGRID = true;
		  
		  public static String CALENDAR_FILTER_IMAGE = "xc_cal_filter_img_down";
		  
		  public static String DELETE_ICON = "reorder_delete";
		  public static String IMAGE_AR_MARK = "ar_item";
		  public static String IMAGE_AR_MARK_SEL = "ar_item_sel";
		  public static String DRAG_IMAGE = "icmpmove";

		  public static final int COVERFLOW_REFLECTION_GAP_HEIGHT=2;

	// style codes
	public static final int BORDER_CLR = 7;
	/**
	 * The style codes from here on follow the same rule as elements: BORDER_CLR 7 is "bgbc",
	 * TXT_COLOR 17 is "txc" and TXT_FONT_SIZE 19 is "txfz".
	 */
	public static final int BORDER_WIDTH = 8;
	public static final int TABLE_HEADER = 9;
	public static final int TABLE_AVAIL = 10;
	public static final int TABLE_UNAVAIL = 11;
	public static final int TABLE_CURSOR = 12;
	public static final int TABLE_BOOKED = 13;
	public static final int TABLE_BLOCKED = 14;
	public static final int TABLE_SELECTED = 15;
	public static final int TABLE_HIGHLIGHTED = 16;
	public static final int TABLE_LIST = 5;
	public static final int TXT_COLOR = 17;
	public static final int FTXT_COLOR = 18;
	public static final int TXT_FONT_SIZE = 19;
	public static final int TXT_FONT_STYLE = 20;
	public static final int TABLE_TXT_ALLIGNMENT_STYLE = 21;
	public static final int LEFT_BORDER = 25;
	public static final int RIGHT_BORDER = 26;
	public static final int TOP_BORDER = 27;
	public static final int BOTTOM_BORDER = 28;
	public static final int GRID_L_CELL_PADDING = 29;
	public static final int GRID_T_CELL_PADDING = 30;
	public static final int FOCUS_GAIN_EFFECT = 31;
	public static final int FOCUS_LOST_EFFECT = 32;
	public static final int EFFECT_SPEED = 33;
	public static final int TABLE_CELL_PADDING = 34;
	public static final int STRIPPED_BG = 37;
	public static final int ICON_XPOS = 38;
	public static final int ICON_YPOS = 39;
	public static final int GRID_RECT_HOR_PADDING = 40;
	public static final int GRID_RECT_VER_PADDING = 41;
	public static final int GRID_LINE_SEPERATOR_COLOR = 42;
	public static final int LIST_ARROW = 47;
	public static final int TABLE_ROW_HEIGHT = 49;
	public static final int TEXT_LINE_BREAK_STYLE = 50;
	/**
	 * Holds 50, the same number as TEXT_LINE_BREAK_STYLE and the position of "lbs" in elements.
	 */
	public static final int ROW_DELETION_OFFSET = 50;
	public static final int TXT_FONT_SIZE_INT = 51;
	public static final int CHILD_STYLE_ID = 52;
	public static final int TXT_HEXCOLOR = 55;
	public static final int TXT_DISABLE_FONTSIZE = 56;
	public static final int TXT_DISABLE_TEXTCOLOR = 57;
	public static final int TXT_DISABLE_HEXCOLOR = 58;
	public static final int FTXT_HEXCOLOR = 59;
	public static final int TXT_DISABLE_FONTSIZE_USER = 62;
	public static final int GRIDMENU_SPACING = 65;
	public static final int GRID_ROW_STYLE = 67;
	public static final int LABEL_HORIZONTAL_ALLIGNMENT = 68;
	public static final int LABEL_FONT_HEXCOLOR = 69;
	public static final int COMPONENT_HORIZONTAL_ALLIGNMENT = 71;
	public static final int CHECKBOX_ALLIGNMENT = 72;
	public static final int GRID_CELL_WIDTH = 73;
	public static final int LEFT_NAV_IMAGE = 74;
	public static final int RIGHT_NAV_IMAGE = 75;
	public static final int ISGROUP_RECT = 76;
	public static final int LABEL_WIDTH = 77;
	public static final int GRID_GROUP_STYLE = 78;
	public static final int TABLE_CELL_WIDTH = 79;
	public static final int GRID_NATIVE_STYLE = 80;
	public static final int ISLINK_BUTTON = 81;
	public static final int ISCUSTOM = 82;
	public static final int LIST_TYPE = 83;
	public static final int PARENT_GRID_ID = 85;
	public static final int LOOPED_GRID_DISPLAY = 86;
	public static final int TEXT_HORIZONTAL_ALLIGNMENT = 87;
	public static final int TEXT_AUTO_WIDTH = 88;
	public static final int SLIDER_THUMB_IMAGE = 89;
	public static final int SHADOW_COLOR = 90;
	public static final int SHADOW_X_OFFSET = 91;
	public static final int SHADOW_Y_OFFSET = 92;
	/**
	 * The same number as SHADOW_Y_OFFSET and NINTY_TWO, all 92; elements[92] is "fsy".
	 */
	public static final int COMBO_WIDTH = 92;
	public static final int SHADOW_RADIUS = 93;
	public static final int ISNATIVE_COMP = 95;
	public static final int GRID_XPOS = 96;
	public static final int GRID_YPOS = 97;
	public static final int GRID_R_CELL_PADDING = 98;
	public static final int GRID_B_CELL_PADDING = 99;
	public static final int BACKGROUND_IMAGE_TOP = 100;
	public static final int BACKGROUND_IMAGE_BOTTOM = 101;
	public static final int BACKGROUND_IMAGE_SINGLE = 102;
	public static final int FOCUS_BACKGROUND_IMAGE_TOP = 103;
	public static final int FOCUS_BACKGROUND_IMAGE_BOTTOM = 104;
	public static final int FOCUS_BACKGROUND_IMAGE_SINGLE = 105;
	public static final int IS_CUSTOM_CALENDAR = 108;
	public static final int CAL_IMAGE_NORMAL = 109;
	public static final int CAL_IMAGE_TODAY = 110;
	public static final int CAL_IMAGE_ACTIVE = 111;
	public static final int CAL_IMAGE_SEL = 112;
	public static final int CAL_DISABLED_TEXT_COLOR = 113;
	public static final int CAL_SELECTED_TEXT_COLOR = 114;
	public static final int CAL_FOCUS_TEXT_COLOR = 115;
	public static final int LANG_SPECIFIC_IMAGES = 116;
	public static final int SEC_TEXT_STYLE = 117;
	public static final int SEC_TEXT_SIZE = 118;
	public static final int SEC_TEXT_COLOR = 119;
	public static final int SEC_FOCUS_TEXT_COLOR = 120;
	public static final int SEC_TEXT_HORI_ALIGN = 121;
	public static final int SEC_TEXT_VERTICAL_ALIGN = 122;
	public static final int IS_GRID_HIDDEN = 123;
	public static final int BORDER_RADIUS = 124;
	public static final int SLIDER_MIN_VAL_IMAGE = 125;
	public static final int SLIDER_MAX_VAL_IMAGE = 126;
	public static final int FILLED_IMAGE = 127;
	public static final int GRID_RADIO_OFF_IMAGE = 128;
	/**
	 * Code 129 is "gef" in elements, and SLIDER_MIN_VAL_IMAGE 125 and SLIDER_MAX_VAL_IMAGE 126
	 * above are "mni" and "mxi".
	 */
	public static final int GRID_GESTURE_POSITION = 129;
	public static final int LIST_ARROW_LEFT = 130;
	public static final int HGRID_CONTAINER_BGI = 131;
	public static final int HGRID_CONTAINER_BGC = 132;
	public static final int SHOW_HGRID_INDICATOR = 133;
	public static final int HGRID_PAGE_SELECTED = 134;
	public static final int HGRID_PAGE_UNSELECTED = 135;
	public static final int CAL_EVENT_ACTIVE_IMAGE = 136;
	public static final int CAL_EVENT_SELECTED_IMAGE = 137;
	public static final int THEME_SPECIFIC_IMAGES = 138;
	public static final int TEXTBOX_MAX_LINES = 140;
	public static final int COMP_VISIBLE_STATE = 142;
	public static final int ISRADIO_MARK_GRID = 145;
	public static final int HGRID_OFFSET_Y = 146;
	public static final int IS_OS_NATIVE = 149;
	public static final int IS_TAB_ACTIONBAR = 150;
	public static final int ISCHECK_MARK_GRID = 151;
	public static final int HEADER_BACKGROUND_COLOR = 152;
	public static final int HEADER_TXT_COLOR = 153;
	public static final int HEADER_TXT_HEXCOLOR = 154;
	/**
	 * Codes 160–162 match "ipir", "plsc" and "pih", and the master screen codes 163–164 below
	 * match "msso" and "mss".
	 */
	public static final int TABBAR_INDICATOR_FLAG = 160;
	public static final int TABBAR_INDICATOR_COLOR = 161;
	public static final int TABBAR_INDICATOR_HEIGHT = 162;
	public static final int MASTER_SCREEN_SCALE_OFFSET = 163;
	public static final int MASTER_SCREEN_SCALING = 164;
	public static final int HGRID_VISIBILITY_SCALE_FACTOR = 165;
	public static final int ISRADIO_CHECKMARK_lEFTALIGN = 166;
	public static final int RETAIN_FOCUS_IMAGE = 167;
	public static final int RETAIN_FOCUS_COLOR = 168;
	public static final int PIVOT_TAB_INDICATOR_EDGE_PADDING = 169;
	public static final int DEFAULT_CONTACT_IMAGE = 170;
	/**
	 * Codes 172–174 match "brc", "hos" and "bgv" in elements.
	 */
	public static final int BACKGROUND_RIPPLE_COLOR = 172;
	public static final int FLOATING_BUTTON_HIDE_ON_SCROLL = 173;
	public static final int BACKGROUND_VIDEO = 174;
	/**
	 * Codes 183–184 match "mgip" and "gmc" in elements.
	 */
	public static final int MATRIX_GRID_INNER_PADDING = 183;
	public static final int MATRIX_GRID_CELL_WIDTH = 184;

	public static final int HEADING = -6;
	/**
	 * OFF and ON are 0 and 1, the usual int forms of false and true.
	 */
	public static final int OFF = 0;
	public static final int ON = 1;
	public static final int DRAWER_LEFT = 10;
	public static final int SHAKE_INTERVAL = 1000;

	// error messages
	public static final String EC = "Sorry, Error in processing your request. Please try again.";
	/**
	 * Each message begins with its own code and a colon, e.g. EC2002 starts with "EC2002:"; EC
	 * alone has no code prefix.
	 */
	public static final String EC0001 = "EC0001: Sorry, Error in processing your request. Please try again.";
	public static final String EC0002 = "EC0002: Sorry, Error in processing your request. Please try again.";
	public static final String EC0003 = "EC0003: Sorry, Error in processing your request. Please try again.";
	public static final String EC1001 = "EC1001: Sorry, Error in processing your request. Please try again.";
	public static final String EC2001 = "EC2001: Sorry, Error in Internet connectivity. Please try again.";
	public static final String EC2002 = "EC2002: Sorry, connection timed out. Please try again.";
	public static final String EC2003 = "EC2003: Error in establishing secure connectivity. Please check your phone date.";
	public static final String EC2004 = "EC2004: Sorry, Error in Internet connectivity. Please check your GPRS settings";
	public static final String EC2005 = "EC2005: Sorry, Error in establishing secure connectivity";
	public static final String EC3001 = "EC3001: Your device does not have sufficient memory";
	public static final String EC4001 = "EC4001: Sorry, Error in processing your request. Please try again.";
	public static final String EC8001 = "EC8001: Sorry, Error in processing your request. Please try again.";
	public static final String EC9001 = "EC9001: QR Code cannot be detected. Please try again.";

	public static final String DRUM_DOWN_ARROW = "drum_down_arrow";
	public static final String DRUM_UP_ARROW = "drum_up_arrow";
	public static final String HINT_DEFAULT_TEXT = "Please enter";
	public static final String HINT_KEY = "hint";
	public static final String JS_INTERFACE_NAME = "AlnemexBridge";
	public static final String JS_NAMESPACE = "MX";
	/**
	 * File URLs of the android_asset form are resolved by WebView against the app's assets folder,
	 * the same way as STREETVIEW_FILE_PATH.
	 */
	public static final String LOAD_URL_MAP = "file:///android_asset/direction.html";
	public static final String METAINF_FILE = "meta_inf";
	public static final String UPDATE_STR = "update.mu";
	public static final String USRCALL_1 = "usrcall*";
	public static final String _PCACUR = "_pCaCur";

	public static boolean DRAG_ENABLED;
	public static boolean ENABLE_GALLERY_IMAGE_SIZE_POPUP;
	public static boolean isBgRequestContinuous;
	/**
	 * Non-final layout defaults; changing one at runtime affects every reader after the change.
	 */
	public static int LISTUI_BORDER_WIDTH = 1;
	public static int TABBAR_BUFFER_HEIGHT = 50;
	public static int TABBAR_IMAGE_ARRAY_LENGTH = 5;
	public static int calendar_PopStyleID;
	public static int combo_PopSecondryStyleID;
	public static int combo_PopStyleID;

	// theme images
	public static String IMAGE_ACTIVE = "xc_cal_action_active";
	public static String IMAGE_AR_ARROW = "imgararrow";
	public static String IMAGE_AR_CLOSE = "ar_close";
	public static String IMAGE_AR_ITEM = "ar_item";
	public static String IMAGE_AR_ITEM_SEL = "ar_item_sel";
	public static String IMAGE_AR_LEFTARROW = "xs_ar_action_left";
	public static String IMAGE_AR_LOCATION = "xc_ar_location";
	public static String IMAGE_AR_LOCINRANGA = "ar_locinrange";
	public static String IMAGE_AR_LOCNOTINRANGA = "ar_locnotinrange";
	public static String IMAGE_AR_RIGHTARROW = "xc_ar_action_right";
	public static String IMAGE_BG_SPLASH = "xc_app_default";
	public static String IMAGE_BUBBLE = "bubble";
	public static String IMAGE_CAL_INPUT_L = "cal_input_l";
	public static String IMAGE_CAL_INPUT_L_RIGHT = "cal_input_l_right";
	public static String IMAGE_CAL_INPUT_M = "cal_input_m";
	public static String IMAGE_CAL_INPUT_M_RIGHT = "cal_input_m_right";
	public static String IMAGE_CAL_INPUT_R = "cal_input_r";
	public static String IMAGE_CAL_INPUT_R_RIGHT = "cal_input_r_right";
	public static String IMAGE_CAL_TOP_BG = "caltopbg";
	public static String IMAGE_CF_ICON = "cf_item";
	public static String IMAGE_COMBO_IMAGE = "cb_item";
	public static String IMAGE_COMBO_RADIO_OFF = "radiobutton_off_background";
	public static String IMAGE_COMBO_RADIO_ON = "radiobutton_on_background";
	public static String IMAGE_DEFIMG = "defimg";
	public static String IMAGE_DUMMY = "dummy";
	public static String IMAGE_FINGERAUTH_FAIL = "img_finger_fail";
	public static String IMAGE_FINGERAUTH_SUCCESS = "img_finger_success";
	public static String IMAGE_FINGERAUTH_THUMB = "img_finger_thumb";
	public static String IMAGE_FOCUS = "imgfocus";
	public static String IMAGE_GRID_CHECK_OFF = "img_checkbtn_off";
	public static String IMAGE_GRID_CHECK_ON = "img_checkbtn_on";
	public static String IMAGE_GRID_RADIO_OFF = "img_radiobtn_off";
	public static String IMAGE_GRID_RADIO_ON = "img_radiobtn_on";
	public static String IMAGE_ICMPMOVE = "icmpmove";
	public static String IMAGE_LEFTARROW = "xs_menu_action_left";
	public static String IMAGE_LT_ICON = "lt_item";
	public static String IMAGE_NON_FOCUS = "imgnonfocus";
	public static String IMAGE_NORMAL = "xc_cal_action_normal";
	public static String IMAGE_OM_ICON = "op_item";
	public static String IMAGE_PROGRESS_BG = "po_bg";
	public static String IMAGE_PROGRESS_CLOSE = "po_close";
	public static String IMAGE_RED_ARC = "imgredarc";
	public static String IMAGE_RIGHTARROW = "xs_menu_action_right";
	public static String IMAGE_SEATING_DOT = "seatingdot";
	public static String IMAGE_SEAT_AISLE = "seat_aisle";
	public static String IMAGE_SEAT_AVAILABLE = "seat_available";
	public static String IMAGE_SEAT_BLOCKED = "seat_blocked";
	public static String IMAGE_SEAT_BOOKED = "seat_booked";
	public static String IMAGE_SEAT_COUPLE = "seat_couple";
	public static String IMAGE_SEAT_COUPLE_SEL = "seat_couple_sel";
	public static String IMAGE_SEAT_HIGHLIGHTED = "seat_highlighted";
	public static String IMAGE_SEAT_SELECTED = "seat_selected";
	public static String IMAGE_SEG_BG = "sg_bg";
	public static String IMAGE_SEG_IMAGE = "sg_item";
	public static String IMAGE_SEG_IMAGE_SEL = "sg_item_sel";
	public static String IMAGE_SEG_LEFT = "sg_left";
	public static String IMAGE_SEG_LEFT_ON = "sg_left_sel";
	public static String IMAGE_SEG_MID = "sg_middle";
	public static String IMAGE_SEG_MID_ON = "sg_middle_sel";
	public static String IMAGE_SEG_RIGHT = "sg_right";
	public static String IMAGE_SEG_RIGHT_ON = "sg_right_sel";
	public static String IMAGE_SELECTED = "xc_cal_action_selected";
	public static String IMAGE_SELECT_MAP = "mp_view";
	public static String IMAGE_SP_CHECK = "xc_sp_checkmark";
	public static String IMAGE_SUB_MENU_ARROW = "imgsubmenuarrow";
	public static String IMAGE_SUB_MENU_ARROW_LEFT = "imgsubmenuarrowleft";
	public static String IMAGE_SUB_MENU_ARROW_LIST = "imgsubmenuarrow";
	public static String IMAGE_SUB_MENU_ARROW_R = "imgsubmenuarrow_r";
	public static String IMAGE_SWITCH_THUMB_OFF = "img_switch_thumb_off";
	public static String IMAGE_SWITCH_THUMB_ON = "img_switch_thumb_on";
	public static String IMAGE_SWITCH_TRACK = "img_switch_track";
	public static String IMAGE_SWITCH_TRACK_OFF = "img_switch_track_off";
	public static String IMAGE_SWITCH_TRACK_ON = "img_switch_track_on";
	public static String IMAGE_TABBG = "tabbg";
	public static String IMAGE_TABLE_FOCUS = "table_focus";
	public static String IMAGE_TABLE_NONFOCUS = "table_nonfocus";
	public static String IMAGE_TABLE_WHITEBAR = "imgtablewhitebar";
	public static String IMAGE_TAB_ICON = "tb_icon";
	public static String IMAGE_TAB_ICON_SEL = "tb_icon_sel";
	public static String IMAGE_TICK = "tick";
	public static String IMAGE_TODAY = "xc_cal_action_today";
	public static String IMAGE_HGRID_INDICATOR_SEL = "fliper_sel";
	public static String IMAGE_HGRID_INDICATOR_UNSEL = "fliper_unsel";

	public static String PAGETOKEN = "Mxpgt";
	public static String sbyte = "FF";
	/**
	 * DELI and DELIMITER hold the same tilde, once as a char for indexOf or charAt and once as a
	 * String for split or concatenation. '~' is not special in a regular expression.
	 */
	public static char DELI = '~';
	public static String DELIMITER = "~";
	// screen height and width appended to requests
	public static String URL_WIDTH_HEIGHT = "h=" + ScreenLayout.screenHeight + "&w=" + ScreenLayout.screenWidth;
	/**
	 * -1 is 0xFFFFFFFF, the same int as COLOR_WHITE.
	 */
	public static int CUSTOM_POPUP_DEFAULT_COLOR = -1;
	public static boolean CUSTOM_POPUP_WITH_VERTICAL_SCROLLVIEW = false;
	public static boolean starthandling = false;
	/**
	 * Captured once, when the class is first initialized, so it records the time of the first
	 * access to this class rather than the time the app started.
	 */
	public static long prevTime = System.currentTimeMillis();
	/**
	 * The same text as ENTER_PIN ("-5"), so equals cannot tell these two apart.
	 */
	public static String ACTION_ERROR = "-5";
	public static XmlParser parseXML = null;

	// location accuracy
	public static float GPRSAccuracy = 500.0F;
	/**
	 * GPRS and GPS settings come in pairs with equal defaults: 500 accuracy, 100 manager accuracy
	 * and 100 minimum distance.
	 */
	public static float GPSAccuracy = 500.0F;
	public static float GPRSLocationManagerAccuracy = 100.0F;
	public static float GPSLocationManagerAccuracy = 100.0F;
	public static int minimumDistanceGPRS = 100;
	public static int minimumDistanceGPS = 100;
	/**
	 * Both best-accuracy values start at 0, with limits of 700 just below.
	 */
	public static float nextBestAccuracyGPRS = 0.0F;
	public static float nextBestAccuracyGPS = 0.0F;
	public static float nextBestAccuracyGPRSLimit = 700.0F;
	public static float nextBestAccuracyGPSLimit = 700.0F;
	/**
	 * A long, like prevTime, which is taken from System.currentTimeMillis.
	 */
	public static long gpsTimeDifference = 60000L;

	public static String debugtext = "This application is using debug library. Use this lib only for debug purpose and not for release to client / customers";
	public static String deviceType = "Android";
	/**
	 * Minimum row heights start at 9. DRUM_ROW_MIN_HEIGHT is -1, a value no real height takes.
	 */
	public static int ROW_MIN_HEIGHT = 9;
	public static int CHECKBOX_ROW_MIN_HEIGHT = 9;
	public static int DRUM_ROW_MIN_HEIGHT = -1;
	public static boolean USE_LIST_VPADDING = true;
	public static boolean USE_LIST_HEIGHT = true;
	public static boolean USE_GRID_FULLPADDING = true;
	public static int GRID_VERTICAL_MARGIN_DIVIDER = 1;
	public static boolean USE_GRID_MARGIN_BOTTOM = false;
	public static boolean USECOMPWIDTHWHENGCW = false;
	public static boolean DISPLAY_SLIDER_VALUE = false;
	public static int pivoteTitleLeftPadding = 0;
	public static int AUTOTEXTINPUT_THRESHOLD = 1;
	/**
	 * Defaults to 0 and, like the other layout settings above it, is non-final and read at
	 * runtime.
	 */
	public static int TEXT_INPUT_TEXT_DISPLAY_POSITION = 0;
		  
}

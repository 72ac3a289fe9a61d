/*
 * Holds shared string values: intent extra names, resource and service names, the status bar
 * manager class and its collapse method names, date and time patterns, and the OS label sent to
 * the server.
 */
package app.constants;

public class AppConstants {

    /**
     * The fields are public, static and not final, so any code can reassign them at run time and
     * every later reader sees the new value.
     */
    public static String resourceUriPrefix = "android.resource://";
    public static String browseActionOne = "BROWSE_ACTION_ONE";
    public static String browseActionTwo = "BROWSE_ACTION_TWO";
    public static String statusBarServiceName = "statusbar";
    public static String statusBarManagerClass = "android.app.StatusBarManager";
    public static String collapsePanelsMethod = "collapsePanels";
    public static String collapseMethod = "collapse";
    public static String notificationIdExtra = "notification_id";
    public static String notificationKey = "notification";
    public static String dateFormatPattern = "dd-MM-yyyy";
    public static String timeFormatPattern = "HH:mm:ss";
    /**
     * Sent as the OS name in registration requests, both as device_Os and as osName.
     */
    public static String osNameAndroid = "ANDROID";
    public static String rawResourceType = "raw";
    public static String urlExtra = "url";
    public static String actionTwoUrlExtra = "actiontwourl";
    public static String testIntentAction = "com.example.my_project.test_intent";
    public static String extraParam1 = "param1";
    public static String extraParam2 = "param2";
    public static String extraParam3 = "param3";
    public static String extraParam4 = "param4";
    public static String extraParam5 = "param5";
    public static String titleExtra = "title";
    public static String messageExtra = "message";
    public static String bannerExtra = "banner";
    public static String videoUrlExtra = "video_url";
    public static String htmlUrlExtra = "html_url";
    public static String tensLabel = "TENS";

}

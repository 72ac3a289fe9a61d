/*
 * Declares 99 named int constants for lookup by name. Every field is public, static, final and set
 * from a literal, so the class carries no other state. The values rise by exactly one in name
 * order, from 2131427328 for the first to 2131427426 for the last. Uppercase names sort ahead of
 * lowercase ones. No two fields share a value.
 */
package app.core;

/**
 * The class is final and declares no constructor. Java therefore gives it a public no-argument
 * one, but an instance has no fields of its own, and the constants are read through the class.
 */
public final class ResourceIds {
   /**
    * Each value equals 2131427328 plus the field's position in the list, counting from zero.
    * Example: abc_capital_off is ninth, so its value is 2131427328 + 8 = 2131427336. These are
    * compile-time constants, so Java copies them into the class files of code that reads them.
    * Changing a number here only reaches that code once it is recompiled.
    */
   public static final int DEREGISTRATION_API = 2131427328;
   public static final int REGISTRATION_API = 2131427329;
   /**
    * The abc_ entries run in name order, as does every other prefixed group below. Because all
    * values are distinct constants, any of them can appear as a case label in one switch statement
    * without a duplicate-label compile error.
    */
   public static final int abc_action_bar_home_description = 2131427330;
   public static final int abc_action_bar_up_description = 2131427331;
   public static final int abc_action_menu_overflow_description = 2131427332;
   public static final int abc_action_mode_done = 2131427333;
   public static final int abc_activity_chooser_view_see_all = 2131427334;
   public static final int abc_activitychooserview_choose_application = 2131427335;
   public static final int abc_capital_off = 2131427336;
   public static final int abc_capital_on = 2131427337;
   public static final int abc_font_family_body_1_material = 2131427338;
   public static final int abc_font_family_body_2_material = 2131427339;
   public static final int abc_font_family_button_material = 2131427340;
   public static final int abc_font_family_caption_material = 2131427341;
   public static final int abc_font_family_display_1_material = 2131427342;
   public static final int abc_font_family_display_2_material = 2131427343;
   public static final int abc_font_family_display_3_material = 2131427344;
   public static final int abc_font_family_display_4_material = 2131427345;
   public static final int abc_font_family_headline_material = 2131427346;
   public static final int abc_font_family_menu_material = 2131427347;
   public static final int abc_font_family_subhead_material = 2131427348;
   public static final int abc_font_family_title_material = 2131427349;
   public static final int abc_menu_alt_shortcut_label = 2131427350;
   public static final int abc_menu_ctrl_shortcut_label = 2131427351;
   public static final int abc_menu_delete_shortcut_label = 2131427352;
   public static final int abc_menu_enter_shortcut_label = 2131427353;
   public static final int abc_menu_function_shortcut_label = 2131427354;
   public static final int abc_menu_meta_shortcut_label = 2131427355;
   public static final int abc_menu_shift_shortcut_label = 2131427356;
   public static final int abc_menu_space_shortcut_label = 2131427357;
   public static final int abc_menu_sym_shortcut_label = 2131427358;
   public static final int abc_prepend_shortcut_label = 2131427359;
   public static final int abc_search_hint = 2131427360;
   public static final int abc_searchview_description_clear = 2131427361;
   public static final int abc_searchview_description_query = 2131427362;
   public static final int abc_searchview_description_search = 2131427363;
   public static final int abc_searchview_description_submit = 2131427364;
   public static final int abc_searchview_description_voice = 2131427365;
   public static final int abc_shareactionprovider_share_with = 2131427366;
   public static final int abc_shareactionprovider_share_with_application = 2131427367;
   public static final int abc_toolbar_collapse_description = 2131427368;
   public static final int app_id = 2131427369;
   public static final int app_name = 2131427370;
   /**
    * The com_facebook_ group holds 25 consecutive values, 2131427371 through 2131427395. It sits
    * between app_name and common_ because '_' sorts before 'm'.
    */
   public static final int com_facebook_choose_friends = 2131427371;
   public static final int com_facebook_dialogloginactivity_ok_button = 2131427372;
   public static final int com_facebook_internet_permission_error_message = 2131427373;
   public static final int com_facebook_internet_permission_error_title = 2131427374;
   public static final int com_facebook_loading = 2131427375;
   public static final int com_facebook_loginview_cancel_action = 2131427376;
   public static final int com_facebook_loginview_log_in_button = 2131427377;
   public static final int com_facebook_loginview_log_out_action = 2131427378;
   public static final int com_facebook_loginview_log_out_button = 2131427379;
   public static final int com_facebook_loginview_logged_in_as = 2131427380;
   public static final int com_facebook_loginview_logged_in_using_facebook = 2131427381;
   public static final int com_facebook_logo_content_description = 2131427382;
   public static final int com_facebook_nearby = 2131427383;
   public static final int com_facebook_picker_done_button_text = 2131427384;
   public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131427385;
   public static final int com_facebook_placepicker_subtitle_format = 2131427386;
   public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131427387;
   public static final int com_facebook_requesterror_password_changed = 2131427388;
   public static final int com_facebook_requesterror_permissions = 2131427389;
   public static final int com_facebook_requesterror_reconnect = 2131427390;
   public static final int com_facebook_requesterror_relogin = 2131427391;
   public static final int com_facebook_requesterror_web_login = 2131427392;
   public static final int com_facebook_usersettingsfragment_log_in_button = 2131427393;
   public static final int com_facebook_usersettingsfragment_logged_in = 2131427394;
   public static final int com_facebook_usersettingsfragment_not_logged_in = 2131427395;
   /**
    * The common_google_play_services_ entries keep the same one-step spacing. Here the names are
    * sorted by their own suffixes (enable, install, notification, unknown, unsupported, update,
    * updating, wear), not by any grouping of purpose.
    */
   public static final int common_google_play_services_enable_button = 2131427396;
   public static final int common_google_play_services_enable_text = 2131427397;
   public static final int common_google_play_services_enable_title = 2131427398;
   public static final int common_google_play_services_install_button = 2131427399;
   public static final int common_google_play_services_install_text = 2131427400;
   public static final int common_google_play_services_install_title = 2131427401;
   public static final int common_google_play_services_notification_channel_name = 2131427402;
   public static final int common_google_play_services_notification_ticker = 2131427403;
   public static final int common_google_play_services_unknown_issue = 2131427404;
   public static final int common_google_play_services_unsupported_text = 2131427405;
   public static final int common_google_play_services_update_button = 2131427406;
   public static final int common_google_play_services_update_text = 2131427407;
   public static final int common_google_play_services_update_title = 2131427408;
   public static final int common_google_play_services_updating_text = 2131427409;
   public static final int common_google_play_services_wear_update_text = 2131427410;
   public static final int common_open_on_phone = 2131427411;
   public static final int common_signin_button_text = 2131427412;
   public static final int common_signin_button_text_long = 2131427413;
   /**
    * These names have no shared prefix and still follow plain code-point order. fcm comes before
    * fingerprint, which comes before firebase ("n" < "r"). gcm_defaultSenderId precedes
    * google_api_key.
    */
   public static final int default_web_client_id = 2131427414;
   public static final int fcm_fallback_notification_channel_label = 2131427415;
   public static final int fingerprint_description = 2131427416;
   public static final int fingerprint_hint = 2131427417;
   public static final int firebase_database_url = 2131427418;
   public static final int gcm_defaultSenderId = 2131427419;
   public static final int google_api_key = 2131427420;
   public static final int google_app_id = 2131427421;
   public static final int google_crash_reporting_api_key = 2131427422;
   public static final int google_storage_bucket = 2131427423;
   public static final int project_id = 2131427424;
   public static final int search_menu_title = 2131427425;
   /**
    * status_bar_notification_info_overflow is the last and largest value, 2131427426, which is 98
    * above the first.
    */
   public static final int status_bar_notification_info_overflow = 2131427426;
}

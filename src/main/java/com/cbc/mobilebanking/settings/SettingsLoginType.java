package com.cbc.mobilebanking.settings;

/** How the user signs in on this device (AppUtils.getLoginTypeCode gives each its code). */
public enum SettingsLoginType {
    LOGIN_TYPE_FACIAL, LOGIN_TYPE_TOUCH, LOGIN_TYPE_USERNAMEPASSWORD, LOGIN_TYPE_PATTERN, LOGIN_TYPE_GESTURE
}

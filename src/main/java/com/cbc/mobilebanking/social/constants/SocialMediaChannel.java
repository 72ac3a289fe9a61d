package com.cbc.mobilebanking.social.constants;

/** The channel a share goes to. */
public enum SocialMediaChannel {
    INVALID, FACEBOOK, TWITTER, GOOGLEPLUS, WHATSAPP, EMAIL, SMS, LINE, INSTAGRAM, VIBER
}

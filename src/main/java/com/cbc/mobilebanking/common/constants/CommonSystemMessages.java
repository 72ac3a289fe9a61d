/*
 * Each constant pairs a lookup key, here spelled the same as the constant's own name, with default
 * text. The two MessageSpec getters return exactly the pair passed to the constructor, so adding a
 * message takes only a new constant.
 */
package com.cbc.mobilebanking.common.constants;

import app.screen.MessageSpec;

/** Messages the app shows itself: the key of each in the bank's messages, and its default text. */
public enum CommonSystemMessages implements MessageSpec {
    LABEL_OK("LABEL_OK", "OK"),
    LABEL_SEL_CATEGORY("LABEL_SEL_CATEGORY", "Select Category"),
    MSG_ERROR_MAX_FAVORITES("MSG_ERROR_MAX_FAVORITES", "You have reached the maximum number of favorites."),
    MSG_SEARCH_CATEGORY_REQ("MSG_SEARCH_CATEGORY_REQ", "Please select a category.");

    /**
     * Both fields are final and set once for each constant, so they never change while the app
     * runs.
     */
    private final String messageKey;
    private final String defaultMessage;

    CommonSystemMessages(String messageKey, String defaultMessage) {
        this.messageKey = messageKey;
        this.defaultMessage = defaultMessage;
    }

    @Override
    public String getMessageKey() {
        return messageKey;
    }

    @Override
    public String getDefaultMessage() {
        return defaultMessage;
    }
}

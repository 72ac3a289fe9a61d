/*
 * Defines the events a screen handler receives over a screen's life, from loading and form
 * handling through errors, dialogs and loading changes to closing and back presses. Four hooks
 * return values rather than only reacting: processFormData returns a FormData, buildRequestPayload
 * and resolveMessage return strings, and shouldInterceptAction returns a flag.
 */
package app.screen;

import com.facebook.SessionState;
import com.alnemex.ui.FormData;

/**
 * Screen lifecycle hooks; {@link BaseScreenHandler} supplies no-op defaults.
 */
public interface ScreenCallbacks {

    void onScreenLoaded(String screenId);

    FormData processFormData(FormData formData);

    String buildRequestPayload(FormData formData);

    void onFieldChanged(String fieldId, String templateId);

    void onItemSelected(int spinnerId, String templateId);

    void onScreenClosed(String screenId);

    void onSessionError(Exception exception, SessionState state);

    void onRequestFailed(String errorCode);

    String resolveMessage(String isoCode, String defaultMessage, String tag);

    void onDialogDismissed(String templateId);

    void onDataLoaded(String templateId, String data);

    void onMessageShown(String title);

    void onActionPerformed(String attributeValue, boolean isAbsolute, String isAction);

    boolean shouldInterceptAction(String formData, boolean isAbsolute);

    void onLoadingChanged(boolean loading, String templateId);

    void onBackPressed();

}

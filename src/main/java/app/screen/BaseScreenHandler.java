/*
 * Base for screen handlers: it keeps one UIController and exposes final helpers that pass each
 * request straight to it, so subclasses can't change how those calls reach the controller. The
 * helpers cover session and preference data, DB deletion, visibility and component updates,
 * animation, and context and current-screen lookups. The class also implements every
 * ScreenCallbacks hook with an empty body or a pass-through value, so a subclass overrides only
 * the events it needs. Message text flows through getMessageOrDefault, which the MessageSpec
 * helpers reuse. The controller field is the only state.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.UIController;
import com.facebook.SessionState;
import com.alnemex.ui.FormData;

public abstract class BaseScreenHandler implements ScreenCallbacks {

    /**
     * Set by the constructor and read by every helper, so it must be non-null before any helper
     * runs; being public and non-final, replacing it redirects all later calls.
     */
    public UIController controller;


    public BaseScreenHandler(UIController controller) {
        this.controller = controller;
    }

    public final String getSessionData(String key) {
        return this.controller.getSessionData(key);
    }

    public final UIController getController() {
        return controller;
    }

    @SuppressLint("LogTagMismatch")
    public final void performAction(String templateId, boolean param1, boolean param2, View view) {
        this.getController().performAction(templateId, param1, param2, view);
    }

    public final void reDesignGrid(String layoutId) {
        controller.reDesignGrid(layoutId);
    }

    public final void setAnimation(int value) {
        controller.setAnimation(value);
    }

    /**
     * Despite the name, the value goes to the controller's preference store through
     * savePreference, not to session data or a view.
     */
    public final void updateLabel(String key, String value) {
        controller.savePreference(key, value);
    }

    public final void setSessionData(String key, String value) {
        this.controller.setSessionData(key, value);
    }

    public final void setVisibleState(String state, String param1, boolean param2) {
        controller.setVisibleState(state, param1, param2);
    }

    public final void updateComponent(String component, String param1, String param2, String param3) {
        controller.updateComponent(component, param1, param2, param3);
    }

    public final void deleteDbData(String key) {
        this.controller.deleteDBData(key);
    }

    public final void deleteSessionData(String key) {
        this.controller.deleteSessionData(key);
    }

    /**
     * Casts the controller's context, so a context that is not a MainActivity throws
     * ClassCastException here.
     */
    public final MainActivity getMainActivity() {
        return (MainActivity) controller.getContext();

    }

    public final String getCurrentScreenId() {
        return this.getController().getApplicationCurrentScreenID();
    }

    public final Context getAppContext() {
        return this.controller.getContext();
    }

    public final String getTranslation(String key) {
        return controller.getPreferenceString(key);
    }

    /**
     * getLabel and getLocalizedText both delegate here, so all three return identical text for the
     * same spec.
     */
    public final String getMessageFromSpec(MessageSpec msg) {
        return this.getMessageOrDefault(msg.getMessageKey(), msg.getDefaultMessage());
    }

    public final String getLabel(MessageSpec msg) {
        return this.getMessageFromSpec(msg);
    }

    public final String getLocalizedText(MessageSpec msg) {
        return this.getMessageFromSpec(msg);
    }

    /**
     * Unlike getMessageOrDefault, this returns whatever the controller gives, null or error text
     * included, and lets its exceptions propagate.
     */
    public final String getMessage(String key) {
        return this.controller.getMessage(key);
    }

    // Falls back to defaultValue when the message is missing, empty or unresolved.
    public final String getMessageOrDefault(String key, String defaultValue) {
        String message = null;
        // Any exception from the controller is swallowed and leaves message null, so the default
        // is used; a reply of "PROBLEM IN MESSAGE" also falls back because the comparison ignores
        // case.
        try {
            message = this.controller.getMessage(key);
        } catch (Exception exc) {
        }
        if (message == null || "".equals(message) || "Problem in message".equalsIgnoreCase(message)) {
            message = defaultValue;
        }
        return message;
    }

    public final String getCurrentTitle() {
        return this.controller.getPendingMessage();
    }

    @Override
    public void onScreenLoaded(String screenId) {
    }

    @Override
    public FormData processFormData(FormData formData) {
        // The default returns the same FormData object untouched, so a subclass that doesn't
        // override this passes forms through unchanged.
        return formData;
    }

    @Override
    public void onFieldChanged(String fieldId, String value) {
    }

    @Override
    public void onItemSelected(int position, String value) {
    }

    @Override
    public void onScreenClosed(String screenId) {
    }

    @Override
    public void onSessionError(Exception exception, SessionState state) {
    }

    @Override
    public void onRequestFailed(String responseCode) {
    }

    @Override
    public void onDialogDismissed(String screenId) {
    }

    @Override
    public void onDataLoaded(String screenId, String response) {
    }

    @Override
    public void onMessageShown(String message) {
    }

    @Override
    public void onActionPerformed(String actionId, boolean resultOk, String code) {
    }

    @Override
    public boolean shouldInterceptAction(String actionId, boolean resultOk) {
        // Returns false for every action, so nothing is intercepted unless a subclass overrides
        // this.
        return false;
    }

    @Override
    public String resolveMessage(String val1, String val2, String val3) {
        // The default ignores the second and third arguments and returns the first unchanged.
        return val1;
    }

    @Override
    public void onLoadingChanged(boolean isLoading, String message) {
    }

    @Override
    public String buildRequestPayload(FormData formData) {
        // The default has no payload and returns null unless a subclass overrides this.
        return null;
    }

    @Override
    public void onBackPressed() {
    }
}

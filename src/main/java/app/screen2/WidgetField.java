/*
 * Shared base of the app's field widgets: a vertical LinearLayout that holds a name, an optional
 * action and a string value, and answers the Component calls from those three. A pick goes through
 * picked, which stores the value and then runs the action. The value is read back through value,
 * getDataValue, getCacheDataValue and getJsonValue, and clearState or reset sets it back to empty.
 * Most other Component calls return fixed defaults.
 */
package app.screen2;

import android.content.Context;
import android.widget.LinearLayout;

import com.cbc.mobilebanking.UIController;

/**
 * What the app's own field widgets (the A-Z list, the drag-sort list, the week calendar) share as
 * Components: a name, a value that is submitted with the screen, and an action run on a pick.
 */
public abstract class WidgetField extends LinearLayout implements Component {

    public final String name;
    public final String action;
    /**
     * Starts as the empty string and clears back to it, not to null.
     */
    public String fieldValue = "";

    public WidgetField(Context context, String name, String action) {
        super(context);
        this.name = name;
        this.action = action;
        setOrientation(VERTICAL);
    }

    /** The field's value changed: it becomes the value, and the field's action runs. */
    public void picked(String value) {
        // Stored before the action runs, so a handler that reads this field back sees the new
        // value.
        fieldValue = value;
        // With no action, the pick only stores the value.
        if (action != null) {
            UIController.instance.performAction(action, UIController.instance.isNonNumeric(action), false, this);
        }
    }

    @Override
    public String value() {
        return fieldValue;
    }

    @Override
    public String[] getDataValue() {
        return new String[] { fieldValue };
    }

    @Override
    public String[] getCacheDataValue() {
        // Goes through getDataValue, so a subclass that adds values there has them cached too.
        return getDataValue();
    }

    @Override
    public String getNameValue() {
        return name;
    }

    @Override
    public String getActionValue() {
        return action;
    }

    @Override
    public void clearState() {
        fieldValue = "";
    }

    @Override
    public void reset() {
        // Does only what clearState does, so a subclass that overrides clearState changes reset as
        // well.
        clearState();
    }

    @Override
    public void setOptions(int slotId, String[] options) {
    }

    @Override
    public String getStyleID() {
        return null;
    }

    @Override
    public int getCacheMode() {
        return 0;
    }

    @Override
    public void setGridHidden(boolean hidden) {
    }

    @Override
    public boolean getGridHidden() {
        return false;
    }

    @Override
    public boolean isEnabledFor(String condition) {
        // The condition is ignored.
        return isEnabled();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isValidKey(String key) {
        // An exact, case-sensitive match on the field's name.
        return name.equals(key);
    }

    @Override
    public String getSendLength() {
        return null;
    }

    @Override
    public String getJsonValue() {
        // Built from getDataValue, so a subclass's extra values are sent as well.
        return new app.action.JsonEncoder(name, getDataValue()).encode();
    }

    @Override
    public int getComponentType() {
        return 2;
    }

    @Override
    public void onDataReceived(int slotId, byte[] data) {
    }

    @Override
    public String getHelpText() {
        return null;
    }

    @Override
    public int getAllignType() {
        return 0;
    }

    @Override
    public String getGroupName() {
        return null;
    }

    @Override
    public int getCompWidth() {
        // Zero until the view has been laid out.
        return getWidth();
    }
}

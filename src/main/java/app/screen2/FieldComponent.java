package app.screen2;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cbc.mobilebanking.UIController;

import app.screen.BaseScreenHandler;

/**
 * A field of a screen file that the engine lacks: an input (its text is the value) or a list
 * (a tap on a row makes that row's value the field's value and runs the list's action).
 */
public class FieldComponent extends WidgetField {

    public final boolean mandatory;
    public boolean gridHidden;
    public final EditText input;
    private String[] values;

    /** An input field, prefilled with value. */
    public FieldComponent(Context context, String name, String hint, String value, boolean mandatory) {
        super(context, name, null);
        this.mandatory = mandatory;
        setTag(name);
        input = new EditText(context);
        input.setHint(hint);
        input.setTag(name + "_input");
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOptions(5, new String[] { value == null ? "" : value });
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                fieldValue = s.toString();
                for (BaseScreenHandler handler : UIController.instance.handlers) {
                    handler.onDataLoaded(fieldValue, FieldComponent.this.name);
                }
            }
        });
    }

    /** A list of rows: labels shown, values given to the field when a row is tapped. */
    public FieldComponent(Context context, String name, String[] labels, String[] rowValues, String value, String action) {
        super(context, name, action);
        this.mandatory = false;
        this.input = null;
        this.values = rowValues;
        setTag(name);
        for (int i = 0; i < labels.length; i++) {
            final int row = i;
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTag(name + "_" + i);
            label.setPadding(24, 24, 24, 24);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(row);
                    if (FieldComponent.this.action != null) {
                        // "{value}" in the action stands for the tapped row's value.
                        String rowAction = FieldComponent.this.action.replace("{value}", fieldValue);
                        UIController.instance.performAction(rowAction, UIController.instance.isNonNumeric(rowAction), false, v);
                    }
                }
            });
            addView(label);
        }
        for (int i = 0; value != null && i < Math.min(rowValues.length, getChildCount()); i++) {
            if (value.equals(rowValues[i])) {
                // The saved value marks its row; it is no change, so the handlers hear nothing.
                getChildAt(i).setBackgroundColor(Color.rgb(200, 225, 255));
                fieldValue = value;
            }
        }
    }

    private void select(int row) {
        // A one-row list without an action is a tick box: a second tap clears it.
        boolean untick = action == null && values.length == 1 && values[0].equals(fieldValue);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == row && !untick ? Color.rgb(200, 225, 255) : Color.TRANSPARENT);
        }
        fieldValue = row < values.length && !untick ? values[row] : "";
        for (BaseScreenHandler handler : UIController.instance.handlers) {
            handler.onItemSelected(row, fieldValue);
            // (value, field id): the handlers compare the second argument with field names.
            handler.onFieldChanged(fieldValue, name);
        }
    }

    @Override
    public void clearState() {
        setOptions(5, new String[] { "" });
        for (int i = 0; input == null && i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** Option 5 sets the value (and the input's text). */
    @Override
    public void setOptions(int slotId, String[] options) {
        if (slotId == 5) {
            fieldValue = options[0];
            if (input != null && !input.getText().toString().equals(options[0])) {
                input.setText(options[0]);
            }
        }
    }

    @Override
    public void setGridHidden(boolean hidden) {
        gridHidden = hidden;
    }

    @Override
    public boolean getGridHidden() {
        return gridHidden;
    }

    @Override
    public boolean isSelectable() {
        return input == null;
    }

    @Override
    public int getComponentType() {
        return input == null ? 2 : 1;
    }

    @Override
    public String getHelpText() {
        return input == null ? null : String.valueOf(input.getHint());
    }

    /** A mandatory field left empty fails; a hidden field is neither checked nor sent. */
    @Override
    public String getValidationMessage() {
        return mandatory && fieldValue.isEmpty() ? UIController.instance.getMessage("MANDATORY_VAL") : null;
    }

    @Override
    public boolean isSkipped() {
        // hidden itself, or its grid hidden
        return getVisibility() != VISIBLE || getParent() instanceof View && ((View) getParent()).getVisibility() != VISIBLE;
    }
}

package com.alnemex.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values of one action: the action id and the screen's name/value pairs. The handlers may
 * change both; communicationRequired tells whether the action goes to the bank's server or only
 * opens the screen that the action names.
 */
public class FormData {

    /** A field of the screen, as the screen keeps it by id. */
    public static class FormFieldData {
    }

    private String action;
    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
    private boolean communicationRequired;

    /** nameValues holds name, value, name, value, ... */
    public FormData(String action, String[] nameValues, boolean communicationRequired) {
        this.action = action;
        this.communicationRequired = communicationRequired;
        for (int i = 0; nameValues != null && i + 1 < nameValues.length; i += 2) {
            values.put(nameValues[i], nameValues[i + 1]);
        }
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFormData(String name) {
        return values.get(name);
    }

    public void setFormData(String name, String value) {
        values.put(name, value);
    }

    public boolean isCommunicationRequired() {
        return communicationRequired;
    }

    public void setCommunicationRequired(boolean communicationRequired) {
        this.communicationRequired = communicationRequired;
    }

    /** One row a field: its name, then its value. */
    public String[][] getFormDataAsArray() {
        String[][] rows = new String[values.size()][];
        int i = 0;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            rows[i++] = new String[] { entry.getKey(), entry.getValue() };
        }
        return rows;
    }

    /** {"action": id, "data": {name: value, ...}}, as the bank's server takes it. */
    public String getAsJSONString() {
        try {
            JSONObject data = new JSONObject();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                data.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
            return new JSONObject().put("action", action).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

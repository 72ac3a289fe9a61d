/*
 * Turns one name and its values into a JSON object string. The output is built anew from the
 * fields on each encode call.
 */
package app.action;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A field's values as JSON: {name: [value, ...]}; with no field, an empty object. */
public class JsonEncoder {

    private final String name;
    private final String[] data;

    public JsonEncoder() {
        // With no name, encode gives "{}".
        this(null, null);
    }

    public JsonEncoder(String name, String[] data) {
        this.name = name;
        this.data = data;
    }

    public String encode() {
        JSONObject json = new JSONObject();
        try {
            if (name != null) {
                JSONArray values = new JSONArray();
                // A null data array still writes the key, e.g. name "ids" with null data gives
                // {"ids":[]}.
                for (int i = 0; data != null && i < data.length; i++) {
                    values.put(data[i]);
                }
                json.put(name, values);
            }
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked, so encode declares none.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}

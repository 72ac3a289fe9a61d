package engine.core.model;

import java.util.HashMap;

/** A named style of a screen file: style codes (AlnemexUtils.elements) and their values. */
public class Style {

    public final String id;
    public final HashMap<String, String> values = new HashMap<String, String>();

    public Style(String id) {
        this.id = id;
    }

    public String get(String code) {
        return values.get(code);
    }
}

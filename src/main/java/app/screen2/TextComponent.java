package app.screen2;

import android.content.Context;
import android.widget.TextView;

/** A text of a screen: a label that a ComponentContainer places in its row. */
public class TextComponent extends TextView {

    public final String name;
    public final String styleId;
    public int compWidth;

    public TextComponent(Context context, String name, String styleId, String text) {
        super(context);
        this.name = name;
        this.styleId = styleId;
        setText(text);
    }

    public String getNameValue() {
        return name;
    }

    public String getStyleID() {
        return styleId;
    }
}

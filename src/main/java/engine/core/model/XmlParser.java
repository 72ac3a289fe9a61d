package engine.core.model;

import android.content.Context;

import com.alnemex.util.AlnemexUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Reads a bundled screen file res/raw/s<id>.xml: its elements with their attribute codes
 * (ParamKeyLists), and its styles, which go to AlnemexUtils.screenStyleHash (the screen's own)
 * and AlnemexUtils.styleHash (all read so far).
 */
public class XmlParser {

    /** An element of a screen file: its tag, attribute codes and children. */
    public static class Element {
        public final String tag;
        public final HashMap<String, String> attributes = new HashMap<String, String>();
        public final ArrayList<Element> children = new ArrayList<Element>();

        public Element(String tag) {
            this.tag = tag;
        }

        public String get(String code) {
            return attributes.get(code);
        }
    }

    /** The root element of screen screenId, or null when the app has no file for it. */
    public Element parse(Context context, String screenId) throws Exception {
        int id = context.getResources().getIdentifier(AlnemexUtils.SCREEN_PREFIX + screenId, "raw",
                context.getPackageName());
        if (id == 0) {
            return null;
        }
        AlnemexUtils.screenStyleHash = new Hashtable<String, Style>();
        try (InputStream in = context.getResources().openRawResource(id)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            ArrayList<Element> open = new ArrayList<Element>();
            Element root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Element element = new Element(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if ("style".equals(element.tag)) {
                        Style style = new Style(element.get("id"));
                        style.values.putAll(element.attributes);
                        AlnemexUtils.screenStyleHash.put(style.id, style);
                        AlnemexUtils.styleHash.put(style.id, style);
                    }
                    if (open.isEmpty()) {
                        root = element;
                    } else {
                        open.get(open.size() - 1).children.add(element);
                    }
                    open.add(element);
                } else if (event == XmlPullParser.END_TAG) {
                    open.remove(open.size() - 1);
                }
            }
            return root;
        }
    }
}

package engine.core.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.menu.SideMenuView;
import app.screen2.CellView;
import app.screen2.ComponentContainer;
import app.screen2.ElementSpec;
import app.screen2.FieldComponent;
import app.screen2.ScreenLayout;
import app.screen2.ScreenWidgets;
import app.screen2.TextComponent;
import app.screen2.TouchHelper;
import app.screen2.ValueHolder;

import com.cbc.mobilebanking.UIController;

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

    /**
     * Lays screen screenId out on the screen: each grid of the file is a cell view that
     * ScreenLayout places; its elements are texts (tx, or the session value named by dk, shown by its
     * label in list lk when list vk holds it), inputs
     * (the value entered last, or the session value dk), lists (labels from the session list dk, values from vk or written in vl, action ac), buttons
     * (action ac), web pages (the address tx or dk) and the side menu (tx: its menu spec).
     */
    public void layout(Context context, ScreenLayout screen, TouchHelper helper, String screenId) throws Exception {
        Element root = parse(context, screenId);
        ScreenLayout.pendingItemsCopy.clear();
        ScreenLayout.dataComponents.clear();
        if (root == null) {
            return;
        }
        for (Element grid : root.children) {
            if ("action".equals(grid.tag)) {
                // A screen action: what a gesture on the screen runs (gty 3/4 fling up/down, 5/6 at the
                // list's end, 7 pull to refresh, 9 long press, 13 tap outside), as ScreenLayout reads it.
                ValueHolder action = new ValueHolder();
                action.value = grid.get("ac");
                action.enabled = UIController.instance.isNonNumeric(action.value);
                ScreenLayout.actionsByScreen.computeIfAbsent(screenId, id -> new HashMap<String, ValueHolder>())
                        .put(grid.get("gty"), action);
            }
            if (!"grid".equals(grid.tag)) {
                continue;
            }
            CellView cell = new CellView(context, grid.get("n"));
            cell.setTag(grid.get("n"));
            fill(context, screen, helper, screenId, grid, cell);
            helper.cellView = cell;
            ElementSpec spec = new ElementSpec(context, grid.get("n"));
            spec.style = "0";
            spec.column = grid.get("ci") == null ? 0 : Integer.parseInt(grid.get("ci"));
            AlnemexUtils.repeatValue = 1;
            ScreenLayout.repeatCount = 0;
            if (spec.column > 0) {
                // in its column: 1 above the engine's content, 2 below it
                screen.addGridItem(cell, spec);
            } else {
                // in the engine's content (contentLayout), which scrolls
                screen.addFloatingGridView(cell, spec);
            }
            helper.resetGridState();
        }
    }

    /**
     * Builds a grid of the screen again from its file and the session as it is now (the
     * controller's reDesignGrid).
     */
    public void refill(Context context, ScreenLayout screen, TouchHelper helper, String screenId, ViewGroup cell)
            throws Exception {
        Element root = parse(context, screenId);
        for (Element grid : root == null ? new ArrayList<Element>() : root.children) {
            if ("grid".equals(grid.tag) && String.valueOf(cell.getTag()).equals(grid.get("n"))) {
                for (int i = 0; i < cell.getChildCount(); i++) {
                    ScreenLayout.pendingItemsCopy.remove(cell.getChildAt(i));
                    ScreenLayout.dataComponents.remove(cell.getChildAt(i));
                }
                cell.removeAllViews();
                fill(context, screen, helper, screenId, grid, cell);
                return;
            }
        }
    }

    /** The views of a grid's elements, in the grid's cell. */
    private void fill(Context context, ScreenLayout screen, TouchHelper helper, String screenId, Element grid,
            ViewGroup cell) {
        UIController controller = UIController.instance;
        for (Element element : grid.children) {
            String name = element.get("n");
            String text = element.get("dk") != null ? controller.getSessionData(element.get("dk")) : element.get("tx");
            String saved = controller.getSessionData("N" + screenId + "_" + name);
            View view = null;
            if ("text".equals(element.tag)) {
                if (element.get("lk") != null) {
                    // a code shown by its name: the label of list lk in the row where list vk holds it
                    int row = java.util.Arrays.asList(controller.splitList(controller.getSessionData(element.get("vk")))).indexOf(text);
                    text = row < 0 ? text : controller.splitList(controller.getSessionData(element.get("lk")))[row];
                }
                view = new ComponentContainer(context, new TextComponent(context, name, element.get("st"),
                        text == null ? "" : text), new LinearLayout.LayoutParams(-2, -2));
            } else if ("input".equals(element.tag)) {
                // An input with dk shows that session value, which the handlers keep for it; on its
                // screen shown again on the device, the value entered last (as the handlers left it).
                view = new FieldComponent(context, name, element.get("tx"),
                        element.get("dk") != null && !controller.redrawn ? text : saved,
                        "1".equals(element.get("mk")));
            } else if ("list".equals(element.tag)) {
                String[] labels = controller.splitList(text);
                // a written "@" that ends vl is part of the last value (a ticked box sends ".@")
                String[] values = element.get("vl") != null ? element.get("vl").split("[@~](?=.)")
                        : element.get("vk") == null ? labels
                        : controller.splitList(controller.getSessionData(element.get("vk")));
                // a row with its own action is a tap, not a choice kept for the screen's next request
                view = new FieldComponent(context, name, labels, values, element.get("ac") == null ? saved : null, element.get("ac"));
            } else if ("button".equals(element.tag)) {
                final String action = element.get("ac");
                final ScreenLayout layout = screen;
                Button button = new Button(context);
                button.setText(element.get("tx"));
                button.setOnClickListener(v -> helper.actionHandler.performAction(action,
                        controller.isNonNumeric(action), false, v, layout));
                view = button;
            } else if ("web".equals(element.tag)) {
                android.webkit.WebView web = new android.webkit.WebView(context);
                web.loadUrl(text == null ? "about:blank" : text);
                view = web;
            } else if ("menu".equals(element.tag)) {
                view = new SideMenuView(context, element.get("tx"));
            } else if ("image".equals(element.tag)) {
                // The engine's image component: the drawable or stored PNG that tx or dk names; a tap
                // runs ac, {value} standing for the session value vk.
                android.widget.ImageView image = new android.widget.ImageView(context);
                if (text != null) {
                    controller.showImage(image, text);
                }
                if (element.get("ac") != null) {
                    final String tapped = element.get("ac").replace("{value}", String.valueOf(controller.getSessionData(element.get("vk"))));
                    image.setOnClickListener(v -> controller.performAction(tapped, controller.isNonNumeric(tapped), false, v));
                }
                view = image;
            } else {
                // The app's widgets: custom components, sliders, A-Z and drag-sort lists, ...
                view = ScreenWidgets.make(context, screen, helper, element);
            }
            if (view != null) {
                view.setTag(name);
                if (view instanceof FieldComponent) {
                    ScreenLayout.pendingItemsCopy.add(view);
                }
                cell.addView(view);
            }
        }
    }
}

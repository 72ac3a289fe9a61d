/*
 * Turns one parsed screen-file element into a view. Attributes are read by short codes, list
 * attributes are looked up in session data and split, and the element's tag picks the widget.
 * Slider changes go through one listener on the touch helper, which stores the value under a
 * screen-scoped session key and tells every handler. Views that are Components are queued in
 * ScreenLayout.pendingItemsCopy. Tags that return early are not queued, and a flipper is attached
 * to the screen itself, so make returns null for it.
 */
package app.screen2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.animation.Flip3dAnimation;
import app.calendar.ui.CalendarAlertDialog;
import app.calendar.ui.CalendarButtonView;
import app.calendar.ui.CalendarImageView;
import app.calendar.ui.WebViewCard;
import app.screen.BaseScreenHandler;
import app.security.fingerprint.FingerprintAuthContainer;

import com.alnemex.ui.RepeatFlipper;
import com.alnemex.util.AlnemexUtils;
import com.cbc.mobilebanking.UIController;

import engine.core.model.XmlParser;

/**
 * The screen-file elements of the app's widgets, which XmlParser.layout hands here:
 * custom (cty: calendaralert, calendarimage, calendarbutton, webviewcard, fingerprint), slider and
 * sliderbar (lv low, hv high, stv start, inv step, dm cache mode, ke keys "a@b"), azlist (dk
 * titles, vk values, ik icons, ty="index" for icons by address), dragsort (dk, vk), week (tmin,
 * tmax hours), space, bullets (tx lines "a|b"), chart (dk values), streetview (dk latitude, vk
 * longitude; both as high as their style's h) and flipper (dk pages, above the screen's grids
 * with its page indicator). Fields are submitted with the screen.
 */
public final class ScreenWidgets {

    public static View make(final Context context, final ScreenLayout screen, TouchHelper helper,
            XmlParser.Element element) {
        final UIController ui = UIController.instance;
        String name = element.get("n"), type = element.get("cty"), style = element.get("st");
        // dk names a session entry whose text splitList turns into rows; without vk, the values
        // are the same rows as the labels.
        String[] list = ui.splitList(ui.getSessionData(element.get("dk")));
        String[] values = element.get("vk") == null ? list : ui.splitList(ui.getSessionData(element.get("vk")));
        // Built only when the helper has no listener yet, so every later element made with the
        // same helper shares the first listener.
        if (helper.sliderListener == null) {
            // A slider's new value: kept as the screen's field value, and heard by the handlers.
            helper.sliderListener = new TouchHelper.SliderListener() {
                @Override
                public void onSliderProgressChanged(String field, String value) {
                    // Example: field amt on screen id 12 is stored under the key N12_amt.
                    ui.setSessionData("N" + ui.getApplicationCurrentScreenID() + "_" + field, value);
                    for (BaseScreenHandler handler : ui.handlers) {
                        handler.onFieldChanged(value, field);
                    }
                }
            };
        }
        View view = null;
        switch (element.tag) {
            case "custom":
                // An unknown or missing cty leaves view null, so nothing is queued and null is
                // returned.
                view = "calendaralert".equals(type) ? new CalendarAlertDialog(context, ui)
                        : "calendarimage".equals(type) ? new CalendarImageView(context, ui)
                        : "calendarbutton".equals(type) ? new CalendarButtonView(context, ui, name)
                        : "webviewcard".equals(type) ? new WebViewCard(context, ui)
                        : "fingerprint".equals(type) ? new FingerprintAuthContainer(context) : null;
                break;
            case "slider":
                // number() turns each absent numeric attribute into 0; a ke of "a@b" gives the
                // keys a and b.
                view = new SliderView(context, name, number(element, "stv"), number(element, "hv"), number(element, "st"),
                        element.get("ke") == null ? null : element.get("ke").split("@"), false, null,
                        number(element, "inv"), number(element, "lv"), number(element, "dm"), false, null, false, false);
                break;
            case "sliderbar":
                view = new app.ui.slider.SliderView(context, name, number(element, "stv"), number(element, "hv"),
                        number(element, "st"), null, null, number(element, "inv"), number(element, "lv"), true, null);
                break;
            case "azlist":
                // The icons come from the ik session entry, split the same way as dk; ty equal to
                // "index" passes true.
                view = new AzListView(context, name, list, values, ui.splitList(ui.getSessionData(element.get("ik"))),
                        style, "index".equals(element.get("ty")), element.get("ac"));
                break;
            case "dragsort":
                view = new DragSortList(context, name, list, values, style);
                break;
            case "week":
                view = new WeekCalendarView(context, name, number(element, "tmin"), number(element, "tmax"), element.get("ac"));
                break;
            case "space":
                // Returned at once, so a space view never reaches the pending queue below.
                return new SpaceView(context, name, style);
            case "bullets":
                SpannableStringBuilder text = new SpannableStringBuilder();
                // The bar is escaped because split takes a regex, where a bare | would split
                // between every character. For example, "a|b" gives the lines a and b.
                for (String line : element.get("tx").split("\\|")) {
                    int start = text.length();
                    text.append(line).append("\n");
                    // Each span covers one line and its newline, so every line gets its own
                    // bullet.
                    text.setSpan(new BulletSpan(6, 16), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                TextView bullets = new TextView(context);
                bullets.setText(text);
                return bullets;
            case "chart":
                ChartView chart = new ChartView(context);
                for (String value : list) {
                    // Float.valueOf throws NumberFormatException on a non-numeric entry, which
                    // ends make.
                    chart.values.add(Float.valueOf(value));
                }
                chart.setLayoutParams(new LinearLayout.LayoutParams(-1, height(style)));
                return chart;
            case "streetview":
                Screen2Data position = new Screen2Data();
                // An empty list gives null here rather than an index error.
                position.lat = list.length > 0 ? list[0] : null;
                position.lng = values.length > 0 ? values[0] : null;
                WebView page = new WebView(context);
                page.getSettings().setJavaScriptEnabled(true);
                // The page's script reaches the bridge as window.stview; JavaScript must be
                // enabled for the page to call it.
                page.addJavascriptInterface(new StreetViewJsBridge(position), "stview");
                page.loadUrl("file:///android_asset/streetview.html");
                page.setLayoutParams(new LinearLayout.LayoutParams(-1, height(style)));
                return page;
            case "flipper":
                final RepeatFlipper flipper = new RepeatFlipper(context);
                flipper.setTag(name);
                for (String pageText : list) {
                    TextView pageView = new TextView(context);
                    pageView.setText(pageText);
                    flipper.addView(pageView);
                }
                // These are static fields, so each new flipper replaces the previous flipper and
                // its page count.
                AlnemexUtils.repeatorFlipper = flipper;
                AlnemexUtils.noOfPages = list.length;
                screen.addFlipperView(flipper);
                // The page dots slide in under the pages.
                screen.currentTheme.startAnimation(new SlideAnimation(screen.currentTheme, 0, ScreenLayout.screenHeight / 10));
                flipper.setOnTouchListener(new View.OnTouchListener() {
                    float downX;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The page follows the finger; a swipe (or a tap) turns to the next page.
                        float dx = event.getX() - downX;
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = event.getX();
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            Flip3dAnimation.forView(flipper.getCurrentView()).setTranslationX(dx);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            Flip3dAnimation.forView(flipper.getCurrentView()).setTranslationX(0);
                            // Example: a width of 800 sets the threshold at 200. A drag of 250 to
                            // the right shows the previous page, while a drag of 100, a tap or any
                            // leftward swipe shows the next.
                            if (dx > flipper.getWidth() / 4f) {
                                flipper.showPrevious();
                            } else {
                                flipper.showNext();
                            }
                            screen.currentTheme.invalidate();
                        }
                        // Consuming every event keeps the whole gesture, up to ACTION_UP, on this
                        // listener.
                        return true;
                    }
                });
                // addFlipperView has already placed the flipper on the screen, so the caller gets
                // nothing to add.
                return null;
        }
        if (view instanceof Component) {
            // Only Component views are queued; a null view fails instanceof and is skipped.
            ScreenLayout.pendingItemsCopy.add(view);
        }
        return view;
    }

    /** The height of a style's h, in percent of the screen's height (as SpaceView's). */
    static int height(String style) {
        // Example: 25 percent on a 2000-pixel screen gives 500; the float result is truncated
        // toward zero.
        return (int) (StyleParser.getHeightPercent(style) * ScreenLayout.screenHeight / 100.0F);
    }

    /** A whole-number attribute; 0 when it is absent. */
    static int number(XmlParser.Element element, String code) {
        // A value that is present but not a whole number makes Integer.parseInt throw
        // NumberFormatException.
        return element.get(code) == null ? 0 : Integer.parseInt(element.get(code));
    }
}

package app.screen2;

import android.content.Context;
import android.view.View;

import com.cbc.mobilebanking.UIController;

import java.util.HashMap;

/** The state of the page on show, and the one way its actions leave the screen. */
public class PageState {

    public final Context activity;
    public Component currentComponent;
    public String screenId;
    public String componentId;
    public int repeatorIndex = -1;
    public int selectedPosition = -1;
    public Object activeRequest;
    public final HashMap<String, Object> gridsByKey = new HashMap<String, Object>();

    public PageState(Context activity) {
        this.activity = activity;
    }

    /** Every action of the screen ends in the controller's one action executor. */
    public void performAction(String actionId, boolean param1, boolean param2, View view, Object screen) {
        UIController.instance.performAction(actionId, param1, param2, view);
    }

    /** Shows a component's stored image again after it changed. */
    public void loadImage(String componentId, boolean replaceExisting, boolean animate, Object target, Object listener) {
        Component component = ScreenLayout.screenState.findComponent(componentId);
        if (component instanceof View) {
            ((View) component).invalidate();
        }
    }
}

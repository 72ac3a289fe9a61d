/*
 * Starts MainActivity, points the bank.server property at a BankServer on a free port and signs in
 * as juan. It polls the main looper until screen 1000 shows. After that it checks the LGN request
 * and the dashboard's layout and menu. It prints each visible text on the screen, then lays out
 * the window at 1080 by 1920, draws it into a bitmap and writes target/screen.png.
 */
package com.cbc.mobilebanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.screen2.ScreenLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;
import app.menu.SideMenuView;
import app.screen2.Component;
import bank.BankServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with the bank stand-in and signs in; also the README's start command: prints the
 * text of the screen reached (the dashboard with its menu) and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startsAndShowsTheScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The activity's static controller is the same object as UIController.instance, and its
        // context is this activity.
        assertSame(MainActivity.uiController, UIController.instance);
        assertSame(activity, activity.getUIControllerObject().getContext());
        BankServer server = new BankServer(0);
        // The property is set after the activity exists but before the sign-in tap, which is when
        // the request goes out.
        System.setProperty("bank.server", server.url());
        UIController ui = activity.getUIControllerObject();
        ((Component) ui.findComponent("userid")).setOptions(5, new String[] { "juan" });
        ((Component) ui.findComponent("password")).setOptions(5, new String[] { "1234" });
        ui.findComponent("signin").performClick();
        // At most 1000 rounds of 10 ms, about ten seconds. The loop ends early once the current
        // screen is 1000.
        for (int i = 0; i < 1000 && !"1000".equals(ui.getApplicationCurrentScreenID()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped before the checks, and its recorded requests are still read
        // afterwards.
        server.stop();
        System.clearProperty("bank.server");
        // The button of the screen file ran its action with the screen's field values.
        assertEquals("LGN", server.requests.get(0).get("action").getAsString());
        assertEquals("juan", server.requests.get(0).getAsJsonObject("data").get("userid").getAsString());
        // The content view's first child is a ViewAnimator, and its current view is the screen
        // shown.
        View content = ((android.widget.ViewAnimator) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getCurrentView();
        assertTrue(content instanceof ScreenLayout);
        assertTrue(ui.findComponent("menu") instanceof SideMenuView);
        print(content);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out with exact sizes gives every view a size before drawing;
        // without this the drawing can come out empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws. The try block
        // closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Visible TextViews, including buttons and edit fields, are printed. A ViewGroup is walked
        // whatever its visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.screen.FlowRun;
import app.screen2.FieldComponent;

/** The dashboard's side menu: a group opens to its rows, and a row runs its action; Sign Out ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends FlowRun {

    @Test
    public void aGroupOpensToItsRowsAndARowOpensItsScreen() throws Exception {
        SideMenuLayout menu = (SideMenuLayout) ((ViewGroup) ui.findComponent("menu")).getChildAt(0);
        int more = menu.groupNames.indexOf("More");
        menu.menuList.performItemClick(null, more, more);
        assertTrue(menu.menuList.isGroupExpanded(more));
        shadowOf(Looper.getMainLooper()).idle();
        // The group's first row, "Reminder@99001".
        menu.menuList.getChildAt(more + 1 - menu.menuList.getFirstVisiblePosition()).performClick();
        assertEquals("99001", ui.getApplicationCurrentScreenID());
        assertEquals("Reminder", ui.getSessionData("MSELECTEDMENU"));
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        SideMenuLayout menu = (SideMenuLayout) ((ViewGroup) ui.findComponent("menu")).getChildAt(0);
        int signOut = menu.groupNames.indexOf("Sign Out@LOGOUT");
        int sent = server.requests.size();
        menu.menuList.performItemClick(null, signOut, signOut);
        await(sent, "100");
        // The sign-in screen shows again empty, and the session holds nothing of the user.
        assertEquals("", ((FieldComponent) ui.findComponent("userid")).value());
        assertEquals("", ((FieldComponent) ui.findComponent("password")).value());
        assertNull(ui.getSessionData("N100_password"));
        assertNull(ui.getSessionData("MCUSTNAME"));
        // The bank answers no account action until the next sign-in, and back reaches no signed-in screen.
        run("CASADTL", "100");
        assertEquals("Please sign in first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ui.getActivity().onBackPressed();
        assertEquals("100", ui.getApplicationCurrentScreenID());
        assertTrue(ui.getActivity().isFinishing());
    }
}

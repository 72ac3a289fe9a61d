/*
 * Exercises the deals screens through FlowChecks helpers, checking the page and favourite fields
 * of each request and the heart picture of a deal. Favourites live in the CBC_FAVOURITE_DEALS
 * preferences, which one test fills beforehand to reach the limit. The category search checks that
 * an empty choice is refused before any request goes out.
 */
package app.deals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cbc.mobilebanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.screen.FlowChecks;

/** Deals from the dashboard: nearby deals page by page, a deal kept as a favourite, the category search. */
@RunWith(RobolectricTestRunner.class)
public class DealsFlowTest extends FlowChecks {

    /** The picture that the deal's heart shows. */
    private int heart() {
        // Reads which drawable resource the heart ImageView was created from, so the grey and red
        // states compare as resource ids.
        return shadowOf(((ImageView) ui.findComponent("dlfavimg")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nearbyPagesThenAFavouriteIsListed() throws Exception {
        run("DEALNRBY", "20100");
        assertEquals("1", sent(1, "page"));
        run("more", "20100");
        assertEquals("2", sent(1, "page"));
        assertEquals(2, ((ViewGroup) ui.findComponent("ndeals")).getChildCount());
        run("ndeals_0", "20500");
        assertEquals("D06", sent(1, "prodId"));
        // An isfav of 0 and the grey heart both say D06 is not yet kept. The tap turns the heart
        // red, and favourites then sends D06 in favids.
        assertEquals("0", sent(1, "isfav"));
        assertEquals(R.drawable.icon_heart_grey, heart());
        tap("dlfavimg");
        assertEquals(R.drawable.icon_heart_red, heart());
        run("favourites", "20300");
        assertEquals("D06", sent(1, "favids"));
        assertEquals("Hotel stay, third night free", ((android.widget.TextView) ui.findComponent("fdeals_0")).getText().toString());
    }

    @Test
    public void twentyFiveFavouritesAreTheLimit() throws Exception {
        SharedPreferences.Editor kept = ui.getContext().getSharedPreferences("CBC_FAVOURITE_DEALS", Context.MODE_PRIVATE).edit();
        // Twenty-five entries, keys X0 to X24, fill the store, so the next tap hits the limit and
        // the count stays at 25.
        for (int i = 0; i < 25; i++) {
            kept.putString("X" + i, "data");
        }
        kept.commit();
        run("DEALNRBY", "20100");
        run("ndeals_0", "20500");
        open("dlfavimg", "20500");
        assertEquals("You have reached the maximum number of favorites.", message());
        assertEquals(25, ui.getContext().getSharedPreferences("CBC_FAVOURITE_DEALS", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void searchNeedsACategoryThenSearchesThoseChosen() throws Exception {
        run("DEALNRBY", "20100");
        run("categories", "20900");
        open("search", "20900");
        assertEquals("Please select a category.", message());
        // Both requests come from the runs before, so the search without a category sent nothing.
        assertEquals(2, server.requests.size());
        // OK closes the message (mxclosepop): the form stays for a category to be chosen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open("all", "20900");
        // the category grid built again shows the prompt that the failed search left
        assertEquals("Select Category", shown("selected"));
        run("search", "20200");
        assertEquals("Dining,Travel,Shopping", sent(1, "scatlist"));
    }
}

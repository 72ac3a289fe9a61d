/*
 * Pages through transaction history for the first account, checking the first row, the request
 * sent for page 2 and the answer once the last page is reached.
 */
package app.txnhistory;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** Transaction history from the dashboard menu, page by page, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TxnHistoryFlowTest extends FlowChecks {

    @Test
    public void historyPagesUntilTheLastThenSaysThereIsNoMore() throws Exception {
        run("RECTXN", "15000");
        run("account_0", "18001");
        // The account number of account_0 is sent with the history request.
        assertEquals("1001-2345-01", sent(1, "account"));
        assertEquals("2024-05-31 Salary 45000.00", shown("txngridn_0"));
        run("more", "18001");
        assertEquals("2", sent(1, "page"));
        // After page 2 the grid holds three rows.
        assertEquals(3, ((ViewGroup) ui.findComponent("txngridn")).getChildCount());
        int requests = server.requests.size();
        tap("more");
        // On the last page, more sends no request and shows a toast instead.
        assertEquals(requests, server.requests.size());
        assertEquals("No more transactions to display.", toast());
    }
}

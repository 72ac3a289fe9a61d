package app.banking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.screen.FlowChecks;

/** Steps of the transfer, account, mobile payment and remittance flows beyond FlowChecks. */
public abstract class FlowSteps extends FlowChecks {

    /** Lets a request that should not go out have the time to go, and the screen settle. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected boolean shows(String tag) {
        return ui.findComponent(tag).isShown();
    }

    /** dd/MM/yyyy, days from today. */
    protected static String day(int days) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }
}

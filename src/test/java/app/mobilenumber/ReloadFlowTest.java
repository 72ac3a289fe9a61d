package app.mobilenumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import app.screen.FlowChecks;

/** A mobile reload from the dashboard menu, the number picked from the contacts. */
@RunWith(RobolectricTestRunner.class)
public class ReloadFlowTest extends FlowChecks {

    /** The contacts app picks a contact whose one number is of that type. */
    private void pick(final String number, final int type) {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(columns);
                row.addRow(new Object[] { number, type });
                return row;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        tap("contacts");
        ShadowActivity activity = shadowOf(ui.getActivity());
        Intent picker = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        activity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reloadToAPickedContactsMobileNumber() throws Exception {
        run("90020", "90020");
        pick("+63 917 123 4567", Phone.TYPE_MOBILE);
        assertEquals("9171234567", shown("rlMobileNo"));
        set("amount", "150");
        run("reload", "1000");
        assertEquals("9171234567", sent(1, "rlMobileNo"));
        assertEquals("Reloaded 150.00 to 09171234567. Reference RL100001.", message());
    }

    @Test
    public void aContactWithOnlyAHomeNumberGivesThatNumber() throws Exception {
        run("90020", "90020");
        pick("0917 765 4321", Phone.TYPE_HOME);
        assertEquals("9177654321", shown("rlMobileNo"));
    }
}

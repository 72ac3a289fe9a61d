package app.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cbc.mobilebanking.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.screen2.FieldComponent;

/** A flow run with what the screen shows: screens opened on the device, texts, dialogs and notices. */
public abstract class FlowChecks extends FlowRun {

    /** Taps the view of that tag, which opens a screen on the device (no request). */
    protected void open(String tag, String screen) {
        tap(tag);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, ui.getApplicationCurrentScreenID());
    }

    /** The finger drags the screen up, three times from near the bottom of a 300 dp phone to near its top. */
    protected void scrollDown() {
        for (int i = 0; i < 3; i++) {
            long t = SystemClock.uptimeMillis();
            ui.getActivity().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 280, 0));
            for (int y = 260; y >= 60; y -= 20) {
                ui.getActivity().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, y, 0));
            }
            ui.getActivity().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 40, 60, 0));
        }
    }

    /** Whether the view of that tag has a height and lies wholly inside the window. */
    protected boolean inWindow(String tag) {
        View view = ui.findComponent(tag);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= ui.getActivity().getWindow().getDecorView().getHeight();
    }

    /** The value of a field, or the text of a text or list row. */
    protected String shown(String tag) {
        Object view = ui.findComponent(tag);
        return view instanceof FieldComponent ? ((FieldComponent) view).value()
                : view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }

    protected int rows(String list) {
        return ((ViewGroup) ui.findComponent(list)).getChildCount();
    }

    protected String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The gallery that the app opened hands back this picture. */
    protected void pickInGallery(Bitmap picture) {
        Uri uri = Uri.parse("content://media/picked.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Activity activity = ui.getActivity();
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(uri));
    }

    protected String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The contacts app picks a contact whose one number is of that type. */
    protected void pick(final String number, final int type) {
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
}

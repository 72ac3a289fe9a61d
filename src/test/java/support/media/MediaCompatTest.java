/*
 * These tests check two support.media bridges. SubscriptionCallbackCompat turns an
 * ExtendedSubscriptionListener into a framework MediaBrowser.SubscriptionCallback, and
 * IMediaSession.MediaSessionStub.asInterface wraps a Binder so that sendMediaButton becomes a
 * Binder transaction.
 */
package support.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.browse.MediaBrowser;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.media.browse.SubscriptionCallbackCompat;
import support.media.session.IMediaSession;

@RunWith(RobolectricTestRunner.class)
public class MediaCompatTest {
    @Test
    public void childrenWithOptionsReachTheExtendedListener() {
        // An array, because the anonymous listener cannot assign the test's local variables but
        // can fill its slots.
        final Object[] got = new Object[2];
        MediaBrowser.SubscriptionCallback callback = (MediaBrowser.SubscriptionCallback)
                SubscriptionCallbackCompat.createSubscriptionCallback(new SubscriptionCallbackCompat.ExtendedSubscriptionListener() {
                    public void onChildrenLoaded3(String parentId, List<?> children, Bundle options) { got[0] = parentId; got[1] = options; }
                    public void onError2(String parentId, Bundle options) { }
                    public void onChildrenLoaded2(String parentId, List<?> children) { }
                    public void onError(String parentId) { }
                });
        Bundle options = new Bundle();
        // Calling the framework overload that takes options must reach onChildrenLoaded3, with the
        // same Bundle instance passed along.
        callback.onChildrenLoaded("root", Collections.<MediaBrowser.MediaItem>emptyList(), options);
        assertEquals("root", got[0]);
        assertSame(options, got[1]);
        // The Bundle's class loader must be set to MediaSessionCompat's, so Parcelables inside the
        // options can be read back.
        assertSame(MediaSessionCompat.class.getClassLoader(), options.getClassLoader());
    }

    @Test
    public void mediaButtonGoesToTheSessionBinder() throws Exception {
        // A session in another app answers transaction 2 (sendMediaButton) with whether it handled the key.
        Binder session = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The call throws SecurityException unless the caller wrote this same interface
                // descriptor first.
                data.enforceInterface("android.support.v4.media.session.IMediaSession");
                // A non-zero int tells that a KeyEvent follows in the parcel; 0 stands for no
                // event.
                KeyEvent event = data.readInt() != 0 ? KeyEvent.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                // The reply is 1 only for transaction 2 carrying KEYCODE_MEDIA_PLAY, so a true
                // result shows that both the code and the key arrived.
                reply.writeInt(code == 2 && event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY ? 1 : 0);
                return true;
            }
        };
        assertTrue(IMediaSession.MediaSessionStub.asInterface(session)
                .sendMediaButton(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
    }
}

package support.media.session;

import android.os.IInterface;

/**
 * Binder interface of a media controller's callback (IMediaControllerCallback); registerCallback
 * hands its binder to the session.
 */
public interface ControllerCallback extends IInterface {
}

/*
 * Binder interface for a media session with two calls: registering a controller callback and
 * sending a media key event. asInterface returns the same-process object directly and otherwise
 * wraps the binder in MediaSessionProxy, which writes each call into a Parcel and sends it with
 * transact. The descriptor string and transaction codes must match those the remote side's stub
 * expects.
 */
package support.media.session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface IMediaSession extends IInterface {
  void registerCallback(ControllerCallback callback) throws RemoteException;

  boolean sendMediaButton(KeyEvent event) throws RemoteException;

  abstract class MediaSessionStub extends Binder implements IMediaSession {
    public static IMediaSession asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        IInterface localInterface;
        // A null binder gives null, and queryLocalInterface finds an object only when the session
        // lives in this process.
        return (localInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaSession")) != null && localInterface instanceof IMediaSession ? (IMediaSession) localInterface : new IMediaSession.MediaSessionStub.MediaSessionProxy(binder);
      }
    }

    public static class MediaSessionProxy implements IMediaSession {
      public IBinder remote;

      public MediaSessionProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void registerCallback(ControllerCallback callback) throws RemoteException {
        Parcel data;
        (data = Parcel.obtain()).writeInterfaceToken("android.support.v4.media.session.IMediaSession");
        Parcel reply = Parcel.obtain();

        try {
          IBinder callbackBinder = null;
          if (callback != null) {
            callbackBinder = callback.asBinder();
          }

          // A null callback is sent as a null binder.
          data.writeStrongBinder(callbackBinder);
          // Flag 0 makes this a blocking two-way call, and readException then rethrows any
          // exception the remote side reported.
          this.remote.transact(3,
              data,
              reply,
              0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean sendMediaButton(KeyEvent event) throws RemoteException {
        Parcel data;
        (data = Parcel.obtain()).writeInterfaceToken("android.support.v4.media.session.IMediaSession");
        Parcel reply = Parcel.obtain();

        boolean result;
        readResult:
        {
          try {
            if (event != null) {
              // A leading 1 or 0 tells the receiver whether a KeyEvent follows.
              data.writeInt(1);
              event.writeToParcel(data, 0);
            } else {
              data.writeInt(0);
            }

            this.remote.transact(2,
                data,
                reply,
                0);
            reply.readException();
            if (reply.readInt() != 0) {
              result = true;
              // Breaking out skips result = false; on an exception, the finally still recycles
              // both parcels before the exception propagates.
              break readResult;
            }
          } finally {
            reply.recycle();
            data.recycle();
          }

          result = false;
        }

        return result;
      }
    }
  }
}

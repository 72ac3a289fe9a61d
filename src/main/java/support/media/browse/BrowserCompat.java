/*
 * Thin wrappers around the framework MediaBrowser that take and return plain Object, so callers
 * hold browsers, callbacks and items without referring to the framework types. Adapters turn the
 * framework's connection and subscription callbacks into calls on the ConnectionListener and
 * SubscriptionListener interfaces. A typical order is createConnectionCallback, then createBrowser
 * with that callback, then connect2; every helper casts its argument and throws ClassCastException
 * on the wrong type.
 */
package support.media.browse;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;

import java.util.List;

public class BrowserCompat {
  /**
   * Connection is asynchronous, and the result arrives through the adapter's onConnected or
   * onConnectionFailed.
   */
  public static void connect2(Object browser) {
    ((MediaBrowser) browser).connect();
  }

  public static Object createBrowser(Context context, ComponentName serviceComponent, Object callback, Bundle rootHints) {
    return (new MediaBrowser(context,
        serviceComponent,
        (MediaBrowser.ConnectionCallback) callback,
        rootHints));
  }

  public static Object createConnectionCallback(BrowserCompat.ConnectionListener listener) {
    return (new BrowserCompat.ConnectionCallbackAdapter(listener));
  }

  public static Object createSubscriptionCallback(BrowserCompat.SubscriptionListener listener) {
    return (new BrowserCompat.SubscriptionCallbackAdapter(listener));
  }

  public static void disconnect2(Object browser) {
    ((MediaBrowser) browser).disconnect();
  }

  /**
   * The framework allows this and getSessionToken2 only while connected, so call them after
   * onConnected2.
   */
  public static Bundle getExtras2(Object browser) {
    return ((MediaBrowser) browser).getExtras();
  }

  public static Object getSessionToken2(Object browser) {
    return ((MediaBrowser) browser).getSessionToken();
  }

  /**
   * Forwards each framework connection event to the matching listener method with a 2 suffix.
   */
  public static class ConnectionCallbackAdapter<T extends BrowserCompat.ConnectionListener> extends MediaBrowser.ConnectionCallback {
    public final T listener;

    public ConnectionCallbackAdapter(T listener) {
      this.listener = listener;
    }

    @Override
    public void onConnected() {
      this.listener.onConnected2();
    }

    @Override
    public void onConnectionFailed() {
      this.listener.onConnectionFailed2();
    }

    @Override
    public void onConnectionSuspended() {
      this.listener.onConnectionSuspended2();
    }

  }

  public interface ConnectionListener {
    void onConnected2();

    void onConnectionFailed2();

    void onConnectionSuspended2();

  }

  public static class MediaItemCompat {
    public static Object getDescription2(Object item) {
      return ((MediaBrowser.MediaItem) item).getDescription();
    }

    public static int getFlags2(Object item) {
      return ((MediaBrowser.MediaItem) item).getFlags();
    }
  }

  public static class SubscriptionCallbackAdapter<T extends BrowserCompat.SubscriptionListener> extends MediaBrowser.SubscriptionCallback {


    public final T listener;

    public SubscriptionCallbackAdapter(T listener) {
      this.listener = listener;
    }

    /**
     * The typed item list is passed on as List<?>, and its items can be read with MediaItemCompat.
     */
    @Override
    public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
      this.listener.onChildrenLoaded2(parentId, children);
    }

    @Override
    public void onError(String parentId) {
      this.listener.onError(parentId);
    }


  }

  public interface SubscriptionListener {
    void onChildrenLoaded2(String parentId, List<?> children);

    void onError(String parentId);

  }
}

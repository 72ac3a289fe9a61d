/*
 * Extends the subscription adapter so that subscriptions made with an options Bundle reach
 * ExtendedSubscriptionListener's onChildrenLoaded3 and onError2, while calls without options still
 * go to the inherited forwarding.
 */
package support.media.browse;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public class SubscriptionCallbackCompat {
  public static Object createSubscriptionCallback(ExtendedSubscriptionListener listener) {
    return (new SubscriptionCallbackWrapper(listener));
  }

  public interface ExtendedSubscriptionListener extends BrowserCompat.SubscriptionListener {
    void onChildrenLoaded3(String parentId, List<?> children, Bundle options);

    void onError2(String parentId, Bundle options);
  }

  public static class SubscriptionCallbackWrapper<T extends ExtendedSubscriptionListener> extends BrowserCompat.SubscriptionCallbackAdapter<T> {

    public SubscriptionCallbackWrapper(T listener) {
      super(listener);
    }

    @Override
    public void onChildrenLoaded(String parentId,
        List<MediaBrowser.MediaItem> children,
        Bundle options) {
      // The options Bundle gets MediaSessionCompat's class loader before the listener reads it, so
      // the parcelable values it holds can be unparcelled; without it, reading them can fail with
      // a class-not-found error.
      options.setClassLoader(MediaSessionCompat.class.getClassLoader());
      ((ExtendedSubscriptionListener) this.listener).
          onChildrenLoaded3(parentId, children, options);
    }

    @Override
    public void onError(String parentId, Bundle options) {
      options.setClassLoader(MediaSessionCompat.class.getClassLoader());
      ((ExtendedSubscriptionListener) this.listener).onError2(parentId, options);
    }

  }
}

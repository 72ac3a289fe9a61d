// Stand-in for the device's token service (Google Play services and Firebase's servers, which this machine lacks): a Robolectric shadow of FirebaseMessaging's calls to it (GmsRpc), named in robolectric.properties.
package firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hands out a new token for this installation; FirebaseMessaging keeps it in its store and hands
 * the same one back until deleteToken, after which it asks here for a new one.
 */
@Implements(className = "com.google.firebase.messaging.GmsRpc", isInAndroidSdk = false)
public class TokenService {

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(UUID.randomUUID().toString().replace("-", ""));
    }

    @Implementation
    protected Task<?> deleteToken() {
        return Tasks.forResult(null);
    }
}

package app.security.fingerprint;

import android.content.Context;

import com.alnemex.ui.CustomComponentInterface;

/**
 * Element for simple fingerprint verification support
 */
public class FingerprintAuthContainer extends CustomComponentInterface {
    /**
     * Default constructor for this element
     *
     * @param con
     */
    public FingerprintAuthContainer(Context con) {
        super(con);

        FingerprintAuthView view = new FingerprintAuthView(con);

        addView(view);

    }
}

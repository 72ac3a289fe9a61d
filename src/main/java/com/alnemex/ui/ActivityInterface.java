package com.alnemex.ui;

/** What the engine knows of the activity that hosts it. */
public interface ActivityInterface {

    /** How the app's stored data is encrypted (EncryptionConfig.mode). */
    enum APP_ENCRYPTION_MODE {
        DEFAULT_MODE
    }
}

/*
 * Checked exception that carries a message and, optionally, the exception that caused it.
 */
package com.solravia.tens.badger;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception inner) {
        super(message, inner);
    }
}

/*
 * Pairs a message key with the fallback text that BaseScreenHandler returns when the key doesn't
 * resolve.
 */
package app.screen;

public interface MessageSpec {
    String getMessageKey();

    String getDefaultMessage();
}

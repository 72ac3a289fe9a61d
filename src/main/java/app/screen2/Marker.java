package app.screen2;

/**
 * Marker interface.
 */

public interface Marker {
}

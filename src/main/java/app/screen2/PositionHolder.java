/*
 * Mutable holder for a single int position, with no behaviour.
 */
package app.screen2;

public final class PositionHolder {
    public int position;

}

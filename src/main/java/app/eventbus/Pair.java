/*
 * Holds two object references fixed at construction; the fields are final but untyped.
 */
package app.eventbus;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }
}

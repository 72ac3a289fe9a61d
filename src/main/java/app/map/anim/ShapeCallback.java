/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package app.map.anim;

public interface ShapeCallback {
}

/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package app.map.anim;

public interface ShapeListener {
}

package app.screen2;

/** A cell of a grid that holds an entered value; it shows its own validation errors. */
public interface ValueCell {
}

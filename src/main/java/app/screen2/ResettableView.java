package app.screen2;

/** A field view that goes back to its initial value when its screen submits. */
public interface ResettableView {
    void reset();
}

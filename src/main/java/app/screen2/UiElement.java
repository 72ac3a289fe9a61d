package app.screen2;

/** An element of a screen's user interface. */
public interface UiElement {
}

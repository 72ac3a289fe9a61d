package app.screen2;

/** The layers of a screen page, kept as the tag of its root. */
public class LayerHolder {
}

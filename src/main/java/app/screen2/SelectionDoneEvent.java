/*
 * Field-less bus event posted after a tapped date becomes the selection.
 */
package app.screen2;

public final class SelectionDoneEvent {

    public SelectionDoneEvent() {
    }
}

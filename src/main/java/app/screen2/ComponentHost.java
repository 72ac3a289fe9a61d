/*
 * Extends UiElement with setters for a title, a color and a label.
 */
package app.screen2;

public interface ComponentHost extends UiElement {
  public void setTitle(String title);
  public void setColor(int color);
  public void setLabel(String label);
}

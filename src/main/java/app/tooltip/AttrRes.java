/*
 * Holds four fixed int constants named for tooltip arrow, background, text and accent attributes.
 */
package app.tooltip;

public final class AttrRes {
    public static final int simpletooltip_arrow = 2130968680;
    public static final int simpletooltip_background = 2130968681;
    public static final int simpletooltip_text = 2130968682;
    public static final int colorAccent = 2130968619;
}
